/*
 * xUtils entity for the RoleInfo table. Each annotated field is a column, and the row key is
 * generated. The person's evidence exists in two forms: roleEvidenceJson, the stored JSON text,
 * and roleEvidences, a list that lives only in memory. Nothing in this class converts between the
 * two, so code that loads or saves a row must keep them in step itself. Apart from the key, the
 * columns are plain values with accessors and no validation.
 */
package com.brinenor.aenterprise.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A party or witness of a matter, with the evidence recorded for them (roleEvidenceJson); stored
 * per matter and person, isNeedUp "1" while it waits for upload.
 */
@Table(name = "RoleInfo")
public class RoleInfo implements Serializable {

    /**
     * The database assigns this key (autoGen is true). There is no getter or setter for it in this
     * class, so callers never set it directly.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * Has a setter but no getter here. Together with personInfoId, it places the row under its
     * matter and person.
     */
    @Column(name = "forensicId")
    private int forensicId;
    /**
     * An int, defaulting to 0 when not set, so an unset person cannot be told apart from an id of
     * 0.
     */
    @Column(name = "personInfoId")
    private int personInfoId;
    @Column(name = "name")
    private String name;
    @Column(name = "certNo")
    private String certNo;
    /**
     * The certificate type is an int, while certNo is a string.
     */
    @Column(name = "certType")
    private int certType;
    @Column(name = "personType")
    private String personType;
    @Column(name = "witnessType")
    private String witnessType;
    /**
     * Held as a String here, while ReleateInfo, SellerInfoList and TrusteeInfoList hold
     * rncResultCode as an int, so moving a value between them needs a parse or a toString.
     */
    @Column(name = "rncResultCode")
    private String rncResultCode;
    @Column(name = "personDid")
    private String personDid;
    @Column(name = "role")
    private String role;
    @Column(name = "mobile")
    private String mobile;
    @Column(name = "companyName")
    private String companyName;
    /**
     * The three URI columns are stored as plain strings with no checks, and any of them may be
     * null.
     */
    @Column(name = "busiLicUri")
    private String busiLicUri;
    @Column(name = "certUri1")
    private String certUri1;
    @Column(name = "certUri2")
    private String certUri2;
    /**
     * Stored as text exactly as set, and no format is checked.
     */
    @Column(name = "createtime")
    private String createtime;
    /**
     * Changing this string does not update roleEvidences, and changing the list does not update
     * this string.
     */
    @Column(name = "roleEvidenceJson")
    private String roleEvidenceJson;
    /**
     * This field can be written through setIsNeedUp, but the class has no getter for it.
     */
    @Column(name = "isNeedUp")
    private String isNeedUp;
    private List<RoleEvidence> roleEvidences;

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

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

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getWitnessType() {
        return witnessType;
    }

    public void setWitnessType(String witnessType) {
        this.witnessType = witnessType;
    }

    public String getRncResultCode() {
        return rncResultCode;
    }

    public void setRncResultCode(String rncResultCode) {
        this.rncResultCode = rncResultCode;
    }

    public String getPersonDid() {
        return personDid;
    }

    public void setPersonDid(String personDid) {
        this.personDid = personDid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusiLicUri() {
        return busiLicUri;
    }

    public void setBusiLicUri(String busiLicUri) {
        this.busiLicUri = busiLicUri;
    }

    public String getCertUri1() {
        return certUri1;
    }

    public void setCertUri1(String certUri1) {
        this.certUri1 = certUri1;
    }

    public String getCertUri2() {
        return certUri2;
    }

    public void setCertUri2(String certUri2) {
        this.certUri2 = certUri2;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRoleEvidenceJson() {
        return roleEvidenceJson;
    }

    public void setRoleEvidenceJson(String roleEvidenceJson) {
        this.roleEvidenceJson = roleEvidenceJson;
    }

    public void setIsNeedUp(String isNeedUp) {
        this.isNeedUp = isNeedUp;
    }

    public List<RoleEvidence> getRoleEvidences() {
        return roleEvidences;
    }

    public void setRoleEvidences(List<RoleEvidence> roleEvidences) {
        this.roleEvidences = roleEvidences;
    }
}
