/*
 * Only freezeStatus is exposed, and it is a string, so compare it against "0" or "1" as text.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 工作人员详情：freezeStatus "0" 正常，"1" 已冻结
 */
public class StaffResponse {

    private int retCode;
    private String retMsg;
    private String freezeStatus;

    public String getFreezeStatus() {
        return freezeStatus;
    }
}
