/*
 * Holds one evidence record as a mutable Serializable bean with no database annotations. Most
 * fields are public and also have a plain getter and setter, so callers can use either path and
 * reach the same value. A protected constructor fills twenty-eight fields from an Android Parcel
 * in a fixed read order, leaving the other fields at their defaults. Compared with MattersEvidence
 * it adds partorType, localEfFile and seven ef-prefixed strings, and no accessor checks or
 * converts its input.
 */
package com.brinenor.aenterprise.bean;

import android.os.Parcel;

import java.io.Serializable;

public class RoleEvidence implements Serializable {
    public String getIsNeedUp() {
        return isNeedUp;
    }

    public void setIsNeedUp(String isNeedUp) {
        this.isNeedUp = isNeedUp;
    }

    /**
     * isNeedUp is public text, not a boolean, so its meaning depends on string comparison by
     * callers. The Parcel constructor does not read it.
     */
    public String isNeedUp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * fileCount is a string, so counts need parsing by the caller. It is also outside the parcel
     * layout.
     */
    private String fileCount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /*
    * 存储状态
    *
    * */
    private int status;
    /**
     * pdfUrl, manualApplicationDCC and visibleDCC are private and not read from the parcel. In
     * objects built that way they stay null or 0.
     */
    private String pdfUrl;

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    private String manualApplicationDCC;

    public String getManualApplicationDCC() {
        return manualApplicationDCC;
    }

    public void setManualApplicationDCC(String manualApplicationDCC) {
        this.manualApplicationDCC = manualApplicationDCC;
    }

    private int visibleDCC;

    public int getVisibleDCC() {
        return visibleDCC;
    }

    public void setVisibleDCC(int visibleDCC) {
        this.visibleDCC = visibleDCC;
    }

    private String refuseRemarks;

    public String getRefuseRemarks() {
        return refuseRemarks;
    }

    public void setRefuseRemarks(String refuseRemarks) {
        this.refuseRemarks = refuseRemarks;
    }

    /**
     * expireTime, expiringFlag and dataStatus are also skipped by the Parcel constructor, and
     * expiringFlag reads 0 when it is unset.
     */
    private String expireTime;
    private int expiringFlag;
    private String dataStatus;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public int getExpiringFlag() {
        return expiringFlag;
    }

    public void setExpiringFlag(int expiringFlag) {
        this.expiringFlag = expiringFlag;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getMattersType() {
        return mattersType;
    }

    public void setMattersType(String mattersType) {
        this.mattersType = mattersType;
    }

    private String mattersType;

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * detailAddress, the coordinates and endTime are private and skipped by the Parcel
     * constructor, whereas MattersEvidence's constructor reads detailAddress and both coordinates.
     * As doubles, unset coordinates read 0.0.
     */
    private String detailAddress;
    private double longitude;
    private double latitude;
    private String endTime;
    /**
     * evidencePackageUUID and localFile are public and also have accessors, so a direct field
     * write and a setter call have the same effect.
     */
    public String evidencePackageUUID;
    public String localFile;

    public String getLocalEfFile() {
        return localEfFile;
    }

    public void setLocalEfFile(String localEfFile) {
        this.localEfFile = localEfFile;
    }

    /**
     * localEfFile is read from the parcel right after localFile, as the twenty-sixth of
     * twenty-eight values.
     */
    public String localEfFile;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }



    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    public String getEvidencePackageUUID() {
        return evidencePackageUUID;
    }

    public void setEvidencePackageUUID(String evidencePackageUUID) {
        this.evidencePackageUUID = evidencePackageUUID;
    }

    public String getObtainWay() {
        return obtainWay;
    }

    public void setObtainWay(String obtainWay) {
        this.obtainWay = obtainWay;
    }

    //书证 物证、视听

    public String obtainWay;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String createTime;

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getUsersign() {
        return usersign;
    }

    public void setUsersign(String usersign) {
        this.usersign = usersign;
    }

    public String getTimesign() {
        return timesign;
    }

    public void setTimesign(String timesign) {
        this.timesign = timesign;
    }

    public String getTimedigest() {
        return timedigest;
    }

    public void setTimedigest(String timedigest) {
        this.timedigest = timedigest;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getFixtime() {
        return fixtime;
    }

    public void setFixtime(String fixtime) {
        this.fixtime = fixtime;
    }

    public String getEvname() {
        return evname;
    }

    public void setEvname(String evname) {
        this.evname = evname;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCrttime() {
        return crttime;
    }

    public void setCrttime(String crttime) {
        this.crttime = crttime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPartorType() {
        return partorType;
    }

    public void setPartorType(String partorType) {
        this.partorType = partorType;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    public String getEfEncCertSN() {
        return efEncCertSN;
    }

    public void setEfEncCertSN(String efEncCertSN) {
        this.efEncCertSN = efEncCertSN;
    }

    public String getEfFilepath() {
        return efFilepath;
    }

    public void setEfFilepath(String efFilepath) {
        this.efFilepath = efFilepath;
    }

    public String getEfFlag() {
        return efFlag;
    }

    public void setEfFlag(String efFlag) {
        this.efFlag = efFlag;
    }

    public String getEfKeyEnc() {
        return efKeyEnc;
    }

    public void setEfKeyEnc(String efKeyEnc) {
        this.efKeyEnc = efKeyEnc;
    }

    public String getEfSymmetricKey() {
        return efSymmetricKey;
    }

    public void setEfSymmetricKey(String efSymmetricKey) {
        this.efSymmetricKey = efSymmetricKey;
    }

    public String getEfdigest() {
        return efdigest;
    }

    public void setEfdigest(String efdigest) {
        this.efdigest = efdigest;
    }

    public String getEfusersign() {
        return efusersign;
    }

    public void setEfusersign(String efusersign) {
        this.efusersign = efusersign;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }


    /**
     * The public fields from here through fixtime can be set directly, bypassing the setters. None
     * is transient, so all of them are included when the object goes through Java serialization.
     */
    public String crttime;
    public String duration;
    public String partorType;
    public String filepath;
    public int forensicId;
    public String name;
    public int personInfoId;
    /**
     * These ef-prefixed fields are plain public strings that the bean neither checks nor links to
     * the other file fields. Their contents are set entirely by the code that fills them.
     */
    public String efEncCertSN;
    public String efFilepath;
    public String efFlag;
    public String efKeyEnc;
    public String efSymmetricKey;
    public String efdigest;
    public String efusersign;


    /**
     * id is a primitive long that defaults to 0. It is the eighth value read from the parcel,
     * right after personInfoId.
     */
    public long id;
    public String evname;
    public String purpose;
    public String digest;
    public String usersign;
    public String timesign;
    public String timedigest;
    public long filesize;
    public String fixtime;


    /**
     * The no-argument constructor leaves every field at its default, for code that builds the bean
     * and then fills it through setters or public fields.
     */
    public RoleEvidence() {
    }

    /**
     * Reads twenty-eight values from the Parcel in exactly the order and types they were written.
     * After three strings come the int forensicId fourth, the int personInfoId seventh, the long
     * id eighth and the long filesize fifteenth. This order differs from MattersEvidence's Parcel
     * constructor, whose third read is an int, so a parcel written for one type cannot be read by
     * the other. Any mismatch shifts every later value.
     */
    protected RoleEvidence(Parcel in) {
        crttime = in.readString();
        duration = in.readString();
        filepath = in.readString();
        forensicId = in.readInt();
        name = in.readString();
        partorType = in.readString();
        personInfoId = in.readInt();
        id = in.readLong();
        evname = in.readString();
        purpose = in.readString();
        digest = in.readString();
        usersign = in.readString();
        timesign = in.readString();
        timedigest = in.readString();
        filesize = in.readLong();
        fixtime = in.readString();
        // createTime is the seventeenth value read, so adding a read before it moves every
        // ef-prefixed value after it.
        createTime=in.readString();

        // The seven ef-prefixed strings are read as one block, from eighteenth through
        // twenty-fourth. A writer must emit them in this same order, followed by localFile,
        // localEfFile, evidencePackageUUID and obtainWay.
        efEncCertSN=in.readString();
        efFilepath=in.readString();
        efFlag=in.readString();
        efKeyEnc=in.readString();
        efSymmetricKey=in.readString();
        efdigest=in.readString();
        efusersign=in.readString();
        localFile=in.readString();
        localEfFile=in.readString();
        evidencePackageUUID=in.readString();
        obtainWay=in.readString();
    }

}
