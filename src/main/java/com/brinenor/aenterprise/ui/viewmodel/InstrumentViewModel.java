/*
 * Runs four independent body-camera requests for InstrumentManagerActivity. Each method builds a
 * Retrofit service from the shared JSON client, enqueues one call and hands the result to the
 * matching activity method. List, delete and set-default treat any parsed body as the result and
 * only toast when the body is missing or the call fails. Add is stricter: it checks the return
 * code and sends every non-success to addzfyFail, so the activity hears about every outcome. The
 * calls share no state except the activity reference, so they may overlap.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.forensics.InstrumentManagerActivity;
import com.brinenor.aenterprise.ui.request.AddZFYRequest;
import com.brinenor.aenterprise.ui.request.DelteZFYRequest;
import com.brinenor.aenterprise.ui.request.GetZFYlistRequest;
import com.brinenor.aenterprise.ui.request.SetDefaultZFYRequest;
import com.brinenor.aenterprise.ui.response.AddZFYReponse;
import com.brinenor.aenterprise.ui.response.DeltetZFYReponse;
import com.brinenor.aenterprise.ui.response.GetZFYlISTResponse;
import com.brinenor.aenterprise.ui.response.SetDefaultZFYReponse;
import com.brinenor.aenterprise.ui.services.AddZFYServise;
import com.brinenor.aenterprise.ui.services.DeleteZFYServise;
import com.brinenor.aenterprise.ui.services.GetZFYListServise;
import com.brinenor.aenterprise.ui.services.SetDefaultZFYServise;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists, adds, deletes and picks the default body camera (ZFY) for InstrumentManagerActivity.
 */
public class InstrumentViewModel {

    /**
     * Kept for the callbacks, which run after the request method has returned.
     */
    private InstrumentManagerActivity activity;

    public InstrumentViewModel(InstrumentManagerActivity activity) {
        this.activity = activity;
    }

    public void getInstrumentList(GetZFYlistRequest request) {
        OkHttpUtils.getJsonInstance().create(GetZFYListServise.class).getzfylist(request).enqueue(new Callback<GetZFYlISTResponse>() {
            @Override
            public void onResponse(Call<GetZFYlISTResponse> call, Response<GetZFYlISTResponse> response) {
                // Any non-null body goes to zfylistData as it is, and its return code is not
                // checked here.
                if (response.body() != null) {
                    activity.zfylistData(response.body());
                } else {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<GetZFYlISTResponse> call, Throwable t) {
                // ErrorUtils.showError turns the throwable into the toast text.
                UIUtils.showToast(activity, ErrorUtils.showError(t));
            }
        });
    }

    public void deletezfy(DelteZFYRequest request) {
        OkHttpUtils.getJsonInstance().create(DeleteZFYServise.class).deletezfy(request).enqueue(new Callback<DeltetZFYReponse>() {
            @Override
            public void onResponse(Call<DeltetZFYReponse> call, Response<DeltetZFYReponse> response) {
                // As with the list, a non-null body counts as the delete result whatever its
                // return code.
                if (response.body() != null) {
                    activity.deletezfysuccess(response.body());
                } else {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<DeltetZFYReponse> call, Throwable t) {
                UIUtils.showToast(activity, ErrorUtils.showError(t));
            }
        });
    }

    public void addzfy(AddZFYRequest request) {
        OkHttpUtils.getJsonInstance().create(AddZFYServise.class).addzfy(request).enqueue(new Callback<AddZFYReponse>() {
            @Override
            public void onResponse(Call<AddZFYReponse> call, Response<AddZFYReponse> response) {
                // A return code of 0 is the only success. For example, a body with code 1 goes to
                // addzfyFail with its getRetMsg, and a missing body goes to addzfyFail with the
                // printErrorLog text.
                if (response.body() != null && response.body().getRetCode() == 0) {
                    activity.addzfysuccess(response.body());
                } else if (response.body() != null) {
                    activity.addzfyFail(response.body().getRetMsg());
                } else {
                    activity.addzfyFail(StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<AddZFYReponse> call, Throwable t) {
                // Failures go to addzfyFail rather than a toast, so the activity handles every add
                // outcome in one place.
                activity.addzfyFail(ErrorUtils.showError(t));
            }
        });
    }

    public void setdefaultzfy(SetDefaultZFYRequest request) {
        OkHttpUtils.getJsonInstance().create(SetDefaultZFYServise.class).setdefaultzfy(request).enqueue(new Callback<SetDefaultZFYReponse>() {
            @Override
            public void onResponse(Call<SetDefaultZFYReponse> call, Response<SetDefaultZFYReponse> response) {
                // Any non-null body is passed to setDefaultzfysuccess without checking its return
                // code.
                if (response.body() != null) {
                    activity.setDefaultzfysuccess(response.body());
                } else {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<SetDefaultZFYReponse> call, Throwable t) {
                UIUtils.showToast(activity, ErrorUtils.showError(t));
            }
        });
    }
}
