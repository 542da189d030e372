/*
 * Callbacks through which a view receives the success or failure of a participator deletion.
 */
package com.brinenor.aenterprise.ui.realestate.contract;

import com.brinenor.aenterprise.ui.response.BaseResponse;

public interface DeleteParticipatorContract {
    interface View {
        void deleteParticitorSuccess(BaseResponse response);

        void deleteParticitorFailure(Throwable t);
    }
}
