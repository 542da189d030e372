/*
 * Read-only reply of the upload server: a return code and a message, plus a data part with the
 * server file path, a status, two clock values, a merge path and the missed slices as text.
 */
package com.brinenor.aenterprise.upload;

public class UploadResult {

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

        private String filePath;
        private int status;
        private long ntpTime;
        private long serverTime;
        private String mergePath;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        private String missSlice;

        public String getFilePath() {
            return filePath;
        }

        public int getStatus() {
            return status;
        }

        public long getNtpTime() {
            return ntpTime;
        }

        public long getServerTime() {
            return serverTime;
        }

        public String getMergePath() {
            return mergePath;
        }

        public String getMissSlice() {
            return missSlice;
        }
    }
}
