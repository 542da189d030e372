/*
 * Callback pair that OpenserviceYDLYPresenter invokes: the parsed response, or a Throwable on
 * failure.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

public interface OpenYDLYserviceContract {
    interface View {
        void showOpenYDLYservice(OpenServiceRponse response);

        void OpenserviceYDLYFail(Throwable e);
    }
}
