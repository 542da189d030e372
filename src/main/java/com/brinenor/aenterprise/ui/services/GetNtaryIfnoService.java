/*
 * Declares a parameterless Retrofit GET to common/notary/info that returns a NotaryIfonResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.bean.NotaryIfonResponse;

import retrofit2.Call;
import retrofit2.http.GET;

//公证处
public interface GetNtaryIfnoService {
    @GET("common/notary/info")
    Call<NotaryIfonResponse> getnotaryinfo();
}
