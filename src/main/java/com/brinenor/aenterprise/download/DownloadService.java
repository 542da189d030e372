/*
 * Runs downloads inside a bound service. A screen binds, sets a listener through DownloadBinder,
 * and starts or pauses downloads by url. Each DownloadAsyncTask reports back through report, which
 * forgets the task once it has ended and passes the percentage on to the listener.
 */
package com.brinenor.aenterprise.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Bound service that downloads evidence files (resumable, one DownloadAsyncTask per url) and
 * reports progress in percent to the bound screen; -1 means the download stopped (paused or
 * failed).
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Live tasks keyed by url. There is at most one per url, because newTask pauses any earlier
     * task before it overwrites that task's entry.
     */
    private final Map<String, DownloadAsyncTask> tasks = new HashMap<>();
    private OnTaskDataChangeListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    void report(String url, int progress) {
        // A value below 0 or of 100 and above ends the download, so its entry is dropped and a
        // later newTask starts from an empty slot.
        if (progress < 0 || progress >= 100) {
            tasks.remove(url);
        }
        if (listener != null) {
            listener.onDownloadDataChange(url, progress);
        }
    }

    public class DownloadBinder extends Binder {

        public void setListener(OnTaskDataChangeListener onTaskDataChangeListener) {
            listener = onTaskDataChangeListener;
        }

        public void newTask(String url, long fileSize) {
            DownloadAsyncTask running = tasks.get(url);
            // Restarting a url first pauses the task already running, so it stops before the map
            // loses its only reference to it.
            if (running != null) {
                running.pause();
            }
            DownloadAsyncTask task = new DownloadAsyncTask(DownloadService.this, url, fileSize);
            tasks.put(url, task);
            task.start();
        }

        public void pauseDownload(String url) {
            // remove both stops tracking the task and returns it; an unknown url gives null and
            // nothing happens.
            DownloadAsyncTask task = tasks.remove(url);
            if (task != null) {
                task.pause();
            }
        }
    }

    public interface OnTaskDataChangeListener {
        void onDownloadDataChange(String url, int progress);
    }
}
