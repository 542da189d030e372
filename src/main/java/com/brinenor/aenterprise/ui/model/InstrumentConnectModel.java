/*
 * Sends start and stop requests for the instrument connection screen and reports problems in a
 * modal dialog on the owning activity. Each method builds its service from the shared JSON
 * Retrofit instance, enqueues the call and passes a non-null body to the listener.
 * StringUtil.printErrorLog formats an error body and ErrorUtils.showError formats a transport
 * failure, and either is shown with a single "知道了" button. The listener is only told of success,
 * so callers learn of errors solely through that dialog.
 */
package com.brinenor.aenterprise.ui.model;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.InstrumentConnectActivity;
import com.brinenor.aenterprise.ui.request.StartZFYRequest;
import com.brinenor.aenterprise.ui.request.StopZFYRequest;
import com.brinenor.aenterprise.ui.response.StartZFYResponse;
import com.brinenor.aenterprise.ui.response.StopZFYReponse;
import com.brinenor.aenterprise.ui.services.StartZFYServise;
import com.brinenor.aenterprise.ui.services.StopZFYServices;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrumentConnectModel {

    /**
     * Context for every error dialog; the dialogs open on it whenever a reply arrives, which is
     * after startzfy or stopzfy has returned.
     */
    private InstrumentConnectActivity connectActivity;
    public InstrumentConnectModel(InstrumentConnectActivity connectActivity) {
        this.connectActivity = connectActivity;
    }

    public void startzfy(StartZFYRequest request, final LoadDataListener<StartZFYResponse> loadDataListener){
        OkHttpUtils.getJsonInstance()
                .create(StartZFYServise.class)
                .startzfy(request)
                .enqueue(new Callback<StartZFYResponse>() {
                    @Override
                    public void onResponse(Call<StartZFYResponse> call, Response<StartZFYResponse> response) {
                        // A null body covers both non-2xx replies and empty bodies, so neither
                        // reaches loadSuccess.
                        if (response.body() != null) {
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            String result = StringUtil.printErrorLog(response);
                            MsgTipsDialog.nomalMsgDialog(connectActivity, "知道了", result);
                        }
                    }

                    @Override
                    public void onFailure(Call<StartZFYResponse> call, Throwable t) {
                        // showError builds the text from the throwable itself, while the
                        // error-body branch reads it from the Response.
                        String errorLog = ErrorUtils.showError(t);
                        MsgTipsDialog.nomalMsgDialog(connectActivity, "知道了", errorLog);
                    }
                });
    }

    /**
     * Follows startzfy step for step; only the service, request and response types differ.
     */
    public void stopzfy(StopZFYRequest request, final LoadDataListener<StopZFYReponse> loadDataListener){
        OkHttpUtils.getJsonInstance()
                .create(StopZFYServices.class)
                .stopzfy(request)
                .enqueue(new Callback<StopZFYReponse>() {
                    @Override
                    public void onResponse(Call<StopZFYReponse> call, Response<StopZFYReponse> response) {
                        if (response.body() != null) {
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            String log = StringUtil.printErrorLog(response);
                            MsgTipsDialog.nomalMsgDialog(connectActivity, "知道了", log);
                        }
                    }

                    @Override
                    public void onFailure(Call<StopZFYReponse> call, Throwable t) {
                        // As in startzfy, a failed call never reaches the listener; the dialog is
                        // the only signal.
                        String errorLog = ErrorUtils.showError(t);
                        MsgTipsDialog.nomalMsgDialog(connectActivity, "知道了", errorLog);
                    }
                });
    }
}
