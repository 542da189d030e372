/*
 * Callback that receives the status string of the tab just selected.
 */
package com.brinenor.aenterprise.listener;

public interface OnBidViewPageListListener {
    /**
     * 申办列表切换分页标签时按状态刷新
     */
    void listrefreshList(String status);
}
