/*
 * Same three fields as the data-clear variant: user id, forensic id and evidence id array,
 * reachable through the accessors and also as package-private fields.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 批量删除过期证据request
 */


public class DeleteExpireForensicEvidenceRequest {


    int uid;
    Long forensicId;
    /**
     * The array is shared by reference with whoever set it. Null and empty are both possible, and
     * this class does not tell them apart.
     */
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
