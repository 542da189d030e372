/*
 * Posts a RelateRegisterRequest body to clerk/customer/relateRegister and maps the reply to
 * RelateRegisterResponse. The Call must be cloned to repeat it.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.RelateRegisterRequest;
import com.brinenor.aenterprise.ui.response.RelateRegisterResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RelateRegisterService {
    @POST("clerk/customer/relateRegister")
    Call<RelateRegisterResponse> relateRegister(@Body RelateRegisterRequest request);
}
