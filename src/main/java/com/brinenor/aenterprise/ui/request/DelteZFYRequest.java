/*
 * Pairs a userCameraId with the user id for a ZFY delete; both are long, and the camera id comes
 * first, so swapped arguments would still compile.
 */
package com.brinenor.aenterprise.ui.request;

public class DelteZFYRequest {

    private long userCameraId;
    private long userId;

    public DelteZFYRequest(long userCameraId, long userId) {
        this.userCameraId = userCameraId;
        this.userId = userId;
    }
}
