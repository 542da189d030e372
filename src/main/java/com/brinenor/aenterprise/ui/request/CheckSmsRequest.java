/*
 * Holds only the mobile number, set once in the constructor with no accessors.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 检查手机号是否已注册。
 */
public class CheckSmsRequest {
    private String mobile;

    public CheckSmsRequest(String mobile) {
        this.mobile = mobile;
    }
}
