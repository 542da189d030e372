/*
 * Retrofit POST whose UsableModeRequest body selects the released model list; the instance's
 * converter parses the reply into a UsableModeResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.response.UsableModeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//获取已发布的可用业务模型
public interface UsableModeService {
    @POST("clerk/customer/getReleasedModelList")
    Call<UsableModeResponse> getReleasedModelList(@Body UsableModeRequest usableModeRequest);
}
