/*
 * Holds the outcome of finishing a matter: retCode and retMsg alongside fetchCode, expireTime,
 * year, renewFlag and cost, each behind a plain getter and setter. All payload values are Strings,
 * so expireTime must be parsed before any date math and cost before any arithmetic; this class
 * does no conversion.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 结束（提交）事项返回：提取码、到期时间、存证年限、续费状态、费用
 */
public class FinishMatterResponse {

    private int retCode;
    private String retMsg;
    private String fetchCode;
    private String expireTime;
    /**
     * year is text even though it counts years; Integer.parseInt("3") gives 3, but it throws on
     * null or on non-numeric text.
     */
    private String year;
    private String renewFlag;
    private String cost;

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

    public String getFetchCode() {
        return fetchCode;
    }

    public void setFetchCode(String fetchCode) {
        this.fetchCode = fetchCode;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRenewFlag() {
        return renewFlag;
    }

    public void setRenewFlag(String renewFlag) {
        this.renewFlag = renewFlag;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
