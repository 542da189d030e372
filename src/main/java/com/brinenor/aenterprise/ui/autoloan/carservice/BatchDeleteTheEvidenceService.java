/*
 * Retrofit declaration of one POST call to the clerk/customer deleteExpireForensicEvidence path,
 * sending a DeleteExpireForensicEvidenceRequest as the body and reading a BaseResponse.
 */
package com.brinenor.aenterprise.ui.autoloan.carservice;

import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BatchDeleteTheEvidenceService {
    @POST("clerk/customer/deleteExpireForensicEvidence")
    Call<BaseResponse> dbatcheleteTheEvidence(@Body DeleteExpireForensicEvidenceRequest evidenceRequest);
}
