/*
 * Posts a LoginRequest body to users/login. The reply type, LoginResponse, lives in the bean
 * package rather than ui.response.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.ui.request.LoginRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//登录
public interface LoginService {
    @POST("users/login")
    Call<LoginResponse> getLogin(@Body LoginRequest loginRequest);
}
