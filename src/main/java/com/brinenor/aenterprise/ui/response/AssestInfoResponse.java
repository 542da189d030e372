/*
 * Wraps an AssestInfo payload with retCode and retMsg, all three readable and writable through
 * plain accessors.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 账户资产信息返回
 */
public class AssestInfoResponse {

    private int retCode;
    private String retMsg;
    /**
     * Null until setData is called or the field is populated.
     */
    private AssestInfo data;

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

    public AssestInfo getData() {
        return data;
    }

    public void setData(AssestInfo data) {
        this.data = data;
    }
}
