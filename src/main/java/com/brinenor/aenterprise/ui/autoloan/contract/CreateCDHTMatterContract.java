/*
 * Callbacks that CreateCDHTMatterPresenter invokes with the new matter's MattersResponse, or with
 * the error.
 */
package com.brinenor.aenterprise.ui.autoloan.contract;

import com.brinenor.aenterprise.ui.response.MattersResponse;

public interface CreateCDHTMatterContract {
    interface View {
        void createMatterSuccess(MattersResponse body);

        void createMatterFailure(Throwable t);
    }
}
