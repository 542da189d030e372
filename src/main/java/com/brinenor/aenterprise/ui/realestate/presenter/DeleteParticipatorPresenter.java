/*
 * Sends a participator-deletion request asynchronously through the JSON Retrofit client and passes
 * the outcome to a DeleteParticipatorContract.View. A response with a parsed body counts as
 * success. A response without a body and a transport failure both reach the failure callback, so
 * the view handles every error in one place.
 */
package com.brinenor.aenterprise.ui.realestate.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.realestate.contract.DeleteParticipatorContract;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.v2.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DeleteParticipatorPresenter {

    private DeleteParticipatorContract.View view;

    public DeleteParticipatorPresenter(DeleteParticipatorContract.View view) {
        this.view = view;
    }

    public void deleteParticitor(DeleteParticipatorRequest request) {
        // A new service proxy is created on each call, and enqueue returns at once; the view is
        // called later from the callback, so it must still be usable then.
        OkHttpUtils.getJsonInstance().create(ApiServices.class).deleteParticipator(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    view.deleteParticitorSuccess(response.body());
                } else {
                    // A missing body, as with an HTTP error status, is wrapped in HttpException so
                    // the view can still read the status code.
                    view.deleteParticitorFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.deleteParticitorFailure(t);
            }
        });
    }
}
