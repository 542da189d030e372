/*
 * A camera view that opens an android.hardware.Camera, shows its preview, records video with
 * MediaRecorder, takes screenshots during a session and runs face detection that can trigger a
 * face photo. openCamera has to run before the preview, capture or recording methods, because each
 * of them returns early while mCamera is null. A capture call asks for autofocus with this view as
 * the callback, and onAutoFocus takes the picture. The saved image then becomes a face photo for
 * the activity, a signed file, or an entry in the screenshot lists with time records. stopRecord
 * ends the recording and passes those lists to the static callStatus callback, so
 * setCallStatusInteraction and setpicdir must be called first.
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
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.FileListBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.FacesListener;
import com.brinenor.aenterprise.listener.setCallStatus;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.MatterInfoUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.Timer;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.util.sign.SignFileTimeinfo;
import com.brinenor.aenterprise.view.video.VideoCamParaUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, View.OnClickListener {

    Context context;

    private SurfaceHolder mSurfaceHolder;

    private SurfaceTexture mSurfaceTexture;
    /**
     * Set to 1 for portrait and 2 for landscape in init from the current configuration. It selects
     * the display rotation and the front camera's recording hint.
     */
    private int screenOritation = 1;
    /**
     * True selects a camera facing 0 (back) and false one facing 1 (front). The setting survives
     * setDefaultCamera toggles.
     */
    private boolean mOpenBackCamera = true;
    private int mDisplayOrientation = 0;

    protected int previewformat = ImageFormat.NV21;
    private SignFileTimeinfo signFileTimeinfo;
    /**
     * Set only by the runnable posted in init. While true, the preview goes to the offscreen
     * SurfaceTexture instead of the holder, and surfaceDestroyed restarts it there.
     */
    private boolean mRunInBackground = false;

    private Camera mCamera;
    private int mCameraId;

    private Parameters mParam;

    private String dirpic;
    public int maxZoom;
    private CamearVideoActivity activity;
    private boolean isInitSeekBar = true;
    /**
     * onAutoFocus takes a picture only when this flag is true. capture sets it on every call.
     */
    private boolean captureFouce;
    /**
     * When true, screenshots go to the list path even with bdcSign set. The first screenshot also
     * updates the face-verify time record.
     */
    private boolean iswill = false;
    private List<String> listImagePath;
    private List<FileListBean> fileListBeans;
    private double longitude;
    private double latitude;


    /**
     * START is set after a successful startPreview, STOP after stopPreview, and ERROR when
     * Camera.open throws.
     */
    public enum CameraState {
        START, PREVIEW, STOP, ERROR
    }

    protected CameraState cameraState;
    /**
     * picCrttime is the server-adjusted start of the screenshot session in milliseconds.
     * picEndtime is its moving end, and timeon is the local clock at the first screenshot, used
     * for the duration.
     */
    private long picCrttime;
    private long picEndtime;
    private long timeon;
    private String address;
    /**
     * Whole seconds from the first screenshot to the latest one. callBack hands it to the
     * activity.
     */
    private String picduration = "0";

    /**
     * 重写三个构造方法
     *
     * @param context
     */
    public CameraVideoSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public CameraVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private FacesListener faceListener;

    public void setFaceListener(FacesListener faceListener) {
        this.faceListener = faceListener;
    }

    /**
     * Shared by all three constructors. It resets the screenshot lists, reads the orientation
     * once, registers the surface callbacks and makes a tap refocus the camera.
     */
    private void init(Context context) {
        this.context = context;
        listImagePath = new ArrayList<>();
        fileListBeans = new ArrayList<>();
        cameraState = CameraState.START;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOritation = 2;
        }
        //获得SurfaceHolder对象
        mSurfaceHolder = getHolder();
        //指定Callback接口
        mSurfaceHolder.addCallback(this);
        mSurfaceTexture = new SurfaceTexture(10);
        this.setOnClickListener(this);
        // The runnable runs on a later loop pass. If onAttachedToWindow still hasn't set the flag,
        // the view is not in a window, so the preview is sent to the offscreen texture. The camera
        // must already be open by then, or startPreview does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (!isAttachedWindow) {
                    mRunInBackground = true;
                    startPreview();
                }
            }
        });
    }

    boolean isAttachedWindow = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedWindow = true;
    }

    /**
     * Opening does not start the preview. If no camera faces the wanted way, id 0 is used. If open
     * throws, mCamera stays null, the state becomes ERROR and a toast is shown.
     */
    public void openCamera(boolean open) {
        mOpenBackCamera = open;
        mCameraId = findCamera(open);
        if (mCameraId == -1) {
            mCameraId = 0;
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (Exception e) {
            mCamera = null;
            cameraState = CameraState.ERROR;
        }
        if (mCamera == null) {
            Toast.makeText(context, "打开摄像头失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the index of the first camera whose facing matches: 0 for back when open is true, 1
     * for front otherwise. It returns -1 when none matches or the query throws.
     */
    private int findCamera(boolean open) {
        try {
            CameraInfo cameraInfo = new CameraInfo();
            int n = Camera.getNumberOfCameras();
            for (int i = 0; i < n; ++i) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == (open ? 0 : 1)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The directory receives every saved picture. The activity receives face paths and the
     * duration, and it is used for network checks, so both must be set before capture or
     * stopRecord.
     */
    public void setpicdir(String dirpic, CamearVideoActivity activity) {
        this.dirpic = dirpic;
        this.activity = activity;
    }


    /**
     * This uses mParam from the most recent startPreview and pushes the whole parameter set back
     * to the camera.
     */
    public void progressChanged(int progres) {
        if (mCamera != null) {
            // Zoom arithmetic: progres * (1 / (maxZoom*100)) * maxZoom reduces to progres / 100,
            // so a seek bar running 0..maxZoom*100 maps onto zoom 0..maxZoom; with maxZoom 30 and
            // progres 1500 the zoom index is 15. Values below 100 truncate to 0.
            // The bar keeps the first camera's range, so the index is capped at this camera's.
            mParam.setZoom(Math.min((int) (progres * (1f / ((maxZoom) * 100)) * maxZoom), maxZoom));
            mCamera.setParameters(mParam);
        }
    }

    /**
     * 切换摄像头方向
     *
     * @return
     */
    public boolean setDefaultCamera() {
        // With no open camera only the flag flips. A later openCamera call then sets it again from
        // its own argument.
        if (mOpenBackCamera) {
            mOpenBackCamera = false;
        } else {
            mOpenBackCamera = true;
        }
        if (mCamera != null) {
            // The other camera is reopened and fully reconfigured by startPreview, because
            // parameters belong to the old camera object.
            closeCamera();
            openCamera(mOpenBackCamera);
            startPreview();
        }
        return true;
    }


    /**
     * 释放资源
     */
    public void closeCamera() {
        // The preview is stopped before release, so the callback clearing and state change in
        // stopPreview still apply.
        stopPreview();
        releaseCamera();
    }

    /**
     * 释放资源
     */
    public void releaseCamera() {
        // The preview callbacks are cleared before stop and release. Errors are swallowed, and
        // mCamera ends up null, so later calls are no-ops until openCamera runs again.
        try {
            if (null != mCamera) {
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
        }
    }

    private byte[] previewBuffer;

    /**
     * 开启预览
     */
    private void startPreview() {
        // Parameters are read fresh from the camera each time, so this works after a camera
        // switch.
        if (null == mCamera) {
            return;
        }
        try {
            mParam = mCamera.getParameters();
            mParam.setPreviewFormat(previewformat);
            mParam.setRotation(0);


            List<Size> supportedPreviewSizes = mParam.getSupportedPreviewSizes();
            List<Size> supportedPictureSizes = mParam.getSupportedPictureSizes();
            // The first listed size is the default, and each loop replaces it only with an exact
            // 1920x1080 entry. For a list of 1280x720 and 1920x1080 the result is 1920x1080;
            // without that entry it stays 1280x720.
            int picturewidth = supportedPictureSizes.get(0).width;
            int pictrueheigth = supportedPictureSizes.get(0).height;
            int w = supportedPreviewSizes.get(0).width;
            int h = supportedPreviewSizes.get(0).height;
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                Size size = supportedPictureSizes.get(i);
                if (size.width == 1920 && size.height == 1080) {
                    picturewidth = size.width;
                    pictrueheigth = size.height;
                }
            }
            for (int i = 0; i < supportedPreviewSizes.size(); i++) {
                Size size = supportedPreviewSizes.get(i);
                if (size.width == 1920 && size.height == 1080) {
                    w = size.width;
                    h = size.height;
                }
            }
            // The preview size is kept so transform can map face rectangles onto it.
            faceWidth = w;
            faceHeigth = h;
            mParam.setPreviewSize(w, h);
            mParam.setPictureSize(picturewidth, pictrueheigth);

            // One frame of the preview format. NV21 uses 12 bits per pixel, so 1920x1080 needs
            // 1920*1080*12/8 = 3110400 bytes.
            int bufferSize = w * h
                    * ImageFormat.getBitsPerPixel(previewformat) / 8;
            previewBuffer = new byte[bufferSize];


            // JPEG at quality 100 and auto focus are set only when the camera lists them, and
            // other settings are left as they are.
            if (VideoCamParaUtil.isSupportedFormats(mParam.getSupportedPictureFormats(), ImageFormat.JPEG)) {
                mParam.setPictureFormat(ImageFormat.JPEG);
                mParam.setJpegQuality(100);
            }
            if (VideoCamParaUtil.isSupportedFocusMode(mParam.getSupportedFocusModes(), Parameters.FOCUS_MODE_AUTO)) {
                mParam.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            }

            // Portrait turns the on-screen preview 90 degrees and landscape leaves it at 0. The
            // "orientation" value is passed as a raw parameter string.
            if (screenOritation != 2) {
                mParam.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
            } else {
                mParam.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
            }
            // In background mode the texture is the target and the frame buffer is queued for
            // buffered callbacks. Otherwise the holder is the target.
            if (mRunInBackground) {
                mCamera.setPreviewTexture(mSurfaceTexture);
                mCamera.addCallbackBuffer(previewBuffer);
            } else {
                mCamera.setPreviewDisplay(mSurfaceHolder);
            }
            // All parameters are applied in one call before startPreview, so a rejected value goes
            // to the catch.
            mCamera.setParameters(mParam);
            mCamera.startPreview();
            if (cameraState != CameraState.START) {
                cameraState = CameraState.START;
            }
            // maxZoom is refreshed for every camera, but the activity's seek bar maximum is set
            // only after the first successful start.
            maxZoom = mParam.getMaxZoom();
            if (isInitSeekBar) {
                isInitSeekBar = false;
                CamearVideoActivity.setMaxZoom(maxZoom);
            }
        } catch (Exception e) {
            // Any failure releases the camera, so later preview, capture and record calls return
            // early until openCamera runs again.
            releaseCamera();
            return;
        }
        try {
            // An initial focus pass is started only in auto or macro mode. Its failure does not
            // affect the preview.
            String mode = mCamera.getParameters().getFocusMode();
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)
                    || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode)) {
                mCamera.autoFocus(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止预览
     */
    private void stopPreview() {
        if (null == mCamera) {
            return;
        }
        try {
            // The callback that is cleared matches the mode: buffered callbacks for the texture,
            // plain ones for the holder.
            if (mRunInBackground) {
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
            } else {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            }
            if (cameraState != CameraState.STOP) {
                cameraState = CameraState.STOP;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap refocuses without a callback, so it never takes a picture.
        if (mCamera != null)
            mCamera.autoFocus(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The stop and restart apply the parameters and preview target again once the surface
        // exists.
        stopPreview();
        startPreview();
    }


    /**
     * Nothing is done here because the preview size is chosen in startPreview, not from the
     * surface size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The texture target does not depend on this surface, so a background preview is restarted
        // right away.
        stopPreview();
        if (mRunInBackground)
            startPreview();
    }


    public void setiswill(boolean is) {
        iswill = is;
    }

    /**
     * The picture is taken only if focus succeeds. A failed focus leaves the capture without a
     * result and without a message.
     */
    public void capture(boolean forensics) {
        captureFouce = forensics;
        if (mCamera == null) {
            return;
        }
        if (!FileUtil.isExternalStorageWritable()) {
            Toast.makeText(context, "请插入存储卡", Toast.LENGTH_SHORT).show();
            return;
        }
        mCamera.autoFocus(this);
    }

    /**
     * Face capture mode is set before detection restarts, so the next detected face saves a face
     * photo.
     */
    public void repeatCheck() {
        faceCapture = true;
        startFaceDetech();
    }

    private boolean faceCapture;

    public void setFaceCapture(boolean face) {
        faceCapture = face;
    }

    /**
     * The values are copied into every screenshot entry made after this call.
     */
    public void setLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;

    }

    private int faceWidth;
    private int faceHeigth;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only a successful focus with captureFouce set goes on to takePicture.
        if (success) {
            if (captureFouce) {
                try {
                    mCamera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            Bitmap bitmap1 = BitmapFactory.decodeByteArray(data, 0, data.length);
                            Matrix matrix = new Matrix();
                            // The back camera rotates by degrees, which is 90 unless
                            // setOrientation changed it. The front camera rotates by -90 and then
                            // mirrors horizontally.
                            if (mOpenBackCamera) {
                                matrix.setRotate(degrees);
                            } else {
                                matrix.setRotate(-90);
                                matrix.postScale(-1, 1);
                            }


                            Bitmap bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
                            String picPath = FileUtil.saveFile(bitmap, dirpic, "录像取证");
                            // faceCapture stays true until setFaceCapture(false), so later
                            // captures also come here and replace facePicPath.
                            if (faceCapture) {
                                facePicPath = picPath;
                                Log.e("人脸图片：", facePicPath);
                                activity.facePath(facePicPath);
                                // takePicture stops the preview, so each branch starts it again.
                                startPreview();
                            } else {
                                // With bdcSign set and iswill false, the shot becomes a signed
                                // file with matter info and is not added to the screenshot lists.
                                if (bdcSign && !iswill) {
                                    String signPath = FileUtil.saveSignFile(bitmap);
                                    String startOrEndTime = MatterInfoUtil.getStartOrEndTime();
                                    signFileTimeinfo.setMatterJsonInfo(signPath, "视频截图", startOrEndTime);
                                    Toast.makeText(context, "截图成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    listImagePath.add(picPath);


                                    // The server offset is used only while the network is up.
                                    // Offline, the time is the device clock.
                                    long timeDifference = 0;
                                    if (NetWorkUtils.isNetworkConnected(activity)) {
                                        timeDifference = SeverConfig.SeverTimeDifference;
                                    }
                                    String formatTime = "";
                                    // The counter starts at 1 and only this block increments it,
                                    // so only the first screenshot sets picCrttime and timeon and
                                    // stores the start record. Later shots, including those after
                                    // stopRecord, reuse that start.
                                    if (pictarcount == 1) {
                                        timeon = System.currentTimeMillis();
                                        pictarcount++;
                                        System.out.println("timeDifference............." + timeDifference);
                                        picCrttime = System.currentTimeMillis() + timeDifference;
                                        picEndtime = picCrttime + 1000;
                                        formatTime = DateUtils.stampToDate(String.valueOf(picCrttime));
                                        System.out.println("截图开始时间值：" + picCrttime + "-------" + formatTime);
                                        TimeInfo timeInfo = gettimeinfo(picCrttime, formatTime, true);
                                        NtpTimeUtils.saveTimeInfoToDB(timeInfo);
                                        if (iswill) {
                                            long callLongTime = System.currentTimeMillis();
                                            NtpInfoUtils.updateTimeInfoDB("faceVerifyTime", formatTime, SeverConfig.faceVerifyserverTime, SeverConfig.faceVerifyNtpTime, callLongTime);
                                        }
                                    }
                                    // Each shot moves the end to now plus the offset plus one
                                    // second. With an offset of 500 ms and a clock of 10000, the
                                    // end is 11500.
                                    picEndtime = System.currentTimeMillis() + timeDifference + 1000;
                                    long timeoff = System.currentTimeMillis();
                                    // Integer division truncates the duration. With timeon 10000
                                    // and timeoff 14500, picduration is "4".
                                    picduration = ((timeoff - timeon) / 1000) + "";
                                    // Offline both values stay 0. Online with type "E" both are
                                    // picEndtime, and with any other type only epassedTime is set.
                                    long epassedTime = 0, epassedTimeCal = 0;
                                    if (NetWorkUtils.isNetworkConnected(activity)) {
                                        if ("E".equals(SeverConfig.severTimeType)) {
                                            epassedTimeCal = picEndtime;
                                            epassedTime = picEndtime;
                                        } else {
                                            epassedTimeCal = 0;
                                            epassedTime = picEndtime;
                                        }
                                    }
                                    String endFormatTime = DateUtils.stampToDate(String.valueOf(picEndtime));
                                    System.out.println("截图结束时间值：" + picEndtime + "-------" + endFormatTime);
                                    TimeInfo timeInfo1 = gettimeinfo(picEndtime, endFormatTime, false);
                                    NtpTimeUtils.saveTimeInfoToDB(timeInfo1);
                                    // The record is keyed by the session's start time, so every
                                    // screenshot updates the same one.
                                    NtpInfoUtils.updateTimeInfoDB("endTime", DateUtils.stampToDate(String.valueOf(picCrttime)), epassedTime, epassedTimeCal, DateUtils.getlocalTime());


                                    FileListBean fileListBean = new FileListBean();
                                    fileListBean.setFile_name(picPath);
                                    fileListBean.setLongitude(longitude);
                                    fileListBean.setLatitude(latitude);
                                    fileListBean.setAddress(address);
                                    // Start and end are both stamped with the current local time,
                                    // so each entry records one instant.
                                    fileListBean.setStart_time(DateUtils.getCurrentTime());
                                    fileListBean.setEnd_time(DateUtils.getCurrentTime());
                                    fileListBeans.add(fileListBean);
                                    // The toast shows the running count of list entries.
                                    Toast.makeText(context, "第 (" + fileListBeans.size() + ") 张", Toast.LENGTH_SHORT).show();
                                }
                                startPreview();
                            }
                        }
                    });
                } catch (Exception e) {
                    // When takePicture cannot start, the error is logged and the user is asked to
                    // end the recording.
                    Log.e("人脸异常：", e.toString());
                    Toast.makeText(context, "请先结束录像", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds one time record for a start (captureTime true) or end instant. Online type "E" gives
     * type E with no offset, any other online type gives C with the server source and offset, and
     * offline gives A with server time 0.
     */
    private TimeInfo gettimeinfo(long picCrttime, String formatTime, boolean captureTime) {
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setFormatTime(formatTime);
        timeInfo.setCreateTime(captureTime);
        // serverTime is the local clock plus SeverTimeLocal. The offline branch does not use it.
        long serverTime = System.currentTimeMillis() + SeverConfig.SeverTimeLocal;
        timeInfo.setTimeCode(0);
        if (NetWorkUtils.isNetworkConnected(activity)) {
            if ("E".equals(SeverConfig.severTimeType)) {
                //取证时间
                timeInfo.setTimes(picCrttime);
                //取证时间来源(时间源)
                timeInfo.setTimeSouce("国家授时中心");
                //最后一次同步时间
                timeInfo.setLastSyncTime(0);
                timeInfo.setTimeDifference(0);
                //授时类型
                timeInfo.setTimeType("E");
                //服务器时间
                timeInfo.setServerTime(serverTime);
            } else {
                //取证时间
                timeInfo.setTimes(picCrttime);
                //取证时间来源(时间源)
                timeInfo.setTimeSouce(SeverConfig.severTimeSerouce);
                //最后一次同步时间
                timeInfo.setLastSyncTime(picCrttime);
                timeInfo.setTimeDifference(SeverConfig.SeverTimeDifference);
                //授时类型
                timeInfo.setTimeType("C");
                //服务器时间
                timeInfo.setServerTime(serverTime);
            }
        } else {
            //取证时间
            timeInfo.setTimes(picCrttime);
            //取证时间来源(时间源)
            timeInfo.setTimeSouce("取证设备时间(断网)");
            //最后一次同步时间
            timeInfo.setLastSyncTime(SeverConfig.lastSyncTime);
            timeInfo.setTimeDifference(SeverConfig.SeverTimeDifference);
            //授时类型
            timeInfo.setTimeType("A");
            //服务器时间
            timeInfo.setServerTime(0);
            // Only the offline branch also writes a time log entry.
            NtpInfoUtils.setTimeLoginfo(SeverConfig.severTimeType, formatTime, 1);
        }
        return timeInfo;
    }

    private String vedio_path;

    /**
     * When true, startRecord turns on face detection before it starts recording.
     */
    boolean BDCDJ = false;

    /**
     * Stores the session settings: the output path, the face detection flag, the signer and the
     * signing flag (bx). Then it records.
     */
    public void startRecord(String path, boolean da, boolean bx, SignFileTimeinfo signFileTimeinfo, String s) {
        vedio_path = path;
        BDCDJ = da;
        this.signFileTimeinfo = signFileTimeinfo;
        bdcSign = bx;
        evidencePackageUUID = s;
        startRecord();
    }
    /**
     * Rotation used for back camera pictures and for most recording hints. setOrientation
     * overwrites it.
     */
    private int degrees = 90;

    public void setOrientation(int orientation) {
        degrees = orientation;
    }

    public void startRecord() {
        if (mCamera == null) {
            return;
        }
        if (!FileUtil.isExternalStorageWritable()) {
            Toast.makeText(context, "请插入存储卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (BDCDJ) {
            startFaceDetech();
        }
        // The camera must be unlocked before MediaRecorder.setCamera can use it.
        mCamera.unlock();
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        // reset lets a recorder kept from an earlier session be reused. The sources are set before
        // the profile, and the profile before the output file.
        mediaRecorder.reset();
        mediaRecorder.setCamera(mCamera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
        mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // Set after the profile, so 4 * 1024 * 1024 = 4194304 bits per second replaces the
        // profile's bitrate.
        mediaRecorder.setVideoEncodingBitRate(4 * 1024 * 1024);
        // The hint is degrees for the back camera and for the front camera in landscape. The front
        // camera in portrait uses 270.
        if (mOpenBackCamera) {
            mediaRecorder.setOrientationHint(degrees);
        } else {
            if (screenOritation == 2) {
                mediaRecorder.setOrientationHint(degrees);
            } else {
                mediaRecorder.setOrientationHint(270);
            }
        }
        FileUtil.setAppendFile("视频录制中，文件写流中，文件路径:" + vedio_path, "videoInfo:");
        mediaRecorder.setOutputFile(vedio_path);
        // If prepare or start throws an IOException, it is only printed and no recording runs.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is set after detection starts. If faceListener is null, results are ignored
     * while detection keeps running.
     */
    public void startFaceDetech() {
        if (mCamera != null) {
            mCamera.startFaceDetection();
            mCamera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                    if (faceListener != null) {
                        if (faces != null && faces.length > 0) {
                            Log.e("faces：", faces.length + "--" + faces[0]);
                            // Detection stops at the first non-empty result. repeatCheck or
                            // startRecord with BDCDJ set turns it on again.
                            mCamera.stopFaceDetection();
                            // A face photo is requested only when Timer.isFastClick allows it. The
                            // face rectangles still go to the listener either way.
                            if (Timer.isFastClick()) {
                                setFaceCapture(true);
                                capture(true);
                            }
                            Matrix matrix = transform();
                            faceListener.faces(matrix, faces, "");
                        } else {
                            faceListener.clearFace();
                        }
                    }
                }
            });
        }
    }

    private String facePicPath;


    /**
     * Camera.Face coordinates run from -1000 to 1000. Scaling by size/2000 and shifting by half
     * the size maps them to 0..size: for a width of 1920, -1000 becomes 0 and 1000 becomes 1920.
     * The front camera is mirrored first.
     */
    private Matrix transform() {
        // 前置摄像头时水平镜像
        Matrix matrix = new Matrix();
        if (!mOpenBackCamera) {
            matrix.setScale(-1, 1);
        } else {
            matrix.setScale(1, 1);
        }
        int h = faceWidth;
        int w = faceHeigth;
        matrix.postRotate(0f);
        matrix.postScale(h / 2000f, w / 2000f);
        matrix.postTranslate(h / 2f, w / 2f);
        return matrix;
    }


    /**
     * The listeners are cleared and the recorder is stopped and released. An IllegalStateException
     * is printed and skips callBack.
     */
    public void stopRecord() {
        if (mediaRecorder != null) {
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                // The recorder is nulled after stop, so a later startRecord on this view creates
                // a new recorder.
                callBack();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created when the view is built. startRecord makes a new one whenever stopRecord has cleared
     * it.
     */
    MediaRecorder mediaRecorder = new MediaRecorder();


    /**
     * Static, so all instances share one callback and the last setter wins.
     */
    private static setCallStatus callStatus;

    /**
     * 设置交互回调接口
     *
     * @param callStatusInteraction
     */
    public static void setCallStatusInteraction(setCallStatus callStatusInteraction) {
        callStatus = callStatusInteraction;
    }

    /**
     * Without screenshots the path and JSON are empty strings and the start time is sent as "0".
     * Otherwise the paths are combined through FileUtil.readFile, and the entries are serialized
     * to JSON and Base64-encoded.
     */
    private void callBack() {
        String filepath = "";
        String jsonstring = "";
        if (listImagePath.size() > 0) {
            filepath = FileUtil.readFile(listImagePath, dirpic);
            jsonstring = JSON.toJSONString(fileListBeans);
            jsonstring = QEncodeUtil.getBase64Eecode(jsonstring);
        }
        activity.setPicduration(picduration);
        callStatus.setCallBackFilename(filepath, String.valueOf(picCrttime), jsonstring, listImagePath.size() + "");
    }

    //截图次数计数
    private int pictarcount = 1;
    /**
     * When true and iswill is false, screenshots are saved as signed files instead of list
     * entries.
     */
    boolean bdcSign = false;
    String evidencePackageUUID;
}
