/*
 * Counts elapsed time from a given start by a self-reposting task on the main looper, handing each
 * formatted reading to one callback. A static timestamp also throttles taps process-wide.
 */
package com.brinenor.aenterprise.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Shows how long a recording has run: calls back with "HH:mm:ss" once a second on the main
 * thread. Also throttles repeated taps.
 */
public class Timer {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller in the process, so one throttled tap anywhere blocks the rest for a
     * second.
     */
    private static long lastClickTime;
    /**
     * The main looper makes each callBackTime run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallTimerTimeInteraction callBack;
    private long startTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            if (callBack != null) {
                // 3725 seconds is formatted as 01:02:05; hours grow past 99 without wrapping.
                callBack.callBackTime(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            }
            // Reposts itself each second until stopTimer removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public void setTimerBack(CallTimerTimeInteraction callBack) {
        this.callBack = callBack;
    }

    /** Counts from startTime (ms). */
    public void startTimer(long startTime) {
        this.startTime = startTime;
        // Removing first keeps a second start from running two chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    /** True when at least a second has passed since the last call that returned true. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // With a previous true at 5000 ms, a call at 5600 returns false and one at 6000 returns
        // true.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public interface CallTimerTimeInteraction {
        void callBackTime(String msg);
    }
}
