/*
 * Uses a bare ProgressBar as its whole content and ignores both back presses and outside touches,
 * so only a dismiss call closes it.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small non-cancelable dialog with a spinning progress indicator. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
