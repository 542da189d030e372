/*
 * Exposes only inviteCodeStatus; as a primitive boolean it reads false whenever the reply leaves
 * it unset.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 录入邀请码结果：inviteCodeStatus 为 true 表示邀请码有效并已保存
 */
public class InviteSaveResponse {

    private int retCode;
    private String retMsg;
    private boolean inviteCodeStatus;

    public boolean isInviteCodeStatus() {
        return inviteCodeStatus;
    }
}
