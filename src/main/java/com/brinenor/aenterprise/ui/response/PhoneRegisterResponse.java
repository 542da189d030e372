/*
 * Uses code and msg rather than retCode; an unset code reads 0, the same value as success.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 注册结果，code 0 为成功。
 */
public class PhoneRegisterResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
