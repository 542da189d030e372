/*
 * Deletes a matter on the server by its forensicId without waiting for the answer. The request is
 * enqueued and the method returns at once. Nothing reports back, so callers such as
 * SaveForinceModel carry on without knowing the outcome.
 */
package com.brinenor.aenterprise.ui.model;

import android.app.Activity;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deletes on the server a matter that was created for a capture the user abandoned.
 */
public class DeleteForinceModel {

    private Activity activity;

    public DeleteForinceModel(Activity activity) {
        this.activity = activity;
    }

    public void deleteForince(int forensicId) {
        OkHttpUtils.getJsonInstance().create(ApiServices.class).deleteForince(new DeleteEvidenceRequest(forensicId))
                .enqueue(new Callback<DeleteEvidenceResponse>() {
                    @Override
                    public void onResponse(Call<DeleteEvidenceResponse> call, Response<DeleteEvidenceResponse> response) {
                        // A successful body is ignored. A missing body is only written to standard
                        // output, with no toast.
                        if (response.body() == null) {
                            System.out.println("删除事项失败：" + StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteEvidenceResponse> call, Throwable t) {
                        // Transport errors are the only outcome the user sees, through a toast on
                        // the activity passed in.
                        UIUtils.showToast(activity, ErrorUtils.showError(t));
                    }
                });
    }
}
