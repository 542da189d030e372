/*
 * Wraps a result code and message around a Data object of six int counters and flags. Each has a
 * getter and setter that store the value unchanged.
 */
package com.brinenor.aenterprise.ui.response;

public class NotificationReponse {

    private int retCode;
    private String retMsg;
    /**
     * data is null until set, so callers must check it before reading any Data field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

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

    /**
     * Data is a non-static inner class, so direct construction needs an enclosing instance, as in
     * response.new Data(). Its fields are public, so they can also be written without the setters.
     */
    public class Data {
        public int gqnum;
        /**
         * The notify flags are ints rather than booleans and default to 0 when absent. Nothing
         * here limits them to particular values, so any meaning lives in the code that reads them.
         */
        public int receiveRenewalFailNotifyFlag;
        public int receiveExpiredNotifyFlag;
        public int jjgqnum;
        public int zdxfResult;
        public int receiveExpiringNotifyFlag;

        public int getReceiveExpiringNotifyFlag() {
            return receiveExpiringNotifyFlag;
        }

        public void setReceiveExpiringNotifyFlag(int receiveExpiringNotifyFlag) {
            this.receiveExpiringNotifyFlag = receiveExpiringNotifyFlag;
        }

        public int getZdxfResult() {
            return zdxfResult;
        }

        public void setZdxfResult(int zdxfResult) {
            this.zdxfResult = zdxfResult;
        }

        public int getJjgqnum() {
            return jjgqnum;
        }

        public void setJjgqnum(int jjgqnum) {
            this.jjgqnum = jjgqnum;
        }

        public int getReceiveExpiredNotifyFlag() {
            return receiveExpiredNotifyFlag;
        }

        public void setReceiveExpiredNotifyFlag(int receiveExpiredNotifyFlag) {
            this.receiveExpiredNotifyFlag = receiveExpiredNotifyFlag;
        }

        public int getReceiveRenewalFailNotifyFlag() {
            return receiveRenewalFailNotifyFlag;
        }

        public void setReceiveRenewalFailNotifyFlag(int receiveRenewalFailNotifyFlag) {
            this.receiveRenewalFailNotifyFlag = receiveRenewalFailNotifyFlag;
        }

        public int getGqnum() {
            return gqnum;
        }

        public void setGqnum(int gqnum) {
            this.gqnum = gqnum;
        }
    }
}
