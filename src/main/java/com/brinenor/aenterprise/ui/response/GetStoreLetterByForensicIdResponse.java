/*
 * Holds one letter's signTime and pdfUrl as Strings behind plain accessors. It implements
 * Serializable without declaring a serialVersionUID, so the JVM computes one from the class shape,
 * and adding or removing a field changes that value.
 */
package com.brinenor.aenterprise.ui.response;

import java.io.Serializable;

/**
 * 一份存证函：签发时间与 PDF 地址
 */
public class GetStoreLetterByForensicIdResponse implements Serializable {

    private String signTime;
    private String pdfUrl;

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
