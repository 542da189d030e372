/*
 * Read-only reply with personInfoId as an int and forensicId as a long; both read 0 until
 * populated.
 */
package com.brinenor.aenterprise.ui.response;

public class AddRoleResponse {
    private int personInfoId;
    private long forensicId;

    public int getPersonInfoId() {
        return personInfoId;
    }

    public long getForensicId() {
        return forensicId;
    }
}
