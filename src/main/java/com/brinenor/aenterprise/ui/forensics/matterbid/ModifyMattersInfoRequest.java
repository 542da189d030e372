/*
 * Plain data holder for the request that edits a matter. BidEvidneceController.modifyInfo builds
 * it in a single constructor call and hands it to modifyMattersInfo, so the constructor's
 * parameter order is the contract between the two classes.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

/**
 * 修改事项信息：事由(address)、金额、编号/电话(no)、名称、经办全称、信息保全类型、发生时间、应用 id、备用字段、快递公司与单号
 */
public class ModifyMattersInfoRequest {

    private String address;
    private String amount;
    /**
     * A long here, while BidEvidneceController holds the ID as an int that widens on the way in.
     */
    private long forensicId;
    private String name;
    private String no;
    private String extOptFullName;
    private String extType;
    private String occurTime;
    /**
     * fmappid, rese1 to rese4 and the express fields are stored exactly as the caller gives them,
     * null included.
     */
    private String fmappid;
    private String rese1;
    private String rese2;
    private String rese3;
    private String rese4;
    private String expressCompany;
    private String expressNumber;

    /**
     * Fifteen positional parameters, most of them adjacent Strings, so a swapped argument still
     * compiles and sends the wrong field. modifyInfo passes "" for amount and occurTime, and it
     * passes its own order of address, name and no rearranged to fit this one.
     */
    public ModifyMattersInfoRequest(String address, String amount, long forensicId, String name, String no, String extOptFullName, String extType, String occurTime, String fmappid, String rese1, String rese2, String rese3, String rese4, String expressCompany, String expressNumber) {
        this.address = address;
        this.amount = amount;
        this.forensicId = forensicId;
        this.name = name;
        this.no = no;
        this.extOptFullName = extOptFullName;
        this.extType = extType;
        this.occurTime = occurTime;
        this.fmappid = fmappid;
        this.rese1 = rese1;
        this.rese2 = rese2;
        this.rese3 = rese3;
        this.rese4 = rese4;
        this.expressCompany = expressCompany;
        this.expressNumber = expressNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getForensicId() {
        return forensicId;
    }

    public void setForensicId(long forensicId) {
        this.forensicId = forensicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getExtOptFullName() {
        return extOptFullName;
    }

    public void setExtOptFullName(String extOptFullName) {
        this.extOptFullName = extOptFullName;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getFmappid() {
        return fmappid;
    }

    public void setFmappid(String fmappid) {
        this.fmappid = fmappid;
    }

    public String getRese1() {
        return rese1;
    }

    public void setRese1(String rese1) {
        this.rese1 = rese1;
    }

    public String getRese2() {
        return rese2;
    }

    public void setRese2(String rese2) {
        this.rese2 = rese2;
    }

    public String getRese3() {
        return rese3;
    }

    public void setRese3(String rese3) {
        this.rese3 = rese3;
    }

    public String getRese4() {
        return rese4;
    }

    public void setRese4(String rese4) {
        this.rese4 = rese4;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }
}
