/*
 * Request body posted by UploadAppValidateDigestLogService. It carries a log id, the uid, the
 * deviceSn, the app's SHA1 digest and the start and end times. All fields are set once in the
 * constructor.
 */
package com.brinenor.aenterprise.download.downloadcheck;

public class UploadAppValidateDigestLogRequest {

    private long logId;
    private long uid;
    private String deviceSn;
    private String appSha1Digest;
    private long startTime;
    private long endTime;

    public UploadAppValidateDigestLogRequest(long logId, long uid, String deviceSn, String appSha1Digest, long startTime, long endTime) {
        this.logId = logId;
        this.uid = uid;
        this.deviceSn = deviceSn;
        this.appSha1Digest = appSha1Digest;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
