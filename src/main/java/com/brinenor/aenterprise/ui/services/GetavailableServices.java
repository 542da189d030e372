/*
 * Posts a GetavailableRequest body to clerk/customer/getAvailablePhonex, and the Retrofit
 * instance's converter turns the reply into GetavailableReponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetavailableRequest;
import com.brinenor.aenterprise.ui.response.GetavailableReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//移动录音：获取可用副号
public interface GetavailableServices {
    @POST("clerk/customer/getAvailablePhonex")
    Call<GetavailableReponse> getavailable(@Body GetavailableRequest getavailableRequest);
}
