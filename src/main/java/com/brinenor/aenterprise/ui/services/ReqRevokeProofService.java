/*
 * Posts a ReqRevokeProofRequest body to proof/reqRevokeProof, which is distinct from
 * proof/revokeProof, and maps the reply to ReqRevokeProofResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ReqRevokeProofRequest;
import com.brinenor.aenterprise.ui.response.ReqRevokeProofResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReqRevokeProofService {
    @POST("proof/reqRevokeProof")
    Call<ReqRevokeProofResponse> reqRevokeProof(@Body ReqRevokeProofRequest request);
}
