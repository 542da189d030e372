/*
 * Screenshot-save result callback; both methods default to no-ops, and failure carries the
 * exception.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces;

import java.io.File;

/**
 * 截图保存返回接口
 */

public abstract class SaveBitmapCallback {
    public void onSuccess(File f){}
    public void onFail(Exception e){}
}
