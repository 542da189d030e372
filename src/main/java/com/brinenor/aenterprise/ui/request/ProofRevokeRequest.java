/*
 * Wraps the applyId of the application to revoke, fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 撤销申办
 */
public class ProofRevokeRequest {

    private long applyId;

    public ProofRevokeRequest(long applyId) {
        this.applyId = applyId;
    }
}
