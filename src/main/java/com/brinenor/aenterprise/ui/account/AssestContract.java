/*
 * View side of the account asset request: one method for the reply and one for any failure.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.AssestInfoResponse;

public interface AssestContract {
    interface View {
        void showassetInfo(AssestInfoResponse response);

        void AcquireassetFail(Throwable e);
    }
}
