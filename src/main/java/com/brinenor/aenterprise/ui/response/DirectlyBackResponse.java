/*
 * Holds retCode and retMsg with getters and setters; it has the same shape as BaseResponse but is
 * not a subtype of it.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 证据直接找回（回收站恢复）返回
 */
public class DirectlyBackResponse {

    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
