/*
 * Serializable record of one person: ID card number, name, personDID, personInfoId, a face-check
 * result code, a type and a sign status. It has plain getters and setters and no logic, and
 * instances can be passed by Java serialization.
 */
package com.brinenor.aenterprise.bean;

import java.io.Serializable;

/**
 * A party of a property-registration matter whose face is checked during the video.
 */
public class ReleateInfo implements Serializable {

    private String idCardNo;
    private String name;
    private String personDID;
    /**
     * Held as a long here, while SellerInfoList and TrusteeInfoList hold personInfoId as an int,
     * so copying across to those classes narrows the value.
     */
    private long personInfoId;
    /**
     * An int that defaults to 0 when it is never set. This class gives no meaning to any code.
     */
    private int rncResultCode;
    /**
     * Both type and signStatus are free strings, and nothing here limits their values.
     */
    private String type;
    private String signStatus;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonDID() {
        return personDID;
    }

    public void setPersonDID(String personDID) {
        this.personDID = personDID;
    }

    public long getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(long personInfoId) {
        this.personInfoId = personInfoId;
    }

    public int getRncResultCode() {
        return rncResultCode;
    }

    public void setRncResultCode(int rncResultCode) {
        this.rncResultCode = rncResultCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }
}
