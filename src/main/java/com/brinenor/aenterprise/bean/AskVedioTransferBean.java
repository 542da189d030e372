/*
 * Carries a matter and its applicant as plain fields with paired getters and setters. The sending
 * and receiving screens must both bind through this class, since name-based JSON binding maps each
 * key only to a property spelled the same way.
 */
package com.brinenor.aenterprise.bean;

/**
 * 发起远程视频取证时传给问询列表页的事项和申请人信息（JSON）
 */
public class AskVedioTransferBean {

    /**
     * forensicId and uid are int, while Evidence keeps forensicId as a long; copying from Evidence
     * needs an explicit cast, which drops the high bits of values beyond int range.
     */
    private int forensicId;
    private String no;
    private String amount;
    private String userName;
    private int uid;
    private String address;
    private String certNo;
    /**
     * Spelled persionDID, while BuyerInfoList and EntrustInfoList use personDID, so the two keys
     * never match by name.
     */
    private String persionDID;
    private String companyName;
    private String mobile;

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPersionDID() {
        return persionDID;
    }

    public void setPersionDID(String persionDID) {
        this.persionDID = persionDID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
