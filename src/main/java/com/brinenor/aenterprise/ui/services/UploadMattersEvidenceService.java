/*
 * Declares one POST to clerk/customer/uploadMattersEvidenceNoFile that sends no file part and no
 * body. Every field of an evidence record travels as a query parameter: digests and signatures,
 * the ef encryption fields, start, end and fix time data, start and end coordinates, JSON-encoded
 * lists, and the int values day, free and uploadType. The caller builds the whole record in one
 * positional call and receives an UploadMattersEvidenceResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UploadMattersEvidenceService {
    /**
     * All 48 arguments become URL query parameters. Retrofit drops a String argument passed as
     * null, while the long, double and int arguments are always sent in their toString form; a
     * latitude of 31.5 goes out as latitude=31.5. Several Java names differ from their wire names:
     * mUid is sent as uid, data as usersign, efdigestsign as efusersign, compression_evidence_name
     * as evname, and fileSize as filesize. Match arguments by position and annotation, not by
     * variable name.
     */
    @POST("clerk/customer/uploadMattersEvidenceNoFile")
    Call<UploadMattersEvidenceResponse> uploadMattersEvidence(
                                                @Query("filePath") String filePath,
                                                @Query("digest") String digest,
                                                @Query("filesize") long fileSize,
                                                @Query("duration") String duration,
                                                @Query("createTime") String createTime,
                                                @Query("forensicId") long forensicId,
                                                @Query("type") String type,
                                                @Query("uid") long mUid,
                                                @Query("usersign") String data,
                                                @Query("timesign") String timesign,
                                                @Query("timedigest") String timedigest,
                                                @Query("status") String status,
                                                @Query("fixtime") String fixtime,
                                                @Query("evname") String compression_evidence_name,
                                                @Query("purpose") String purpose,
                                                @Query("efEncCertSN") String efEncCertSN,
                                                @Query("efSymmetricKey") String efSymmetricKey,
                                                @Query("efKeyEnc") String efKeyEnc,
                                                @Query("efFlag") String efFlag,
                                                @Query("efdigest") String efdigest,
                                                @Query("efusersign") String efdigestsign,
                                                @Query("fileName") String fileName,
                                                @Query("evidencePackageUUID") String evidencePackageUUID,
                                                @Query("obtainWay") String obtainWay,
                                                @Query("evidence_condition") String evidence_condition,
                                                @Query("startTimeSource") String startTimeSource,
                                                @Query("endTimeSource") String endTimeSource,
                                                @Query("fixTimeSource") String fixTimeSource ,
                                                @Query("endTime") String endTime ,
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
    String uploadFilePath = "clerk/customer/uploadMattersEvidenceNoFile";


}
