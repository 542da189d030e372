/*
 * Retrofit endpoint that posts the evidence and forensic ids to the customer path and returns the
 * stored digest.
 */
package com.brinenor.aenterprise.download.downloadcheck;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ValidateDigestService {
    @POST("clerk/customer/getValidateDigest")
    Call<ValidateDigestResponse> getValidateDigest(@Body ValidateDigestRequest request);
}
