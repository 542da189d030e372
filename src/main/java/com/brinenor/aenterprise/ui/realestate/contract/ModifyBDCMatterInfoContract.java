/*
 * Callbacks through which a view receives the parsed response, or the error, of a
 * modify-matter-info request.
 */
package com.brinenor.aenterprise.ui.realestate.contract;

import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;

public interface ModifyBDCMatterInfoContract {
    interface View {
        void getModifyBDCMatterInfoResult(ModifyMattersInfoResponse response);

        void getModifyBDCMatterInfoError(Throwable error);
    }
}
