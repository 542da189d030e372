/*
 * Posts an AddZFYRequest body, serialized by the Retrofit converter, to clerk/camera/addUserCamera
 * and maps the reply to AddZFYReponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.AddZFYRequest;
import com.brinenor.aenterprise.ui.response.AddZFYReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddZFYServise {
    @POST("clerk/camera/addUserCamera")
    Call<AddZFYReponse> addzfy(@Body AddZFYRequest request);
}
