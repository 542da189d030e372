/*
 * Read-only reply adding a status string to retCode and retMsg, which it declares itself rather
 * than inheriting from BaseResponse.
 */
package com.brinenor.aenterprise.ui.response;

public class ConnectZFYReponse {

    private int retCode;
    private String retMsg;
    private String status;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getStatus() {
        return status;
    }
}
