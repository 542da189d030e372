/*
 * Process-wide queue that runs UploadTasks one after another and keeps each one by id so it can be
 * cancelled later; both methods synchronize on the instance.
 */
package com.brinenor.aenterprise.upload;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs UploadTasks one at a time on a background thread, keyed by task id. */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, UploadTask> tasks = new HashMap<>();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addUploadTask(UploadTask task) {
        // A second task with an id already present replaces the first in the map, so cancel then
        // reaches only the newer task.
        tasks.put(task.getId(), task);
        executor.execute(task);
    }

    /** Stops the task with this id; the listener is told through onPause. */
    public synchronized void cancel(String id, UploadTaskListener listener) {
        UploadTask task = tasks.remove(id);
        if (task != null) {
            // The listener is swapped in before cancel so the pause report goes to this caller; an
            // unknown id does nothing.
            task.setmListener(listener);
            task.cancel();
        }
    }
}
