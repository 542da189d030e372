/*
 * Starts and stops location updates from the enabled GPS and network providers, and turns each fix
 * into longitude, latitude and a one-line address for the static receiver. Both receivers are
 * static, so the screen that set one last gets every fix and error from any instance. Each
 * startLocation needs a matching stopLocation, which removes this listener from every provider at
 * once.
 */
package com.brinenor.aenterprise.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.brinenor.aenterprise.listener.CallBackLocationInteraction;

import java.util.List;
import java.util.Locale;

/**
 * Device location through the platform's LocationManager (GPS and network providers). Each fix
 * goes to the one static receiver with the address found for it; without permission or an enabled
 * provider the static error receiver is told instead.
 */
public class LocaltionUtils implements LocationListener {

    public interface OnLocalError {
        void onerrorLocal();
    }

    private static CallBackLocationInteraction callBackLocation;
    private static OnLocalError onLocalError;
    private final Context context;
    private final LocationManager locationManager;

    public LocaltionUtils(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setCallBackLocationInteraction(CallBackLocationInteraction callBack) {
        callBackLocation = callBack;
    }

    public static void seterrorlocal(OnLocalError error) {
        onLocalError = error;
    }

    public void startLocation() {
        // Either the fine or the coarse permission is enough to try.
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean started = false;
        if (permitted && locationManager != null) {
            // When both providers are enabled both are registered, so fixes arrive from each and
            // may alternate.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // At most one fix per provider every 2000 ms, with no minimum distance;
                    // callbacks run on the main looper.
                    locationManager.requestLocationUpdates(provider, 2000, 0, this, Looper.getMainLooper());
                    started = true;
                }
            }
        }
        // The error receiver is told when permission is missing, there is no manager, or neither
        // provider is enabled.
        if (!started && onLocalError != null) {
            onLocalError.onerrorLocal();
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        String address = "";
        try {
            // The Geocoder lookup runs on the main thread inside the callback; on failure or no
            // result the address stays empty.
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                address = list.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBackLocation != null) {
            // Longitude comes before latitude in this call.
            callBackLocation.callBackLocation(location.getLongitude(), location.getLatitude(), address);
        }
    }

    /**
     * Status and provider changes are ignored, so a provider turned off later does not reach the
     * error receiver.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
