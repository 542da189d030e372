/*
 * View side of the asset flow request: showAssetFlow for a reply, AssetFlowFail for a failure.
 */
package com.brinenor.aenterprise.ui.account;

import com.brinenor.aenterprise.ui.response.AssetFlowResponse;

public interface AssetFlowContract {
    interface View {
        void showAssetFlow(AssetFlowResponse response);

        void AssetFlowFail(Throwable e);
    }
}
