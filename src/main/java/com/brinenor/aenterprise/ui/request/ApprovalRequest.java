/*
 * Plain mutable holder pairing an evidence record id with a user id. Both are primitives, so a
 * value that is never set reads as zero rather than null.
 */
package com.brinenor.aenterprise.ui.request;

public class ApprovalRequest {



    private long forensicEvidenceId;



    private int uid;

    public long getForensicEvidenceId() {
        return forensicEvidenceId;
    }

    public void setForensicEvidenceId(long forensicEvidenceId) {
        this.forensicEvidenceId = forensicEvidenceId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
