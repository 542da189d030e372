/*
 * Shows the two permission dialogs the app uses. The first asks the user to continue or cancel and
 * reports the choice through a CallPermissionStatus callback. The second is shown after a
 * permission is refused: it either lets the user go on (the location case) or sends them to the
 * system app-details settings page, and its cancel button finishes the calling activity. A lazily
 * created shared instance is handed out by getInstance, and the class keeps no other state.
 */
package com.brinenor.aenterprise.v2.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;

public class AppPermissionRequestUtils {


    /**
     * Created on the first getInstance call; the second null check inside the class lock stops a
     * thread that waited on the lock from replacing an instance another thread already made.
     */
    private static AppPermissionRequestUtils instance;

    public static AppPermissionRequestUtils getInstance() {
        if (null == instance) {
            synchronized (AppPermissionRequestUtils.class) {
                if (null == instance) {
                    instance = new AppPermissionRequestUtils();
                }
            }
        }
        return instance;
    }



    public void permissionDialog(Context context, String msg,final CallPermissionStatus callPermissionStatus){
        // Returns without showing anything when either argument is null, so the callback is never
        // invoked in that case.
        if(context == null||callPermissionStatus == null){
            return;
        }
        SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msg);
        // Each button dismisses the dialog before reporting: yes reports true and no reports
        // false, once per click.
        selfDialog.setYesOnclickListener("继续", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                callPermissionStatus.callbackPermissionStatus(true);
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                callPermissionStatus.callbackPermissionStatus(false);
            }
        });
        selfDialog.show();
    }

    public void showRejectPermissionDialog(boolean isLocation,boolean isMobilePermission, final Activity activity) {
        String msg="";
        String ButtonName = "";
        // A location refusal gets a continue-style button; any other refusal gets a button that
        // leads to settings.
        if (isLocation) {
            msg = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            ButtonName = "继续取证";
        }else {
            msg = "授权失败，当前功能，需要获取授权后才能继续使用。";
            ButtonName = "前往授权";
        }
        final OfflineDialog offlineDialog = new OfflineDialog(activity);
        offlineDialog.setMessage(msg);
        offlineDialog.setYesOnclickListener(ButtonName, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                // Only the non-location case opens settings; in the location case the yes button
                // just closes the dialog so the caller can go on.
                if(!isLocation) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI points ACTION_APPLICATION_DETAILS_SETTINGS at this app's
                    // own details page.
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
            }
        });
        offlineDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
                // Declining finishes the calling activity in both the location and non-location
                // cases.
                activity.finish();
            }
        });
        offlineDialog.show();
    }

    public interface CallPermissionStatus {
        void callbackPermissionStatus(boolean permissionFlag);
    }




}
