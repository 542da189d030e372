/*
 * Holds one evidence record as a mutable bean whose annotated fields the xUtils database layer
 * maps to the Matterinfo table, with the crttime string as the row key. Fields without a @Column
 * annotation live only in memory and in Java serialization, because the class is Serializable and
 * none of its fields is transient. A protected constructor fills twenty fields from an Android
 * Parcel in a fixed read order and leaves the rest at their defaults. No accessor checks or
 * converts its argument, so any value passed in, including null, is stored and returned unchanged.
 */
package com.brinenor.aenterprise.bean;

import android.os.Parcel;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Matterinfo")
public class MattersEvidence implements Serializable {
    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    /**
     * This field is public and unannotated, so callers may bypass the accessors and the value is
     * not stored in the table. As an int it reads 0 until it is set.
     */
    public int personInfoId;
    /**
     * crttime is the id column, so two records with the same crttime cannot exist as separate
     * rows. Any code that creates records must give each one a distinct value.
     */
    @Column(name = "crttime" ,isId = true)
    private String crttime;
    @Column(name = "mattersType")
    private String mattersType;
    private String refuseRemarks;

    public String getRefuseRemarks() {
        return refuseRemarks;
    }

    public void setRefuseRemarks(String refuseRemarks) {
        this.refuseRemarks = refuseRemarks;
    }

    @Column(name = "detailAddress")
    private String detailAddress;
    /**
     * Longitude and latitude are primitive doubles, so an unset coordinate reads 0.0 and cannot be
     * told apart from a real zero coordinate.
     */
    @Column(name = "longitude")
    private double longitude;
    @Column(name = "latitude")
    private double latitude;
    @Column(name = "endTime")
    private String endTime;
    @Column(name = "obtainWay")
    private String obtainWay;
    /**
     * isNeedUp is kept as text rather than a boolean. Callers decide its meaning by comparing
     * strings, and null is a possible value.
     */
    @Column(name = "isNeedUp")
    private String isNeedUp;
    /**
     * fileListJson holds a list as one string column. The bean never parses it, so its format is
     * fixed by the code that writes and reads it.
     */
    @Column(name = "fileListJson")
    private String fileListJson;
    @Column(name = "evidencePackageUUID")
    private String evidencePackageUUID;
    @Column(name = "localFile")
    private String localFile;
    @Column(name = "startTimeSource")
    private String startTimeSource;
    @Column(name = "endTimeSource")
    private String endTimeSource;
    @Column(name = "fixTimeSource")
    private String fixTimeSource;
    @Column(name = "videoStatus")
    private String videoStatus;
    @Column(name = "expireTime")
    private String expireTime;
    private String dataStatus;
    /**
     * As an int column, expiringFlag reads 0 when it is never set. This holds for new objects and
     * for objects built by the Parcel constructor, which does not read it.
     */
    @Column(name = "expiringFlag")
    private int expiringFlag;
    /**
     * fileCount is a string column, so any counting or arithmetic on it needs parsing by the
     * caller first.
     */
    @Column(name = "fileCount")
    private String fileCount;
    private String uploadProgress;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getExpiringFlag() {
        return expiringFlag;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setExpiringFlag(int expiringFlag) {
        this.expiringFlag = expiringFlag;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public String getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(String uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    @Column(name = "fixtime")
    private String fixtime;

    public String getFixtime() {
        return fixtime;
    }

    public void setFixtime(String fixtime) {
        this.fixtime = fixtime;
    }

    public String getCrttime() {
        return crttime;
    }

    public void setCrttime(String crttime) {
        this.crttime = crttime;
    }

    @Column(name = "duration")
    private String duration;
    @Column(name = "purpose")
    private String purpose;
    private long listsorted;
    private long codecSize;
    private String cameraDeviceName;
    private long ownerUserId;
    private String signStatus;
    private String packageName;
    private String no;
    private String name;

    public long getListsorted() {
        return listsorted;
    }

    public void setListsorted(long listsorted) {
        this.listsorted = listsorted;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public long getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * fileUrl, and also filepath and cameraDeviceId declared further down, are unannotated
     * in-memory fields that the table mapping and the Parcel constructor both ignore.
     */
    private String fileUrl;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    private String filepath;

    public String getFileListJson() {
        return fileListJson;
    }

    public void setFileListJson(String fileListJson) {
        this.fileListJson = fileListJson;
    }

    public String getStartTimeSource() {
        return startTimeSource;
    }

    public void setStartTimeSource(String startTimeSource) {
        this.startTimeSource = startTimeSource;
    }

    public String getEndTimeSource() {
        return endTimeSource;
    }

    public void setEndTimeSource(String endTimeSource) {
        this.endTimeSource = endTimeSource;
    }

    public String getFixTimeSource() {
        return fixTimeSource;
    }

    public void setFixTimeSource(String fixTimeSource) {
        this.fixTimeSource = fixTimeSource;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCameraDeviceId() {
        return cameraDeviceId;
    }

    public void setCameraDeviceId(String cameraDeviceId) {
        this.cameraDeviceId = cameraDeviceId;
    }

    private String cameraDeviceId;

    public String getCameraDeviceName() {
        return cameraDeviceName;
    }

    public void setCameraDeviceName(String cameraDeviceName) {
        this.cameraDeviceName = cameraDeviceName;
    }

    public long getCodecSize() {
        return codecSize;
    }

    public void setCodecSize(long codecSize) {
        this.codecSize = codecSize;
    }

    public String getIsNeedUp() {
        return isNeedUp;
    }

    public void setIsNeedUp(String isNeedUp) {
        this.isNeedUp = isNeedUp;
    }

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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * The no-argument constructor leaves every field at its default. This lets a reflection-based
     * mapper such as the database layer create an instance first and fill its columns afterwards.
     */
    public MattersEvidence() {
    }

    /**
     * Reads twenty fields from the Parcel in a fixed order that must match, type by type, the
     * order in which they were written. For example, the third read is an int for forensicId and
     * the sixth a long for clerkUserId, so swapping two writes shifts every later value or
     * misreads its type. Fields not read here, such as endTime, expireTime, status and the
     * unannotated fields, keep their defaults.
     */
    protected MattersEvidence(Parcel in) {
        crttime = in.readString();
        duration = in.readString();
        forensicId = in.readInt();
        mattersType = in.readString();
        fixtime = in.readString();
        clerkUserId = in.readLong();
        evname = in.readString();
        filesize = in.readLong();
        id = in.readLong();
        digest = in.readString();
        usersign = in.readString();
        timesign = in.readString();
        timedigest = in.readString();
        createTime = in.readString();
        // localFile, evidencePackageUUID and obtainWay come right after createTime. A writer must
        // emit them in exactly this sequence, before the two coordinates.
        this.localFile = in.readString();
        evidencePackageUUID = in.readString();
        this.obtainWay = in.readString();
        // The coordinates are read as doubles, longitude before latitude. detailAddress is the
        // last value consumed, so anything written after it stays unread.
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.detailAddress = in.readString();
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    /**
     * The columns from clerkUserId through createTime are declared after the Parcel constructor
     * that assigns them. The long columns clerkUserId and filesize default to 0 when not set.
     */
    @Column(name = "clerkUserId")
    private long clerkUserId;
    @Column(name = "evname")
    private String evname;
    @Column(name = "filesize")
    private long filesize;
    /**
     * Although it is named id, this column is not the table key; crttime is. The database
     * therefore does not require id values to be unique, and an unset id reads 0.
     */
    @Column(name = "id")
    private long id;
    @Column(name = "digest")
    private String digest;
    @Column(name = "usersign")
    private String usersign;
    @Column(name = "timesign")
    private String timesign;
    @Column(name = "timedigest")
    private String timedigest;
    @Column(name = "createTime")
    private String createTime;
    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public long getClerkUserId() {
        return clerkUserId;
    }

    public void setClerkUserId(long clerkUserId) {
        this.clerkUserId = clerkUserId;
    }

    public String getEvname() {
        return evname;
    }

    public void setEvname(String evname) {
        this.evname = evname;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMattersType() {
        return mattersType;
    }

    public void setMattersType(String mattersType) {
        this.mattersType = mattersType;
    }

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    /**
     * forensicId is an int column and is the third value the Parcel constructor reads.
     */
    @Column(name = "forensicId")
    private int forensicId;

    public int getVisibleDCC() {
        return visibleDCC;
    }

    public void setVisibleDCC(int visibleDCC) {
        this.visibleDCC = visibleDCC;
    }

    /*
        * 是否显示在文件管理
        * 1显示，0不显示
        * */
    private int visibleDCC;
/*
 * 申请书的pdf地址
 * */

    public String getManualApplicationDCC() {
        return manualApplicationDCC;
    }

    public void setManualApplicationDCC(String manualApplicationDCC) {
        this.manualApplicationDCC = manualApplicationDCC;
    }

    private String manualApplicationDCC;
    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    private String pdfUrl;
/*
* 存储状态
*
* */

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * status is an unannotated int that defaults to 0 and is absent from the table. Its value
     * survives only in memory or through Java serialization.
     */
    private int status;
}
