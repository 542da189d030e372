/*
 * Retrofit multipart POST that uploads three files, two uploadFile parts and a biometric part. The
 * person's details, certificate type and face-verification source go as URL query parameters.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.UserInfoReponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadUserInfoService {
    /**
     * Each Part carries its own name. Retrofit skips a null Part and null String queries, but uid
     * and certType are primitives and are always sent.
     */
    @Multipart
    @POST("users/uploadUserInfo")
    Call<UserInfoReponse> upload(@Part MultipartBody.Part uploadFile1,
                                 @Part MultipartBody.Part uploadFile2,
                                 @Part MultipartBody.Part uploadBiometric,
                                 @Query("uid") long uid,
                                 @Query("name") String name,
                                 @Query("mobile") String mobile,
                                 @Query("sex") String sex,
                                 @Query("birthday") String birthday,
                                 @Query("address") String address,
                                 @Query("certType") int certType,
                                 @Query("certNo") String certNo,
                                 @Query("faceVerifySource") String faceVerifySource);
}
