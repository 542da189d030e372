/*
 * Holds appId, secret, userId and version together as one request body, all fixed by the
 * constructor with no way to read or change them through methods.
 */
package com.brinenor.aenterprise.ui.request;

public class TencentFaceSign {
    public TencentFaceSign(String appId, String secret, String userId, String version) {
        this.appId = appId;
        this.secret = secret;
        this.userId = userId;
        this.version = version;
    }

    private String appId;
    private String secret;
    private String userId;
    private String version;
}
