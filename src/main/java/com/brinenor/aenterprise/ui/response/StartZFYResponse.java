/*
 * Return code, message and the long forensicCameraId assigned on start; the id reads 0 when unset.
 */
package com.brinenor.aenterprise.ui.response;

public class StartZFYResponse {

    private int retCode;
    private String retMsg;
    private long forensicCameraId;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public long getForensicCameraId() {
        return forensicCameraId;
    }
}
