/*
 * Runs the screen for recording video evidence. onCreate starts the permission requests, and each
 * result arrives in onRequestPermissionsResult. That method either moves to the next request or
 * shows a dialog from AcquireEvidenceManager. Once location is granted, a location helper is
 * started, and the position and address it reports are kept in fields through callBackLocation. A
 * location error stops the helper.
 */
package com.brinenor.aenterprise.v2.acquire.video;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.v2.acquire.AcquireEvidenceManager;

/**
 * Asks for permissions in a fixed chain, camera, then audio and storage, then location, and loads
 * the recording layout only after the location step. If location is refused, the layout is
 * loaded behind the continue-without-location dialog.
 */
public class VideoActivity extends Activity implements LocaltionUtils.OnLocalError, CallBackLocationInteraction {


    /**
     * Request codes that route each result to its case in onRequestPermissionsResult; the three
     * values must stay distinct.
     */
    private final int REQUEST_Audio_PERMISSION = 1;
    private final int REQUEST_Camrea_PERMISSION = 2;
    private final int REQUEST_Location_PERMISSION = 4;
    private double dblongitude;
    private double dblatitude;
    /**
     * Starts empty and, along with the two coordinates, is replaced on each callBackLocation.
     */
    private String straddress = "";
    private LocaltionUtils localtionUtils;
    private AcquireEvidenceManager acquireEvidenceManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acquireEvidenceManager = new AcquireEvidenceManager(this);
        // No layout is set here; the window stays empty until loadlayout runs after the location
        // step.
        getCameraPermissions();
    }

    /**
     * Called from all three location outcomes: already granted, granted on request, and refused.
     */
    private void loadlayout() {
        //设置全屏效果
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_v2);
    }
    private void getCameraPermissions() {
        // 判断是否已有相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            getAudioPermissions();
        } else { // 若是没有权限那么就要申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_Camrea_PERMISSION);
        }
    }

    /**
     * There is no check first: the three permissions are always requested together, so this step
     * always continues in onRequestPermissionsResult, even when all are already granted.
     */
    private void getAudioPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_Audio_PERMISSION);
    }


    private void getLocationPermissions() {
        // 判断是否已有定位权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The static error and location callbacks are registered before startLocation, so both
            // are in place when updates begin; the same steps repeat in the granted case of
            // onRequestPermissionsResult.
            localtionUtils = new LocaltionUtils(this);
            LocaltionUtils.seterrorlocal(this);
            LocaltionUtils.setCallBackLocationInteraction(this);
            localtionUtils.startLocation();
            loadlayout();
        } else { // 若是没有权限那么就要申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_Location_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_Camrea_PERMISSION: //相机权限
                // An empty result array, as when the request is interrupted, counts as a refusal
                // and shows the go-to-settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAudioPermissions();
                } else {
                    acquireEvidenceManager.showPerMissDialog(false);
                }
                break;
            case REQUEST_Audio_PERMISSION: //录音及存储权限
                // 录音、写存储、读存储三个权限都需要允许
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                ) {
                    getLocationPermissions();
                } else {
                    acquireEvidenceManager.showPerMissDialog(false);
                }
                break;
            case REQUEST_Location_PERMISSION://定位
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    localtionUtils = new LocaltionUtils(this);
                    LocaltionUtils.seterrorlocal(this);
                    LocaltionUtils.setCallBackLocationInteraction(this);
                    localtionUtils.startLocation();
                    loadlayout();
                } else {
                    // The true flag shows the continue-without-location dialog; its yes button
                    // does not call loadlayout, so the layout is loaded here behind it.
                    loadlayout();
                    acquireEvidenceManager.showPerMissDialog(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onerrorLocal() {
        // Stops further location updates after an error; the fields keep the last values reported.
        localtionUtils.stopLocation();
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        // Each callback overwrites the previous position and address.
        this.dblongitude  = longitude;
        this.dblatitude = latitude  ;
        this.straddress = address ;
    }
}
