/*
 * A GridLayoutManager that turns down vertical scrolling, so the grid never scrolls itself and
 * vertical drags reach the enclosing scroll view; horizontal scrolling is unchanged.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid for lists placed inside a scrolling page: it does not scroll by itself, so the page
 * shows all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
