/*
 * Uploads one multipart file part, buslicFile, to users/busiLicOcr and maps the reply to
 * AdministratorResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.AdministratorResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AdministratorService {
    @Multipart
    @POST("users/busiLicOcr")
    Call<AdministratorResponse> adminEnroll(@Part MultipartBody.Part buslicFile);
}
