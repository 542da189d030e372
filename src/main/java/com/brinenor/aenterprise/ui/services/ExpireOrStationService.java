/*
 * Posts an ExpireOrStationRequest to clerk/customer/getExpireForensicEvidenceList. It reuses
 * GetMattersApplyListResponse, so the reply is parsed with the same type as the matters list.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ExpireOrStationRequest;
import com.brinenor.aenterprise.ui.response.GetMattersApplyListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//即将到期 / 回收站的证据
public interface ExpireOrStationService {
    @POST("clerk/customer/getExpireForensicEvidenceList")
    Call<GetMattersApplyListResponse> getExpireFor(@Body ExpireOrStationRequest requestBean);
}
