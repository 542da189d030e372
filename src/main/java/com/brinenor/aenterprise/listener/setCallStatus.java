/*
 * Callback that receives zippath, partictime, base64Json and fileCount, each as a string.
 */
package com.brinenor.aenterprise.listener;

public interface setCallStatus {
    void setCallBackFilename(String zippath, String partictime, String base64Json, String fileCount);
}
