/*
 * Grid divider for a RecyclerView. Each item gets space pixels of room on its right and below, and
 * onDraw paints those strips in the given colour.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 宫格分隔线：在每项的右侧和下方留出 space 像素并以 colorRes 颜色绘制
 */
public class RecyclerMinItemSpace extends RecyclerView.ItemDecoration {

    private int space;
    private Paint paint;

    public RecyclerMinItemSpace(Context context, int space, int colorRes) {
        this.space = space;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so the first row and column get no outer line, and each gap between
        // neighbours is exactly one space wide.
        outRect.set(0, 0, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom + space so it also fills the corner. With space
            // 2 and a child ending at right 100, bottom 50, it covers x 100–102 down to y 52, and
            // the next rect covers y 50–52 under the child.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom() + space, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
