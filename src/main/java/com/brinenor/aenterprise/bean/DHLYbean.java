/*
 * Maps an xUtils table of recordings by user id and file path.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A phone-call recording waiting to be uploaded.
 */
@Table(name = "DHLYbean")
public class DHLYbean {

    @Column(name = "uid")
    private String uid;
    /**
     * The file path is the primary key, so the table holds one row per path; uid is a String here,
     * unlike the int uid in AskVedioTransferBean.
     */
    @Column(name = "filepath", isId = true)
    private String filepath;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
