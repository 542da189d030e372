/*
 * Carries six string values for a related-account registration: the user and real names, mobile,
 * user type, registration source and verification type, all fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

public class RelateRegisterRequest {
    /**
     * Every parameter is a string, so argument order is the only thing keeping the six values from
     * being mixed up.
     */
    public RelateRegisterRequest(String userName, String realName, String mobile, String userType, String registerSource, String verifyType) {
        this.userName = userName;
        this.realName = realName;
        this.mobile = mobile;
        this.userType = userType;
        this.registerSource = registerSource;
        this.verifyType = verifyType;
    }

    private String userName;
    private String realName;
    private String mobile;
    private String userType;
    private String registerSource;
    private String verifyType;
}
