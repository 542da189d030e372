/*
 * Holds each text and listener in a field and copies them onto the views through initData, which
 * every setter calls and onCreate calls once more. Before onCreate the views are null and initData
 * returns early, so the setters may be called before or after show. Visibility is recomputed on
 * every call, so the title and buttons appear or disappear as their values change.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

/**
 * A question with a title, a message and up to two buttons. A button shows only when its listener
 * has been set; the listeners dismiss the dialog themselves.
 */
public class SelfDialog extends Dialog {
    private TextView titleTv;
    private String titleStr;
    private TextView messageTv;
    private String messageStr;
    private Button yes;
    private String yesStr;
    private Button no;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public SelfDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        yesStr = str;
        yesOnclickListener = onYesOnclickListener;
        initData();
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        noStr = str;
        noOnclickListener = onNoOnclickListener;
        initData();
    }

    public void setTitle(String title) {
        titleStr = title;
        initData();
    }

    public void setMessage(String message) {
        messageStr = message;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_dialog_layout);
        // Outside touches are ignored, but the back key still cancels the dialog without calling
        // either listener.
        setCanceledOnTouchOutside(false);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
        initData();
    }

    /** Puts the texts set so far on the views, once they exist. */
    private void initData() {
        // yes stands in for all four views, which onCreate finds together.
        if (yes == null) {
            return;
        }
        // A null title hides the title view; an empty string keeps it visible but blank.
        titleTv.setVisibility(titleStr == null ? View.GONE : View.VISIBLE);
        titleTv.setText(titleStr);
        messageTv.setText(messageStr);
        // Visibility follows the listener, not the label: a label with a null listener stays
        // hidden, and a listener with a null label shows a blank button.
        yes.setVisibility(yesOnclickListener == null ? View.GONE : View.VISIBLE);
        yes.setText(yesStr);
        no.setVisibility(noOnclickListener == null ? View.GONE : View.VISIBLE);
        no.setText(noStr);
    }
}
