package com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces;

import android.app.Notification;

/**
 * 定制通知栏接口
 */
public interface MediaProjectionNotificationEngine {

    /**
     * 获取在拦截录屏服务运行的时候在通知栏屏展示的
     * notification自定义录屏服务的通知
     *
     * @return Notification
     */
    Notification getNotification();
}
