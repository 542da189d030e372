// Stand-in for the recyclerview-swipe library's SwipeMenuItem: one menu button (colour, icon, size).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    final Context context;
    int backgroundColor;
    int textColor;
    Drawable image;
    int width = -2;
    int height = -2;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** Kept for a text label; the callers give icons only. */
    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setImage(Drawable drawable) {
        image = drawable;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
