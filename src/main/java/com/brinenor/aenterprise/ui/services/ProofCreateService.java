/*
 * Posts a ProofCreateRequest body to proof/createProof and maps the reply to ProofCreateReponse,
 * one request per Call.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ProofCreateRequest;
import com.brinenor.aenterprise.ui.response.ProofCreateReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProofCreateService {
    @POST("proof/createProof")
    Call<ProofCreateReponse> createProof(@Body ProofCreateRequest request);
}
