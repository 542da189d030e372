/*
 * Runs one body-camera recording session for a matter. The launching intent supplies the IDs, case
 * fields and camera status. startRecord asks the server to begin and stopRecord asks it to end,
 * and each answer updates recording, status and the button through showState. A running session is
 * held in two places that must agree: a database row that saveSession writes and deleteSession
 * removes, and the extras that leave hands to FloatingViewService. Both carry
 * startTimeForServices, so a reopened screen continues the same timer. A location is looked up
 * only when no address came in, and it is sent with both requests.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.databinding.ActivityInstrumentConnectBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.FloatingViewService;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.ScreenActionReceiver;
import com.brinenor.aenterprise.ui.model.InstrumentConnectModel;
import com.brinenor.aenterprise.ui.request.StartZFYRequest;
import com.brinenor.aenterprise.ui.request.StopZFYRequest;
import com.brinenor.aenterprise.ui.response.StartZFYResponse;
import com.brinenor.aenterprise.ui.response.StopZFYReponse;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.Timer;
import com.brinenor.aenterprise.util.UIUtils;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Records on a body camera (ZFY) through the server: start, stop, and leave the screen while it
 * records (a floating icon brings it back). Status "0" is an offline camera, "1" a ready one and
 * "2" one in use.
 */
public class InstrumentConnectActivity extends BaseActivity implements Timer.CallTimerTimeInteraction, CallBackLocationInteraction {

    private ActivityInstrumentConnectBinding binding;
    private InstrumentConnectModel connectModel;
    private Timer timer;
    private LocaltionUtils localtionUtils;
    /**
     * The launching intent. Every request field not held in a field below is read from it at call
     * time, so it must stay the intent this screen was opened with.
     */
    private Intent extras;
    /**
     * Camera status from the intent, set to "2" once the server starts recording. showState picks
     * its text from it, and stopRecord sends it back to the server.
     */
    private String status;
    /**
     * True when the screen is reopened for a session that is already recording; onCreate uses it
     * to seed recording.
     */
    private boolean isService;
    /**
     * Switches the single button between start and stop. Only isService, a successful start or a
     * successful stop sets it.
     */
    private boolean recording;
    private long userId;
    private long userCameraId;
    private long forensicId;
    private long forensicCameraId;
    /**
     * Wall-clock milliseconds at which the recording began. It is 0 unless the intent carries it
     * or a start succeeds. The timer counts from it, and it is both saved and handed on, so every
     * copy of the session shows the same elapsed time.
     */
    private long startTimeForServices;
    private double longitude;
    private double latitude;
    private String detailAddress;

    /**
     * onCreate reads extras and timer right after super.onCreate, so this must have run by then.
     * IDs arrive as decimal strings and go through parseLong.
     */
    @Override
    protected void init() {
        extras = getIntent();
        status = extras.getStringExtra("status");
        isService = extras.getBooleanExtra("isService", false);
        userId = parseLong(extras.getStringExtra("userId"));
        userCameraId = parseLong(extras.getStringExtra("userCameraId"));
        forensicId = parseLong(extras.getStringExtra("forensicId"));
        forensicCameraId = parseLong(extras.getStringExtra("forensicCameraId"));
        // These arrive as real long and double extras, unlike the ID strings above. A missing
        // start time or coordinate reads as 0.
        startTimeForServices = extras.getLongExtra("startTimeForServices", 0);
        longitude = extras.getDoubleExtra("longitude", 0);
        latitude = extras.getDoubleExtra("latitude", 0);
        detailAddress = extras.getStringExtra("detailAddress");
        connectModel = new InstrumentConnectModel(this);
        timer = new Timer();
        timer.setTimerBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instrument_connect);
        binding.tvDeviceName.setText(extras.getStringExtra("deviceName"));
        binding.back.setOnClickListener(v -> leave());
        binding.btnStart.setOnClickListener(v -> {
            if (recording) {
                stopRecord();
            } else {
                startRecord();
            }
        });
        // Opening this screen removes any floating icon and clears the flag that leave sets when
        // it shows one.
        FloatingViewService.closefloat();
        SeverConfig.windowsIsZFYShow = false;
        // A session resumed from the floating icon or after a restart is still recording.
        recording = isService;
        showState();
        // For a resumed session the timer continues from the saved start time rather than from
        // now.
        if (recording) {
            timer.startTimer(startTimeForServices);
        }
        // A location is fetched only when the intent brought no address; callBackLocation then
        // fills longitude, latitude and detailAddress. Until it answers, requests carry the
        // intent's values, which are 0 when absent.
        if (StringUtil.isNullOrEmpty(detailAddress)) {
            localtionUtils = new LocaltionUtils(this);
            LocaltionUtils.setCallBackLocationInteraction(this);
            localtionUtils.startLocation();
        }
    }

    /**
     * recording takes precedence over status. Otherwise "0" and "2" disable the button without
     * changing its label, and any other status, null included, lets the user start. Example:
     * status "2" with recording false shows the in-use text and a disabled button.
     */
    private void showState() {
        if (recording) {
            binding.tvStatus.setText("录制中");
            binding.btnStart.setText("结束录制");
            binding.btnStart.setEnabled(true);
        } else if ("0".equals(status)) {
            binding.tvStatus.setText("执法仪未连接");
            binding.btnStart.setEnabled(false);
        } else if ("2".equals(status)) {
            binding.tvStatus.setText("执法仪正在使用");
            binding.btnStart.setEnabled(false);
        } else {
            binding.tvStatus.setText("执法仪已连接");
            binding.btnStart.setText("开始录制");
            binding.btnStart.setEnabled(true);
        }
    }

    private void startRecord() {
        StartZFYRequest request = new StartZFYRequest(userId, userCameraId, forensicId,
                extras.getStringExtra("evidencePackageUuid"), extras.getStringExtra("deviceId"),
                extras.getStringExtra("deviceSource"), extras.getStringExtra("type"), extras.getStringExtra("evname"),
                extras.getStringExtra("obtainWay"), extras.getStringExtra("purpose"), extras.getStringExtra("evidencePathWay"),
                extras.getStringExtra("evidence_condition"), longitude, latitude, detailAddress);
        // The button stays disabled while the request is out, so a second tap cannot send a second
        // start. Every outcome goes through showState, which enables it again where allowed.
        binding.btnStart.setEnabled(false);
        connectModel.startzfy(request, new LoadDataListener<StartZFYResponse>() {
            @Override
            public void loadSuccess(StartZFYResponse response) {
                // A non-zero retCode is a refusal: the server message is shown and the state stays
                // as it was.
                if (response.getRetCode() != 0) {
                    UIUtils.showToast(InstrumentConnectActivity.this, response.getRetMsg());
                    showState();
                    return;
                }
                // The server's ID for this recording is later needed by stopRecord and by leave.
                forensicCameraId = response.getForensicCameraId();
                startTimeForServices = System.currentTimeMillis();
                recording = true;
                // Status "2" and the shared isZFYuse flag mark the camera as busy. saveSession
                // stores this status, so the row must be written after it is set.
                status = "2";
                ScreenActionReceiver.isZFYuse = true;
                saveSession();
                timer.startTimer(startTimeForServices);
                showState();
            }

            @Override
            public void loadFailure(String msg) {
                showState();
            }
        });
    }

    private void stopRecord() {
        binding.btnStart.setEnabled(false);
        // Sends the same case fields as the start request, plus forensicCameraId from the start
        // reply, the current status and the two SeverConfig yzpay values.
        StopZFYRequest request = new StopZFYRequest(detailAddress, extras.getStringExtra("evidencePackageUuid"),
                extras.getStringExtra("evidencePathWay"), extras.getStringExtra("evidence_condition"),
                extras.getStringExtra("evname"), forensicCameraId, forensicId, latitude, longitude,
                extras.getStringExtra("obtainWay"), extras.getStringExtra("purpose"), status,
                extras.getStringExtra("type"), userCameraId, userId, extras.getStringExtra("deviceSource"),
                SeverConfig.yzpayFree, SeverConfig.yzpayDay);
        connectModel.stopzfy(request, new LoadDataListener<StopZFYReponse>() {
            @Override
            public void loadSuccess(StopZFYReponse response) {
                if (response.getRetCode() != 0) {
                    UIUtils.showToast(InstrumentConnectActivity.this, response.getRetMsg());
                    showState();
                    return;
                }
                // Only a zero retCode ends the session; the flag, timer, saved row and screen are
                // then cleared in that order. A refusal keeps recording true, so the user can
                // press stop again.
                recording = false;
                ScreenActionReceiver.isZFYuse = false;
                timer.stopTimer();
                deleteSession();
                UIUtils.showToast(InstrumentConnectActivity.this, "执法仪取证完成");
                finish();
            }

            @Override
            public void loadFailure(String msg) {
                showState();
            }
        });
    }

    /** Keeps the running session, so the home screen can bring the user back to it. */
    private void saveSession() {
        // Numbers are stored as strings, start time included, so whatever reads the row back must
        // parse them. A database error is only printed, and recording goes on without a saved row.
        ZFYISRecordingbean bean = new ZFYISRecordingbean();
        bean.setUserId(String.valueOf(userId));
        bean.setStatus(status);
        bean.setDeviceName(extras.getStringExtra("deviceName"));
        bean.setDeviceId(extras.getStringExtra("deviceId"));
        bean.setEvname(extras.getStringExtra("evname"));
        bean.setObtainWay(extras.getStringExtra("obtainWay"));
        bean.setPurpose(extras.getStringExtra("purpose"));
        bean.setForensiceStatus(extras.getStringExtra("forensiceStatus"));
        bean.setType(extras.getStringExtra("type"));
        bean.setStartTimeForServices(String.valueOf(startTimeForServices));
        bean.setLatitude(latitude);
        bean.setLongitude(longitude);
        bean.setDetailAddress(detailAddress);
        bean.setModelName(extras.getStringExtra("modelName"));
        bean.setCustomerModelId(extras.getStringExtra("customerModelId"));
        bean.setNo(extras.getStringExtra("no"));
        bean.setName(extras.getStringExtra("name"));
        bean.setClerkUserName(extras.getStringExtra("clerkUserName"));
        bean.setAddress(extras.getStringExtra("address"));
        bean.setEvidencePackageUuid(extras.getStringExtra("evidencePackageUuid"));
        // ZFYModel reads the device source back from here when it resumes the session.
        SharedPreferencesUtils.setParam(this, "deviceSource", extras.getStringExtra("deviceSource"));
        try {
            BaseApplication.dbManager.saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void deleteSession() {
        try {
            // Removes every saved row for this user, not just this camera's. It matches on userId
            // in the same string form saveSession wrote.
            BaseApplication.dbManager.delete(ZFYISRecordingbean.class, WhereBuilder.b().and("userId", "=", String.valueOf(userId)));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** While recording, leaving shows the floating icon that brings the user back here. */
    private void leave() {
        // Without a recording the screen just closes. With one, the original extras are copied
        // first and then overwritten with current values, so values learned here, such as a new
        // forensicCameraId, reach the floating service. IDs go as strings because init parses them
        // that way.
        if (recording) {
            Intent intent = new Intent(this, FloatingViewService.class);
            intent.putExtras(getIntent());
            intent.putExtra("status", status);
            intent.putExtra("forensicId", String.valueOf(forensicId));
            intent.putExtra("userCameraId", String.valueOf(userCameraId));
            intent.putExtra("userId", String.valueOf(userId));
            intent.putExtra("forensicCameraId", String.valueOf(forensicCameraId));
            intent.putExtra("startTimeForServices", startTimeForServices);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("detailAddress", detailAddress);
            intent.putExtra("free", SeverConfig.yzpayFree);
            intent.putExtra("day", SeverConfig.yzpayDay);
            startService(intent);
            // Marks the floating icon as showing; onCreate clears the flag on the way back.
            SeverConfig.windowsIsZFYShow = true;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, through leave; repeated events fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void callBackTime(String msg) {
        // Timer reports the formatted elapsed time through this callback.
        binding.tvTime.setText(msg);
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        // Replaces any coordinates from the intent with the fix just found, then stops updates, so
        // a single answer is enough.
        this.longitude = longitude;
        this.latitude = latitude;
        this.detailAddress = address;
        localtionUtils.stopLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and any location lookup still running. The recording itself is not ended
        // here.
        timer.stopTimer();
        if (localtionUtils != null) {
            localtionUtils.stopLocation();
        }
        super.onDestroy();
    }

    private static long parseLong(String value) {
        // Example: null or "" gives 0, "42" gives 42, and "abc" throws NumberFormatException.
        return StringUtil.isNullOrEmpty(value) ? 0 : Long.parseLong(value);
    }
}
