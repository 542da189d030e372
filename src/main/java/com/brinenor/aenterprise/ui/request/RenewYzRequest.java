/*
 * Carries a forensic id and a year string as one request body; both are fixed by the constructor
 * and never change.
 */
package com.brinenor.aenterprise.ui.request;

public class RenewYzRequest {
    public RenewYzRequest(int forensicId, String year) {
        this.forensicId = forensicId;
        this.year = year;
    }

    private int forensicId;
    private String year;
}
