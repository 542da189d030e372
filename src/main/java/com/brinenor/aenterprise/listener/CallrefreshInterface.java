/*
 * Passes a refresh flag and a uid to the list screen that implements it.
 */
package com.brinenor.aenterprise.listener;

/**
 * Asks the evidence list to reload after a detail screen changed or deleted a business.
 */
public interface CallrefreshInterface {
    void callrefresh(boolean isRefresh, int uid);
}
