/*
 * Posts an AssetFlowRequest body to act/asset/flow and returns a Call that yields
 * AssetFlowResponse once it is executed or enqueued.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.AssetFlowRequest;
import com.brinenor.aenterprise.ui.response.AssetFlowResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//账户流水
public interface AssetFlowService {
    @POST("act/asset/flow")
    Call<AssetFlowResponse> getAssetFlow(@Body AssetFlowRequest requestBean);
}
