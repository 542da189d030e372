/*
 * Callback that receives the file path of a picture taken with the camera.
 */
package com.brinenor.aenterprise.listener;

public interface CallCameraInteraction {
    void camreapath(String picpath);
}
