/*
 * Holds the service type as a string, set by the constructor and replaceable by the setter.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 开通服务套餐请求，type：1 开户，3 充值套餐
 */
public class OpenServiceRequest {

    private String type;

    /**
     * The value is stored unchecked, so codes other than 1 and 3 pass through.
     */
    public OpenServiceRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
