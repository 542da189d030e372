/*
 * Pairs a customerModelId with the uid, both long, for fetching a template's details; the
 * constructor sets them and the getters and setters read or replace them.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 获取模板详情
 */
public class ModelInfoRequest {

    private long customerModelId;
    private long uid;

    /**
     * The order is model id first, then uid, and both are long, so a swap still compiles.
     */
    public ModelInfoRequest(long customerModelId, long uid) {
        this.customerModelId = customerModelId;
        this.uid = uid;
    }

    public long getCustomerModelId() {
        return customerModelId;
    }

    public void setCustomerModelId(long customerModelId) {
        this.customerModelId = customerModelId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
