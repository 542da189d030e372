/*
 * Declares a Retrofit POST to evidence/batch/expectPay. The BatchExpectPayRequest travels as the
 * request body, and the reply is parsed as an ExpectPayResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.BatchExpectPayRequest;
import com.brinenor.aenterprise.ui.response.ExpectPayResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BratchExpectPayService {
    @POST("evidence/batch/expectPay")
    Call<ExpectPayResponse> batchexpectPay(@Body BatchExpectPayRequest batchExpectPayRequest);

}
