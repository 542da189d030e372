/*
 * Forwards the superclass's onAddClick hook to the caller's onwhthinPreListener. The context and
 * the delete listener go unchanged to GridPicAdapter.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridwhthinPreAdapter extends GridPicAdapter {
    private final onwhthinPreListener listener;

    public GridwhthinPreAdapter(Context context, onwhthinPreListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        // The listener is not null-checked, so a null listener passed to the constructor fails
        // here, not at construction.
        listener.onAddPicClick();
    }

    public interface onwhthinPreListener {
        void onAddPicClick();
    }
}
