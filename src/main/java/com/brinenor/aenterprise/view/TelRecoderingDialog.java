/*
 * Inflates a number field with call and cancel actions into this pop-up window. Call trims the
 * input; when it is empty, it shows a toast and keeps the window open. Otherwise it closes the
 * window and passes the number to callNormal, which forwards it to the listener shared through
 * CallNumberPopWindow.
 */
package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.R;

/**
 * 移动录音：输入对方号码并拨打（通话结束后由 PhoneBroadcasUtils 固定录音）
 */
public class TelRecoderingDialog extends CallNumberPopWindow {

    public TelRecoderingDialog(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tel_recodering_dialog, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        final EditText edNumber = view.findViewById(R.id.ed_number);
        view.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = edNumber.getText().toString().trim();
                // Only emptiness is checked; any other text, letters included, is passed on as the
                // number.
                if (number.length() == 0) {
                    UIUtils.showToast(activity, "请输入电话号码");
                    return;
                }
                // Dismisses before dialing, so the window is already closing when the listener
                // runs.
                dismiss();
                callNormal(number);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
