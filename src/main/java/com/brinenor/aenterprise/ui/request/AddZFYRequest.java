/*
 * Collects the values for adding a ZFY device, filled field by field through setters after a
 * no-argument construction.
 */
package com.brinenor.aenterprise.ui.request;

public class AddZFYRequest {

    /**
     * Nothing in this class reads the fields back, so every setter needed must be called before
     * the object is handed on; an unset String stays null and userId stays 0.
     */
    private String deviceId;
    private long userId;
    private String deviceSource;
    private String passagewayCode;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setPassagewayCode(String passagewayCode) {
        this.passagewayCode = passagewayCode;
    }
}
