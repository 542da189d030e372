/*
 * Posts a RechargeRequest body to act/recharge/order and maps the reply to RechargeResponse.
 * act/recharge/query is a separate endpoint.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.RechargeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//充值下单
public interface RechargeService {
    @POST("act/recharge/order")
    Call<RechargeResponse> getrecharge(@Body RechargeRequest requestBean);
}
