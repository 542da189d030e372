/*
 * Read-only code, msg and NotarialInfo list; callers test getCode() == 0 before reading data,
 * which stays null until populated.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.NotarialInfo;

import java.util.List;

/**
 * 账号所属公证处列表，code 0 为成功。
 */
public class GetNotaryListByIndexReponse {
    private int code;
    private String msg;
    private List<NotarialInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<NotarialInfo> getData() {
        return data;
    }
}
