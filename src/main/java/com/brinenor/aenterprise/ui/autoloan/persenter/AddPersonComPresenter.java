/*
 * Adds a company party by passing sixteen arguments unchanged to AddPersonService.addPersonCom and
 * reporting the asynchronous result to AddPersonComContract.View. The only logic is the branch on
 * whether a body was parsed.
 */
package com.brinenor.aenterprise.ui.autoloan.persenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.autoloan.carservice.AddPersonService;
import com.brinenor.aenterprise.ui.autoloan.contract.AddPersonComContract;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddPersonComPresenter {

    private AddPersonComContract.View view;

    public AddPersonComPresenter(AddPersonComContract.View view) {
        this.view = view;
    }

    /**
     * Arguments map one to one, in order, onto addPersonCom, and address is sent as certAddress.
     * Nothing is checked here, so empty strings or null parts reach the service as given. The
     * method returns before the request completes.
     */
    public void addPerson(MultipartBody.Part uploadFile1, MultipartBody.Part uploadFile2, MultipartBody.Part uploadBiometric,
                          MultipartBody.Part busiLicFile, String companyName, long uid, long forensicId, String role,
                          String certNo, String mobile, String name, String sex, String birthday, String address,
                          int certType, String infoSource) {
        OkHttpUtils.getJsonInstance().create(AddPersonService.class).addPersonCom(uploadFile1, uploadFile2, uploadBiometric,
                busiLicFile, companyName, uid, forensicId, role, certNo, mobile, name, sex, birthday, address, certType, infoSource)
                .enqueue(new Callback<AddRoleResponse>() {
                    @Override
                    public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                        if (response.body() != null) {
                            view.showPersonComInfo(response.body());
                        } else {
                            // A null body, which covers error statuses, is wrapped in
                            // HttpException and goes to the same showComError used for network
                            // failures.
                            view.showComError(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                        view.showComError(t);
                    }
                });
    }
}
