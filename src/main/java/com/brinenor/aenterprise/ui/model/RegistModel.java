/*
 * Handles the registration screen's network work: fetching the notary offices near a location,
 * checking a mobile number, requesting an SMS and submitting the account. The notary list uses its
 * own Retrofit client built for a base URL from the caller. It caches a non-empty result as JSON
 * under "notarylist" in shared preferences. The other three calls go through the shared
 * registration Retrofit instance. Each call passes a successful result to its listener, but errors
 * surface differently: through loadFailure, a toast, a dialog on the stored context, or both a
 * listener call and a dialog.
 */
package com.brinenor.aenterprise.ui.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.LoadListener;
import com.brinenor.aenterprise.ui.regist.RegistActivity;
import com.brinenor.aenterprise.ui.request.CheckSmsRequest;
import com.brinenor.aenterprise.ui.request.PhoneRegisterRequest;
import com.brinenor.aenterprise.ui.response.GetNotaryListByFlagReponse;
import com.brinenor.aenterprise.ui.response.GetSmsReponse;
import com.brinenor.aenterprise.ui.response.GetSmsRequest;
import com.brinenor.aenterprise.ui.response.PhoneRegisterResponse;
import com.brinenor.aenterprise.ui.services.CheckSmsService;
import com.brinenor.aenterprise.ui.services.GetNotaryListByFlagServices;
import com.brinenor.aenterprise.ui.services.GetSmsService;
import com.brinenor.aenterprise.ui.services.PhoneRegisterService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegistModel {

    /**
     * The constructor replaces this initial value, so every dialog, toast and preferences write
     * uses the RegistActivity passed in.
     */
    private Context context = BaseApplication.getContext();

    public RegistModel(RegistActivity context) {
        this.context = context;
    }


    public void loadNotarialaListData(String url,
                                      double latitude, double longitude,
                                      final LoadListener<NotarialInfo> loadListener) {
        // A new OkHttpClient and Retrofit are built on every call so that the base URL can differ
        // per call; Retrofit's builder rejects a base URL whose path does not end in "/".
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // flag stays 0 for any AppStyle other than "QZSZ" and selects the two-argument endpoint.
        // With "QZSZ" it becomes 2, giving getnotaryListByflat(latitude, longitude, 2).
        int flag = 0;
        if ("QZSZ".equals(SeverConfig.AppStyle)) {
            flag = 2;
        }
        GetNotaryListByFlagServices servise = retrofit.create(GetNotaryListByFlagServices.class);
        Call<GetNotaryListByFlagReponse> notaryList ;
        if (flag == 0) {
            notaryList = servise.getnotaryList(latitude, longitude);
        } else {
            notaryList = servise.getnotaryListByflat(latitude, longitude, flag);
        }
        notaryList.enqueue(new Callback<GetNotaryListByFlagReponse>() {
            @Override
            public void onResponse(Call<GetNotaryListByFlagReponse> call, Response<GetNotaryListByFlagReponse> response) {
                if (null == response.body()) {
                    String log = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(context, "确定", log);
                } else {
                    List<NotarialInfo> notarialList = new ArrayList<>();
                    // An empty data list leaves the cached "notarylist" untouched and reaches
                    // loadSuccess as it is.
                    if (response.body().getData().size() > 0) {
                        // Copies each item into the new list and prints its name and code to
                        // standard output, then stores the whole list as fastjson text, so
                        // "notarylist" holds the latest non-empty result.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            System.out.println(response.body().getData().get(i).getNotary_name() + "  " + response.body().getData().get(i).getNotary_code() + "");
                            notarialList.add(response.body().getData().get(i));
                        }
                        String json = JSON.toJSONString(notarialList);
                        SharedPreferencesUtils.setParam(context, "notarylist", json);
                    }
                    // The listener gets the copied list rather than the response's own list.
                    loadListener.loadSuccess(notarialList);
                }
            }

            @Override
            public void onFailure(Call<GetNotaryListByFlagReponse> call, Throwable t) {
                // A failure reaches only the listener, with the throwable's message; no dialog is
                // shown, unlike in the error-body branch.
                loadListener.loadFailure(t.getMessage());
            }
        });
    }

    /**
     * Wraps the number in a CheckSmsRequest. An error body becomes a toast and leaves the listener
     * uncalled, while a transport failure goes only to loadFailure.
     */
    public void checkUsername(String mobileNo, final LoadDataListener<GetSmsReponse> loadDataListener){
        CheckSmsRequest request = new CheckSmsRequest(mobileNo);
        OkHttpUtils.getRegistInstance()
                .create(CheckSmsService.class)
                .getsms(request)
                .enqueue(new Callback<GetSmsReponse>() {
                    @Override
                    public void onResponse(Call<GetSmsReponse> call, Response<GetSmsReponse> response) {
                        if (response.body() != null) {
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            String errorLog = StringUtil.printErrorLog(response);
                            UIUtils.showToast(context, errorLog);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSmsReponse> call, Throwable t) {
                        loadDataListener.loadFailure(t.getMessage());
                    }
                });
    }

    public void getUnableNameSms(String mobileNo, final LoadDataListener<GetSmsReponse> loadDataListener){
        // The first request field is the fixed code "113001" and the second is the caller's
        // number.
        GetSmsRequest getSmsRequest = new GetSmsRequest("113001",mobileNo);
        OkHttpUtils.getRegistInstance()
                .create(GetSmsService.class)
                .getsms(getSmsRequest)
                .enqueue(new Callback<GetSmsReponse>() {
                    @Override
                    public void onResponse(Call<GetSmsReponse> call, Response<GetSmsReponse> response) {
                        if (response.body() != null) {
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            String errorLog = StringUtil.printErrorLog(response);
                            MsgTipsDialog.nomalMsgDialog(context, "确定", errorLog);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSmsReponse> call, Throwable t) {
                        // A failure is reported twice: to the listener and as a dialog with the
                        // same message.
                        loadDataListener.loadFailure(t.getMessage());
                        MsgTipsDialog.nomalMsgDialog(context, "确定", t.getMessage());
                    }
                });

    }

    public void registAccount(PhoneRegisterRequest phoneRegisterRequest,
                              final LoadDataListener<PhoneRegisterResponse> loadDataListener){
        OkHttpUtils.getRegistInstance()
                .create(PhoneRegisterService.class)
                .persionregister(phoneRegisterRequest)
                .enqueue(new Callback<PhoneRegisterResponse>() {
                    @Override
                    public void onResponse(Call<PhoneRegisterResponse> call, Response<PhoneRegisterResponse> response) {
                        if (response.body() != null) {
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            String errorLog = StringUtil.printErrorLog(response);
                            MsgTipsDialog.nomalMsgDialog(context, "确定", errorLog);
                        }
                    }

                    @Override
                    public void onFailure(Call<PhoneRegisterResponse> call, Throwable t) {
                        // Neither error path calls the listener, so a caller waiting on it after a
                        // failed registration gets no callback; the user sees a dialog with a "确定"
                        // button instead.
                        MsgTipsDialog.nomalMsgDialog(context, "确定", t.getMessage());
                    }
                });

    }
}
