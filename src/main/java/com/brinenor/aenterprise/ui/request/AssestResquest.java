/*
 * Carries the user id for an account-asset query; the constructor sets it and the setter may
 * replace it later.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 账户资产信息请求
 */
public class AssestResquest {

    private long userId;

    public AssestResquest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
