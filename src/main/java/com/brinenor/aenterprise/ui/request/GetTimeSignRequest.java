/*
 * Carries a digest, an evidence condition and a file path for a time-signing call, all fixed at
 * construction.
 */
package com.brinenor.aenterprise.ui.request;

public class GetTimeSignRequest {

    private String digest;
    private String evidence_condition;
    private String filePath;

    public GetTimeSignRequest(String digest, String evidence_condition, String filePath) {
        this.digest = digest;
        this.evidence_condition = evidence_condition;
        this.filePath = filePath;
    }
}
