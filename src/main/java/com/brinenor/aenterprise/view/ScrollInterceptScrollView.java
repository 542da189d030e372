/*
 * Records where each gesture goes down. On each move, it declines to take over while the
 * horizontal travel so far exceeds the vertical, so the child keeps horizontal drags; all other
 * events follow ScrollView's own rule.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖直方向滑动的 ScrollView，横向滑动留给子视图
 */
public class ScrollInterceptScrollView extends ScrollView {

    private float downX, downY;

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // Example: from a down at (100,100), a move to (140,110) has travelled 40 across and
            // 10 down, so the child keeps the gesture.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
