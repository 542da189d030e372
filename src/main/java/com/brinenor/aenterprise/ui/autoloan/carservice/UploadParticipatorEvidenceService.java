/*
 * Retrofit declaration of a single POST to the uploadParticipatorEvidenceNoFile path. It sends 42
 * query values describing one evidence record, tied to it by forensicId, personInfoId and uid, and
 * reads back an UploadParticipatorEvidenceResponse.
 */
package com.brinenor.aenterprise.ui.autoloan.carservice;

import com.brinenor.aenterprise.ui.response.UploadParticipatorEvidenceResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UploadParticipatorEvidenceService {

    @POST ("clerk/customer/uploadParticipatorEvidenceNoFile")
    Call<UploadParticipatorEvidenceResponse> uploadParticipatorEvidence(
            @Query("filePath")String filePath,
            @Query("digest")String digest,
            @Query("filesize")long filesize,
            @Query("duration")String duration,
            @Query("createTime")String createTime,
            @Query("forensicId")long forensicId,
            @Query("personInfoId")long personInfoId,
            @Query("type")String type,
            @Query("uid")long uid,
            @Query("usersign")String usersign,
            @Query("timesign")String timesign,
            @Query("timedigest")String timedigest,
            @Query("status")String status,
            @Query("fixtime")String fixtime,
            @Query("evname")String evname,
            @Query("purpose")String purpose,
            @Query("efEncCertSN")String efEncCertSN,
            @Query("efSymmetricKey")String efSymmetricKey,
            @Query("efKeyEnc")String efKeyEnc,
            @Query("efFlag")String efFlag,
            @Query("efdigest")String efdigest,
            @Query("efusersign")String efusersign,
            @Query("fileName")String fileName,
            @Query("evidencePackageUUID")String evidencePackageUUID,
            @Query("obtainWay")String obtainWay,
            @Query("evidence_condition")String evidence_condition,
            @Query("longitude")double longitude,
            @Query("latitude")double latitude,
            @Query("detailAddress")String detailAddress,
            @Query("deviceModel")String deviceModel,
            @Query("fileListJson")String fileListJson,
            @Query("startTimeInfo")String startTimeInfo,
            @Query("endTimeInfo")String endTimeInfo,
            @Query("fixTimeInfo")String fixTimeInfo,
            @Query("startLogInfo")String startLogInfo,
            @Query("endLogInfo")String endLogInfo,
            @Query("timeJsonList")String timeJsonList,
            @Query("endLongitude")double endLongitude,
            @Query("endLatitude")double endLatitude,
            @Query("fileCount")String fileCount,
            @Query("day")int day,
            @Query("free")int free
    );


}
