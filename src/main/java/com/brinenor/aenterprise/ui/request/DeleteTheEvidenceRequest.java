/*
 * Pairs an evidence id with the forensicId of its matter; both longs are set by the constructor
 * and can be replaced by setters.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 删除事项中的一条证据：证据 id 与事项 id
 */
public class DeleteTheEvidenceRequest {

    private long id;
    private long forensicId;

    /**
     * Both parameters are long, so swapping the evidence id and the matter id would still compile;
     * the order is id first, forensicId second.
     */
    public DeleteTheEvidenceRequest(long id, long forensicId) {
        this.id = id;
        this.forensicId = forensicId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getForensicId() {
        return forensicId;
    }

    public void setForensicId(long forensicId) {
        this.forensicId = forensicId;
    }
}
