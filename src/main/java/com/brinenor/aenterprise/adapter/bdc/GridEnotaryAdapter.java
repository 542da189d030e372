/*
 * A GridPicAdapter whose add cell calls onEntoryClick on the listener passed in. Showing, deleting
 * and limiting photos is GridPicAdapter's job. The listener must be non-null, since onAddClick
 * calls it directly.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridEnotaryAdapter extends GridPicAdapter {
    private final onEntoryListener listener;

    public GridEnotaryAdapter(Context context, onEntoryListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onEntoryClick();
    }

    public interface onEntoryListener {
        void onEntoryClick();
    }
}
