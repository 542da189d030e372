/*
 * Every constructor installs a vertical LinearLayoutManager unless one is already present, so the
 * list lays out without extra setup. A later setLayoutManager call replaces it.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The app's list view: a vertical list unless a layout manager is set. */
public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        super(context);
        defaultLayoutManager(context);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultLayoutManager(context);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultLayoutManager(context);
    }

    private void defaultLayoutManager(Context context) {
        // When the view is inflated with a layoutManager attribute, the RecyclerView constructor
        // has already set one, and that one is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
