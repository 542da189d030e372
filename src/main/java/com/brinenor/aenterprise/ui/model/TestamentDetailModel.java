/*
 * Wraps the server calls of the will-matter detail screen: loading the matter, checking a
 * witness's real name, and comparing a face with a stored person. Each method enqueues a Retrofit
 * call and returns, and the outcome reaches the caller later through loadSuccess or loadFailure.
 * participatorRna also updates the witness list and redraws its row before calling loadSuccess, so
 * the caller need not do that.
 */
package com.brinenor.aenterprise.ui.model;

import com.brinenor.aenterprise.adapter.WitnessesVideoAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.GetMatterInfoService;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.ui.services.VerifyPersonFaceService;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Server calls of the will-matter detail screen. Failures are shown as a toast and reported through loadFailure. */
public class TestamentDetailModel {
    /**
     * Only used as the toast context in fail.
     */
    private final TestamentDetailActivity activity;

    public TestamentDetailModel(TestamentDetailActivity activity) {
        this.activity = activity;
    }

    public void getMatterInfo(GetMatterInfoRequest request, final LoadDataListener<MattersInfoResponse> listener) {
        OkHttpUtils.getJsonInstance().create(GetMatterInfoService.class).getMatterInfo(request)
                .enqueue(new Callback<MattersInfoResponse>() {
                    @Override
                    public void onResponse(Call<MattersInfoResponse> call, Response<MattersInfoResponse> response) {
                        // Any non-null body is passed on, even one that reports an error. Only a
                        // missing body or a transport error counts as failure.
                        if (response.body() != null) {
                            listener.loadSuccess(response.body());
                        } else {
                            fail(StringUtil.printErrorLog(response), listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<MattersInfoResponse> call, Throwable t) {
                        fail(ErrorUtils.showError(t), listener);
                    }
                });
    }

    /**
     * Real-name check of a witness with the face image just taken. On success ("2") the witness's
     * DID and code are stored in the list row and the row is redrawn.
     */
    public void participatorRna(String facePath, final RoleInfo roleInfo, int forensicId, final List<RoleInfo> listrole,
                                final int position, final WitnessesVideoAdapter adapter,
                                final LoadDataListener<ParticipatorRnaResponse> listener) {
        OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class)
                .participatorRna(RetrofitMutiPartTool.UpLoadFile(facePath, "biometricFile"), roleInfo.getPersonInfoId(), forensicId, true)
                .enqueue(new Callback<ParticipatorRnaResponse>() {
                    @Override
                    public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                        ParticipatorRnaResponse body = response.body();
                        if (body == null) {
                            fail(StringUtil.printErrorLog(response), listener);
                        } else if ("2".equals(body.getRncResultCode())) {
                            // roleInfo is changed in place before the bounds check, so the
                            // caller's object holds the DID and code even when position no longer
                            // fits the list.
                            roleInfo.setPersonDid(body.getPersonDID());
                            roleInfo.setRncResultCode(body.getRncResultCode());
                            // Guards against the list having changed while the request ran. With 3
                            // witnesses, position 3 skips the list update and the redraw, but
                            // success is still reported.
                            if (position >= 0 && position < listrole.size()) {
                                listrole.set(position, roleInfo);
                                adapter.notifyItemChanged(position);
                            }
                            listener.loadSuccess(body);
                        } else {
                            // Shows the server's own explanation when it sent one, otherwise a
                            // generic "please try again" message.
                            fail(StringUtil.isNullOrEmpty(body.getRncResult()) ? "认证失败，请重新认证。" : body.getRncResult(), listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ParticipatorRnaResponse> call, Throwable t) {
                        fail(ErrorUtils.showError(t), listener);
                    }
                });
    }

    /** Compares the face image at facePath with the person registered under personDID. */
    public void verifyPersonFace(String facePath, String personDID, final LoadDataListener<VerifyPersonFaceResopnse> listener) {
        OkHttpUtils.getJsonInstance().create(VerifyPersonFaceService.class)
                .verifyPersonFace(RetrofitMutiPartTool.UpLoadFile(facePath, "biometricFile"), personDID, SeverConfig.faceVerifySource, 0L, null)
                .enqueue(new Callback<VerifyPersonFaceResopnse>() {
                    @Override
                    public void onResponse(Call<VerifyPersonFaceResopnse> call, Response<VerifyPersonFaceResopnse> response) {
                        if (response.body() != null) {
                            // As with getMatterInfo, any non-null body is success even if it
                            // reports a mismatch, so the caller must read the result itself.
                            listener.loadSuccess(response.body());
                        } else {
                            fail(StringUtil.printErrorLog(response), listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<VerifyPersonFaceResopnse> call, Throwable t) {
                        fail(ErrorUtils.showError(t), listener);
                    }
                });
    }

    private void fail(String msg, LoadDataListener<?> listener) {
        // Every failure gets its toast here before loadFailure, so listeners should not show the
        // message again.
        UIUtils.showToast(activity, msg);
        listener.loadFailure(msg);
    }
}
