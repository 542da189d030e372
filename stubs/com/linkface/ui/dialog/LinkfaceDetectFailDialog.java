// Stand-in for the LinkFace SDK's detection-failed dialog: a title, a message, and back / retry buttons.
package com.linkface.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinkfaceDetectFailDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView content;
    private Button negative;
    private Button positive;

    public LinkfaceDetectFailDialog(Context context) {
        this.context = context;
    }

    public LinkfaceDetectFailDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        content = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        negative.setText("返回");
        positive = new Button(context);
        positive.setText("重新检测");
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(title);
        layout.addView(content);
        layout.addView(buttons);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return this;
    }

    public LinkfaceDetectFailDialog setNegativeButtonClickListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
        return this;
    }

    public LinkfaceDetectFailDialog setPositiveButtonClickListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
        return this;
    }

    /** A null text hides the line. */
    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setContent(String text) {
        content.setText(text);
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
