/*
 * Posts a ConnectZFYRequest body to clerk/camera/connect. The returned Call runs once and must be
 * cloned to retry.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ConnectZFYRequest;
import com.brinenor.aenterprise.ui.response.ConnectZFYReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConnectZFYServise {
    @POST("clerk/camera/connect")
    Call<ConnectZFYReponse> connectzfy(@Body ConnectZFYRequest request);
}
