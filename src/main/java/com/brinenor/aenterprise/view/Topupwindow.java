/*
 * Wraps one full-width PopupWindow that holds topupwindow_layout; it is built in the constructor
 * and shown at whatever gravity and offset the caller passes.
 */
package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brinenor.aenterprise.R;

/**
 * The panel a swipe opens over the video preview, with the capture tips; a touch outside closes it.
 */
public class Topupwindow {

    private final PopupWindow popupWindow;

    public Topupwindow(Activity activity) {
        // The last argument makes the window focusable, so it takes input while shown, and its
        // height follows the inflated content.
        popupWindow = new PopupWindow(LayoutInflater.from(activity).inflate(R.layout.topupwindow_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for the outside touch to close the window; a fully
        // transparent one leaves the layout's own look unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
