/*
 * Declares a parameterless Retrofit POST to users/companyLogout that returns a LogoutAllResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.LogoutAllResponse;

import retrofit2.Call;
import retrofit2.http.POST;

public interface LogoutAllService {
    @POST("users/companyLogout")
    Call<LogoutAllResponse> getLogout();
}
