/*
 * Declares a Retrofit POST to users/smsverify that carries the phone number as the mobile query
 * parameter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.SmsResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

//短信
public interface GSmsService {
    @POST("users/smsverify")
    Call<SmsResponse> getsmsverify(@Query("mobile") String mobile);
}
