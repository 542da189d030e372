/*
 * Adapts the asset presenter to a plain callback. getAssestInfo sends a request for the uid given
 * at construction, and the presenter answers through showassetInfo or AcquireassetFail.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;

import com.brinenor.aenterprise.listener.CallAssestInfoInterface;
import com.brinenor.aenterprise.ui.account.AssestContract;
import com.brinenor.aenterprise.ui.account.AssetPresenter;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;

/**
 * 获取账户资产信息（余额、状态、存储期限配置），结果交给 callAssestinfo 设置的回调
 */
public class AssestInfoUtil implements AssestContract.View {

    private Activity activity;
    private int uid;
    private CallAssestInfoInterface callAssestInfoInterface;
    private AssetPresenter assetPresenter;

    public AssestInfoUtil(Activity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
        assetPresenter = new AssetPresenter(this);
    }

    /**
     * Set this before getAssestInfo; a reply that arrives while no callback is set is dropped.
     */
    public void callAssestinfo(CallAssestInfoInterface callAssestInfoInterface) {
        this.callAssestInfoInterface = callAssestInfoInterface;
    }

    public void getAssestInfo() {
        assetPresenter.getassetInfo(new AssestResquest(uid));
    }

    @Override
    public void showassetInfo(AssestInfoResponse assestInfoResponse) {
        // A null reply is dropped too, so the callback only ever receives a response object.
        if (assestInfoResponse != null && callAssestInfoInterface != null) {
            callAssestInfoInterface.callAssestInfo(assestInfoResponse);
        }
    }

    @Override
    public void AcquireassetFail(Throwable e) {
        // The error toast is skipped once the screen is finishing, so a late failure shows
        // nothing.
        if (activity != null && !activity.isFinishing()) {
            UIUtils.showErrorToast(activity, e);
        }
    }
}
