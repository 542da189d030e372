/*
 * Pairs a user id with a userCameraId and a device source for a ZFY connect call; all three are
 * fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

public class ConnectZFYRequest {

    private long userId;
    private long userCameraId;
    private String deviceSource;

    public ConnectZFYRequest(long userId, long userCameraId, String deviceSource) {
        this.userId = userId;
        this.userCameraId = userCameraId;
        this.deviceSource = deviceSource;
    }
}
