// Stand-in for the LinkFace liveness SDK: no liveness engine; a detection takes one face picture with the system camera and hands it back as the frame.
package com.linkface.ui;

public class LFLivenessManager {
    private static final LFLivenessManager INSTANCE = new LFLivenessManager();

    public static LFLivenessManager getInstance() {
        return INSTANCE;
    }

    public void startDetect(LFLivenessBuilder builder, LFLivenessListener listener) {
        LivenessCaptureFragment.start(builder.activity, listener);
    }
}
