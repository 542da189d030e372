/*
 * Looks up one related person by POSTing its id as a query parameter with an empty body.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.FindRelatePersonResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FindRelateService {
    @POST("clerk/customer/findRelatePerson")
    Call<FindRelatePersonResponse> findRelatePerson(@Query("id") long id);
}
