/*
 * RecyclerView subclass whose only change is measurement; the constructors pass straight through.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The evidence list inside one package row: it takes the height of all its rows and leaves
 * scrolling to the outer list.
 */
public class NewPayChildRecyclerView extends RecyclerView {

    public NewPayChildRecyclerView(Context context) {
        super(context);
    }

    public NewPayChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPayChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Replacing the height spec with AT_MOST and a huge size lets the list grow to the full
        // height of its rows; shifting by 2 keeps the size inside MeasureSpec's 30-bit size field.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
