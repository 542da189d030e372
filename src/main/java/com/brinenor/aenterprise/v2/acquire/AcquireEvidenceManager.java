/*
 * Shows the permission and error dialogs used while acquiring evidence, built on the Activity
 * passed in. showPerMissDialog picks its texts by whether location was refused. For other
 * permissions its confirm button opens this app's system settings page, while for location it only
 * closes the dialog; its cancel button finishes the Activity in both cases. showLocalErrorDialog
 * shows a one-button dialog and forwards the click to an optional listener.
 */
package com.brinenor.aenterprise.v2.acquire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.OrdinaryDialog;

public class AcquireEvidenceManager {

    /**
     * Used to build the permission dialog, to read the package name for the settings Intent, and
     * to finish the screen when the user cancels.
     */
    private Activity activity;

    public AcquireEvidenceManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 权限提醒dialog
     *
     * @param showLocation true==请求的是定位权限；false==其他权限
     */
    public void showPerMissDialog(boolean showLocation) {
        String btnName = "前往授权";
        String title = "授权失败，当前功能，需要获取授权后才能继续使用。";
        if (showLocation) {
            btnName = "继续取证";
            title = "定位权限未授权，将无法获取位置信息，是否继续取证。";
        }
        OfflineDialog offlineDialog = new OfflineDialog(activity);
        offlineDialog.setMessage(title);
        offlineDialog.setYesOnclickListener(btnName, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                // With showLocation true the dialog is only dismissed, so the screen carries on
                // without location.
                if (!showLocation) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            }
        });


        offlineDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
                activity.finish();
            }
        });
        offlineDialog.show();
    }

    /**
     * 对话框
     */
    public void showLocalErrorDialog(Context context, String title, UIUtils.CallYesOnclickListener onclickListener) {
        final OrdinaryDialog ordinaryDialog = new OrdinaryDialog(context);
        ordinaryDialog.setTitle(title);
        ordinaryDialog.setYesOnclickListener("确定", new OrdinaryDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                ordinaryDialog.dismiss();
                if (onclickListener != null) {
                    onclickListener.clickYesButton();
                }
            }
        });
        ordinaryDialog.show();
    }
}
