/*
 * Requests the YDLY open-service state with no request body and passes the result to
 * OpenYDLYserviceContract.View. The call is enqueued and returns at once; later either the body or
 * an error reaches the view, never both.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.ui.services.OpenServiceService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OpenserviceYDLYPresenter {

    private OpenYDLYserviceContract.View view;

    public OpenserviceYDLYPresenter(OpenYDLYserviceContract.View view) {
        this.view = view;
    }

    public void getOpenYDLYservice() {
        OkHttpUtils.getJsonInstance().create(OpenServiceService.class).getOpenYDLYservice().enqueue(new Callback<OpenServiceRponse>() {
            @Override
            public void onResponse(Call<OpenServiceRponse> call, Response<OpenServiceRponse> response) {
                if (response.body() != null) {
                    view.showOpenYDLYservice(response.body());
                } else {
                    // A null body, for example from an error status, becomes an HttpException that
                    // carries the raw response.
                    view.OpenserviceYDLYFail(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<OpenServiceRponse> call, Throwable t) {
                view.OpenserviceYDLYFail(t);
            }
        });
    }
}
