/*
 * Declares a Retrofit POST to users/smscheck. It sends the SmsCheckRequest as the body and yields
 * an SmsCheckResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.SmsCheckRequest;
import com.brinenor.aenterprise.ui.response.SmsCheckResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//短信验证
public interface GetSmsCheckService {
    @POST("users/smscheck")
    Call<SmsCheckResponse> SmsCheck(@Body SmsCheckRequest checkBody);
}
