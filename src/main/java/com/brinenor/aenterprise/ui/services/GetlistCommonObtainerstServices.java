/*
 * Posts a CommonObtainersRequest, a type kept in the response package, as the body of
 * clerk/customer/listCommonObtainers and returns CommonObtainersResoponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.CommonObtainersRequest;
import com.brinenor.aenterprise.ui.response.CommonObtainersResoponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetlistCommonObtainerstServices {
    @POST("clerk/customer/listCommonObtainers")
    Call<CommonObtainersResoponse> getlist(@Body CommonObtainersRequest request);
}
