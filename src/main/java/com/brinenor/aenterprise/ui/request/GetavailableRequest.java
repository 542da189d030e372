/*
 * Wraps an int uid, fixed at construction, where several other requests hold uid as a long.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 获取用户可用的移动录音副号
 */
public class GetavailableRequest {

    private int uid;

    public GetavailableRequest(int uid) {
        this.uid = uid;
    }
}
