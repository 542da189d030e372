/*
 * Runs the three server calls made from a matter's detail screens, all for one fixed forensicId
 * and uid. Each call is asynchronous through Retrofit, and each outcome becomes one string passed
 * to the optional listener. Network failures and empty bodies show a toast before reporting. The
 * listener must be set before a call for its result to reach the screen, because report drops
 * results when no listener is set.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import android.app.Activity;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.ui.response.FinishMatterResponse;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves, finishes or deletes one matter on the server and tells the screen the outcome through
 * BidEvidenceListener: "modifySuccess"/"modifyFail", "finish"/"finishError" or "delete".
 */
public class BidEvidneceController {
    private final Activity activity;
    /**
     * forensicId goes into every request; uid goes only into the finish request.
     */
    private final int forensicId;
    private final int uid;
    private BidEvidenceListener listener;

    public BidEvidneceController(Activity activity, int forensicId, int uid) {
        this.activity = activity;
        this.forensicId = forensicId;
        this.uid = uid;
    }

    public void setBidEvidenceListener(BidEvidenceListener listener) {
        this.listener = listener;
    }

    /** The argument order is the one of the detail screens; the request wants address first. */
    public void modifyInfo(String fmappid, String no, String address, String name, String extOptFullName, String extType,
                           String rese1, String rese2, String rese3, String rese4, String expressCompany, String expressNumber) {
        // Amount and occurTime are always sent empty. Any non-null body counts as success and
        // retCode is not read here, unlike in finishMatter, so "modifySuccess" only means a reply
        // was parsed.
        ModifyMattersInfoRequest request = new ModifyMattersInfoRequest(address, "", forensicId, name, no, extOptFullName, extType, "",
                fmappid, rese1, rese2, rese3, rese4, expressCompany, expressNumber);
        OkHttpUtils.getJsonInstance().create(ApiServices.class).modifyMattersInfo(request).enqueue(new Callback<MattersInfoResponse>() {
            @Override
            public void onResponse(Call<MattersInfoResponse> call, Response<MattersInfoResponse> response) {
                if (response.body() != null) {
                    report("modifySuccess");
                } else {
                    // A missing body, as with an error status, is shown through printErrorLog and
                    // reported as "modifyFail", the same result as a network failure.
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                    report("modifyFail");
                }
            }

            @Override
            public void onFailure(Call<MattersInfoResponse> call, Throwable t) {
                UIUtils.showToast(activity, ErrorUtils.showError(t));
                report("modifyFail");
            }
        });
    }

    public void finishMatter() {
        OkHttpUtils.getJsonInstance().create(ApiServices.class).finishMatter(new FinishMatterRequest(forensicId, uid))
                .enqueue(new Callback<FinishMatterResponse>() {
                    @Override
                    public void onResponse(Call<FinishMatterResponse> call, Response<FinishMatterResponse> response) {
                        // There are three outcomes: no body, a body with a non-zero retCode whose
                        // message is shown, or success. Both failures report "finishError".
                        if (response.body() == null) {
                            UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                            report("finishError");
                        } else if (response.body().getRetCode() != 0) {
                            UIUtils.showToast(activity, response.body().getRetMsg());
                            report("finishError");
                        } else {
                            report("finish");
                        }
                    }

                    @Override
                    public void onFailure(Call<FinishMatterResponse> call, Throwable t) {
                        UIUtils.showToast(activity, ErrorUtils.showError(t));
                        report("finishError");
                    }
                });
    }

    /** Deletes the whole matter on the server. */
    public void setdlete() {
        OkHttpUtils.getJsonInstance().create(ApiServices.class).deleteForince(new DeleteEvidenceRequest(forensicId))
                .enqueue(new Callback<DeleteEvidenceResponse>() {
                    @Override
                    public void onResponse(Call<DeleteEvidenceResponse> call, Response<DeleteEvidenceResponse> response) {
                        // Only a non-null body reports "delete". An empty body or a network
                        // failure shows a toast, and the listener hears nothing, so the screen
                        // cannot wait for a failure result.
                        if (response.body() != null) {
                            report("delete");
                        } else {
                            UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteEvidenceResponse> call, Throwable t) {
                        UIUtils.showToast(activity, ErrorUtils.showError(t));
                    }
                });
    }

    /**
     * Every result passes through here, so the null-listener check lives in one place.
     */
    private void report(String result) {
        if (listener != null) {
            listener.onbidEvidenceListener(result);
        }
    }

    public interface BidEvidenceListener {
        void onbidEvidenceListener(String response);
    }
}
