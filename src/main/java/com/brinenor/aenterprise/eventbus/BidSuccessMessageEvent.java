/*
 * Event with no payload, signalling a successful bid.
 */
package com.brinenor.aenterprise.eventbus;

public class BidSuccessMessageEvent {

    public BidSuccessMessageEvent() {

    }
}
