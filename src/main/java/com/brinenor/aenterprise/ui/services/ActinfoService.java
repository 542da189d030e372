/*
 * Declares a Retrofit POST to bus/act/info that passes the user id as query parameter userId.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.ActinfoResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActinfoService {
    @POST("bus/act/info")
    Call<ActinfoResponse> actinfo(@Query("userId") long uid);
}
