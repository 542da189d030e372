/*
 * POSTs uid as a query with an empty body. The reply is converted straight into an ArrayList, with
 * no wrapper response object.
 */
package com.brinenor.aenterprise.ui.services;

import java.util.ArrayList;

import com.brinenor.aenterprise.ui.response.GetlistProWitness;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetlistProWitnesstServices {
    @POST("clerk/customer/listProWitness")
    Call<ArrayList<GetlistProWitness>> getlistProWitness(@Query("uid") long uid);
}
