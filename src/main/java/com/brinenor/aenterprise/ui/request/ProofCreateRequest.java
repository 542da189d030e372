/*
 * Builds the body for creating a proof application for one matter, with fees, copies, language,
 * purpose and totals. The shorter constructor leaves the evidence list null; the longer one chains
 * to it and then attaches the list.
 */
package com.brinenor.aenterprise.ui.request;

import com.brinenor.aenterprise.bean.Evidence;

import java.util.ArrayList;

public class ProofCreateRequest {

    /**
     * copyFee and cost are longs and copies and total are ints; nothing here derives total or cost
     * from the others, so the caller must supply consistent values.
     */
    private long copyFee;
    private int copies;
    private String dept;
    private long forensicId;
    private String language;
    private String matter;
    private long cost;
    private long uid;
    private String purpose;
    private int total;
    private String useState;
    /**
     * The evidence list is kept by reference, so later edits by the caller are seen here; with the
     * shorter constructor it stays null.
     */
    private ArrayList<Evidence> evidences;

    public ProofCreateRequest(long copyFee, int copies, String dept, long forensicId, String language, String matter,
                              long cost, long uid, String purpose, int total, String useState) {
        this.copyFee = copyFee;
        this.copies = copies;
        this.dept = dept;
        this.forensicId = forensicId;
        this.language = language;
        this.matter = matter;
        this.cost = cost;
        this.uid = uid;
        this.purpose = purpose;
        this.total = total;
        this.useState = useState;
    }

    public ProofCreateRequest(long copyFee, int copies, String dept, long forensicId, String language, String matter,
                              long cost, long uid, String purpose, int total, String useState, ArrayList<Evidence> evidences) {
        // Chains first so the eleven shared fields are set the same way by both constructors.
        this(copyFee, copies, dept, forensicId, language, matter, cost, uid, purpose, total, useState);
        this.evidences = evidences;
    }
}
