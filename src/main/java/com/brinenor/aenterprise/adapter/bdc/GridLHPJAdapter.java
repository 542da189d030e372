/*
 * A GridPicAdapter whose add cell calls onLHPJClick on the listener passed in. Showing, deleting
 * and limiting photos is GridPicAdapter's job. The listener must be non-null, since onAddClick
 * calls it directly.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridLHPJAdapter extends GridPicAdapter {
    private final onLHPJListener listener;

    public GridLHPJAdapter(Context context, onLHPJListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onLHPJClick();
    }

    public interface onLHPJListener {
        void onLHPJClick();
    }
}
