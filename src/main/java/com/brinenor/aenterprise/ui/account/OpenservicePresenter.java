/*
 * Sends an OpenServiceRequest through the shared JSON Retrofit client and passes the outcome to
 * the view given at construction. The call is enqueued, so getOpenservice returns at once, and
 * exactly one of the view's two methods runs later.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.OpenServiceRequest;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.ui.services.OpenServiceService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OpenservicePresenter {

    private OpenserviceContract.View view;

    public OpenservicePresenter(OpenserviceContract.View view) {
        this.view = view;
    }

    public void getOpenservice(OpenServiceRequest request) {
        OkHttpUtils.getJsonInstance().create(OpenServiceService.class).getOpenservice(request).enqueue(new Callback<OpenServiceRponse>() {
            @Override
            public void onResponse(Call<OpenServiceRponse> call, Response<OpenServiceRponse> response) {
                if (response.body() != null) {
                    view.showOpenservice(response.body());
                } else {
                    // A response without a body, such as a non-2xx status, is wrapped in
                    // HttpException. The view then sees HTTP errors and network errors through the
                    // same failure method.
                    view.OpenserviceFail(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<OpenServiceRponse> call, Throwable t) {
                view.OpenserviceFail(t);
            }
        });
    }
}
