/*
 * Creates a matter from a CreateMattersRequest through CreateMatterService and passes the
 * resulting MattersResponse, or the error, to CreateCDHTMatterContract.View. The call is
 * asynchronous, so createMatter returns at once.
 */
package com.brinenor.aenterprise.ui.autoloan.persenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.autoloan.contract.CreateCDHTMatterContract;
import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.response.MattersResponse;
import com.brinenor.aenterprise.ui.services.CreateMatterService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CreateCDHTMatterPresenter {

    private CreateCDHTMatterContract.View view;

    public CreateCDHTMatterPresenter(CreateCDHTMatterContract.View view) {
        this.view = view;
    }

    public void createMatter(CreateMattersRequest request) {
        OkHttpUtils.getJsonInstance().create(CreateMatterService.class).createMatter(request).enqueue(new Callback<MattersResponse>() {
            @Override
            public void onResponse(Call<MattersResponse> call, Response<MattersResponse> response) {
                if (response.body() != null) {
                    // Any parsed body counts as success here, so the view must inspect its
                    // contents to detect a rejection by the server.
                    view.createMatterSuccess(response.body());
                } else {
                    // HTTP error statuses reach the view as HttpException.
                    view.createMatterFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<MattersResponse> call, Throwable t) {
                view.createMatterFailure(t);
            }
        });
    }
}
