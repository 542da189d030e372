/*
 * Runs an audio evidence recording screen. Each tap of the record button fetches a network time
 * through NtpTimeUtils, and loadSuccess uses isRecord to decide whether that time starts or ends
 * the recording. startAudio creates a file named by the current milliseconds, hands its path to
 * AudioService and starts a ten-second size poll that warns once when the file stops growing.
 * endAudio stops the timers and recorder and serializes the times, duration, location and a
 * per-screen package UUID to JSON for SaveForinceModel. Storage, microphone and location
 * permissions are requested in a fixed chain that starts in init.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.databinding.ActivityLiverecordingBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.model.DeleteForinceModel;
import com.brinenor.aenterprise.ui.model.SaveForinceModel;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.RecordUtil;
import com.brinenor.aenterprise.util.Timer;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.File;
import java.io.IOException;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Serves as its own listener for four callbacks: display timer ticks, time lookup results,
 * location fixes and location errors.
 */
public class LiveingRecording extends BaseActivity implements Timer.CallTimerTimeInteraction, LoadDataListener<TimeInfo>, CallBackLocationInteraction, LocaltionUtils.OnLocalError {

    private ActivityLiverecordingBinding liverecordingBinding;
    private RecordUtil recordUtil;
    private Timer timer;
    private String eType;
    /**
     * Set true only in startAudio and false only in endAudio. gettimes and loadSuccess read it to
     * decide whether the next time lookup starts or stops a recording.
     */
    private boolean isRecord;
    private NtpTimeUtils ntpTimeUtils;
    /**
     * Device clock readings taken in startAudio and endAudio. Their difference, not the network
     * times, gives the duration written to the JSON.
     */
    private long startSysTime, endSysTime;
    private AnimationDrawable animationDrawable;
    private String filePath;
    private String startTime, endTime;
    /**
     * Set when the user asks to leave by the back arrow or the back key, and never cleared
     * afterwards.
     */
    private boolean isbackFinish = false;
    /**
     * Hold where startTime and endTime came from, as reported by TimeInfo. Each stays empty until
     * its matching time arrives.
     */
    private String startTimeSource="",endTimeSource="";
    /**
     * Assigned from the intent in init, with a default of 0. It is sent in the JSON and passed to
     * DeleteForinceModel when leaving from the home flow.
     */
    private int forensicId;
    private SaveForinceModel saveForinceModel;
    /**
     * A random UUID with its dashes removed, giving 32 hex characters. It is made once per screen,
     * so every recording finished on this screen carries the same value.
     */
    private String evidencePackageUUID;
    //联网获取定位类
    private LocaltionUtils localtionUtils;
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    private static final int REQUEST_Location_PERMISSION = 4;
    /**
     * Stay empty and 0.0 if location is denied, fails or has not answered yet, and are written to
     * the JSON as they stand.
     */
    private String straddress = "";
    private double dblongitude, dblatitude;
    /**
     * Read from the ishome extra, with a default of false. When true, either way of leaving the
     * screen deletes the forensic record.
     */
    private boolean isHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liverecordingBinding = DataBindingUtil.setContentView(this, R.layout.activity_liverecording);
        liverecordingBinding.imgview.setImageResource(R.drawable.install_animation);
        // Kept so that startAudio and endAudio can start and stop the frame animation on the image
        // view.
        animationDrawable = (AnimationDrawable) liverecordingBinding.imgview.getDrawable();
        recordUtil = new RecordUtil();
        timer = new Timer();
        timer.setTimerBack(this);
        ntpTimeUtils = new NtpTimeUtils(this);
        // Takes forensicId as the field holds it when this line runs. init reads the intent value
        // into the same field.
        saveForinceModel = new SaveForinceModel(this,forensicId);
        evidencePackageUUID = UUID.randomUUID().toString().replace("-","");

        //判断SD卡内存空间不够的情况
        if(FileUtil.getSDCardAvailSize500()){
            UIUtils.showSDCardAvailSizDialog(this,"内存空间不足，为保证应用正常使用，请清理内存。");
        }

        // The back arrow and the system back key both go through exitliverecord, which asks for
        // confirmation while recording.
        liverecordingBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isbackFinish = true;
                exitliverecord();
            }
        });


        // One button both starts and stops. The tap only requests a time, and the recording
        // changes state when loadSuccess receives that time.
        liverecordingBinding.imagerecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gettimes();
            }
        });
    }

    /**
     * Passes true when idle and false while recording, with this activity as the listener, so the
     * answer comes back in loadSuccess or loadFailure.
     */
    private void gettimes(){
        if (!isRecord) {
            NtpTimeUtils.getNtpTime(true, this);
        } else {
            NtpTimeUtils.getNtpTime(false, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timerCheckFile != null){
            timerCheckFile.cancel();
        }
        if(service != null){
            stopService(service);
        }
    }

    @Override
    protected void init() {
        eType = getIntent().getExtras().getString("eType");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        isHome = getIntent().getBooleanExtra("ishome",false);
        getCallPermissions();
    }


    @Override
    public void callBackTime(String msg) {
        liverecordingBinding.recordtime.setText(msg);
    }

    //主动停止的情况
    private void delayStop() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recordUtil.stopMedia();
            }
        }, 10000);
    }

    //丢失数据，主动保存
    private void delaySave(final long filesize) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                File media_path = new File(filePath);
                if (filesize == media_path.length()) {
                    //证明已经没有在录音了
                    if (!isbackFinish) {
                        if (isFinishing())
                            return;
                        UIUtils.showToast(LiveingRecording.this, "非常抱歉，系统出现异常导致无法继续取证，现已将证据自动固证！");
                        endAudio();
                    }
                }
            }
        }, 10000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exitliverecord();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While recording, a dialog lets the user leave without saving or cancel and keep recording.
     * When idle, the screen closes at once. In the home flow, both leave paths delete the record
     * through DeleteForinceModel with forensicId and through saveForinceModel before finishing.
     */
    private void exitliverecord() {
        isbackFinish = true;
        if (isRecord) {
            final SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("正在录音中，离开将不会保存该段录音文件?");
            selfDialog.setYesOnclickListener("离开", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    if (isHome) {
                        deleteForince();
                        saveForinceModel.deleteForince();
                    }
                    finish();
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        } else {
            if (isHome) {
                deleteForince();
                saveForinceModel.deleteForince();
            }
            finish();
        }
    }

    private void deleteForince() {
        if (isHome) {
            DeleteForinceModel deleteForinceModel = new DeleteForinceModel(this);
            deleteForinceModel.deleteForince(forensicId);
        }
    }


    //执行权限申请
    private void getCallPermissions() {
        // If any of the four permissions is missing, an explanation dialog comes first, and the
        // request is made only on consent. Otherwise the request is made directly; already granted
        // permissions come back granted, so the chain moves on to location.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionStatusDialog();
        } else {
            getPersmission();
        }
    }

    private void getPersmission() {
        // Requests storage and microphone only; location follows once these succeed. The array
        // order matters, because onRequestPermissionsResult checks results 0 to 2 by index.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    private void getLocationPermissions() {// 检查定位权限
        // Starts a location fix at once when the permission is already granted. Otherwise the
        // result arrives under REQUEST_Location_PERMISSION, which repeats the same setup.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            localtionUtils = new LocaltionUtils(this);
            localtionUtils.seterrorlocal(this);
            localtionUtils.setCallBackLocationInteraction(this);
            localtionUtils.startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_Location_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The first request needs all three results granted; denying any one, such as the
        // microphone at index 2, shows the settings dialog. A location denial instead shows the
        // dialog that lets the user go on without a position.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    //通过了存储和录音权限就去申请定位权限
                    getLocationPermissions();
                } else { // Permission Denied
                    showPerMissDialog(false);
                }
                break;
            }

            case REQUEST_Location_PERMISSION:// 定位权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 定位权限通过，进行联网定位
                    localtionUtils = new LocaltionUtils(this);
                    localtionUtils.seterrorlocal(this);
                    localtionUtils.setCallBackLocationInteraction(this);
                    localtionUtils.startLocation();
                } else {
                    showPerMissDialog(true);
                }
                break;
        }
    }

    /**
     * 展示权限未开启提示
     */
    private void showPerMissDialog(final boolean isLocation) {
        String message, us;
        if (isLocation) {
            message = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            us = "继续取证";
        } else {
            message = "授权失败，当前功能，需要获取授权后才能继续使用。";
            us = "前往授权";
        }
        final OfflineDialog offlineDialog = new OfflineDialog(this);
        offlineDialog.setMessage(message);
        offlineDialog.setYesOnclickListener(us, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                if (!isLocation) {
                    //跳到当前APP的系统设置页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
        offlineDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
                finish();
            }
        });
        offlineDialog.show();
    }

    @Override
    public void loadSuccess(TimeInfo timeInfo) {
        if (timeInfo.getTimeCode() == 0) {
            if (!isRecord) {
                startTime = timeInfo.getFormatTime();
                startTimeSource=timeInfo.getTimeSouce();
                startAudio();
            } else {
                endTime = timeInfo.getFormatTime();
                endTimeSource=timeInfo.getTimeSouce();
                //录音结束保存后的时间更新info数据
                //更新timeinfo数据库
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                endAudio();
            }
        } else if (timeInfo.getTimeCode() == 1) {//无法连接到国家授时中心
            if (isRecord) {
                endTime = timeInfo.getFormatTime();
                endTimeSource=timeInfo.getTimeSouce();
                //更新timeinfo数据库
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                endAudio();
            } else {
                startTime = timeInfo.getFormatTime();
                startTimeSource=timeInfo.getTimeSouce();
                showMsgDialog("网络连接不可用，请检查网络设置。继续取证可能会导致取证时间异常。");
            }
        }else if(timeInfo.getTimeCode() == 2){//与授时中心时间相差较大
            UIUtils.showLocalErrorDialog(this,"当前时间与国家授时中心时间相差较大，请核对完时间再取证。",null);
        }
    }


    /**
     * Confirming calls startAudio with the start time that loadSuccess already stored. Cancelling
     * leaves the screen idle, and the next tap fetches a new time.
     */
    private void showMsgDialog(String msg) {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msg);
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                startAudio();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    @Override
    public void loadFailure(String err) {
    }

    //开始录音
    private Intent service = null;
    /**
     * The directory is created if absent, and the file is named by the current milliseconds plus
     * .mp3. An IOException is printed, and execution goes on to start the service with filePath.
     */
    private void startAudio() {
        try {
            File savepath = new File(SeverConfig.RECORDING_PATH);
            if (!savepath.exists()) {
                savepath.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".mp3";
            filePath = SeverConfig.RECORDING_PATH + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // AudioService receives the file path in the path extra. From Android O on, the service
        // has to be started as a foreground service.
        service = new Intent(this, AudioService.class);
        service.putExtra("path", filePath);
        //判断Android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }

        // The display timer and startSysTime both read the device clock here, separately from the
        // network startTime.
        timer.startTimer(System.currentTimeMillis());
        startSysTime = System.currentTimeMillis();
        //定时计算录音的长度
        checkFileSize();
        isRecord = true;
        liverecordingBinding.recordmsg.setText("录音中");
        animationDrawable = (AnimationDrawable) liverecordingBinding.imgview.getDrawable();
        animationDrawable.start();
        liverecordingBinding.imagerecord.setImageResource(R.mipmap.ic_record_stop);
    }
    private java.util.Timer timerCheckFile;
    /**
     * File length at the last check that showed growth. It serves as the baseline for the next
     * 100-byte comparison.
     */
    private long lastFilesize = 0;
    private void checkFileSize() {
        // The timer fires immediately and then every 10 000 ms on its own thread. It therefore
        // only posts message 0, and the file check runs in mHandler.
        timerCheckFile = new java.util.Timer();
        timerCheckFile.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 0,10000);
    }

    /**
     * Created by the no-argument constructor while the activity is built, so messages are handled
     * on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                Log.i("checkFileSize", "每隔10秒计算一次");
                File media_path = new File(filePath);
                //这里判断每间隔10秒的文件大小
                long filesize = media_path.length();
                //当文件的大小增加幅度大于100字节的情况下，就证明它在录音
                if (filesize - lastFilesize > 100) {
                    lastFilesize = filesize;
                } else {
                    // For example, a last size of 20 000 bytes and a current size of 20 080 gives
                    // growth of 80, which is not above 100, so the warning fires. At 20 200, the
                    // baseline moves to 20 200 instead.
                    if(!audioPcmShow){
                        audioPcmShow = true;
                        finishTimeVideoBack();
                    }
                }
            }
        }
    };


    /**
     * Set when the silence warning is first shown and never cleared, so the warning appears at
     * most once per screen.
     */
    private boolean audioPcmShow = false;
    /**
     * Choosing 继续取证 only dismisses the dialog. The poll keeps running but does not warn again.
     */
    private void finishTimeVideoBack() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("已检测到超过10秒时间内没有音频内容，为了您的取证完整性，请先结束取证。");
        selfDialog.setYesOnclickListener("结束取证", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // Choosing to end while recording fetches the stop time exactly as the stop
                // button does, so endAudio runs through loadSuccess.
                if (isRecord) {
                    NtpTimeUtils.getNtpTime(false, LiveingRecording.this);
                }
            }
        });
        selfDialog.setNoOnclickListener("继续取证", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    //结束录音
    private void endAudio() {
        timer.stopTimer();
        if (timerCheckFile != null) {
            timerCheckFile.cancel();
        }
        animationDrawable.stop();
        endSysTime = System.currentTimeMillis();
        isRecord = false;
        // The recorder is stopped first, so the file is complete before it is hashed and fixed.
        recordUtil.stopMedia();
        liverecordingBinding.recordmsg.setText("开始录音");
        liverecordingBinding.imagerecord.setImageResource(R.mipmap.ic_record);
        liverecordingBinding.recordtime.setText("00:00:00");
        //保存时间数据
        String jsonStr = callMatterJsonInfo(startTime, filePath);
        saveForinceModel.callMatterInfoJsonStr(jsonStr);
    }

    /**
     * Duration is whole seconds by integer division: 65 900 ms gives "65", and anything under 1
     * 000 ms gives "0". The same string fills duration and picduration, and startTime fills both
     * createTime and pictartime. pdfpath, which endAudio passes as filePath, goes to otherpath,
     * and videopath stays empty. Any exception is printed, and the empty string is returned.
     */
    public String callMatterJsonInfo( String startTime,String pdfpath) {
        String jsonStr = "";
        try {
            long startSysTimes=startSysTime;
            String second = String.valueOf((endSysTime-startSysTimes)/1000);

            EvidenceTimebean callMatterInfo = new EvidenceTimebean();
            callMatterInfo.setCreateTime(startTime);
            callMatterInfo.setEndTime(endTime);
            callMatterInfo.setStartTimeSource(startTimeSource);
            callMatterInfo.setEndTimeSource(endTimeSource);
            callMatterInfo.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
            callMatterInfo.seteType(eType);
            callMatterInfo.setVideopath("");
            callMatterInfo.setDuration(second);
            callMatterInfo.setOtherpath(pdfpath);
            callMatterInfo.setLongitude(dblongitude);
            callMatterInfo.setLatitude(dblatitude);
            callMatterInfo.setDetailAddress(straddress);
            //这里添加一个编号，用于提交后删除
            callMatterInfo.setStrforensicId(String.valueOf(forensicId));
            //添加一个时长比较
            callMatterInfo.setPicduration(second);
            callMatterInfo.setPictartime(startTime);
            callMatterInfo.setFileListJson("");
            callMatterInfo.setEvidencePackageUUID(evidencePackageUUID);
            jsonStr = JSON.toJSONString(callMatterInfo);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        dblongitude = longitude;
        dblatitude = latitude;
        straddress = address;
        localtionUtils.stopLocation();
    }

    @Override
    public void onerrorLocal() {
        localtionUtils.stopLocation();
        UIUtils.showLocalErrorDialog(this, "定位失败,请打开位置信息", null);
    }



    /**
     * 展示权限状态提示
     */
    private void showPermissionStatusDialog() {
        // Lists the purpose of each of the three permission groups. A callback with nextStatus
        // true goes on to the system request, while false closes the screen.
        StringBuffer powerTipBuffer = new StringBuffer();
        powerTipBuffer.append("使用录音功能时," + "将申请以下权限");
        powerTipBuffer.append("\n");
        powerTipBuffer.append("1.音频、麦克风权限用于音频录制。");
        powerTipBuffer.append("\n");
        powerTipBuffer.append("2.文件存储权限用于文件持久化保存。");
        powerTipBuffer.append("\n");
        powerTipBuffer.append("3.定位权限因业务需要记录文件生成位置信息。");

        AppPermissionRequestUtils.getInstance().permissionDialog(this, powerTipBuffer.toString(), new AppPermissionRequestUtils.CallPermissionStatus() {
            @Override
            public void callbackPermissionStatus(boolean nextStatus) {
                if (nextStatus) {
                    getPersmission();
                } else {
                    finish();
                }
            }
        });
    }
}
