/*
 * Pairs a MattersEvidence with a paused flag and its DownloadEvidenceDB record for one queue
 * entry, using plain accessors and no logic.
 */
package com.brinenor.aenterprise.bean;

import com.brinenor.aenterprise.download.DownloadEvidenceDB;

/** One evidence waiting in the download queue; puse marks a paused download. */
public class QueueDownloadMatterBean {
    private MattersEvidence evidence;
    /**
     * The accessors keep the spelling "puse" (isPuse, setPuse). A boolean defaults to false, so a
     * new entry starts unpaused.
     */
    private boolean puse;
    /**
     * Stays null until setDownloadEvidenceDB is called.
     */
    private DownloadEvidenceDB downloadEvidenceDB;

    public MattersEvidence getEvidence() {
        return evidence;
    }

    public void setEvidence(MattersEvidence evidence) {
        this.evidence = evidence;
    }

    public boolean isPuse() {
        return puse;
    }

    public void setPuse(boolean puse) {
        this.puse = puse;
    }

    public DownloadEvidenceDB getDownloadEvidenceDB() {
        return downloadEvidenceDB;
    }

    public void setDownloadEvidenceDB(DownloadEvidenceDB downloadEvidenceDB) {
        this.downloadEvidenceDB = downloadEvidenceDB;
    }
}
