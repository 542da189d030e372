/*
 * Holds renewal parameters for a list of evidence ids. The duration, charge type and free flag are
 * strings, and an int selects the evidence table type.
 */
package com.brinenor.aenterprise.ui.request;

public class RenewalRequest {

    /**
     * Boxed Long ids, so the array may contain null entries. It is stored and returned without
     * copying.
     */
    private Long[] evidenceList;

    private String day;

    private String chargeType;

    public int getEvidenceTableType() {
        return evidenceTableType;
    }

    public void setEvidenceTableType(int evidenceTableType) {
        this.evidenceTableType = evidenceTableType;
    }

    /**
     * Primitive, so it reads 0 if never set.
     */
    private int evidenceTableType;

    /**
     * 续期时间
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }


    public Long[] getEvidenceList() {
        return evidenceList;
    }

    public void setEvidenceList(Long[] evidenceList) {
        this.evidenceList = evidenceList;
    }

    /**
     * Kept as a string, whereas StopZFYRequest carries its free flag as an int.
     */
    private String free;

    public String getFree()
    {
        return free;
    }

    public void setFree(String free)
    {
        this.free = free;
    }

}
