/*
 * Declares a Retrofit POST to act/store/getActAccount. It sends requestBody as the HTTP body and
 * reads the reply into the GetActAccountResponse type.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetActAccountResponse;
import com.brinenor.aenterprise.ui.response.GetActAccountRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetActAccountServices {
    @POST("act/store/getActAccount")
    Call<GetActAccountResponse> getact(@Body GetActAccountRequest requestBody);
}
