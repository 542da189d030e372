/*
 * Declares a Retrofit POST to clerk/customer/dataStatusExpireForensicEvidence that sends a
 * DirectlyBackRequest as the body and yields a DirectlyBackResponse call.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.DirectlyBackRequest;
import com.brinenor.aenterprise.ui.response.DirectlyBackResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DirectlyBackService {
        @POST("clerk/customer/dataStatusExpireForensicEvidence")
        Call<DirectlyBackResponse> directly(@Body DirectlyBackRequest directlyBackRequest);
}
