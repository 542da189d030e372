/*
 * Adds the same bottom offset under every item, including the last, and none on the other sides.
 * With space 10, every row, the final one included, has 10 px below it.
 */
package com.brinenor.aenterprise.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的竖直间距（像素）
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    private int space;

    public RecyclerSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
