/*
 * Pairs one evidence object with its three time records, using paired accessors.
 */
package com.brinenor.aenterprise.bean;

/** One evidence with the Base64 JSON of its start, end and fix time records, for the file log. */
public class MattersTimeInfo {
    /**
     * Null until set; no accessor creates it.
     */
    private MattersEvidence mattersEvidence;
    /**
     * Each record stays encoded: a reader must Base64-decode it before parsing the JSON, and a
     * record that was never set is null.
     */
    private String startTimeInfo;
    private String endTimeInfo;
    private String fixTimeInfo;

    public MattersEvidence getMattersEvidence() {
        return mattersEvidence;
    }

    public void setMattersEvidence(MattersEvidence mattersEvidence) {
        this.mattersEvidence = mattersEvidence;
    }

    public String getStartTimeInfo() {
        return startTimeInfo;
    }

    public void setStartTimeInfo(String startTimeInfo) {
        this.startTimeInfo = startTimeInfo;
    }

    public String getEndTimeInfo() {
        return endTimeInfo;
    }

    public void setEndTimeInfo(String endTimeInfo) {
        this.endTimeInfo = endTimeInfo;
    }

    public String getFixTimeInfo() {
        return fixTimeInfo;
    }

    public void setFixTimeInfo(String fixTimeInfo) {
        this.fixTimeInfo = fixTimeInfo;
    }
}
