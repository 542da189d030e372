/*
 * A plain option row with no logic. It has the same fields as RenewalDayBean plus a unit string.
 */
package com.brinenor.aenterprise.bean;

/**
 * 存储期限选项：天数、计费类型（free，2 为特殊存储）、说明、单位，以及是否选中
 */
public class StoreDayBean {

    private int day;
    private int free;
    private String remark;
    /**
     * Kept as free text next to day. Nothing here converts day by the unit or checks it.
     */
    private String unit;
    /**
     * Defaults to false, so a new option starts unselected until setSelect(true) is called.
     */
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
