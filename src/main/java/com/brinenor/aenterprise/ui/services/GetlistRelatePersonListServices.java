/*
 * POSTs uid and forensicId as queries with an empty body. Both are primitives and are always sent,
 * and the reply is converted straight into an ArrayList.
 */
package com.brinenor.aenterprise.ui.services;

import java.util.ArrayList;

import com.brinenor.aenterprise.ui.response.GetlistRelatePerson;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetlistRelatePersonListServices {
    @POST("clerk/customer/listRelatePerson")
    Call<ArrayList<GetlistRelatePerson>> getlistRelate(@Query("uid") long uid, @Query("forensicId") long forensicId);
}
