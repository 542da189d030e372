/*
 * Only data is exposed: an ArrayList of UsableModelBean that is null, not empty, when unset.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.UsableModelBean;
import java.util.ArrayList;

/**
 * 可用业务模型列表
 */
public class UsableModeResponse {

    private int retCode;
    private String retMsg;
    private ArrayList<UsableModelBean> data;

    public ArrayList<UsableModelBean> getData() {
        return data;
    }
}
