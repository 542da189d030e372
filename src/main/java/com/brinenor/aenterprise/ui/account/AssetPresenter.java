/*
 * getassetInfo posts the request through the JSON Retrofit instance and calls exactly one view
 * method per request: showassetInfo with the parsed body, or AcquireassetFail with the error that
 * stopped it.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.services.AssestInfoService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AssetPresenter {

    private AssestContract.View view;

    public AssetPresenter(AssestContract.View view) {
        this.view = view;
    }

    public void getassetInfo(AssestResquest request) {
        OkHttpUtils.getJsonInstance().create(AssestInfoService.class).getassetInfo(request).enqueue(new Callback<AssestInfoResponse>() {
            @Override
            public void onResponse(Call<AssestInfoResponse> call, Response<AssestInfoResponse> response) {
                // A null body, which Retrofit gives for a non-2xx status, is turned into an
                // HttpException that carries the response, so the failure holds its status code.
                if (response.body() != null) {
                    view.showassetInfo(response.body());
                } else {
                    view.AcquireassetFail(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<AssestInfoResponse> call, Throwable t) {
                // Network and conversion errors are passed to the view as they are.
                view.AcquireassetFail(t);
            }
        });
    }
}
