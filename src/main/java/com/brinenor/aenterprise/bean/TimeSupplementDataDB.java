/*
 * xUtils entity with two string columns and no conversion of its own. Callers turn a
 * TimeSupplementDto into JSON before calling setSupplementDto and parse it again after
 * getSupplementDto.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** The further times of one piece of evidence (table TimeSupplementDataDB), keyed by its start time; supplementDto is a TimeSupplementDto as JSON. */
@Table(name = "TimeSupplementDataDB")
public class TimeSupplementDataDB {
    /**
     * This key is not generated, so it must be set before saving.
     */
    @Column(name = "formatTime", isId = true, autoGen = false)
    private String formatTime;
    @Column(name = "supplementDto")
    private String supplementDto;

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getSupplementDto() {
        return supplementDto;
    }

    public void setSupplementDto(String supplementDto) {
        this.supplementDto = supplementDto;
    }}
