/*
 * Collects three text fields in a modal dialog and hands their trimmed values to the yes listener
 * in the order number, source, channel code. The setters for the hint and the button labels store
 * their values and call initData, which writes them only once onCreate has found the views.
 * onCreate calls initData again, so values set before show still take effect. Neither button
 * dismisses the dialog; both leave that to their listeners.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.brinenor.aenterprise.R;

/**
 * Asks for a body camera's number, its source and its channel code.
 */
public class AddInstrumentfDialog extends Dialog {
    private EditText instrumentEt;
    private EditText sourceEt;
    private EditText passagewayEt;
    private Button yes;
    private Button no;
    /**
     * Hint for the number field only; the source and channel fields keep whatever the layout gives
     * them.
     */
    private String hint;
    private String yesStr;
    private String noStr;
    private onaddinstrumentlickListener yesOnclickListener;
    private onDeleteInstrumentOnclickListener noOnclickListener;

    public interface onaddinstrumentlickListener {
        void onYesClick(String instrument, String sCameraId, String passagewayCode);
    }

    public interface onDeleteInstrumentOnclickListener {
        void onNoClick();
    }

    public AddInstrumentfDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setMessageHine(String hint) {
        this.hint = hint;
        initData();
    }

    public void setYesOnclickListener(String str, onaddinstrumentlickListener listener) {
        yesStr = str;
        yesOnclickListener = listener;
        initData();
    }

    public void setNoOnclickListener(String str, onDeleteInstrumentOnclickListener listener) {
        noStr = str;
        noOnclickListener = listener;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_instrument_dialog);
        setCanceledOnTouchOutside(false);
        instrumentEt = (EditText) findViewById(R.id.ed_instrument);
        sourceEt = (EditText) findViewById(R.id.ed_device_source);
        passagewayEt = (EditText) findViewById(R.id.ed_passageway_code);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        // All three fields are read at click time and each is trimmed, so a blank field arrives as
        // an empty string.
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick(instrumentEt.getText().toString().trim(),
                        sourceEt.getText().toString().trim(), passagewayEt.getText().toString().trim());
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
        // Applies the hint and labels that were set before the dialog was shown.
        initData();
    }

    private void initData() {
        // yes stands in for all the views, which onCreate finds together; before that, calls only
        // store their values.
        if (yes == null) {
            return;
        }
        // A null hint or label clears the text, so a button whose setter was never called shows no
        // label.
        instrumentEt.setHint(hint);
        yes.setText(yesStr);
        no.setText(noStr);
    }
}
