/*
 * Runs a capture loop around the system camera. Each takePhoto call reserves a new file path in
 * currentPath and launches the camera. onActivityResult keeps that path only when the camera
 * reported success and actually wrote bytes. photoListPath grows across shots and is what the
 * finish button hands back. Both fields pass through the saved-instance Bundle, so a recreated
 * activity keeps its list and its pending path.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Takes one or more photos of a will-material category with the system camera. The photos go to
 * CAPTURE_PATH/<imagename>_PZ<ms><rand>.jpg; "完成" returns their paths as "photoListPath" with the
 * category number ("uploadType") as the result code.
 */
public class AddParicipantTableCameraActivity extends Activity {
    private static final int CAMERA = 1;
    private final ArrayList<String> photoListPath = new ArrayList<>();
    private int uploadType;
    private String imagename;
    /**
     * Path of the shot in progress; it is set just before the camera launches and read back in
     * onActivityResult.
     */
    private String currentPath;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.participant_table_camera_layout);
        uploadType = getIntent().getIntExtra("uploadType", 0);
        imagename = getIntent().getStringExtra("imagename");
        tvCount = findViewById(R.id.tv_count);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_take).setOnClickListener(v -> takePhoto());
        findViewById(R.id.btn_finish).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("photoListPath", photoListPath);
            // The result code carries the category, so a missing uploadType yields 0, which is the
            // same value as RESULT_CANCELED.
            setResult(uploadType, intent);
            finish();
        });
        // Only the first creation opens the camera straight away; a recreated instance restores
        // its state instead, so the camera is not launched a second time.
        if (savedInstanceState == null) {
            takePhoto();
        } else {
            currentPath = savedInstanceState.getString("currentPath");
            ArrayList<String> saved = savedInstanceState.getStringArrayList("photoListPath");
            if (saved != null) {
                photoListPath.addAll(saved);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPath", currentPath);
        outState.putStringArrayList("photoListPath", photoListPath);
    }

    private void takePhoto() {
        File dir = new File(SeverConfig.CAPTURE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is imagename, "_PZ", the millisecond time and an unpadded random 0–999; for
        // example imagename "a", time 123 and random 45 give a_PZ12345.jpg. The random part keeps
        // two shots taken in the same millisecond apart.
        File file = new File(dir, imagename + "_PZ" + System.currentTimeMillis() + new Random().nextInt(1000) + ".jpg");
        currentPath = file.getAbsolutePath();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes into a content URI from FileProvider; getUriForFile throws if no
        // provider with this authority covers the capture directory.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        startActivityForResult(camera, CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the file absent or empty, so the length() > 0 check
        // keeps such paths out of the list.
        if (requestCode == CAMERA && resultCode == RESULT_OK && new File(currentPath).length() > 0) {
            photoListPath.add(currentPath);
        }
        // Runs for every result, cancels included, so the counter always shows the current list
        // size.
        tvCount.setText("已拍摄" + photoListPath.size() + "张");
    }
}
