/*
 * Posts an InquiryPersonListRequest body to notaryAction/getInquiryPersonList and returns
 * InquiryPersonListResponse. This path sits outside the clerk/customer path that the other person
 * endpoints use.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.InquiryPersonListRequest;
import com.brinenor.aenterprise.ui.response.InquiryPersonListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InquiryPersonListService {
    @POST("notaryAction/getInquiryPersonList")
    Call<InquiryPersonListResponse> getInquiryPersonList(@Body InquiryPersonListRequest request);
}
