/*
 * Carries the forensicId of the matter to delete as a whole; the constructor sets it and the
 * setter can replace it.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 删除整个事项（业务）
 */
public class DeleteEvidenceRequest {

    private long forensicId;

    public DeleteEvidenceRequest(long forensicId) {
        this.forensicId = forensicId;
    }

    public long getForensicId() {
        return forensicId;
    }

    public void setForensicId(long forensicId) {
        this.forensicId = forensicId;
    }
}
