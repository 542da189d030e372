/*
 * No-argument callback implemented by the bid list screen.
 */
package com.brinenor.aenterprise.listener;

public interface OnBidRefreshListListener {
    /**
     * 底部“申办”标签被选中时刷新申办列表
     */
    void refreshBidList();
}
