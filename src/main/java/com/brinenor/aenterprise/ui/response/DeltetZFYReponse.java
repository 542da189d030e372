/*
 * A read-only retCode and retMsg pair, declared here rather than inherited from BaseResponse.
 */
package com.brinenor.aenterprise.ui.response;

public class DeltetZFYReponse {

    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
