/*
 * Read-only retCode, retMsg and a list of InstrumentBean entries, returned as stored and null
 * until populated.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.InstrumentBean;

import java.util.List;

public class GetZFYlISTResponse {

    private int retCode;
    private String retMsg;
    private List<InstrumentBean> data;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<InstrumentBean> getData() {
        return data;
    }
}
