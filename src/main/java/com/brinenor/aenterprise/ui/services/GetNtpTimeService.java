/*
 * Fetches common/ntpTime with a parameterless GET and maps the reply to NtpTimeResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.NtpTimeResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetNtpTimeService {
    @GET("common/ntpTime")
    Call<NtpTimeResponse> getntp();
}
