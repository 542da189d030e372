/*
 * Read-only retCode, retMsg and a list of GetZFYISRecordingBean entries; the list is null until
 * populated and is returned as the same reference.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.GetZFYISRecordingBean;

import java.util.List;

public class GetZFYISRecordingReponse {

    private int retCode;
    private String retMsg;
    private List<GetZFYISRecordingBean> data;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<GetZFYISRecordingBean> getData() {
        return data;
    }
}
