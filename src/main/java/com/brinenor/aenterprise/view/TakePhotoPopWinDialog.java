/*
 * Builds its whole content in the constructor: one full-width button per entry of items, in order,
 * inside the layout's item container, plus the layout's own cancel button. A tap closes the window
 * and then passes the entry's index and text to returnType; cancel only closes it. The window is
 * full width, takes focus, closes on an outside touch and animates with the take_photo_anim style.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

import java.util.List;

/** A pop-up list of choices under a title; a tap reports the choice's position and text. */
public class TakePhotoPopWinDialog extends PopupWindow {

    public interface ReturnType {
        void getCallback(int pos, String str);
    }

    public TakePhotoPopWinDialog(Context context, List<String> items, String title, ReturnType returnType) {
        View view = LayoutInflater.from(context).inflate(R.layout.take_photo_pop, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_pop_title);
        tvTitle.setText(title);
        LinearLayout linItems = (LinearLayout) view.findViewById(R.id.lin_pop_items);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local because a lambda cannot capture the changing loop
            // variable; each button keeps its own index.
            final int pos = i;
            Button button = new Button(context);
            button.setText(items.get(i));
            button.setOnClickListener(v -> {
                dismiss();
                // items is read at click time, so the list passed in must still hold that entry
                // when the tap happens.
                returnType.getCallback(pos, items.get(pos));
            });
            linItems.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button cancel = (Button) view.findViewById(R.id.btn_pop_cancel);
        cancel.setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Setting a background also lets outside touches close the window on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);
    }
}
