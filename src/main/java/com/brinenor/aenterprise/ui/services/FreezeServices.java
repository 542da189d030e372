/*
 * Posts a FreezeRequest body to users/busiMan/freeze and maps the reply to FreezeReponse, one
 * request per Call.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.FreezeRequest;
import com.brinenor.aenterprise.ui.response.FreezeReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//冻结 / 解冻工作人员
public interface FreezeServices {
    @POST("users/busiMan/freeze")
    Call<FreezeReponse> setfreeze(@Body FreezeRequest freezeRequest);
}
