/*
 * Read-only holder for a formatted birthday, gender and province, all strings; with no setters,
 * any field left unset reads as null.
 */
package com.brinenor.aenterprise.ui.response;

public class IdcardInfoResponse {
    private String birthdayFormat;
    private String gender;
    private String province;

    public String getBirthdayFormat() {
        return birthdayFormat;
    }

    public String getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }
}
