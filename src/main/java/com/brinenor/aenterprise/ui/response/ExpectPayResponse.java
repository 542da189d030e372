/*
 * Wraps an estimate reply as code, msg and a nested Data with two float amounts, a BigDecimal
 * balance and an enough flag, all behind plain accessors. Nothing here computes enough from the
 * amounts; it is stored as given.
 */
package com.brinenor.aenterprise.ui.response;

import java.math.BigDecimal;

/**
 * 预估费用返回（code/msg 包装）：预计费用、实付、可用余额、余额是否足够
 */
public class ExpectPayResponse {

    /**
     * Uses the code/msg naming, as ActinfoResponse does, rather than retCode/retMsg.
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
         * pay and expectPay are float, so a value such as 0.1 is not exact; comparing either with
         * accountAvailable needs one side converted, e.g. new BigDecimal(Float.toString(pay)).
         */
        private float pay;
        private float expectPay;
        private BigDecimal accountAvailable;
        /**
         * A primitive boolean, so a flag that is never set reads false.
         */
        private boolean enough;

        public float getPay() {
            return pay;
        }

        public void setPay(float pay) {
            this.pay = pay;
        }

        public float getExpectPay() {
            return expectPay;
        }

        public void setExpectPay(float expectPay) {
            this.expectPay = expectPay;
        }

        public BigDecimal getAccountAvailable() {
            return accountAvailable;
        }

        public void setAccountAvailable(BigDecimal accountAvailable) {
            this.accountAvailable = accountAvailable;
        }

        public boolean isEnough() {
            return enough;
        }

        public void setEnough(boolean enough) {
            this.enough = enough;
        }
    }
}
