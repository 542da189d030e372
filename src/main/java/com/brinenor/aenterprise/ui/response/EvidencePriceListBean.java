/*
 * Pairs a type description with its price description text, both plain strings stored and returned
 * without any formatting.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 证据类型资费说明
 */
public class EvidencePriceListBean {

    private String typeDesc;
    private String desc;

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
