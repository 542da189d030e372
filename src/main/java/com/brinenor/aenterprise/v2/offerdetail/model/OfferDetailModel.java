/*
 * Runs the network calls behind an evidence-package detail screen and hands each answer to the
 * OfferDetailControl given at construction. Every method builds an ApiServices call through
 * OkHttpUtils and enqueues it, so results arrive later in Retrofit callbacks, never as return
 * values. A missing body or a transport error becomes a message for a control failure method;
 * deletes and finished uploads also post EventBus events. uploadMatterInfo sends a file's metadata
 * and, on success, updates the passed MattersEvidence and hands it to updateMatterDB, which
 * rewrites the local rows before posting UploadMatterInfoEvent. finishAfterModify links a finish
 * request to the next modifyOfferDetailInfo call.
 */
package com.brinenor.aenterprise.v2.offerdetail.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.BdcVerifyInfoDB;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.forensics.matterbid.ModifyMattersInfoRequest;
import com.brinenor.aenterprise.ui.request.ApprovalRequest;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteTheEvidenceRequest;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.request.GetActAccountResponse;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.GetStoreLetterByForensicIdResquest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.response.ApprovalResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.ui.response.FinishMatterResponse;
import com.brinenor.aenterprise.ui.response.GetActAccountRequest;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.response.StoreListResponse;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.v2.ApiServices;
import com.brinenor.aenterprise.v2.offerdetail.control.OfferDetailControl;
import com.brinenor.aenterprise.v2.offerdetail.event.DeleteMatterToCalltionEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.UploadMatterInfoEvent;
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

public class OfferDetailModel {

    /**
     * Receives every result and error; all callbacks share this one instance.
     */
    private OfferDetailControl control;
    /**
     * Used only by uploadMatterInfo, to build MatterPayInfo.
     */
    private Context context;
    /** Set by a submission: the finish request that follows the next header save. */
    public FinishMatterRequest finishAfterModify;

    /**
     * Only stores its arguments; no request is sent until a method is called.
     */
    public OfferDetailModel(OfferDetailControl control, Context context) {
        this.control = control;
        this.context = context;
    }


    /**
     * 获取模板详情
     * @param request
     */
    public void getModelInfo(ModelInfoRequest request) {
        // The body is handed on without checking any return code, unlike the delete and finish
        // calls.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .getModeDetail(request).enqueue(new Callback<ModeInfoRespose>() {
            @Override
            public void onResponse(Call<ModeInfoRespose> call, Response<ModeInfoRespose> response) {
                // Retrofit leaves body() null for a non-2xx status, so that case is reported
                // through the response's error log.
                if(response.body() == null){
                    control.getFail(StringUtil.printErrorLog(response));
                }else {
                    control.getModelInfoSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ModeInfoRespose> call, Throwable e) {
                // ErrorUtils.showError turns the transport exception into the message string
                // passed to getFail.
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }


    /**
     * 获取证据包详情
     * @param request
     */
    public void getMatterInfo(GetMatterInfoRequest request) {
        // Same pattern as getModelInfo: any non-null body goes to getMatterInfoSuccess as
        // received.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .getMatterInfo(request).enqueue(new Callback<MattersInfoResponse>() {
            @Override
            public void onResponse(Call<MattersInfoResponse> call, Response<MattersInfoResponse> response) {
                if(response.body() == null){
                    control.getFail(StringUtil.printErrorLog(response));
                }else {
                    control.getMatterInfoSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<MattersInfoResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }

    /**
     * 批量文件进直接删除到回收站
     * @param request
     */
    public void deltetToCallStation(DeleteExpireForensicEvidenceRequest request
            ,final int position,final String eType) {
        // position and eType are not sent to the server; they are only echoed back in the event so
        // a subscriber can find the list entry.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .dbatcheleteTheEvidence(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(response.body() == null){
                    control.getFail(StringUtil.printErrorLog(response));
                }else {
                    // Only retCode 0 counts as success; any other code sends the server's retMsg
                    // to getFail.
                    if(response.body().getRetCode() == 0){
                        control.showErrorHttpMsg("文件已经移至回收站");
                        // expiringFlag is always 2 here, and isNewPay true marks this recycle-bin
                        // path, while deleteSeverMatterNomal posts false.
                        EventBus.getDefault().post(new DeleteMatterToCalltionEvent(2,
                                position,true,eType));
                    }else {
                        control.getFail(response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }


    /**
     * 删除已经上传至服务器的文件(正常)
     * @param request
     */
    public void deleteSeverMatterNomal(DeleteTheEvidenceRequest request,int position,String eType) {
        // Mirrors deltetToCallStation, but a non-zero retCode shows the server message through
        // showErrorHttpMsg instead of getFail.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .deleteTheEvidence(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(response.body() == null){
                    control.getFail(StringUtil.printErrorLog(response));
                }else {
                    if(response.body().getRetCode() == 0){
                        control.showErrorHttpMsg("文件已删除!");
                        // Same event as the recycle-bin delete, told apart only by isNewPay being
                        // false.
                        EventBus.getDefault().post(new DeleteMatterToCalltionEvent(2,
                                position,false,eType));
                    }else {
                        control.showErrorHttpMsg(response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }


    /**
     * 修改证据包
     * @param request
     */
    public void modifyOfferDetailInfo(ModifyMattersInfoRequest request) {
        // The caller gets no signal of success or failure. A submission's finish request goes out
        // once this save is answered, whatever its outcome, so it never overtakes the save.
        final FinishMatterRequest finish = finishAfterModify;
        // Clearing the field before the call keeps the finish request in the local copy for this
        // save only; a later save without a new submission sends no finish.
        finishAfterModify = null;
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .modifyMattersInfo(request).enqueue(new Callback<MattersInfoResponse>() {
            @Override
            public void onResponse(Call<MattersInfoResponse> call, Response<MattersInfoResponse> response) {
                if (finish != null) {
                    submitForince(finish);
                }
            }

            @Override
            public void onFailure(Call<MattersInfoResponse> call, Throwable e) {
                if (finish != null) {
                    submitForince(finish);
                }
            }
        });
    }

    /**
     * 结束证据包
     * @param finishMatterRequest
     */
    public void submitForince(FinishMatterRequest finishMatterRequest) {
        // A body counts as success only when its return code is 0.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .finishMatter(finishMatterRequest).enqueue(new Callback<FinishMatterResponse>() {
            @Override
            public void onResponse(Call<FinishMatterResponse> call, Response<FinishMatterResponse> response) {
                // Three outcomes reach setFinishFail with different messages: a null body gives
                // the error log, a non-zero code gives retMsg, and a transport error gives the
                // ErrorUtils text.
                if(response.body() == null){
                    control.setFinishFail(StringUtil.printErrorLog(response));
                }else if (response.body().getRetCode() != 0) {
                    control.setFinishFail(response.body().getRetMsg());
                }else {
                    // setFinishSuccess takes no argument, so none of the body's other fields are
                    // passed on.
                    control.setFinishSuccess();
                }
            }

            @Override
            public void onFailure(Call<FinishMatterResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.setFinishFail(code);
            }
        });
    }

    /**
     * 出策核保前的验证
     */
    public void outCZHbeforeCheck(GetActAccountRequest getActAccountRequest, final MattersEvidence mattersEvidence) {
        // The evidence is not sent; it is captured so outCZHbeforeCheckInfo gets it back with the
        // response, and the body's return code is left for control to judge.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .getact(getActAccountRequest).enqueue(new Callback<GetActAccountResponse>() {
            @Override
            public void onResponse(Call<GetActAccountResponse> call, Response<GetActAccountResponse> response) {
                if (response.body() == null) {
                    control.getFail(StringUtil.printErrorLog(response));
                } else {
                    control.outCZHbeforeCheckInfo(response.body(), mattersEvidence);
                }
            }

            @Override
            public void onFailure(Call<GetActAccountResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }

    /**
     * 出策核保验证成功的状态
     * @param approvalRequest
     * @param mattersEvidence
     */
    public void approvalCZH(ApprovalRequest approvalRequest, final MattersEvidence mattersEvidence) {
        // Same shape as outCZHbeforeCheck: the body and the captured evidence go to
        // approvalSuccessInfo together.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .approval(approvalRequest).enqueue(new Callback<ApprovalResponse>() {
            @Override
            public void onResponse(Call<ApprovalResponse> call, Response<ApprovalResponse> response) {
                if (response.body() == null) {
                    control.getFail(StringUtil.printErrorLog(response));
                } else {
                    control.approvalSuccessInfo(response.body(), mattersEvidence);
                }
            }

            @Override
            public void onFailure(Call<ApprovalResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }


    /**
     * 强制删除操作
     * @param deleteEvidenceRequest
     */
    public void deleteForince(DeleteEvidenceRequest deleteEvidenceRequest) {
        // The response content is not read; any non-null body calls deleteForinceSuccess, and no
        // event is posted.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .deleteForince(deleteEvidenceRequest).enqueue(new Callback<DeleteEvidenceResponse>() {
            @Override
            public void onResponse(Call<DeleteEvidenceResponse> call, Response<DeleteEvidenceResponse> response) {
                if(response.body() == null){
                    control.getFail(StringUtil.printErrorLog(response));
                }else {
                    control.deleteForinceSuccess();
                }
            }

            @Override
            public void onFailure(Call<DeleteEvidenceResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }

    /**
     * 获取证据函的列表
     * @param resquest
     */
    public void getStoreLetter(GetStoreLetterByForensicIdResquest resquest) {
        // Any non-null body goes to setStoreLetter; the return code is not checked here.
        OkHttpUtils.getJsonInstance().create(ApiServices.class)
                .getStoreLetter(resquest).enqueue(new Callback<StoreListResponse>() {
            @Override
            public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
                if(response.body() == null){
                    control.getFail(StringUtil.printErrorLog(response));
                }else {
                    control.setStoreLetter(response.body());
                }
            }

            @Override
            public void onFailure(Call<StoreListResponse> call, Throwable e) {
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }

    /**
     * 上传取证文件信息
     * @param mattersEvidence
     * @param position
     */
    public void uploadMatterInfo(final MattersEvidence mattersEvidence,
                                 String dirPath,final int position,final int sourceType) {
        // The result of SystemTools.getTem_Model() is sent as one of the request fields.
        String model = SystemTools.getTem_Model();
        String s = mattersEvidence.getLocalFile();
        // Takes the text after the last slash, so "/sdcard/ev/a.mp4" gives "a.mp4"; with no slash,
        // lastIndexOf returns -1 and the whole string is kept. getLocalFile must not be null.
        String fileName = s.substring(s.lastIndexOf("/") + 1);
        String absolutelyPathString = "";
        // A substring check: if dirPath already holds the file name it is sent as-is, otherwise
        // the name is appended with no separator added, so "/ev/" plus "a.mp4" gives "/ev/a.mp4"
        // only because dirPath ends in a slash.
        if (!dirPath.contains(fileName)) {
            absolutelyPathString = dirPath + fileName;
        } else {
            absolutelyPathString = dirPath;
        }
        // Time and pay details are derived from the same evidence; their getters fill the tail of
        // the upload parameter list.
        MatterTimeInfo matterTimeInfo = new MatterTimeInfo();
        MatterTimeInfo.TimeInfo timeInfo = matterTimeInfo.getMatterTimeInfo(mattersEvidence);
        MatterPayInfo matterPayInfo = new MatterPayInfo(context);
        MatterPayInfo.Data data = matterPayInfo.getPayInfo(mattersEvidence);
        //获取证据包签名公证信息
        String bdcVerifyInfo = "";
        BdcVerifyInfoDB bdcVerifyInfoDB = null;
        try {
            // Looks up stored verification data by the package UUID; bdcVerifyInfo stays empty
            // when no row matches.
            bdcVerifyInfoDB = BaseApplication.dbManager.selector(BdcVerifyInfoDB.class)
                    .where("evidencePackageUUID", "=", mattersEvidence.getEvidencePackageUUID()).findFirst();
            if (bdcVerifyInfoDB != null) {
                // The stored JSON goes through QEncodeUtil.getBase64Eecode before being sent.
                bdcVerifyInfo = QEncodeUtil.getBase64Eecode(bdcVerifyInfoDB.getVerifySuccJson());
            }
        } catch (DbException e) {
            // A database error is only logged, and the upload still goes ahead with an empty
            // bdcVerifyInfo.
            e.printStackTrace();
        }
        // The arguments are positional, so adding, removing or moving one shifts every later
        // field; the file name is sent both inside the path and again on its own.
        OkHttpUtils.getUploadEvidenceNofileInstance().create(ApiServices.class)
                .uploadMattersEvidence(absolutelyPathString,
                        "",  mattersEvidence.getFilesize(),
                        mattersEvidence.getDuration(),
                        mattersEvidence.getCreateTime(), mattersEvidence.getForensicId(),
                        mattersEvidence.getMattersType(),
                        sourceType, "", mattersEvidence.getTimesign(), mattersEvidence.getTimedigest(),
                        "1", mattersEvidence.getFixtime(), mattersEvidence.getEvname(), "", "", "", "",
                        "1", "", "", fileName, mattersEvidence.getEvidencePackageUUID(),
                        mattersEvidence.getObtainWay(), "102010",
                        mattersEvidence.getStartTimeSource(), mattersEvidence.getEndTimeSource(),
                        mattersEvidence.getFixTimeSource(), mattersEvidence.getEndTime(),
                        mattersEvidence.getLongitude(), mattersEvidence.getLatitude(),
                        mattersEvidence.getDetailAddress(), model, "",
                        timeInfo.getStartTimeInfo(), timeInfo.getEndTimeInfo(), timeInfo.getFixTimeInfo(),
                        timeInfo.getStartTimeLogInfo(), timeInfo.getEndTimeLogInfo(),
                        timeInfo.getTimeJsonList(),
                        0.0, 0.0, mattersEvidence.getVideoStatus(), bdcVerifyInfo,
                        data.getFileCount(), data.getDay(), data.getFree(), data.getUploadType()).enqueue(new Callback<UploadMattersEvidenceResponse>() {
            @Override
            public void onResponse(Call<UploadMattersEvidenceResponse> call, Response<UploadMattersEvidenceResponse> response) {
                try {
                    // With no body, errorBody().string() is read and parsed as an ErrorBean; that
                    // read may throw the IOException caught below.
                    if (response.body() == null) {
                        ErrorBean errorBean = JSON.parseObject(response.errorBody().string(), ErrorBean.class);
                        if (errorBean != null) {
                            String code = errorBean.getCode();
                            String msg = errorBean.getMessage();
                            if ("TIMESIGN_VERIFY_FAILURE".equals(code)
                                    || "HASH_VERIFY_ERROR".equals(code)) {
                                //时间戳或哈希校验失败时不提示
                            } else if ("DUPLICATE_EVIDENCE_ERROR".equals(code)) {
                                // Duplicate errors and every other code not listed above report
                                // the server message through getFail alike.
                                control.getFail(msg);
                            }else{
                                control.getFail(msg);
                            }
                        } else {
                            // Reached when the error body parses to null; a fixed message is shown
                            // instead.
                            control.getFail("请求错误!");
                        }
                    } else {
                        // retCode, id, expireTime and expiringFlag are read up front, though only
                        // the retCode 0 branch uses the last three.
                        UploadMattersEvidenceResponse respose = response.body();
                        int retCode = respose.getRetCode();
                        long id = respose.getId();
                        String exieTime = response.body().getExpireTime();
                        int expiringFlag = response.body().getExpiringFlag();
                        // Only retCode 0 marks the file uploaded: the caller's own MattersEvidence
                        // object is changed in place before being persisted, so any list holding
                        // it sees the new id and expiry at once.
                        if (retCode == 0) {
                            mattersEvidence.setIsNeedUp("0");
                            mattersEvidence.setId(id);
                            mattersEvidence.setExpireTime(exieTime);
                            mattersEvidence.setExpiringFlag(expiringFlag);
                            updateMatterDB(mattersEvidence,position);
                        } else if (retCode == 1303) {
                            String retMsg = respose.getRetMsg();
                            control.rechargeMoney("账户余额不足",retMsg);
                        } else {
                            control.getFail(respose.getRetMsg());
                        }
                    }
                } catch (IOException e) {
                    // An IOException from reading the error body is only logged; control gets no
                    // call in that case.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable e) {
                // Transport failures report through getFail, as in the other calls.
                String code = ErrorUtils.showError(e);
                control.getFail(code);
            }
        });
    }

    /**
     * 上传成功更新db
     *
     * @param mattersEvidence
     */
    public void updateMatterDB(MattersEvidence mattersEvidence,int position) {
        // Reads the keys first: forensicId and crttime pick the rows to update, and localFile
        // picks the upload record.
        int forensicId = mattersEvidence.getForensicId();
        String crttime = mattersEvidence.getCrttime();
        String orinalPath = mattersEvidence.getLocalFile();
        String mattersType = mattersEvidence.getMattersType();
        try {
            // The pending upload record is matched by an uploadurl equal to the local file path
            // and removed when one is found.
            UPloadDB uPloadDB = BaseApplication.dbManager.selector(UPloadDB.class)
                    .where("uploadurl", "=", orinalPath).findFirst();
            if (uPloadDB != null) {
                //删除上传管理的db
                BaseApplication.dbManager.delete(uPloadDB);
            }
            // Every row matching both forensicId, compared as a string, and crttime gets isNeedUp
            // 0 and the expiry values that uploadMatterInfo already copied onto the object.
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                            .and("forensicId", "=", String.valueOf(forensicId))
                            .and("crttime", "=", crttime),
                    new KeyValue("isNeedUp", 0),
                    new KeyValue("expireTime",mattersEvidence.getExpireTime()),
                    new KeyValue("expiringFlag",mattersEvidence.getExpiringFlag()));
            // Posted only after both database steps finish without a DbException; on an exception
            // the event is skipped and the error only logged.
            EventBus.getDefault().post(new UploadMatterInfoEvent(true,position,mattersType));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
