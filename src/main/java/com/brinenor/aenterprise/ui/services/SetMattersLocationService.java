/*
 * POSTs an empty body to clerk/customer/setMattersLocation with id, longitude, latitude and
 * detailAddress in the query string. The method is called register. id and the two doubles are
 * primitives and are always sent, while a null detailAddress is dropped.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.SetMattersLocationReponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SetMattersLocationService {
    @POST("clerk/customer/setMattersLocation")
    Call<SetMattersLocationReponse> register(@Query("id") long id,
                                             @Query("longitude") double longitude,
                                             @Query("latitude") double latitude,
                                             @Query("detailAddress") String detailAddress);
}
