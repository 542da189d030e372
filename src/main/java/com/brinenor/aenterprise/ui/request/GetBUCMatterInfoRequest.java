/*
 * Wraps an int forensicId, fixed at construction, for fetching BUC matter details.
 */
package com.brinenor.aenterprise.ui.request;

public class GetBUCMatterInfoRequest {
    public GetBUCMatterInfoRequest(int forensicId) {
        this.forensicId = forensicId;
    }

    private int forensicId;
}
