/*
 * Holds the forensicId of the matter being finished and a uid, both long, set by the constructor
 * and exposed through getters and setters.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 提交（完成）事项
 */
public class FinishMatterRequest {

    private long forensicId;
    private long uid;

    /**
     * The order is matter id first, uid second; since both are long, swapping them compiles
     * without warning.
     */
    public FinishMatterRequest(long forensicId, long uid) {
        this.forensicId = forensicId;
        this.uid = uid;
    }

    public long getForensicId() {
        return forensicId;
    }

    public void setForensicId(long forensicId) {
        this.forensicId = forensicId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
