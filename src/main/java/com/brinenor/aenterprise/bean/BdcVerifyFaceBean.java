/*
 * Holds one party's name, a count, a status code and a person id, with paired accessors.
 */
package com.brinenor.aenterprise.bean;

/**
 * One party's face checks during a property-registration video; saved as JSON with the evidence.
 */
public class BdcVerifyFaceBean {

    private String personName;
    /**
     * perCount and personStatus are plain ints that start at 0 when not set, so 0 cannot be told
     * apart from unset.
     */
    private int perCount;
    private int personStatus;
    /**
     * A long here, while BuyerInfoList and EntrustInfoList keep personInfoId as an int.
     */
    private long personInfoId;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public int getPerCount() {
        return perCount;
    }

    public void setPerCount(int perCount) {
        this.perCount = perCount;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public long getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(long personInfoId) {
        this.personInfoId = personInfoId;
    }
}
