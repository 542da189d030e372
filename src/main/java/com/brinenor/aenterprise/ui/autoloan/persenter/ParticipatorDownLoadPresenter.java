/*
 * Downloads one evidence file through ParticipatorDownLoadService and reports the streamed body to
 * a DownLoadContrace.View.
 */
package com.brinenor.aenterprise.ui.autoloan.persenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.autoloan.carservice.ParticipatorDownLoadService;
import com.brinenor.aenterprise.ui.autoloan.contract.DownLoadContrace;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** Downloads a witness's evidence file; the body is handed to the view, which writes it to disk. */
public class ParticipatorDownLoadPresenter {

    private DownLoadContrace.View view;

    public ParticipatorDownLoadPresenter(DownLoadContrace.View view) {
        this.view = view;
    }

    public void participatorDownLoad(long evidenceId, String fileName, DownLoadContrace.View view) {
        // The view passed here replaces the one given to the constructor. The callbacks read the
        // field when they fire, not when the call starts. So if participatorDownLoad is called
        // again before an earlier download finishes, both results go to the latest view.
        this.view = view;
        OkHttpUtils.getJsonInstance().create(ParticipatorDownLoadService.class).participatorDownLoad(evidenceId, fileName)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null) {
                            // The body is streaming and not yet read, so the view takes ownership
                            // of it and must read it and close it.
                            ParticipatorDownLoadPresenter.this.view.downLoadSuccess(response.body());
                        } else {
                            ParticipatorDownLoadPresenter.this.view.downLoadFailure(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ParticipatorDownLoadPresenter.this.view.downLoadFailure(t);
                    }
                });
    }
}
