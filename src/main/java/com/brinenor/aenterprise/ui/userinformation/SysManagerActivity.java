/*
 * Shows which runtime permissions the app holds and sends the user to the system app-details page
 * to change them. onCreate inflates the data-binding layout and wires every settings row to the
 * same intoSysManager jump, so no row requests a permission itself. onResume re-checks each
 * permission and rewrites its status label, so the labels pick up any change the user made in
 * system settings on returning to this screen. The binding field is set in onCreate, which runs
 * before onResume, and every status method writes through it.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.databinding.ActivitySysManagerLayoutBinding;
import com.brinenor.aenterprise.util.SettingsCompat;

public class SysManagerActivity extends BaseActivity {

    private ActivitySysManagerLayoutBinding binding;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView both inflates the layout and returns the generated
        // binding whose fields are the views used below.
        binding = DataBindingUtil.setContentView(SysManagerActivity.this, R.layout.activity_sys_manager_layout);

        binding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity launched it.
                finish();
            }
        });
        // Each of the eight rows goes to the same app-details page rather than a page for its own
        // permission; the user toggles the permission there, and its label is refreshed by
        // onResume on return.
        binding.tvToLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
        binding.tvToAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
        binding.tvToCamer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
        binding.tvToFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
        binding.tvToFlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
        binding.tvToSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
        binding.tvToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
        binding.tvAppList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSysManager();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each check touches only its own label, so the order of these six calls carries no
        // dependency.
        getLocationPermissions();
        getExPermissions();
        getAudioPermissions();
        getCamearPermissions();
        getFloatPermissions();
        getCallPermissions();
    }

    /**
     * 获取存储状态
     */
    private void getExPermissions() {
        // Storage shows as authorized only when both write and read are held; when write is not
        // held the label shows 未授权 without checking read.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                // 已授权 in blue_text marks a held permission and 未授权 in text_gray marks one not
                // held; every status method uses these same two text and colour pairs.
                binding.tvFileStatus.setText("已授权");
                binding.tvFileStatus.setTextColor(getResources().getColor(R.color.blue_text));
            }
        }else {
            binding.tvFileStatus.setText("未授权");
            binding.tvFileStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 获取位置状态
     */
    private void getLocationPermissions() {
        // Only fine location is checked, so holding just ACCESS_COARSE_LOCATION still shows this
        // row as 未授权.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            binding.tvLocationStatus.setText("已授权");
            binding.tvLocationStatus.setTextColor(getResources().getColor(R.color.blue_text));
        }else{
            binding.tvLocationStatus.setText("未授权");
            binding.tvLocationStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 获取录音状态
     */
    private void getAudioPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            binding.tvAudioStatus.setText("已授权");
            binding.tvAudioStatus.setTextColor(getResources().getColor(R.color.blue_text));
        }else {
            binding.tvAudioStatus.setText("未授权");
            binding.tvAudioStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 获取相机状态
     */
    private void getCamearPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            binding.tvCamerStatus.setText("已授权");
            binding.tvCamerStatus.setTextColor(getResources().getColor(R.color.blue_text));
        }else {
            binding.tvCamerStatus.setText("未授权");
            binding.tvCamerStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 获取悬浮框授权状态
     */
    private void getFloatPermissions() {
        // Drawing over other apps is not reported through checkSelfPermission like the others, so
        // this row's state comes from SettingsCompat.canDrawOverlays instead.
        if (SettingsCompat.canDrawOverlays(this)){
            binding.tvFlotStatus.setText("已授权");
            binding.tvFlotStatus.setTextColor(getResources().getColor(R.color.blue_text));
        }else {
            binding.tvFlotStatus.setText("未授权");
            binding.tvFlotStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 获取电话授权状态
     */
    private void getCallPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            binding.tvPhoneStatus.setText("已授权");
            binding.tvPhoneStatus.setTextColor(getResources().getColor(R.color.blue_text));
        }else {
            binding.tvPhoneStatus.setText("未授权");
            binding.tvPhoneStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 跳转至系统应用设置界面
     */
    private void intoSysManager() {
        // The app-details action needs the package in a data URI with the package: scheme;
        // getPackageName() points it at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
