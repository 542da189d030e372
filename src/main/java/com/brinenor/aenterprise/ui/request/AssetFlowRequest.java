/*
 * Carries the paging and filter values for a paged account-flow query, each in a private field
 * with a plain getter and setter, all filled after a no-argument construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 账户流水分页查询请求
 */
public class AssetFlowRequest {

    /**
     * page and size start at 0 until set, and no range check is applied here, so the caller must
     * supply the values the query expects.
     */
    private int page;
    private int size;
    /**
     * userId is an int here, unlike the long used by many other requests in this package, so a
     * caller holding a long id has to narrow it.
     */
    private int userId;
    private String busDesc;
    private String busNo;
    private String userName;
    /**
     * The time bounds are plain strings; nothing here checks their format or that startTime
     * precedes endTime.
     */
    private String startTime;
    private String endTime;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBusDesc() {
        return busDesc;
    }

    public void setBusDesc(String busDesc) {
        this.busDesc = busDesc;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
