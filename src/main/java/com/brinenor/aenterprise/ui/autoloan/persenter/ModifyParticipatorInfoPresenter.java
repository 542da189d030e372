/*
 * Updates an existing party with new images. Every argument goes by position to
 * ModifyParticipatorInfoService.modifyParticipator as multipart parts plus query parameters. The
 * asynchronous result goes to ModifyParticipatorInfoContract.View, which is also the listener of
 * the NoFile presenter.
 */
package com.brinenor.aenterprise.ui.autoloan.persenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.autoloan.carservice.ModifyParticipatorInfoService;
import com.brinenor.aenterprise.ui.autoloan.contract.ModifyParticipatorInfoContract;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ModifyParticipatorInfoPresenter {

    private ModifyParticipatorInfoContract.View view;

    public ModifyParticipatorInfoPresenter(ModifyParticipatorInfoContract.View view) {
        this.view = view;
    }

    /**
     * personInfoId identifies the record being changed, where the add calls take forensicId.
     * address is sent as certAddress, and companyName and busiLicFile carry the company data. The
     * order must stay aligned with the service signature, because many adjacent parameters are
     * Strings.
     */
    public void modifyParticipator(MultipartBody.Part uploadFile1, MultipartBody.Part uploadFile2, MultipartBody.Part uploadBiometric,
                                   MultipartBody.Part busiLicFile, String companyName, long uid, int personInfoId, String role,
                                   String certNo, String mobile, String name, String sex, String birthday, String address,
                                   int certType, String personType) {
        OkHttpUtils.getJsonInstance().create(ModifyParticipatorInfoService.class).modifyParticipator(uploadFile1, uploadFile2,
                uploadBiometric, busiLicFile, companyName, uid, personInfoId, role, certNo, mobile, name, sex, birthday, address,
                certType, personType)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.body() != null) {
                            view.modifyParticipatorInfoSuccess(response.body());
                        } else {
                            // A null body, as with error statuses, reaches the view as
                            // HttpException.
                            view.modifyParticipatorInfoFailure(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        view.modifyParticipatorInfoFailure(t);
                    }
                });
    }
}
