/*
 * Adds personDID and rncResult to the retCode and retMsg inherited from BaseResponse; both new
 * fields are read-only here.
 */
package com.brinenor.aenterprise.ui.response;

public class AddIdentityInfoResponse extends BaseResponse {
    private String personDID;
    private String rncResult;

    public String getPersonDID() {
        return personDID;
    }

    public String getRncResult() {
        return rncResult;
    }
}
