/*
 * Shows one recorded-evidence matter fetched by uid and forensicId, lets the user download or play
 * its file, and starts a bid submission. init reads the ids and shows the loading dialog, and
 * getMatterInfo uses both, so init must run first; the response fills the fields that the download
 * and submit handlers read later. A download runs in two stages: Retrofit fetches the body,
 * networkTask writes it to disk on a worker thread, and handler reacts on the main thread by
 * dismissing the dialog and playing the file. EventBus delivers a bid-success event that hides the
 * submit controls and closes the screen.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.databinding.ActivityVoiceDetailBinding;
import com.brinenor.aenterprise.eventbus.BidSuccessMessageEvent;
import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.services.DownLoadServices;
import com.brinenor.aenterprise.ui.services.GetMatterInfoService;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceRecordingDetailActivity extends BaseActivity implements TakePhotoPopWinDialog.ReturnType {
    /**
     * Set in the download callback just before networkTask starts, which then reads it on its own
     * thread.
     */
    private ResponseBody downloadBody;
    private String downloadEtype;
    private String downloadPath;
    /**
     * The server file path with every "/" replaced by "_", for example "rec/2/a.mp3" becomes
     * "rec_2_a.mp3"; it is used both as the local file name and for the already-downloaded check.
     */
    private String strFileName;
    private MattersEvidence mattersEvidence;
    private ActivityVoiceDetailBinding voiceDetailBinding;
    /**
     * Display name from the intent extras, passed to the player after a download.
     */
    private String str_filename;
    private String address;
    private int uid, forensicId;//调用接口参数
    private LoadProgressDialog loadProgressDialog;
    private long evidenceID;//证据ID 用于下载接口使用
    /**
     * Purpose options for the submit popup; they are rebuilt on each submit click.
     */
    private List<String> strOutBidItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voiceDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_voice_detail);
        voiceDetailBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        getMatterInfo();
        voiceDetailBinding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label works as its state: "打开" opens, "下载" downloads, and while it
                // reads "下载中" neither branch matches, so taps do nothing until the download ends.
                String strb = voiceDetailBinding.btn.getText().toString();
                if ("打开".equals(strb)) {
                    boolean exists = FileUtil.fileisDownload(downloadEtype, strFileName);
                    if (exists) {//如果文件存在，则播放
                        // Only types containing "LY" are played here; other types leave the tap
                        // without effect.
                        if (downloadEtype.contains("LY")) {//如果是录音就去播放
                            Intent intent = new Intent(VoiceRecordingDetailActivity.this, PlayMusicActivity.class);
                            intent.putExtra("path", SeverConfig.FILE_DOWNLOAD + strFileName);
                            intent.putExtra("filename", "");
                            startActivity(intent);
                        }
                    } else {
                        // The label said open but the file is gone, so it is fetched again without
                        // changing the label.
                        download(evidenceID, strFileName);
                    }

                } else if ("下载".equals(strb)) {
                    voiceDetailBinding.btn.setText("下载中");
                    download(evidenceID, strFileName);
                }
            }
        });
        voiceDetailBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_Submit = voiceDetailBinding.btnSubmit.getText().toString();
                if ("提交申办".equals(str_Submit)) {
                    // Cleared first so repeated taps do not add the four options twice.
                    strOutBidItem.clear();
                    strOutBidItem.add("仲裁");
                    strOutBidItem.add("诉讼");
                    strOutBidItem.add("谈判");
                    strOutBidItem.add("其他");
                    showPopFormBottom(v, "请选择公证用途", "outBid");
                }
            }
        });
    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration is guarded.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void init() {
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("加载中");
        uid = Integer.parseInt(getIntent().getExtras().getString("uid"));
        str_filename = getIntent().getExtras().getString("filename");
        forensicId = Integer.parseInt(getIntent().getExtras().getString("forensicId"));
        initEventBus();
    }

    /*
     *  获取事项、证据详细信息
     * */
    public void getMatterInfo() {
        GetMatterInfoRequest getMatterInfoRequest = new GetMatterInfoRequest(forensicId, uid);
        Call<MattersInfoResponse> call = OkHttpUtils.getJsonInstance().create(GetMatterInfoService.class).getMatterInfo(getMatterInfoRequest);
        call.enqueue(new Callback<MattersInfoResponse>() {
            @Override
            public void onResponse(Call<MattersInfoResponse> call, Response<MattersInfoResponse> response) {
                // The dialog is dismissed first so that every path below, including the early
                // returns, leaves no spinner.
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    // Only the first evidence entry is used; an empty list returns here, as a null
                    // entry does below.
                    if (response.body().getMattersEvidence().isEmpty()) {
                        return;
                    }
                    mattersEvidence = response.body().getMattersEvidence().get(0);
                    if (mattersEvidence == null) {
                        return;
                    }
                    address = response.body().getAddress();
                    String createTime = response.body().getCreateTime();
                    String name = response.body().getName();
                    String no = response.body().getNo();
                    String current_stage = response.body().getStage();//当前阶段
                    // Kept for the download request, which sends this id rather than the path.
                    evidenceID = mattersEvidence.getId();
                    //赋值
                    String prOrderNo = response.body().getPrOrderNo();
                    voiceDetailBinding.editorderno.setText(prOrderNo);//父订单编号
                    downloadEtype = mattersEvidence.getMattersType();
                    downloadPath = mattersEvidence.getFilepath();
                    // strFileName must be set before the button label check below and before any
                    // download, since both use it.
                    strFileName = downloadPath.replaceAll("/", "_");
                    String lat = "N" + mattersEvidence.getLatitude();
                    String log = "E" + mattersEvidence.getLongitude();
                    voiceDetailBinding.edno.setText(no);
                    voiceDetailBinding.edreason.setText(address);
                    voiceDetailBinding.editName.setText(name);
                    voiceDetailBinding.tvtime.setText(createTime);
                    // A coordinate of exactly zero on either axis counts as no fix; for example
                    // latitude 0.0 gives "N0.0". Otherwise longitude comes first, as in
                    // "E120.1,N30.2".
                    if ("N0.0".equals(lat) || "E0.0".equals(log)) {
                        voiceDetailBinding.tvlocaltion.setText("定位失败");
                    } else {
                        voiceDetailBinding.tvlocaltion.setText(log + "," + lat);
                    }
                    if (FileUtil.fileisDownload(downloadEtype, strFileName)) {//如果文件已下载，则显示打开
                        voiceDetailBinding.btn.setText("打开");
                    } else {
                        voiceDetailBinding.btn.setText("下载");
                    }
                    // Stage "3" hides the submit button; its label is still set below.
                    if ("3".equals(current_stage)) {
                        voiceDetailBinding.btnSubmit.setVisibility(View.GONE);
                    }
                    setEditUnClick(false);//设置EdiText不可编辑
                    voiceDetailBinding.btnSubmit.setText("提交申办");
                } else {
                    UIUtils.showToast(VoiceRecordingDetailActivity.this, StringUtil.printErrorLog(response));
                }
            }


            @Override
            public void onFailure(Call<MattersInfoResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showToast(VoiceRecordingDetailActivity.this, t.getMessage());
            }
        });
    }

    /**
     * 设置Edit不可编辑
     */
    private void setEditUnClick(boolean isFocus) {
        // Passing false makes both fields non-focusable and so not editable; true restores them.
        voiceDetailBinding.edno.setFocusable(isFocus);
        voiceDetailBinding.edno.setFocusableInTouchMode(isFocus);//不可编辑
        voiceDetailBinding.edreason.setFocusable(isFocus);
        voiceDetailBinding.edreason.setFocusableInTouchMode(isFocus);//不可编辑
    }

    //下载证据文件 ---------------------------------------
    private void download(long evidenceID, final String filename) {
        retrofit2.Retrofit okHttpUtils = OkHttpUtils.getJsonInstance();
        DownLoadServices downLoadServices = okHttpUtils.create(DownLoadServices.class);
        Call<ResponseBody> putFile = downLoadServices.businessDownLoad(evidenceID);
        putFile.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    downloadBody = response.body();
                    // Writing to storage is moved off the main thread; the result comes back
                    // through handler.
                    new Thread(networkTask).start();
                } else {
                    UIUtils.showToast(VoiceRecordingDetailActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the label goes back to "下载" so the user can try again.
                voiceDetailBinding.btn.setText("下载");
                UIUtils.showToast(VoiceRecordingDetailActivity.this, ErrorUtils.showError(t));
            }
        });
    }

    //在子线程中运行写入SD卡
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
            FileUtil.writeResponseBodyToDisk(VoiceRecordingDetailActivity.this, downloadBody, strFileName, handler);
        }
    };
    //在主线程中更新视图
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // "YDLY".endsWith(downloadEtype) is true when the type is a suffix of "YDLY",
                    // such as "LY" or "DLY"; either branch dismisses the dialog and plays the
                    // saved file.
                    if ("YDLY".endsWith(downloadEtype)) {
                        loadProgressDialog.dismiss();
                        playAudio(SeverConfig.FILE_DOWNLOAD + strFileName);
                    } else {
                        loadProgressDialog.dismiss();
                        playAudio(SeverConfig.FILE_DOWNLOAD + strFileName);
                    }
                    break;
                case 3:
                    // The dialog is closed without playback.
                    loadProgressDialog.dismiss();
                    break;
            }
        }
    };

    private void playAudio(String path) {
        // The label becomes "打开" even for types that are not played, so the next tap takes the
        // open branch.
        voiceDetailBinding.btn.setText("打开");
        if ("DHLY".equals(downloadEtype) || "YDLY".endsWith(downloadEtype)) {//如果是DHLY或者YDLY播放录音
            Intent intent = new Intent(this, PlayMusicActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("filename", str_filename);
            startActivity(intent);
        }
    }

    //提交申办
    private void showPopFormBottom(View view, String title, String str) {
        // The popup reports the chosen option back through getCallback on this activity.
        TakePhotoPopWinDialog menuWindow = new TakePhotoPopWinDialog(this, strOutBidItem, title, this);
        //显示窗口
        menuWindow.showAtLocation((View) view.findViewById(R.id.btn_submit), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @Override
    public void getCallback(int integer, String str) {
        // str is the chosen purpose, which is forwarded as "type". This reads mattersEvidence, so
        // it needs a completed getMatterInfo.
        Intent in = new Intent(this, ChuZhenFristActivity.class);
        in.putExtra("type", str);
        in.putExtra("forensicId", String.valueOf(forensicId));
        in.putExtra("createtime", mattersEvidence.getCrttime());
        startActivity(in);
        // Finishing removes this screen, so back from the submission flow does not return here.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guard in initEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBidSuccessEvent(BidSuccessMessageEvent bidSuccessMessageEvent) {
        voiceDetailBinding.btnSubmit.setVisibility(View.GONE);
        voiceDetailBinding.imagemore.setVisibility(View.GONE);
        finish();
    }
}
