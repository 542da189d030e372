/*
 * Says whether a camera parameter value is in the list the camera reported as supported. A null
 * list counts as unsupported, so both checks return false for it.
 */
package com.brinenor.aenterprise.view.video;

import java.util.List;

/**
 * Checks what the camera supports before a parameter is set.
 */
public class VideoCamParaUtil {

    public static boolean isSupportedFormats(List<Integer> supportedFormats, int format) {
        return supportedFormats != null && supportedFormats.contains(format);
    }

    public static boolean isSupportedFocusMode(List<String> focusModes, String mode) {
        return focusModes != null && focusModes.contains(mode);
    }
}
