/*
 * Real name and mobile of a related user, both strings that read null when unset.
 */
package com.brinenor.aenterprise.ui.response;

public class RelateUserInfoResponse {
    private String realName;
    private String mobile;

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }
}
