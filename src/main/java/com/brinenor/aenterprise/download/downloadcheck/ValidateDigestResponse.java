/*
 * Reply shared by both digest lookups. retCode and retMsg describe the call itself, and Data holds
 * the server's SHA1 digest of the evidence file, a log id, the validation result and the evidence
 * ids. data stays null when the reply has none, so callers check getData before reading from it.
 */
package com.brinenor.aenterprise.download.downloadcheck;

public class ValidateDigestResponse {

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

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of a lookup. success is a separate flag from the outer retCode, so both can be
     * checked.
     */
    public static class Data {

        private boolean success;
        private long logId;
        private String sha1Digest;
        private String validateResult;
        private long personEvidenceId;
        private int forensicEvidenceId;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public long getLogId() {
            return logId;
        }

        public void setLogId(long logId) {
            this.logId = logId;
        }

        public String getSha1Digest() {
            return sha1Digest;
        }

        public void setSha1Digest(String sha1Digest) {
            this.sha1Digest = sha1Digest;
        }

        public String getValidateResult() {
            return validateResult;
        }

        public long getPersonEvidenceId() {
            return personEvidenceId;
        }

        public int getForensicEvidenceId() {
            return forensicEvidenceId;
        }
    }
}
