/*
 * Carries the evidence ids and user id for a direct-back action. The ids are boxed Longs, so array
 * entries may be null, while uid defaults to zero.
 */
package com.brinenor.aenterprise.ui.request;

public class DirectlyBackRequest {

    private Long[] evidenceIdList;
    private long uid;

    public Long[] getEvidenceIdList() {
        return evidenceIdList;
    }

    public void setEvidenceIdList(Long[] evidenceIdList) {
        this.evidenceIdList = evidenceIdList;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
