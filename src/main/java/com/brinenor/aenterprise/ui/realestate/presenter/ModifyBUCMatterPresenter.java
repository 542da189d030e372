/*
 * Sends a modify-matter-info request asynchronously through the JSON Retrofit client and passes
 * the outcome to a ModifyBDCMatterInfoContract.View. A response with a parsed body goes to the
 * result callback. A response without a body and a transport failure both go to the error
 * callback, so the view sees exactly one callback per request.
 */
package com.brinenor.aenterprise.ui.realestate.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.realestate.contract.ModifyBDCMatterInfoContract;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;
import com.brinenor.aenterprise.v2.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ModifyBUCMatterPresenter {

    private ModifyBDCMatterInfoContract.View view;

    public ModifyBUCMatterPresenter(ModifyBDCMatterInfoContract.View view) {
        this.view = view;
    }

    public void getModifyBDCMatterInfo(ModifyBUCMatterInfoRequest request) {
        // A new service proxy is created on each call, and enqueue returns at once; the callback
        // runs later, so the view must still accept calls then.
        OkHttpUtils.getJsonInstance().create(ApiServices.class).getmodifyBDCMatterIn(request).enqueue(new Callback<ModifyMattersInfoResponse>() {
            @Override
            public void onResponse(Call<ModifyMattersInfoResponse> call, Response<ModifyMattersInfoResponse> response) {
                if (response.body() != null) {
                    view.getModifyBDCMatterInfoResult(response.body());
                } else {
                    // A missing body, as with an HTTP error status, is wrapped in HttpException so
                    // the status code reaches the view.
                    view.getModifyBDCMatterInfoError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ModifyMattersInfoResponse> call, Throwable t) {
                view.getModifyBDCMatterInfoError(t);
            }
        });
    }
}
