/*
 * Wraps a single uid, fixed at construction, as a request body.
 */
package com.brinenor.aenterprise.ui.response;

public class CommonObtainersRequest {
    public CommonObtainersRequest(int uid) {
        this.uid = uid;
    }

    private int uid;
}
