/*
 * Identifies the staff member by bmid and carries the new name, department, mobile and certificate
 * number, all fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 修改工作人员信息
 */
public class ModifyBusiManRequest {

    private long bmid;
    private String name;
    private String dept;
    private String mobile;
    private String certNo;

    /**
     * The parameters follow the same order as AddPersonManagerRequest, with bmid in place of
     * userId.
     */
    public ModifyBusiManRequest(long bmid, String name, String dept, String mobile, String certNo) {
        this.bmid = bmid;
        this.name = name;
        this.dept = dept;
        this.mobile = mobile;
        this.certNo = certNo;
    }
}
