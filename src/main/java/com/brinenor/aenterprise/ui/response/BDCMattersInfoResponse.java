/*
 * Models the detail of one matter: three status strings, a rejection reason, two letter URLs, a
 * location, an amount and six lists of related records covering schema, evidence, buyers, sellers,
 * entrusting parties and trustees. Only getters exist, so an instance is filled from outside and
 * then read; nothing here validates the values or links the lists to each other. The outer data
 * and each list are null until populated, so callers must check each before use.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.Schema;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import java.math.BigDecimal;
import java.util.List;

public class BDCMattersInfoResponse {
    /**
     * The only top-level field; no retCode or msg is modeled, so success cannot be read from this
     * object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * status, checkStatus and revokeStatus are independent strings; this class neither defines
         * their values nor ties them together.
         */
        private String status;
        private String checkStatus;
        private String revokeStatus;
        private String noPassReason;
        /**
         * Two separate addresses for the letter; either may be null independently of the other.
         */
        private String forensicLetterImgUrl;
        private String forensicLetterUrl;
        private String located;
        /**
         * BigDecimal keeps the amount exact; compare with compareTo, because equals also compares
         * scale, so 2.0 and 2.00 are not equal under equals.
         */
        private BigDecimal amount;
        private List<Schema> schema;
        private List<MattersEvidence> mattersEvidence;
        private List<BuyerInfoList> buyerInfoList;
        private List<SellerInfoList> sellerInfoList;
        private List<EntrustInfoList> entrustInfoList;
        private List<TrusteeInfoList> trusteeInfoList;

        public String getStatus() {
            return status;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getRevokeStatus() {
            return revokeStatus;
        }

        public String getNoPassReason() {
            return noPassReason;
        }

        public String getForensicLetterImgUrl() {
            return forensicLetterImgUrl;
        }

        public String getForensicLetterUrl() {
            return forensicLetterUrl;
        }

        public String getLocated() {
            return located;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public List<Schema> getSchema() {
            return schema;
        }

        public List<MattersEvidence> getMattersEvidence() {
            return mattersEvidence;
        }

        public List<BuyerInfoList> getBuyerInfoList() {
            return buyerInfoList;
        }

        public List<SellerInfoList> getSellerInfoList() {
            return sellerInfoList;
        }

        public List<EntrustInfoList> getEntrustInfoList() {
            return entrustInfoList;
        }

        public List<TrusteeInfoList> getTrusteeInfoList() {
            return trusteeInfoList;
        }
    }
}
