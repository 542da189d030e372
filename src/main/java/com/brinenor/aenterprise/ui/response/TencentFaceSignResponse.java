/*
 * Carries a nonce and signature pair inside Data for a face-verification step, with no return code
 * of its own; data is null when absent.
 */
package com.brinenor.aenterprise.ui.response;

public class TencentFaceSignResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nonceStr;
        private String sign;

        public String getNonceStr() {
            return nonceStr;
        }

        public String getSign() {
            return sign;
        }
    }
}
