/*
 * Mutable bean mirroring one business template record: owning customer, ids, name and version,
 * notarization and notary-store settings, status fields and the raw predefineModel JSON string.
 * Every field has a plain getter and setter with no validation or conversion, so the object is a
 * flat container that can be filled by reflection or by hand. All identifiers except
 * customerModelId are strings, so an absent customerModelId reads 0 while absent string ids read
 * null.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 业务模板详情；predefineModel 为模板 JSON（字段别名与可用证据类型）
 */
public class ModeInfoRespose {

    private String appstyle;
    /**
     * Creation time stays a string in whatever format arrives; nothing here parses or validates
     * it.
     */
    private String crtTime;
    private String customerId;
    /**
     * The only numeric id in the record; forensicModelId and customerId are strings, so comparing
     * across them needs explicit parsing.
     */
    private int customerModelId;
    private String customerName;
    private String deliveryType;
    private String fmAppId;
    private String forensicModelId;
    private String modelName;
    private String modelVerNum;
    /**
     * The snake_case fields keep their underscores in accessor names as well, such as
     * getNotary_flg; their values are raw strings, so flag checks compare text, not booleans.
     */
    private String notary_flg;
    private String notary_sponsor;
    private String notary_type;
    private String notarystore_flg;
    private String notarystore_sponsor;
    /**
     * Held as unparsed JSON text; anything needing the aliases or evidence types must parse it,
     * and it is null when never set.
     */
    private String predefineModel;
    /**
     * status, type and useStatus are free-form strings with no enum or range check here.
     */
    private String status;
    private String type;
    private String useStatus;

    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getCustomerModelId() {
        return customerModelId;
    }

    public void setCustomerModelId(int customerModelId) {
        this.customerModelId = customerModelId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getFmAppId() {
        return fmAppId;
    }

    public void setFmAppId(String fmAppId) {
        this.fmAppId = fmAppId;
    }

    public String getForensicModelId() {
        return forensicModelId;
    }

    public void setForensicModelId(String forensicModelId) {
        this.forensicModelId = forensicModelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelVerNum() {
        return modelVerNum;
    }

    public void setModelVerNum(String modelVerNum) {
        this.modelVerNum = modelVerNum;
    }

    public String getNotary_flg() {
        return notary_flg;
    }

    public void setNotary_flg(String notary_flg) {
        this.notary_flg = notary_flg;
    }

    public String getNotary_sponsor() {
        return notary_sponsor;
    }

    public void setNotary_sponsor(String notary_sponsor) {
        this.notary_sponsor = notary_sponsor;
    }

    public String getNotary_type() {
        return notary_type;
    }

    public void setNotary_type(String notary_type) {
        this.notary_type = notary_type;
    }

    public String getNotarystore_flg() {
        return notarystore_flg;
    }

    public void setNotarystore_flg(String notarystore_flg) {
        this.notarystore_flg = notarystore_flg;
    }

    public String getNotarystore_sponsor() {
        return notarystore_sponsor;
    }

    public void setNotarystore_sponsor(String notarystore_sponsor) {
        this.notarystore_sponsor = notarystore_sponsor;
    }

    public String getPredefineModel() {
        return predefineModel;
    }

    public void setPredefineModel(String predefineModel) {
        this.predefineModel = predefineModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
