/*
 * As with the check result, a missing retCode reads 0 and so looks like success.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 向手机号发送短信验证码的结果，retCode 0 为成功。
 */
public class SmsResponse {
    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
