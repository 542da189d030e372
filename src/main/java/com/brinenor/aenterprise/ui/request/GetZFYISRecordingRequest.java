/*
 * Wraps the user id, fixed at construction, for the GetZFYISRecording call.
 */
package com.brinenor.aenterprise.ui.request;

public class GetZFYISRecordingRequest {

    private long userId;

    public GetZFYISRecordingRequest(long userId) {
        this.userId = userId;
    }
}
