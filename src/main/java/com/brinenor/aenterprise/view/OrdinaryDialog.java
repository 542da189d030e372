/*
 * Reuses SelfDialog's layout with the title and the no button hidden, and shows the text given to
 * setTitle in the message view. The setters store their values and call initData, which writes
 * them only after onCreate has found the views. onCreate calls initData once more so that earlier
 * calls take effect.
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
 * A notice with one confirm button; the listener dismisses the dialog itself.
 */
public class OrdinaryDialog extends Dialog {
    private TextView messageTv;
    private String titleStr;
    private Button yes;
    private String yesStr;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public OrdinaryDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        yesStr = str;
        yesOnclickListener = onYesOnclickListener;
        initData();
    }

    /**
     * Overloads Dialog.setTitle for String arguments; the text goes to the message view because
     * the title view is hidden.
     */
    public void setTitle(String title) {
        titleStr = title;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_dialog_layout);
        findViewById(R.id.title).setVisibility(View.GONE);
        findViewById(R.id.no).setVisibility(View.GONE);
        messageTv = (TextView) findViewById(R.id.message);
        yes = (Button) findViewById(R.id.yes);
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        initData();
    }

    private void initData() {
        // yes is null until onCreate runs, so calls made before show only store their values.
        if (yes == null) {
            return;
        }
        messageTv.setText(titleStr);
        // A null label leaves the button blank, so setYesOnclickListener must be called for the
        // button to show text.
        yes.setText(yesStr);
    }
}
