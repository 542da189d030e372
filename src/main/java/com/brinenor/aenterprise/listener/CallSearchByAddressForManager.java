/*
 * Callback interface that hands one address string to its implementer.
 */
package com.brinenor.aenterprise.listener;

public interface CallSearchByAddressForManager {
    void searchByAddress(String address);
}
