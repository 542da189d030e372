/*
 * Posts a ProofRevokeRequest body to proof/revokeProof. proof/reqRevokeProof is a separate
 * endpoint with its own request type.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ProofRevokeRequest;
import com.brinenor.aenterprise.ui.response.ProofRevokeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//撤销申办
public interface ProofRevokeService {
    @POST("proof/revokeProof")
    Call<ProofRevokeResponse> proofRevoke(@Body ProofRevokeRequest proofRevokeRequest);
}
