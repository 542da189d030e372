/*
 * Posts a PersonnalListRequest body to users/busiMan/list and maps the reply to
 * PersonnalListResponse. The service name spells Personal, while the types spell Personnal.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.PersonnalListRequest;
import com.brinenor.aenterprise.ui.response.PersonnalListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//工作人员列表
public interface PersonalListService {
    @POST("users/busiMan/list")
    Call<PersonnalListResponse> getPersonalList(@Body PersonnalListRequest personnalListRequest);
}
