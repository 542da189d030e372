/*
 * Carries the user id, an int forensicId and a year string for a fee count, fixed at construction;
 * forensicId is an int here while several other requests hold it as a long.
 */
package com.brinenor.aenterprise.ui.request;

public class CountFeeRequest {
    public CountFeeRequest(long uid, int forensicId, String year) {
        this.uid = uid;
        this.forensicId = forensicId;
        this.year = year;
    }

    private long uid;
    private int forensicId;
    private String year;
}
