/*
 * Wraps a result code and message around a Data object, whose BigDecimal amounts, int status and
 * PDF link are filled in by whoever builds or parses the response.
 */
package com.brinenor.aenterprise.ui.response;

import java.math.BigDecimal;

public class ApprovalResponse {
    private int retCode;
    private String retMsg;
    /**
     * data is public and also has a getter and setter. Both reach the same field, so a write
     * through either is seen by the other, and it is null until set.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Data is a non-static inner class, so code that builds one directly needs an enclosing
     * response, written as response.new Data().
     */
    public class Data {
        /**
         * Compare these BigDecimal amounts with compareTo rather than equals. equals also checks
         * scale, so 2.0 and 2.00 are unequal by equals, while compareTo returns 0.
         */
        public BigDecimal yjstoreLetterCost;
        public int approvalStatus;
        public BigDecimal availableAsset;
        public BigDecimal storeLetterCost;
        public String pdfUrl;

        public BigDecimal getYjstoreLetterCost() {
            return yjstoreLetterCost;
        }

        public void setYjstoreLetterCost(BigDecimal yjstoreLetterCost) {
            this.yjstoreLetterCost = yjstoreLetterCost;
        }

        public int getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(int approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public BigDecimal getAvailableAsset() {
            return availableAsset;
        }

        public void setAvailableAsset(BigDecimal availableAsset) {
            this.availableAsset = availableAsset;
        }

        public BigDecimal getStoreLetterCost() {
            return storeLetterCost;
        }

        public void setStoreLetterCost(BigDecimal storeLetterCost) {
            this.storeLetterCost = storeLetterCost;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }
}
