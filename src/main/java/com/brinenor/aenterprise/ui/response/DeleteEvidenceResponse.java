/*
 * Holds retCode and retMsg with getters and setters, declared here instead of inherited, so it
 * cannot be passed where a BaseResponse is expected.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 删除事项返回
 */
public class DeleteEvidenceResponse {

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
