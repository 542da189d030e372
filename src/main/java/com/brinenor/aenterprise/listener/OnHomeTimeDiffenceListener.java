/*
 * Callback that passes an NTP time and the local time, both as strings.
 */
package com.brinenor.aenterprise.listener;

public interface OnHomeTimeDiffenceListener {
    void OnHomeTimeDiffence(String ntpTime, String localTime);
}
