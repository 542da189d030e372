/*
 * Reads local settings from the shared preferences; the auto-upload flag comes back as text, "0"
 * when never stored.
 */
package com.brinenor.aenterprise.util;

import android.content.Context;

/**
 * Local app settings kept in the shared preferences.
 */
public class ConfigUtils {

    /**
     * "1" when evidence files are to be uploaded automatically after capture; "0" (the default)
     * otherwise.
     */
    public static String getAutoUpConfig(Context context) {
        return SharedPreferencesUtils.getParam(context, "autoUpConfig", "0").toString();
    }
}
