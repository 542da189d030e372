/*
 * Declares two Retrofit multipart POST endpoints that register a role on a forensic record. Each
 * one sends three file parts in the body and puts the person's details in URL query parameters.
 * The two calls share most parameters: the professional variant drops homeAddress and adds a
 * userId. Callers build the interface through a Retrofit instance, which resolves these relative
 * paths against its base URL. A returned Call runs only once, so clone it to retry.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.AddRoleResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AddRoleService {
    @Multipart
    @POST("clerk/customer/addWitnessRole")
    Call<AddRoleResponse> addWitnessRole(@Part MultipartBody.Part uploadFile1,
                                         @Part MultipartBody.Part uploadFile2,
                                         @Part MultipartBody.Part uploadBiometric,
                                         @Query("uid") long uid,
                                         @Query("forensicId") int forensicId,
                                         @Query("role") String role,
                                         @Query("certNo") String certNo,
                                         @Query("mobile") String mobile,
                                         @Query("name") String name,
                                         @Query("sex") String sex,
                                         @Query("birthday") String birthday,
                                         @Query("certAddress") String certAddress,
                                         @Query("homeAddress") String homeAddress,
                                         @Query("certType") int certType,
                                         @Query("nation") String nation,
                                         @Query("validity") String validity,
                                         @Query("issuingAuthority") String issuingAuthority,
                                         @Query("infoSource") String infoSource,
                                         @Query("companyName") String companyName,
                                         @Query("witnessType") String witnessType,
                                         @Query("faceSource") String faceSource);

    /**
     * The body layout matches addWitnessRole. The differences are the missing homeAddress and the
     * extra userId query. Both uid and userId are long primitives, so both always appear in the
     * URL, even when they are zero.
     */
    @Multipart
    @POST("clerk/customer/addProfessionalWitnessRole")
    Call<AddRoleResponse> addProfessionalWitnessRole(@Part MultipartBody.Part uploadFile1,
                                                     @Part MultipartBody.Part uploadFile2,
                                                     @Part MultipartBody.Part uploadBiometric,
                                                     @Query("uid") long uid,
                                                     @Query("forensicId") int forensicId,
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
                                                     @Query("infoSource") String infoSource,
                                                     @Query("companyName") String companyName,
                                                     @Query("witnessType") String witnessType,
                                                     @Query("userId") long userId,
                                                     @Query("faceSource") String faceSource);
}
