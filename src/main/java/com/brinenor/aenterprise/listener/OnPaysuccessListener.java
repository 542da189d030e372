/*
 * No-argument callback fired once a payment has succeeded.
 */
package com.brinenor.aenterprise.listener;

/**
 * 微信支付成功回调
 */
public interface OnPaysuccessListener {
    void paysuccess();
}
