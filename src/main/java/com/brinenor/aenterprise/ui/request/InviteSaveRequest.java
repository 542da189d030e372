/*
 * Pairs the entered invite code with an int uid, both fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 录入邀请码
 */
public class InviteSaveRequest {

    private String inviteCode;
    private int uid;

    public InviteSaveRequest(String inviteCode, int uid) {
        this.inviteCode = inviteCode;
        this.uid = uid;
    }
}
