/*
 * Turns a call placed from the app into a mobile-recording evidence screen. Before dialing,
 * callers store the business model, usable model, user id and number in static fields through
 * setData and setnumber, and setData arms waitCall. The receiver instance, registered on the
 * application context when it is built, then watches phone-state broadcasts. Off-hook stamps the
 * start time; the following idle disarms waitCall, measures the call, finds the newest recording
 * file written since the start, and starts VoiceRecordingActivity from the stored activity with
 * all of it.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.ui.forensics.VoiceRecordingActivity;

import java.io.File;

/**
 * 移动录音：监听通话状态，通话结束后取系统通话录音文件（华为机型的录音目录），
 * 带上拨号前 setData / setnumber 记下的模型和号码打开 VoiceRecordingActivity 固定证据
 */
public class PhoneBroadcasUtils extends BroadcastReceiver {

    /**
     * Paths under the external storage root; every one is searched and the newest match across all
     * of them wins.
     */
    private static final String[] RECORD_DIRS = {"Sounds/CallRecord", "record", "Recordings/Call"};

    private static BusinessModel businessModel;
    private static UsableModelBean usableModelBean;
    private static int uid;
    private static String number;
    /**
     * 拨号后置为 true，进入通话时记录开始时间，挂断后处理一次
     */
    private static boolean waitCall;
    private static long callStartTime;

    private Activity activity;

    public PhoneBroadcasUtils(Activity activity) {
        this.activity = activity;
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // From API 33 the flag overload is used, so the receiver is registered as exported
        // explicitly.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.getApplicationContext().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.getApplicationContext().registerReceiver(this, filter);
        }
    }

    public static void setData(BusinessModel model, UsableModelBean usable, String json, int userId) {
        businessModel = model;
        usableModelBean = usable;
        uid = userId;
        waitCall = true;
        // Resetting the start to 0 makes any idle broadcast before the next off-hook count for
        // nothing.
        callStartTime = 0;
    }

    public static void setnumber(String phoneNumber) {
        number = phoneNumber;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a prior setData, or once a call has been handled, every phone-state broadcast is
        // ignored.
        if (!waitCall) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Each off-hook overwrites the stamp, so the latest off-hook is the start used.
            callStartTime = System.currentTimeMillis();
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && callStartTime > 0) {
            // Cleared before the work so one setData yields exactly one evidence screen, even if
            // more idle broadcasts follow.
            waitCall = false;
            // Integer division truncates: a start at 10000 ms and idle at 75500 ms gives 65
            // seconds.
            long duration = (System.currentTimeMillis() - callStartTime) / 1000;
            File record = findRecord(callStartTime);
            Intent voice = new Intent(activity, VoiceRecordingActivity.class);
            voice.putExtra("uid", String.valueOf(uid));
            // With no recording found, path and evname go out as empty strings and the screen
            // still opens.
            voice.putExtra("path", record == null ? "" : record.getAbsolutePath());
            voice.putExtra("type", "YDLY");
            voice.putExtra("evname", record == null ? "" : record.getName());
            voice.putExtra("customerName", usableModelBean.getCustomerName());
            voice.putExtra("modelId", usableModelBean.getCustomerModelId());
            voice.putExtra("modelName", usableModelBean.getModelName());
            voice.putExtra("address", number);
            voice.putExtra("duration", String.valueOf(duration));
            // The business model's app id wins; the usable model's is used only when setData got
            // no business model.
            voice.putExtra("appid", businessModel == null ? usableModelBean.getFmAppId() : businessModel.getAppid());
            voice.putExtra("longcreateTime", String.valueOf(callStartTime));
            voice.putExtra("callId", "");
            voice.putExtra("scode", SeverConfig.SCODE);
            activity.startActivity(voice);
        }
    }

    /**
     * 通话开始后生成的最新一个录音文件
     */
    private File findRecord(long after) {
        File newest = null;
        for (String dir : RECORD_DIRS) {
            // listFiles gives null for a missing or unreadable directory, which the next check
            // skips.
            File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // One second of slack lets a file stamped just before the off-hook broadcast still
                // count; of those, the latest modified is kept.
                if (file.isFile() && file.lastModified() >= after - 1000
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }
}
