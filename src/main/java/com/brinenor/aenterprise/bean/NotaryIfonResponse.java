/*
 * Reply with an int retCode and a nested Data. The fee values are longs with no unit or scale
 * applied here, and numbers that were never set read 0.
 */
package com.brinenor.aenterprise.bean;

/**
 * 公证处信息：公证费、副本单价、地址、电话。
 */
public class NotaryIfonResponse {
    private int retCode;
    private String retMsg;
    private Data data;

    public int getRetCode() {
        return retCode;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so binding can create it on its own.
     */
    public static class Data {
        private long notarialcost;
        private long unitprice;
        private String addr;
        private String telephone;

        public long getNotarialcost() {
            return notarialcost;
        }

        public long getUnitprice() {
            return unitprice;
        }

        public String getAddr() {
            return addr;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
