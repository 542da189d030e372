/*
 * Both POST endpoints return the same OpenServiceRponse type. act/pricePackage/list takes an
 * OpenServiceRequest body, while act/pricePackage/record takes no arguments and sends an empty
 * body.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.OpenServiceRequest;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//服务套餐
public interface OpenServiceService {
    @POST("act/pricePackage/list")
    Call<OpenServiceRponse> getOpenservice(@Body OpenServiceRequest requestBean);

    //移动录音资费套餐
    @POST("act/pricePackage/record")
    Call<OpenServiceRponse> getOpenYDLYservice();
}
