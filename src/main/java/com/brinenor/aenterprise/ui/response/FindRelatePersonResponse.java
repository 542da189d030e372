/*
 * Read-only record of one related person: status flags, two certificate image URIs, identity and
 * contact fields, and a remark. Every field, flags and dates included, is a String, so callers
 * compare flag values as text and parse deathDate themselves. Each getter returns null for a field
 * never populated.
 */
package com.brinenor.aenterprise.ui.response;

public class FindRelatePersonResponse {
    /**
     * aliveFlag and deathDate are independent fields; nothing here keeps them consistent with each
     * other.
     */
    private String aliveFlag;
    private String deathDate;
    private String benefitFlag;
    private String createTableFlag;
    /**
     * Two separate certificate URIs; either can be null on its own.
     */
    private String certUri1;
    private String certUri2;
    private String name;
    private String certAddress;
    private String certNo;
    private String homeAddress;
    private String mobile;
    private String relateName;
    private String remark;

    public String getAliveFlag() {
        return aliveFlag;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public String getBenefitFlag() {
        return benefitFlag;
    }

    public String getCreateTableFlag() {
        return createTableFlag;
    }

    public String getCertUri1() {
        return certUri1;
    }

    public String getCertUri2() {
        return certUri2;
    }

    public String getName() {
        return name;
    }

    public String getCertAddress() {
        return certAddress;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRelateName() {
        return relateName;
    }

    public String getRemark() {
        return remark;
    }
}
