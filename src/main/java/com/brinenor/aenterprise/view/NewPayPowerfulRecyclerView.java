/*
 * A plain RecyclerView subtype with the three standard view constructors. Unlike
 * PowerfulRecyclerView it installs no layout manager, so the layout or the caller must supply one
 * before any items are laid out.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of evidence packages on the new-pay screens.
 */
public class NewPayPowerfulRecyclerView extends RecyclerView {

    public NewPayPowerfulRecyclerView(Context context) {
        super(context);
    }

    public NewPayPowerfulRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPayPowerfulRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
