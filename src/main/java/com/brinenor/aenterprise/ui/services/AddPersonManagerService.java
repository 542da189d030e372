/*
 * Retrofit interface that POSTs an AddPersonManagerRequest as the request body to
 * users/busiMan/add and returns a Call for a BaseResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.AddPersonManagerRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//添加工作人员
public interface AddPersonManagerService {
    @POST("users/busiMan/add")
    Call<BaseResponse> addBusiMan(@Body AddPersonManagerRequest addPersonManagerRequest);
}
