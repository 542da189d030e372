/*
 * A GridPicAdapter whose add cell calls onHKBClick on the listener given at construction. Photos,
 * deletion and the selectMax limit come from GridPicAdapter. The listener must be non-null.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridHKBAdapter extends GridPicAdapter {
    private final onHKBListener listener;

    public GridHKBAdapter(Context context, onHKBListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onHKBClick();
    }

    public interface onHKBListener {
        void onHKBClick();
    }
}
