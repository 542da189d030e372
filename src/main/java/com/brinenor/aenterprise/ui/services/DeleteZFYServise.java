/*
 * Posts a DelteZFYRequest body to clerk/camera/deleteUserCamera and maps the reply to
 * DeltetZFYReponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.DelteZFYRequest;
import com.brinenor.aenterprise.ui.response.DeltetZFYReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeleteZFYServise {
    @POST("clerk/camera/deleteUserCamera")
    Call<DeltetZFYReponse> deletezfy(@Body DelteZFYRequest request);
}
