/*
 * Read-only holder for a forensic id, a package UUID and two camera ids; with no setters, the
 * numbers read 0 and the UUID null unless filled by reflection.
 */
package com.brinenor.aenterprise.bean;

public class GetZFYISRecordingBean {

    private int forensicId;
    private String evidencePackageUuid;
    private long forensicCameraId;
    private long userCameraId;

    public int getForensicId() {
        return forensicId;
    }

    public String getEvidencePackageUuid() {
        return evidencePackageUuid;
    }

    public long getForensicCameraId() {
        return forensicCameraId;
    }

    public long getUserCameraId() {
        return userCameraId;
    }
}
