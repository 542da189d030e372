/*
 * Callback of the proof presenter: the parsed reply on success, or a Throwable for HTTP or network
 * failures.
 */
package com.brinenor.aenterprise.ui.forensics.matterbid;

import com.brinenor.aenterprise.ui.response.ProofCreateReponse;

public interface ProofCreateContract {
    interface View {
        void createProofSuccess(ProofCreateReponse reponse);

        void createProofFailure(Throwable t);
    }
}
