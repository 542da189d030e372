/*
 * Lists each NotarialInfo's notary name in the order given and maps a tapped row back to the entry
 * at the same index. A touch outside closes the dialog without calling the listener.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.NotarialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个账号属于多个公证处时，列出公证处供选择；点击一项后关闭并回调。
 */
public class SeleceNotaryItemDialog extends Dialog {
    /**
     * Read in onCreate and again on each tap, so the list must not change while the dialog is
     * showing, or rows and entries will no longer match.
     */
    private List<NotarialInfo> notaries;
    private OnSelectNotaryDialogListener listener;

    public interface OnSelectNotaryDialogListener {
        void OnSelectNotarydialogClick(NotarialInfo notarialInfo);
    }

    public SeleceNotaryItemDialog(Context context, List<NotarialInfo> notaries, OnSelectNotaryDialogListener listener) {
        super(context, R.style.MyDialog);
        this.notaries = notaries;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_notary_dialog);
        setCanceledOnTouchOutside(true);
        // The names are copied once, when the dialog is created; later changes to an entry's name
        // are not shown.
        List<String> names = new ArrayList<>();
        for (NotarialInfo info : notaries) {
            names.add(info.getNotary_name());
        }
        ListView listView = findViewById(R.id.lv_notary);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before the callback, so the listener can open another dialog.
                dismiss();
                listener.OnSelectNotarydialogClick(notaries.get(position));
            }
        });
    }
}
