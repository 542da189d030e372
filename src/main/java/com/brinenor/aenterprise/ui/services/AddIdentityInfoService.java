/*
 * Retrofit interface that uploads identity details as one multipart POST to users/addIdentityInfo:
 * three file parts carry two images and a biometric file, while the text fields go in the query
 * string rather than the body.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AddIdentityInfoService {
    @Multipart
    @POST("users/addIdentityInfo")
    Call<AddIdentityInfoResponse> addIdentityInfo(@Part MultipartBody.Part uploadFile1,
                                                  @Part MultipartBody.Part uploadFile2,
                                                  @Part MultipartBody.Part uploadBiometric,
                                                  @Query("uid") long uid,
                                                  @Query("name") String name,
                                                  @Query("sex") String sex,
                                                  @Query("birthday") String birthday,
                                                  @Query("certAddress") String certAddress,
                                                  @Query("nation") String nation,
                                                  @Query("certType") int certType,
                                                  @Query("certNo") String certNo,
                                                  @Query("faceSource") String faceSource);
}
