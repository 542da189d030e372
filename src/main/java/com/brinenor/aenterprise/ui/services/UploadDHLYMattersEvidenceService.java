/*
 * Retrofit declaration of a multipart POST. The recording travels as the single body part. Every
 * descriptive field goes into the URL as a query parameter, including digests, signatures,
 * encryption fields and location. Callers pass arguments by position, so their order matters more
 * than their names.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Uploads a phone-call recording together with its evidence record in one call.
 */
public interface UploadDHLYMattersEvidenceService {
    @Multipart
    @POST("clerk/customer/uploadMattersEvidence")
    Call<UploadMattersEvidenceResponse> uploadMattersEvidence(@Part MultipartBody.Part uploadFile,
                                                              @Query("digest") String digest,
                                                              @Query("filesize") long fileSize,
                                                              @Query("duration") String duration,
                                                              @Query("createTime") String createTime,
                                                              @Query("forensicId") int forensicId,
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
                                                              @Query("evnumber") String evnumber,
                                                              @Query("fileName") String fileName,
                                                              @Query("evidence_condition") String evidence_condition,
                                                              @Query("longitude") double longitude,
                                                              @Query("latitude") double latitude,
                                                              @Query("detailAddress") String detailAddress);
}
