// Stand-in for the LinkFace SDK's alert helper: a message with two buttons.
package com.linkface.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LFAlertUtil {
    public static void showTwoButtonAlert(Context context, String message, String negativeText, String positiveText,
            DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive)
                .show();
    }
}
