/*
 * Posts a SearchObtainerRequest body to clerk/customer/searchObtainer and maps the reply to
 * SearchObtainerResponse. Each Call executes once.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.SearchObtainerRequest;
import com.brinenor.aenterprise.ui.response.SearchObtainerResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchObtainerService {
    @POST("clerk/customer/searchObtainer")
    Call<SearchObtainerResponse> getSearchObtainer(@Body SearchObtainerRequest request);
}
