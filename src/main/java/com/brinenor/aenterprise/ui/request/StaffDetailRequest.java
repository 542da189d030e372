/*
 * Carries a single bmid, fixed by the constructor, as the whole request body.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 工作人员详情 / 删除工作人员
 */
public class StaffDetailRequest {

    private long bmid;

    public StaffDetailRequest(long bmid) {
        this.bmid = bmid;
    }
}
