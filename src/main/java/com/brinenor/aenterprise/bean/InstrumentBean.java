/*
 * Getter-only holder for a camera binding; defaultStatus is a String, so test it with equals.
 */
package com.brinenor.aenterprise.bean;

/**
 * A body camera (ZFY) bound to the user; defaultStatus "1" marks the default one.
 */
public class InstrumentBean {

    /**
     * Spelled userCameraid, unlike userCameraId in GetZFYISRecordingBean; name-based binding
     * treats them as different keys.
     */
    private long userCameraid;
    private String deviceId;
    private String deviceName;
    private String defaultStatus;
    private String deviceSource;

    public long getUserCameraid() {
        return userCameraid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDefaultStatus() {
        return defaultStatus;
    }

    public String getDeviceSource() {
        return deviceSource;
    }
}
