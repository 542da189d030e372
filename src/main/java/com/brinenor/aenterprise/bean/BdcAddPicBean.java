/*
 * One added photo: its name, path and creation time, the package and forensic ids it belongs to,
 * and a need-upload flag, all read and written through paired accessors.
 */
package com.brinenor.aenterprise.bean;

public class BdcAddPicBean {
    private String name;
    private String path;
    private String createTime;
    /**
     * Same name as the key field in BdcPicBeanDB and BdcVerifyInfoDB.
     */
    private String evidencePackageUUID;
    private int forensicId;
    /**
     * A String, not a boolean; it is null when unset, so a check must handle null before comparing
     * text.
     */
    private String isNeedUp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvidencePackageUUID() {
        return evidencePackageUUID;
    }

    public void setEvidencePackageUUID(String evidencePackageUUID) {
        this.evidencePackageUUID = evidencePackageUUID;
    }

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    public String getIsNeedUp() {
        return isNeedUp;
    }

    public void setIsNeedUp(String isNeedUp) {
        this.isNeedUp = isNeedUp;
    }
}
