/*
 * Runs two Retrofit requests for the evidence details screen and manages one loading dialog that
 * the constructor opens. The constructor shows the dialog, then closes it at once when there is no
 * network or when the APN type is 2 or 3. Otherwise it stays up until something calls
 * dismssUIPrggress. getModelInfo and getMatterInfo each pass a non-null body to their listener. A
 * null body or a transport failure becomes a toast on the activity instead. The dialog field is
 * the only state the two requests share.
 */
package com.brinenor.aenterprise.ui.model;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.services.GetMatterInfoService;
import com.brinenor.aenterprise.ui.services.ModeInfoService;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvidenceDetailModel {

    /**
     * 加载动画
     */
    private LoadProgressDialog loadProgressDialog;
    /**
     * Activity that owns the dialog and receives every toast; the callbacks use it whenever a
     * reply arrives, after the request methods have returned.
     */
    private EvidenceParticularsActivity particularsActivity;

    public EvidenceDetailModel(EvidenceParticularsActivity evidenceParticularsActivity) {
        this.particularsActivity = evidenceParticularsActivity;
        // The dialog is shown before any request is made, so it stays up whether or not a request
        // follows, unless the network checks below close it.
        loadProgressDialog = new LoadProgressDialog(evidenceParticularsActivity, R.style.MyDialog);
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("加载中");
        if (!NetWorkUtils.isNetworkConnected(particularsActivity)) {
            loadProgressDialog.dismiss();
        } else {
            // getAPNType is called once per comparison rather than stored; types 2 and 3 close the
            // dialog, while any other connected type leaves it showing.
            if (NetWorkUtils.getAPNType(particularsActivity) == 2 ||
                    NetWorkUtils.getAPNType(particularsActivity) == 3) {
                loadProgressDialog.dismiss();
            }
        }
    }

    public void getModelInfo(ModelInfoRequest request, final LoadDataListener<ModeInfoRespose> loadDataListener){
        OkHttpUtils.getJsonInstance()
                .create(ModeInfoService.class)
                .getModeDetail(request)
                .enqueue(new Callback<ModeInfoRespose>() {
                    @Override
                    public void onResponse(Call<ModeInfoRespose> call, Response<ModeInfoRespose> response) {
                        // A null body covers non-2xx replies and empty bodies; the listener is
                        // then not called at all, the dialog is closed, and the user only sees the
                        // message built by printErrorLog.
                        if (response.body() != null) {
                            // The dialog is not closed on this path, unlike in getMatterInfo, so
                            // it stays visible until dismssUIPrggress is called.
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            dismssUIPrggress();
                            String errorMsg = StringUtil.printErrorLog(response);
                            UIUtils.showToast(particularsActivity, errorMsg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ModeInfoRespose> call, Throwable t) {
                        dismssUIPrggress();
                        // The throwable's message goes to the toast unchanged, and the listener
                        // hears nothing about the failure.
                        UIUtils.showToast(particularsActivity, t.getMessage());
                    }
                });
    }

    public void getMatterInfo(GetMatterInfoRequest request, final LoadDataListener<MattersInfoResponse> loadDataListener){
        OkHttpUtils.getJsonInstance()
                .create(GetMatterInfoService.class)
                .getMatterInfo(request)
                .enqueue(new Callback<MattersInfoResponse>() {
                    @Override
                    public void onResponse(Call<MattersInfoResponse> call, Response<MattersInfoResponse> response) {
                        // Closing the dialog before the branch means it goes away on both a
                        // success and an error body.
                        dismssUIPrggress();
                        if (response.body() != null) {
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            String errorMsg = StringUtil.printErrorLog(response);
                            UIUtils.showToast(particularsActivity, errorMsg);
                        }
                    }

                    @Override
                    public void onFailure(Call<MattersInfoResponse> call, Throwable t) {
                        dismssUIPrggress();
                        UIUtils.showToast(particularsActivity, t.getMessage());
                    }
                });
    }

    /**
     * 全局加载动画消失
     */
    public void dismssUIPrggress() {
        // The isShowing check makes repeat calls harmless, for example a call from the activity
        // after getMatterInfo's onResponse has already closed the dialog.
        if (loadProgressDialog != null && loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
    }

}
