/*
 * Callback interface that delivers one result string to its implementer.
 */
package com.brinenor.aenterprise.listener;

public interface YYQZListener {
    void endYYQZData(String yyqzData);
}
