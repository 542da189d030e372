/*
 * Wraps one PopupWindow holding three choices. Each pay choice closes the window and then reports
 * through the ReturnType given at construction; cancel only closes it. The window spans the screen
 * width, takes focus and closes on an outside touch. The caller positions it through
 * showAtLocation.
 */
package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

/**
 * Pay-way chooser. Reports getCallback("pay", "1") for WeChat, ("pay", "2") for Alipay.
 */
public class PushDialog {

    /**
     * Built once in the constructor; showAtLocation and dismiss both act on this one window.
     */
    private final PopupWindow popupWindow;

    private ReturnType returnType;

    public PushDialog(Activity context, ReturnType returnType) {
        popupWindow = new PopupWindow(context);
        this.returnType = returnType;
        View view = LayoutInflater.from(context).inflate(R.layout.push_dialog_layout, null);
        TextView tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tvAlipay = (TextView) view.findViewById(R.id.tv_alipay);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvWechat.setOnClickListener(v -> choose("1"));
        tvAlipay.setOnClickListener(v -> choose("2"));
        tvCancel.setOnClickListener(v -> dismiss());
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background lets outside touches and the back key close the window on older
        // platform versions as well.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Dismisses before the callback, so the listener can open another window without this one
     * still showing. With a null returnType the tap only closes the window.
     */
    private void choose(String payway) {
        dismiss();
        if (returnType != null) {
            returnType.getCallback("pay", payway);
        }
    }

    /**
     * Not a PopupWindow subclass on purpose: callers pass findViewById(...) here, which against the
     * full platform jar would be ambiguous with the hidden showAtLocation(IBinder, ...).
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface ReturnType {
        /**
         * From this class, type is always "pay".
         */
        void getCallback(String type, String payway);
    }
}
