/*
 * Declares one multipart POST that adds a related person to a forensic record. Two file parts go
 * in the body and every person field goes in the URL query. It returns the same AddRoleResponse
 * type that the role endpoints use.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.AddRoleResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AddelatePersonService {
    /**
     * Here forensicId is a long, unlike the int in the role endpoints. tableId and certType are
     * primitives and are always sent, so 0 goes out when no table applies. Retrofit drops null
     * String fields such as deathDate or remark from the URL.
     */
    @Multipart
    @POST("clerk/customer/addRelatePerson")
    Call<AddRoleResponse> addRelatePerson(@Part MultipartBody.Part uploadFile1,
                                          @Part MultipartBody.Part uploadFile2,
                                          @Query("forensicId") long forensicId,
                                          @Query("mobile") String mobile,
                                          @Query("name") String name,
                                          @Query("certType") int certType,
                                          @Query("certNo") String certNo,
                                          @Query("certAddress") String certAddress,
                                          @Query("homeAddress") String homeAddress,
                                          @Query("relateName") String relateName,
                                          @Query("aliveFlag") String aliveFlag,
                                          @Query("benefitFlag") String benefitFlag,
                                          @Query("createTableFlag") String createTableFlag,
                                          @Query("remark") String remark,
                                          @Query("tableId") int tableId,
                                          @Query("deathDate") String deathDate);
}
