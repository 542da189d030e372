/*
 * A GridPicAdapter whose add cell calls onJHZClick on the listener given at construction. Photos,
 * deletion and the selectMax limit come from GridPicAdapter. The listener must be non-null.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridJHZAdapter extends GridPicAdapter {
    private final onJHZListener listener;

    public GridJHZAdapter(Context context, onJHZListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onJHZClick();
    }

    public interface onJHZListener {
        void onJHZClick();
    }
}
