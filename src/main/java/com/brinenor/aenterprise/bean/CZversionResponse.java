/*
 * Bound from a version reply, only retCode and the nested data can be read, and serverVersion
 * stays a raw string, such as "3.1.0", that this class never parses.
 */
package com.brinenor.aenterprise.bean;

/**
 * 服务端版本信息。serverVersion 的主版本号 >= 3 时启用新计费模式。
 */
public class CZversionResponse {
    private int retCode;
    private String retMsg;
    private Data data;

    public int getRetCode() {
        return retCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String serverVersion;

        public String getServerVersion() {
            return serverVersion;
        }
    }
}
