/*
 * Turns each connectivity broadcast into a single code for the listener set by
 * setNetStateInterface, based on the active network's state and type.
 */
package com.brinenor.aenterprise.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports connectivity changes (registered for CONNECTIVITY_ACTION): -1 no network, 0 mobile data,
 * 1 Wi-Fi.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private NetStatusInterface netStatusInterface;

    public void setNetStateInterface(NetStatusInterface netStatusInterface) {
        this.netStatusInterface = netStatusInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped.
        if (netStatusInterface == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            netStatusInterface.netChangeListener(-1);
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netStatusInterface.netChangeListener(1);
        } else {
            // Any connected type other than Wi-Fi, such as mobile or ethernet, reports 0.
            netStatusInterface.netChangeListener(0);
        }
    }

    public interface NetStatusInterface {
        void netChangeListener(int type);
    }
}
