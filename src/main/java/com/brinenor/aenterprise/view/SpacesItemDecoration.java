/*
 * Gives every item space on its left, right and bottom, and gives top space only to the item at
 * adapter position 0. With space 8, each row is inset 8 px at the sides, rows sit 8 px apart, and
 * there are 8 px above the first row.
 */
package com.brinenor.aenterprise.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space (px) between the rows of a vertical list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
