/*
 * Submits a RechargeRequest asynchronously and hands the outcome to RechargeContract.View. Only
 * the presence of a body is checked here, so any result code inside RechargeResponse is left to
 * the view.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.RechargeResponse;
import com.brinenor.aenterprise.ui.services.RechargeService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RechargePresenter {

    private RechargeContract.View view;

    public RechargePresenter(RechargeContract.View view) {
        this.view = view;
    }

    public void getrecharge(RechargeRequest request) {
        OkHttpUtils.getJsonInstance().create(RechargeService.class).getrecharge(request).enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                if (response.body() != null) {
                    view.showrecharge(response.body());
                } else {
                    // HttpException keeps the status and raw response, so the view can tell HTTP
                    // errors from the network failures reported by onFailure.
                    view.rechargeFail(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                view.rechargeFail(t);
            }
        });
    }
}
