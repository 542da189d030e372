/*
 * Pairs an int uid with a recharge order number string for a recharge query, both fixed at
 * construction.
 */
package com.brinenor.aenterprise.ui.request;

public class RechargeQueryRequest {
    public RechargeQueryRequest(int uid, String rechargeOrderNo) {
        this.uid = uid;
        this.rechargeOrderNo = rechargeOrderNo;
    }

    private int uid;
    private String rechargeOrderNo;
}
