/*
 * Static entry points for screen recording, each forwarding to the MediaProjectionHelper
 * singleton, so all recording state lives there and none here. initMediaProjectionData installs a
 * notification engine for the helper, and the service, virtual display and MediaRecorder methods
 * are thin pass-throughs. getDateName builds timestamped names from a shared formatter and Date.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.text.TextUtils;

import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

public class MediaProjecttionUtils {

    /**
     * Produces eight date digits, an underscore, then nine digits of hours, minutes, seconds and
     * milliseconds.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMdd_HHmmssSSS", Locale.getDefault());
    /**
     * Reused Date, reset to the current time on each getDateName call.
     */
    private static Date date = new Date();


    /**
     * The engine builds a fresh notification each time getNotification is called, not once here.
     */
    public static void initMediaProjectionData() {
        //定制想要的通知栏
        MediaProjectionHelper
                .getInstance()
                .setNotificationEngine(new MediaProjectionNotificationEngine() {
                    @Override
                    public Notification getNotification() {
                        // setOngoing(true) stops users swiping the notification away; DEFAULT_ALL
                        // requests default sound, vibration and lights.
                        return NotificationHelper.getInstance().createSystem()
                                .setOngoing(true)
                                .setTicker("屏幕录制中")
                                .setContentText("屏幕录制中")
                                .setDefaults(Notification.DEFAULT_ALL)
                                .build();
                    }
                });
    }

    /**
     * 开始录屏,即完成录屏准备工作
     *
     * @param resultCode 录屏请求结果回调码
     * @param data       请求码回调时的 Intent 数据
     */
    public static void createVirtualDisplay(int resultCode, Intent data) {
        //初始化录屏数据
        MediaProjectionHelper.getInstance().createVirtualDisplay(
                10086, resultCode, data, true, true);
    }

    /**
     * 开启录屏服务
     */
    public static void doServiceStart(Activity activity) {
        MediaProjectionHelper.getInstance().startService(activity);
    }

    /**
     * 停止录屏服务
     */
    public static void doServiceStop(Activity activity) {
        MediaProjectionHelper.getInstance().stopService(activity);
    }

    /**
     * 开始MediaRecorder录屏
     */
    public static void doMediaRecorderStart(Activity activity, int resultCode) {
        //开始录屏
        MediaProjectionHelper.getInstance().startMediaRecorder(new MediaRecorderCallback() {
            @Override
            public void onSuccess(File f) {
                // The super calls are no-ops, so outcomes are only logged and callers get no
                // result.
                super.onSuccess(f);
                // f is dereferenced, so a null file would throw here.
                LogUtil.e("MediaRecorder onSuccess" + f.getAbsolutePath());
            }

            @Override
            public void onFail() {
                super.onFail();
                LogUtil.e("MediaRecorder onFail");
            }
        }, activity, resultCode);
    }

    /**
     * 中断MediaRecorder录屏
     */
    public static void doMediaRecorderStop() {
        MediaProjectionHelper.getInstance().stopMediaRecorder();
    }

    /**
     * Returns name_timestamp, or the bare timestamp when name is null or empty; e.g. "clip" gives
     * "clip_" plus 18 formatted characters.
     */
    public static String getDateName(String name) {
        date.setTime(System.currentTimeMillis());
        // The local date shadows the field, so the field is reached through the class name.
        String date = dateFormat.format(MediaProjecttionUtils.date);
        if (!TextUtils.isEmpty(name)) {
            return name + "_" + date;
        }
        return date;
    }

}
