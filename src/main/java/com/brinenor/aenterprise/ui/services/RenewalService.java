/*
 * Declares a Retrofit POST to evidence/batch/pay that sends a RenewalRequest body and returns a
 * RenewalResponse call.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.RenewalRequest;
import com.brinenor.aenterprise.ui.response.RenewalResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RenewalService {
    @POST("evidence/batch/pay")
    Call<RenewalResponse> renewal(@Body RenewalRequest requestBean);

}
