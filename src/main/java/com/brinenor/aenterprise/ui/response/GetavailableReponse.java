/*
 * Read-only retCode and a nested Data holding phonex; retMsg is stored, but only retCode and data
 * have getters.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 可用的移动录音副号（data 为空表示尚未申请）
 */
public class GetavailableReponse {

    private int retCode;
    private String retMsg;
    private Data data;

    public int getRetCode() {
        return retCode;
    }

    /**
     * Check the result for null before calling getPhonex, or that call throws a
     * NullPointerException.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        private String phonex;

        public String getPhonex() {
            return phonex;
        }
    }
}
