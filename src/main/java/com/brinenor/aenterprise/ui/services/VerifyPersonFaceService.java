/*
 * Retrofit multipart POST with one biometric file part; the person and evidence-package
 * identifiers and the verification source travel as query parameters.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface VerifyPersonFaceService {
    /**
     * personInfoId is a primitive long, so it is always sent; Retrofit drops null String arguments
     * from the URL.
     */
    @Multipart
    @POST("clerk/customer/verifyPersonFace")
    Call<VerifyPersonFaceResopnse> verifyPersonFace(@Part MultipartBody.Part biometricFile,
                                                    @Query("personDID") String personDID,
                                                    @Query("faceVerifySource") String faceVerifySource,
                                                    @Query("personInfoId") long personInfoId,
                                                    @Query("evidencePackageUUID") String evidencePackageUUID);
}
