/*
 * Updates only a party's text fields by sending a ModifyParticipatorInfoRequest to the NoFile
 * endpoint. It reports to the same ModifyParticipatorInfoContract.View as
 * ModifyParticipatorInfoPresenter, so a screen can use either presenter with one listener. No
 * multipart parts are built on this path.
 */
package com.brinenor.aenterprise.ui.autoloan.persenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.autoloan.carservice.ModifyParticipatorInfoService;
import com.brinenor.aenterprise.ui.autoloan.contract.ModifyParticipatorInfoContract;
import com.brinenor.aenterprise.ui.request.ModifyParticipatorInfoRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ModifyParticipatorInfoNoFilePresenter {

    private ModifyParticipatorInfoContract.View view;

    public ModifyParticipatorInfoNoFilePresenter(ModifyParticipatorInfoContract.View view) {
        this.view = view;
    }

    public void modifyParticipator(ModifyParticipatorInfoRequest request) {
        OkHttpUtils.getJsonInstance().create(ModifyParticipatorInfoService.class).modifyParticipatorNoFile(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    // Success here only means a body was parsed. Its result code is not checked.
                    view.modifyParticipatorInfoSuccess(response.body());
                } else {
                    // Error statuses and empty bodies become HttpException and reach the same
                    // failure callback as network errors.
                    view.modifyParticipatorInfoFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.modifyParticipatorInfoFailure(t);
            }
        });
    }
}
