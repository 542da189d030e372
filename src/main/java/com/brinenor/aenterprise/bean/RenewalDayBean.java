/*
 * A plain option row with no logic. The select flag is held in memory and changed only through
 * setSelect; it is never derived from day or free.
 */
package com.brinenor.aenterprise.bean;

/**
 * 续费期限选项：天数、计费类型、说明，以及是否选中
 */
public class RenewalDayBean {

    private int day;
    /**
     * Stored as an int code with no checks, so any value is accepted.
     */
    private int free;
    private String remark;
    private boolean select;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
