/*
 * Sends a finish-matter request asynchronously and forwards the outcome to its view. The view must
 * still be non-null when the reply arrives.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.response.FinishMatterResponse;
import com.brinenor.aenterprise.v2.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FinishMatterPresenter {

    private FinishMatterContract.View view;

    public FinishMatterPresenter(FinishMatterContract.View view) {
        this.view = view;
    }

    public void finishMatter(FinishMatterRequest request) {
        OkHttpUtils.getJsonInstance().create(ApiServices.class).finishMatter(request).enqueue(new Callback<FinishMatterResponse>() {
            @Override
            public void onResponse(Call<FinishMatterResponse> call, Response<FinishMatterResponse> response) {
                // A parsed body counts as success even with a failing result code, so the view
                // checks that itself. A missing body becomes an HttpException, which gives both
                // failure paths a Throwable.
                if (response.body() != null) {
                    view.finishMatterSuccess(response.body());
                } else {
                    view.finishMatterFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<FinishMatterResponse> call, Throwable t) {
                view.finishMatterFailure(t);
            }
        });
    }
}
