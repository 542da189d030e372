/*
 * Holds the four values of a password reset, all set together by the constructor, with no setter
 * to change any of them later.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 按用户名重置密码：新密码、短信id、用户名、短信验证码。
 */
public class ResetPWByUsernameRequest {
    private String password;
    /**
     * A boxed Long, so unlike the primitive ids in sibling requests it can hold null.
     */
    private Long smsId;
    private String username;
    private String verifyCode;

    public ResetPWByUsernameRequest(String password, Long smsId, String username, String verifyCode) {
        this.password = password;
        this.smsId = smsId;
        this.username = username;
        this.verifyCode = verifyCode;
    }
}
