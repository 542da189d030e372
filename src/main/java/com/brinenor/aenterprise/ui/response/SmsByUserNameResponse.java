/*
 * smsId is a boxed Long, so it can be null when absent, unlike the primitive ids in sibling
 * responses.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 按用户名发送的短信：短信id、接收手机号，verifyCode 非空表示已发送。
 */
public class SmsByUserNameResponse {
    private String verifyCode;
    private Long smsId;
    private String mobile;

    public String getVerifyCode() {
        return verifyCode;
    }

    public Long getSmsId() {
        return smsId;
    }

    public String getMobile() {
        return mobile;
    }
}
