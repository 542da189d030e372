/*
 * Carries the paging, type and filter values for a paged evidence query, set through setters after
 * a no-argument construction. It mirrors AssetFlowRequest but adds type and filters by address
 * instead of busDesc.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 即将到期（type 1）或回收站（type 2）证据分页查询
 */
public class ExpireOrStationRequest {

    private int page;
    private int size;
    /**
     * userId is an int, as in AssetFlowRequest, not the long used by many other requests.
     */
    private int userId;
    /**
     * type starts at 0, which matches neither value named in the class comment, so it has to be
     * set explicitly before the request is used.
     */
    private int type;
    private String address;
    private String busNo;
    private String userName;
    /**
     * startTime and endTime are unparsed strings; nothing here checks their format or their order.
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
