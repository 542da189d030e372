/*
 * Both modify presenters share these callbacks, with and without files, so one view handles either
 * path the same way.
 */
package com.brinenor.aenterprise.ui.autoloan.contract;

import com.brinenor.aenterprise.ui.response.BaseResponse;

public interface ModifyParticipatorInfoContract {
    interface View {
        void modifyParticipatorInfoSuccess(BaseResponse response);

        void modifyParticipatorInfoFailure(Throwable t);
    }
}
