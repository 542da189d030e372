/*
 * Shared base for replies that carry only the retCode and retMsg pair; subclasses such as
 * AddIdentityInfoResponse add their own fields on top.
 */
package com.brinenor.aenterprise.ui.response;

/** A reply that carries only a return code (0 = success) and a message. */
public class BaseResponse {
    /**
     * A primitive int, so a retCode that is never set stays 0 and reads the same as success.
     */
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
