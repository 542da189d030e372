/*
 * Retrofit interface that POSTs an ActivateAccountRequest as the body to users/activateAccount,
 * relative to the client's base URL, and yields a Call for a BaseResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ActivateAccountRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivateAccountService {
    @POST("users/activateAccount")
    Call<BaseResponse> activateAccount(@Body ActivateAccountRequest request);
}
