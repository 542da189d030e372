/*
 * Gathers login credentials together with device details and a location, filled through setters
 * only, after a no-argument construction.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 登录请求。smsId 与 verifyCode 只在短信登录时有值。
 */
public class LoginRequest {
    private String username;
    private String password;
    private String deviceBrand;
    private String deviceModel;
    private String deviceVersion;
    private String network;
    /**
     * longitude and latitude are doubles that start at 0.0, so a login with no location set still
     * carries those zeros rather than an empty value.
     */
    private double longitude;
    private double latitude;
    /**
     * For a password login these stay null; nothing here ties them to the password field, so the
     * caller decides which set of values to fill.
     */
    private String smsId;
    private String verifyCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
