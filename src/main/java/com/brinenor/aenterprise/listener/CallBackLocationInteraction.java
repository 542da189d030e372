/*
 * Has a single method, so callers can pass it as a lambda.
 */
package com.brinenor.aenterprise.listener;

/** Receives a location fix: longitude, latitude and the address found for it ("" if none). */
public interface CallBackLocationInteraction {
    void callBackLocation(double longitude, double latitude, String address);
}
