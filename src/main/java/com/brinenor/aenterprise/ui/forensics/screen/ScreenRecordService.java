/*
 * Runs a screen-capture evidence session from a floating overlay. onStartCommand inflates a
 * draggable two-button window, starts a location lookup and a time request, and mirrors the screen
 * into an ImageReader for stills. When a MediaProjection is present it also mirrors the screen
 * into a MediaRecorder for an MP4. A tap on the overlay either saves the latest mirrored frame as
 * a JPEG or ends the session through closeFloat, which a screen-off broadcast also triggers.
 * closeFloat tears down the displays and recorder, stamps end times and broadcasts a JSON evidence
 * record inside the app. Static fields hold the projection, recorder, displays and overlay so the
 * static closeWindons can release them.
 */
package com.brinenor.aenterprise.ui.forensics.screen;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.BRInteraction;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.ScreenActionReceiver;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.MatterInfoUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.util.sign.SignFileTimeinfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Acts as its own listener for three callbacks: screen actions from ScreenActionReceiver
 * (setFilename), location fixes (callBackLocation) and time results from NtpTimeUtils (loadSuccess
 * and loadFailure).
 */
public class ScreenRecordService extends Service implements BRInteraction, CallBackLocationInteraction, LoadDataListener<TimeInfo> {

    private WindowManager.LayoutParams mWMParams;
    /**
     * Root of the overlay window, set by each onStartCommand; it is static so closeWindons can
     * remove it without an instance.
     */
    public static View mContentView;
    /**
     * Shared with the static closeWindons, which uses it to remove mContentView.
     */
    private static WindowManager mWM;

    /**
     * 投射实例
     */
    private static MediaProjection mediaProjection;

    /**
     * 如果项目只录音或者录屏
     * 直接用 MediaRecoder 获取数据就行了
     */
    private static MediaRecorder mediaRecorder;
    /**
     * 是否正在录制
     */
    private static boolean isRecording;
    /**
     * 设备的宽高
     */
    private int width, height;
    private int dpi;
    /**
     * Mirrors the screen into imageReader so startCapture can read still frames; released in
     * closeWindons.
     */
    private static VirtualDisplay pVirtualDisplay;
    /**
     * Mirrors the screen into the MediaRecorder surface; createMediaRecorder creates it once and
     * afterwards only retargets it with setSurface.
     */
    private static VirtualDisplay virtualDisplay;
    /**
     * Holds at most two frames at the recording size; startCapture takes the newest one.
     */
    private ImageReader imageReader;
    private ImageView screenrecord;
    private ImageView iv_record;
    /**
     * Measured sizes of the finish and record images, used by the touch listener to decide which
     * button a tap hit.
     */
    private int screenrecordwidth, screenrecordHeight;
    private int iv_recordwidth, iv_recordHeight;
    /**
     * Raw screen coordinates from touch events: mLast* holds the previous event for drag deltas,
     * and mDown* holds the press point for tap detection.
     */
    private float mScreenY;
    private float mLastY;
    private float mLastX;
    private float mScreenX;
    private float mDownX;
    private float mDownY;
    /**
     * Counts closeFloat(true) calls in this session, so that only the first one builds and sends
     * the evidence record.
     */
    private int backcount;
    private ScreenActionReceiver screenActionReceiver;
    /**
     * Read from the start intent's extras, defaulting to 0, and copied into the evidence record
     * and SignFileTimeinfo.
     */
    private int forensicId;
    private int uid;
    /**
     * A random UUID with its dashes removed (32 hex characters) that names this evidence package.
     */
    private String evidencePackageUUID;
    /**
     * Filled by loadSuccess from the time result; stays null if no result arrives. closeFloat
     * declares its own local endTime and does not read this field.
     */
    private String startTime;
    private String endTime;
    public double dblongitude;
    public double dblatitude;
    public String straddress = "";
    private SignFileTimeinfo signFileTimeinfo;
    private LocaltionUtils localtionUtils;
    /**
     * Paths of the screenshots saved in this session; its size becomes the record's file count.
     */
    private List<String> list_path;
    private final String NOTIFICATION_CHANNEL_ID = "com.tencent.trtc.apiexample.MediaService";
    private final String NOTIFICATION_CHANNEL_NAME = "com.tencent.trtc.apiexample.channel_name";
    private final String NOTIFICATION_CHANNEL_DESC = "com.tencent.trtc.apiexample.channel_desc";
    private String dirpic;
    /**
     * Read from shared preferences. When true, screenshots also go through FileUtil.saveSignFile
     * and SignFileTimeinfo, and closeFloat skips building zippath.
     */
    private boolean bdcSign;
    /**
     * Press and release times in milliseconds, used to tell a tap (under 200 ms) from a drag.
     */
    long downtime, uptime;
    /**
     * Session start and end in milliseconds, shifted by SeverTimeDifference when the network is
     * up; their difference gives the record's duration.
     */
    private long startSysTime;
    private long endSysTime;
    private String startTimeSource = "";
    private String endTimeSource = "";
    private String currentVideoFilePath = "";
    private String zippath = "";
    private NtpTimeUtils ntpTimeUtils;
    private List<String> timePoint;
    /**
     * Stays 1 until the first screenshot taken with bdcSign off, then becomes 2, so only that
     * first screenshot sets pictartime.
     */
    private int pictarcount = 1;
    /**
     * Adjusted time of the first screenshot; 0 means no screenshot was taken with bdcSign off.
     */
    private long pictartime;

    /**
     * Sets up a whole session on each start: a new overlay, a new UUID and a reset backcount. The
     * intent must carry extras, because forensicId, width, height and dpi are all read from them.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mWM = (WindowManager) getSystemService("window");
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.float_record, null);
        backcount = 0;
        mContentView = view;
        screenrecord = mContentView.findViewById(R.id.iv_finish);
        iv_record = mContentView.findViewById(R.id.iv_record);
        forensicId = intent.getExtras().getInt("forensicId", 0);
        // uid is kept as a string preference; a non-numeric value makes parseInt throw before the
        // overlay is shown.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "0").toString());
        evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
        bdcSign = (boolean) SharedPreferencesUtils.getParam(this, "bdcSign", false);
        FileUtil.setAppendFile("开始进行应用取证", "loginfo:");
        localtionUtils = new LocaltionUtils(this);
        // The location callback is registered through a static setter, so it reaches whichever
        // service instance registered last.
        LocaltionUtils.setCallBackLocationInteraction(this);
        localtionUtils.startLocation();
        signFileTimeinfo = new SignFileTimeinfo(this, forensicId, uid, "视频截图", evidencePackageUUID);
        ntpTimeUtils = new NtpTimeUtils(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // A screen-off broadcast ends the session through mBroadcastReceiver with isClose true, so
        // a record is still produced.
        registerReceiver(mBroadcastReceiver, intentFilter);
        // One-shot listener: it reads the finish image's size after the first layout, then removes
        // itself so it does not run on every layout pass.
        screenrecord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenrecord.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                screenrecordHeight = screenrecord.getHeight();
                screenrecordwidth = screenrecord.getWidth();
            }
        });
        iv_record.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_record.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                iv_recordHeight = iv_record.getHeight();
                iv_recordwidth = iv_record.getWidth();
            }
        });
        // Drags move the window. A release within 20 px of the press on both axes and under 200 ms
        // counts as a tap. For example, a press at (100,300) released at (110,305) after 150 ms is
        // a tap, while a release at (130,300) is a drag.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScreenX = event.getRawX();
                mScreenY = event.getRawY();
                // Sizes are read again on every event, so hit-testing works even if the one-shot
                // layout listeners have not fired yet.
                screenrecordHeight = screenrecord.getHeight();
                screenrecordwidth = screenrecord.getWidth();
                iv_recordHeight = iv_record.getHeight();
                iv_recordwidth = iv_record.getWidth();
                int x = ((int) mScreenX);
                int y = ((int) mScreenY);
                int[] location = new int[2];
                // The hit test assumes the finish image starts at the overlay's left edge and the
                // record image sits directly to its right. With left=0 and both widths 80, x=50
                // ends the session, x=120 captures a screenshot, and x=200 ends the session
                // through the else branch.
                mContentView.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downtime = System.currentTimeMillis();
                        mDownX = mScreenX;
                        mDownY = mScreenY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves the window by the finger's movement since the last event, which
                        // mLastX and mLastY hold.
                        updateViewPosition(view);
                        break;
                    case MotionEvent.ACTION_UP:
                        updateViewPosition(view);
                        uptime = System.currentTimeMillis();
                        // All three bounds are strict, so a 20 px move or a 200 ms press is
                        // already treated as a drag, not a tap.
                        if (Math.abs(mScreenX - mDownX) < 20 && Math.abs(mScreenY - mDownY) < 20 && ((uptime - downtime)) < 200) {
                            if (x > left && x < left + screenrecordwidth) {
                                if (y > top && y < top + screenrecordHeight) {
                                    closeFloat(true);
                                }
                            } else if (x > (left + screenrecordwidth) && x < (left + screenrecordwidth + iv_recordwidth)) {
                                if (y > top && y < top + iv_recordHeight) {
                                    //截图
                                    startCapture();
                                }
                            } else {
                                closeFloat(true);
                            }
                        }
                        break;
                }
                // Kept for the next MOVE delta in updateViewPosition.
                mLastX = mScreenX;
                mLastY = mScreenY;
                // Returns false, so this listener does not consume the touch event.
                return false;
            }
        });
        // The overlay uses the application-overlay type on Android O and later and the
        // system-alert type before that. It is not focusable and not touch-modal, so touches
        // outside it go to the app underneath.
        mWMParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWMParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWMParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWMParams.format = PixelFormat.RGBA_8888;
        mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Pushes the window down by a tenth of the screen height from the top-left gravity anchor.
        mWMParams.verticalMargin = 0.1f;
        mWM.addView(view, mWMParams);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        try {
            // Missing extras fall back to 720x1280 at dpi 0; these sizes drive the ImageReader,
            // both virtual displays and the video size.
            width = intent.getExtras().getInt("width", 720);
            height = intent.getExtras().getInt("height", 1280);
            dpi = intent.getExtras().getInt("dpi", 0);
            screenActionReceiver = new ScreenActionReceiver();
            screenActionReceiver.setBRInteractionListener(this);
            screenActionReceiver.registerScreenActionReceiver(this);
            // Uses the RGBA_8888 format so startCapture can copy the plane straight into an
            // ARGB_8888 bitmap.
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            // If mediaProjection is null this call throws, and the catch below then skips
            // startRecord and gettimes while the overlay stays shown.
            pVirtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
            startRecord();
            // Runs after startRecord, so isRecording is already true when recording began and the
            // time result is taken as the start time.
            gettimes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_NOT_STICKY: the system does not recreate the service with a null intent after
        // killing it, which matters because onStartCommand reads intent extras directly.
        return Service.START_NOT_STICKY;
    }

    /**
     * Example: with mWMParams.x=40, mScreenX=150 and mLastX=140, the new x is 50.
     */
    private void updateViewPosition(View view) {
        //更新浮动窗口位置参数
        mWMParams.x = Math.round(mWMParams.x + mScreenX - mLastX);
        mWMParams.y = Math.round(mWMParams.y + mScreenY - mLastY);
        //手指移动的时候更新小悬浮球的位置
        mWM.updateViewLayout(view, mWMParams);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        // Runs once per service instance, before the first onStartCommand, so list_path and the
        // blinking timer span all starts of that instance.
        super.onCreate();
        HandlerThread serviceThread = new HandlerThread("service_thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        list_path = new ArrayList<>();
        addimg();

    }

    //创建MediaRecorder保存录屏数据
    private void createMediaRecorder() {
        // The MediaRecorder calls follow its required order: sources, then output format, then
        // file and encoders, then prepare. The recorder surface exists only after prepare, so the
        // virtual display is attached after prepare and before start.
        try {
            timePoint = new ArrayList<>();
            // Each call starts another one-second counting timer.
            videoTimer();
            File file = new File(SeverConfig.FILE_DOWNLOAD);
            if (!file.exists()) file.mkdirs();
            // Output is named after the current millisecond, such as <FILE_DOWNLOAD><millis>.mp4,
            // so recordings do not overwrite each other.
            currentVideoFilePath = SeverConfig.FILE_DOWNLOAD + System.currentTimeMillis() + ".mp4";
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(currentVideoFilePath);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 5 * 1024 * 1024 = 5,242,880 bits per second.
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            // A display kept from an earlier call is retargeted to the new recorder surface
            // instead of being created again.
            if (virtualDisplay == null) {
                virtualDisplay = mediaProjection.createVirtualDisplay("MediaRecorder", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            } else {
                virtualDisplay.setSurface(mediaRecorder.getSurface());
            }
            mediaRecorder.start();
            // The start is taken on the same clock as endSysTime in closeFloat.
            if (NetWorkUtils.isNetworkConnected(this)) {
                startSysTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
            } else {
                startSysTime = System.currentTimeMillis();
            }
            // Set only after start succeeds; any exception above leaves isRecording false, so
            // gettimes then asks for an end time.
            isRecording = true;
            SeverConfig.windowsIsShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFilename(String filename, String intentAction) {
        // Ends the session with isClose false: closeFloat tears everything down but builds no
        // evidence record.
        if ("ACTION_SCREEN_OFF".equals(intentAction)) {
            closeFloat(false);
        }
    }


    //开始录屏
    public boolean startRecord() {
        // Without a projection nothing is recorded and isRecording stays false.
        if (mediaProjection == null) {
            return false;
        }
        createMediaRecorder();
        return true;
    }

    /**
     * 关闭窗口
     */
    public static void closeWindons() {
        // Removes the overlay first, even when not recording. Then it releases both displays,
        // stops the projection and finally stops and releases the recorder.
        try {
            if (mContentView != null) {
                mWM.removeView(mContentView);
            }
            // When not recording, it returns right after removing the overlay.
            if (!isRecording) {
                return;
            }
            if (pVirtualDisplay != null) {
                pVirtualDisplay.release();
                pVirtualDisplay = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            if (mediaRecorder != null) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // stop() can throw, for instance when no data was captured yet; the catch swaps in
                // a fresh MediaRecorder so the release below still has an instance to act on.
                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                    mediaRecorder = null;
                    mediaRecorder = new MediaRecorder();
                }
                mediaRecorder.release();
                mediaRecorder = null;
                // isRecording is cleared only in this branch, that is, only when a recorder
                // existed.
                isRecording = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isClose is true for taps and screen-off and false from setFilename. The teardown steps run
     * on every call, but the record is built only on the first call with isClose true.
     */
    public void closeFloat(boolean isClose) {
        mContentView.setClickable(false);
        SeverConfig.windowsIsShow = false;
        FileUtil.setAppendFile("结束应用取证，进入回调方法closeFloat()", "loginfo:");
        try {
            screenActionReceiver.unRegisterScreenActionReceiver(this);
            // stopSelf only asks the system to stop the service; the rest of this method still
            // runs on this instance.
            this.stopSelf();
            closeWindons();
            SeverConfig.isYYQZRecoring = false;
            if (isClose) {
                // Example: a tap and then a screen-off raise backcount to 1 and 2; only the call
                // that sees 1 builds the record, and the second returns.
                backcount++;
                if (backcount != 1) {
                    return;
                }
                // Example of the duration below: startSysTime 1,000,000 and endSysTime 1,065,500
                // give (65,500 / 1000) = "65", because integer division drops the remainder.
                if (NetWorkUtils.isNetworkConnected(this)) {
                    endSysTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
                } else {
                    endSysTime = System.currentTimeMillis();
                }
                if (!bdcSign) {
                    // Screenshot paths go to FileUtil.readFile under a millisecond-named
                    // directory, and its result becomes zippath. With bdcSign on, or with no
                    // screenshots, zippath stays "".
                    if (list_path.size() > 0) {
                        dirpic = System.currentTimeMillis() + "";
                        zippath = FileUtil.readFile(list_path, dirpic);
                    }
                }
                String duration = String.valueOf((endSysTime - startSysTime) / 1000);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Always adds SeverTimeDifference, whatever the network state, unlike endSysTime
                // above.
                long endTimemillis = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
                String endTime = DateUtils.stampToDate(String.valueOf(endTimemillis));
                // Without a screenshot (or with bdcSign on) pictartime stays 0: there is no
                // screenshot time, and none is recorded below.
                String simple_pictartime = pictartime == 0 ? "" : sdf.format(new Date(pictartime));
                long current = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
                // Seconds from the first screenshot to now. For example, pictartime 10,000 and
                // current 75,000 give "65".
                String picduration = pictartime == 0 ? "0" : (current - pictartime) / 1000 + "";

                // Online, severTimemillis is the adjusted current time; offline it is 0. timetemp
                // is the current time only when online with type "E", and 0 otherwise.
                long severTimemillis = current;
                long timetemp = 0;
                if (NetWorkUtils.isNetworkConnected(this)) {
                    if ("E".equals(SeverConfig.severTimeType)) {
                        timetemp = current;
                    }
                } else {
                    severTimemillis = 0;
                }
                try {
                    if (pictartime != 0) {
                        String picEnderime = DateUtils.stampToDate(String.valueOf(pictartime));
                        System.out.println("times完成时截图时间：" + picEnderime);
                        // Saves a non-create TimeInfo for the first screenshot's time before the
                        // session end is saved.
                        NtpTimeUtils.saveTimeInfoToDB(gettimeinfo(pictartime, endTime, false));
                        String localpicEndTime = DateUtils.getlocalTime();
                        NtpInfoUtils.updateTimeInfoDB("endTime", picEnderime, severTimemillis, timetemp, localpicEndTime);
                    }

                    String startStamp0 = DateUtils.stampToDate(String.valueOf(startSysTime));
                    // Saves the session end as a non-create TimeInfo.
                    NtpTimeUtils.saveTimeInfoToDB(gettimeinfo(endTimemillis, endTime, false));

                    // Updates the DB entry under the "endTime" key with the formatted start time
                    // and the server and type-E times worked out above.
                    NtpInfoUtils.updateTimeInfoDB("endTime", startStamp0, severTimemillis, timetemp, DateUtils.getlocalTime());
                    EvidenceTimebean mEvidenceTimebean = new EvidenceTimebean();
                    mEvidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
                    mEvidenceTimebean.setStrforensicId(String.valueOf(forensicId));
                    // startTime and the two time sources come from loadSuccess; if no time result
                    // arrived they are null or "".
                    mEvidenceTimebean.setCreateTime(startTime);
                    mEvidenceTimebean.setPictartime(simple_pictartime);
                    mEvidenceTimebean.setEndTime(endTime);
                    mEvidenceTimebean.setStartTimeSource(startTimeSource);
                    mEvidenceTimebean.setEndTimeSource(endTimeSource);
                    mEvidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
                    mEvidenceTimebean.seteType("应用取证");
                    mEvidenceTimebean.setVideopath(currentVideoFilePath);
                    mEvidenceTimebean.setOtherpath(zippath);
                    mEvidenceTimebean.setLongitude(dblongitude);
                    mEvidenceTimebean.setLatitude(dblatitude);
                    mEvidenceTimebean.setDetailAddress(straddress);
                    mEvidenceTimebean.setDuration(duration);
                    mEvidenceTimebean.setFileListJson("");
                    mEvidenceTimebean.setPicduration(picduration);
                    mEvidenceTimebean.setFileCount(list_path.size() + "");
                    // The whole record is serialized with fastjson and also written to the log
                    // file.
                    String jsonStr = JSON.toJSONString(mEvidenceTimebean);
                    FileUtil.setAppendFile("结束应用取证，数据回传:" + jsonStr, "loginfo:");
                    // Sent through LocalBroadcastManager, so only receivers inside this app
                    // process get the JSON and the bdcSign flag.
                    Intent msgIntent = new Intent("com.boomstack.preparehigh.service");
                    msgIntent.putExtra("json", jsonStr);
                    msgIntent.putExtra("bdcSign", bdcSign);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(msgIntent);
                    // Brings the app's task back to the front after the record is sent.
                    setTopApp(this);
                } catch (Exception e) {
                    FileUtil.setAppendFile("结束应用取证异常:" + e.toString(), "loginfo:");
                    e.printStackTrace();
                }
            } else {
                // Reached on every close with isClose false; it only logs.
                FileUtil.setAppendFile("结束应用取证，关闭悬浮窗异常", "loginfo:");
            }
        } catch (Exception e) {
            FileUtil.setAppendFile("结束应用取证异常:" + e.toString(), "loginfo:");
            e.printStackTrace();
        }
    }

    /**
     * Counts elapsed seconds into timeCountine, with the first tick one second after scheduling.
     */
    private void videoTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timeCountine++;
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * The two icons that the finish image alternates between while the overlay is shown.
     */
    int[] images = {
            R.mipmap.screenshot_recording_normal,
            R.mipmap.screenshot_recording_gary,
    };
    /**
     * what-value that marks blink messages; the handler ignores any other value.
     */
    int SIGN = 17;
    int num = 0;
    private long timeCountine = 0;
    /**
     * Created with the instance; addimg schedules the blink task on it.
     */
    final Timer timers = new Timer();

    private void addimg() {
        // Built with the no-argument constructor on the thread running onCreate, so messages are
        // handled there. The timer thread posts to it instead of touching the view itself.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SIGN) {
                    // Cycles num through 0 and 1: it shows images[0] and sets num to 1, then shows
                    // images[1] and sets num to 2, which wraps to 0.
                    screenrecord.setImageResource(images[num++]);
                    if (num >= images.length) {
                        num = 0;
                    }
                }
            }
        };

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = SIGN;
                handler.sendMessage(message);
            }
        };

        // The first tick comes after one second, then one tick each second.
        timers.schedule(task, 1000, 1000);
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        // Keeps the fix for the evidence record and forwards it to SignFileTimeinfo, then stops
        // updates so only this first fix is used.
        dblongitude = longitude;
        dblatitude = latitude;
        straddress = address;
        signFileTimeinfo.setLocation(longitude, latitude, address);
        localtionUtils.stopLocation();
    }

    /**
     * start capture screen
     */
    private void startCapture() {
        // Each screenshot is named after the current millisecond and saved under
        // FILE_ABSOULT_path/filedown/.
        String imageName = System.currentTimeMillis() + ".jpg";
        String req_root_path = SeverConfig.FILE_ABSOULT_path + "/filedown/";
        // Returns null when the reader holds no frame yet; the user then sees a failure toast and
        // nothing is saved.
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            Toast.makeText(getApplicationContext(), "截图失败", Toast.LENGTH_SHORT).show();
            return;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows may carry padding. Example: width 720, pixelStride 4 and rowStride 2944 give 2944 -
        // 2880 = 64 bytes of padding, so the bitmap is made 720 + 16 = 736 px wide and then
        // cropped back to 720.
        int rowPadding = rowStride - pixelStride * width;

        // create bitmap
        Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);
        bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        // Closing the image frees its slot, since the reader holds only two images.
        image.close();
        // With bdcSign on, the bitmap is also saved through saveSignFile with its start-or-end
        // time, and the JPEG below is still written.
        if (bdcSign) {
            String signpath = FileUtil.saveSignFile(bmp);
            String startOrEndTime = MatterInfoUtil.getStartOrEndTime();
            signFileTimeinfo.setMatterJsonInfo(signpath, "视频截图", startOrEndTime);
        } else {
            // Only the first screenshot with bdcSign off stamps pictartime and saves a create-time
            // TimeInfo.
            if (pictarcount == 1) {
                pictarcount++;
                pictartime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
                String picstartTime = DateUtils.stampToDate(String.valueOf(pictartime));
                System.out.println("times开始时截图时间：" + picstartTime);
                NtpTimeUtils.saveTimeInfoToDB(gettimeinfo(pictartime, picstartTime, true));
            }
        }
        if (bmp != null) {
            try {
                File fileFolder = new File(req_root_path);
                if (!fileFolder.exists()) { //如果目录不存在，则创建一个目录
                    fileFolder.mkdirs();
                }
                File file = new File(req_root_path, imageName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // JPEG at quality 100. An IOException skips adding the path and the success toast,
                // so list_path lists only saved files.
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                list_path.add(req_root_path + imageName);
                Toast.makeText(getApplicationContext(), "截图成功", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //进入应用界面
    public static void setTopApp(Context context) {
        // If the app is not in the foreground, it scans up to 100 running tasks and moves the
        // first task whose top activity belongs to this package to the front. A SecurityException
        // is caught and printed.
        try {
            FileUtil.setAppendFile("将本应用置顶到最前端:", "loginfo:");
            if (!isRunningForeground(context)) {
                //获取ActivityManager
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                //获得当前运行的task
                List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo rti : taskList) {
                    //找到当前应用的task，并启动task的界面
                    if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                        activityManager.moveTaskToFront(rti.id, 0);
                        Log.e("task", "本应用切换到前台");
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    //判断程序是否在前台运行
    public static boolean isRunningForeground(Context context) {
        // Returns true only when a process with this app's process name has IMPORTANCE_FOREGROUND.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void gettimes() {
        // Asks NtpTimeUtils for the time with this service as listener; the flag is true while
        // recording, which onStartCommand has already set when startRecord succeeded.
        if (isRecording) {
            NtpTimeUtils.getNtpTime(true, this);
        } else {
            NtpTimeUtils.getNtpTime(false, this);
        }
    }

    /**
     * Builds a TimeInfo for the given timestamp with timeCode 0 and serverTime equal to now plus
     * SeverTimeLocal. Online with type "E", it uses a fixed national-time label, zero difference
     * and type "E". Online with any other type, it uses the configured source, the server
     * difference and type "C". Offline, it uses the device-time label, the last sync time, type
     * "A" and serverTime 0, and also logs the time.
     */
    private TimeInfo gettimeinfo(long currentTimemillis, String formatTime, boolean iscreateTime) {
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setFormatTime(formatTime);
        timeInfo.setCreateTime(iscreateTime);
        try {
            long localtime = System.currentTimeMillis() + SeverConfig.SeverTimeLocal;
            timeInfo.setTimeCode(0);
            if (NetWorkUtils.isNetworkConnected(this)) {
                if ("E".equals(SeverConfig.severTimeType)) {
                    timeInfo.setTimes(currentTimemillis);
                    timeInfo.setTimeSouce("国家授时中心");
                    timeInfo.setLastSyncTime(0);
                    timeInfo.setTimeDifference(0);
                    timeInfo.setTimeType("E");
                    timeInfo.setServerTime(localtime);
                } else {
                    long timemil = currentTimemillis;
                    timeInfo.setTimes(timemil);
                    timeInfo.setTimeSouce(SeverConfig.severTimeSerouce);
                    timeInfo.setLastSyncTime(timemil);
                    timeInfo.setTimeDifference(SeverConfig.SeverTimeDifference);
                    timeInfo.setTimeType("C");
                    timeInfo.setServerTime(localtime);
                }

            } else {
                timeInfo.setTimes(currentTimemillis);
                timeInfo.setTimeSouce("取证设备时间(断网)");
                timeInfo.setLastSyncTime(SeverConfig.lastSyncTime);
                timeInfo.setTimeDifference(SeverConfig.SeverTimeDifference);
                timeInfo.setTimeType("A");
                timeInfo.setServerTime(0);
                NtpInfoUtils.setTimeLoginfo(SeverConfig.severTimeType, formatTime, 1);
            }
            return timeInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return timeInfo;
        }
    }

    @Override
    public void loadSuccess(TimeInfo timeinfo) {
        // Codes 0 and 1 are handled the same way; any other code is ignored. isRecording at
        // callback time decides whether the result fills the start fields or the end fields.
        if (timeinfo.getTimeCode() == 0) {
            if (isRecording) {
                startTime = timeinfo.getFormatTime();
                startTimeSource = timeinfo.getTimeSouce();
            } else {
                endTime = timeinfo.getFormatTime();
                endTimeSource = timeinfo.getTimeSouce();
                // When not recording, the DB entry under "endTime" is updated with the stored
                // startTime and the result's server time and times.
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeinfo.getServerTime(), timeinfo.getTimes(), DateUtils.getlocalTime());

            }
        } else if (timeinfo.getTimeCode() == 1) {
            if (isRecording) {
                startTime = timeinfo.getFormatTime();
                startTimeSource = timeinfo.getTimeSouce();
            } else {
                endTime = timeinfo.getFormatTime();
                endTimeSource = timeinfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeinfo.getServerTime(), timeinfo.getTimes(), DateUtils.getlocalTime());

            }
        }
    }

    /**
     * Failures are ignored, so startTime and endTime keep their earlier values.
     */
    @Override
    public void loadFailure(String error) {

    }

    /**
     * The three-argument screen-action callback is ignored; only the two-argument form closes the
     * session.
     */
    @Override
    public void setFilename(String filename, String intentAction, String packagename) {

    }


    /**
     * Registered in onStartCommand for ACTION_SCREEN_OFF only; it ends the session with isClose
     * true, so locking the screen still produces a record.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with a null or empty action is dropped before the switch.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    // 锁屏
                    closeFloat(true);
                    break;
                default:
                    break;
            }
        }
    };

}
