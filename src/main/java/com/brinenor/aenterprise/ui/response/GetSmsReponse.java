/*
 * Read-only code, msg and a nested Data holding one long smsId. getData can return null, so
 * reading the id needs a check first, and a smsId that is never set reads 0.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 短信发送/手机号检查结果，code 0 为成功，data.smsId 为本次短信的id。
 */
public class GetSmsReponse {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A primitive long here but a boxed Long in ResetPWByUsernameRequest, so passing it there
         * boxes the value.
         */
        private long smsId;

        public long getSmsId() {
            return smsId;
        }
    }
}
