/*
 * Intent values and the start time are read in init(). onCreate wires the camera controls and
 * starts location, and callBackLocation stores the fix and passes it to the camera view. When the
 * camera view reports the zip through setCallBackFilename, its path, picture times and file list
 * are combined with those fields into an EvidenceTimebean, which goes to SaveForinceModel as JSON.
 * Leaving with photos taken asks for confirmation first.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.databinding.ActivityCameraBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.setCallStatus;
import com.brinenor.aenterprise.ui.model.SaveForinceModel;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.MatterInfoUtil;
import com.brinenor.aenterprise.view.SelfDialog;

/**
 * Photo evidence ("PZ"): the user takes photos of the scene; on finishing they are zipped with
 * their places and times and handed back as "matterjson" (result 10011) to be fixed.
 */
public class CameraOptimizeActivity extends BaseActivity implements setCallStatus, CallBackLocationInteraction, LocaltionUtils.OnLocalError {

    private ActivityCameraBinding binding;
    private LocaltionUtils localtionUtils;
    private SaveForinceModel saveForinceModel;
    private String eType;
    /**
     * Matter id from the intent, 0 when missing; it goes to the model and, as text, into the
     * timebean.
     */
    private int forensicId;
    private boolean isHome;
    private String dirpic;
    /**
     * Taken once per session, so everything captured here belongs to one evidence package.
     */
    private String evidencePackageUUID;
    /**
     * Capture start in server time: local clock plus SeverTimeDifference, like the end time, so
     * the offset cancels out of the duration.
     */
    private long startTime;
    private double longitude;
    private double latitude;
    /**
     * Empty until a location fix arrives; evidence finished before that carries coordinates 0,0
     * and no address.
     */
    private String address = "";
    /**
     * Counts capture taps, not saved photos; it only decides whether leaving needs confirmation.
     */
    private int photoCount;

    @Override
    protected void init() {
        eType = getIntent().getStringExtra("eType");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        isHome = getIntent().getBooleanExtra("ishome", false);
        dirpic = FileUtil.getDirPath();
        evidencePackageUUID = MatterInfoUtil.getevidencePackageUUID();
        startTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        saveForinceModel = new SaveForinceModel(this, forensicId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);
        binding.cameraView.setpicdir(dirpic, this);
        binding.cameraView.openCamera(true);
        binding.capture.setOnClickListener(v -> {
            binding.cameraView.capture();
            photoCount++;
            // The finish button appears after the first capture, since there is nothing to hand in
            // before.
            binding.imok.setVisibility(View.VISIBLE);
        });
        binding.cameraSwitch.setOnClickListener(v -> binding.cameraView.setDefaultCamera());
        // Finishing only asks the camera view to call back; the evidence is built later in
        // setCallBackFilename.
        binding.imok.setOnClickListener(v -> binding.cameraView.callBack());
        binding.back.setOnClickListener(v -> exitCamera());
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.cameraView.progressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Location runs while the camera is open; the static setters register this activity for
        // both fixes and errors.
        localtionUtils = new LocaltionUtils(this);
        LocaltionUtils.setCallBackLocationInteraction(this);
        LocaltionUtils.seterrorlocal(this);
        localtionUtils.startLocation();
    }

    /** Called by CameraView once the preview knows the camera's zoom range. */
    public void setMaxZoom(int maxZoom) {
        binding.seekbar.setProgress(0);
        // The bar has 100 steps per zoom unit, e.g. maxZoom 4 gives a 0–400 range whose raw value
        // goes to progressChanged.
        binding.seekbar.setMax(100 * maxZoom);
    }

    /** The photos are zipped: return them as one piece of evidence. */
    @Override
    public void setCallBackFilename(String zippath, String partictime, String base64Json, String fileCount) {
        long endTime = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        EvidenceTimebean timebean = new EvidenceTimebean();
        timebean.setCreateTime(DateUtils.stampToDate(String.valueOf(startTime)));
        timebean.setEndTime(DateUtils.stampToDate(String.valueOf(endTime)));
        timebean.setStartTimeSource(SeverConfig.TIME_URL_SOURSE);
        timebean.setEndTimeSource(SeverConfig.TIME_URL_SOURSE);
        timebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
        timebean.seteType(eType);
        // Photos have no video, so the zip path goes into otherpath instead.
        timebean.setVideopath("");
        timebean.setOtherpath(zippath);
        // Duration in whole seconds, e.g. 95700 ms elapsed gives "95".
        timebean.setDuration(String.valueOf((endTime - startTime) / 1000));
        timebean.setPictartime(partictime);
        timebean.setStrforensicId(String.valueOf(forensicId));
        timebean.setLongitude(longitude);
        timebean.setLatitude(latitude);
        timebean.setDetailAddress(address);
        timebean.setFileListJson(base64Json);
        timebean.setFileCount(fileCount);
        timebean.setEvidencePackageUUID(evidencePackageUUID);
        // The whole timebean is handed over as one JSON string.
        saveForinceModel.callMatterInfoJsonStr(JSON.toJSONString(timebean));
    }

    private void exitCamera() {
        // Nothing captured means nothing to lose, so no dialog is shown.
        if (photoCount == 0) {
            leave();
            return;
        }
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否确认返回，返回证据将丢失?");
        selfDialog.setYesOnclickListener("确认", () -> {
            selfDialog.dismiss();
            leave();
        });
        selfDialog.setNoOnclickListener("取消", selfDialog::dismiss);
        selfDialog.show();
    }

    /** Leaving without evidence drops the matter that was created for it from the home screen. */
    private void leave() {
        if (isHome) {
            saveForinceModel.deleteForince();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitCamera();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        binding.cameraView.setLocation(longitude, latitude, address);
        // One fix is enough: location stops after the first result, so later movement does not
        // change the stored place.
        localtionUtils.stopLocation();
    }

    @Override
    public void onerrorLocal() {
        // On error location also stops, leaving zero coordinates and the empty address.
        localtionUtils.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is closed after the base class teardown has run.
        binding.cameraView.closeCamera();
    }
}
