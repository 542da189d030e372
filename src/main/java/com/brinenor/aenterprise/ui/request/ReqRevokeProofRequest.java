/*
 * Wraps a single forensic id as a request body; the constructor sets it once and nothing changes
 * it afterwards.
 */
package com.brinenor.aenterprise.ui.request;

public class ReqRevokeProofRequest {
    public ReqRevokeProofRequest(int forensicId) {
        this.forensicId = forensicId;
    }

    private int forensicId;
}
