/*
 * Maps one row of the xUtils ZFYISRecording table onto a plain Java object. Each private field is
 * bound by @Column to the column named in its annotation, and every getter and setter only reads
 * or assigns that field, with no checks, copies or conversions. The database layer fills and reads
 * rows through these fields, so the annotation names, not the Java field names, fix the stored
 * schema. Because userId is the id column, the table holds at most one row per userId value.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The body-camera session still recording for a user, kept so the app can return to it after a restart.
 */
@Table(name = "ZFYISRecording")
public class ZFYISRecordingbean {

    /**
     * Primary key (isId = true), so the table can hold only one row per userId, and this value
     * identifies which row a stored object belongs to.
     */
    @Column(name = "userId", isId = true)
    private String userId;
    /**
     * Free-form String; nothing in this class limits which status values are stored.
     */
    @Column(name = "status")
    private String status;
    @Column(name = "deviceName")
    private String deviceName;
    @Column(name = "deviceId")
    private String deviceId;
    @Column(name = "evname")
    private String evname;
    @Column(name = "obtainWay")
    private String obtainWay;
    @Column(name = "purpose")
    private String purpose;
    @Column(name = "forensiceStatus")
    private String forensiceStatus;
    @Column(name = "type")
    private String type;
    /**
     * Kept as a String exactly as set; this class does no time parsing or formatting, so writers
     * and readers must agree on its format themselves.
     */
    @Column(name = "startTimeForServices")
    private String startTimeForServices;
    /**
     * Primitive double, so a row whose position was never set reads back as 0.0 rather than null,
     * and that cannot be told apart from a real zero coordinate.
     */
    @Column(name = "latitude")
    private double latitude;
    /**
     * Like latitude, it reads as 0.0 when never set.
     */
    @Column(name = "longitude")
    private double longitude;
    @Column(name = "detailAddress")
    private String detailAddress;
    @Column(name = "modelName")
    private String modelName;
    @Column(name = "customerModelId")
    private String customerModelId;
    @Column(name = "no")
    private String no;
    @Column(name = "name")
    private String name;
    @Column(name = "clerkUserName")
    private String clerkUserName;
    @Column(name = "address")
    private String address;
    /**
     * Stored as a plain String; no UUID format is checked when it is set.
     */
    @Column(name = "evidencePackageUuid")
    private String evidencePackageUuid;

    /**
     * Returns the key field as held; it is null until setUserId or a database load assigns it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEvname() {
        return evname;
    }

    public void setEvname(String evname) {
        this.evname = evname;
    }

    public String getObtainWay() {
        return obtainWay;
    }

    public void setObtainWay(String obtainWay) {
        this.obtainWay = obtainWay;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getForensiceStatus() {
        return forensiceStatus;
    }

    public void setForensiceStatus(String forensiceStatus) {
        this.forensiceStatus = forensiceStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTimeForServices() {
        return startTimeForServices;
    }

    public void setStartTimeForServices(String startTimeForServices) {
        this.startTimeForServices = startTimeForServices;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Assigned without a range check, so values outside -90 to 90 are kept as given.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCustomerModelId() {
        return customerModelId;
    }

    public void setCustomerModelId(String customerModelId) {
        this.customerModelId = customerModelId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClerkUserName() {
        return clerkUserName;
    }

    public void setClerkUserName(String clerkUserName) {
        this.clerkUserName = clerkUserName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEvidencePackageUuid() {
        return evidencePackageUuid;
    }

    public void setEvidencePackageUuid(String evidencePackageUuid) {
        this.evidencePackageUuid = evidencePackageUuid;
    }
}
