/*
 * Uses a boolean success flag and msg instead of a numeric retCode; success reads false and data
 * null when unset.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.NotarialInfo;

/**
 * 扫码得到的公证处配置。
 */
public class NotarialResponse {
    private boolean success;
    private String msg;
    private NotarialInfo data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public NotarialInfo getData() {
        return data;
    }
}
