/*
 * Posts a GetZFYISRecordingRequest body to clerk/camera/getRecording and maps the reply to
 * GetZFYISRecordingReponse through the Retrofit converter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetZFYISRecordingRequest;
import com.brinenor.aenterprise.ui.response.GetZFYISRecordingReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetZFYISRecordingService {
    @POST("clerk/camera/getRecording")
    Call<GetZFYISRecordingReponse> getzfyisrecording(@Body GetZFYISRecordingRequest request);
}
