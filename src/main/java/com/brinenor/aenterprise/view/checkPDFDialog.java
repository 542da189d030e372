/*
 * Builds a white, full-width popup with one tappable text row per NotarizationInfo, labelled by
 * its notarizationNum, and a cancel button. The rows are made once in the constructor, so later
 * changes to the list do not appear. With an empty list, only the cancel button shows. Tapping a
 * row closes the popup, then reports that row's index in the given list to CallPDFInfo. Cancel
 * only closes the popup.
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
import com.brinenor.aenterprise.bean.NotarizationInfo;

import java.util.List;

/**
 * Lists the business's e-notarisation certificates by number; the tapped position goes back
 * through CallPDFInfo.getCheckPDFback.
 */
public class checkPDFDialog {

    private final PopupWindow popupWindow;

    public checkPDFDialog(Activity context, List<NotarizationInfo> list, final CallPDFInfo callPDFInfo) {
        popupWindow = new PopupWindow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.check_pdf_pop_layout, null);
        LinearLayout linItems = (LinearLayout) view.findViewById(R.id.lin_items);
        for (int i = 0; i < list.size(); i++) {
            // Copied to a final local so each click handler keeps its own index. The index matches
            // the item's place in the list: the third row reports 2.
            final int position = i;
            TextView item = new TextView(context);
            // Raw numbers as the setters take them: padding in pixels and text size in sp.
            item.setPadding(40, 30, 40, 30);
            item.setTextSize(16);
            item.setText(list.get(i).notarizationNum);
            item.setOnClickListener(v -> {
                // Closing first means the popup is already gone when the callback runs, whatever
                // the callback opens next.
                dismiss();
                callPDFInfo.getCheckPDFback(position);
            });
            linItems.addView(item);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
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

    public interface CallPDFInfo {
        void getCheckPDFback(int position);
    }
}
