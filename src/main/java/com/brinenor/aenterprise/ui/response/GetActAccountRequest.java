/*
 * Holds one long uid, set by the constructor and still changeable afterwards through setUid.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 获取存证函账户信息请求
 */
public class GetActAccountRequest {

    private long uid;

    public GetActAccountRequest(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
