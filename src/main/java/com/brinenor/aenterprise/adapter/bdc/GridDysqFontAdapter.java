/*
 * A GridPicAdapter whose add cell calls onAddDysqFontClick on the listener given at construction.
 * Photos, deletion and the selectMax limit come from GridPicAdapter. The listener must be
 * non-null.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridDysqFontAdapter extends GridPicAdapter {
    private final onDysqFontListener listener;

    public GridDysqFontAdapter(Context context, onDysqFontListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onAddDysqFontClick();
    }

    public interface onDysqFontListener {
        void onAddDysqFontClick();
    }
}
