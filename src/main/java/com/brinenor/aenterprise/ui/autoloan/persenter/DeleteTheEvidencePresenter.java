/*
 * Posts a DeleteTheEvidenceRequest through ApiServices and passes the outcome to
 * DeleteTheEvidenceContract.View. Unlike the other presenters in this package, it uses the shared
 * ApiServices interface instead of a service of its own.
 */
package com.brinenor.aenterprise.ui.autoloan.persenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.autoloan.contract.DeleteTheEvidenceContract;
import com.brinenor.aenterprise.ui.request.DeleteTheEvidenceRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.v2.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 删除事项中的一条证据（旧计费模式，直接删除）
 */
public class DeleteTheEvidencePresenter {

    private DeleteTheEvidenceContract.View view;

    public DeleteTheEvidencePresenter(DeleteTheEvidenceContract.View view) {
        this.view = view;
    }

    public void deleteTheEvidence(DeleteTheEvidenceRequest request) {
        OkHttpUtils.getJsonInstance().create(ApiServices.class).deleteTheEvidence(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    // Any body, whatever its result code, goes to the success callback, so the
                    // view decides whether the deletion was accepted.
                    view.deleteTheEvidenceSuccesee(response.body());
                } else {
                    // A missing body, for example from an error status, becomes an HttpException.
                    view.deleteTheEvidenceFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.deleteTheEvidenceFailure(t);
            }
        });
    }
}
