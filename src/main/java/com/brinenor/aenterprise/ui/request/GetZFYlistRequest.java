/*
 * Wraps the user id, fixed at construction, for fetching the ZFY list.
 */
package com.brinenor.aenterprise.ui.request;

public class GetZFYlistRequest {

    private long userId;

    public GetZFYlistRequest(long userId) {
        this.userId = userId;
    }
}
