/*
 * Event carrying a JSON string when a Yyqz step finishes.
 */
package com.brinenor.aenterprise.eventbus;

public class YyqzFinishEvent {

    public String json = "";

    public YyqzFinishEvent(String temp) {
        json = temp;
    }
}
