/*
 * Posts a GetZFYlistRequest body to clerk/camera/getUserCameraList and maps the reply to
 * GetZFYlISTResponse through the Retrofit converter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetZFYlistRequest;
import com.brinenor.aenterprise.ui.response.GetZFYlISTResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetZFYListServise {
    @POST("clerk/camera/getUserCameraList")
    Call<GetZFYlISTResponse> getzfylist(@Body GetZFYlistRequest request);
}
