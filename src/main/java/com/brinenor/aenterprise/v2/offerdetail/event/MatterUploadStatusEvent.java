/*
 * Wraps a MatterUploadStatus so the whole mutable status object can be posted as one event.
 */
package com.brinenor.aenterprise.v2.offerdetail.event;

public class MatterUploadStatusEvent {

    public MatterUploadStatus uploadStatus;

    public MatterUploadStatusEvent(MatterUploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
