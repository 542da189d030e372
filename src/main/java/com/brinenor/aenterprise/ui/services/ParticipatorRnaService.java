/*
 * Uploads one biometric file part as multipart to clerk/customer/participatorRna, with
 * personInfoId, forensicId and isWitness in the query string. All three are primitives, so they
 * are always sent. isWitness appears as the text true or false.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ParticipatorRnaService {
    @Multipart
    @POST("clerk/customer/participatorRna")
    Call<ParticipatorRnaResponse> participatorRna(@Part MultipartBody.Part biometricFile,
                                                  @Query("personInfoId") int personInfoId,
                                                  @Query("forensicId") int forensicId,
                                                  @Query("isWitness") boolean isWitness);
}
