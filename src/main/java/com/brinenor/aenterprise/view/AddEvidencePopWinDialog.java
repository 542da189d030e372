/*
 * Builds a full-width popup with one tappable row per evidence entry and a cancel button. A tapped
 * row dismisses the popup and reports its list index through the callback; cancel only dismisses.
 */
package com.brinenor.aenterprise.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.Evidence;

import java.util.List;

/**
 * Lists the evidence types the business model allows; the tapped position goes back through
 * CallEvidenceType.getCallback.
 */
public class AddEvidencePopWinDialog {

    /**
     * Held rather than extended, so only showAtLocation and dismiss are exposed.
     */
    private final PopupWindow popupWindow;

    public AddEvidencePopWinDialog(Activity context, List<Evidence> evidenceList, final CallEvidenceType callEvidenceType) {
        popupWindow = new PopupWindow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.add_evidence_pop_layout, null);
        LinearLayout linItems = (LinearLayout) view.findViewById(R.id.lin_items);
        for (int i = 0; i < evidenceList.size(); i++) {
            // The index is copied into a final local so each row's listener reports its own
            // position.
            final int position = i;
            TextView item = new TextView(context);
            item.setPadding(40, 30, 40, 30);
            item.setTextSize(16);
            item.setText(evidenceList.get(i).getName());
            item.setOnClickListener(v -> {
                // Dismissing before the callback lets the callback open new UI without the popup
                // on top.
                dismiss();
                callEvidenceType.getCallback(position);
            });
            linItems.addView(item);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside touch with a set background lets taps outside and the back key
        // dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Not a PopupWindow subclass on purpose: callers pass findViewById(...) here, which against the
     * full platform jar would be ambiguous with the hidden showAtLocation(IBinder, ...).
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface CallEvidenceType {
        void getCallback(int position);
    }
}
