/*
 * Posts a SetDefaultZFYRequest body to clerk/camera/setDefaultCamera and maps the reply to
 * SetDefaultZFYReponse through the Retrofit converter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.SetDefaultZFYRequest;
import com.brinenor.aenterprise.ui.response.SetDefaultZFYReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SetDefaultZFYServise {
    @POST("clerk/camera/setDefaultCamera")
    Call<SetDefaultZFYReponse> setdefaultzfy(@Body SetDefaultZFYRequest request);
}
