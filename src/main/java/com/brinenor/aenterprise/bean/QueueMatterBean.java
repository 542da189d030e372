/*
 * Pairs a MattersEvidence with an int position and its UPloadDB record, using plain accessors and
 * no logic.
 */
package com.brinenor.aenterprise.bean;

import com.brinenor.aenterprise.upload.UPloadDB;

/** One evidence waiting in the upload queue, with its list position and its upload record. */
public class QueueMatterBean {
    private MattersEvidence evidence;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real first position.
     */
    private int position;
    private UPloadDB uPloadDB;

    public MattersEvidence getEvidence() {
        return evidence;
    }

    public void setEvidence(MattersEvidence evidence) {
        this.evidence = evidence;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The getter and setter keep the lowercase u of uPloadDB in their names, so callers must use
     * getuPloadDB and setuPloadDB.
     */
    public UPloadDB getuPloadDB() {
        return uPloadDB;
    }

    public void setuPloadDB(UPloadDB uPloadDB) {
        this.uPloadDB = uPloadDB;
    }
}
