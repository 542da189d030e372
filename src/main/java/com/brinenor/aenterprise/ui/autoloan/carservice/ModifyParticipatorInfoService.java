/*
 * Two endpoints that change an existing party, keyed by personInfoId instead of forensicId. The
 * multipart one replaces images and sends its text fields as query parameters. The NoFile one
 * sends a ModifyParticipatorInfoRequest as the request body.
 */
package com.brinenor.aenterprise.ui.autoloan.carservice;

import com.brinenor.aenterprise.ui.request.ModifyParticipatorInfoRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/** Changes a party of a car-loan matter, with new images or without. */
public interface ModifyParticipatorInfoService {
    /**
     * ModifyParticipatorInfoPresenter calls this by position, so reordering these adjacent String
     * parameters sends values under the wrong names. Unlike in the add calls, personInfoId is an
     * int, not a long.
     */
    @Multipart
    @POST("clerk/customer/modifyParticipatorInfo")
    Call<BaseResponse> modifyParticipator(@Part MultipartBody.Part uploadFile1,
                                          @Part MultipartBody.Part uploadFile2,
                                          @Part MultipartBody.Part uploadBiometric,
                                          @Part MultipartBody.Part busiLicFile,
                                          @Query("companyName") String companyName,
                                          @Query("uid") long uid,
                                          @Query("personInfoId") int personInfoId,
                                          @Query("role") String role,
                                          @Query("certNo") String certNo,
                                          @Query("mobile") String mobile,
                                          @Query("name") String name,
                                          @Query("sex") String sex,
                                          @Query("birthday") String birthday,
                                          @Query("certAddress") String certAddress,
                                          @Query("certType") int certType,
                                          @Query("personType") String personType);

    /**
     * With no images, the client's converter turns the whole request object into the body, so the
     * field names of ModifyParticipatorInfoRequest decide what the server receives.
     */
    @POST("clerk/customer/modifyParticipatorInfoNoFile")
    Call<BaseResponse> modifyParticipatorNoFile(@Body ModifyParticipatorInfoRequest request);
}
