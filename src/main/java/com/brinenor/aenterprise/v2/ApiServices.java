/*
 * Declares the HTTP endpoints the app calls as a Retrofit service. Each method maps to a POST on a
 * path relative to the base URL of whichever Retrofit instance built it, and returns an unexecuted
 * Call that the caller must enqueue or execute. Most methods send one request object as the body
 * and get a typed response back, so the converter on that Retrofit instance decides the wire
 * format. The evidence upload is the exception: it carries all of its fields as URL query
 * parameters. MainActivity builds its own Retrofit with a Gson converter just to call autoApk.
 */
package com.brinenor.aenterprise.v2;

import com.brinenor.aenterprise.ui.forensics.matterbid.ModifyMattersInfoRequest;
import com.brinenor.aenterprise.ui.request.ApprovalRequest;
import com.brinenor.aenterprise.ui.request.BatchExpectPayRequest;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.request.DeleteTheEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DirectlyBackRequest;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.request.GetActAccountResponse;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.GetStoreLetterByForensicIdResquest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.RenewalRequest;
import com.brinenor.aenterprise.ui.request.ReqRevokeProofRequest;
import com.brinenor.aenterprise.ui.response.ApprovalResponse;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.ui.response.DirectlyBackResponse;
import com.brinenor.aenterprise.ui.response.ExpectPayResponse;
import com.brinenor.aenterprise.ui.response.FinishMatterResponse;
import com.brinenor.aenterprise.ui.response.GetActAccountRequest;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.RenewalResponse;
import com.brinenor.aenterprise.ui.response.ReqRevokeProofResponse;
import com.brinenor.aenterprise.ui.response.StoreListResponse;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.v2.updateapp.UpdateApkResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServices {

    /**
     * 获取账户信息
     *
     * @param query
     * @return
     */
    @POST("act/store/getActAccount")
    Call<GetActAccountResponse> getact(@Body GetActAccountRequest query);

    /**
     * Posts an ApprovalRequest under the same act/store prefix as getact. As with every method
     * here, nothing is sent until the returned Call is enqueued or executed.
     */
    @POST("act/store/approval")
    Call<ApprovalResponse> approval(@Body ApprovalRequest query);


    /**
     * batchexpectPay and renewal both sit under evidence/batch. expectPay answers with an
     * ExpectPayResponse. pay takes a separate RenewalRequest type, even though its parameter keeps
     * the name batchExpectPayRequest.
     */
    @POST("evidence/batch/expectPay")
    Call<ExpectPayResponse> batchexpectPay(@Body BatchExpectPayRequest batchExpectPayRequest);

    /***
     * 续费
     */
    @POST("evidence/batch/pay")
    Call<RenewalResponse> renewal(@Body RenewalRequest batchExpectPayRequest);

    /**
     * 关闭终止事项
     *
     * @param modeInfoRequest
     * @return
     */
    @POST("clerk/customer/finishMatters")
    Call<FinishMatterResponse> finishMatter(@Body FinishMatterRequest modeInfoRequest);

    /**
     * 删除证据1
     *
     * @param modeInfoRequest
     * @return
     */
    @POST("clerk/customer/deleteEvidence")
    Call<DeleteEvidenceResponse> deleteForince(@Body DeleteEvidenceRequest modeInfoRequest);

    /**
     * 删除证据2
     *
     * @param modeInfoRequest
     * @return
     */
    @POST("clerk/customer/deleteTheEvidence")
    Call<BaseResponse> deleteTheEvidence(@Body DeleteTheEvidenceRequest modeInfoRequest);

    /**
     * 删除证据3
     *
     * @param modeInfoRequest
     * @return
     */
    @POST("clerk/customer/deleteExpireForensicEvidence")
    Call<BaseResponse> dbatcheleteTheEvidence(@Body DeleteExpireForensicEvidenceRequest modeInfoRequest);

    /**
     * 退回
     *
     * @param directlyBackRequest
     * @return
     */
    @POST("clerk/customer/dataStatusExpireForensicEvidence")
    Call<DirectlyBackResponse> directly(@Body DirectlyBackRequest directlyBackRequest);

    /**
     * 修改资规第三方认证接口的信息
     *
     * @param getBUCMatterInfoRequest
     * @return
     */
    @POST("clerk/customer/modifyBDCDJForensicInfo")
    Call<ModifyMattersInfoResponse> getmodifyBDCMatterIn(@Body ModifyBUCMatterInfoRequest getBUCMatterInfoRequest);

    /**
     * 获取应用更新安装包列表
     * @return
     */
    @POST("czusr/getApkList")
    Call<UpdateApkResponse> autoApk();

    /**
     * 获取资规第三方认证接口的信息
     *
     * @param getBUCMatterInfoRequest
     * @return
     */
    @POST("clerk/customer/getForensicInfoFromBDCDJ")
    Call<BDCMattersInfoResponse> getBDCMatterIn(@Body GetBUCMatterInfoRequest getBUCMatterInfoRequest);

    /**
     * 删除当事人
     *
     * @param getMatterInfoRequest
     * @return
     */
    @POST("clerk/customer/deleteParticipator")
    Call<BaseResponse> deleteParticipator(@Body DeleteParticipatorRequest getMatterInfoRequest);

    /**
     * Unlike the clerk/customer calls, revocation goes to the proof/ prefix, so it resolves
     * against the base URL as proof/reqRevokeProof.
     */
    @POST("proof/reqRevokeProof")
    Call<ReqRevokeProofResponse> reqRevokeProof(@Body ReqRevokeProofRequest reqRevokeProofRequest);

    /**
     * 获取事项详情
     *
     * @param getMatterInfoRequest
     * @return
     */
    @POST("clerk/customer/getMattersInfo")
    Call<MattersInfoResponse> getMatterInfo(@Body GetMatterInfoRequest getMatterInfoRequest);

    /**
     * 获取模板详情
     *
     * @param modeInfoRequest
     * @return
     */
    @POST("clerk/customer/getModelInfo")
    Call<ModeInfoRespose> getModeDetail(@Body ModelInfoRequest modeInfoRequest);

    /**
     * 根据实证id获取存证函
     *
     * @param getStoreLetterByForensicIdResquest
     * @return
     */
    @POST("clerk/customer/getStoreLetterByForensicId")
    Call<StoreListResponse> getStoreLetter(@Body GetStoreLetterByForensicIdResquest getStoreLetterByForensicIdResquest);

    /**
     * 修改事项信息
     *
     * @param modefiMatterInfoRequest
     * @return
     */
    @POST("clerk/customer/modifyMattersInfo")
    Call<MattersInfoResponse> modifyMattersInfo(@Body ModifyMattersInfoRequest modefiMatterInfoRequest);

    @POST("clerk/customer/uploadMattersEvidenceNoFile")
    Call<UploadMattersEvidenceResponse> uploadMattersEvidence(
            @Query("filePath") String filePath,
            @Query("digest") String digest,
            @Query("filesize") long filesize,
            @Query("duration") String duration,
            @Query("createTime") String createTime,
            @Query("forensicId") long forensicId,
            @Query("type") String type,
            @Query("uid") long uid,
            @Query("usersign") String usersign,
            @Query("timesign") String timesign,
            @Query("timedigest") String timedigest,
            @Query("status") String status,
            @Query("fixtime") String fixtime,
            @Query("evname") String evname,
            @Query("purpose") String purpose,
            @Query("efEncCertSN") String efEncCertSN,
            @Query("efSymmetricKey") String efSymmetricKey,
            @Query("efKeyEnc") String efKeyEnc,
            @Query("efFlag") String efFlag,
            @Query("efdigest") String efdigest,
            @Query("efusersign") String efusersign,
            @Query("fileName") String fileName,
            @Query("evidencePackageUUID") String evidencePackageUUID,
            @Query("obtainWay") String obtainWay,
            @Query("evidence_condition") String evidence_condition,
            @Query("startTimeSource") String startTimeSource,
            @Query("endTimeSource") String endTimeSource,
            @Query("fixTimeSource") String fixTimeSource,
            @Query("endTime") String endTime,
            @Query("longitude") double longitude,
            @Query("latitude") double latitude,
            @Query("detailAddress") String detailAddress,
            @Query("deviceModel") String deviceModel,
            @Query("fileListJson") String fileListJson,
            @Query("startTimeInfo") String startTimeInfo,
            @Query("endTimeInfo") String endTimeInfo,
            @Query("fixTimeInfo") String fixTimeInfo,
            @Query("startLogInfo") String startLogInfo,
            @Query("endLogInfo") String endLogInfo,
            @Query("timeJsonList") String timeJsonList,
            @Query("endLongitude") double endLongitude,
            @Query("endLatitude") double endLatitude,
            @Query("signStatus") String signStatus,
            @Query("verifySuccJson") String verifySuccJson,
            @Query("fileCount") String fileCount,
            @Query("day") int day,
            @Query("free") int free,
            @Query("uploadType") int uploadType);
}
