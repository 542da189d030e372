/*
 * Carries the store-period option tapped in NomalStoreTimePop to EventBus subscribers.
 */
package com.brinenor.aenterprise.v2.newpay.costset;

import com.brinenor.aenterprise.bean.StoreDayBean;

public class NomalStoreTimeEvent {
    public StoreDayBean spaceDayBean;
    public NomalStoreTimeEvent(StoreDayBean beans){
        this.spaceDayBean = beans;
    }
}
