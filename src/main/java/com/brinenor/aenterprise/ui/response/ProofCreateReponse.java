/*
 * Return code, message and the orderno string identifying the created proof; orderno reads null
 * when unset.
 */
package com.brinenor.aenterprise.ui.response;

public class ProofCreateReponse {

    private int retCode;
    private String retMsg;
    private String orderno;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getOrderno() {
        return orderno;
    }
}
