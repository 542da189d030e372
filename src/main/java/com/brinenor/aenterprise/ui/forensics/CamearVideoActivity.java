/*
 * Records evidence video on Android. It walks a chain of permission requests, then builds the
 * camera screen, fetches a network time before starting and again before stopping a recording, and
 * returns the finished recording's metadata to the caller as JSON through setResult. The camera
 * surface view does the actual recording and calls back into this activity through
 * setCallBackFilename, faces, facePath and the static setMaxZoom, while location arrives through
 * callBackLocation and is copied into every saved evidence record. A once-per-second ticker drives
 * the elapsed-time display and stops recording on size or storage limits. When the "BDCDJ" extra
 * is set, each captured face image is checked against every related person in turn, and the
 * results are shown in a grid and stored under the package UUID when recording ends.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.bdc.GridVerifyPersonAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BdcVerifyFaceBean;
import com.brinenor.aenterprise.bean.BdcVerifyInfoDB;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.ReleateInfo;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.FacesListener;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.OrientationListener;
import com.brinenor.aenterprise.listener.setCallStatus;
import com.brinenor.aenterprise.ui.model.SaveForinceModel;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.VerifyPersonFaceService;
import com.brinenor.aenterprise.util.CheckPermissionsUtil;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.util.sign.SignFileTimeinfo;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.view.CameraVideoSurfaceView;
import com.brinenor.aenterprise.view.FullyGridLayoutManager;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.Topupwindow;
import com.brinenor.aenterprise.view.face.DrawFacesView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each implemented interface is a callback the activity registers itself for: recording status
 * (setCallStatus), location fixes and errors, dialog confirmation, network-time loading, and face
 * detection. None of them is wired up before the permission chain reaches loadlayout.
 */
public class CamearVideoActivity extends Activity implements setCallStatus, CallBackLocationInteraction, LocaltionUtils.OnLocalError, UIUtils.CallYesOnclickListener, LoadDataListener<TimeInfo>, FacesListener {
    /**
     * Millisecond timestamps on the corrected clock (local time plus timeDifference); callback
     * turns endtime minus starttime into the duration in seconds.
     */
    private long starttime, endtime;
    //字符串型开始时间
    private String starttimestring;
    /**
     * Formatted end time taken from TimeInfo in loadSuccess when a stop is requested; the start
     * counterpart is starttimestring.
     */
    private String endtimestring;
    private CameraVideoSurfaceView videoSurfaceView;
    private ImageView capture;
    private ImageView imagevideo;
    private ImageView video_jian;
    private ImageView video_add;
    private ImageView cameraSwitch;
    private ImageView back;
    private TextView chronometer;
    /**
     * Target file path built in loadlayout; the ticker reads its length every second to enforce
     * the size limit.
     */
    private String videopath;
    //图片父文件夹
    private String dirpic;
    /**
     * Set together with partictime, base64Json and fileCount by setCallBackFilename; partictime
     * must hold a millisecond count because callback parses it with Long.parseLong.
     */
    private String zippath;
    //图片绘制时长
    private String picduration;
    private String partictime;
    private String base64Json = "";

    /**
     * Static so that the static setMaxZoom can reach it; its progress runs from 0 to 100 * maxZoom
     * and is forwarded to the surface view as the zoom value.
     */
    private static SeekBar seekBar;
    /**
     * Only meaningful in BDCDJ mode: endVideo sets "1" when every listed person has been verified
     * and "0" otherwise, and callback copies it into the result.
     */
    private String videoStatus = "0";
    /**
     * True from begin until endVideo; gettimes and loadSuccess use it to decide whether a fetched
     * time starts or stops recording.
     */
    private boolean isrecording;
    private double dblongitude, dblatitude;
    private String eType;
    private String evidencePackageUUID;
    private LocaltionUtils localtionUtils;
    private TextView tv_will_text;
    private LinearLayout lin_witness_msg;
    private String straddress = "";
    private String startTimeSource = "";
    private String endTimeSource = "";
    private String fileCount;
    private int uid;
    //真实时间 =本地时间+差值
    private long timeDifference;
    /**
     * Read from the "ishome" extra; deleteForince uses it to choose between deleting the whole
     * forensic record and deleting only this recording's pending screenshots.
     */
    private boolean isHome;
    /**
     * Only the first screenshot of a session creates a "录像截屏" record; later screenshots land in
     * the same folder without a new record.
     */
    private boolean firstClickPic = true;
    /**
     * Set when recording is ended deliberately (normal stop or the one-hour dialog); saveVIDEODB
     * then clears the records collected in timebeanList.
     */
    private boolean closeEnd = false;
    /**
     * Set just before opening the system settings page, so that onResume knows to restart the
     * permission chain when the user comes back.
     */
    private boolean openedPermissionSettings;
    //最大缩放倍数
    public static int maxZoom;

    private NtpTimeUtils ntpTimeUtils;
    private boolean iswill = false;
    /**
     * The ticker lives from begin until endClose removes it; both fields stay null until the first
     * recording starts, which is why onResume and endClose check them.
     */
    private Handler stepTimeHandler;
    private Runnable mTicker;
    private SignFileTimeinfo signFileTimeinfo;
    /**
     * Cleared on each screenshot and restored 2500 ms later by postDelayedDo, so taps in between
     * only show a "too frequent" toast.
     */
    private boolean capturePicAble = true;
    /**
     * Set when the user confirms leaving during a recording; setCallBackFilename then skips saving
     * so the abandoned video is not returned.
     */
    private boolean clickfinishIsRecoriding = false;
    private LoadProgressDialog loadProgressDialog;
    private SaveForinceModel saveForinceModel;
    private int forensicId;
    private int verifyId;
    /**
     * Set as soon as the user tries to leave; delaySave checks it to suppress its error toast, and
     * the "no" button of the leave dialog clears it again.
     */
    private boolean isbackFinish = false;
    private PowerManager.WakeLock mWakeLock;
    private SensorManager mSensorManager;
    private OrientationListener mOrientationListener;

    /**
     * From the "BDCDJ" extra; enables the face-verification grid, the audio prompt and the
     * verification status written by endVideo.
     */
    boolean bdcdj = false;
    /**
     * X of the touch-down and of the latest move event; showformtop compares them to detect a left
     * swipe.
     */
    private float pointX, pointUpx;

    private DrawFacesView faceView;

    private String bdcVerifyFacePath;
    private LinearLayout lin_bdcdj_msg;
    private TextView tv_bdcdj_text;
    private RelativeLayout lin_audio_msg;
    private Button btn_audio;
    private TextView time_play;
    private RecyclerView mRecyclerView;
    private GridVerifyPersonAdapter adapter;
    /**
     * Index into releateInfoList of the person currently being verified; verify advances it and
     * wraps it back to 0 after the last person.
     */
    private int buyerCount;
    private TextView tv_verify_msg;

    private List<ReleateInfo> releateInfoList;
    private List<BdcVerifyFaceBean> bdcVerifyFaceBeanList;
    /**
     * Read from shared preferences (default false); passed to startRecord and used in callback to
     * choose the result code.
     */
    private boolean bdcSign;



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /*
     * 加载布局和初始化资源
     */
    private void loadlayout() {

        // Full screen plus keep-screen-on for the whole recording screen; the wake lock in
        // onResume covers the CPU separately.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //保持屏幕常亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video);
        tv_will_text = (TextView) findViewById(R.id.tv_will_text);
        chronometer = (TextView) findViewById(R.id.chronometer);
        videoSurfaceView = (CameraVideoSurfaceView) findViewById(R.id.cameraSurfaceView);
        capture = (ImageView) findViewById(R.id.capture);
        imagevideo = (ImageView) findViewById(R.id.imagevideo);
        video_jian = (ImageView) findViewById(R.id.video_jian);
        video_add = (ImageView) findViewById(R.id.video_add);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        lin_witness_msg = (LinearLayout) findViewById(R.id.lin_witness_msg);
        back = (ImageView) findViewById(R.id.back);
        cameraSwitch = (ImageView) findViewById(R.id.cameraSwitch);
        faceView = (DrawFacesView) findViewById(R.id.faceView);

        lin_bdcdj_msg = findViewById(R.id.lin_bdcdj_msg);
        tv_bdcdj_text = findViewById(R.id.tv_bdcdj_text);

        lin_audio_msg = findViewById(R.id.lin_audio_msg);
        btn_audio = findViewById(R.id.btn_audio);
        time_play = findViewById(R.id.time_play);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_verify_msg = findViewById(R.id.tv_verify_msg);

        // All three flags must be read before the branches below, which pick the camera mode,
        // prompts and the touch behaviour from them.
        iswill = getIntent().getBooleanExtra("iswill", false);
        isHome = getIntent().getBooleanExtra("ishome", false);
        bdcdj = getIntent().getBooleanExtra("BDCDJ", false);
        bdcSign = (boolean) SharedPreferencesUtils.getParam(CamearVideoActivity.this, "bdcSign", false);

        releateInfoList = new ArrayList<>();
        bdcVerifyFaceBeanList = new ArrayList<>();
        FileUtil.setAppendFile("进入视频录制界面:", "videoInfo:");

        // In BDCDJ mode the intent must carry a non-null "realeList", since forEach runs on it
        // directly. Each person gets a bean with count 0 and status 1; endVideo treats any status
        // other than 0 as not yet verified.
        if (bdcdj) {
            releateInfoList = (List<ReleateInfo>) getIntent().getSerializableExtra("realeList");
            lin_bdcdj_msg.setVisibility(View.VISIBLE);
            buyerCount = 0;

            releateInfoList.forEach(releateInfo -> {
                String personName = releateInfo.getName();
                BdcVerifyFaceBean bdcVerifyFaceBean = new BdcVerifyFaceBean();
                bdcVerifyFaceBean.setPersonName(personName);
                bdcVerifyFaceBean.setPerCount(0);
                bdcVerifyFaceBean.setPersonStatus(1);
                bdcVerifyFaceBean.setPersonInfoId(releateInfo.getPersonInfoId());
                bdcVerifyFaceBeanList.add(bdcVerifyFaceBean);
            });

            //网格布局
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(CamearVideoActivity.this, 3, GridLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            adapter = new GridVerifyPersonAdapter(CamearVideoActivity.this);
            adapter.setList(bdcVerifyFaceBeanList);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The media player exists only in this mode; playAudio relies on it having been
            // prepared here.
            initAudio();
        }
        // getExtras() must be non-null here, so the launching intent has to carry at least one
        // extra.
        eType = getIntent().getExtras().getString("eType");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        verifyId = getIntent().getIntExtra("verifyId", 0);
        // Name is "LX" plus the formatted current time plus ".mp4"; the download directory is
        // created first if it is missing, so the recorder can open the file.
        String fileName = "LX" + DateUtils.stampCameraToDate(String.valueOf(System.currentTimeMillis())) + ".mp4";
        File fileVideoPath = new File(SeverConfig.FILE_DOWNLOAD);
        if (!fileVideoPath.exists()) {
            fileVideoPath.mkdirs();
        }
        videopath = SeverConfig.FILE_DOWNLOAD + fileName;
        FileUtil.setAppendFile("创建视频文件路径:" + videopath, "videoInfo:");
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        ntpTimeUtils = new NtpTimeUtils(this);
        videoSurfaceView.setFaceListener(this);
        dirpic = FileUtil.getDirPath();
        videoSurfaceView.setpicdir(dirpic, this);
        // A 32-character hex id without dashes that ties together this session's records,
        // screenshots, signed time info and verification row.
        evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
        timeDifference = SeverConfig.SeverTimeDifference;
        // The stored uid is parsed as an int; a missing value falls back to "0", while a
        // non-numeric one makes parseInt throw.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "0").toString());

        // Screenshots are labelled "视频截图", the same evname that deleteForince uses to find this
        // recording's pending screenshots.
        signFileTimeinfo = new SignFileTimeinfo(this, forensicId, uid, "视频截图", evidencePackageUUID);

        boolean sdCardAvailSize = FileUtil.getSDCardAvailSize();
        // A true result here is treated as low storage: a stricter check picks between the
        // "full" and "almost full" dialogs, and sizeOneG then stops the ticker repeating the
        // warning. The camera opens below either way.
        if (sdCardAvailSize) {
            sizeOneG = true;
            boolean sdCardAvailSize500 = FileUtil.getSDCardAvailSize500();
            if (sdCardAvailSize500) {
                UIUtils.showSDCardAvailSizDialog(CamearVideoActivity.this, "系统检测到您的手机存储空间已经爆了，请卸载或删除部分文件。");
            } else {
                UIUtils.showLocalErrorDialog(CamearVideoActivity.this, "系统检测到您的手机存储空间快爆了，请卸载或删除部分文件。", CamearVideoActivity.this);
            }
        }
        // Witness mode requires a serializable "roleInfo" extra; witness type "2" or "3" selects
        // the allograph text, and any other type selects the standard witness text, both filled
        // with today's date in yyyy年MM月dd日 form.
        if ("见证录音录像".equals(eType)) {
            videoSurfaceView.openCamera(false);
            String willName = SeverConfig.willName;
            String witnessName = SeverConfig.witnessName;
            roleInfo = (RoleInfo) getIntent().getSerializableExtra("roleInfo");
            String format = new SimpleDateFormat("yyyy年MM月dd日").format(Calendar.getInstance().getTime());
            String witnessType = roleInfo.getWitnessType();
            FileUtil.setAppendFile("开始见证录音录像：" + witnessType, "witnessesFixMatter:");
            if ("2".equals(witnessType) || "3".equals(witnessType)) {
                tv_will_text.setText(String.format(getString(R.string.allograph_person), witnessName, willName, format, willName, willName, willName, format));

            } else {
                tv_will_text.setText(String.format(getString(R.string.witnesses_video), witnessName, willName, format, willName, willName, witnessName, format));
            }
            lin_witness_msg.setVisibility(View.VISIBLE);
        } else {
            // Will mode flags the surface view and shows the declaration prompt before any
            // recording; every other mode opens the camera with true instead of false.
            if (iswill) {
                videoSurfaceView.setiswill(true);
                videoSurfaceView.openCamera(false);
                //遗嘱人声明提示
                UIUtils.showLocalErrorDialog(CamearVideoActivity.this, getString(R.string.will_msg), CamearVideoActivity.this);
            } else {
                videoSurfaceView.openCamera(true);
            }
        }
        saveForinceModel = new SaveForinceModel(this, forensicId);
        new CheckPermissionsUtil(this).requestAllPermission(CamearVideoActivity.this);

        // The static registration makes this activity the target of the recording view's status
        // callback, including setCallBackFilename.
        CameraVideoSurfaceView.setCallStatusInteraction(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer-based listener maps portrait to a surface orientation of 90 with
        // upright icons, landscape to 0 with icons at 90, and reverse landscape to 180 with icons
        // at -90. Other values leave both unchanged.
        mOrientationListener = new OrientationListener(
                new OrientationListener.OnOrientationChangeListener() {
                    @Override
                    public void orientationChanged(int orientation) {
                        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            System.out.println("竖屏");
                            videoSurfaceView.setOrientation(90);
                            setImageRotate(0);
                        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            System.out.println("横屏");
                            videoSurfaceView.setOrientation(0);
                            setImageRotate(90);
                        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            System.out.println("反向横屏");
                            videoSurfaceView.setOrientation(180);
                            setImageRotate(-90);
                        }
                    }
                });
        // Unregistered in onDestroy, and only when isPermissioned was set.
        mSensorManager.registerListener(mOrientationListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // The record button never starts or stops directly: it asks for a network time first, and
        // loadSuccess acts on the result.
        imagevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gettimes();
            }
        });
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio();
            }
        });
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (capturePicAble) {
                    capturePicAble = false;
                    capturePic();
                } else {
                    UIUtils.showToast(CamearVideoActivity.this, "请勿频繁操作");
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishVideoBack();
            }
        });
        // Switching is refused while recording, so a single recording always comes from one
        // camera.
        cameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isrecording) {
                    UIUtils.showToast(CamearVideoActivity.this, "录像已开始，无法切换摄像头");
                } else {
                    videoSurfaceView.setDefaultCamera();
                }
            }
        });

        video_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProgress(true);
            }
        });
        video_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProgress(false);
            }
        });
        // Fires for both user drags and the programmatic setProgress calls from updateProgress and
        // setMaxZoom, so every zoom change reaches the surface view here.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                videoSurfaceView.progressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // All touches are consumed by returning true. A down event calls capture(false) and
        // setFaceCapture(false); the swipe popup is offered only outside will, witness and BDCDJ
        // modes.
        videoSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // 手指压下屏幕
                    case MotionEvent.ACTION_DOWN:
                        pointX = event.getX();
                        videoSurfaceView.capture(false);
                        videoSurfaceView.setFaceCapture(false);
                        break;
                    // 手指离开屏幕
                    case MotionEvent.ACTION_UP:
                        if (!iswill && !"见证录音录像".equals(eType) && !bdcdj) {
                            showformtop();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        pointUpx = event.getX();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAllPermissionStatus();
    }

    /**
     * Passes this activity as the time listener, with true when idle and false while recording;
     * loadSuccess then starts or stops recording based on the same isrecording flag.
     */
    private void gettimes() {
        if (!isrecording) {
            //获取录制开始时间
            NtpTimeUtils.getNtpTime(true, CamearVideoActivity.this);
        } else {
            //获取录屏结束时间
            NtpTimeUtils.getNtpTime(false, CamearVideoActivity.this);
        }
    }

    //图标旋转
    private void setImageRotate(int rootid) {
        imagevideo.setPivotX(imagevideo.getWidth() / 2);
        imagevideo.setPivotY(imagevideo.getHeight() / 2);
        imagevideo.setRotation(rootid);

        cameraSwitch.setPivotX(cameraSwitch.getWidth() / 2);
        cameraSwitch.setPivotY(cameraSwitch.getHeight() / 2);
        cameraSwitch.setRotation(rootid);

        capture.setPivotX(capture.getWidth() / 2);
        capture.setPivotY(capture.getHeight() / 2);
        capture.setRotation(rootid);
    }

    /*
     * 点击加号减号时,更新seekbar的进度，从而控制scale
     */
    private void updateProgress(boolean amplification) {
        int progress = seekBar.getProgress();
        if (amplification) {
            if (progress + 1000 > 100 * maxZoom) {
                progress = 100 * maxZoom;
            } else {
                progress = progress + 1000;
            }
        } else {
            if (progress - 1000 < 0) {
                progress = 0;
            } else {
                progress = progress - 1000;
            }
        }
        seekBar.setProgress(progress);
    }

    /*
     * 设置最大缩放倍数并重置进度条
     */
    public static void setMaxZoom(int max) {
        maxZoom = max;
        seekBar.setProgress(0);
        seekBar.setMax(100 * maxZoom);
    }

    /**
     * While recording, the user must confirm. Confirming marks the video as abandoned, ends it,
     * sets 40012 in witness mode, deletes pending screenshots and the collected records, then
     * finishes. When not recording, it ends and deletes without clearing timebeanList.
     */
    private void finishVideoBack() {
        isbackFinish = true;
        if (isrecording) { //录像中
            SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("正在录像取证，返回证据将丢失，是否确认离开？");
            selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    clickfinishIsRecoriding = true;
                    endVideo();
                    if ("见证录音录像".equals(eType)){
                        setResult(40012);
                    }
                    deleteForince();
                    EvidenceInfoDB.deleteExit(timebeanList);
                    finish();
                }
            });
            selfDialog.setNoOnclickListener("否", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    isbackFinish = false;
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        } else {
            endVideo();
            if ("见证录音录像".equals(eType)){
                setResult(40012);
            }
            deleteForince();
            finish();
        }
    }

    //视频取证中截图
    private void capturePic() {
        if (firstClickPic) {
            firstClickPic = false;
            initSave("录像截屏", "LXPZ", SeverConfig.CAPTURE_PATH + dirpic + File.separator, DateUtils.stampToDate(String.valueOf((System.currentTimeMillis() + timeDifference))));
        }
        postDelayedDo();
        videoSurfaceView.capture(true);
        videoSurfaceView.setFaceCapture(false);
    }

    /**
     * The Handler is created on the calling thread's looper; since clicks arrive on the main
     * thread, the flag is restored there.
     */
    private void postDelayedDo() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                capturePicAble = true;
            }
        }, 2500);
    }

    private List<EvidenceTimebean> timebeanList = new ArrayList<>();
    private RoleInfo roleInfo;

    /*
     * eventType:证据类别--事件取证   pathtype：证据路径类别--图片件证据  path：文件路径  createTime:创建时间
     */
    private void initSave(String eventType, String pathtype, String path, String createTime) {
        EvidenceTimebean timebean = new EvidenceTimebean();
        timebean.setEvidencePackageUUID(evidencePackageUUID);
        timebean.setCreateTime(createTime);
        timebean.setStartTimeSource(startTimeSource);
        timebean.setEndTimeSource(endTimeSource);
        timebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
        timebean.setStrforensicId(forensicId + "");
        timebean.seteType(eventType);
        timebean.setEvidenceType(pathtype);
        timebean.setPath(path);
        timebean.setFileListJson("");
        timebean.setLatitude(dblatitude);
        timebean.setLongitude(dblongitude);
        timebean.setDetailAddress(straddress);
        if ("见证录音录像".equals(eType)){
            EvidenceInfoDB.saveWitnessInfoToDB(this, timebean, roleInfo);
        }
        else {
            EvidenceInfoDB.saveInfoToDB(this, timebean);
        }
        timebeanList.add(timebean);
    }

    /**
     * Only a left swipe of more than 50 px opens the popup. For example, down at 400 and last move
     * at 300 gives -100. pointUpx only changes on move events, so a plain tap compares against the
     * previous gesture's last move.
     */
    private void showformtop() {
        if ((pointUpx - pointX) < -50) {
            Topupwindow topupwindow = new Topupwindow(this);
            topupwindow.showAtLocation((View) findViewById(R.id.cameraSurfaceView), Gravity.CENTER, 0, 0);
        }
    }


    /*
     * 页面不可见时释放唤醒锁并停止计时
     */
    @Override
    protected void onStop() {
        // Leaving the screen also stops the ticker; onResume restarts it if recording is
        // still running.
        super.onStop();
        // Releasing on stop pairs with acquiring on resume, so the lock is held only while the
        // screen is in front.
        releaseWakeLock();
        endClose();
    }

    /**
     * If a recording is still running, the ticker restarts: pending posts are removed first so
     * only one chain of ticks exists, and run() updates the clock immediately.
     */
    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        if (isrecording && stepTimeHandler != null && mTicker != null) {
            stepTimeHandler.removeCallbacks(mTicker);
            mTicker.run();
        }
        if (openedPermissionSettings) {
            openedPermissionSettings = false;
            getCameraPermissions();
        }
    }

    /**
     * With all five permissions already granted, the chain starts directly; otherwise an
     * explanation dialog comes first and declining it finishes the activity.
     */
    private void getAllPermissionStatus() {
        int checkselfPermissionWrite = ContextCompat.checkSelfPermission(CamearVideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkselfPermissionRead = ContextCompat.checkSelfPermission(CamearVideoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkselfPermissionAudio = ContextCompat.checkSelfPermission(CamearVideoActivity.this, Manifest.permission.RECORD_AUDIO);
        int checkselfPermissionCamrea = ContextCompat.checkSelfPermission(CamearVideoActivity.this, Manifest.permission.CAMERA);
        int checkselfPermissionLocation = ContextCompat.checkSelfPermission(CamearVideoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkselfPermissionWrite == PackageManager.PERMISSION_GRANTED
                && checkselfPermissionRead == PackageManager.PERMISSION_GRANTED
                && checkselfPermissionAudio == PackageManager.PERMISSION_GRANTED
                && checkselfPermissionCamrea == PackageManager.PERMISSION_GRANTED
                && checkselfPermissionLocation == PackageManager.PERMISSION_GRANTED) {

            getCameraPermissions();

        } else {
            showPermissionStatusDialog();
        }
    }

    private void showPermissionStatusDialog() {
        StringBuffer permissionInfoSpc = new StringBuffer();
        String permissionContent = permissionInfoSpc.append("使用录像功能时,将申请以下权限")
                .append("\n")
                .append("1.摄像头权限用于记录视频画面信息。")
                .append("\n")
                .append("2.麦克风、录音权限用于记录音频信息。")
                .append("\n")
                .append("3.文件存储权限用于文件持久化保存。")
                .append("\n")
                .append("4.定位权限因业务需要记录文件生成位置信息。")
                .toString();

        AppPermissionRequestUtils.getInstance().permissionDialog(CamearVideoActivity.this, permissionContent, new AppPermissionRequestUtils.CallPermissionStatus() {
            @Override
            public void callbackPermissionStatus(boolean isPermission) {
                if (isPermission) {
                    getCameraPermissions();
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * Permissions are requested in a chain: camera, then audio and storage, then location.
     * loadlayout runs only at the end of the chain, so the layout is never built without the
     * camera, audio and storage grants.
     */
    private void getCameraPermissions() {
        int checkselfPermissionCamrea = ContextCompat.checkSelfPermission(CamearVideoActivity.this, Manifest.permission.CAMERA);
        if (checkselfPermissionCamrea == PackageManager.PERMISSION_GRANTED) {
            getAudioPermissions();
        } else {
            ActivityCompat.requestPermissions(CamearVideoActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_Camrea_PERMISSION);

        }
    }

    /**
     * Always requests, even when already granted; in that case the result arrives at once as
     * granted and the chain continues to location.
     */
    private void getAudioPermissions() {
        ActivityCompat.requestPermissions(CamearVideoActivity.this,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_Audio_PERMISSION);
    }

    /**
     * Location is started before loadlayout, so a fix may arrive early; callBackLocation forwards
     * it to signFileTimeinfo and the surface view.
     */
    private void getLocationPermissions() {
        int checkselfPermissionLocation = ContextCompat.checkSelfPermission(CamearVideoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkselfPermissionLocation == PackageManager.PERMISSION_GRANTED) {
            localtionUtils = new LocaltionUtils(CamearVideoActivity.this);
            LocaltionUtils.seterrorlocal(this);
            LocaltionUtils.setCallBackLocationInteraction(this);
            localtionUtils.startLocation();
            loadlayout();
        } else {
            ActivityCompat.requestPermissions(CamearVideoActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_Location_PERMISSION);

        }
    }

    /**
     * Request codes that tell onRequestPermissionsResult which step of the chain answered.
     */
    private final int REQUEST_Audio_PERMISSION = 1;//后续调用这个id来分开执行
    private final int REQUEST_Camrea_PERMISSION = 2;
    private final int REQUEST_Location_PERMISSION = 4;

    /**
     * The audio step needs all three of microphone, write storage and read storage granted; only
     * then is isPermissioned set and location requested. A camera or audio denial offers the
     * settings page, and a location denial offers to continue without location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_Audio_PERMISSION:
                //grantResults里包含了更多的permission和操作结果
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    isPermissioned = true;
                    getLocationPermissions();
                } else {
                    isPermissioned = false;
                    showPerMissDialog(false);
                }
                break;

            case REQUEST_Camrea_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAudioPermissions();
                } else {
                    showPerMissDialog(false);
                }
                break;

            case REQUEST_Location_PERMISSION:
                //grantResults里包含了更多的permission和操作结果
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功
                    localtionUtils = new LocaltionUtils(CamearVideoActivity.this);
                    LocaltionUtils.seterrorlocal(this);
                    LocaltionUtils.setCallBackLocationInteraction(this);
                    localtionUtils.startLocation();
                    loadlayout();
                } else {//申请失败
                    // Refusing location shows a "continue" option, which loads the layout without
                    // location.
                    showPerMissDialog(true);
                }
                break;

            default:

                break;
        }
    }


    /**
     * Guards cleanup in onDestroy, since the audio player and sensor listener exist only once the
     * chain got past the audio step.
     */
    private boolean isPermissioned = false;

    /**
     * Passing true selects the location variant, whose confirm button builds the layout without
     * location. Passing false opens the app's settings page and sets openedPermissionSettings so
     * onResume retries. Cancel always finishes.
     */
    private void showPerMissDialog(boolean phoneorfoundpreimission) {
        String msg;
        String definemsg;
        if (phoneorfoundpreimission) {
            msg = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            definemsg = "继续取证";
        } else {
            msg = "授权失败，当前功能，需要获取授权后才能继续使用。";
            definemsg = "前往授权";
        }
        OfflineDialog offlineDialog = new OfflineDialog(this);
        offlineDialog.setMessage(msg);
        offlineDialog.setYesOnclickListener(definemsg, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                if (!phoneorfoundpreimission) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    openedPermissionSettings = true;
                    startActivity(intent);
                } else {
                    loadlayout();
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

    /**
     * The lock is created only when none is held, and releaseWakeLock nulls it, so repeated resume
     * and stop pairs never stack locks.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getCanonicalName());
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }


    /**
     * screenhoststarttime is the local-clock baseline for the on-screen timer and for the
     * three-second minimum in stopVideo; it is separate from starttime, which uses the corrected
     * clock.
     */
    private void begin() {
        isrecording = true;
        chronometer.setText("00:00:00");
        stepTimeHandler = new Handler();
        screenhoststarttime = System.currentTimeMillis();
        mTicker = new Runnable() {
            @Override
            public void run() {
                // The limit is 3.5 × 1024³ bytes. Reaching it ends the recording, and this branch
                // does not reschedule, so the ticker stops.
                if ((new File(videopath)).length() > 3758096384L) {
                    UIUtils.showToast(CamearVideoActivity.this, "当前文件录制已达上限，现已将证据自动固证！");
                    endVideo();
                } else {
                    boolean sdCardAvailSize = FileUtil.getSDCardAvailSize();
                    // A critically low storage check ends the recording; the lesser warning dialog
                    // is shown at most once because sizeOneG stays true, including when loadlayout
                    // already warned.
                    if (sdCardAvailSize) {
                        boolean sdCardAvailSize500 = FileUtil.getSDCardAvailSize500();
                        if (sdCardAvailSize500) {
                            UIUtils.showToast(CamearVideoActivity.this, "系统检测到您的手机存储空间已经爆了，现已将证据自动固证！");
                            endVideo();
                        } else {
                            if (!sizeOneG) {
                                UIUtils.showLocalErrorDialog(CamearVideoActivity.this, "系统检测到您的手机存储空间快爆了，请卸载或删除部分文件。", CamearVideoActivity.this);
                            }
                            sizeOneG = true;
                        }
                    }
                    String valueOf = showTimeCount(System.currentTimeMillis() - screenhoststarttime);
                    chronometer.setText(valueOf);
                    // The next tick is aligned to the next whole second of uptime: for example,
                    // now = 12345 gives next = 13000.
                    long now = SystemClock.uptimeMillis();
                    long next = now + (1000 - now % 1000);
                    stepTimeHandler.postAtTime(mTicker, next);
                }
            }
        };
        mTicker.run();
    }

    /**
     * Once true, the low-storage warning dialog is not shown again; set in loadlayout or by the
     * ticker.
     */
    private boolean sizeOneG;

    /**
     * After 10 s, compares the file length with the given size. An unchanged length means the file
     * stopped growing, so recording is stopped with an error toast, unless the user is already
     * leaving or the activity is finishing.
     */
    private void delaySave(final long filesize) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                File file = new File(videopath);
                if (filesize == file.length()) {
                    if (isbackFinish||isFinishing()) {
                    } else {
                        UIUtils.showToast(CamearVideoActivity.this, "非常抱歉，系统出现异常导致无法继续取证，现已将证据自动固证！");
                        videoSurfaceView.stopRecord();
                    }
                }
            }
        }, 10 * 1000);
    }

    private boolean finishTime;
    private long screenhoststarttime;

    /**
     * Formats elapsed milliseconds as HH:MM:SS, for example 3725000 → "01:02:05". Inputs of 100
     * hours (360000000 ms) or more return "00:00:00". From 3600 s onward, the one-hour dialog is
     * shown once, guarded by finishTime.
     */
    public String showTimeCount(long time) {
        if (time >= 360000000) {
            return "00:00:00";
        }

        long oldtime = time;
        if (oldtime / 1000 >= 3600) {
            if (!finishTime) {
                finishTimeVideoBack();
            }
        }
        String hourc;
        String minutec;
        String secondc;
        long hour = time / (1000 * 60 * 60);
        hourc = "0" + hour;
        String hour1 = hourc.substring(hourc.length() - 2, hourc.length());
        time -= hour * (1000 * 60 * 60);
        long minute = time / (1000 * 60);
        minutec = "0" + minute;
        String minute1 = minutec.substring(minutec.length() - 2, minutec.length());
        time -= minute * (1000 * 60);
        long second = time / 1000;
        secondc = "0" + second;
        String second1 = secondc.substring(secondc.length() - 2, secondc.length());
        return hour1 + ":" + minute1 + ":" + second1;
    }


    /**
     * finishTime is set before the dialog, so "继续取证" is never asked again for this recording.
     * "结束取证" ends it like a normal stop, but without the saving dialog.
     */
    private void finishTimeVideoBack() {
        finishTime = true;
        SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("已经录制了1小时，为保证取证过程中文件完整性，建议先结束，再重新取证。");
        selfDialog.setYesOnclickListener("结束取证", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                closeEnd = true;
                capture.setVisibility(View.GONE);
                endVideo();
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

    /**
     * The null check covers calls made before any recording created the handler, such as onStop
     * during the permission chain.
     */
    private void endClose() {
        if (stepTimeHandler != null) {
            stepTimeHandler.removeCallbacks(mTicker);
        }
    }


    public void setPicduration(String picduration) {
        this.picduration = picduration;
    }

    @Override
    public void setCallBackFilename(String zippath, String partictime, String base64Json, String fileCount) {
        this.zippath = zippath;
        this.partictime = partictime;
        this.base64Json = base64Json;
        this.fileCount = fileCount;
        if (!clickfinishIsRecoriding) {
            if ("见证录音录像".equals(eType)){
                EvidenceInfoDB.deleteWitnessExit(timebeanList);
            }
            saveVIDEODB();
        }
    }

    @Override
    public void callBackLocation(double dblongitude, double dblatitude, String straddress) {
        this.dblongitude = dblongitude;
        this.dblatitude = dblatitude;
        this.straddress = straddress;
        videoSurfaceView.setLocation(dblongitude, dblatitude, straddress);
        signFileTimeinfo.setLocation(dblongitude, dblatitude, straddress);
        localtionUtils.stopLocation();
    }

    //结束录制
    private void endVideo() {
        FileUtil.setAppendFile("点击结束视频录制，文件路径:" + videopath, "videoInfo:");
        imagevideo.setClickable(false);
        videoSurfaceView.closeCamera();
        endClose();
        // videoStatus is "1" only if every bean has status 0. For example, statuses 0 and 1 give
        // "0". An empty list skips the check and keeps "1". The list is then written as JSON into
        // the verification row for this UUID, which is updated if it exists and created otherwise.
        if (bdcdj) {
            videoStatus = "1";
            if (bdcVerifyFaceBeanList != null && bdcVerifyFaceBeanList.size() > 0) {
                bdcVerifyFaceBeanList.forEach(bdcVerifyFaceBean -> {
                    if (bdcVerifyFaceBean.getPersonStatus() != 0) {
                        videoStatus = "0";
                    }
                });

                try {
                    BdcVerifyInfoDB bdcVerifyInfoDB = BaseApplication.dbManager.selector(BdcVerifyInfoDB.class).where("evidencePackageUUID", "=", evidencePackageUUID).findFirst();
                    String verifyFaceJson = JSONArray.toJSONString(bdcVerifyFaceBeanList);
                    if (bdcVerifyInfoDB != null) {
                        BaseApplication.dbManager.update(BdcVerifyInfoDB.class, WhereBuilder.b().and("evidencePackageUUID", "=", evidencePackageUUID), new KeyValue("verifySuccJson", verifyFaceJson));
                    } else {
                        BdcVerifyInfoDB infoDB = new BdcVerifyInfoDB();
                        infoDB.setEvidencePackageUUID(evidencePackageUUID);
                        infoDB.setVerifySuccJson(verifyFaceJson);
                        BaseApplication.dbManager.saveOrUpdate(infoDB);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("录像状态" + videoStatus);
        }
        if (isrecording) {
            isrecording = false;
            videoSurfaceView.stopRecord();
        }
    }

    /**
     * A deliberate stop clears the interim records; endtime uses the corrected clock, and the
     * result is built 500 ms later in callback.
     */
    private void saveVIDEODB() {
        if (closeEnd) {
            EvidenceInfoDB.deleteExit(timebeanList);
        }
        long inittime = timeDifference;
        endtime = System.currentTimeMillis() + inittime;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback();
            }
        }, 500);
    }

    /**
     * Created during field initialisation, which happens on the main thread, so the dialog is
     * always shown (what 0) and dismissed (what 1) there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadProgressDialog.show();
                    loadProgressDialog.setTvmsg("视频保存中");
                    break;
                case 1:
                    loadProgressDialog.dismiss();
                    break;
            }
        }
    };


    /**
     * The duration is whole seconds by integer division, for example 125500 ms → "125". partictime
     * must be a numeric millisecond string or parseLong throws. The result is 10014 with
     * forensicId only when bdcSign is set and not in will mode; otherwise it is 10011.
     */
    private void callback() {
        Message messag = new Message();
        messag.what = 1;
        handler.sendMessage(messag);
        String duration = String.valueOf((endtime - starttime) / 1000);
        long time = Long.parseLong(partictime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(time);
        String time1 = formatter.format(d1);
        System.out.println("保存视频路径：" + videopath);
        EvidenceTimebean timebean = new EvidenceTimebean();
        timebean.setCreateTime(starttimestring);
        timebean.setEndTime(endtimestring);
        timebean.setStartTimeSource(startTimeSource);
        timebean.setEndTimeSource(endTimeSource);
        timebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
        timebean.seteType(eType);
        timebean.setVideopath(videopath);
        timebean.setDuration(duration);
        //照片文件夹
        timebean.setOtherpath(zippath);
        timebean.setPictartime(time1);
        timebean.setLongitude(dblongitude);
        timebean.setLatitude(dblatitude);
        timebean.setDetailAddress(straddress);
        timebean.setPicduration(picduration);
        timebean.setFileListJson(base64Json);
        timebean.setStrforensicId(String.valueOf(forensicId));
        timebean.setEvidencePackageUUID(evidencePackageUUID);
        if (bdcdj) {
            timebean.setVideoStatus(videoStatus);
        } else {
            timebean.setVideoStatus("");
        }
        timebean.setFileCount(fileCount);


        String json = JSON.toJSONString(timebean);
        FileUtil.setAppendFile("结束视频录制，文件停止写流，储存文件路径:" + videopath, "videoInfo:");
        FileUtil.setAppendFile("结束视频录制，返回数据:" + json, "videoInfo:");

        Intent intent = new Intent();
        intent.putExtra("matterjson", json);
        if (bdcSign) {
            if (iswill) {
                setResult(10011, intent);
            } else {
                intent.putExtra("forensicId", forensicId + "");
                setResult(10014, intent);
            }
        }else {
            setResult(10011, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; held-key repeats go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finishVideoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onerrorLocal() {
        localtionUtils.stopLocation();
        UIUtils.showLocalErrorDialog(this, "定位失败,请打开位置信息", this);
    }

    /**
     * Dialogs opened with this listener need no follow-up, so confirming them only closes the
     * dialog.
     */
    @Override
    public void clickYesButton() {

    }

    /*
     * 首页进入时删除证物，否则删除本次录像的待上传截图
     */
    private void deleteForince() {
        if (isHome) {
            saveForinceModel.deleteForince();
        } else {
            // Only this session's screenshots that are still waiting for upload (isNeedUp "1") are
            // removed; a database error is printed and the activity is not finished from this
            // branch.
            try {
                List<MattersEvidence> evidences = BaseApplication.dbManager
                        .selector(MattersEvidence.class)
                        .where("forensicId", "=", forensicId)
                        .and("evidencePackageUUID", "=", evidencePackageUUID)
                        .and("evname", "=", "视频截图")
                        .and("isNeedUp", "=", "1").findAll();
                if (evidences != null && evidences.size() > 0) {
                    for (MattersEvidence evidence :
                            evidences) {
                        BaseApplication.dbManager.delete(evidence);
                    }
                }
                finish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPermissioned) {
            stopAudio();
            // 定位权限被拒且取消时布局未加载，传感器未注册
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(mOrientationListener);
            }
        }
    }

    /**
     * The recording starts before the ticker, so the elapsed clock begins after startRecord
     * returns. Witness mode hides the screenshot button. The video record is saved with the
     * network start time set just before in loadSuccess or earlier.
     */
    private void startVideo() {
        FileUtil.setAppendFile("点击开始视频录制，文件路径:" + videopath, "videoInfo:");
        cameraSwitch.setVisibility(View.GONE);
        chronometer.setVisibility(View.VISIBLE);
        imagevideo.setImageResource(R.mipmap.ic_videocamera_stop);
        videoSurfaceView.startRecord(videopath, bdcdj, bdcSign, signFileTimeinfo, evidencePackageUUID);
        System.out.println("视频路径：" + videopath);
        begin();
        if ("见证录音录像".equals(eType)) {
            capture.setVisibility(View.GONE);
        } else {
            capture.setVisibility(View.VISIBLE);
        }
        starttime = System.currentTimeMillis() + timeDifference;
        initSave("视频取证", "LX", videopath, starttimestring);
    }

    /**
     * Under three seconds on the local clock, a toast appears and recording continues; for
     * example, 2900 ms gives 2. The end time was already stored by loadSuccess before this check.
     */
    private void stopVideo() {
        long times = System.currentTimeMillis() - screenhoststarttime;
        if ((times / 1000) < 3) {
            Toast.makeText(this, "录制时间过短", Toast.LENGTH_SHORT).show();
        } else {
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
            closeEnd = true;
            capture.setVisibility(View.GONE);
            endVideo();
        }
    }

    /**
     * 取得时间后开始或结束录制
     *
     * @param timeInfo timeCode=0 获取到网络时间；
     *                 timeCode=1 网络不可用，使用手机时间；
     *                 timeCode=2 手机时间与授时中心时间相差较大
     */
    @Override
    public void loadSuccess(TimeInfo timeInfo) {
        // The offset is refreshed on every fetch so that starttime and endtime use the latest
        // correction.
        timeDifference = SeverConfig.SeverTimeDifference;
        if (timeInfo.getTimeCode() == 0) {
            if (!isrecording) {
                starttimestring = timeInfo.getFormatTime();
                startTimeSource = timeInfo.getTimeSouce();
                startVideo();
            } else {
                endtimestring = timeInfo.getFormatTime();
                endTimeSource = timeInfo.getTimeSouce();
                // In will mode, the face-verification times are stored alongside the end time;
                // they reuse starttimestring together with the verification server time and id.
                if (iswill) {
                    //人脸验证时间
                    NtpInfoUtils.updateTimeInfoDB("verifyID", starttimestring, SeverConfig.faceVerifyserverTime, verifyId, DateUtils.getlocalTime());
                    //人脸验证截图时间（遗嘱人截图时使用）
                    NtpInfoUtils.updateTimeInfoDB("faceVerifyTime", starttimestring, SeverConfig.faceVerifyserverTime, SeverConfig.faceVerifyNtpTime, DateUtils.getlocalTime());
                }
                NtpInfoUtils.updateTimeInfoDB("endTime", starttimestring, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                //点击停止录制视频
                stopVideo();

            }
        } else {
            // Code 1 while recording still stops, using the phone time. Before recording, it only
            // stores the start time and asks for confirmation in showMsgDialog, which starts
            // recording.
            if (timeInfo.getTimeCode() == 1) {
                if (isrecording) {
                    endtimestring = timeInfo.getFormatTime();
                    endTimeSource = timeInfo.getTimeSouce();
                    if (iswill) {
                        //人脸验证时间
                        NtpInfoUtils.updateTimeInfoDB("verifyID", starttimestring, SeverConfig.faceVerifyserverTime, verifyId, DateUtils.getlocalTime());
                        //人脸验证截图时间（遗嘱人截图时使用）
                        NtpInfoUtils.updateTimeInfoDB("faceVerifyTime", starttimestring, SeverConfig.faceVerifyserverTime, SeverConfig.faceVerifyNtpTime, DateUtils.getlocalTime());
                    }
                    NtpInfoUtils.updateTimeInfoDB("endTime", starttimestring, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                    stopVideo();
                } else {
                    starttimestring = timeInfo.getFormatTime();
                    startTimeSource = timeInfo.getTimeSouce();
                    if (!isFinishing()) {
                        showMsgDialog("网络连接不可用，请检查网络设置。继续取证可能会导致取证时间异常。");
                    }
                }
            } else {
                // Code 2 only warns and starts nothing; any other code is ignored.
                if (timeInfo.getTimeCode() == 2) {
                    if (isFinishing()) {
                    } else {
                        UIUtils.showLocalErrorDialog(this, "当前时间与国家授时中心时间相差较大，请核对完时间再取证。", this);
                    }
                }
            }
        }
    }

    /**
     * A failed fetch changes nothing, so pressing record leaves the screen idle.
     */
    @Override
    public void loadFailure(String errorStr) {
    }

    /**
     * Confirming starts recording with the start time already stored by loadSuccess; cancelling
     * leaves the activity idle.
     */
    private void showMsgDialog(String content) {
        SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(content);
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                startVideo();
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

    /***************人脸验证***************/
    public void facePath(String path) {
        tv_verify_msg.setText("人脸检测中");
        buyerCount = 0;
        bdcVerifyFacePath = path;
        verifyPersonFace(path, releateInfoList.get(0));
    }

    @Override
    public void faces(Matrix matrix, Camera.Face[] faces, String path) {
        faceView.updateFaces(matrix, faces);

    }

    @Override
    public void clearFace() {
        faceView.removeRect();
    }

    /**
     * 验证人脸
     *
     * @param facePath
     */
    public void verifyPersonFace(String facePath, ReleateInfo releateInfo) {
        String personName = releateInfo.getPersonDID();
        long personInfoId = releateInfo.getPersonInfoId();
        OkHttpUtils.getJsonInstance().create(VerifyPersonFaceService.class).
                verifyPersonFace(RetrofitMutiPartTool.UpLoadFile(facePath, "biometricFile"), personName, SeverConfig.faceVerifySource, personInfoId, evidencePackageUUID)
                .enqueue(new Callback<VerifyPersonFaceResopnse>() {
                    @Override
                    public void onResponse(Call<VerifyPersonFaceResopnse> call, Response<VerifyPersonFaceResopnse> response) {
                        if (response.body() == null) {
                            verify();
                        } else {
                            if (response.body().getRetCode() == 0) {
                                System.out.println("人脸验证" + releateInfo.getName() + "-" + personInfoId);
                                //首次验证成功后显示音频播放提示
                                showPlayAudio += 1;
                                if (showPlayAudio == 1) {
                                    tv_verify_msg.setText(releateInfo.getName() + "验证成功");
                                    lin_audio_msg.setVisibility(View.VISIBLE);
                                }
                                updateVerifyStatus(releateInfo, 0);
                            } else {
                                verify();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<VerifyPersonFaceResopnse> call, Throwable t) {
                        tv_bdcdj_text.setText(ErrorUtils.showError(t));
                    }
                });
    }

    //更新当前人员人脸验证状态
    private void updateVerifyStatus(ReleateInfo releateInfo, int status) {
        long personInfoId = releateInfo.getPersonInfoId();
        bdcVerifyFaceBeanList.forEach(bdcVerifyFaceBean -> {
            int index = bdcVerifyFaceBeanList.indexOf(bdcVerifyFaceBean);
            if (personInfoId == bdcVerifyFaceBean.getPersonInfoId()) {
                System.out.println("人脸验证更新item" + index);
                int perCount = bdcVerifyFaceBeanList.get(index).getPerCount() + 1;
                bdcVerifyFaceBeanList.get(index).setPerCount(perCount);
                bdcVerifyFaceBeanList.get(index).setPersonStatus(status);
                adapter.notifyItemChanged(index);
            }
        });
        verify();
    }


    /**
     * After the last person, the index wraps to 0 and a new face check starts after a delay of
     * size × 2 s when there are more than five people (for example, 7 → 14000 ms) and 10 s
     * otherwise. Otherwise the next person is tried after 2 s with the same image.
     */
    private void verify() {
        buyerCount++;
        if (buyerCount == releateInfoList.size()) {
            buyerCount = 0;
            int size = releateInfoList.size();
            int delay;
            if (size > 5) {
                delay = size * 2 * 1000;
            } else {
                delay = 10 * 1000;
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_verify_msg.setText("人脸检测中");
                    videoSurfaceView.repeatCheck();
                }
            }, delay);

        } else {
            ReleateInfo info = releateInfoList.get(buyerCount);
            // This is the activity-level handler field, so the post runs on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_verify_msg.setText("人脸检测中");
                    verifyPersonFace(bdcVerifyFacePath, info);
                }
            }, 2000);
        }

    }

    /************播放音频**************************/
    private MediaPlayer mediaPlayer;
    /**
     * Cancelled and nulled on completion or in stopAudio; playAudio creates a new one when it
     * finds null.
     */
    Timer timerAudio = new Timer();
    private int showPlayAudio = 0;

    /**
     * Loads the asset "bdcdj_ask_24.m4a" and prepares it synchronously so the total time can be
     * shown at once. On completion, the timer stops, the prompt is hidden and the button is reset.
     * An IOException is only printed.
     */
    private void initAudio() {
        try {
            int index = 24;
            String fileName = "bdcdj_ask_" + index + ".m4a";
            AssetFileDescriptor fd = getAssets().openFd(fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (timerAudio != null) {
                        timerAudio.cancel();
                        timerAudio = null;
                    }
                    lin_audio_msg.setVisibility(View.GONE);
                    btn_audio.setText("播放");
                    time_play.setText("00:00 / " + getDate(String.valueOf(mediaPlayer.getDuration())));
                }
            });
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fd);
            mediaPlayer.prepare();
            int audioTime = mediaPlayer.getDuration();
            String audioTimeStr = getDate(String.valueOf(audioTime));
            time_play.setText("00:00 / " + audioTimeStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The button text is the state: "播放" starts playback and a one-second progress timer whose
     * label updates run on the UI thread; "暂停" pauses. The button is hidden once playback starts.
     */
    private void playAudio() {
        String btntag = btn_audio.getText().toString();
        if ("播放".equals(btntag)) {
            btn_audio.setText("暂停");
            mediaPlayer.start();
            btn_audio.setVisibility(View.GONE);
            if (timerAudio == null) {
                timerAudio = new Timer();
            }
            timerAudio.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    final String date = getDate(String.valueOf(mediaPlayer.getCurrentPosition()));
                    Log.e("TAG", "每隔1秒执行一次操作" + date);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time_play.setText(date + " / " + getDate(String.valueOf(mediaPlayer.getDuration())));
                        }
                    });
                }
            }, 1000, 1000);
        } else {
            if ("暂停".equals(btntag)) {
                btn_audio.setText("播放");
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Both resources are nulled after release so repeated calls do nothing.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timerAudio != null) {
            timerAudio.cancel();
            timerAudio = null;
        }
    }

    /**
     * Treats the string as milliseconds and formats only minutes and seconds, so 83000 → "01:23",
     * while hours are dropped, for example 3700000 → "01:40". A non-numeric string makes parseLong
     * throw.
     */
    private String getDate(String time) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        Date d1 = new Date(Long.parseLong(time));
        String timeStr = formatter.format(d1);
        return timeStr;
    }
}
