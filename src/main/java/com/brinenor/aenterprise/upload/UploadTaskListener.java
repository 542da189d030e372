/*
 * Callbacks an UploadTask makes as its upload goes on, ends, is paused or fails.
 */
package com.brinenor.aenterprise.upload;

public interface UploadTaskListener {

    /** A slice went up: percent done, the server path so far and the slice number. */
    void onUploading(UploadTask uploadTask, String percent, String filePath, long chunck);

    /** The last slice went up and the server merged the file at filePath. */
    void onUploadSuccess(UploadTask uploadTask, String filePath);

    /**
     * Mind the order: filePath comes before msg here but after it in onError.
     */
    void onPause(UploadTask uploadTask, String filePath, String msg);

    void onError(UploadTask uploadTask, String msg, String filePath);
}
