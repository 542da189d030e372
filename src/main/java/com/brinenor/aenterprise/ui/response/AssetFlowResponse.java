/*
 * Represents one page of account flow records: retCode, retMsg and a list of AssetFlowBean rows.
 * Every row value, including amount, time and type, is kept as a String, so any arithmetic, date
 * handling or type test must parse or compare text first. The accessors only store and return,
 * with no conversion or validation.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

/**
 * 账户流水一页。type：1 充值，4/6 证据扣费（带证据 id），4/6/7 为预计扣费
 */
public class AssetFlowResponse {

    private int retCode;
    private String retMsg;
    /**
     * Null rather than empty until set, so an unset page and an empty page are different values to
     * check for.
     */
    private List<AssetFlowBean> data;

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

    public List<AssetFlowBean> getData() {
        return data;
    }

    public void setData(List<AssetFlowBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so rows can be created and filled without an enclosing response.
     */
    public static class AssetFlowBean {
        /**
         * The type is a String, so tests must use equals with text such as "1", not == and not an
         * int.
         */
        private String type;
        private String busDesc;
        private String busNo;
        private String userName;
        /**
         * Kept as received; this class does no parsing or time zone handling.
         */
        private String time;
        private String remark;
        /**
         * amount and expectPay are text; new BigDecimal("12.30") keeps such a value exact, while
         * Float.parseFloat may round it.
         */
        private String amount;
        private String expectPay;
        /**
         * A String id, unlike the numeric forensicId in request classes; it is null on any row
         * where it was never set.
         */
        private String forensicEvidenceId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBusDesc() {
            return busDesc;
        }

        public void setBusDesc(String busDesc) {
            this.busDesc = busDesc;
        }

        public String getBusNo() {
            return busNo;
        }

        public void setBusNo(String busNo) {
            this.busNo = busNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExpectPay() {
            return expectPay;
        }

        public void setExpectPay(String expectPay) {
            this.expectPay = expectPay;
        }

        public String getForensicEvidenceId() {
            return forensicEvidenceId;
        }

        public void setForensicEvidenceId(String forensicEvidenceId) {
            this.forensicEvidenceId = forensicEvidenceId;
        }
    }
}
