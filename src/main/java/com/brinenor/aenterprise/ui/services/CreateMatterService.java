/*
 * Posts a CreateMattersRequest body to clerk/customer/createMatters. Its reply type,
 * MattersResponse, differs from the MattersInfoResponse of the detail endpoint.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.response.MattersResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CreateMatterService {
    @POST("clerk/customer/createMatters")
    Call<MattersResponse> createMatter(@Body CreateMattersRequest request);
}
