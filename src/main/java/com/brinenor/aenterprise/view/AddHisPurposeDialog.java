/*
 * Collects one line of text in a modal dialog. The hint may be set before the dialog is shown, in
 * which case hineText holds it until onCreate applies it, or afterwards, in which case it goes
 * straight to the field. Confirm leaves the dialog open, so closing it is up to the yes listener.
 * Cancel always closes the dialog before notifying its listener.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.brinenor.aenterprise.R;

/**
 * One-line input dialog (notarisation purpose, pick-up code, invite code); confirm hands the trimmed
 * text to onaddHisPurposelickListener.
 */
public class AddHisPurposeDialog extends Dialog {

    /**
     * Null until onCreate finds it, which is why sethineText checks it before setting the hint.
     */
    private EditText edPurpose;
    private String hineText;
    private onaddHisPurposelickListener yesOnclickListener;
    private onCanclelickListener cancleOnclickListener;

    public AddHisPurposeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_his_purpose_dialog);
        setCanceledOnTouchOutside(false);
        edPurpose = (EditText) findViewById(R.id.ed_purpose);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        // Applies a hint that sethineText stored before the views existed.
        if (hineText != null) {
            edPurpose.setHint(hineText);
        }
        // Does not dismiss. The text is read and trimmed at click time, so a blank field arrives
        // as an empty string.
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick(edPurpose.getText().toString().trim());
            }
        });
        // Dismisses first, so the dialog is already closing when the cancel listener runs.
        no.setOnClickListener(v -> {
            dismiss();
            if (cancleOnclickListener != null) {
                cancleOnclickListener.onCancleClick();
            }
        });
    }

    public void sethineText(String hineText) {
        this.hineText = hineText;
        if (edPurpose != null) {
            edPurpose.setHint(hineText);
        }
    }

    public void setYesOnclickListener(onaddHisPurposelickListener listener) {
        this.yesOnclickListener = listener;
    }

    public void setCancleOnclickListener(onCanclelickListener listener) {
        this.cancleOnclickListener = listener;
    }

    public interface onaddHisPurposelickListener {
        void onYesClick(String hisPurpose);
    }

    public interface onCanclelickListener {
        void onCancleClick();
    }
}
