/*
 * Gathers everything describing one evidence record through a single eighteen-argument
 * constructor. The values are location text and coordinates, a package uuid, path, condition,
 * name, camera, forensic and user ids, acquisition way, purpose, status, type, device source, a
 * free flag and a day count. Each value is stored as given, with nothing derived or validated, and
 * each field also has a matching getter and setter. There is no no-argument constructor.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 请求类
 */


public class StopZFYRequest {


    /**
     * Argument order is easy to swap without a compile error. forensicCameraId, forensicId,
     * userCameraId and userId are all longs, and free and day are both ints. Latitude comes before
     * longitude.
     */
    public StopZFYRequest(String detailAddress, String evidencePackageUuid, String evidencePathWay, String evidence_condition, String evname, long forensicCameraId, long forensicId, double latitude, double longitude, String obtainWay, String purpose, String status, String type, long userCameraId, long userId,String deviceSource, int free, int day) {
        this.detailAddress = detailAddress;
        this.evidencePackageUuid = evidencePackageUuid;
        this.evidencePathWay = evidencePathWay;
        this.evidence_condition = evidence_condition;
        this.evname = evname;
        this.forensicCameraId = forensicCameraId;
        this.forensicId = forensicId;
        // Plain doubles with no range check, so a 0.0 passed in cannot be told apart from a
        // missing location.
        this.latitude = latitude;
        this.longitude = longitude;
        this.obtainWay = obtainWay;
        this.purpose = purpose;
        this.status = status;
        this.type = type;
        this.userCameraId = userCameraId;
        this.userId = userId;
        this.deviceSource = deviceSource;
        this.free = free;
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * An int here, unlike the string day in the renewal requests, so zero is the only way to
     * express no value.
     */
    private int day;


    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    /**
     * An int here, whereas the renewal requests carry their free flag as a string.
     */
    private int free;


    public String getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    private String deviceSource;

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    private String detailAddress;

    public String getEvidencePackageUuid() {
        return evidencePackageUuid;
    }

    public void setEvidencePackageUuid(String evidencePackageUuid) {
        this.evidencePackageUuid = evidencePackageUuid;
    }

    /**
     * 证据唯一标识
     */
    private String evidencePackageUuid;

    public String getEvidencePathWay() {
        return evidencePathWay;
    }

    public void setEvidencePathWay(String evidencePathWay) {
        this.evidencePathWay = evidencePathWay;
    }

    private String evidencePathWay;

    public String getEvidence_condition() {
        return evidence_condition;
    }

    public void setEvidence_condition(String evidence_condition) {
        this.evidence_condition = evidence_condition;
    }

    /**
     * The field and accessors keep the underscore, so bean introspection derives the property name
     * evidence_condition from getEvidence_condition.
     */
    private String evidence_condition;

    public String getEvname() {
        return evname;
    }

    public void setEvname(String evname) {
        this.evname = evname;
    }

    private String evname;

    public long getForensicCameraId() {
        return forensicCameraId;
    }

    public void setForensicCameraId(long forensicCameraId) {
        this.forensicCameraId = forensicCameraId;
    }

    /**
     * Separate from userCameraId; both are longs set positionally by the constructor.
     */
    private long forensicCameraId;

    public long getForensicId() {
        return forensicId;
    }

    public void setForensicId(long forensicId) {
        this.forensicId = forensicId;
    }

    private long forensicId;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private double longitude;

    public String getObtainWay() {
        return obtainWay;
    }

    public void setObtainWay(String obtainWay) {
        this.obtainWay = obtainWay;
    }

    private String obtainWay;


    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    private String purpose;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public long getUserCameraId() {
        return userCameraId;
    }

    public void setUserCameraId(long userCameraId) {
        this.userCameraId = userCameraId;
    }

    private long userCameraId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * A primitive long, so a zero id is carried rather than null; ApprovalRequest and
     * GetMattersApplyListRequest use int for their user id instead.
     */
    private long userId;


}
