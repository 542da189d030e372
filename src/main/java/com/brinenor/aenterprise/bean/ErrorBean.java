/*
 * Holds the code and message as text; code is a String, unlike the int retCode of the response
 * beans, so compare it with equals.
 */
package com.brinenor.aenterprise.bean;

/** A server's error reply. */
public class ErrorBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
