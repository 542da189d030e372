/*
 * GETs common/version with notaryCode in the query string. A null code is left out of the URL.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.bean.CZversionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

//服务端版本
public interface GeUpdateAppService {
    @GET("common/version")
    Call<CZversionResponse> getupdate(@Query("notaryCode") String notaryCode);
}
