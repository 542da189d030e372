/*
 * Supplies the notification builder the screen recorder uses for its foreground notice. The one
 * shared INSTANCE returns a new NotificationCompat.Builder on every createSystem call, already set
 * with the launcher icon and the app name as title, so callers only add their own text.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;

/**
 * Builds the notifications the screen recorder shows while it runs in the foreground.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "screen_record";
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /** A builder on the system channel, created on first use. */
    public NotificationCompat.Builder createSystem() {
        Context context = BaseApplication.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs on every call, not just the first; registering the same CHANNEL_ID again
            // updates the existing channel rather than adding a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "屏幕录制", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_y)
                .setContentTitle(context.getString(R.string.app_name));
    }
}
