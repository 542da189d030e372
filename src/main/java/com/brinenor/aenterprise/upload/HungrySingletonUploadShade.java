/*
 * Keeps one process-wide list of slice MD5s that every upload task can add to and remove from
 * while a slice is being sent.
 */
package com.brinenor.aenterprise.upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the MD5s of the slices being sent right now, shared by all upload tasks.
 */
public class HungrySingletonUploadShade {

    private static final HungrySingletonUploadShade INSTANCE = new HungrySingletonUploadShade();
    /**
     * Static and synchronized on each call; iterating it still needs a synchronized block on the
     * list itself.
     */
    private static final List<String> uploadShades = Collections.synchronizedList(new ArrayList<String>());

    private HungrySingletonUploadShade() {
    }

    public static HungrySingletonUploadShade getInstance() {
        return INSTANCE;
    }

    public static List<String> getuploadShades() {
        return uploadShades;
    }
}
