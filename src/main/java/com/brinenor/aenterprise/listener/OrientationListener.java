/*
 * Works as a SensorEventListener. onSensorChanged compares the x and y accelerometer values and
 * calls the listener only when the resulting orientation differs from the last one it sent.
 */
package com.brinenor.aenterprise.listener;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Turns accelerometer readings into the screen orientation the phone is held in and reports
 * each change once.
 */
public class OrientationListener implements SensorEventListener {

    private final OnOrientationChangeListener listener;
    /**
     * -1 is none of the three values computed below, so the first usable reading is always
     * reported.
     */
    private int lastOrientation = -1;

    public OrientationListener(OnOrientationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int orientation;
        // Ties go to portrait. For example, x 3 and y 9 give portrait, and x 9 and y 3 give
        // landscape.
        if (Math.abs(y) >= Math.abs(x)) {
            if (y < 0) {
                // Upside-down readings with y below 0 are dropped, and lastOrientation is left
                // unchanged.
                return;
            }
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (x > 0) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            listener.orientationChanged(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationChangeListener {
        void orientationChanged(int orientation);
    }
}
