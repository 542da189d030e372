/*
 * Maps an xUtils table of day counts per evidence.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Storage days and free days chosen for one piece of evidence, keyed by its crttime.
 */
@Table(name = "PayDataBean")
public class PayDataBean {

    /**
     * crttime is the primary key and is text, so the table keeps one row per exact crttime string,
     * and it must be set before saving.
     */
    @Column(name = "crttime", isId = true)
    private String crttime;
    /**
     * Both counts are ints that read 0 when unset.
     */
    @Column(name = "day")
    private int day;
    @Column(name = "free")
    private int free;

    public String getCrttime() {
        return crttime;
    }

    public void setCrttime(String crttime) {
        this.crttime = crttime;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }
}
