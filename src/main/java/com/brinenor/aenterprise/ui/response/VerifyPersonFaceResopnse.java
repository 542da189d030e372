/*
 * Return code, message and an int verifyId for a face verification; verifyId reads 0 when unset.
 */
package com.brinenor.aenterprise.ui.response;

public class VerifyPersonFaceResopnse {

    private int retCode;
    private String retMsg;
    private int verifyId;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getVerifyId() {
        return verifyId;
    }
}
