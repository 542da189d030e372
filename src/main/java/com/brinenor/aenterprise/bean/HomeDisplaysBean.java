/*
 * Serializable home item with paired accessors for a name, a type, an info text and a model JSON
 * string.
 */
package com.brinenor.aenterprise.bean;

import java.io.Serializable;

/**
 * 首页业务项：名称、类型、说明和所属模型 JSON（moudleDetail）
 */
public class HomeDisplaysBean implements Serializable {

    /**
     * These names keep the moudle spelling, so a binding key spelled module would not reach them.
     */
    private String moudleName;
    private String moudletType;
    private String moudleInfo;
    /**
     * Held as unparsed text. No serialVersionUID is declared, so changing the fields breaks copies
     * serialized before the change.
     */
    private String moudleDetail;

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public String getMoudletType() {
        return moudletType;
    }

    public void setMoudletType(String moudletType) {
        this.moudletType = moudletType;
    }

    public String getMoudleInfo() {
        return moudleInfo;
    }

    public void setMoudleInfo(String moudleInfo) {
        this.moudleInfo = moudleInfo;
    }

    public String getMoudleDetail() {
        return moudleDetail;
    }

    public void setMoudleDetail(String moudleDetail) {
        this.moudleDetail = moudleDetail;
    }
}
