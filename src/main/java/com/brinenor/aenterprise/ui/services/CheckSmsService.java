/*
 * Posts a CheckSmsRequest to sms/checkMobile. Its reply reuses the GetSmsReponse type that the
 * verification-code endpoint also returns.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.CheckSmsRequest;
import com.brinenor.aenterprise.ui.response.GetSmsReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//检查手机号是否已注册
public interface CheckSmsService {
    @POST("sms/checkMobile")
    Call<GetSmsReponse> getsms(@Body CheckSmsRequest checkSmsRequest);
}
