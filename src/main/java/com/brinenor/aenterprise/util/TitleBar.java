/*
 * Frame layout that adds a single centred TextView in its constructor; setTitle changes its text.
 */
package com.brinenor.aenterprise.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Screen title bar: one centred title text. */
public class TitleBar extends FrameLayout {
    private final TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        // The float overload takes scaled pixels, so 18 follows the user's font size.
        titleView.setTextSize(18);
        // Wrap-content centred in the frame keeps the title in the middle at any bar size.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
