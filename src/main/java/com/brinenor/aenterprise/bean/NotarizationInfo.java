/*
 * Holder for two strings with paired accessors.
 */
package com.brinenor.aenterprise.bean;

/**
 * 电子公证书：公证书号与 PDF 地址（bzInfo 中多份以逗号分隔）
 */
public class NotarizationInfo {

    /**
     * These fields are public, so code can set them directly as well as through the setters; both
     * paths write the same field.
     */
    public String notarizationNum;
    public String notarizationUrl;

    public String getNotarizationNum() {
        return notarizationNum;
    }

    public void setNotarizationNum(String notarizationNum) {
        this.notarizationNum = notarizationNum;
    }

    public String getNotarizationUrl() {
        return notarizationUrl;
    }

    public void setNotarizationUrl(String notarizationUrl) {
        this.notarizationUrl = notarizationUrl;
    }
}
