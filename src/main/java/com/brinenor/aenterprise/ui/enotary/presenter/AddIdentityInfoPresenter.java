/*
 * Uploads identity data as one multipart request: two document images, a biometric part and the
 * person's certificate fields. It then reports the outcome to the view. The face verification
 * source is appended from SeverConfig rather than taken from the caller. The request is enqueued,
 * so results reach the view asynchronously through the Retrofit callback.
 */
package com.brinenor.aenterprise.ui.enotary.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.enotary.contract.AddIdentityInfoContract;
import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;
import com.brinenor.aenterprise.ui.services.AddIdentityInfoService;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddIdentityInfoPresenter {

    private AddIdentityInfoContract.View view;

    public AddIdentityInfoPresenter(AddIdentityInfoContract.View view) {
        this.view = view;
    }

    /**
     * The three parts must already be built by the caller; uid and the certificate fields are
     * passed through unchanged, in the order the service method takes them.
     */
    public void addIdentityInfo(MultipartBody.Part uploadFile1, MultipartBody.Part uploadFile2, MultipartBody.Part uploadBiometric,
                                long uid, String name, String sex, String birthday, String certAddress, String nation,
                                int certType, String certNo) {
        OkHttpUtils.getJsonInstance().create(AddIdentityInfoService.class).addIdentityInfo(uploadFile1, uploadFile2,
                uploadBiometric, uid, name, sex, birthday, certAddress, nation, certType, certNo, SeverConfig.faceVerifySource)
                .enqueue(new Callback<AddIdentityInfoResponse>() {
                    @Override
                    public void onResponse(Call<AddIdentityInfoResponse> call, Response<AddIdentityInfoResponse> response) {
                        // Any response without a body, including HTTP error statuses, becomes an
                        // HttpException, so the view gets one failure callback that still carries
                        // the status.
                        if (response.body() != null) {
                            view.addIdentityInfoSuccess(response.body());
                        } else {
                            view.addIdentityInfoFailure(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddIdentityInfoResponse> call, Throwable t) {
                        view.addIdentityInfoFailure(t);
                    }
                });
    }
}
