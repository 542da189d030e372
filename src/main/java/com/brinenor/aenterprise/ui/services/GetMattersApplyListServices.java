/*
 * Posts a GetMattersApplyListRequest body to clerk/customer/getMattersApplyList. Its response type
 * is shared with the expiring-evidence endpoint, so a change to GetMattersApplyListResponse
 * affects both.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.response.GetMattersApplyListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//事项（证据包）列表
public interface GetMattersApplyListServices {
    @POST("clerk/customer/getMattersApplyList")
    Call<GetMattersApplyListResponse> getMattersApplyList(@Body GetMattersApplyListRequest requestBean);
}
