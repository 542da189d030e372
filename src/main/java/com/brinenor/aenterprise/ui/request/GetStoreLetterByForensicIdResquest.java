/*
 * Pairs a forensic id with a user id for a store-letter lookup. The only constructor requires both
 * values, and the package-private fields can also be set directly from this package.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 存证请求类
 */


public class GetStoreLetterByForensicIdResquest {

    public GetStoreLetterByForensicIdResquest(long forensicId, long uid) {
        this.forensicId = forensicId;
        this.uid = uid;
    }

    long forensicId;
    long uid;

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
