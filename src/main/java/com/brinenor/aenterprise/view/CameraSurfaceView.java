/*
 * Runs a camera preview on this view's surface. The camera opens when the surface is created and
 * is released when the surface is destroyed, and setDefaultCamera reopens it with the other
 * facing. Every other method does nothing while no camera is open. capture writes the JPEG bytes
 * under the capture path plus the folder set by setpicdir, restarts the preview, and on success
 * passes the file path to the listener set through the static callcamreapath.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.listener.CallCameraInteraction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview for the property photos: takes JPEGs into CAPTURE_PATH/&lt;dir&gt;/ and reports
 * each saved path to the screen registered with callcamreapath.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so the last registered listener receives paths from every instance.
     */
    private static CallCameraInteraction callCameraInteraction;
    private Camera camera;
    private boolean backCamera = true;
    /**
     * Appended directly to SeverConfig.CAPTURE_PATH with no separator in between, so any slash has
     * to be part of one of the two strings.
     */
    private String dirpic = "";

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public static void callcamreapath(CallCameraInteraction interaction) {
        callCameraInteraction = interaction;
    }

    public void setpicdir(String dirpic) {
        this.dirpic = dirpic;
    }

    /** Switches to the back camera (true) or the front one (false). */
    public void setDefaultCamera(boolean backCamera) {
        this.backCamera = backCamera;
        // Closes before opening because the view holds only one Camera object at a time.
        closeCamera();
        openCamera();
    }

    public void switchLight(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Torch keeps the flash lit while the preview runs. A RuntimeException from either
            // call, as on a camera without a flash, only produces a toast.
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Toast.makeText(getContext(), "闪光灯不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /** Takes a photo saved as name.jpg. */
    public void capture(final String name) {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is supplied. The camera stops its preview when it takes a
        // picture, which is why the finally block restarts it.
        camera.takePicture(null, null, (data, cam) -> {
            File dir = new File(SeverConfig.CAPTURE_PATH + dirpic);
            // The result of mkdirs is ignored. If the folder cannot be made, opening the stream
            // fails and the save-failure toast appears.
            dir.mkdirs();
            // FileOutputStream replaces any existing file with the same name.
            File file = new File(dir, name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                Toast.makeText(getContext(), "照片保存失败", Toast.LENGTH_SHORT).show();
                // Returns before the listener call, so the listener only hears of files that were
                // written; the finally block still runs first.
                return;
            } finally {
                cam.startPreview();
            }
            if (callCameraInteraction != null) {
                callCameraInteraction.camreapath(file.getPath());
            }
        });
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        // Picks the first camera with the wanted facing; if none matches, id stays 0. Example: on
        // a device with camera 0 facing back and camera 1 facing front, backCamera false opens
        // camera 1.
        int facing = backCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            // Rotates the on-screen preview by 90 degrees; the JPEG bytes passed to the picture
            // callback are not rotated by this call.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Resetting to null makes the null checks in the other methods treat the camera as not
            // open.
            camera = null;
            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here lets a later surfaceCreated open the camera again.
        closeCamera();
    }
}
