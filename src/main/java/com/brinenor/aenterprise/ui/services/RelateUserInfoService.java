/*
 * POSTs userName as a query parameter with an empty body. A null userName is left out of the URL.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.RelateUserInfoResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RelateUserInfoService {
    @POST("clerk/customer/getRelateUserInfo")
    Call<RelateUserInfoResponse> getrelateUserInfo(@Query("userName") String userName);
}
