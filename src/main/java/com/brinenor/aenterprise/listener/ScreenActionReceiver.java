/*
 * Registers itself for ACTION_SCREEN_OFF on demand and passes each such broadcast to the
 * BRInteraction given through setBRInteractionListener.
 */
package com.brinenor.aenterprise.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the screen recorder when the screen goes off.
 */
public class ScreenActionReceiver extends BroadcastReceiver {

    /** True while a body camera (ZFY) session is recording; screen recording is refused meanwhile. */
    public static boolean isZFYuse;

    private BRInteraction brInteraction;
    /**
     * Guards register and unregister. Repeated calls therefore never register twice or unregister
     * a receiver that is not registered, which would make unregisterReceiver throw
     * IllegalArgumentException.
     */
    private boolean registered;

    public void setBRInteractionListener(BRInteraction brInteraction) {
        this.brInteraction = brInteraction;
    }

    public void registerScreenActionReceiver(Context context) {
        if (!registered) {
            registered = true;
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    public void unRegisterScreenActionReceiver(Context context) {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && brInteraction != null) {
            // No filename is known here, so null is passed and the action string tells the
            // listener why it was called.
            brInteraction.setFilename(null, "ACTION_SCREEN_OFF");
        }
    }
}
