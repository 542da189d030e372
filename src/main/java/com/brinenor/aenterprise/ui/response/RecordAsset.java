/*
 * Plain getters and setters over three strings; status and exAsset hold numbers as text, so
 * checking status 1 or a minutes count needs parsing, and an unset field is null rather than 0.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 移动录音（YDLY）服务资产：status 0 未开通，1 正常，2 过期；exAsset 剩余分钟数
 */
public class RecordAsset {

    private String status;
    private String exAsset;
    private String expireTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExAsset() {
        return exAsset;
    }

    public void setExAsset(String exAsset) {
        this.exAsset = exAsset;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
