/*
 * Callback type for handing a fetched AssestInfoResponse back to the code that asked for it.
 */
package com.brinenor.aenterprise.listener;

import com.brinenor.aenterprise.ui.response.AssestInfoResponse;

public interface CallAssestInfoInterface {
    /**
     * 账户信息获取成功后的回调
     */
    void callAssestInfo(AssestInfoResponse response);
}
