/*
 * Declares a Retrofit POST to clerk/customer/getStoreLetterByForensicId. The
 * GetStoreLetterByForensicIdResquest goes in the body, and the reply is parsed as a
 * StoreListResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetStoreLetterByForensicIdResquest;
import com.brinenor.aenterprise.ui.response.StoreListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetStoreLetterByForensicIdService {
    @POST("clerk/customer/getStoreLetterByForensicId")
    Call<StoreListResponse> getStoreLetter(@Body GetStoreLetterByForensicIdResquest requestBean);
}
