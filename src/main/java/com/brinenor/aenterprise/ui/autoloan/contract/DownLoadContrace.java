/*
 * Callbacks that receive a streamed download body, or the error that prevented it.
 */
package com.brinenor.aenterprise.ui.autoloan.contract;

import okhttp3.ResponseBody;

public interface DownLoadContrace {
    interface View {
        void downLoadSuccess(ResponseBody body);

        void downLoadFailure(Throwable t);
    }
}
