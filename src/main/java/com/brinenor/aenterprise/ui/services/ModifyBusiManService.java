/*
 * Posts a ModifyBusiManRequest body to users/busiMan/modify and expects only the shared
 * BaseResponse, with no endpoint-specific payload.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ModifyBusiManRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//修改工作人员信息
public interface ModifyBusiManService {
    @POST("users/busiMan/modify")
    Call<BaseResponse> modifyBusiMan(@Body ModifyBusiManRequest modifyBusiManRequest);
}
