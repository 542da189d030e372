/*
 * Carries one pay result from ExpenseControl to EventBus subscribers inside an ExpensePayEvent.
 * payType names the action ("uploadPay", "renewal" or "directlyBack"), and position is the row
 * index the subscriber updates. Which other fields are filled depends on the action.
 */
package com.brinenor.aenterprise.v2.newpay;

import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.upload.UPloadDB;

public class PayEventBean {

    private int approvalStatus;
    private String pdfUrl;
    private MattersEvidence matter;
    /**
     * Filled only for "uploadPay", taken from forecast's argument.
     */
    private UPloadDB uPloadDB;
    /**
     * position and payType are public fields as well as having accessors; for retrieval and
     * renewal the position is an index in ExpenseControl's mattersAllData.
     */
    public int position;
    public String payType;
    /**
     * dataStatus "1" and expiringFlag 0 are set only for "directlyBack".
     */
    private String dataStatus;
    private int expiringFlag;
    /**
     * Set only for "renewal", straight from the server's reply.
     */
    private String expireTime;

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }


    public MattersEvidence getMatter() {
        return matter;
    }

    public void setMatter(MattersEvidence matter) {
        this.matter = matter;
    }

    public UPloadDB getuPloadDB() {
        return uPloadDB;
    }

    public void setuPloadDB(UPloadDB uPloadDB) {
        this.uPloadDB = uPloadDB;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public int getExpiringFlag() {
        return expiringFlag;
    }

    public void setExpiringFlag(int expiringFlag) {
        this.expiringFlag = expiringFlag;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
