/*
 * Holds the data for one recorded evidence item: recording and creation times, durations, file
 * paths, fixing status and returned id, location, type, picture points and the list of fixed
 * files. Each field has a plain getter and setter with no checks, conversion or defaults, so
 * values come back exactly as set. Unset reference fields read as null, and the two coordinates
 * read as 0.0. Times, durations and counts are all strings, so any parsing or format rule belongs
 * to the callers.
 */
package com.brinenor.aenterprise.bean;

import java.util.List;
import java.util.Map;

public class EvidenceTimebean {
    private String pictartime;//录制开始时间
    private String duration;//视频时长
    /**
     * fixTimeSource, startTimeSource and endTimeSource sit beside pictartime, createTime and
     * endTime, but nothing here derives one from another or keeps them consistent; each is set on
     * its own.
     */
    private String fixTimeSource;
    private String startTimeSource;
    private String endTimeSource;
    private String createTime;//创建证据的时间
    private String endTime;
    private String eType;
    private String videopath;
    private String path;
    private String otherpath;
    /**
     * setVideoStatus accepts any string, or null; the listed values are a convention that this
     * class does not enforce.
     */
    private String videoStatus;// 默认未固化ENFIX 转换中TRANING 已固化FIX

    private String strforensicId;//固化后返回id
    /**
     * Longitude and latitude are primitive doubles, so a record whose location was never set reads
     * as 0.0, 0.0 rather than null, and callers cannot tell that apart from a real point at those
     * coordinates.
     */
    private double longitude; // 经度 px
    private double latitude; // 纬度 py
    private String detailAddress; // 详细地址
    private String evidenceType;//证据的类型
    /**
     * picduration is independent of duration; setting one leaves the other unchanged.
     */
    private String picduration;
    /**
     * setPicPoint and setPicPointMap keep the caller's collection reference, so later changes the
     * caller makes to that list or map show through the getters; the list and the map are not kept
     * in step with each other.
     */
    private List<String> picPoint;
    /**
     * Kept as raw text with no parsing here, so a malformed value only surfaces where it is read.
     */
    private String fileListJson;//固化成功的文件列表
    /**
     * fileCount is a String, so any count comparison or arithmetic needs the caller to parse it
     * first and to handle null or non-numeric text.
     */
    private String fileCount,evidencePackageUUID;//相册的accnum

    private  Map<String, String> picPointMap;

    public Map<String, String> getPicPointMap() {
        return picPointMap;
    }

    public void setPicPointMap(Map<String, String> picPointMap) {
        this.picPointMap = picPointMap;
    }

    public List<String> getPicPoint() {
        return picPoint;
    }

    public void setPicPoint(List<String> picPoint) {
        this.picPoint = picPoint;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getEvidenceType() {
        return evidenceType;
    }

    public void setEvidenceType(String evidenceType) {
        this.evidenceType = evidenceType;
    }

    public String getFileListJson() {
        return fileListJson;
    }

    public void setFileListJson(String fileListJson) {
        this.fileListJson = fileListJson;
    }

    public String getPicduration() {
        return picduration;
    }

    public void setPicduration(String picduration) {
        this.picduration = picduration;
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

    public String getStrforensicId() {
        return strforensicId;
    }

    public void setStrforensicId(String strforensicId) {
        this.strforensicId = strforensicId;
    }

    public String getPictartime() {
        return pictartime;
    }

    public void setPictartime(String pictartime) {
        this.pictartime = pictartime;
    }

    public String getEvidencePackageUUID() {
        return evidencePackageUUID;
    }

    public void setEvidencePackageUUID(String evidencePackageUUID) {
        this.evidencePackageUUID = evidencePackageUUID;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The accessor names keep the field's spelling as geteType and seteType; renaming them changes
     * the property name that getter- and setter-based tools derive.
     */
    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getOtherpath() {
        return otherpath;
    }

    public void setOtherpath(String otherpath) {
        this.otherpath = otherpath;
    }
}
