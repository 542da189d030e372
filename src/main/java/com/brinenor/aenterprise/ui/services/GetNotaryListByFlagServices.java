/*
 * Declares two Retrofit POSTs to the same notaryAction/getNotaryListByFlag endpoint, both sending
 * longitude and then latitude as query parameters.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.GetNotaryListByFlagReponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetNotaryListByFlagServices {
    @POST("notaryAction/getNotaryListByFlag")
    Call<GetNotaryListByFlagReponse> getnotaryListByflat(@Query("longitude") double longitude,@Query("latitude") double latitude,@Query("flag") int flag);

    /**
     * This call hits the same endpoint without the flag parameter, so the request carries no flag
     * at all.
     */
    @POST("notaryAction/getNotaryListByFlag")
    Call<GetNotaryListByFlagReponse> getnotaryList(@Query("longitude") double longitude,@Query("latitude") double latitude);

}
