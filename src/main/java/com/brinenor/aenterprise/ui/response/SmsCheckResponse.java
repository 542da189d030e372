/*
 * retCode is a primitive int, so a reply missing it reads 0, which is the passing value.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 短信验证码校验结果，retCode 0 为通过。
 */
public class SmsCheckResponse {
    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
