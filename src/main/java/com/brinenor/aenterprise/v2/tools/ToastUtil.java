/*
 * Shows a centered toast whose view is the custom toast_layout filled with the message text.
 * showToast can be called from any thread: off the main looper it posts the work through Handler_,
 * otherwise it builds and shows the toast at once.
 */
package com.brinenor.aenterprise.v2.tools;

import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;

public class ToastUtil {
    private static View initToastView(String msg, int icon_id) {
        // Inflated with the application context and no parent, so the root's layout parameters are
        // not applied.
        View content = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.toast_layout, (ViewGroup) null);
        //将文本内容放到Toast布局
        TextView textView = (TextView) content.findViewById(R.id.pic_toast_text);
        textView.setText(msg);
        return content;
    }


    public final static void showToast(final String msg) {
        // Comparing loopers tells whether the caller is on the main thread; building a Toast on a
        // thread without a looper throws.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler_.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showToast_(msg);

                }
            });
        } else {
            showToast_(msg);
        }
    }

    private final static void showToast_(final String msg) {
        Toast toast = new Toast(BaseApplication.getContext());
        View view = initToastView(msg, 0);
        toast.setView(view);
        // Zero x and y offsets keep the toast exactly at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
