/*
 * Callback of the finish presenter: the parsed reply on success, or a Throwable for HTTP or
 * network failures.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.ui.response.FinishMatterResponse;

public interface FinishMatterContract {
    interface View {
        void finishMatterSuccess(FinishMatterResponse response);

        void finishMatterFailure(Throwable t);
    }
}
