/*
 * Sends an ApplyRequest as the POST body to czusr/mobile/apply and maps the reply to
 * ApplyResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ApplyRequest;
import com.brinenor.aenterprise.ui.response.ApplyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApplyService {
    @POST("czusr/mobile/apply")
    Call<ApplyResponse> getapply(@Body ApplyRequest request);
}
