/*
 * Holds a userCameraId and a userId, both fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

public class SetDefaultZFYRequest {

    private long userCameraId;
    private long userId;

    /**
     * Both parameters are long, so swapping the two arguments compiles without complaint; callers
     * must keep this order.
     */
    public SetDefaultZFYRequest(long userCameraId, long userId) {
        this.userCameraId = userCameraId;
        this.userId = userId;
    }
}
