/*
 * Declares a multipart Retrofit POST to dataFile/upLoadFileNew that sends one MultipartBody.Part
 * per call. The file path, file size, file name, forensic id and eUid go in the query string
 * together with slice details: total count, slice size, slice MD5 and current slice.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.upload.UploadResult;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadFileServices {
    /**
     * Two Java names differ from their wire names: sliceCount is sent as sliceAmount and
     * currentSlices as currentSlice.
     */
    @Multipart
    @POST("dataFile/upLoadFileNew")
    Call<UploadResult> upload(@Part MultipartBody.Part file,
                            @Query("filePath") String filePath,
                            @Query("fileSize") String fileSize,
                            @Query("sliceAmount") long sliceCount,
                            @Query("sliceSize") String sliceSize,
                            @Query("sliceMd5") String sliceMd5,
                            @Query("currentSlice") long currentSlices,
                            @Query("fileName") String fileName,
                            @Query("forensicId") String forensicId,
                            @Query("eUid") String eUid
    );
}
