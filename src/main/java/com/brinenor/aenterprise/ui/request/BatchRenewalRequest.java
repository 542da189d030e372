/*
 * Mutable holder for a renewal applied to several evidence records at once. It carries an id array
 * plus the duration, user, forensic id, charge type and free flag, each of those five as a string.
 */
package com.brinenor.aenterprise.ui.request;

public class BatchRenewalRequest {
    /**
     * Despite the singular name, this holds many ids. The array reference is stored and returned
     * as is, so later changes a caller makes to the array show up here too.
     */
    private Integer[] forensicEvidenceId;
    /**
     * Duration is kept as text, and this class does no parsing or range check on it.
     */
    private String day;
    private String userId;
    private String forensicId;
    private String chargeType;
    private String free;

    public Integer[] getForensicEvidenceId() {
        return forensicEvidenceId;
    }

    public void setForensicEvidenceId(Integer[] forensicEvidenceId) {
        this.forensicEvidenceId = forensicEvidenceId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getForensicId() {
        return forensicId;
    }

    public void setForensicId(String forensicId) {
        this.forensicId = forensicId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }
}
