/*
 * Callbacks that DeleteTheEvidencePresenter invokes. The success method receives any parsed body,
 * even one whose result code signals a failure.
 */
package com.brinenor.aenterprise.ui.autoloan.contract;

import com.brinenor.aenterprise.ui.response.BaseResponse;

public interface DeleteTheEvidenceContract {
    interface View {
        void deleteTheEvidenceSuccesee(BaseResponse response);

        void deleteTheEvidenceFailure(Throwable t);
    }
}
