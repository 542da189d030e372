/*
 * Return code and message plus the numeric forensicId and string orderno identifying a matter;
 * forensicId reads 0 when unset, which cannot be told apart from a real zero id.
 */
package com.brinenor.aenterprise.ui.response;

public class MattersResponse {

    private int retCode;
    private String retMsg;
    private int forensicId;
    private String orderno;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getForensicId() {
        return forensicId;
    }

    public String getOrderno() {
        return orderno;
    }
}
