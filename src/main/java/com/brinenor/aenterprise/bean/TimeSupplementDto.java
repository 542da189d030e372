/*
 * Public fields and no accessors. Each moment is an Item, and any moment not yet recorded stays
 * null.
 */
package com.brinenor.aenterprise.bean;

/**
 * The moments of one piece of evidence after its start (end, fix, hashing, upload, face checks),
 * each with the server's time, the time service's (or other source's) value and the device's
 * local time. Kept as JSON in TimeSupplementDataDB and sent with the evidence.
 */
public class TimeSupplementDto {

    /** One recorded moment. */
    public static class Item {
        /**
         * The two long values default to 0 when unset, while localTime is left null.
         */
        public long serverTime;
        public long sourceTime;
        public String localTime;
    }

    public Item startTime;
    public Item endTime;
    public Item fixTime;
    public Item digestStartTime;
    public Item digestEndTime;
    public Item uploadTime;
    /**
     * An Item like the other fields, so it holds a moment and its times rather than an identifier.
     */
    public Item verifyID;
    public Item faceVerifyTime;
}
