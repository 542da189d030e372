/*
 * Checks six camera, audio, storage and location permissions and asks the user, in one system
 * request, only for those still missing.
 */
package com.brinenor.aenterprise.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at once for every permission a capture screen needs that is not granted yet.
 */
public class CheckPermissionsUtil {

    public static final int REQUEST_ALL_PERMISSION = 1000;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private Context context;

    /**
     * context is used for the checks and the activity passed later for the request, so the two may
     * differ.
     */
    public CheckPermissionsUtil(Context context) {
        this.context = context;
    }

    public void requestAllPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted no request is made, so onRequestPermissionsResult is
        // not called; otherwise the answer arrives there with code 1000.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_ALL_PERMISSION);
        }
    }
}
