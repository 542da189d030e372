/*
 * Holds the registration values, namely the account type code, mobile, username, password, the SMS
 * id and code and an invite code, all fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 手机号注册。verifyType：103010 个人，103005 企业。
 */
public class PhoneRegisterRequest {
    private String verifyType;
    private String mobile;
    private String username;
    private String password;
    /**
     * smsId is a long here, while LoginRequest keeps its smsId as a string, so a caller moving
     * between the two must convert it.
     */
    private long smsId;
    private String verifyCode;
    private String inviteCode;

    public PhoneRegisterRequest(String verifyType, String mobile, String username, String password,
                                long smsId, String verifyCode, String inviteCode) {
        this.verifyType = verifyType;
        this.mobile = mobile;
        this.username = username;
        this.password = password;
        this.smsId = smsId;
        this.verifyCode = verifyCode;
        this.inviteCode = inviteCode;
    }
}
