/*
 * Posts a RechargeQueryRequest body to act/recharge/query, next to the act/recharge/order
 * endpoint, and maps the reply to RechargeQueryResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.RechargeQueryRequest;
import com.brinenor.aenterprise.ui.response.RechargeQueryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RechargeQueryService {
    @POST("act/recharge/query")
    Call<RechargeQueryResponse> rechargeQuery(@Body RechargeQueryRequest request);
}
