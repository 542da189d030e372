/*
 * Declares a Retrofit POST to act/store/approval. The ApprovalRequest is sent as the request body,
 * and the reply is read as an ApprovalResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ApprovalRequest;
import com.brinenor.aenterprise.ui.response.ApprovalResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApprovalServices {
    @POST("act/store/approval")
    Call<ApprovalResponse> approval(@Body ApprovalRequest requestBean);
}
