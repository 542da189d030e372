/*
 * Request body for the person digest lookup, carrying the evidence and forensic ids as ints.
 */
package com.brinenor.aenterprise.download.downloadcheck;

public class ValiPersondateDigestRequest {

    private int evidenceId;
    private int forensicId;

    public ValiPersondateDigestRequest(int evidenceId, int forensicId) {
        this.evidenceId = evidenceId;
        this.forensicId = forensicId;
    }
}
