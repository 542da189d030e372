/*
 * Posts a GetTimeSignRequest body to clerk/customer/getTimeSign and maps the reply to
 * GetTimeSignReponse. Each returned Call runs only once.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetTimeSignServise {
    @POST("clerk/customer/getTimeSign")
    Call<GetTimeSignReponse> getTimeSign(@Body GetTimeSignRequest request);
}
