/*
 * Retrofit declaration of one POST that sends a StopZFYRequest body to the camera stop-record
 * endpoint and returns a StopZFYReponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.StopZFYRequest;
import com.brinenor.aenterprise.ui.response.StopZFYReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StopZFYServices {
    @POST("clerk/camera/stopRecord")
    Call<StopZFYReponse> stopzfy(@Body StopZFYRequest request);
}
