/*
 * Looks up accounts by real name with a POST that has no body; its only input is the realName
 * query parameter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.TestmentObtainersResoponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TestmentsearchObtainerService {
    @POST("clerk/customer/queryUsernameByRealname")
    Call<TestmentObtainersResoponse> searchObtainer(@Query("realName") String realName);
}
