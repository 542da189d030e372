/*
 * Read-only retCode, retMsg and a nested Data with three strings: timeSign, stampedTime and
 * serverTime. All three are kept as text, so comparing stampedTime with serverTime needs parsing
 * by the caller, and data is null until populated.
 */
package com.brinenor.aenterprise.ui.response;

public class GetTimeSignReponse {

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

        private String timeSign;
        private String stampedTime;
        private String serverTime;

        public String getTimeSign() {
            return timeSign;
        }

        public String getStampedTime() {
            return stampedTime;
        }

        public String getServerTime() {
            return serverTime;
        }
    }
}
