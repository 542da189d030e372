/*
 * Extends BaseResponse with a Data holding a recharge order's status code and its description,
 * both strings; data is null until filled.
 */
package com.brinenor.aenterprise.ui.response;

public class RechargeQueryResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String statusDesc;

        public String getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
    }
}
