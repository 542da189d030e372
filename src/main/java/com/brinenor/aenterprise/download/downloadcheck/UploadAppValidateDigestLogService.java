/*
 * Retrofit endpoint that posts a digest validation log and returns a reply holding only retCode.
 */
package com.brinenor.aenterprise.download.downloadcheck;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadAppValidateDigestLogService {
    @POST("clerk/customer/uploadAppValidateDigestLog")
    Call<UploadAppValidateDigestLogResponse> uploadValidateDigestLog(@Body UploadAppValidateDigestLogRequest request);
}
