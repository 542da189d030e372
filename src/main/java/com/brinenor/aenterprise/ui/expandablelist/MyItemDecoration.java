/*
 * Gives every RecyclerView item a fixed gap on its left and top, converted once from dp to pixels
 * in the constructor, and draws nothing itself.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final int spec;

    public MyItemDecoration(Context context, int dp) {
        // applyDimension scales by screen density, e.g. 8 dp at density 2.0 gives 16 px; the int
        // cast truncates any fraction.
        spec = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right and bottom stay zero, so stacked items are separated by one spec gap from the top
        // offset of the lower item.
        outRect.set(spec, spec, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }
}
