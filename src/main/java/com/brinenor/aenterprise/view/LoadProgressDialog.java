/*
 * Sets its layout in the constructor, so setTvmsg works even before show. The caller supplies the
 * theme, and a touch outside the dialog does not close it.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

/** A spinner with a line of text, shown while a request runs. */
public class LoadProgressDialog extends Dialog {
    private final TextView tvMsg;

    public LoadProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.load_progress_dialog);
        setCanceledOnTouchOutside(false);
        tvMsg = (TextView) findViewById(R.id.tv_loading_msg);
    }

    public void setTvmsg(String msg) {
        tvMsg.setText(msg);
    }
}
