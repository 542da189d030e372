/*
 * Declares a Retrofit POST to sms/verifycodeNew. It sends a SmsLoginCheckByUserNameRequest as the
 * body and parses the reply as a GetSmsReponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.SmsLoginCheckByUserNameRequest;
import com.brinenor.aenterprise.ui.response.GetSmsReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmsLoginCheckByUserNameService {
    @POST("sms/verifycodeNew")
    Call<GetSmsReponse> getSmsByUserName(@Body SmsLoginCheckByUserNameRequest smsLoginCheckByUserNameRequest);

}
