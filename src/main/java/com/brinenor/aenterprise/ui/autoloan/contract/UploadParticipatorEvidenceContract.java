/*
 * Callbacks for an evidence upload: the UploadParticipatorEvidenceResponse when one is parsed,
 * otherwise the Throwable that describes the failure.
 */
package com.brinenor.aenterprise.ui.autoloan.contract;

import com.brinenor.aenterprise.ui.response.UploadParticipatorEvidenceResponse;

public interface UploadParticipatorEvidenceContract {
    interface View {
        void uploadParticipatorEvidenceResult(UploadParticipatorEvidenceResponse response);

        void uploadParticipatorEvidenceFail(Throwable t);
    }
}
