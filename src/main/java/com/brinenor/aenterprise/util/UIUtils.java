/*
 * Static helpers that build the app's prompt dialogs and toasts. Each dialog method creates a
 * SelfDialog or OrdinaryDialog and sets its text. It wires each button to dismiss the dialog, and
 * sometimes also to finish the caller or open another activity, then shows the dialog. Toasts from
 * showToast go through the shared mToast, so a new message replaces the one on screen instead of
 * queueing behind it. All methods except showNetWordNotConnect build views on the calling thread,
 * so they need to be called from the main thread.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.DeleteUploadedActivity;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.expandablelist.ExpireAboutActivity;
import com.brinenor.aenterprise.ui.userinformation.AccountActivity;
import com.brinenor.aenterprise.view.OrdinaryDialog;
import com.brinenor.aenterprise.view.SelfDialog;

/**
 * Toast与提示对话框统一管理类
 */
public class UIUtils {

    /**
     * Last toast made by showToast, kept so the next call can cancel it before showing its own.
     */
    public static Toast mToast;

    /**
     * Confirm dismisses the dialog and then finishes the given activity; cancel only dismisses it,
     * and the activity keeps running.
     */
    public static void finishActivityDialog(Activity activity){
        final SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("当前页面有正在处理的文件，退出后将取消！");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                activity.finish();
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
     * The title is always the fixed 提示 string and msgContent is the body; both buttons only
     * dismiss.
     */
    public static void showMsgDialog(final Context context, String msgContent, String msgTitle){
        final SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msgContent);
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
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
     * msgTitle becomes the dialog's only text. The optional callback runs after the dialog is
     * dismissed; with a null callback, confirm just closes the dialog.
     */
    public static void showLocalErrorDialog(final Context context, String msgTitle,final CallYesOnclickListener callYesOnclickListener){
        final OrdinaryDialog ordinaryDialog = new OrdinaryDialog(context);
        ordinaryDialog.setTitle(msgTitle);
        ordinaryDialog.setYesOnclickListener("确定", new OrdinaryDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                ordinaryDialog.dismiss();
                if (callYesOnclickListener!=null){
                    callYesOnclickListener.clickYesButton();
                }
            }
        });
        ordinaryDialog.show();
    }

    /**
     * The dialog cannot be cancelled, so confirm is the only way out: it opens
     * DeleteUploadedActivity and finishes the calling activity.
     */
    public static void showSDCardAvailSizDialog(final Activity activity, String msgTitle){
        final OrdinaryDialog ordinaryDialog = new OrdinaryDialog(activity);
        ordinaryDialog.setTitle(msgTitle);
        ordinaryDialog.setCancelable(false);
        ordinaryDialog.setYesOnclickListener("确定", new OrdinaryDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                ordinaryDialog.dismiss();
                Intent intent = new Intent(activity, DeleteUploadedActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        ordinaryDialog.show();
    }

    public static  void showAccountInfo(final Context context, boolean isBalance) {
        String title;
        // isBalance true means the balance is too low, and false means the account is not opened.
        // Either case shows the same 立即充值 button.
        if (isBalance) {
            title = "账户余额不足，无法取证。";
        } else {
            title = "账号未开通，请联系管理员开通。";
        }
        final SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(title);
        selfDialog.setYesOnclickListener("立即充值", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // SeverConfig.isNewPay is read when the button is pressed, not when the dialog is
                // built, so a change in between decides the target screen.
                if (SeverConfig.isNewPay) {
                    context.startActivity(new Intent(context, RechargeActivity.class));
                } else {
                    context.startActivity(new Intent(context, AccountActivity.class));
                }
            }
        });
        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    public static void showExpireDialog(final Context context, int num) {
        final SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("证据存储即将到期");
        // num is inserted as it is, so a zero or negative count appears unchanged; the caller
        // decides whether the dialog is worth showing.
        selfDialog.setMessage("您有" + num + "条证据即将存储到期，请尽快处置");
        selfDialog.setYesOnclickListener("立即查看", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(context, ExpireAboutActivity.class);
                // The expireAbout extra is the only navigation difference between this dialog and
                // showDeleteDialog: true here and false there, with the same target activity.
                intent.putExtra("expireAbout", true);
                context.startActivity(intent);
            }
        });
        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }



    public static void showDeleteDialog(final Context context, int num) {
        final SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("证据即将被彻底删除");
        selfDialog.setMessage("您有" + num + "条证据即将被彻底删除，请尽快处置");
        selfDialog.setYesOnclickListener("立即查看", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(context, ExpireAboutActivity.class);
                intent.putExtra("expireAbout", false);
                context.startActivity(intent);
            }
        });
        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    public static void showRenewalFailDialog(final Context context) {
        String title = "自动续费失败，请确保账户余额充足";
        final SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(title);
        selfDialog.setYesOnclickListener("立即查看", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // Unlike showAccountInfo, this opens RechargeActivity whatever
                // SeverConfig.isNewPay holds.
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
            }
        });
        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    public static void showNetWordNotConnect(final Activity activity , final String reason) {

        // Posting through runOnUiThread lets background threads call this method, since the dialog
        // must be built and shown on the main thread. When the caller is already on the main
        // thread, the runnable runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final OrdinaryDialog ordinaryDialog = new OrdinaryDialog(activity);
                ordinaryDialog.setTitle(reason);
                ordinaryDialog.setCanceledOnTouchOutside(false);
                ordinaryDialog.setYesOnclickListener("确定", new OrdinaryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        ordinaryDialog.dismiss();
                    }
                });
                ordinaryDialog.show();
            }
        });
    }

    /**
     * Uses its own Toast rather than mToast, so showToast neither cancels it nor is cancelled by
     * it.
     */
    public static void showErrorToast(Context context, Throwable e) {
        String message = ErrorUtils.showError(e);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * toast消息提示
     */
    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * toast消息提示，始终以短时长显示
     */
    public static void showToast(Context context, String msg, int duration) {
        // The first call makes a short toast. Each later call cancels the previous toast and
        // builds a new one whose LENGTH_LONG is overridden to LENGTH_SHORT at once. For example,
        // after two quick calls the first toast disappears as soon as the second is made, and only
        // the newer text shows.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.cancel();
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Callback for showLocalErrorDialog, run after its confirm button has dismissed the dialog.
     */
    public interface CallYesOnclickListener{
        void clickYesButton();
    }
}
