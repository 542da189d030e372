/*
 * Records the screen into an MP4 file through a MediaProjection while a draggable overlay offers
 * an end button, a screenshot button and a message, then builds a time-stamped evidence record. A
 * caller binds, calls setNotificationEngine and createVirtualDisplay with the projection
 * permission result, then initFloatWindow, then startRecording. A tap on the end area runs
 * closeFloat, which stops recording, saves end times and calls finishMedia; finishMedia serializes
 * an EvidenceTimebean and posts it as a YyqzFinishEvent. Every timestamp is the local clock plus
 * offsets kept in static SeverConfig fields, which synchronizationTime refreshes. Screenshot taps
 * store the elapsed recording seconds counted by a Timer.
 */
package com.brinenor.aenterprise.ui.forensics.mediaprojection;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.eventbus.YyqzFinishEvent;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaEndCallback;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaRecorderCallback;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.utils.MediaProjecttionUtils;
import com.brinenor.aenterprise.ui.response.NtpTimeResponse;
import com.brinenor.aenterprise.ui.services.GetNtpTimeService;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own location listener and time listener; both callbacks write into fields that
 * finishMedia later copies into the evidence record.
 */
public class MediaProjectionService extends Service implements CallBackLocationInteraction, LoadDataListener<TimeInfo>  {
    /**
     * 通知id
     */
    private static final int ID_MEDIA_PROJECTION = 10086;

    /**
     * When this is null, showNotification returns without calling startForeground, so it must be
     * set before createVirtualDisplay for the service to become foreground.
     */
    private MediaProjectionNotificationEngine notificationEngine;

    /**
     * 录屏管理者
     */
    private MediaProjectionManager mediaProjectionManager;

    /**
     * Media Projection
     */
    private MediaProjection mediaProjection;

    /**
     * VirtualDisplay for MediaProjection to createVirtualDisplay
     */
    private VirtualDisplay virtualDisplayMediaRecorder;
    /**
     * Released together with imageReader in stopImageReader.
     */
    private VirtualDisplay virtualDisplayImageReader;

    /**
     * MediaRecorder to record video
     */
    private MediaRecorder mediaRecorder;

    /**
     * ImageReader to save screenshot
     */
    private ImageReader imageReader;

    /**
     * the width and height and dpi of phone
     */

    private DisplayMetrics displayMetrics;
    /**
     * Set by createVirtualDisplay; when false, startRecording and stopRecording report onFail.
     */
    private boolean isMediaRecorderEnable;
    /**
     * True from a successful MediaRecorder.start until stopRecording; loadSuccess also uses it to
     * decide whether an incoming time is a start time or an end time.
     */
    private boolean isMediaRecording;

    /**
     * Static, so it can be set before the service is bound; finishMedia calls it once and then
     * sets it to null, so each session must set it again.
     */
    public static MediaEndCallback mediaEndCallback;

    public static void setMediaStatus(MediaEndCallback mediaEndCallback) {
        MediaProjectionService.mediaEndCallback = mediaEndCallback;
    }

    /**
     * Held from initFloatWindow until destroy_2; null means no lock is held.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Output file of the current recording; handed to onSuccess in stopRecording and then cleared.
     */
    private File mediaFile;

    private MediaRecorderCallback mediaRecorderCallback;

    /**
     * Longitude, latitude and address stay at 0, 0 and "" if no location fix arrives before
     * finishMedia reads them.
     */
    public double dblongitude;
    private LocaltionUtils localtionUtils;
    public double dblatitude;
    public String straddress = "";
    /**
     * Keeps the two end-tap branches of the touch handler from calling closeFloat twice;
     * initFloatWindow resets it.
     */
    private boolean isStop = false;
    private String startTime,endTime;
    /**
     * Recording start and end; finishMedia turns their difference into whole seconds.
     */
    private long startTimelong,endTimelong;  //单位为毫秒
    /**
     * Empty until loadSuccess fills them; finishMedia copies them into the record as they are.
     */
    private String startTimeSource = "";
    private String endTimeSource = "";
    private Activity activity;
    /**
     * Paired with uptime to tell a tap (under 200 ms) from a drag.
     */
    long downtime = 0;
    private float mDownX;//按下点的相对坐标
    private float mDownY;
    private float mScreenX;//按下点的绝对坐标
    private float mScreenY;
    /**
     * Its x and y are moved by each drag delta in updateViewPosition and are offsets from the
     * top-left corner because of the gravity set in initFloatWindow.
     */
    private WindowManager.LayoutParams mWMParams;
    private float mLastX;//上一次的按下的坐标
    private float mLastY;
    /**
     * Static handle to the window manager that holds the overlay; closeFloat removes mContentView
     * through it.
     */
    private static WindowManager mWM;
    public static View mContentView;
    private ImageView screenrecord;
    /**
     * Measured sizes of the end and screenshot buttons, used by the touch handler to hit-test
     * taps.
     */
    private int iv_recordwidth,iv_recordHeight;
    private int screenrecordHeight,screenrecordwidth;
    private String currentVideoFilePath;
    /**
     * Reset to empty in initFloatWindow; closeFloat zips it through FileUtil.readFile only when it
     * is non-empty.
     */
    private List<String> list_pic_path;
    /**
     * Maps elapsed seconds to screenshot file names. The 4000 ms screenshot cooldown keeps keys
     * apart, because timeCountine grows by one each second.
     */
    private Map<String,String> picPointMap;
    private ImageView iv_record;   //截图按钮对象
    private TextView yyqz_show_msg,yyqz_show_msg_old; //取证提示语对象
    long uptime;
    /**
     * Counts closeFloat calls; only the first call gets past the check there.
     */
    private int backcount;
    private NtpTimeUtils ntpTimeUtils;

    /**
     * Width of the message text, added to the screenshot button width so a tap on the message also
     * counts as a screenshot tap.
     */
    private int yyqzShowMmsgWidth;

    @Override
    public void callBackLocation(double dblongitude, double dblatitude,String straddress) {
        this.dblongitude = dblongitude;
        this.dblatitude = dblatitude;
        this.straddress = straddress;
        // Stops updates after the first fix, so one location is kept per session.
        localtionUtils.stopLocation();
    }

    /**
     * Set on each screenshot in savePicTrackData; both stay 0 if no screenshot is taken.
     */
    private long endPictarTime; //结束截图时间
    private long startPictarTime; //开始截图时间
    /**
     * Set by initFloatWindow and written into the record as a string.
     */
    private int forensicId;

    /**
     * Time codes 0 and 1 take the same path: while recording, the result replaces the start time;
     * otherwise it becomes the end time, is written to the time database, and finishMedia runs.
     * Any other code is ignored.
     */
    @Override
    public void loadSuccess(TimeInfo timeInfo) {
        if(timeInfo.getTimeCode() == 0){
            if(isMediaRecording){
                startTimelong = timeInfo.getTimes();
                startTime = timeInfo.getFormatTime();
                startTimeSource = timeInfo.getTimeSouce();
            }else{
                endTimelong = timeInfo.getTimes();
                endTime = timeInfo.getFormatTime();
                endTimeSource = timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                System.out.println("finishMedia 调用时间戳结束方法...");
                FileUtil.setAppendFile("finishMedia 调用时间戳结束方法...", "loginfo:");
                finishMedia();
            }
        }else if(timeInfo.getTimeCode() == 1){
            if(isMediaRecording){
                startTimelong = timeInfo.getTimes();
                startTime = timeInfo.getFormatTime();
                startTimeSource = timeInfo.getTimeSouce();
            }else{
                endTimelong = timeInfo.getTimes();
                endTime = timeInfo.getFormatTime();
                endTimeSource = timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime", startTime, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                finishMedia();
            }
        }
    }

    /**
     * A failure records no end time, and finishMedia does not run from this path.
     */
    @Override
    public void loadFailure(String msg) {}

    /**
     * Called from closeFloat and from loadSuccess; it saves start and end time entries, fills an
     * EvidenceTimebean, serializes it with fastjson, notifies mediaEndCallback, posts a
     * YyqzFinishEvent and brings the app to the front.
     */
    private void finishMedia(){
        FileUtil.setAppendFile("finishMedia进入结束方法...", "loginfo:");
        System.out.println("finishMedia进入结束方法...");
        // With no screenshots startPictarTime is 0, so this formats the epoch in the device's time
        // zone and pictarTime comes out "0".
        Date date = new Date(startPictarTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pictarStartTime = format.format(date);  //截图开始时间组装
        // Integer division drops the fraction, e.g. 25_500 - 10_000 = 15_500 ms gives "15".
        String pictarTime = ((endPictarTime - startPictarTime) / 1000 ) + ""; //结束截图时间减开始截图时间

        // Offline both values stay 0; online the end time is stored as the server difference, and
        // also as the source time when the time type is "E".
        long endsourceTime = 0;
        long endSeverTimeDifference = 0;
        if(NetWorkUtils.isNetworkConnected(this)){
            if("E".equals(SeverConfig.severTimeType)){
                endsourceTime = endPictarTime;
            }
            endSeverTimeDifference = endPictarTime;
        }
        String stampStartTime = DateUtils.stampToDate(String.valueOf(startPictarTime));
        // Saves a non-create entry that pairs the first screenshot time with the recording's end
        // text.
        TimeInfo startTimeInfo = gettimeinfo(startPictarTime,endTime,false);
        NtpTimeUtils.saveTimeInfoToDB(startTimeInfo);
        NtpInfoUtils.updateTimeInfoDB("endTime", stampStartTime, endSeverTimeDifference, endsourceTime, DateUtils.getlocalTime());

        // Second entry, for the end of the recording itself.
        TimeInfo timeInfo = gettimeinfo(endTimelong,endTime, false);
        NtpTimeUtils.saveTimeInfoToDB(timeInfo);

        // Whole seconds, e.g. start 1_000_000 and end 1_065_400 give "65".
        String time = String.valueOf((endTimelong - startTimelong) / 1000);
        // A random UUID with hyphens removed, leaving 32 hex characters.
        String evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
        EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
        evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
        evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
        evidenceTimebean.setCreateTime(startTime);
        evidenceTimebean.setPictartime(pictarStartTime);
        evidenceTimebean.setEndTime(endTime);
        evidenceTimebean.setStartTimeSource(startTimeSource);
        evidenceTimebean.setEndTimeSource(endTimeSource);
        evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.seteType("应用取证");
        evidenceTimebean.setVideopath(currentVideoFilePath);
        evidenceTimebean.setOtherpath("");
        evidenceTimebean.setLongitude(dblongitude);
        evidenceTimebean.setLatitude(dblatitude);
        evidenceTimebean.setDetailAddress(straddress);
        evidenceTimebean.setDuration(time);
        evidenceTimebean.setFileListJson("");

        // The record stores a second count as text; pictarTime is already a String.
        evidenceTimebean.setPicduration(pictarTime+"");
        // The screenshot count and the point list both come from timePoint, which is empty until
        // a recording starts and createMediaRecorder renews it.
        evidenceTimebean.setFileCount(timePoint.size()+"");
        evidenceTimebean.setPicPoint(timePoint);
        evidenceTimebean.setPicPointMap(picPointMap);
        // The same JSON is written to the log file and posted in the event.
        String strjson = JSON.toJSONString(evidenceTimebean);
        FileUtil.setAppendFile("结束应用取证，数据回传:"+strjson, "loginfo:");

        FileUtil.setAppendFile("finishMedia结束回调方法...", "loginfo:");
        System.out.println("finishMedia结束回调方法...");
        // The callback is notified before the event is posted.
        if (mediaEndCallback != null) {
            mediaEndCallback.callMatterInfo();
        }
        EventBus.getDefault().post(new YyqzFinishEvent(strjson));

        // Cleared so a later session cannot reach the previous caller.
        mediaEndCallback = null;
        setTopApp(MediaProjectionService.this);
    }

    /**
     * Clients in the same process cast the IBinder from onServiceConnected to this class and call
     * getService to reach the service directly.
     */
    public class MediaProjectionBinder extends Binder {
        public MediaProjectionService getService() {
            return MediaProjectionService.this;
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; it then lives while any client
     * stays bound.
     */
    public static void bindService(Context context, ServiceConnection serviceConnection) {
        Intent service = new Intent(context, MediaProjectionService.class);
        context.bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned for each bind; each one refers to the same service instance.
        return new MediaProjectionBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts a background-priority HandlerThread; its reference is local to this method.
        HandlerThread serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default start behaviour; the service is driven through binding.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Tears down the reader, the recorder, the blink timer, the wake lock and the projection,
        // then removes the foreground notification.
        destroy_2();
        super.onDestroy();
    }


    /**
     * The null check makes repeat calls a no-op. The lock has no timeout and is held until
     * releaseWakeLock.
     */
    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getCanonicalName());
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {

        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Resets the per-session state, starts location and time sync, acquires the wake lock,
     * inflates the overlay, installs the touch handler, adds the overlay to the window manager and
     * starts the end-button blink. Adding a view of these window types needs the app's overlay
     * permission.
     */
    public void initFloatWindow(Activity activity, int forensicId) {
        this.forensicId = forensicId;
        ntpTimeUtils = new NtpTimeUtils(this);
        this.activity = activity;
        backcount = 0;
        isStop = false;
        list_pic_path = new ArrayList<>();
        localtionUtils = new LocaltionUtils(this);
        LocaltionUtils.setCallBackLocationInteraction(this);
        localtionUtils.startLocation();
        // The request is asynchronous; timestamps taken before it answers use whatever offsets
        // SeverConfig already holds.
        synchronizationTime();
        acquireWakeLock();   //获取唤醒锁

        // Clears any screenshot cooldown left over from an earlier session.
        isCapter = false;
        //获取WindowManager
        mWM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View win = layoutInflater.inflate(R.layout.float_record, null);
        mContentView = win;
        screenrecord = mContentView.findViewById(R.id.iv_finish);   //结束按钮
        iv_record = mContentView.findViewById(R.id.iv_record);  //开始截屏
        yyqz_show_msg = mContentView.findViewById(R.id.yyqz_show_msg);   //取证中提示语
        yyqz_show_msg_old = mContentView.findViewById(R.id.yyqz_show_msg_old);   //取证中提示语

        // Each layout listener reads a size once after the first layout and then removes itself;
        // the touch handler reads the sizes again on every event.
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

        yyqz_show_msg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                yyqz_show_msg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                yyqzShowMmsgWidth = yyqz_show_msg.getWidth();
            }
        });


        // Uses raw screen coordinates. A tap is movement under 20 px on each axis within 200 ms.
        // Example with the overlay left edge at 100, end button 60 wide, screenshot button 60 wide
        // and message 200 wide: x=130 hits the end button, x between 160 and 420 is a screenshot,
        // and x=450 ends the session.
        mContentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScreenX = event.getRawX();
                mScreenY = event.getRawY();
                screenrecordHeight = screenrecord.getHeight();
                screenrecordwidth = screenrecord.getWidth();

                iv_recordHeight = iv_record.getHeight();
                iv_recordwidth = iv_record.getWidth();

                yyqzShowMmsgWidth = yyqz_show_msg.getWidth();

                // Truncated to whole pixels for the hit test.
                int overWidth = (int) mScreenX;
                int overHeight = (int) mScreenY;
                int top[] = new int[2];

                // Overlay top-left on screen; both hit-test regions start at top[0] and top[1].
                mContentView.getLocationOnScreen(top);//获取图标的相对于整个Android手机屏幕左上角的top[0]、top[1]

                int w1 = top[0];
                int w2 = top[1];

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downtime = System.currentTimeMillis();
                        mDownX = mScreenX;
                        mDownY = mScreenY;
                        break;
                    // Moves the overlay by the delta since the previous event; mLastX and mLastY
                    // are saved at the end of every event, so the first move is measured from the
                    // down point.
                    case MotionEvent.ACTION_MOVE:
                        updateViewPosition(win);
                        break;
                    case MotionEvent.ACTION_UP:
                        updateViewPosition(win);
                        uptime = System.currentTimeMillis();
                        if (Math.abs(mScreenX - mDownX) < 20 && Math.abs(mScreenY - mDownY)< 20 && (uptime - downtime <200)) {
                            // A tap inside the end button's x range but outside its y range does
                            // nothing.
                            if((overWidth>w1)&&(overWidth<w1+screenrecordwidth)){
                                if((overHeight>w2)&&(overHeight<w2+screenrecordHeight)){
                                    if (!isStop) { //确保结束取证只执行一次
                                        isStop = true;
                                        System.out.println("MotionEvent.ACTION_UP结束取证 1111");
                                        closeFloat();
                                    }
                                }
                            }else if((overWidth>w1+screenrecordwidth)&&(overWidth<w1+screenrecordwidth+iv_recordwidth+yyqzShowMmsgWidth)){
                                // The screenshot area's height is that of the screenshot button
                                // only.
                                if((overHeight>w2)&&(overHeight<w2+iv_recordHeight)){
                                    // Taps within 4000 ms of a screenshot are ignored until the
                                    // delayed runnable clears isCapter.
                                    if(!isCapter){
                                        isCapter = true;
                                        // The no-argument Handler uses the current thread's
                                        // looper; touch events arrive on the main thread.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                isCapter = false;
                                            }
                                        }, 4000);
                                        screenShot();   //截取屏幕
                                    }
                                }
                            }else{
                                // Any other tap, even off both buttons, ends the session.
                                if (!isStop) { //确保结束取证只执行一次
                                    isStop = true;
                                    System.out.println("MotionEvent.ACTION_UP结束取证 2222");
                                    closeFloat();
                                }
                            }
                        }
                        break;
                }
                // Saved for the next event's drag delta.
                mLastX = mScreenX;
                mLastY = mScreenY;
                return false;
            }
        });

        //悬浮窗默认显示以左上角为起始坐标
        mWMParams = new WindowManager.LayoutParams();

        // TYPE_APPLICATION_OVERLAY is required from Android O; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWMParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWMParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWMParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦，并允许操作浮动窗口外的其他可见窗口
        mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y offsets from the screen's top-left corner.
        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Pushes the overlay down by a tenth of the screen height.
        mWMParams.verticalMargin = 0.1f;

        //将悬浮窗控件添加到WindowManager
        mWM.addView(win, mWMParams);
        // Starts the once-per-second icon switch on the end button.
        addimg();
    }

    /**
     * Runs only from onDestroy. Order: reader, recorder, blink timer, wake lock, projection, then
     * foreground removal. timers is cancelled only here, because a cancelled Timer accepts no new
     * tasks.
     */
    private void destroy_2() {
        stopImageReader();
        stopMediaRecorder();
        timers.cancel();

        releaseWakeLock(); //释放锁
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }

        if (mediaProjectionManager != null) {
            mediaProjectionManager = null;
        }

        stopForeground(true /* Remove notification */);
    }

    /**
     * Closes the reader before releasing its display; each step is null-checked, so repeat calls
     * do nothing.
     */
    private void stopImageReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        if (virtualDisplayImageReader != null) {
            virtualDisplayImageReader.release();
            virtualDisplayImageReader = null;
        }
    }

    /**
     * stopRecording runs first, so the recorder has stopped before its display surface is
     * released.
     */
    private void stopMediaRecorder() {
        stopRecording();

        if (virtualDisplayMediaRecorder != null) {
            virtualDisplayMediaRecorder.release();
            virtualDisplayMediaRecorder = null;
        }
    }

    private void showNotification() {
        if (notificationEngine == null) {
            return;
        }

        // Puts the service in the foreground with the engine's notification.
        startForeground(ID_MEDIA_PROJECTION, notificationEngine.getNotification());
    }


    /**
     * create MediaRecorder
     */
    private void createMediaRecorder() {
        // Needs displayMetrics and mediaProjection from createVirtualDisplay. It renews the
        // screenshot point list and map and starts the seconds counter before preparing, so each
        // recording starts from zero points.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int dpi = displayMetrics.densityDpi;

        // Hides the older message text three seconds after recording starts.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                yyqz_show_msg_old.setVisibility(View.GONE);
            }
        }, 3000);

        // Creates the output folder, including any missing parents.
        File dirFile = new File(SeverConfig.FILE_DOWNLOAD);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        picPointMap = new HashMap<>();
        timePoint = new ArrayList<>();
        videoTimer();

        // Preference "yyqzAudio" defaults to "1"; only "1" adds microphone audio. The sources are
        // set before the output format and the encoders after it, which is the order MediaRecorder
        // requires.
        String yyqzAudio = (String) SharedPreferencesUtils.getParam(MediaProjectionService.this,"yyqzAudio","1");
        mediaFile = new File(dirFile,MediaProjecttionUtils.getDateName("YYQZ")+".mp4");
        currentVideoFilePath = mediaFile.getAbsolutePath();

        mediaRecorder = new MediaRecorder();
        if("1".equals(yyqzAudio)){
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(mediaFile.getAbsolutePath());
        mediaRecorder.setVideoEncoder(2);
        if("1".equals(yyqzAudio)){
            mediaRecorder.setAudioEncoder(3);
        }
        mediaRecorder.setVideoSize(width, height);
        // Fixed 15 frames per second.
        mediaRecorder.setVideoFrameRate(15);
        // Five bits per pixel per second, e.g. 1080 x 2340 gives 12,636,000 bit/s.
        mediaRecorder.setVideoEncodingBitRate(5 * width * height);
        // Errors only reach the callback as onFail; the recorder is not stopped here.
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                if (mediaRecorderCallback != null) {
                    mediaRecorderCallback.onFail();
                }
            }
        });
        // If prepare fails, the recorder and the timer are released and mediaRecorder is left
        // null, so startRecording reports the failure instead of starting it.
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            recordTimer.cancel();
            return;
        }

        // The first recording creates the mirroring display; later recordings on the same
        // projection only swap in the new recorder surface.
        if (virtualDisplayMediaRecorder == null) {
            virtualDisplayMediaRecorder = mediaProjection.createVirtualDisplay("MediaRecorder", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        } else {
            virtualDisplayMediaRecorder.setSurface(mediaRecorder.getSurface());
        }
    }

    /**
     *视频计时器
     */
    private void videoTimer() {
        // Counts whole seconds of recording on the Timer thread. The first tick comes after 1000
        // ms, so a screenshot 3.5 s in is stored as "3".
        TimerTask task = new TimerTask() {
            public void run() {
                    timeCountine++;
            }
        };
        // Reset to 0 before scheduling so each recording counts from zero.
        timeCountine = 0;
        recordTimer = new Timer();
        recordTimer.schedule(task, 1000, 1000);
    }

    /**
     *设置通知栏引擎
     * @param notificationEngine 通知栏引擎
     */
    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        // Must be called before createVirtualDisplay for the service to become foreground.
        this.notificationEngine = notificationEngine;
    }

    /**
     * create virtual display
     * @param resultCode Activity.onActivityResult
     * @param data Activity.onActivityResult
     * @param displayMetrics screen size info
     * @param isMediaRecorderEnable MediaRecorder enable flag
     */
    public void createVirtualDisplay(int resultCode, Intent data, DisplayMetrics displayMetrics,boolean  isMediaRecorderEnable) {
        // Metrics and the enable flag are stored even when data is null and the service stops.
        this.displayMetrics = displayMetrics;
        this.isMediaRecorderEnable = isMediaRecorderEnable;

        if (data == null) {
            stopSelf();
            return;
        }

        // The service is made foreground before the projection is requested.
        showNotification();

        mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager == null) {
            stopSelf();
            return;
        }
        // Each call replaces mediaProjection; the returned projection is used by
        // createMediaRecorder.
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            stopSelf();
        }
    }


    /**
     * Written by the Timer thread and read on the main thread in savePicTrackData.
     */
    private int timeCountine = 0; //视频已经录制的时间
    private Timer recordTimer; //counts timeCountine while a recording runs
    /**
     * Elapsed-second marks, one per screenshot; finishMedia takes the screenshot count from its
     * size.
     */
    private List<String> timePoint = new ArrayList<>();  //截图时间点
    private boolean isCapter = false; //true 截屏冷却中，暂不可截屏
    /**
     * Posts message 1 to the main-looper handler, so the toast and the saving run on the main
     * thread.
     */
    private void screenShot(){
        Message msgs = new Message();
        msgs.what = 1;
        handler.sendMessage(msgs);
    }
   
    private Handler handler =  new Handler(Looper.getMainLooper()){  
        public void handleMessage(Message msg){  
            super.handleMessage(msg);  
            if(msg.what == 1){
                // The number shown is one more than the points already saved, because the new
                // point is added afterwards; with two saved it shows 3.
                String msgTxt = "截图成功，第(" + (timePoint.size()+1) + ")张";
                System.out.println(msgTxt);
                // Uses the activity passed to initFloatWindow as the toast context.
                Toast.makeText(activity, msgTxt, Toast.LENGTH_SHORT).show();
                savePicTrackData();
            }
        }  
    };

    /**
     * Adds an elapsed-second point and a file name for it. On the first screenshot it fixes the
     * screenshot start time and saves a create entry; every screenshot moves endPictarTime and
     * saves an entry. Exceptions are printed and swallowed.
     */
    private void savePicTrackData(){
        try{
            String PointTime = String.valueOf(timeCountine);
            timePoint.add(PointTime);

            // The file name uses the SeverTimeLocal offset, while the recorded times below use
            // SeverTimeDifference.
            String fileName = "YYQZPZ_"+ DateUtils.stampYyqzPicToDate(String.valueOf(System.currentTimeMillis()+SeverConfig.SeverTimeLocal))+".jpg";
            picPointMap.put(PointTime,fileName);

            String stampStartTime = "";
            long ntpTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
            long endSeverTimeDifference = ntpTime;
            // Only the first screenshot of a recording sets the start time.
            if(timePoint.size() == 1){
                startPictarTime= endSeverTimeDifference;
                startPictarTime= System.currentTimeMillis() + SeverConfig.SeverTimeDifference;

                stampStartTime = DateUtils.stampToDate(String.valueOf(startPictarTime));
                TimeInfo timeInfo = gettimeinfo(startPictarTime, stampStartTime,true);
                NtpTimeUtils.saveTimeInfoToDBForTestCreate(timeInfo);
            }
            endPictarTime= endSeverTimeDifference;

            // Offline both values stay 0; online they follow the same rule as in finishMedia.
            long endsourceTime = 0;
            endSeverTimeDifference = 0;
            if(NetWorkUtils.isNetworkConnected(this)){
                if("E".equals(SeverConfig.severTimeType)){
                    endsourceTime = endPictarTime;
                }
                endSeverTimeDifference = endPictarTime;
            }
            String stampDateTime = DateUtils.stampToDate(String.valueOf(endPictarTime));
            TimeInfo timeInfo = gettimeinfo(startPictarTime, stampDateTime,false);
            NtpTimeUtils.saveTimeInfoToDB(timeInfo);
            // stampStartTime stays empty for every screenshot after the first.
            NtpInfoUtils.updateTimeInfoDB("endTime", stampStartTime, endSeverTimeDifference, endsourceTime, DateUtils.getlocalTime());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开始录屏并记录开始时间
     */
    public void startRecording(MediaRecorderCallback mediaRecorderCallback) {
        // The callback is stored before the checks so stopRecording can report through it. onFail
        // is reported when recording is disabled, already running, or the recorder failed to
        // prepare.
        this.mediaRecorderCallback = mediaRecorderCallback;
        if (!isMediaRecorderEnable) {
            if (mediaRecorderCallback != null) {
                mediaRecorderCallback.onFail();
            }
            return;
        }
        if (isMediaRecording) {
            if (mediaRecorderCallback != null) {
                mediaRecorderCallback.onFail();
            }
            return;
        }

        createMediaRecorder();
        if (mediaRecorder == null) {
            if (mediaRecorderCallback != null) {
                mediaRecorderCallback.onFail();
            }
            return;
        }
        // isMediaRecording is set only after start returns.
        mediaRecorder.start();
        isMediaRecording = true;

        // The time type is fixed once per recording. If recording starts offline ("A") and the
        // network is back when gettimeinfo runs, it takes the online non-"E" branch and labels the
        // entry "C".
        if(NetWorkUtils.isNetworkConnected(this)){
            SeverConfig.severTimeType = "E";
        }else{
            SeverConfig.severTimeType = "A";
        }
        // Local clock plus the synced offset, e.g. local 50_000 with offset -2_000 gives 48_000.
        long ntpTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        startTimelong = ntpTime;
        startTime = DateUtils.stampToDate(String.valueOf(startTimelong));

        TimeInfo startTimeInfo = gettimeinfo(startTimelong,startTime,true);
        NtpTimeUtils.saveTimeInfoToDBForTestCreate(startTimeInfo);
    }

    /**
     * Reports onFail without stopping anything when no recorder exists or nothing is being
     * recorded.
     */
    public void stopRecording() {
        if (!isMediaRecorderEnable) {
            if (mediaRecorderCallback != null) {
                mediaRecorderCallback.onFail();
            }
        }
        if (mediaRecorder == null) {
            if (mediaRecorderCallback != null) {
                mediaRecorderCallback.onFail();
            }
            return;
        }
        if (!isMediaRecording) {
            if (mediaRecorderCallback != null) {
                mediaRecorderCallback.onFail();
            }
            return;
        }

        // stop, reset and release must run in this order. stop throws if no data was recorded;
        // the recorder is still reset and released.
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Cancelling the counter freezes timeCountine at the recorded length.
        recordTimer.cancel();
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;

        // The finished file is handed over before the field is cleared.
        if (mediaRecorderCallback != null) {
            mediaRecorderCallback.onSuccess(mediaFile);
        }

        // Clearing these lets a later startRecording proceed and stops the old callback from being
        // reused.
        mediaFile = null;
        isMediaRecording = false;
        mediaRecorderCallback = null;
    }

    /**
     * Holds the result of FileUtil.readFile from closeFloat; stays empty when there are no picture
     * paths.
     */
    private String zippath = "";


    /** 录制中结束按钮的两张状态图片 **/
    int[] images = {R.mipmap.screenshot_recording_normal,R.mipmap.screenshot_recording_gary};
    /** 用于动画改变msg的值 **/
    int SIGN = 17;
    /**启动时图片ID index **/
    int num = 0;

    /**
     * Drives the end-button blink; final and shared by the service instance, cancelled in
     * destroy_2.
     */
    final Timer timers = new Timer();

    private void addimg() {
        // Created on the calling thread's looper, the main thread via initFloatWindow. Every 1000
        // ms the timer thread sends a message with code SIGN, and the handler shows images[num],
        // cycling num 0, 1, 0.
        @SuppressWarnings("HandlerLeak")
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SIGN) {
                    // num is used and then advanced; reaching images.length wraps it back to 0.
                    screenrecord.setImageResource(images[num++]);
                    if (num >= images.length) {
                        num = 0;
                    }
                }
            }
        };
        //Timer  定时器，每过1000毫秒执行一次其中的run方法
        timers.schedule(new TimerTask() {
            // Runs on the Timer thread, so it only sends a message; the image change happens on
            // the handler's thread.
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SIGN;
                handler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    private void updateViewPosition(View view) {
        //更新浮动窗口位置参数
        mWMParams.x = Math.round(mWMParams.x + mScreenX - mLastX);  //相对于屏幕左上角的x坐标值
        // Rounded delta, e.g. x=50 with last 200 and now 230 gives x=80.
        mWMParams.y = Math.round(mWMParams.y + mScreenY - mLastY);//相对于屏幕左上角的y坐标值
        mWM.updateViewLayout(view, mWMParams); //刷新显示
    }


    /**
     * Clears the global overlay and recording flags on every call, but only the first call removes
     * the overlay, stops recording and the service, computes the end time, saves it and calls
     * finishMedia.
     */
    private void closeFloat(){
        // Disables clicks on the overlay before it is removed.
        mContentView.setClickable(false);
        SeverConfig.windowsIsShow = false;
        SeverConfig.isYYQZRecoring = false;
        //这里屏蔽多次回调接口
        backcount++;
        // backcount grows before the check, so every call after the first returns here.
        if (backcount != 1) {
            return ;
        }
        if (mContentView!= null) {
            mWM.removeView(mContentView);
        }
        // Recording is stopped before the service is stopped.
        MediaProjecttionUtils.doMediaRecorderStop();

        MediaProjecttionUtils.doServiceStop(this.activity);

        if(list_pic_path.size() > 0) {
            String zipPath = System.currentTimeMillis()+"";
            zippath = FileUtil.readFile(list_pic_path, zipPath);
        }
        // End time uses the same offset rule as startRecording.
        endTimelong = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        long endsourceTime = 0;
        long endSeverTimeDifference = 0;
        // Offline both values stay 0; online the end time is the server difference, and also the
        // source time when the time type is "E".
        if(NetWorkUtils.isNetworkConnected(this)){
            if("E".equals(SeverConfig.severTimeType)){
                endsourceTime = endTimelong;
            }
            endSeverTimeDifference = endTimelong;
        }
        endTime = DateUtils.stampToDate(String.valueOf(endTimelong));

        // The end entry carries the recording start millis together with the end text.
        TimeInfo endTimeInfo = gettimeinfo(startTimelong,endTime, false);
        NtpTimeUtils.saveTimeInfoToDB(endTimeInfo);

        /** 更新end记录数据*/
        NtpInfoUtils.updateTimeInfoDB("endTime",startTime,endSeverTimeDifference,endsourceTime, DateUtils.getlocalTime());

        FileUtil.setAppendFile("finishMedia点击finishMedia结束方法...", "loginfo:");
        System.out.println("finishMedia点击finishMedia结束方法...");
        // finishMedia reads endTimelong and endTime as set just above.
        finishMedia();
    }

    /**
     * Builds a TimeInfo whose code is always 0. Online with time type "E" it gives type "E" and
     * zero difference; online with any other type it gives type "C" and the synced difference;
     * offline it gives type "A", server time 0, and also writes a log entry.
     */
    private TimeInfo gettimeinfo(long lTime, String formatTime,boolean ismrecord) {
        TimeInfo info = new TimeInfo();
        info.setFormatTime(formatTime);
        // True marks start entries (recording start and first screenshot) and false marks the
        // others.
        info.setCreateTime(ismrecord);
        try {
            /** 获取服务器时间 */
            long serverTime = System.currentTimeMillis() + SeverConfig.SeverTimeLocal;

            // Set before the branches, so the code is 0 even if an exception skips them.
            info.setTimeCode(0);
            if(NetWorkUtils.isNetworkConnected(this)){
                if("E".equals(SeverConfig.severTimeType)){
                    info.setTimes(lTime);
                    info.setTimeSouce("国家授时中心");
                    info.setLastSyncTime(0);
                    info.setTimeDifference(0);
                    info.setTimeType("E");
                    info.setServerTime(serverTime);
                }else{
                    info.setTimes(lTime);
                    info.setTimeSouce(SeverConfig.severTimeSerouce);
                    info.setLastSyncTime(lTime);
                    info.setTimeDifference(SeverConfig.SeverTimeDifference);
                    info.setTimeType("C");
                    info.setServerTime(serverTime);
                }
            }else{
                info.setTimes(lTime);
                info.setTimeSouce("取证设备时间(断网)");
                info.setLastSyncTime(SeverConfig.lastSyncTime);
                info.setTimeDifference(SeverConfig.SeverTimeDifference);
                info.setTimeType("A");
                info.setServerTime(0);
                NtpInfoUtils.setTimeLoginfo(SeverConfig.severTimeType,formatTime,1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /** APP切换到前台*/
    public static void setTopApp(Context context) {
        // Does nothing while the app is in the foreground. Since Android 5.0 getRunningTasks lists
        // only the caller's own tasks, which is enough to find this app's task. A
        // SecurityException is printed and swallowed.
        try{
            FileUtil.setAppendFile("将本应用置顶到最前端:", "loginfo:");
            if (!isRunningForeground(context)) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(100);

                for (ActivityManager.RunningTaskInfo runningTaskInfo : appList) {

                    // Moves the first task whose top activity is from this package and then stops.
                    if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                        Log.e("task", "本应用切换到前台");
                        break;
                    }
                }
            }
        }catch (SecurityException e){
            e.printStackTrace();
        }
    }

    /** 判断app是否在前台*/
    public static boolean isRunningForeground(Context context) {
        // True only when a foreground-importance process has this app's main process name.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 时间同步*/
    private void synchronizationTime() {
        // Runs asynchronously. On success both offsets are taken against one local reading, e.g.
        // local 1_000_000 and source 1_003_000 give SeverTimeDifference 3_000. Any failure sets
        // only SeverTimeDifference to 0, so SeverTimeLocal and lastSyncTime keep their previous
        // values.
        Retrofit retrofit = OkHttpUtils.getNtpTimeInstance();
        final GetNtpTimeService getNtpTimeService = retrofit.create(GetNtpTimeService.class);
        final Call<NtpTimeResponse> call = getNtpTimeService.getntp();
        call.enqueue(new Callback<NtpTimeResponse>() {
            @Override
            public void onResponse(Call<NtpTimeResponse> call, Response<NtpTimeResponse> response) {
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        long currLocalTime = System.currentTimeMillis();
                        long sourceTime = response.body().getData().getTime();
                        long serverTime = response.body().getData().getServerTime();
                        SeverConfig.lastSyncTime = sourceTime;
                        SeverConfig.SeverTimeDifference = sourceTime - currLocalTime;
                        // Kept apart from SeverTimeDifference; it feeds the server time in
                        // gettimeinfo and the screenshot file names.
                        SeverConfig.SeverTimeLocal = serverTime - currLocalTime;
                    } else {
                        SeverConfig.SeverTimeDifference = 0;
                    }
                } else {
                    SeverConfig.SeverTimeDifference = 0;
                }
            }

            @Override
            public void onFailure(Call<NtpTimeResponse> call, Throwable t) {
                SeverConfig.SeverTimeDifference = 0;
            }
        });
    }
}
