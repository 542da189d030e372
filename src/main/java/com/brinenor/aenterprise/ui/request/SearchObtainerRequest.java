/*
 * Pairs a uid with an account string as the body of a search; both are fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

public class SearchObtainerRequest {
    public SearchObtainerRequest(int uid, String account) {
        this.uid = uid;
        this.account = account;
    }

    private int uid;
    private String account;
}
