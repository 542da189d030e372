/*
 * POSTs code as a query parameter with an empty body to notaryAction/getNotaryByCode. A null code
 * is dropped from the URL.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.NotarialResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

//扫码获取公证处配置
public interface NotarialConfigService {
    @POST("notaryAction/getNotaryByCode")
    Call<NotarialResponse> getNotarialResult(@Query("code") String code);
}
