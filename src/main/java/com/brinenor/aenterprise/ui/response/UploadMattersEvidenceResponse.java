/*
 * Mutable result of uploading matter evidence, each field with a plain getter and setter. id is a
 * primitive long, so a reply without it reads 0; check retCode before trusting the id.
 * expiringFlag also reads 0 when unset, a value outside the 1 and 2 cases, so 0 means neither
 * expiring nor expired.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 证据信息上传返回：服务端证据 id、到期时间与到期标志（1 即将到期，2 已过期）
 */
public class UploadMattersEvidenceResponse {

    private int retCode;
    private String retMsg;
    private long id;
    private String expireTime;
    private int expiringFlag;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getExpiringFlag() {
        return expiringFlag;
    }

    public void setExpiringFlag(int expiringFlag) {
        this.expiringFlag = expiringFlag;
    }
}
