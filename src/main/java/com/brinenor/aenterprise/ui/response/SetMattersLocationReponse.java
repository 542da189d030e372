/*
 * Bare return code and message for setting a matter's location, with no other payload.
 */
package com.brinenor.aenterprise.ui.response;

public class SetMattersLocationReponse {

    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
