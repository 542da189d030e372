/*
 * A process-wide singleton that connects screens to MediaProjectionService, with calls that must
 * come in order. startService binds the service and launches the system capture prompt. The
 * activity then passes its onActivityResult values to createVirtualDisplay, after which
 * startMediaRecorder and stopMediaRecorder reach the service, and stopService unbinds it. Every
 * step after binding needs the service, which arrives asynchronously in onServiceConnected. While
 * it is missing, a step does nothing, or reports onFail.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.brinenor.aenterprise.ui.forensics.mediaprojection.MediaProjectionService;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaRecorderCallback;

/**
 * Binds MediaProjectionService, asks the user for the screen-capture grant (request 10086) and
 * passes the grant and the recorder commands on to the service.
 */
public class MediaProjectionHelper {

    public static final int REQUEST_CODE = 10086;
    private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();

    /**
     * Kept so that a service binding later still receives it in onServiceConnected;
     * setNotificationEngine also forwards it to a service that is already bound.
     */
    private MediaProjectionNotificationEngine notificationEngine;
    private MediaProjectionService service;
    private ServiceConnection serviceConnection;
    /**
     * Real screen size, captured in startService and handed to the service along with the grant.
     * It is null until startService runs.
     */
    private DisplayMetrics displayMetrics;

    public static MediaProjectionHelper getInstance() {
        return INSTANCE;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
        if (service != null) {
            service.setNotificationEngine(notificationEngine);
        }
    }

    /** Binds the service and asks for the grant; the answer comes to the activity's onActivityResult. */
    public void startService(Activity activity) {
        // A non-null connection means a bind is already under way or done. Repeat calls therefore
        // neither bind again nor show the prompt again until stopService clears it.
        if (serviceConnection != null) {
            return;
        }
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (binder instanceof MediaProjectionService.MediaProjectionBinder) {
                    service = ((MediaProjectionService.MediaProjectionBinder) binder).getService();
                    service.setNotificationEngine(notificationEngine);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // The bind and the prompt run in parallel. If the grant comes back before
        // onServiceConnected, createVirtualDisplay finds no service and does nothing.
        MediaProjectionService.bindService(activity, serviceConnection);
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void stopService(Activity activity) {
        // Cleared at once, because Android does not call onServiceDisconnected for an unbind the
        // client asks for.
        service = null;
        if (serviceConnection != null) {
            MediaProjectionService.unbindService(activity, serviceConnection);
            serviceConnection = null;
        }
    }

    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCaptureEnable, boolean isMediaRecorderEnable) {
        // Results for other request codes are ignored, so an activity can pass every
        // onActivityResult through here. resultCode and data are forwarded as received, a refusal
        // included.
        if (requestCode != REQUEST_CODE || service == null) {
            return;
        }
        service.createVirtualDisplay(resultCode, data, displayMetrics, isMediaRecorderEnable);
    }

    /** Sets up the recording session for the matter, then starts recording. */
    public void startMediaRecorder(MediaRecorderCallback callback, Activity activity, int forensicId) {
        // Without a bound service, the callback's onFail is the only signal; with a null callback,
        // the caller hears nothing.
        if (service == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        service.initFloatWindow(activity, forensicId);
        service.startRecording(callback);
    }

    public void stopMediaRecorder() {
        // Does nothing while no service is bound, for example after stopService.
        if (service != null) {
            service.stopRecording();
        }
    }
}
