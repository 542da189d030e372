/*
 * Wraps a PayEventBean so EventBus subscribers receive it as ExpensePayEvent.
 */
package com.brinenor.aenterprise.v2.newpay;

public class ExpensePayEvent {

	public PayEventBean PayEventBean;
	public ExpensePayEvent(PayEventBean payEventBean){
		this.PayEventBean = payEventBean;
	}
}
