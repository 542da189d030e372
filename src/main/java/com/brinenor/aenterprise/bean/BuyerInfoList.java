/*
 * Serializable holder for one person: id, name, ID card number, DID and an rnc result code, with
 * paired accessors.
 */
package com.brinenor.aenterprise.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized copies fail to read back.
 */
public class BuyerInfoList implements Serializable {
    private int personInfoId;
    private String name;
    private String idCardNo;
    private String personDID;
    private int rncResultCode;

    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPersonDID() {
        return personDID;
    }

    public void setPersonDID(String personDID) {
        this.personDID = personDID;
    }

    public int getRncResultCode() {
        return rncResultCode;
    }

    public void setRncResultCode(int rncResultCode) {
        this.rncResultCode = rncResultCode;
    }
}
