/*
 * An in-memory result of one time lookup, with no persistence annotations. It carries the same
 * sync and difference fields as TimeDataBean, plus timeCode, a source string, a createTime flag
 * and both a local and a server value. It has plain accessors, and no field is derived from
 * another.
 */
package com.brinenor.aenterprise.bean;

/**
 * The result of one time lookup: timeCode 0 = from the time service, 1 = device clock (offline or
 * failed); times, serverTime, lastSyncTime and timeDifference are millisecond values.
 */
public class TimeInfo {
    private String formatTime;
    /**
     * times and serverTime are set separately, and nothing here makes either one equal the other.
     */
    private long times;
    /**
     * Defaults to 0, the time-service code, so a TimeInfo whose code was never set reads as a
     * service time. A device-clock result needs setTimeCode(1) called explicitly.
     */
    private int timeCode;
    /**
     * The field, getter and setter all spell it timeSouce, so callers must use that spelling.
     */
    private String timeSouce;
    private long serverTime;
    /**
     * Despite its name, this is a boolean flag and holds no time value.
     */
    private boolean createTime;
    private long lastSyncTime;
    private long timeDifference;
    /**
     * A string like the field of the same name in TimeDataBean, copied through unchanged by
     * whatever code fills both.
     */
    private String timeType;

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public int getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(int timeCode) {
        this.timeCode = timeCode;
    }

    public String getTimeSouce() {
        return timeSouce;
    }

    public void setTimeSouce(String timeSouce) {
        this.timeSouce = timeSouce;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isCreateTime() {
        return createTime;
    }

    public void setCreateTime(boolean createTime) {
        this.createTime = createTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }}
