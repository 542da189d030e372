/*
 * Holds an int flag, a Long id and a set of string settings, including several URL strings, as a
 * mutable Serializable bean with plain getters and setters that never validate their input.
 */
package com.brinenor.aenterprise.bean;

import java.io.Serializable;

public class NotarialInfo implements Serializable {

    public int getLoginSmsFlag() {
        return loginSmsFlag;
    }

    public void setLoginSmsFlag(int loginSmsFlag) {
        this.loginSmsFlag = loginSmsFlag;
    }

    /**
     * The fields are package-private, so classes in the same package can read and write them
     * directly without going through the accessors.
     */
    int loginSmsFlag;
    /**
     * id is a boxed Long, so it stays null until set, and unboxing it into a long on that path
     * throws NullPointerException. loginSmsFlag, by contrast, reads 0 when never set.
     */
    Long id;
    String notary_name;
    String notary_code;
    String phone;
    String server_url;
    String safe_support_url;
    String localNotary;

    public String getLocalNotary() {
        return localNotary;
    }

    public void setLocalNotary(String localNotary) {
        this.localNotary = localNotary;
    }

    public String getEasy_server_url() {
        return easy_server_url;
    }

    public void setEasy_server_url(String easy_server_url) {
        this.easy_server_url = easy_server_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    String easy_server_url;
    String web_url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotary_name() {
        return notary_name;
    }

    public void setNotary_name(String notary_name) {
        this.notary_name = notary_name;
    }

    public String getNotary_code() {
        return notary_code;
    }

    public void setNotary_code(String notary_code) {
        this.notary_code = notary_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public String getSafe_support_url() {
        return safe_support_url;
    }

    public void setSafe_support_url(String safe_support_url) {
        this.safe_support_url = safe_support_url;
    }


}
