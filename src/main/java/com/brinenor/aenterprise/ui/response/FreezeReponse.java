/*
 * A read-only retCode and retMsg pair, with no setters and no BaseResponse parent.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 冻结 / 解冻工作人员结果
 */
public class FreezeReponse {

    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
