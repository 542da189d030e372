/*
 * Carries the name filter, page, size and user id for a paged staff list, all fixed at
 * construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 工作人员列表（按姓名筛选，分页）
 */
public class PersonnalListRequest {

    private String name;
    private int page;
    private int size;
    private long userId;

    /**
     * A null name is stored as null; no default filter is put in its place.
     */
    public PersonnalListRequest(String name, int page, int size, long userId) {
        this.name = name;
        this.page = page;
        this.size = size;
        this.userId = userId;
    }
}
