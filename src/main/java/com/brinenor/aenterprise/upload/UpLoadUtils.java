/*
 * Builds an UploadTask for one local file, with the file name taken from its path, and hands it to
 * the given UploadManager queue.
 */
package com.brinenor.aenterprise.upload;

import java.io.File;

/** Starts the sliced upload of one local file to the server path remotePath. */
public class UpLoadUtils {

    /**
     * chunck is the slice to start from, and host becomes the task's url, so callbacks report host
     * rather than the local path.
     */
    public static void upLoadFile(UploadManager uploadManager, String id, String localFile, String remotePath,
                                  String host, int chunck, UploadTaskListener listener) {
        File file = new File(localFile);
        UploadTask task = new UploadTask.Builder()
                .setId(id)
                .setUrl(host)
                .setFile(file)
                .setFileName(file.getName())
                .setFilePath(remotePath)
                .setChunck(chunck)
                .setListener(listener)
                .build();
        uploadManager.addUploadTask(task);
    }
}
