/*
 * Creates a new LinkFace liveness builder bound to the given activity on each call.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;

import com.linkface.ui.LFLivenessBuilder;

/** Builds the settings of a LinkFace liveness detection run from the given screen. */
public class LivenessBuildUtils {

    public static LFLivenessBuilder getSettingBuilder(Activity activity, String authUrl, String token) {
        return new LFLivenessBuilder(activity);
    }
}
