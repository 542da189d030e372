/*
 * Each addFloatingView call builds overlay window params and attaches a touch listener that moves
 * the window once the finger travels more than 10 pixels. It then adds the view to the
 * WindowManager and records it. removeAllFloatingView takes every recorded view off the screen and
 * empties the record. Every view in the list is one that is currently attached.
 */
package com.brinenor.aenterprise.listener;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps views floating over other apps (an overlay window each) and lets the user drag them.
 */
public class FloatingViewManager {

    private final WindowManager windowManager;
    private final FloatingViewListener listener;
    /**
     * Every view added to the window manager, kept so removeAllFloatingView can detach them all.
     */
    private final List<View> views = new ArrayList<>();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    public void addFloatingView(View view, Configs configs) {
        // Android O and later allow only TYPE_APPLICATION_OVERLAY for app overlay windows, and
        // older releases use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the window
        // underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // overMargin shifts only the starting x, and the result is clamped at 0. For example, x
        // -30 with margin 10 gives -20, which becomes 0. y is used as given.
        params.x = Math.max(0, configs.floatingViewX + configs.overMargin);
        params.y = configs.floatingViewY;
        view.setOnTouchListener(new View.OnTouchListener() {
            // The finger's raw position and the window's position at ACTION_DOWN. Every move is
            // applied relative to both, so the window follows the finger without jumping.
            private float downX, downY;
            private int startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        // Returning false leaves the down event to the view, so a tap can still
                        // become a click.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        // Jitter of up to 10 pixels on both axes is ignored. Once either axis
                        // passes 10, moved keeps the drag active for the rest of the gesture. For
                        // example, dx 12 with startX 50 puts the window at x 62.
                        if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            moved = true;
                            params.x = startX + dx;
                            params.y = startY + dy;
                            windowManager.updateViewLayout(v, params);
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        // A drag ends without a click.
                        return moved;
                    default:
                        return false;
                }
            }
        });
        windowManager.addView(view, params);
        views.add(view);
    }

    public void removeAllFloatingView() {
        for (View view : views) {
            // removeViewImmediate detaches each view at once, before the list is cleared.
            windowManager.removeViewImmediate(view);
        }
        views.clear();
    }

    public static class Configs {
        public int floatingViewX;
        public int floatingViewY;
        public int overMargin;
    }
}
