/*
 * Maps one row of the DownloadFileDigest table through xUtils annotations, holding the SHA1 digest
 * the server gave for a downloaded file together with its log, forensic and evidence ids. Only the
 * digest and log id can be read back here; the url and the other two ids are set and stored only.
 */
package com.brinenor.aenterprise.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The server SHA1 of a downloaded evidence file, one row per download url.
 */
@Table(name = "DownloadFileDigest")
public class DownloadFileDigestDB {

    /**
     * The url is the primary key, so the table holds at most one row per download url.
     */
    @Column(name = "downloadurl", isId = true)
    private String downloadurl;
    @Column(name = "downloadSha1Digest")
    private String downloadSha1Digest;
    @Column(name = "logId")
    private long logId;
    @Column(name = "forinceId")
    private long forinceId;
    @Column(name = "evidenceId")
    private long evidenceId;

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDownloadSha1Digest() {
        return downloadSha1Digest;
    }

    public void setDownloadSha1Digest(String downloadSha1Digest) {
        this.downloadSha1Digest = downloadSha1Digest;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public void setForinceId(long forinceId) {
        this.forinceId = forinceId;
    }

    public void setEvidenceId(long evidenceId) {
        this.evidenceId = evidenceId;
    }
}
