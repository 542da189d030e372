/*
 * Wraps a pricing reply as code, msg and a nested Data holding a list of per-evidence-type prices
 * plus two single prices. Every accessor is a plain getter or setter, so values come back exactly
 * as stored, and null for anything never set.
 */
package com.brinenor.aenterprise.ui.response;

import java.math.BigDecimal;
import java.util.List;

/**
 * 计价信息返回（code/msg 包装）：各证据类型的存储与续费价格，短信与存证函单价
 */
public class ActinfoResponse {

    /**
     * Uses the code/msg pair rather than the retCode/retMsg of most sibling responses, so it is
     * not a BaseResponse.
     */
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null until set, so callers must check it before iterating.
         */
        private List<AcinfoDetailData> actEvidencePriceList;
        /**
         * Money is held as BigDecimal, which keeps decimal amounts exact where float would round.
         */
        private BigDecimal smsCost;
        private BigDecimal storeLetterCost;

        public List<AcinfoDetailData> getActEvidencePriceList() {
            return actEvidencePriceList;
        }

        public void setActEvidencePriceList(List<AcinfoDetailData> actEvidencePriceList) {
            this.actEvidencePriceList = actEvidencePriceList;
        }

        public BigDecimal getSmsCost() {
            return smsCost;
        }

        public void setSmsCost(BigDecimal smsCost) {
            this.smsCost = smsCost;
        }

        public BigDecimal getStoreLetterCost() {
            return storeLetterCost;
        }

        public void setStoreLetterCost(BigDecimal storeLetterCost) {
            this.storeLetterCost = storeLetterCost;
        }
    }
}
