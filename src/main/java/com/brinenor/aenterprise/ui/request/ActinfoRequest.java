/*
 * Carries the single user id for a pricing-information request, readable and replaceable through
 * its getter and setter.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 计价信息请求
 */
public class ActinfoRequest {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
