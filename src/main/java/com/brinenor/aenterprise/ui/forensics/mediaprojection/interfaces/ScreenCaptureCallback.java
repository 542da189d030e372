/*
 * Screen capture result callback; success delivers the captured Bitmap, and both default methods
 * do nothing.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces;

import android.graphics.Bitmap;

/**
 * Screen捕获(通常为手机截屏)回调接口
 *
 */

public abstract class ScreenCaptureCallback {
    public void onSuccess(Bitmap bitmap){}
    public void onFail(){}
}
