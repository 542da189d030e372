/*
 * Deletes a related person by POSTing its id as a query parameter, with an empty body, to
 * clerk/customer/deleteRelatePerson.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.DelRelatePersonResopnse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeleteRelateService {
    @POST("clerk/customer/deleteRelatePerson")
    Call<DelRelatePersonResopnse> deleteRelateService(@Query("id") long id);
}
