/*
 * Has no layout of its own. On first creation it picks a new timestamped JPEG path under the
 * liveness folder, passes its FileProvider URI to a camera app through ACTION_IMAGE_CAPTURE, and
 * waits. When the camera returns, the path goes back to the caller only if the capture succeeded
 * and the file holds bytes. In every case the activity then finishes.
 */
package com.brinenor.aenterprise.wbcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.base.SeverConfig;

import java.io.File;

/**
 * Face capture for the real-name checks: takes one photo with the front camera and returns its
 * path as "facePath". The server compares it with the registered identity.
 */
public class FaceVerifyDemoActivity extends Activity {
    private static final int CAMERA = 1;
    private String facePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A capture was already started before this recreation, so only the path is restored;
        // starting the camera again would launch a second capture.
        if (savedInstanceState != null) {
            facePath = savedInstanceState.getString("facePath");
            return;
        }
        File dir = new File(SeverConfig.FILE_ABSOULT_path + "/liveness");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
        facePath = file.getAbsolutePath();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra("android.intent.extras.CAMERA_FACING", 1);
        // The authority is built from the package name plus .fileprovider, and getUriForFile
        // throws if no provider with that authority covers the folder.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        startActivityForResult(camera, CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("facePath", facePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty file counts as a failed capture. Without setResult, the caller gets
        // RESULT_CANCELED and no data.
        if (requestCode == CAMERA && resultCode == RESULT_OK && new File(facePath).length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("facePath", facePath);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
