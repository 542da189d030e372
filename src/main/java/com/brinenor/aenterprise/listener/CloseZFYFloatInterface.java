/*
 * No-argument callback called to close the ZFY floating view.
 */
package com.brinenor.aenterprise.listener;

public interface CloseZFYFloatInterface {
    void cloceZfyFloat();
}
