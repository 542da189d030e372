/*
 * Holds only a cost string, returned exactly as stored with no parsing.
 */
package com.brinenor.aenterprise.ui.response;

public class CountFeeResponse {
    private String cost;

    public String getCost() {
        return cost;
    }
}
