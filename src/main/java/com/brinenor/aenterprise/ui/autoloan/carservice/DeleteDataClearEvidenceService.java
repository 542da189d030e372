/*
 * Retrofit declaration of one POST call to the clerk/customer
 * deleteDataClearExpireForensicEvidence path, sending a
 * DeleteDataClearExpireForensicEvidenceRequest as the body and reading a BaseResponse.
 */
package com.brinenor.aenterprise.ui.autoloan.carservice;

import com.brinenor.aenterprise.ui.request.DeleteDataClearExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeleteDataClearEvidenceService {

    @POST("clerk/customer/deleteDataClearExpireForensicEvidence")
    Call<BaseResponse> dataclearEvidence(@Body DeleteDataClearExpireForensicEvidenceRequest evidenceRequest);
}
