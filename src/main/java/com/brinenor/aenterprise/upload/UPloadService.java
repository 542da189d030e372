/*
 * Bound service that queues one UploadTask per local file on a single background thread, so files
 * upload one after another. newTask reads or creates the file's UPloadDB row to learn where to
 * resume, then queues the task with this service as its listener. Each task callback is passed on
 * to the one listener a screen sets through the binder, and callbacks are dropped while no
 * listener is set.
 */
package com.brinenor.aenterprise.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brinenor.aenterprise.BaseApplication;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.common.util.KeyValue;

/**
 * Runs the slice uploads one file at a time and reports their progress to the bound screen.
 */
public class UPloadService extends Service implements UploadTaskListener {

    /**
     * One thread, so a second newTask waits until the earlier file's task has returned.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final UPloadBinder binder = new UPloadBinder();
    private OnUPloadChangeListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdown rejects new tasks but lets the queued and running ones finish.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onUploading(UploadTask uploadTask, String percent, String filePath, long chunck) {
        if (listener != null) {
            // percent must be a whole-number string, or parseInt throws NumberFormatException
            // here; getUrl is the local path, as newTask sets it.
            listener.onUPDataChange(uploadTask.getUrl(), Integer.parseInt(percent));
        }
    }

    @Override
    public void onUploadSuccess(UploadTask uploadTask, String filePath) {
        if (listener != null) {
            listener.onFinishChange(uploadTask.getUrl(), filePath);
        }
    }

    @Override
    public void onPause(UploadTask uploadTask, String filePath, String msg) {
        if (listener != null) {
            listener.onUploadPause(msg, uploadTask.getUrl());
        }
    }

    @Override
    public void onError(UploadTask uploadTask, String msg, String filePath) {
        if (listener != null) {
            listener.onUploadFile(msg, filePath, uploadTask.getUrl());
        }
    }

    public class UPloadBinder extends Binder {

        public void setListener(OnUPloadChangeListener changeListener) {
            listener = changeListener;
        }

        /**
         * Uploads the local file, going on after the last slice its UPloadDB row records as
         * sent (a new row starts at slice 1 with progress 0).
         */
        public void newTask(String localPath, long fileSize) {
            File file = new File(localPath);
            // These defaults serve a new file, and also the case where the database access fails;
            // then the upload starts over from slice 1 with no server path.
            int resumeSlice = 1;
            String serverPath = null;
            try {
                UPloadDB row = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", file.getPath()).findFirst();
                if (row == null) {
                    row = new UPloadDB();
                    row.setUploadurl(file.getPath());
                    row.setFilesize(fileSize);
                    row.setProgress(0);
                    row.setSliceCount(0);
                    row.setIsupload(true);
                    row.setFilepath("");
                    BaseApplication.dbManager.save(row);
                } else {
                    // Resumes after the last recorded slice, reuses the server path built so far,
                    // and marks the row as uploading again.
                    resumeSlice = row.getSliceCount() + 1;
                    serverPath = row.getFilepath();
                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", file.getPath()),
                            new KeyValue("isupload", true));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // id and url are both the local path, so listener callbacks name the file by its local
            // path.
            UploadTask task = new UploadTask.Builder()
                    .setId(localPath)
                    .setUrl(localPath)
                    .setFile(file)
                    .setFileName(file.getName())
                    .setFilePath(serverPath)
                    .setChunck(resumeSlice)
                    .setListener(UPloadService.this)
                    .build();
            executor.execute(task);
        }
    }

    public interface OnUPloadChangeListener {

        /** filePath is the local file; progress is 0..100. */
        void onUPDataChange(String filePath, int progress);

        /** The file at filePath is on the server at fileUrl. */
        void onFinishChange(String filePath, String fileUrl);

        /**
         * onError passes its filePath as serverPath and the task's local path as filePath.
         */
        void onUploadFile(String msg, String serverPath, String filePath);

        void onUploadPause(String msg, String filePath);
    }
}
