// Stand-in for the recyclerview-swipe library's SwipeMenuBridge: which row's menu was tapped, and a way to close it.
package com.yanzhenjie.recyclerview.swipe;

import android.widget.PopupWindow;

public class SwipeMenuBridge {
    private final PopupWindow menu;
    private final int adapterPosition;

    SwipeMenuBridge(PopupWindow menu, int adapterPosition) {
        this.menu = menu;
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void closeMenu() {
        menu.dismiss();
    }
}
