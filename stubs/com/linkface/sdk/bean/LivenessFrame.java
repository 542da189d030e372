// Stand-in for the LinkFace SDK's LivenessFrame: one captured face picture (JPEG bytes).
package com.linkface.sdk.bean;

import java.io.Serializable;

public class LivenessFrame implements Serializable {
    private final byte[] image;

    public LivenessFrame(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }
}
