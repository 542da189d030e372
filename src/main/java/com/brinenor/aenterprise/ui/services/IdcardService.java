/*
 * Uploads one multipart file part, idcardFile, to users/idcardOcr and maps the result to
 * IdcardResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.IdcardResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IdcardService {
    @Multipart
    @POST("users/idcardOcr")
    Call<IdcardResponse> idcard(@Part MultipartBody.Part idcardFile);
}
