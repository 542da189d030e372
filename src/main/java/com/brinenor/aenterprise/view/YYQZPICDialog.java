/*
 * A dialog in the MyDialog style that shows one message and closes on an outside touch; the
 * message set earlier is applied when onCreate builds the layout.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

public class YYQZPICDialog extends Dialog
{
    private TextView messageTv;
    private String messageStr;

    public YYQZPICDialog(Context context)
    {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.yyqz_pic_dialog_layout);
        setCanceledOnTouchOutside(true);
        messageTv = findViewById(R.id.message);
        if (messageStr != null)
            messageTv.setText(messageStr);
    }

    /**
     * Only stored; it shows only if called before the dialog is first created.
     */
    public void setMessage(String str)
    {
        messageStr = str;
    }
}
