/*
 * Wraps a result code and message around a list of RenewalData entries, each an evidence id with
 * an expiry string. Float amounts and an enough flag sit alongside them.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

public class RenewalResponse {

    private int retCode;
    private String retMsg;
    /**
     * data is null until set, and an empty list is distinct from null, so callers check both
     * before iterating.
     */
    private List<RenewalData> data;
    private float pay;
    private float accountAvailable;
    private float expectPay;
    /**
     * enough is stored apart from pay and accountAvailable and is never recomputed from them. With
     * pay 50 and accountAvailable 20, it still reads whatever was set.
     */
    private boolean enough;

    public List<RenewalData> getData() {
        return data;
    }

    public void setData(List<RenewalData> data) {
        this.data = data;
    }

    public float getPay() {
        return pay;
    }

    public void setPay(float pay) {
        this.pay = pay;
    }

    public float getAccountAvailable() {
        return accountAvailable;
    }

    public void setAccountAvailable(float accountAvailable) {
        this.accountAvailable = accountAvailable;
    }

    public float getExpectPay() {
        return expectPay;
    }

    public void setExpectPay(float expectPay) {
        this.expectPay = expectPay;
    }

    public boolean isEnough() {
        return enough;
    }

    public void setEnough(boolean enough) {
        this.enough = enough;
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
     * RenewalData is a non-static inner class, so direct construction needs an enclosing response,
     * as in response.new RenewalData().
     */
    public class RenewalData{

        public String expireTime;
        public long forensicEvidenceId;

        public long getForensicEvidenceId() {
            return forensicEvidenceId;
        }

        public void setForensicEvidenceId(long forensicEvidenceId) {
            this.forensicEvidenceId = forensicEvidenceId;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }
}
