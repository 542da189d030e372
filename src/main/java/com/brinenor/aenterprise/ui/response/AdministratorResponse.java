/*
 * Read-only reply with retCode, retMsg and a nested Data of three strings: name, code and pers.
 * data is null until populated, so check it before reading any of them.
 */
package com.brinenor.aenterprise.ui.response;

public class AdministratorResponse {
    private int retCode;
    private String retMsg;
    private Data data;

    /**
     * Returns retCode, under the accessor name getReCode rather than getRetCode.
     */
    public int getReCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String code;
        private String pers;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPers() {
            return pers;
        }
    }
}
