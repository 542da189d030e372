// Stand-in for Android-PickerView's OptionsPickerView: a platform list dialog over one level of options.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private List<T> items = new ArrayList<T>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
    }

    /** Lists the options; a tap reports its index as options1. */
    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The view argument here is always null, and options2 and options3 are
                            // always 0; the library's picker passes the view that was handed to
                            // its show(View) call.
                            listener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .show();
    }
}
