/*
 * Result of registering a related user: company id, user id and mobile; the long ids read 0 when
 * unset.
 */
package com.brinenor.aenterprise.ui.response;

public class RelateRegisterResponse {
    private long companyId;
    private long id;
    private String mobile;

    public long getCompanyId() {
        return companyId;
    }

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }
}
