/*
 * Posts a GetSmsRequest, imported from the response package, to sms/verifycode. The reply type is
 * shared with the mobile-check endpoint.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.GetSmsReponse;
import com.brinenor.aenterprise.ui.response.GetSmsRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//发送短信验证码
public interface GetSmsService {
    @POST("sms/verifycode")
    Call<GetSmsReponse> getsms(@Body GetSmsRequest getSmsRequest);
}
