/*
 * Base for dial pop-ups: subclasses pass a number to callNormal, which goes to the listener last
 * set through the static setter. That listener is shared by all instances, and nothing happens if
 * none is set.
 */
package com.brinenor.aenterprise.view;

import android.widget.PopupWindow;

/**
 * 移动录音拨号弹窗的基类：选定号码后交给 setcallYDListener 设置的监听去拨打
 */
public class CallNumberPopWindow extends PopupWindow {

    private static OnCallYDListener callYDListener;

    public static void setcallYDListener(OnCallYDListener listener) {
        callYDListener = listener;
    }

    /**
     * 使用普通拨号拨打 number
     */
    protected void callNormal(String number) {
        if (callYDListener != null) {
            callYDListener.calldnormalYD(number);
        }
    }

    public interface OnCallYDListener {
        void calldnormalYD(String number);
    }
}
