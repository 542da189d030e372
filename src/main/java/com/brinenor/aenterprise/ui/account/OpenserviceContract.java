/*
 * Callback pair that OpenservicePresenter invokes: the parsed response body, or a Throwable on any
 * failure.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

public interface OpenserviceContract {
    interface View {
        void showOpenservice(OpenServiceRponse response);

        void OpenserviceFail(Throwable e);
    }
}
