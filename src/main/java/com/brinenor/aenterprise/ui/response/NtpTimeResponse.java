/*
 * Wraps a time-service reply whose Data carries a numeric time and its formatted text, a separate
 * serverTime, and source and timeType strings describing where the time came from.
 */
package com.brinenor.aenterprise.ui.response;

public class NtpTimeResponse {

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

        /**
         * time and serverTime are longs taken as-is; 0 is what either reads when the reply leaves
         * it unset.
         */
        private long time;
        private String formatTime;
        private String source;
        private long serverTime;
        private String timeType;

        public long getTime() {
            return time;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getSource() {
            return source;
        }

        public long getServerTime() {
            return serverTime;
        }

        public String getTimeType() {
            return timeType;
        }
    }
}
