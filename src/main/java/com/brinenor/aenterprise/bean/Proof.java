/*
 * Wraps a single bzInfo string in a Parcelable so it can pass between Android components. The
 * parcel carries only that one string, written by writeToParcel and read back by the protected
 * constructor.
 */
package com.brinenor.aenterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The notarisation application of a matter. bzInfo is a JSON object whose notarizationNum and
 * notarizationUrl list the issued e-notarisation certificates, comma-separated.
 */
public class Proof implements Parcelable {

    private String bzInfo;

    public Proof() {
    }

    /**
     * Reads bzInfo from the position where writeToParcel wrote it. Any field added later must be
     * written and read in the same order in both places.
     */
    protected Proof(Parcel in) {
        bzInfo = in.readString();
    }

    /**
     * Android finds this field by its name, CREATOR, to rebuild a Proof from a parcel, so it must
     * stay public, static and final.
     */
    public static final Creator<Proof> CREATOR = new Creator<Proof>() {
        @Override
        public Proof createFromParcel(Parcel in) {
            return new Proof(in);
        }

        @Override
        public Proof[] newArray(int size) {
            return new Proof[size];
        }
    };

    public String getBzInfo() {
        return bzInfo;
    }

    public void setBzInfo(String bzInfo) {
        this.bzInfo = bzInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bzInfo);
    }
}
