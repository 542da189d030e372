/*
 * Holds smsType and mobile as Strings, fixed at construction; smsType stays text even when it
 * holds a numeric code.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 发送短信验证码：短信类型(113001 注册)与手机号。
 */
public class GetSmsRequest {
    private String smsType;
    private String mobile;

    public GetSmsRequest(String smsType, String mobile) {
        this.smsType = smsType;
        this.mobile = mobile;
    }
}
