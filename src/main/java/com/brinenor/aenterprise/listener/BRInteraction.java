/*
 * The overloads differ only in the package name. ScreenActionReceiver uses the two-argument form
 * and passes a null filename.
 */
package com.brinenor.aenterprise.listener;

/**
 * Told by ScreenActionReceiver when the screen goes off or the user leaves, so the recording can close.
 */
public interface BRInteraction {
    void setFilename(String filename, String intentAction);

    void setFilename(String filename, String intentAction, String packagename);
}
