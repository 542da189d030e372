/*
 * Maps one row of the xUtils DownloadEvidence table through plain getters and setters.
 * DownloadAsyncTask fills a new instance and writes it with saveOrUpdate at each state change.
 */
package com.brinenor.aenterprise.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Download state of one evidence file, one row per download url. downloadStatus: "1" running,
 * "3" paused or failed, "0" finished (DownloadService); the offer-detail thread writes "2" for a
 * failure.
 */
@Table(name = "DownloadEvidence")
public class DownloadEvidenceDB {

    /**
     * As the primary key, the url makes saveOrUpdate replace the existing row rather than add
     * another.
     */
    @Column(name = "downloadurl", isId = true)
    private String downloadurl;
    @Column(name = "downloadStatus")
    private String downloadStatus;
    /**
     * DownloadAsyncTask sets this true only when a transfer starts and false in every other state
     * it writes.
     */
    @Column(name = "isdownload")
    private boolean isdownload;
    /**
     * The size the task was given; 0 or less means unknown.
     */
    @Column(name = "serverFilesize")
    private long serverFilesize;

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isIsdownload() {
        return isdownload;
    }

    public void setIsdownload(boolean isdownload) {
        this.isdownload = isdownload;
    }

    public long getServerFilesize() {
        return serverFilesize;
    }

    public void setServerFilesize(long serverFilesize) {
        this.serverFilesize = serverFilesize;
    }
}
