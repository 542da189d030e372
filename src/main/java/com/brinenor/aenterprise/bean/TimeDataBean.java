/*
 * xUtils entity for one time record, keyed by its formatted string. It stores the millisecond
 * time, the last sync time, the time difference, the time type, a source string and the encoded
 * JSON, all through plain accessors. No field is derived from another here, so the code that fills
 * a record must keep time, formatTime and timeType consistent.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A time record (table TimeDataBean), one per formatted time ("yyyy-MM-dd HH:mm:ss"): where the
 * time came from (timeType E = national time service, C = server, A = device clock) and, in
 * timeJson, the Base64 JSON of the record as it is sent with the evidence.
 */
@Table(name = "TimeDataBean")
public class TimeDataBean {
    /**
     * This key is not generated, so it must be set before the row is saved. Because the key is a
     * time formatted to the second, two records taken in the same second share one key.
     */
    @Column(name = "formatTime", isId = true, autoGen = false)
    private String formatTime;
    /**
     * Nothing here checks that this millisecond value agrees with formatTime.
     */
    @Column(name = "time")
    private long time;
    @Column(name = "lastSyncTime")
    private long lastSyncTime;
    /**
     * Stored exactly as given. This class does not compute the difference or fix its sign.
     */
    @Column(name = "timeDifference")
    private long timeDifference;
    @Column(name = "timeType")
    private String timeType;
    /**
     * A free string next to timeType, and nothing keeps the two consistent.
     */
    @Column(name = "source")
    private String source;
    @Column(name = "timeJson")
    private String timeJson;

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTimeJson() {
        return timeJson;
    }

    public void setTimeJson(String timeJson) {
        this.timeJson = timeJson;
    }}
