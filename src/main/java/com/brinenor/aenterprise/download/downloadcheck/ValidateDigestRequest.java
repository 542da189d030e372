/*
 * Request body for the customer digest lookup, carrying the evidence and forensic ids as ints.
 */
package com.brinenor.aenterprise.download.downloadcheck;

public class ValidateDigestRequest {

    private int evidenceId;
    private int forensicId;

    public ValidateDigestRequest(int evidenceId, int forensicId) {
        this.evidenceId = evidenceId;
        this.forensicId = forensicId;
    }
}
