/*
 * Declares a Retrofit POST to users/notification that sends the int user id as query parameter
 * uid.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.NotificationReponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

//通知
public interface NotificationService {
   @POST("users/notification")
    Call<NotificationReponse> notification(@Query("uid") int uid);
}
