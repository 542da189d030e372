/*
 * Holds a user id, a forensic id and a list of evidence ids for deleting expired evidence. The
 * fields are package-private, so code in this package can also read or write them without the
 * accessors.
 */
package com.brinenor.aenterprise.ui.request;

public class DeleteDataClearExpireForensicEvidenceRequest {

    int uid;
    /**
     * Boxed, so it stays null when unset, unlike the primitive uid, which defaults to zero.
     */
    Long forensicId;
    Integer[] evidenceIdList;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Long getForensicId() {
        return forensicId;
    }

    public void setForensicId(Long forensicId) {
        this.forensicId = forensicId;
    }

    public Integer[] getEvidenceIdList() {
        return evidenceIdList;
    }

    public void setEvidenceIdList(Integer[] evidenceIdList) {
        this.evidenceIdList = evidenceIdList;
    }
}
