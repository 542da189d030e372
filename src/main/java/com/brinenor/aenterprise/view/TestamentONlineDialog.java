/*
 * Shows a two-choice dialog in the MyDialog style and passes a tap on either option to the
 * listener set for it. The listeners are plain fields read when the tap happens, so they can be
 * set before or after show(). A tap while its field is still null does nothing. No code here
 * dismisses the dialog, so closing it is left to the listener.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brinenor.aenterprise.R;

/**
 * 选择“为本人办理”或“为他人办理”的对话框（遗嘱、网购保全入口共用）
 */
public class TestamentONlineDialog extends Dialog {

    private onForMySelfOnclickListener forMySelfOnclickListener;
    private onForOtherclickListener forOtherclickListener;

    public TestamentONlineDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testament_online_dialog);
        // The views are looked up only after setContentView, so both ids must exist in
        // testament_online_dialog; otherwise findViewById returns null and this call throws.
        findViewById(R.id.tv_for_myself).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, so a listener set after the dialog was first shown still
                // takes effect.
                if (forMySelfOnclickListener != null) {
                    forMySelfOnclickListener.onForMySelfClick();
                }
            }
        });
        findViewById(R.id.tv_for_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forOtherclickListener != null) {
                    forOtherclickListener.onForOtherClick();
                }
            }
        });
    }

    public void setForMySelfOnclickListener(onForMySelfOnclickListener listener) {
        this.forMySelfOnclickListener = listener;
    }

    public void setForOtherclickListener(onForOtherclickListener listener) {
        this.forOtherclickListener = listener;
    }

    public interface onForMySelfOnclickListener {
        void onForMySelfClick();
    }

    public interface onForOtherclickListener {
        void onForOtherClick();
    }
}
