/*
 * Expiry time and year as strings from a renewal reply; nothing here parses them.
 */
package com.brinenor.aenterprise.ui.response;

public class RenewYzResponse {
    private String expireTime;
    private String year;

    public String getExpireTime() {
        return expireTime;
    }

    public String getYear() {
        return year;
    }
}
