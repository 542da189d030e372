/*
 * POSTs userName as a query parameter with an empty body to sms/verifycodeByUserName and maps the
 * reply to SmsByUserNameResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.SmsByUserNameResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

//按用户名发送短信验证码
public interface SmsByUserNameService {
    @POST("sms/verifycodeByUserName")
    Call<SmsByUserNameResponse> getSmsByUserName(@Query("userName") String userName);
}
