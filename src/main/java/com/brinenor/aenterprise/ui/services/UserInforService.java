/*
 * Retrofit POST that sends a UserInforResquest body to users/info and parses the reply directly
 * into the UserInfor bean.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.bean.UserInfor;
import com.brinenor.aenterprise.ui.request.UserInforResquest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//用户信息
public interface UserInforService {
    @POST("users/info")
    Call<UserInfor> getUserInfor(@Body UserInforResquest userInforResquest);
}
