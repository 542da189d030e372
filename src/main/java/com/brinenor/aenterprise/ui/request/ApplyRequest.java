/*
 * Wraps one user id, fixed at construction, for an apply call.
 */
package com.brinenor.aenterprise.ui.request;

public class ApplyRequest {

    private long userId;

    public ApplyRequest(long userId) {
        this.userId = userId;
    }
}
