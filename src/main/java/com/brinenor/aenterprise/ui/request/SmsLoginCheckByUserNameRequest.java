/*
 * Unlike most sibling requests, this one is built with the no-argument constructor and then filled
 * through setters, so any field never set stays null.
 */
package com.brinenor.aenterprise.ui.request;

public class SmsLoginCheckByUserNameRequest {
    private String userName;
    private String type;
    private String smsType;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
