/*
 * A SurfaceView that opens an Android camera (back or front), runs its preview either on its own
 * surface or on an offscreen SurfaceTexture when it was never attached to a window, takes rotated
 * photos after autofocus, and records video through MediaRecorder. The camera handle, its last
 * Parameters and the state listener are shared by the open, preview, capture and record paths, and
 * each returns early when the camera is null. Photo paths and their location records build up
 * across captures. After a recording stops, callBack zips those photos and passes them to the
 * activity with Base64-encoded JSON metadata. setpicdir must supply the directory and activity
 * before the first successful preview, because startPreview reports the zoom range to that
 * activity.
 */
package com.brinenor.aenterprise.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.FileListBean;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.video.VideoCamParaUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, View.OnClickListener
{
    Context context;
    // window参数
    private int screenOritation = 1;
    private boolean mOpenBackCamera = true;//是否开启后摄像机
    private boolean mRunInBackground = false;//是否在后台预览
    /**
     * Makes startPreview report maxZoom to the activity only once, after the first preview that
     * gets that far.
     */
    private boolean isInitSeekBar = true;
    /**
     * Set in onAttachedToWindow and read by the runnable posted in init to choose background
     * preview.
     */
    boolean isAttachedWindow = false;
    //相机参数
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceTexture mSurfaceTexture;
    private Camera.Parameters mParam;//相机参数
    /**
     * Filled by startPreview from the chosen preview size and queued to the camera only in
     * background mode.
     */
    private byte[] previewBuffer;              //预览缓冲器
    protected int previewformat = ImageFormat.NV21;//预览格式yuv

    // 状态
    protected CameraState cameraState;//当前状态
    private CameraStateListener cameraStateListener;//状态改变监听

    //相机ID
    private int mCameraId;
    /**
     * Both times are in milliseconds and shifted by the server time difference; the start is the
     * first capture and the end is the latest.
     */
    private long picendtime;
    private long pictartime;
    private String dirpic;  //File
    private CameraOptimizeActivity activity;
    private List<String> listImagePath;

    private double longitude;
    private double latitude;
    private String address;
    private int degrees = 90;
    /**
     * Stays 1 until the first photo is saved, then becomes 2, so pictartime is fixed at the first
     * capture.
     */
    private int pictarcount = 1;
    private String picduration = "0";
    /**
     * One record per saved photo, added in step with listImagePath, so the two lists keep the same
     * size.
     */
    private List<FileListBean> fileListBeans;
    //放大倍数
    public int maxZoom;
    //录像
    MediaRecorder mediaRecorder = new MediaRecorder();
    private boolean isRecording = false;
    /**
     * Output file given by the one-argument startRecord and passed to setOutputFile.
     */
    private String vedio_path;

    public CameraView(Context context)
    {
        super(context);
        init(context);

    }

    public CameraView(Context context,
                      AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CameraView(Context context,
                      AttributeSet attrs,
                      int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors; sets screenOritation to 2 for landscape (otherwise it
     * stays 1), registers the surface callback and tap-to-focus.
     */
    private void init(Context context)
    {
        this.context = context;
        listImagePath = new ArrayList<>();
        fileListBeans = new ArrayList<>();
        //状态监听
        cameraState = CameraState.START;
        if (cameraStateListener != null)
        {
            cameraStateListener.onCameraStateChange(cameraState);
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)//横屏
        {
            screenOritation = 2;
        }
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);

        mSurfaceTexture = new SurfaceTexture(10);
        setOnClickListener(this);

        //未附加到窗口时在后台预览
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // The runnable runs after the current message, so a view already added to a window
                // has had onAttachedToWindow set the flag; otherwise the preview goes to the
                // offscreen texture.
                if (!isAttachedWindow)
                {
                    mRunInBackground = true;
                    startPreview();
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        isAttachedWindow = true;
    }

    /**
     * 打开相机
     */
    public void openCamera(boolean openBackCamera)
    {
        // Falls back to camera 0 when no camera faces the requested way; if open throws, state
        // becomes ERROR, the listener is told and a toast is shown. The preview is started
        // elsewhere.
        mOpenBackCamera = openBackCamera;
        mCameraId = findCamera(mOpenBackCamera);
        if (mCameraId == -1)
        {
            mCameraId = 0;
        }
        try
        {
            mCamera = Camera.open(mCameraId);
        } catch (Exception e)
        {
            mCamera = null;
            cameraState = CameraState.ERROR;
            if (cameraStateListener != null)
            {
                cameraStateListener.onCameraStateChange(cameraState);
            }
        }
        if (mCamera == null)
            Toast.makeText(context, "打开摄像头失败", Toast.LENGTH_SHORT).show();

    }

    /**
     * 根据前置还是后置选择摄像头ID
     *
     * @param openBackCamera
     * @return 摄像头ID
     */
    private int findCamera(boolean openBackCamera)
    {
        // Returns the first id whose facing matches, or -1 when none matches or the query throws;
        // for example with camera 0 front and camera 1 back, asking for the back camera gives 1.
        try
        {
            int selectedCameraId = -1;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            for (int cameraId = 0; cameraId < cameraCount; cameraId++)
            {
                Camera.getCameraInfo(cameraId, cameraInfo);

                int facing = openBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;

                if (cameraInfo.facing == facing)
                {
                    selectedCameraId = cameraId;
                    break;
                }
            }
            return selectedCameraId;
        } catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * The directory receives saved photos and the zip; the activity receives the zoom range and
     * the final callback.
     */
    public void setpicdir(String dir, CameraOptimizeActivity activity)
    {
        this.dirpic = dir;
        this.activity = activity;
    }

    /**
     * 根据进度设置缩放
     */
    public void progressChanged(int progress)
    {
        // The formula reduces to about progress / 100, truncated and capped at maxZoom; with
        // maxZoom 30, progress 250 gives 2 and progress 5000 is clamped to 30. It writes into the
        // Parameters cached by the last startPreview.
        if (mCamera != null)
        {
            int currentZoom = (int) ((1F / (maxZoom * 100)) * progress * maxZoom);
            mParam.setZoom(Math.min(currentZoom, maxZoom));
            mCamera.setParameters(mParam);
        }

    }

    /**
     * 切换摄像头
     */
    public boolean setDefaultCamera()
    {
        // Refused while recording. Otherwise the facing always flips, but the camera is reopened
        // only when one is currently open, and true is returned even if that reopen fails.
        if (isRecording)
        {
            Toast.makeText(context, "请先结束录像", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mOpenBackCamera)
        {
            mOpenBackCamera = false;
        } else
        {
            mOpenBackCamera = true;
        }
        if (mCamera != null)
        {
            closeCamera();
            openCamera(mOpenBackCamera);
            startPreview();
        }
        return true;
    }


    public void closeCamera()
    {
        stopPreview();
        releaseCamera();
    }

    /**
     * Preview callbacks are cleared before stop and release. mCamera is set to null so every other
     * method sees no camera; errors are ignored.
     */
    public void releaseCamera()
    {
        try
        {
            if (mCamera != null)
            {
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e)
        {

        }

    }

    /**
     * 开始预览
     */
    private void startPreview()
    {
        if (mCamera == null)
        {
            return;
        }
        try
        {
            mParam = mCamera.getParameters();
            mParam.setPreviewFormat(previewformat);
            mParam.setRotation(0);
            List<Camera.Size> PreviewSizes = mParam.getSupportedPreviewSizes();
            List<Camera.Size> PicturesSizes = mParam.getSupportedPictureSizes();

            // Each size defaults to the first one listed, and is replaced by 1920x1080 when the
            // camera lists that size.
            int PictureWidth = PicturesSizes.get(0).width;
            int PictureHeight = PicturesSizes.get(0).height;

            int PreviewWidth = PreviewSizes.get(0).width;
            int PreviewHeight = PreviewSizes.get(0).height;


            for (int i = 0; i < PicturesSizes.size(); i++)
            {
                if (PicturesSizes.get(i).width == 1920 && PicturesSizes.get(i).height == 1080)
                {
                    PictureWidth = PicturesSizes.get(i).width;
                    PictureHeight = PicturesSizes.get(i).height;
                }
            }
            for (int i = 0; i < PreviewSizes.size(); i++)
            {
                if (PreviewSizes.get(i).width == 1920 && PreviewSizes.get(i).height == 1080)
                {
                    PreviewWidth = PreviewSizes.get(i).width;
                    PreviewHeight = PreviewSizes.get(i).height;
                }
            }

            mParam.setPreviewSize(PreviewWidth, PreviewHeight);
            mParam.setPictureSize(PictureWidth, PictureHeight);
            // NV21 uses 12 bits per pixel, so 1920x1080 gives 1920 * 1080 * 12 / 8 = 3,110,400
            // bytes.
            previewBuffer = new byte[PreviewWidth * PreviewHeight * ImageFormat.getBitsPerPixel(previewformat) / 8];

            // JPEG at quality 100 is requested only when the camera reports support for it; the
            // same applies to auto focus mode below.
            if (VideoCamParaUtil.isSupportedFormats(mParam.getSupportedPictureFormats(), ImageFormat.JPEG))
            {
                mParam.setPictureFormat(ImageFormat.JPEG);
                mParam.setJpegQuality(100);
            }

            if (VideoCamParaUtil.isSupportedFocusMode(mParam.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO))
            {
                mParam.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            //设置预览角度
            if (screenOritation == 2)//说明是横屏
            {
                // Landscape shows the preview unrotated, portrait rotates it by 90 degrees.
                mParam.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);//此处为横竖屏设置预览旋转角度
            } else
            {
                mParam.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
            }
            // Background mode draws into the SurfaceTexture and queues the preview buffer;
            // otherwise the preview goes to this view's holder.
            if (mRunInBackground)
            {
                mCamera.setPreviewTexture(mSurfaceTexture);
                mCamera.addCallbackBuffer(previewBuffer);
            } else
            {
                mCamera.setPreviewDisplay(mSurfaceHolder);
            }
            // All parameter changes take effect here, before the preview starts.
            mCamera.setParameters(mParam);
            mCamera.startPreview();
            // 状态监听
            if (cameraState != CameraState.START)
            {
                // The listener is told only when the state actually changes to START.
                cameraState = CameraState.START;
                if (cameraStateListener != null)
                {
                    cameraStateListener.onCameraStateChange(cameraState);

                }
            }
            // maxZoom is refreshed on every successful preview, so progressChanged uses the range
            // of the current camera.
            maxZoom = mParam.getMaxZoom();
            if (isInitSeekBar)
            {
                isInitSeekBar = false;
                activity.setMaxZoom(maxZoom);
            }
        } catch (Exception e)
        {
            // Any failure in setup releases the camera, leaving mCamera null until openCamera is
            // called again.
            releaseCamera();
            return;
        }
        //支持时触发一次自动对焦
        try
        {
            // One autofocus pass runs only when the active mode is auto or macro; failures here do
            // not stop the preview.
            Camera.Parameters parameters = mCamera.getParameters();
            String focusMode = parameters.getFocusMode();
            boolean canAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                    || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);//是否能自动对焦
            if (canAutoFocus)
                mCamera.autoFocus(null);
        } catch (Exception e)
        {

        }
    }

    /**
     * 停止预览
     */
    private void stopPreview()
    {
        if (mCamera == null)
        {
            return;
        }
        try
        {
            // The camera stays open; only the callback matching the preview mode is cleared before
            // stopping, and STOP is reported only on a change of state.
            if (mRunInBackground)
            {
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
            } else
            {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            }
            // 状态监听
            if (cameraState != CameraState.STOP)
            {
                cameraState = CameraState.STOP;
                if (cameraStateListener != null)
                {
                    cameraStateListener.onCameraStateChange(cameraState);
                }
            }

        } catch (Exception e)
        {
        }
    }

    /**
     * 点击事件 响应聚焦
     */
    @Override
    public void onClick(View view)
    {
        // A tap starts autofocus with no callback, so no photo is taken, unlike capture.
        if (mCamera != null)
        {
            mCamera.autoFocus(null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Restarting binds the preview to the newly created surface.
        stopPreview();
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // In background mode the preview restarts on the texture, so it keeps running without a
        // visible surface.
        stopPreview();
        if (mRunInBackground)
        {
            startPreview();
        }
    }

    //*****************************************************其他方***********************************************************************

    /**
     * 设置状态监听
     *
     * @param listener Listener
     */
    public void setOnCameraStateListener(CameraStateListener listener)
    {
        this.cameraStateListener = listener;
    }

    public interface CameraStateListener
    {
        void onCameraStateChange(CameraState state);
    }

    /**
     * START is set at construction and after a successful preview, STOP after stopPreview, and
     * ERROR when opening fails.
     */
    public enum CameraState
    {START, PREVIEW, STOP, ERROR}

    /**
     * The photo is not taken here; autofocus runs with this view as callback, and onAutoFocus
     * takes the picture.
     */
    public void capture()
    {
        if (mCamera == null)
        {
            return;
        } else
        {
            //判断存储卡是否可以用，可用进行存储
            if (FileUtil.isExternalStorageWritable())
            {
                mCamera.autoFocus(this);
            } else
            {
                Toast.makeText(context, "请插入存储卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copied into the record of every photo taken afterwards.
     */
    public void setLocation(double longitude, double latitude, String address)
    {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        // A photo is taken only when focusing succeeds; a failed focus silently skips the capture.
        if (success)
        {
            try
            {
                mCamera.takePicture(null, null, new Camera.PictureCallback()
                {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera)
                    {
                        // The JPEG is decoded and rotated by degrees; for the front camera it is
                        // also flipped horizontally so the saved image is not mirrored.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Matrix matrix = new Matrix();
                        if (mOpenBackCamera)
                        {
                            matrix.setRotate(degrees);
                        } else
                        {
                            matrix.setRotate(degrees);
                            matrix.postScale(-1, 1);   //镜像水平翻转
                        }
                        Bitmap bitmapupside = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        String imagepath = FileUtil.saveFile(bitmapupside, dirpic, "录像取证");
                        listImagePath.add(imagepath);
                        // Times use the server offset, so they are shifted from the device clock.
                        long long_timedifferent = SeverConfig.SeverTimeDifference;
                        if (pictarcount == 1)
                        {
                            pictarcount = 2;
                            pictartime = System.currentTimeMillis() + long_timedifferent;
                        }
                        picendtime = System.currentTimeMillis() + long_timedifferent;
                        // Integer division drops the remainder; a first capture at 10,000 ms and a
                        // latest one at 75,500 ms give 65,500 / 1000 = 65, stored as "65".
                        picduration = (picendtime - pictartime) / 1000 + "";
                        FileListBean fileListBean = new FileListBean();
                        fileListBean.setFile_name(imagepath);
                        fileListBean.setLongitude(longitude);
                        fileListBean.setLatitude(latitude);
                        fileListBean.setAddress(address);
                        fileListBean.setStart_time(DateUtils.getCurrentTime());
                        fileListBean.setEnd_time(DateUtils.getCurrentTime());
                        fileListBeans.add(fileListBean);
                        Toast.makeText(context, "第 (" + fileListBeans.size() + ") 张", Toast.LENGTH_SHORT).show();

                        // takePicture stops the preview, so it is restarted after each photo.
                        startPreview();
                    }
                });

            } catch (Exception e)
            {
                // takePicture can throw, for example while the camera is unlocked for recording; a
                // toast is shown only in that case.
                if (isRecording)
                    Toast.makeText(context, "请先结束录像", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isRecording()
    {
        return isRecording;
    }

    /**
     * Records with no duration limit and no info listener.
     */
    public boolean startRecord(String vedio_path)
    {
        this.vedio_path = vedio_path;
        return startRecord(-1, null);
    }


    /**
     * The angle is used both to rotate saved photos and as the video orientation hint.
     */
    public void setOrientation(int orientation)
    {
        this.degrees = orientation;
    }

    public boolean startRecord(int duration, MediaRecorder.OnInfoListener onInfoListener)
    {
        if (mCamera == null)
            return false;
        //判断存储卡是否可以用，可用进行存储
        if (FileUtil.isExternalStorageWritable())
        {
            // The camera must be unlocked before MediaRecorder can use it; the failure path locks
            // it again.
            mCamera.unlock();
            // stopRecord releases and nulls the recorder, so a new one is made for each later
            // recording.
            if (mediaRecorder == null)
                mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();
            mediaRecorder.setCamera(mCamera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
            mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // Set after the 720p profile, so this bit rate of 4 * 1024 * 1024 = 4,194,304 bits per
            // second replaces the profile's rate.
            mediaRecorder.setVideoEncodingBitRate(4 * 1024 * 1024);

            if (mOpenBackCamera)
                mediaRecorder.setOrientationHint(degrees);//后置摄像头角度
            else
            {
                // The front camera uses degrees in landscape but a fixed 270 in portrait.
                if (screenOritation == 2)//横屏
                    mediaRecorder.setOrientationHint(degrees);
                else
                    mediaRecorder.setOrientationHint(270);//前置摄像头角度

            }
            //设置监听
            if (duration != -1)
            {
                // A duration of -1 means no limit, and the info listener is installed only when a
                // limit is given.
                mediaRecorder.setMaxDuration(duration);
                mediaRecorder.setOnInfoListener(onInfoListener);
            }

            mediaRecorder.setOutputFile(vedio_path);
            try
            {
                // On failure the recorder is reset, the camera is locked again and isRecording
                // stays false.
                mediaRecorder.prepare();
                mediaRecorder.start();
                isRecording = true;
                return true;

            } catch (IOException | RuntimeException e)
            {
                e.printStackTrace();
                mediaRecorder.reset();
                mCamera.lock();
            }
        } else
        {
            Toast.makeText(context, "请插入存储卡", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public void stopRecord()
    {

        // If stop throws, isRecording stays true, the message is shown, and callBack is not
        // reached.
        if (!isRecording)
            return;
        if (mediaRecorder != null)
        {
            mediaRecorder.setPreviewDisplay(null);
            try
            {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.stop();
                isRecording = false;
                mediaRecorder.release();
                // The recorder is nulled after release, and a later startRecord call creates a
                // new one.
                mediaRecorder = null;
                callBack();
            } catch (IllegalStateException e)
            {
                e.printStackTrace();
                if (isRecording)
                    UIUtils.showToast(context, e.getMessage());
            }
        }
    }

    /**
     * Runs only when photos were taken. FileUtil.readFile makes the zip from the photo paths, the
     * records are sent as Base64 JSON, and the first capture time and photo count are passed as
     * strings.
     */
    public void callBack()
    {
        //处理已拍摄的图片并编码取证信息
        if (listImagePath.size() > 0)
        {
            String zipPath = FileUtil.readFile(listImagePath, dirpic);
            String elec = JSON.toJSONString(fileListBeans);
            elec = QEncodeUtil.getBase64Eecode(elec);
            activity.setCallBackFilename(zipPath, String.valueOf(pictartime), elec, String.valueOf(listImagePath.size()));
        }
    }
}
