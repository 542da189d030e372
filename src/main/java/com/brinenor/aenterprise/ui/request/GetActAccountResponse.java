/*
 * Models an account reply: an integer return code plus a nested Data block. Data holds three
 * monetary amounts as BigDecimal and a PDF location string.
 */
package com.brinenor.aenterprise.ui.request;

import java.math.BigDecimal;

public class GetActAccountResponse{

    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Public and also exposed through accessors, so callers may read or replace it directly; it is
     * null until set.
     */
    public Data data;
    /**
     * Data is an inner, non-static class, so an instance can only be created through an enclosing
     * GetActAccountResponse.
     */
    public class Data{

        /**
         * The getter and setter for this field are spelled getYjstoreLetterCost and
         * setYjstoreLetterCost, so bean-style lookups by property name see yjstoreLetterCost
         * rather than the field name.
         */
        public BigDecimal yjStoreLetterCost;

        //可用金额
        public BigDecimal availableAsset;
        //存证费用
        public BigDecimal storeLetterCost;

        public BigDecimal getYjstoreLetterCost() {
            return yjStoreLetterCost;
        }

        public void setYjstoreLetterCost(BigDecimal yjstoreLetterCost) {
            this.yjStoreLetterCost = yjstoreLetterCost;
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

        //PDF地址
        public String pdfUrl;
    }
}
