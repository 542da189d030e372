/*
 * Read-only reply whose only payload is applyUrl inside nested Data. getData returns null when
 * nothing was populated, so reading applyUrl needs a null check first.
 */
package com.brinenor.aenterprise.ui.response;

public class ApplyResponse {

    private int retCode;
    private String retMsg;
    private Data data;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String applyUrl;

        public String getApplyUrl() {
            return applyUrl;
        }
    }
}
