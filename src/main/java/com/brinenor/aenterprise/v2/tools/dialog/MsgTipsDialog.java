/*
 * Static helpers that build and show a two-button SelfDialog with a fixed title, differing only in
 * what the buttons do after dismissing it. nomalMsgDialog only closes, openAccoutDialog moves on
 * to a payment or account screen chosen by SeverConfig.isNewPay, and showPerMissDialog sends the
 * user to this app's system settings page after a denied permission. Each dialog is shown at once
 * and no state is kept between calls.
 */
package com.brinenor.aenterprise.v2.tools.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.userinformation.AccountActivity;
import com.brinenor.aenterprise.view.SelfDialog;

public class MsgTipsDialog {

    /**
     * nametxt labels the confirm button; both buttons only dismiss, so the dialog just informs and
     * never navigates.
     */
    public static void nomalMsgDialog(final Context context, final String nametxt, final String message){
        final SelfDialog selfDialog=new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(message);
        selfDialog.setYesOnclickListener(nametxt, new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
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
    /**
     * The context must be able to start activities. SeverConfig.isNewPay is read when the confirm
     * button is clicked, not when the dialog is built, so a change made while the dialog is open
     * picks the other screen.
     */
    public static void openAccoutDialog(final Context context,final String nametxt, final String message){
        final SelfDialog selfDialog=new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(message);
        selfDialog.setYesOnclickListener(nametxt, new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = null;
                // True opens RechargeActivity, false opens AccountActivity; the dialog is always
                // dismissed before either is started.
                if(SeverConfig.isNewPay){
                    intent = new Intent(context, RechargeActivity.class);
                }else{
                    intent = new Intent(context, AccountActivity.class);
                }
                context.startActivity(intent);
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

    /**
     * isMain decides what cancelling does: only when it is false is the activity finished, so a
     * secondary screen that needs the permission closes while the main screen stays open.
     */
    public static void showPerMissDialog(final Activity activity, final boolean isMain){
            final SelfDialog dialog = new SelfDialog(activity);
            dialog.setMessage("授权失败，当前功能，需要获取授权后才能继续使用。");
            dialog.setTitle("提示");
            dialog.setYesOnclickListener("前往授权", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                    // Opens the system app-details settings page for this package, addressed by a
                    // package: URI built from the activity's own package name, where the
                    // permission can be granted by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            });
            dialog.setNoOnclickListener("取消授权", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                    if(!isMain){
                        activity.finish();
                    }
                }
            });
            dialog.show();

    }
}
