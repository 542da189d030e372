/*
 * Posts a ConfirmNotifyRequest body to users/confirmNotify and expects only the shared
 * BaseResponse, with no endpoint-specific data.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ConfirmNotifyRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//确认通知
public interface ConfirmNotifyService {
    @POST("users/confirmNotify")
    Call<BaseResponse> confirmNotify(@Body ConfirmNotifyRequest confirmNotifyRequest);
}
