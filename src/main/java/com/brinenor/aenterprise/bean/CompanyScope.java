/*
 * Wraps one scope code string, null until set; compare it with equals.
 */
package com.brinenor.aenterprise.bean;

/** One business scope of the user's company, as the user-info reply lists it. */
public class CompanyScope {
    private String scode;

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }
}
