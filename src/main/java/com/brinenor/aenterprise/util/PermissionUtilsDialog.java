/*
 * Shows a confirmation dialog when the floating-window (overlay) permission is missing. Confirming
 * opens the system screen where the user can grant it for this app, while cancelling only closes
 * the dialog.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brinenor.aenterprise.view.SelfDialog;

public class PermissionUtilsDialog {

    public static void showDialogTipUserGoToAppSettting(Activity activity) {
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("悬浮窗权限不可用");
        selfDialog.setMessage("您还没有对悬浮窗权限授权，将无法继续使用该程序!\n\n是否去开启悬浮窗权限？");
        selfDialog.setYesOnclickListener("立即开启", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Dismissed before navigating, so the dialog does not stay over the activity while
                // the settings screen opens.
                selfDialog.dismiss();
                goToAppSetting(activity);
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    private static void goToAppSetting(Activity activity) {
        Intent intent = new Intent();
        // Standard Android Settings action for managing the overlay permission; the package URI
        // below narrows it to this app.
        intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The result comes back to the activity's onActivityResult with request code 123.
        activity.startActivityForResult(intent, 123);
    }
}
