/*
 * A GridPicAdapter whose add cell calls onAddDysqBackClick on the listener given at construction.
 * Photos, deletion and the selectMax limit come from GridPicAdapter. The listener must be
 * non-null.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridDysqBackAdapter extends GridPicAdapter {
    private final onDysqBackListener listener;

    public GridDysqBackAdapter(Context context, onDysqBackListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onAddDysqBackClick();
    }

    public interface onDysqBackListener {
        void onAddDysqBackClick();
    }
}
