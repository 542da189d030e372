/*
 * Carries the staff member's bmid, a uid and the freeze status as a string, all fixed at
 * construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 冻结（"1"）或解冻（"0"）工作人员
 */
public class FreezeRequest {

    private long bmid;
    private long uid;
    private String freezeStatus;

    /**
     * freezeStatus is stored as given; no check here limits it to the two values in the class
     * comment.
     */
    public FreezeRequest(long bmid, long uid, String freezeStatus) {
        this.bmid = bmid;
        this.uid = uid;
        this.freezeStatus = freezeStatus;
    }
}
