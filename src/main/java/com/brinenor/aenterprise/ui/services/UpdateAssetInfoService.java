/*
 * Retrofit POST that sends an UpdateAssetInfoRequest as the JSON body and parses the reply into an
 * AssestInfoResponse through the creating instance's converter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.UpdateAssetInfoRequest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//保存存储期限和提醒设置
public interface UpdateAssetInfoService {
    @POST("act/asset/updateConfig")
    Call<AssestInfoResponse> updateInfo(@Body UpdateAssetInfoRequest updateAssetInfoRequest);
}
