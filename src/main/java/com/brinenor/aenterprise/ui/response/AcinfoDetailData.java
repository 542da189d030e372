/*
 * Carries one record of pricing and validity figures as plain properties, each read and written
 * through its own getter and setter with no checks, conversion or link between fields.
 */
package com.brinenor.aenterprise.ui.response;

public class AcinfoDetailData {
    /**
     * Every int field starts at 0 and every String at null until set, so a value that was never
     * filled in cannot be told apart from a real 0.
     */
    private int id;
    private String type;
    private String typeDesc;
    private String valuateType;
    /**
     * price and addPrice are binary doubles, so a decimal amount such as 0.1 is held only
     * approximately; adding 0.1 three times gives 0.30000000000000004, so round before showing or
     * comparing totals.
     */
    private double price;
    private int unitNum;
    private double addPrice;
    private int addUnitNum;
    private String description;
    private int chargeType;
    private int validDay;
    private int forensicType;
    /**
     * validUnit is free text kept beside the numeric validDay, and no setter checks that the two
     * agree.
     */
    private String validUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getValuateType() {
        return valuateType;
    }

    public void setValuateType(String valuateType) {
        this.valuateType = valuateType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public int getAddUnitNum() {
        return addUnitNum;
    }

    public void setAddUnitNum(int addUnitNum) {
        this.addUnitNum = addUnitNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    public int getForensicType() {
        return forensicType;
    }

    public void setForensicType(int forensicType) {
        this.forensicType = forensicType;
    }

    public String getValidUnit() {
        return validUnit;
    }

    public void setValidUnit(String validUnit) {
        this.validUnit = validUnit;
    }
}
