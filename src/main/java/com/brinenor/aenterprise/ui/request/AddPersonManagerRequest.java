/*
 * Bundles the user id with the new staff member's name, department, mobile and certificate number,
 * all set once through the constructor and exposed by no accessors.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 管理员添加工作人员
 */
public class AddPersonManagerRequest {

    private long userId;
    private String name;
    private String dept;
    private String mobile;
    private String certNo;

    public AddPersonManagerRequest(long userId, String name, String dept, String mobile, String certNo) {
        this.userId = userId;
        this.name = name;
        this.dept = dept;
        this.mobile = mobile;
        this.certNo = certNo;
    }
}
