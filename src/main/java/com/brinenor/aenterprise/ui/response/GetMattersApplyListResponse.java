/*
 * Holds retCode, retMsg and a list of Matter entries behind plain accessors. setData and getData
 * store and return the same list reference, so changes made to a returned list also affect this
 * object.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.Matter;
import java.util.List;

/**
 * 事项列表一页（含各事项的证据）
 */
public class GetMattersApplyListResponse {

    private int retCode;
    private String retMsg;
    private List<Matter> data;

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

    public List<Matter> getData() {
        return data;
    }

    public void setData(List<Matter> data) {
        this.data = data;
    }
}
