/*
 * Posts an InviteSaveRequest body to users/inviteCode/save and maps the reply to
 * InviteSaveResponse. Each Call can be executed only once.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.InviteSaveRequest;
import com.brinenor.aenterprise.ui.response.InviteSaveResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

//录入邀请码
public interface InviteSaveServices {
    @POST("users/inviteCode/save")
    Call<InviteSaveResponse> getinviteSave(@Body InviteSaveRequest inviteSaveRequest);
}
