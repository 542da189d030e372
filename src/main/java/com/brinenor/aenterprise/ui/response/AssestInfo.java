/*
 * Groups the string fields type, status and expiry, an exact BigDecimal availableAsset, three
 * nested objects, float amounts and two day-list strings as independent properties. No setter
 * validates or touches another field.
 */
package com.brinenor.aenterprise.ui.response;

import java.math.BigDecimal;
import java.util.List;

public class AssestInfo {

    private String type;
    private String status;
    private String expireTime;
    /**
     * availableAsset is an exact BigDecimal while accPay, income, pay and expectPay are floats, so
     * mixing them needs a conversion. The floats keep only about seven significant digits:
     * 123456.78f is stored as 123456.78125.
     */
    private BigDecimal availableAsset;
    private RecordAsset recordAsset;
    private List<EvidencePriceListBean> evidencePriceList;
    private UserStoreConfigView userStoreConfigView;

    /**
     * accPay's accessors sit above its declaration, but Java fields are visible throughout the
     * class, so the order has no effect.
     */
    public float getAccPay() {
        return accPay;
    }

    public void setAccPay(float accPay) {
        this.accPay = accPay;
    }

    private float accPay;

    private float income;
    private float pay;
    private float expectPay;

    /**
     * storeDayList and renewalDayList are each held as a single String, and any splitting into
     * separate entries is left to the code that reads them.
     */
    private String storeDayList;

    private String renewalDayList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public BigDecimal getAvailableAsset() {
        return availableAsset;
    }

    public void setAvailableAsset(BigDecimal availableAsset) {
        this.availableAsset = availableAsset;
    }

    public RecordAsset getRecordAsset() {
        return recordAsset;
    }

    public void setRecordAsset(RecordAsset recordAsset) {
        this.recordAsset = recordAsset;
    }

    public List<EvidencePriceListBean> getEvidencePriceList() {
        return evidencePriceList;
    }

    /**
     * The setter keeps the list reference it is given, so later changes the caller makes to that
     * list show through getEvidencePriceList.
     */
    public void setEvidencePriceList(List<EvidencePriceListBean> evidencePriceList) {
        this.evidencePriceList = evidencePriceList;
    }

    public UserStoreConfigView getUserStoreConfigView() {
        return userStoreConfigView;
    }

    public void setUserStoreConfigView(UserStoreConfigView userStoreConfigView) {
        this.userStoreConfigView = userStoreConfigView;
    }


    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getPay() {
        return pay;
    }

    public void setPay(float pay) {
        this.pay = pay;
    }

    public float getExpectPay() {
        return expectPay;
    }

    public void setExpectPay(float expectPay) {
        this.expectPay = expectPay;
    }

    public String getStoreDayList() {
        return storeDayList;
    }

    public void setStoreDayList(String storeDayList) {
        this.storeDayList = storeDayList;
    }

    public String getRenewalDayList() {
        return renewalDayList;
    }

    public void setRenewalDayList(String renewalDayList) {
        this.renewalDayList = renewalDayList;
    }
}
