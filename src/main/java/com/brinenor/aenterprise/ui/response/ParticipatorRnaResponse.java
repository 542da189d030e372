/*
 * Real-name check result for one participant: personDID plus a result code and its text, all
 * strings, null when unset.
 */
package com.brinenor.aenterprise.ui.response;

public class ParticipatorRnaResponse {
    private String personDID;
    private String rncResultCode;
    private String rncResult;

    public String getPersonDID() {
        return personDID;
    }

    public String getRncResultCode() {
        return rncResultCode;
    }

    public String getRncResult() {
        return rncResult;
    }
}
