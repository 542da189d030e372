/*
 * Gathers everything needed to start a session on one device: user and camera ids, forensic and
 * package ids, device details, evidence descriptors and a location. All fifteen values go through
 * one constructor whose parameter order matches the field order, and nothing changes them
 * afterwards.
 */
package com.brinenor.aenterprise.ui.request;

public class StartZFYRequest {

    private long userId;
    private long userCameraId;
    private long forensicId;
    /**
     * The evidence package is identified by a string UUID, while forensicId beside it is a number.
     */
    private String evidencePackageUuid;
    private String deviceId;
    private String deviceSource;
    private String type;
    private String evname;
    private String obtainWay;
    private String purpose;
    private String evidencePathWay;
    private String evidence_condition;
    /**
     * Longitude comes before latitude here and in the constructor; both are double, so a swapped
     * pair is not caught by the compiler.
     */
    private double longitude;
    private double latitude;
    private String detailAddress;

    /**
     * Adjacent parameters share types (three longs, then nine Strings, two doubles and a last
     * String), so only position keeps each argument in the right field.
     */
    public StartZFYRequest(long userId, long userCameraId, long forensicId, String evidencePackageUuid, String deviceId, String deviceSource, String type, String evname, String obtainWay, String purpose, String evidencePathWay, String evidence_condition, double longitude, double latitude, String detailAddress) {
        this.userId = userId;
        this.userCameraId = userCameraId;
        this.forensicId = forensicId;
        this.evidencePackageUuid = evidencePackageUuid;
        this.deviceId = deviceId;
        this.deviceSource = deviceSource;
        this.type = type;
        this.evname = evname;
        this.obtainWay = obtainWay;
        this.purpose = purpose;
        this.evidencePathWay = evidencePathWay;
        this.evidence_condition = evidence_condition;
        this.longitude = longitude;
        this.latitude = latitude;
        this.detailAddress = detailAddress;
    }
}
