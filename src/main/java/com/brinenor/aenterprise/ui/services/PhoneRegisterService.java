/*
 * Posts a PhoneRegisterRequest body to users/register through the persionregister method and maps
 * the reply to PhoneRegisterResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.PhoneRegisterRequest;
import com.brinenor.aenterprise.ui.response.PhoneRegisterResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//注册
public interface PhoneRegisterService {
    @POST("users/register")
    Call<PhoneRegisterResponse> persionregister(@Body PhoneRegisterRequest phoneRegisterRequest);
}
