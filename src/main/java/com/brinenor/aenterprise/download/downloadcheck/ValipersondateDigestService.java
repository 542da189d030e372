/*
 * Does the same digest lookup as ValidateDigestService, but on the person path with its own
 * request type.
 */
package com.brinenor.aenterprise.download.downloadcheck;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ValipersondateDigestService {
    @POST("clerk/person/getValidateDigest")
    Call<ValidateDigestResponse> getPersonValidateDigest(@Body ValiPersondateDigestRequest request);
}
