/*
 * Recording result callback whose no-op defaults let subclasses override only the outcome they
 * need.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces;

import java.io.File;

/**
 * 使用MediaRecorder录屏的回调
 */

public abstract class MediaRecorderCallback {
    public void onSuccess(File f){}
    public void onFail(){}
}
