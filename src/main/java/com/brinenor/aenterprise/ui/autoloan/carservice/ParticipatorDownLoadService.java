/*
 * GET endpoint that streams the evidence file identified by evidenceId and fileName.
 */
package com.brinenor.aenterprise.ui.autoloan.carservice;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/** Downloads the file of a participator's (witness's) evidence. */
public interface ParticipatorDownLoadService {
    @Streaming
    @GET("dataFile/participatorDownLoad")
    Call<ResponseBody> participatorDownLoad(@Query("evidenceId") long evidenceId, @Query("fileName") String fileName);
}
