// Stand-in for the LinkFace SDK's LivenessResult: the outcome code, the data file and the captured frames.
package com.linkface.sdk.detect;

import com.linkface.sdk.bean.LivenessFrame;

import java.util.ArrayList;

public class LivenessResult {
    public static final int SUCCESS = 1000;
    public static final int INTERRUPTED = 1006;

    private final int errorCode;
    private final String livenessDataPath;
    private final ArrayList<LivenessFrame> frames;

    public LivenessResult(int errorCode, String livenessDataPath, ArrayList<LivenessFrame> frames) {
        this.errorCode = errorCode;
        this.livenessDataPath = livenessDataPath;
        this.frames = frames;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLivenessDataPath() {
        return livenessDataPath;
    }

    public ArrayList<LivenessFrame> getFrameArrayList() {
        return frames;
    }
}
