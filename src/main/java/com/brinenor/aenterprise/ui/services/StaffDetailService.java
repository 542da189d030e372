/*
 * Posts a StaffDetailRequest body to users/busiMan/detail. The delete endpoint uses the same
 * request type, so changes to it affect both.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.StaffDetailRequest;
import com.brinenor.aenterprise.ui.response.StaffResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//工作人员详情
public interface StaffDetailService {
    @POST("users/busiMan/detail")
    Call<StaffResponse> getStaffDetail(@Body StaffDetailRequest staffDetailRequest);
}
