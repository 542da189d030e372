/*
 * @Streaming hands back the raw ResponseBody without buffering it in memory, so the caller must
 * read the stream and close it.
 */
package com.brinenor.aenterprise.ui.services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

//按证据 id 下载证据文件
public interface DownLoadServices {
    @Streaming
    @GET("dataFile/businessDownLoad")
    Call<ResponseBody> businessDownLoad(@Query("evidenceId") long evidenceId);
}
