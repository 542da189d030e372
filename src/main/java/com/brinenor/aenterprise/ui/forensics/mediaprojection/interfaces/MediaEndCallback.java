/*
 * Single-method callback; implementers define callMatterInfo, which takes no arguments and returns
 * nothing.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces;

public interface MediaEndCallback {
    /**
     * 进入mediaprojection中信息
     */
    void callMatterInfo();
}
