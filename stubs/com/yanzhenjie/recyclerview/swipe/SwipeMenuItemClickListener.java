// Stand-in for the recyclerview-swipe library's SwipeMenuItemClickListener: a tap on a menu button.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
