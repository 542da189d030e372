/*
 * Return code, message and the list of InquiryPerson entries; an unset retCode reads 0 and an
 * unset data reads null rather than an empty list.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.InquiryPerson;

import java.util.List;

public class InquiryPersonListResponse {

    private int retCode;
    private String retMsg;
    private List<InquiryPerson> data;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<InquiryPerson> getData() {
        return data;
    }
}
