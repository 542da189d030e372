/*
 * Callbacks that AddPersonPresenter invokes after adding a person: the AddRoleResponse body, or
 * the failure.
 */
package com.brinenor.aenterprise.ui.autoloan.contract;

import com.brinenor.aenterprise.ui.response.AddRoleResponse;

public interface AddPersonContract {
    interface View {
        void showPersonInfo(AddRoleResponse response);

        void showError(Throwable t);
    }
}
