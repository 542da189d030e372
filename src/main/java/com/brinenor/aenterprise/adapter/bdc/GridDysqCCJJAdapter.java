/*
 * A GridPicAdapter whose add cell calls onCCJJClick on the listener passed in. Showing, deleting
 * and limiting photos is GridPicAdapter's job. The listener must be non-null, since onAddClick
 * calls it directly.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridDysqCCJJAdapter extends GridPicAdapter {
    private final onCCJJListener listener;

    public GridDysqCCJJAdapter(Context context, onCCJJListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onCCJJClick();
    }

    public interface onCCJJListener {
        void onCCJJClick();
    }
}
