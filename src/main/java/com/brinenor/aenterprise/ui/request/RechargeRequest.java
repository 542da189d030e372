/*
 * Describes a top-up or payment request. Three constructors cover the package-priced case and the
 * forensic-linked case, the latter optionally with a trade type. Any field a constructor does not
 * take keeps its Java default: 0 for ints, null for references.
 */
package com.brinenor.aenterprise.ui.request;

import java.math.BigDecimal;

/**
 * 充值请求参数
 */


public class RechargeRequest {

    private String deviceInfo;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 充值金额
     */
    private BigDecimal amount;

    /**
     * 充值渠道
     */
    private String payWay;

    /**
     * 价格套餐ID
     */
    private int pricePackageId;

    /**
     *  设备来源
     */
    private String source;

    /**
     * 支付渠道
     */
    private String type;

    /**
     * Package-based form: forensicId stays 0 and tradeType stays null, since neither is a
     * parameter.
     */
    public RechargeRequest(int userId, BigDecimal amount, String payWay, int pricePackageId, String source, String type)
    {
        this.userId = userId;
        this.amount = amount;
        this.payWay = payWay;
        this.pricePackageId = pricePackageId;
        this.source = source;
        this.type = type;
    }

    /**
     * Forensic-linked form: pricePackageId stays 0 and tradeType stays null. Here forensicId is
     * the second argument, before amount, whereas the package form puts pricePackageId after
     * payWay; both are ints, so swapping them compiles.
     */
    public RechargeRequest(int userId,int forensicId,BigDecimal amount, String payWay,String source, String type)
    {
        this.userId = userId;
        this.forensicId = forensicId;
        this.amount = amount;
        this.payWay = payWay;
        this.source = source;
        this.type = type;
    }

    /**
     * Same as the six-argument forensic form plus tradeType; pricePackageId still stays 0.
     */
    public RechargeRequest(int userId,int forensicId,BigDecimal amount, String payWay,String source, String type,String tradeType)
    {
        this.userId = userId;
        this.forensicId = forensicId;
        this.amount = amount;
        this.payWay = payWay;
        this.source = source;
        this.type = type;
        this.tradeType = tradeType;
    }

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    /**
     * Declared after the constructors that assign it, which Java allows because field position
     * only matters for initializers.
     */
    private int forensicId;
    private String tradeType;

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getPricePackageId() {
        return pricePackageId;
    }

    public void setPricePackageId(int pricePackageId) {
        this.pricePackageId = pricePackageId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
