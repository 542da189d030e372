/*
 * POSTs with an empty body. uid, tableId and forensicId are primitives, so all three always appear
 * in the query string, zero included.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.DownloadFamilyTableResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DownloadFamilyTableService {
    @POST("clerk/customer/downloadFamilyTable")
    Call<DownloadFamilyTableResponse> downloadFamilyTable(@Query("uid") long uid, @Query("tableId") int tableId, @Query("forensicId") long forensicId);
}
