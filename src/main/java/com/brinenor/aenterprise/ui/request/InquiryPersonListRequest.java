/*
 * Carries the paging and filter values for a person-list inquiry, namely the org and notary types,
 * the uid, a model id and a sponsor, all fixed by one seven-argument constructor.
 */
package com.brinenor.aenterprise.ui.request;

public class InquiryPersonListRequest {

    private String orgType;
    private long uid;
    private String notaryType;
    private int pageNum;
    private int pageSize;
    private long modelId;
    private String sponsor;

    /**
     * pageNum and pageSize are not checked here, so zero or negative values pass through
     * unchanged.
     */
    public InquiryPersonListRequest(String orgType, long uid, String notaryType, int pageNum, int pageSize, long modelId, String sponsor) {
        this.orgType = orgType;
        this.uid = uid;
        this.notaryType = notaryType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.modelId = modelId;
        this.sponsor = sponsor;
    }
}
