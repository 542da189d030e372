/*
 * Holds code, msg and a list of NotarialInfo entries, of which only the list has an accessor.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.NotarialInfo;

import java.util.List;

/**
 * 按位置排序的公证处列表。
 */
public class GetNotaryListByFlagReponse {
    private int code;
    private String msg;
    private List<NotarialInfo> data;

    /**
     * Returns the list as stored; it is null until populated.
     */
    public List<NotarialInfo> getData() {
        return data;
    }
}
