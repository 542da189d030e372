/*
 * Runs each download on its own thread. run registers the task, and download derives the local
 * file and resume offset, requests the rest and copies it in 8 KB chunks. The final 100 or -1 is
 * posted the same way as each percent step. The static running set and the volatile pause flag let
 * setPause stop every task from any thread.
 */
package com.brinenor.aenterprise.download;

import android.os.Handler;
import android.os.Looper;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one evidence file into SeverConfig.FILE_DOWNLOAD (named after the last segment of its
 * server path), resuming from the bytes already there, and keeps its DownloadEvidenceDB row up to
 * date. Progress goes back to DownloadService on the main thread.
 */
public class DownloadAsyncTask extends Thread {

    /**
     * Copy-on-write lets setPause iterate while worker threads add and remove themselves at the
     * same time.
     */
    private static final Set<DownloadAsyncTask> running = new CopyOnWriteArraySet<>();

    private final DownloadService service;
    private final String url;
    private final long fileSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean pause;

    DownloadAsyncTask(DownloadService service, String url, long fileSize) {
        this.service = service;
        this.url = url;
        this.fileSize = fileSize;
    }

    /**
     * Pauses every running download (called when a detail screen closes).
     */
    public static void setPause() {
        for (DownloadAsyncTask task : running) {
            task.pause();
        }
    }

    void pause() {
        // Only sets a flag; the thread sees it after its next read returns.
        pause = true;
    }

    @Override
    public void run() {
        // A task is registered only once its thread runs, so setPause does not reach a task that
        // has not started.
        running.add(this);
        try {
            int result = download();
            post(result);
        } finally {
            running.remove(this);
        }
    }

    private int download() {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        int pathIndex = url.indexOf("path=");
        if (pathIndex >= 0) {
            // The 5 skips "path="; everything after it, later query parameters included, is
            // treated as the path.
            String path = url.substring(pathIndex + 5);
            fileName = path.substring(path.lastIndexOf("/") + 1);
        }
        File dir = new File(SeverConfig.FILE_DOWNLOAD);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        long downLength = file.exists() ? file.length() : 0;
        // This shortcut needs a known size; with fileSize 0 or less the request is always made,
        // starting from the current length.
        if (fileSize > 0 && downLength == fileSize) {
            saveState("0", false);
            return 100;
        }
        saveState("1", true);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // With 1000 bytes on disk this asks for bytes=1000-, everything from byte 1000 on.
        Request.Builder builder = new Request.Builder().url(url).addHeader("RANGE", "bytes=" + downLength + "-");
        if (BaseApplication.authToken != null) {
            builder.addHeader("auth-token", BaseApplication.authToken);
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                saveState("3", false);
                return -1;
            }
            // A 200 means the whole file was sent, so writing restarts at 0 instead of appending
            // it after the partial data.
            if (response.code() != 206) {
                downLength = 0;
            }
            try (InputStream in = response.body().byteStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating to the offset drops bytes past it, for example all old data when
                // restarting at 0.
                out.setLength(downLength);
                out.seek(downLength);
                byte[] buffer = new byte[8192];
                int len;
                int lastPercent = -1;
                while ((len = in.read(buffer)) != -1) {
                    // The flag is checked before writing, so the chunk just read is discarded;
                    // what is already on disk stays for the next resume.
                    if (pause) {
                        saveState("3", false);
                        return -1;
                    }
                    out.write(buffer, 0, len);
                    downLength += len;
                    // 1,500,000 of 2,000,000 bytes gives 75; the cap keeps 100 for the final
                    // result, and an unknown size always reports 0.
                    int percent = fileSize > 0 ? (int) Math.min(99, downLength * 100 / fileSize) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(percent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveState("3", false);
            return -1;
        }
        // A stream that ends short of fileSize counts as a failure, but the partial bytes stay for
        // resuming.
        if (fileSize > 0 && downLength != fileSize) {
            saveState("3", false);
            return -1;
        }
        saveState("0", false);
        return 100;
    }

    private void saveState(String status, boolean isdownload) {
        try {
            DownloadEvidenceDB db = new DownloadEvidenceDB();
            db.setDownloadurl(url);
            db.setDownloadStatus(status);
            db.setIsdownload(isdownload);
            db.setServerFilesize(fileSize);
            // The url is the row id, so each call overwrites this download's single row.
            BaseApplication.dbManager.saveOrUpdate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(final int progress) {
        mainHandler.post(() -> service.report(url, progress));
    }
}
