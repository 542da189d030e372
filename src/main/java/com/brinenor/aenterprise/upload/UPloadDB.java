/*
 * Row type stored by the xUtils database layer, with each field mapped to the column named in its
 * annotation. uploadurl holds the local file path in UPloadService and is the primary key, so one
 * file has at most one row.
 */
package com.brinenor.aenterprise.upload;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Upload progress of one local file (keyed by its path): slices sent, the server path so far, and whether it is uploading.
 */
@Table(name = "UPloadDB")
public class UPloadDB {

    @Column(name = "uploadurl", isId = true)
    private String uploadurl;
    @Column(name = "filesize")
    private long filesize;
    @Column(name = "progress")
    private int progress;
    @Column(name = "isupload")
    private boolean isupload;
    /**
     * Server path built so far; a new row stores an empty string here.
     */
    @Column(name = "filepath")
    private String filepath;
    /**
     * Number of slices already sent; UPloadService resumes at sliceCount + 1, so 3 here means the
     * next upload starts at slice 4.
     */
    @Column(name = "sliceCount")
    private int sliceCount;

    public void setUploadurl(String uploadurl) {
        this.uploadurl = uploadurl;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getSliceCount() {
        return sliceCount;
    }

    public void setSliceCount(int sliceCount) {
        this.sliceCount = sliceCount;
    }
}
