/*
 * Holds the five values of an account-activation call, all fixed by the one constructor; with no
 * getters or setters, an instance cannot change after it is built.
 */
package com.brinenor.aenterprise.ui.request;

public class ActivateAccountRequest {
    public ActivateAccountRequest(String idNo, String password, int type, long uid, String verifyCode) {
        this.idNo = idNo;
        this.password = password;
        this.type = type;
        this.uid = uid;
        this.verifyCode = verifyCode;
    }

    private String idNo;
    private String password;
    private int type;
    private long uid;
    private String verifyCode;
}
