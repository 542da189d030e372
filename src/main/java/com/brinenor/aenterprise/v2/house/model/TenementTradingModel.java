/*
 * Wraps the back-end calls behind a property-transaction matter screen. Each public method builds
 * a Retrofit service, enqueues one asynchronous call, and sends the outcome to the shared
 * TenementTradingControl: errors go through getResponse, successes through specific callbacks, and
 * deletions and uploads also post EventBus events. uploadMatterInfo gathers time, billing and
 * verification data for one piece of evidence and sends it. On return code 0 it passes the
 * evidence to updateMatterDB, which drops the pending upload record and marks the local row as
 * uploaded. getforensicLetterUrl reports through dialogs on the held Context, or starts the letter
 * activity with it.
 */
package com.brinenor.aenterprise.v2.house.model;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.BdcVerifyInfoDB;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.request.DeleteTheEvidenceRequest;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ReqRevokeProofRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.FinishMatterResponse;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ReqRevokeProofResponse;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.GetBDCMatterInfoService;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.v2.ApiServices;
import com.brinenor.aenterprise.v2.house.control.TenementTradingControl;
import com.brinenor.aenterprise.v2.offerdetail.event.DeleteMatterToCalltionEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.UploadMatterInfoEvent;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.v2.uploadinfo.MatterPayInfo;
import com.brinenor.aenterprise.v2.uploadinfo.MatterTimeInfo;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state besides the control and context. Each request creates its own service proxy, so
 * the methods may be called in any order and several calls can be in flight at once.
 */
public class TenementTradingModel {
    /**
     * Receives result callbacks and error text from the Retrofit callbacks; it is used after the
     * calling method has already returned.
     */
    private TenementTradingControl control;
    /**
     * Used by uploadMatterInfo to build billing info, and by getforensicLetterUrl to show dialogs
     * and start the letter activity.
     */
    private Context context;

    public TenementTradingModel(TenementTradingControl control, Context context) {
        this.control = control;
        this.context = context;
    }

    /**
     * 获取不动产信息
     * @param request
     */
    public void getBDCMatterInfo(GetBUCMatterInfoRequest request) {
        // A new ApiServices proxy is created from the OkHttpUtils.getJsonInstance() Retrofit on
        // every call rather than kept in a field.
        ApiServices apiServices = OkHttpUtils.getJsonInstance().create(ApiServices.class);
        Call<BDCMattersInfoResponse> call = apiServices.getBDCMatterIn(request);
        call.enqueue(new Callback<BDCMattersInfoResponse>() {
            @Override
            public void onResponse(Call<BDCMattersInfoResponse> call, Response<BDCMattersInfoResponse> response) {
                // Retrofit leaves the body null for an unsuccessful HTTP status, so
                // StringUtil.printErrorLog builds the message from the raw response instead.
                if (response.body() == null) {
                    String error = StringUtil.printErrorLog(response);
                    control.getResponse(error);
                } else {
                    // Any non-null body is handed over without checking its return code, unlike
                    // submitForince and the delete methods.
                    control.setBDCSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<BDCMattersInfoResponse> call, Throwable t) {
                // Network and conversion failures arrive here; ErrorUtils.showError turns the
                // Throwable into text for the control.
                String error = ErrorUtils.showError(t);
                control.getResponse(error);
            }
        });
    }

    /**
     * 删除参与方
     * @param request
     */
    public void deleteParticitor(DeleteParticipatorRequest request){
        ApiServices apiServices = OkHttpUtils.getJsonInstance().create(ApiServices.class);
        Call<BaseResponse> call = apiServices.deleteParticipator(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() == null) {
                    String error = StringUtil.printErrorLog(response);
                    control.getResponse(error);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                String error = ErrorUtils.showError(t);
                control.getResponse(error);
            }
        });
    }

    /**
     * 修改不动产信息
     * @param request
     */
    public void modifyBDCMatterInfo(ModifyBUCMatterInfoRequest request, boolean isSubmit) {
        ApiServices apiServices = OkHttpUtils.getJsonInstance().create(ApiServices.class);
        Call<ModifyMattersInfoResponse> call = apiServices.getmodifyBDCMatterIn(request);
        call.enqueue(new Callback<ModifyMattersInfoResponse>() {
            @Override
            public void onResponse(Call<ModifyMattersInfoResponse> call, Response<ModifyMattersInfoResponse> response) {
                // When isSubmit is false the request is still sent, but both success and failure
                // are ignored, so the caller gets no feedback. Only submitting calls report back
                // to the control.
                if (isSubmit) {
                    if (response.body() == null) {
                        String error = StringUtil.printErrorLog(response);
                        control.getResponse(error);
                    } else {
                        control.setModifyBDCInfoSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ModifyMattersInfoResponse> call, Throwable t) {
                if (isSubmit) {
                    String error = ErrorUtils.showError(t);
                    control.getResponse(error);
                }
            }
        });
    }

    /**
     * 完成结案
     * @param request
     */
    public void submitForince(FinishMatterRequest request) {
        ApiServices apiServices = OkHttpUtils.getJsonInstance().create(ApiServices.class);
        Call<FinishMatterResponse> call = apiServices.finishMatter(request);
        call.enqueue(new Callback<FinishMatterResponse>() {
            @Override
            public void onResponse(Call<FinishMatterResponse> call, Response<FinishMatterResponse> response) {
                // A non-null body counts as success only when its return code is 0.
                if ((response.body() == null)) {
                    String error = StringUtil.printErrorLog(response);
                    control.getResponse(error);
                } else if (response.body().getRetCode() != 0) {
                    control.getResponse(response.body().getRetMsg());
                } else {
                    // setFinishSuccess takes no argument, so nothing from a successful body beyond
                    // its return code is used.
                    control.setFinishSuccess();
                }
            }

            @Override
            public void onFailure(Call<FinishMatterResponse> call, Throwable t) {
                String error = ErrorUtils.showError(t);
                control.getResponse(error);
            }
        });
    }

    /**
     * 上传服务器
     *
     * @param mattersEvidence
     * @param ListsUrl
     */
    public void uploadMatterInfo(MattersEvidence mattersEvidence, String ListsUrl, final int postions, final int eTypes) {
        String modle = SystemTools.getTem_Model();
        // Keeps only the file name after the last '/', e.g. "/sdcard/ev/a.jpg" gives "a.jpg". With
        // no '/' in the path, lastIndexOf returns -1, so the whole path is used.
        String filePath = mattersEvidence.getLocalFile().substring(mattersEvidence.getLocalFile().lastIndexOf("/") + 1);
        // ListsUrl works as a prefix: prefix "base/" with "a.jpg" becomes "base/a.jpg", while
        // "base/a.jpg" is left as it is. The contains test matches the name anywhere in the
        // string, not only at the end.
        if (!ListsUrl.contains(filePath)) {
            ListsUrl = ListsUrl + filePath;
        }
        //上传单个时间信息
        MatterTimeInfo.TimeInfo info = new MatterTimeInfo().getMatterTimeInfo(mattersEvidence);
        //计费信息
        MatterPayInfo.Data data = new MatterPayInfo(context).getPayInfo(mattersEvidence);
        //验证信息
        String verifyJson = "";
        // Looks up the verification record stored for the same evidence package and encodes its
        // JSON with QEncodeUtil.getBase64Eecode. If no row exists or the query throws, verifyJson
        // stays empty and the upload still goes ahead.
        try {
            BdcVerifyInfoDB bdcVerifyInfoDB = BaseApplication.dbManager.selector(BdcVerifyInfoDB.class)
                    .where("evidencePackageUUID", "=", mattersEvidence.getEvidencePackageUUID()).findFirst();
            if (bdcVerifyInfoDB != null) {
                verifyJson = QEncodeUtil.getBase64Eecode(bdcVerifyInfoDB.getVerifySuccJson());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Uses getUploadEvidenceNofileInstance instead of the instance the other methods use.
        ApiServices api = OkHttpUtils.getUploadEvidenceNofileInstance().create(ApiServices.class);
        // Arguments are positional and must stay in the order of
        // ApiServices.uploadMattersEvidence. The fixed literals (the empty strings, the "1"
        // values, "102010" and the two 0.0 values) are sent unchanged on every upload. eTypes is
        // passed as given rather than taken from the evidence, and the billing fields come from
        // MatterPayInfo.
        Call<UploadMattersEvidenceResponse> call = api.uploadMattersEvidence(ListsUrl, "",
                mattersEvidence.getFilesize(),
                mattersEvidence.getDuration(),
                mattersEvidence.getCreateTime(),
                mattersEvidence.getForensicId(),
                mattersEvidence.getMattersType(),
                eTypes,
                "",
                mattersEvidence.getTimesign(),
                mattersEvidence.getTimedigest(),
                "1",
                mattersEvidence.getFixtime(),
                mattersEvidence.getEvname(),
                "",
                "",
                "",
                "",
                "1",
                "",
                "",
                filePath,
                mattersEvidence.getEvidencePackageUUID(),
                mattersEvidence.getObtainWay(),
                "102010",
                mattersEvidence.getStartTimeSource(),
                mattersEvidence.getEndTimeSource(),
                mattersEvidence.getFixTimeSource(),
                mattersEvidence.getEndTime(),
                mattersEvidence.getLongitude(),
                mattersEvidence.getLatitude(),
                mattersEvidence.getDetailAddress(),
                modle,
                "",
                info.getStartTimeInfo(),
                info.getEndTimeInfo(),
                info.getFixTimeInfo(),
                info.getStartTimeLogInfo(),
                info.getEndTimeLogInfo(),
                info.getTimeJsonList(),
                0.0,   //传0
                0.0,    //传0
                mattersEvidence.getVideoStatus(),
                verifyJson,
                data.getFileCount(),
                data.getDay(),
                data.getFree(),
                data.getUploadType());
        call.enqueue(new Callback<UploadMattersEvidenceResponse>() {
            @Override
            public void onResponse(Call<UploadMattersEvidenceResponse> call, Response<UploadMattersEvidenceResponse> response) {
                try {
                    // For a null body, the error body text is parsed into ErrorBean with fastjson.
                    // Reading that text can throw IOException, which the catch below handles.
                    if (response.body() == null) {
                        ErrorBean error = JSON.parseObject(response.errorBody().string(), ErrorBean.class);
                        if (error != null) {
                            String retCode = error.getCode();
                            String msg = error.getMessage();
                            if ("TIMESIGN_VERIFY_FAILURE".equals(retCode) || "HASH_VERIFY_ERROR".equals(retCode)) {
                            } else if ("DUPLICATE_EVIDENCE_ERROR".equals(retCode)) {
                                control.getResponse(msg);
                            } else {
                                control.getResponse(msg);
                            }
                        } else {
                            // An error body that parses to null gets a fixed generic message
                            // instead of server text.
                            control.getResponse("请求错误!");
                        }
                    } else {
                        UploadMattersEvidenceResponse matters = response.body();
                        int retCode = matters.getRetCode();
                        long mId = matters.getId();
                        String spirationTime = response.body().getExpireTime(); //到期时间
                        int spirationFlag = response.body().getExpiringFlag();
                        // On return code 0, the server id, expiry time and expiring flag are
                        // copied onto the evidence object and isNeedUp is set to "0" before
                        // updateMatterDB runs. The order matters because updateMatterDB reads the
                        // expiry fields back from this object.
                        if (retCode == 0) {
                            mattersEvidence.setIsNeedUp("0");
                            mattersEvidence.setId(mId);
                            mattersEvidence.setExpireTime(spirationTime);
                            mattersEvidence.setExpiringFlag(spirationFlag);
                            updateMatterDB(mattersEvidence, postions);
                        } else if (retCode == 1303) {
                            String msg = matters.getRetMsg();
                            control.rechargeMoney("账户余额不足", msg);
                        } else {
                            control.getResponse(matters.getRetMsg());
                        }
                    }
                } catch (IOException e) {
                    // If the error body cannot be read, the exception is only logged and the
                    // control receives no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable t) {
                String error = ErrorUtils.showError(t);
                control.getResponse(error);
            }
        });
    }

    /**
     * 修改数据库参数
     *
     * @param mattersEvidence
     */
    public void updateMatterDB(MattersEvidence mattersEvidence, int position) {
        // The local row is matched by forensicId plus crttime, both read from the object before
        // any write.
        int forId = mattersEvidence.getForensicId();
        String emCrttime = mattersEvidence.getCrttime();
        String localFile = mattersEvidence.getLocalFile();
        String type = mattersEvidence.getMattersType();
        try {
            // Deletes the UPloadDB row whose uploadurl equals the local file path. When there is
            // no such row, the delete is skipped.
            UPloadDB date = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", localFile).findFirst();
            if (date != null) {
                BaseApplication.dbManager.delete(date);
            }
            // Updates every MattersEvidence row with that forensicId and crttime: isNeedUp becomes
            // 0 and the expiry fields are copied over. The server id set on the object is not
            // written by this update.
            BaseApplication.dbManager.update(MattersEvidence.class,
                    WhereBuilder.b().and("forensicId", "=", String.valueOf(forId)).and("crttime", "=", emCrttime),
                    new KeyValue("isNeedUp", 0),
                    new KeyValue("expireTime", mattersEvidence.getExpireTime()),
                    new KeyValue("expiringFlag", mattersEvidence.getExpiringFlag()));
            // The event is posted only after both database steps succeed. A DbException skips it
            // and is only logged, so listeners see no update in that case.
            EventBus.getDefault().post(new UploadMatterInfoEvent(true, position, type));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移至回收站
     *
     * @param request
     * @param position
     */
    public void deltetToCallStation(DeleteExpireForensicEvidenceRequest request, final int position, final String eType) {
        // Moving to the recycle bin uses dbatcheleteTheEvidence, and its event carries true as the
        // third argument. Normal deletion passes false; both pass 2 first.
        ApiServices apiServices = OkHttpUtils.getJsonInstance().create(ApiServices.class);
        Call<BaseResponse> call = apiServices.dbatcheleteTheEvidence(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() == null) {
                    String error = StringUtil.printErrorLog(response);
                    control.getResponse(error);
                } else {
                    // Only return code 0 shows the moved message and posts the event; any other
                    // code shows the server message and posts nothing.
                    if (response.body().getRetCode() == 0) {
                        control.getResponse("文件已经移至回收站");
                        EventBus.getDefault().post(new DeleteMatterToCalltionEvent(2, position, true, eType));
                    } else {
                        control.getResponse(response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                String error = ErrorUtils.showError(t);
                control.getResponse(error);
            }
        });
    }

    /**
     * 普通删除
     *
     * @param request
     * @param position
     * @param eType
     */
    public void deleteSeverMatterNomal(DeleteTheEvidenceRequest request, final int position, final String eType) {
        // Same flow as deltetToCallStation but calls deleteTheEvidence, so the posted event marks
        // a normal deletion with false.
        ApiServices apiServices = OkHttpUtils.getJsonInstance().create(ApiServices.class);
        Call<BaseResponse> call = apiServices.deleteTheEvidence(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() == null) {
                    String error = StringUtil.printErrorLog(response);
                    control.getResponse(error);
                } else {
                    // A successful normal delete both shows a message and posts the event carrying
                    // the caller's position and eType, so listeners can remove that entry.
                    if (response.body().getRetCode() == 0) {
                        control.getResponse("文件已删除!");
                        EventBus.getDefault().post(new DeleteMatterToCalltionEvent(2, position, false, eType));
                    } else {
                        control.getResponse(response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                String error = ErrorUtils.showError(t);
                control.getResponse(error);
            }
        });
    }

    /**
     * 提交撤回存证申请
     *
     * @param request
     */
    public void reqRevokeProof(ReqRevokeProofRequest request) {
        ApiServices api = OkHttpUtils.getJsonInstance().create(ApiServices.class);
        Call<ReqRevokeProofResponse> call = api.reqRevokeProof(request);
        call.enqueue(new Callback<ReqRevokeProofResponse>() {
            @Override
            public void onResponse(Call<ReqRevokeProofResponse> call, Response<ReqRevokeProofResponse> response) {
                // Same three-way check as submitForince: missing body, non-zero return code, then
                // success.
                if (response.body() == null) {
                    String error = StringUtil.printErrorLog(response);
                    control.getResponse(error);
                } else if (response.body().getRetCode() != 0) {
                    control.getResponse(response.body().getRetMsg());
                } else {
                    // A body with return code 0 is treated as an accepted request. The message says
                    // the application is waiting for review, not that it is done.
                    control.getResponse("提交撤回存证申请，请等待审核！");
                }
            }

            @Override
            public void onFailure(Call<ReqRevokeProofResponse> call, Throwable t) {
                String error = ErrorUtils.showError(t);
                control.getResponse(error);
            }
        });
    }

    /**
     * 获取存证函并打开
     *
     * @param request
     */
    public void getforensicLetterUrl(GetBUCMatterInfoRequest request) {
        // Fetches the matter info through GetBDCMatterInfoService rather than ApiServices, and
        // uses only the letter URLs from the result.
        GetBDCMatterInfoService apiServices = OkHttpUtils.getJsonInstance().create(GetBDCMatterInfoService.class);
        Call<BDCMattersInfoResponse> call = apiServices.getBDCMatterIn(request);
        call.enqueue(new Callback<BDCMattersInfoResponse>() {
            @Override
            public void onResponse(Call<BDCMattersInfoResponse> call, Response<BDCMattersInfoResponse> response) {
                // In this method, HTTP errors and failures are shown directly in a dialog on the
                // stored context instead of going to the control. Only the letter-not-ready case
                // goes through getResponse.
                if (response.body() == null) {
                    String error = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(context, "知道了", error);
                } else if (response.body().getData() == null) {
                    // Missing data and an empty letter URL both produce the same letter-not-ready
                    // message, so the user sees one outcome for either case.
                    control.getResponse("存证函尚未生成请稍后再试!");
                } else {
                    // getData() is known to be non-null here.
                    String imageUrl = response.body().getData().getForensicLetterImgUrl();
                    String signUrl = response.body().getData().getForensicLetterUrl();
                    // The activity opens only when the letter URL is non-empty; the image URL is
                    // passed along without being checked.
                    if (!StringUtil.isNullOrEmpty(signUrl)) {
                        Intent intent = new Intent(context, RegDelegateAuthLetterActivity.class);
                        // These three extras are all the activity receives from here: the image
                        // URL, the letter URL, and issave set to true.
                        intent.putExtra("regDelegateAuthLetter", imageUrl);
                        intent.putExtra("forensicLetterUrl", signUrl);
                        intent.putExtra("issave", true);
                        context.startActivity(intent);
                    } else {
                        control.getResponse("存证函尚未生成请稍后再试!");
                    }
                }
            }

            @Override
            public void onFailure(Call<BDCMattersInfoResponse> call, Throwable t) {
                // Failures from this request show the same dialog as HTTP errors, with the text
                // from ErrorUtils.showError.
                String error = ErrorUtils.showError(t);
                MsgTipsDialog.nomalMsgDialog(context, "知道了", error);
            }
        });
    }
}
