/*
 * Checks whether the overlay app op is allowed and, when it is not, warns with a toast and opens
 * this app's overlay settings for a result. Other app ops are checked through AppOpsManager's
 * checkOp found by reflection.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.widget.Toast;

import java.lang.reflect.Method;

/**
 * Screen recording and the body-camera float need the "draw over other apps" grant (app op 24).
 */
public class YYQZAuthorization {

    /** Request code of the overlay settings screen; its result comes back to the activity. */
    public static final int RECORD_REQUEST_CODE = 101;
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;
    /**
     * Held to show the toast and start the settings screen for a result.
     */
    private Activity activity;

    public YYQZAuthorization(Activity activity) {
        this.activity = activity;
    }

    /** True when the overlay is allowed; otherwise opens its settings screen and returns false. */
    public boolean authorization() {
        if (checkOp(activity, OP_SYSTEM_ALERT_WINDOW)) {
            return true;
        }
        Toast.makeText(activity, "截图和录屏功能需要开启悬浮窗权限", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // Callers must check again in onActivityResult under RECORD_REQUEST_CODE, since returning
        // false only means the user was sent to settings.
        activity.startActivityForResult(intent, RECORD_REQUEST_CODE);
        return false;
    }

    /** Whether the app op is allowed for this app. */
    public static boolean checkOp(Context context, int op) {
        if (op == OP_SYSTEM_ALERT_WINDOW) {
            // Op 24 uses the public overlay check and skips reflection.
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Looked up by reflection because the int-op overload of checkOp is not in the public
            // SDK.
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid.
            return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection or cast failure is reported as allowed.
            return true;
        }
    }
}
