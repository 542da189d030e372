/*
 * Posts a ResetPWByUsernameRequest body to users/resetPassword and expects only the shared
 * BaseResponse, with no endpoint-specific data in the reply.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ResetPWByUsernameRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//重置密码
public interface ResetPWByUsernameService {
    @POST("users/resetPassword")
    Call<BaseResponse> reSetPassWord(@Body ResetPWByUsernameRequest resetPWByUsernameRequest);
}
