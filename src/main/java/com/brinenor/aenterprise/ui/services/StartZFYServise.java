/*
 * Posts a StartZFYRequest body to clerk/camera/startRecord and maps the reply to StartZFYResponse
 * through the Retrofit converter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.StartZFYRequest;
import com.brinenor.aenterprise.ui.response.StartZFYResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StartZFYServise {
    @POST("clerk/camera/startRecord")
    Call<StartZFYResponse> startzfy(@Body StartZFYRequest request);
}
