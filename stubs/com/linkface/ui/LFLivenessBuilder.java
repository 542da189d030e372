// Stand-in for the LinkFace SDK's LFLivenessBuilder: the activity a detection runs from.
package com.linkface.ui;

import android.app.Activity;

public class LFLivenessBuilder {
    final Activity activity;

    public LFLivenessBuilder(Activity activity) {
        this.activity = activity;
    }
}
