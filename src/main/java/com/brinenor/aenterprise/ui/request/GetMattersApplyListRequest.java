/*
 * Builds a paged query for application-review records. The constructor fills the filter and paging
 * fields in one step, while modelId is left for a later setter.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 获取申请审核的请求类
 */


public class GetMattersApplyListRequest {


    /**
     * Each argument is copied straight into its field with no checks, so page and size are not
     * clamped and null strings are accepted. appType is not a parameter: it is always set to "APP"
     * here, though setAppType can still change it afterwards.
     */
    public GetMattersApplyListRequest(String status, int page, int size, int uid, String stage, String scode, String address) {
        this.status = status;
        this.page = page;
        this.size = size;
        this.uid = uid;
        this.stage = stage;
        this.scode = scode;
        this.address = address;
        appType = "APP";
    }

    /**
     * Status filter, stored exactly as passed to the constructor or setter.
     */
    private String status;

    /**
     * 第几页
     */
    private int page;

    /**
     * 一页多少数据
     */
    private int size;

    /**
     * 用户ID
     */
    private int uid;

    /**
     * 申请阶段
     */
    private String stage;

    /**
     * The constructor does not set this, so it stays null until setModelId is called.
     */
    private Long modelId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    /**
     * Set only through the constructor or setScode, with no format check.
     */
    private String scode;//申请函编号
    private String address;//申请的事项
    private String appType;//APP：代表是app端调用的接口

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
