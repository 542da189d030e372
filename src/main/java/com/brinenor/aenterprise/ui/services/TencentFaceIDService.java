/*
 * Retrofit declaration of one POST that sends a TencentFaceSign body to users/getTencentOcrSign
 * and yields a TencentFaceSignResponse through the instance's converter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.TencentFaceSign;
import com.brinenor.aenterprise.ui.response.TencentFaceSignResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TencentFaceIDService {
    @POST("users/getTencentOcrSign")
    Call<TencentFaceSignResponse> getTencentFaceID(@Body TencentFaceSign request);
}
