/*
 * Reply to the digest log upload; retCode is the only field read.
 */
package com.brinenor.aenterprise.download.downloadcheck;

public class UploadAppValidateDigestLogResponse {

    private int retCode;

    public int getRetCode() {
        return retCode;
    }
}
