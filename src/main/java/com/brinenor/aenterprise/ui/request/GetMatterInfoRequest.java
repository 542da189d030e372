/*
 * Pairs a matter's forensicId with the uid, both long; the constructor sets them and the getters
 * and setters read or replace them.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 获取事项详情
 */
public class GetMatterInfoRequest {

    private long forensicId;
    private long uid;

    /**
     * The order is forensicId first, then uid.
     */
    public GetMatterInfoRequest(long forensicId, long uid) {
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
