// Stand-in for the LinkFace SDK's LFLivenessListener: the end of one detection.
package com.linkface.ui;

import com.linkface.sdk.detect.LivenessResult;

public interface LFLivenessListener {
    void onDetectFinish(LivenessResult result);
}
