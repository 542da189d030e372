/*
 * getAssetFlow sends the request asynchronously through the JSON Retrofit instance and passes the
 * outcome to the view. The view gets the parsed body, or a Throwable when the body is missing or
 * the call fails, so exactly one view method runs per request.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.AssetFlowRequest;
import com.brinenor.aenterprise.ui.response.AssetFlowResponse;
import com.brinenor.aenterprise.ui.services.AssetFlowService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AssetFlowPresenter {

    private AssetFlowContract.View view;

    public AssetFlowPresenter(AssetFlowContract.View view) {
        this.view = view;
    }

    public void getAssetFlow(AssetFlowRequest request) {
        OkHttpUtils.getJsonInstance().create(AssetFlowService.class).getAssetFlow(request).enqueue(new Callback<AssetFlowResponse>() {
            @Override
            public void onResponse(Call<AssetFlowResponse> call, Response<AssetFlowResponse> response) {
                // Retrofit leaves the body null for a non-2xx status. That case is wrapped in an
                // HttpException, so the view can still read the status code.
                if (response.body() != null) {
                    view.showAssetFlow(response.body());
                } else {
                    view.AssetFlowFail(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<AssetFlowResponse> call, Throwable t) {
                // Network and conversion errors arrive here and reach the view unchanged.
                view.AssetFlowFail(t);
            }
        });
    }
}
