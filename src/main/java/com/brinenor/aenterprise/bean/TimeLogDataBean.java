/*
 * xUtils entity with two string columns, a formatted time as the key and the encoded log text,
 * accessed through plain getters and setters.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** Why a time was taken from the device clock (table TimeLogDataBean): Base64 JSON, per formatted time. */
@Table(name = "TimeLogDataBean")
public class TimeLogDataBean {
    /**
     * This key is not generated, so it must be set before saving. A second log for the same
     * formatted time falls on the same key.
     */
    @Column(name = "formatTime", isId = true, autoGen = false)
    private String formatTime;
    @Column(name = "base64Loginfo")
    private String base64Loginfo;

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getBase64Loginfo() {
        return base64Loginfo;
    }

    public void setBase64Loginfo(String base64Loginfo) {
        this.base64Loginfo = base64Loginfo;
    }}
