/*
 * Wraps the server calls of the old real-estate detail screen. Each method enqueues a Retrofit
 * call and returns; the result arrives later on its callback. Results are either handed to a
 * LoadDataListener or, for the deposit letter, acted on directly by starting the letter screen
 * from the owning activity. Listener failures go through fail, which shows a toast and then calls
 * loadFailure, so listeners need not show the message again.
 */
package com.brinenor.aenterprise.ui.model;

import android.content.Intent;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.services.GetBDCMatterInfoService;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Server calls of the real-estate registration detail screen (old flow). */
public class RealestateDetailModel {
    /**
     * Serves as the toast context and as the starting point for the letter screen.
     */
    private final RealestateDetailActivity activity;

    public RealestateDetailModel(RealestateDetailActivity activity) {
        this.activity = activity;
    }

    public void getBDCMatterInfo(GetBUCMatterInfoRequest request, final LoadDataListener<BDCMattersInfoResponse> listener) {
        OkHttpUtils.getJsonInstance().create(GetBDCMatterInfoService.class).getBDCMatterIn(request)
                .enqueue(new Callback<BDCMattersInfoResponse>() {
                    @Override
                    public void onResponse(Call<BDCMattersInfoResponse> call, Response<BDCMattersInfoResponse> response) {
                        // Success needs both a body and its data. A body without data counts as
                        // failure, so listeners can read getData() without a null check.
                        if (response.body() != null && response.body().getData() != null) {
                            listener.loadSuccess(response.body());
                        } else {
                            fail(StringUtil.printErrorLog(response), listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<BDCMattersInfoResponse> call, Throwable t) {
                        fail(ErrorUtils.showError(t), listener);
                    }
                });
    }

    /** Reloads the matter and opens its deposit letter once the server has made it. */
    public void getforensicLetterUrl(GetBUCMatterInfoRequest request) {
        OkHttpUtils.getJsonInstance().create(GetBDCMatterInfoService.class).getBDCMatterIn(request)
                .enqueue(new Callback<BDCMattersInfoResponse>() {
                    @Override
                    public void onResponse(Call<BDCMattersInfoResponse> call, Response<BDCMattersInfoResponse> response) {
                        BDCMattersInfoResponse body = response.body();
                        // There are three outcomes. No body or no data shows the HTTP error text.
                        // An empty letter URL means the letter is not ready yet. Only when both
                        // checks pass is the letter screen opened.
                        if (body == null || body.getData() == null) {
                            UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                        } else if (StringUtil.isNullOrEmpty(body.getData().getForensicLetterUrl())) {
                            UIUtils.showToast(activity, "存证函尚未生成请稍后再试!");
                        } else {
                            Intent intent = new Intent(activity, RegDelegateAuthLetterActivity.class);
                            // Only the letter URL is checked; the image URL is passed on without a
                            // check.
                            intent.putExtra("regDelegateAuthLetter", body.getData().getForensicLetterImgUrl());
                            intent.putExtra("forensicLetterUrl", body.getData().getForensicLetterUrl());
                            // issave is passed as true; what it changes is decided by
                            // RegDelegateAuthLetterActivity.
                            intent.putExtra("issave", true);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<BDCMattersInfoResponse> call, Throwable t) {
                        UIUtils.showToast(activity, ErrorUtils.showError(t));
                    }
                });
    }

    /** Real-name check of a party (personInfoId) with the face image at facePath; the caller reads the result code. */
    public void modifyIdentityInfo(String facePath, int personInfoId, int forensicId, final LoadDataListener<ParticipatorRnaResponse> listener) {
        // The face file goes up as the multipart part "biometricFile". The final argument is false
        // here, while TestamentDetailModel passes true for its witness check.
        OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class)
                .participatorRna(RetrofitMutiPartTool.UpLoadFile(facePath, "biometricFile"), personInfoId, forensicId, false)
                .enqueue(new Callback<ParticipatorRnaResponse>() {
                    @Override
                    public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                        // Any non-null body goes to loadSuccess, even one whose result code
                        // reports a failed check.
                        if (response.body() != null) {
                            listener.loadSuccess(response.body());
                        } else {
                            fail(StringUtil.printErrorLog(response), listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ParticipatorRnaResponse> call, Throwable t) {
                        fail(ErrorUtils.showError(t), listener);
                    }
                });
    }

    private void fail(String msg, LoadDataListener<?> listener) {
        // Every failure path in this class comes through here, always as a toast first and
        // loadFailure second.
        UIUtils.showToast(activity, msg);
        listener.loadFailure(msg);
    }
}
