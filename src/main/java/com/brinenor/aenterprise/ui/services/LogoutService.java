/*
 * Declares a parameterless Retrofit GET to users/companyLogout and reads the reply as an
 * NtpTimeResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.NtpTimeResponse;

import retrofit2.Call;
import retrofit2.http.GET;

//退出
public interface LogoutService {
    @GET("users/companyLogout")
    Call<NtpTimeResponse> getlogout();
}
