/*
 * Callback of the delete presenter: the parsed reply on success, or a Throwable for HTTP or
 * network failures.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;

public interface DeleteEvidenceFileContract {
    interface View {
        void deleteFilefSuccess(DeleteEvidenceResponse response);

        void deleteFileFailure(Throwable t);
    }
}
