/*
 * Sends a matter delete request asynchronously and forwards the outcome to its view. The view must
 * still be non-null when the reply arrives.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.v2.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 删除整个事项（业务）
 */
public class DeleteEvidenceFilePresenter {

    private DeleteEvidenceFileContract.View view;

    public DeleteEvidenceFilePresenter(DeleteEvidenceFileContract.View view) {
        this.view = view;
    }

    public void deleteFile(DeleteEvidenceRequest request) {
        OkHttpUtils.getJsonInstance().create(ApiServices.class).deleteForince(request).enqueue(new Callback<DeleteEvidenceResponse>() {
            @Override
            public void onResponse(Call<DeleteEvidenceResponse> call, Response<DeleteEvidenceResponse> response) {
                // Success means only that a body was parsed, so the view must check the result
                // code itself. A missing body, as with an error status, is wrapped in
                // HttpException, so both failure paths hand the view a Throwable.
                if (response.body() != null) {
                    view.deleteFilefSuccess(response.body());
                } else {
                    view.deleteFileFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DeleteEvidenceResponse> call, Throwable t) {
                view.deleteFileFailure(t);
            }
        });
    }
}
