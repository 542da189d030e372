/*
 * Event carrying whether a matter info upload succeeded.
 */
package com.brinenor.aenterprise.eventbus;

public class UploadMatterInfoMessageEvent {

    public boolean uploadStatus;

    public UploadMatterInfoMessageEvent(boolean temp) {
        uploadStatus = temp;
    }
}
