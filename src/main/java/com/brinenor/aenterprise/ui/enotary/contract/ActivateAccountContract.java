/*
 * Callback interface a screen implements to learn whether an account activation request succeeded
 * or failed.
 */
package com.brinenor.aenterprise.ui.enotary.contract;

import com.brinenor.aenterprise.ui.response.BaseResponse;

public interface ActivateAccountContract {
    interface View {
        void activateAccountSuccess(BaseResponse response);

        void activateAccountFailure(Throwable throwable);
    }
}
