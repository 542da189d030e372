/*
 * POSTs the idCard string as a query parameter with an empty body. A null value is left out of the
 * URL.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.IdcardInfoResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IDcardInfoService {
    @POST("clerk/customer/getIdcardInfo")
    Call<IdcardInfoResponse> getIDcardInfo(@Query("idCard") String idCard);
}
