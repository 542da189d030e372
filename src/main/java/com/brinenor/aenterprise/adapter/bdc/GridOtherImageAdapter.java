/*
 * A GridPicAdapter whose add cell calls onAddPicClick on its own nested onAddPicClickListener,
 * which is a different type from GridImageAdapter's interface of the same name. The listener must
 * be non-null.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;

import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;

public class GridOtherImageAdapter extends GridPicAdapter {
    private final onAddPicClickListener listener;

    public GridOtherImageAdapter(Context context, onAddPicClickListener listener, DeleteBdcPicLinterer deleteListener) {
        super(context, deleteListener);
        this.listener = listener;
    }

    @Override
    protected void onAddClick() {
        listener.onAddPicClick();
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
