/*
 * Callbacks that AddPersonComPresenter invokes after adding a company party: the AddRoleResponse
 * body, or the failure.
 */
package com.brinenor.aenterprise.ui.autoloan.contract;

import com.brinenor.aenterprise.ui.response.AddRoleResponse;

public interface AddPersonComContract {
    interface View {
        void showPersonComInfo(AddRoleResponse response);

        void showComError(Throwable t);
    }
}
