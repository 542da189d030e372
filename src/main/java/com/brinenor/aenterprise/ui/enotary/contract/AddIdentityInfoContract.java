/*
 * Callback interface through which a screen receives the outcome of submitting identity
 * information: the parsed response or the error.
 */
package com.brinenor.aenterprise.ui.enotary.contract;

import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;

public interface AddIdentityInfoContract {
    interface View {
        void addIdentityInfoSuccess(AddIdentityInfoResponse response);

        void addIdentityInfoFailure(Throwable throwable);
    }
}
