/*
 * Process-wide handler on the main looper, created once when the class loads and reached through
 * getInstance, so work posted from any thread runs on the UI thread.
 */
package com.brinenor.aenterprise.v2.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's handler on the main thread, for work posted from other threads.
 */
public class Handler_ extends Handler {

    private static final Handler_ INSTANCE = new Handler_();

    private Handler_() {
        super(Looper.getMainLooper());
    }

    public static Handler_ getInstance() {
        return INSTANCE;
    }
}
