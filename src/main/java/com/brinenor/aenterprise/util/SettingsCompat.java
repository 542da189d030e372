/*
 * Checks the overlay permission and, when it is missing, offers a dialog whose confirm button
 * opens this app's overlay settings page.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks for the "display over other apps" permission that floating capture windows need.
 */
public class SettingsCompat {

    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists from API 23.
        return Settings.canDrawOverlays(context);
    }

    public static void windowShowDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("需要开启悬浮窗权限才能进行此操作，是否前往设置？")
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The package: URI opens this app's own entry instead of the full list.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
