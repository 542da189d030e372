/*
 * Holds a mobile number and its verification code, set once by the constructor and never changed.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 短信验证码校验。
 */
public class SmsCheckRequest {
    private String mobile;
    private String verifyCode;

    public SmsCheckRequest(String mobile, String verifyCode) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }
}
