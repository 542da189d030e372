/*
 * Carries the renewal-period option tapped in RenewalStoreTimePop to EventBus subscribers.
 */
package com.brinenor.aenterprise.v2.newpay.costset;

import com.brinenor.aenterprise.bean.RenewalDayBean;

public class RenewalTimeEvent {
    public RenewalDayBean renewalDayBean;
    public RenewalTimeEvent(RenewalDayBean renewalDayBean){
        this.renewalDayBean = renewalDayBean;
    }
}
