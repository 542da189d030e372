/*
 * Posts a RenewYzRequest body to clerk/customer/renewYz and maps the reply to RenewYzResponse
 * through the Retrofit converter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.RenewYzRequest;
import com.brinenor.aenterprise.ui.response.RenewYzResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RenewYZService {
    @POST("clerk/customer/renewYz")
    Call<RenewYzResponse> getRenewYz(@Body RenewYzRequest request);
}
