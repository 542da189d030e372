/*
 * Wraps the user id, fixed at construction, for confirming a login notice.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 确认登录时收到的通知
 */
public class ConfirmNotifyRequest {

    private long uid;

    public ConfirmNotifyRequest(long uid) {
        this.uid = uid;
    }
}
