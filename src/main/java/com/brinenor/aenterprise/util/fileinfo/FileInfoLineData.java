/*
 * Plain holder for the six time-line strings of one matter, filled by
 * FileInfoData.saveFileTimeLine and serialised by fastjson into the time-line line of the evidence
 * log. The fields are public and also exposed through getters and setters.
 */
package com.brinenor.aenterprise.util.fileinfo;

/**
 * Fields start as null. saveFileTimeLine sets all six, starting from empty strings, but a slot
 * ends up holding whatever its lookup returned.
 */
public class FileInfoLineData {
    /**
     * 开始时间戳信息
     */
    public String startTimeInfo;
    /**
     * 结束时间戳信息
     */
    public String endTimeInfo;
    /**
     * 调整时间戳
     */
    public String fixTimeInfo;
    /**
     * 开始时间Log信息
     */
    public String startTimeLogInfo;
    /**
     * 结束时间Log信息
     */
    public String endTimeLogInfo;
    /**
     * 数据列表
     */
    public String timeJsonList;

    public String getStartTimeInfo() {
        return startTimeInfo;
    }

    public void setStartTimeInfo(String startTimeInfo) {
        this.startTimeInfo = startTimeInfo;
    }

    public String getEndTimeInfo() {
        return endTimeInfo;
    }

    public void setEndTimeInfo(String endTimeInfo) {
        this.endTimeInfo = endTimeInfo;
    }

    public String getFixTimeInfo() {
        return fixTimeInfo;
    }

    public void setFixTimeInfo(String fixTimeInfo) {
        this.fixTimeInfo = fixTimeInfo;
    }

    public String getStartTimeLogInfo() {
        return startTimeLogInfo;
    }

    public void setStartTimeLogInfo(String startTimeLogInfo) {
        this.startTimeLogInfo = startTimeLogInfo;
    }

    public String getEndTimeLogInfo() {
        return endTimeLogInfo;
    }

    public void setEndTimeLogInfo(String endTimeLogInfo) {
        this.endTimeLogInfo = endTimeLogInfo;
    }

    public String getTimeJsonList() {
        return timeJsonList;
    }

    public void setTimeJsonList(String timeJsonList) {
        this.timeJsonList = timeJsonList;
    }
}
