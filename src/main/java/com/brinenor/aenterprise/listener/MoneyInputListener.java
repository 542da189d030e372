/*
 * MoneyEntity holds the same pair of pay and credited amounts that this callback passes.
 */
package com.brinenor.aenterprise.listener;

/**
 * 充值金额选择或输入：text 支付金额，getMoney 到账金额，tag 所在位置
 */
public interface MoneyInputListener {
    void onGetMoneyInput(String text, String getMoney, int tag);
}
