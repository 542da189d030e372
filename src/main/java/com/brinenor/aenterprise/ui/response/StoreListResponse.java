/*
 * Mutable holder of a matter's store-letter list, the agreed price and a balance-check flag, each
 * with plain getters and setters. result is a primitive boolean, so a reply without it reads
 * false, the insufficient-balance case. pay is a BigDecimal that is null when absent; compare it
 * with compareTo, not equals.
 */
package com.brinenor.aenterprise.ui.response;

import java.math.BigDecimal;
import java.util.List;

/**
 * 事项的存证函列表；result 为 false 表示余额不足，pay 为协议价
 */
public class StoreListResponse {

    private int retCode;
    private String retMsg;
    private List<GetStoreLetterByForensicIdResponse> list;
    private BigDecimal pay;
    private boolean result;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public List<GetStoreLetterByForensicIdResponse> getList() {
        return list;
    }

    public void setList(List<GetStoreLetterByForensicIdResponse> list) {
        this.list = list;
    }

    public BigDecimal getPay() {
        return pay;
    }

    public void setPay(BigDecimal pay) {
        this.pay = pay;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
