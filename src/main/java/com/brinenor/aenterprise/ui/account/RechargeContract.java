/*
 * Callback pair that RechargePresenter invokes: the recharge response, or the cause of failure.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.RechargeResponse;

public interface RechargeContract {
    interface View {
        void showrecharge(RechargeResponse response);

        void rechargeFail(Throwable e);
    }
}
