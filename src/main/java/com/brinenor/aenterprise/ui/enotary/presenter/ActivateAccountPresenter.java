/*
 * Sends an activation request through a Retrofit service built on the shared JSON client and
 * reports the outcome to the view given at construction. The call is enqueued, so the view
 * callbacks arrive later from Retrofit's callback and never from activateAccount itself.
 */
package com.brinenor.aenterprise.ui.enotary.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.services.ActivateAccountService;
import com.brinenor.aenterprise.ui.enotary.contract.ActivateAccountContract;
import com.brinenor.aenterprise.ui.request.ActivateAccountRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ActivateAccountPresenter {

    private ActivateAccountContract.View view;

    public ActivateAccountPresenter(ActivateAccountContract.View view) {
        this.view = view;
    }

    public void activateAccount(ActivateAccountRequest request) {
        OkHttpUtils.getJsonInstance().create(ActivateAccountService.class).activateAccount(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body covers HTTP error statuses and empty successful bodies; both are
                // wrapped as HttpException so the view sees a single failure path carrying the
                // response.
                if (response.body() != null) {
                    view.activateAccountSuccess(response.body());
                } else {
                    view.activateAccountFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network errors and cancellation arrive here rather than in onResponse, and go to
                // the same view failure callback.
                view.activateAccountFailure(t);
            }
        });
    }
}
