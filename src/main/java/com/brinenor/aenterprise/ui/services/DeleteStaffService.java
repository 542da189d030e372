/*
 * Posts a StaffDetailRequest, the same body type the staff detail endpoint takes, to
 * users/busiMan/delete and expects only BaseResponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.StaffDetailRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//删除工作人员
public interface DeleteStaffService {
    @POST("users/busiMan/delete")
    Call<BaseResponse> deleteStaff(@Body StaffDetailRequest staffDetailRequest);
}
