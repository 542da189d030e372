/*
 * Retrofit endpoints that register a party of a matter on the server. The two multipart methods
 * upload identity images as body parts, plus a business licence for a company, while every text
 * field goes in the query string. addParty sends text only. All three return AddRoleResponse,
 * which AddPersonPresenter and AddPersonComPresenter pass unchanged to their views.
 */
package com.brinenor.aenterprise.ui.autoloan.carservice;

import com.brinenor.aenterprise.ui.response.AddRoleResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/** Adds a person or a company as a party of a matter. */
public interface AddPersonService {
    @Multipart
    @POST("clerk/customer/addRole")
    Call<AddRoleResponse> addPerson(@Part MultipartBody.Part uploadFile1,
                                    @Part MultipartBody.Part uploadFile2,
                                    @Part MultipartBody.Part uploadBiometric,
                                    @Query("uid") long uid,
                                    @Query("forensicId") long forensicId,
                                    @Query("role") String role,
                                    @Query("certNo") String certNo,
                                    @Query("mobile") String mobile,
                                    @Query("name") String name,
                                    @Query("sex") String sex,
                                    @Query("birthday") String birthday,
                                    @Query("certAddress") String certAddress,
                                    @Query("certType") int certType,
                                    @Query("nation") String nation,
                                    @Query("validity") String validity,
                                    @Query("issuingAuthority") String issuingAuthority,
                                    @Query("infoSource") String infoSource);

    /**
     * Company variant: it adds busiLicFile and companyName and drops nation, validity and
     * issuingAuthority. AddPersonComPresenter passes its address argument as certAddress, and
     * certType is sent as a decimal integer.
     */
    @Multipart
    @POST("clerk/customer/addRoleCompany")
    Call<AddRoleResponse> addPersonCom(@Part MultipartBody.Part uploadFile1,
                                       @Part MultipartBody.Part uploadFile2,
                                       @Part MultipartBody.Part uploadBiometric,
                                       @Part MultipartBody.Part busiLicFile,
                                       @Query("companyName") String companyName,
                                       @Query("uid") long uid,
                                       @Query("forensicId") long forensicId,
                                       @Query("role") String role,
                                       @Query("certNo") String certNo,
                                       @Query("mobile") String mobile,
                                       @Query("name") String name,
                                       @Query("sex") String sex,
                                       @Query("birthday") String birthday,
                                       @Query("certAddress") String certAddress,
                                       @Query("certType") int certType,
                                       @Query("infoSource") String infoSource);

    /** A real-estate party typed in by hand (no images): role 1 buyer, 2 seller, 3 entrusting, 4 entrusted. */
    @POST("clerk/customer/addBdcParticipator")
    Call<AddRoleResponse> addParty(@Query("uid") long uid,
                                   @Query("forensicId") long forensicId,
                                   @Query("role") String role,
                                   @Query("certNo") String certNo,
                                   @Query("mobile") String mobile,
                                   @Query("name") String name);
}
