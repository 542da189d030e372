/*
 * Posts an AssestResquest body to act/asset/info, and the Retrofit instance's converter turns the
 * reply into AssestInfoResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//账户资产信息
public interface AssestInfoService {
    @POST("act/asset/info")
    Call<AssestInfoResponse> getassetInfo(@Body AssestResquest requestBean);
}
