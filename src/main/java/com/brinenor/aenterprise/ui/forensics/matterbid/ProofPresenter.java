/*
 * Sends a proof-creation request through ProofCreateService asynchronously and forwards the
 * outcome to its view. The view must still be non-null when the reply arrives.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.ProofCreateRequest;
import com.brinenor.aenterprise.ui.response.ProofCreateReponse;
import com.brinenor.aenterprise.ui.services.ProofCreateService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 申请出证
 */
public class ProofPresenter {

    private ProofCreateContract.View view;

    public ProofPresenter(ProofCreateContract.View view) {
        this.view = view;
    }

    public void createProof(ProofCreateRequest request) {
        OkHttpUtils.getJsonInstance().create(ProofCreateService.class).createProof(request).enqueue(new Callback<ProofCreateReponse>() {
            @Override
            public void onResponse(Call<ProofCreateReponse> call, Response<ProofCreateReponse> response) {
                // A parsed body counts as success even with a failing result code, so the view
                // checks that itself. A missing body becomes an HttpException, which gives both
                // failure paths a Throwable.
                if (response.body() != null) {
                    view.createProofSuccess(response.body());
                } else {
                    view.createProofFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ProofCreateReponse> call, Throwable t) {
                view.createProofFailure(t);
            }
        });
    }
}
