/*
 * Holds the list of purchasable service packages, each an Openbean with an id, package kind,
 * period type and three BigDecimal money fields. The list key is spelled date, so getDate and
 * setDate carry it, and renaming the field changes which one gets filled. All accessors are plain
 * getters and setters with no defaulting, so an empty reply leaves date null rather than an empty
 * list.
 */
package com.brinenor.aenterprise.ui.response;

import java.math.BigDecimal;
import java.util.List;

/**
 * 服务套餐列表返回（列表字段名为 date）
 */
public class OpenServiceRponse {

    private int retCode;
    private String retMsg;
    private List<Openbean> date;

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

    public List<Openbean> getDate() {
        return date;
    }

    public void setDate(List<Openbean> date) {
        this.date = date;
    }

    /**
     * 套餐：packageType 2 自定义金额（按 giftPercent 赠送），3 短信；type 为 year/season/month
     */
    public static class Openbean {
        private int pricePackageId;
        private String packageType;
        private String type;
        /**
         * Money stays BigDecimal to avoid floating-point rounding; compare values with compareTo,
         * since equals also compares scale and treats 1.0 and 1.00 as different.
         */
        private BigDecimal amount;
        private BigDecimal giftAmount;
        private BigDecimal giftPercent;

        public int getPricePackageId() {
            return pricePackageId;
        }

        public void setPricePackageId(int pricePackageId) {
            this.pricePackageId = pricePackageId;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public BigDecimal getGiftAmount() {
            return giftAmount;
        }

        public void setGiftAmount(BigDecimal giftAmount) {
            this.giftAmount = giftAmount;
        }

        public BigDecimal getGiftPercent() {
            return giftPercent;
        }

        public void setGiftPercent(BigDecimal giftPercent) {
            this.giftPercent = giftPercent;
        }
    }
}
