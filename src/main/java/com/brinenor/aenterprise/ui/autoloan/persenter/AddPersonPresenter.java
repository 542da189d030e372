/*
 * Adds an individual party. The seventeen arguments go straight to AddPersonService.addPerson, and
 * the enqueued call later reports to AddPersonContract.View through showPersonInfo or showError.
 */
package com.brinenor.aenterprise.ui.autoloan.persenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.autoloan.carservice.AddPersonService;
import com.brinenor.aenterprise.ui.autoloan.contract.AddPersonContract;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddPersonPresenter {

    private AddPersonContract.View view;

    public AddPersonPresenter(AddPersonContract.View view) {
        this.view = view;
    }

    /**
     * Pass-through by position to addPerson: address becomes the certAddress query parameter, and
     * nation, validity and issuingAuthority follow certType. No field is checked here, so callers
     * must check their input before calling.
     */
    public void addPerson(MultipartBody.Part uploadFile1, MultipartBody.Part uploadFile2, MultipartBody.Part uploadBiometric,
                          long uid, long forensicId, String role, String certNo, String mobile, String name, String sex,
                          String birthday, String address, int certType, String nation, String validity,
                          String issuingAuthority, String infoSource) {
        OkHttpUtils.getJsonInstance().create(AddPersonService.class).addPerson(uploadFile1, uploadFile2, uploadBiometric, uid,
                forensicId, role, certNo, mobile, name, sex, birthday, address, certType, nation, validity, issuingAuthority, infoSource)
                .enqueue(new Callback<AddRoleResponse>() {
                    @Override
                    public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                        if (response.body() != null) {
                            view.showPersonInfo(response.body());
                        } else {
                            // Error statuses leave body() null. Wrapping the Response in
                            // HttpException keeps its status code available to the view.
                            view.showError(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                        view.showError(t);
                    }
                });
    }
}
