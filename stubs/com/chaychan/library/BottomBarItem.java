// Stand-in for the BottomBarLayout library's BottomBarItem: one tab; its children (icon, label) show the selected state.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBarItem extends LinearLayout {
    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selection reaches the children, so selector drawables and colour lists in the layout switch. */
    public void setStatus(boolean isSelected) {
        setSelected(isSelected);
    }
}
