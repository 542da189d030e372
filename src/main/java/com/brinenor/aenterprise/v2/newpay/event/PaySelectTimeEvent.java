/*
 * Value object posted on EventBus when a pay-time option is picked, carrying its free and day
 * values, remark text and a source tag.
 */
package com.brinenor.aenterprise.v2.newpay.event;

public class PaySelectTimeEvent {
    public int free;
    public int day;
    public String reamkName;
    public String type;

    public PaySelectTimeEvent(int free, int day, String reamkName, String type) {
        this.free = free;
        this.day = day;
        this.reamkName = reamkName;
        this.type = type;
    }

}
