/*
 * Ends the audio recording by stopping AudioService through the application context, so any caller
 * can stop it without holding an activity.
 */
package com.brinenor.aenterprise.util;

import android.content.Intent;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.ui.forensics.AudioService;

/**
 * Controls the live audio recording, which AudioService makes.
 */
public class RecordUtil {

    /** Stops the recorder service; it stops and releases the MediaRecorder as it ends. */
    public void stopMedia() {
        BaseApplication.getContext().stopService(new Intent(BaseApplication.getContext(), AudioService.class));
    }
}
