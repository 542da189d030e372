/*
 * Return code, message and a Data holding only the user's personDID; getData returns null when
 * absent, so guard it before reading personDID.
 */
package com.brinenor.aenterprise.ui.response;

public class UserInfoReponse {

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

        private String personDID;

        public String getPersonDID() {
            return personDID;
        }
    }
}
