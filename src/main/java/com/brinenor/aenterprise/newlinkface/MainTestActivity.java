/*
 * Runs a face liveness check and hands a saved face image back to the activity that started this
 * one. Each time the screen resumes it posts a signed request for a token. Tapping the start view
 * checks permissions and starts detection with that token. A successful detection stores its
 * frames, then uploads the liveness data file to a hack-detect endpoint. On a "0000" reply the
 * frame images are written as JPEG files, and the activity finishes with result code 20 and a
 * "facePath" extra, while failed detections offer a dialog that restarts detection.
 */
package com.brinenor.aenterprise.newlinkface;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.linkface.sdk.bean.LivenessFrame;
import com.linkface.sdk.detect.LivenessResult;
import com.linkface.ui.LFLivenessBuilder;
import com.linkface.ui.LFLivenessListener;
import com.linkface.ui.LFLivenessManager;
import com.linkface.ui.dialog.LinkfaceDetectFailDialog;
import com.linkface.ui.listener.LFNetworkCallback;
import com.linkface.ui.util.net.LFHttpRequestUtils;
import com.linkface.utils.LFAlertUtil;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.util.LiveResultUtils;
import com.brinenor.aenterprise.util.LivenessBuildUtils;
import com.brinenor.aenterprise.util.SHA256Util;
import com.brinenor.aenterprise.view.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token, the loading dialog and the failure dialog are state shared between the token
 * callback, the detection listener and the OkHttp callbacks.
 */
public class MainTestActivity extends Activity {
    public static final String TAG = MainTestActivity.class.getSimpleName();
    // The liveness cloud's address is a setting (it named the vendor's host): system property
    // "aenterprise.linkface", by default the app's own server.
    public static final String    HOST = System.getProperty("aenterprise.linkface", SeverConfig.APP_HOST);

    //	sign = sha256(LF_APP_ID + LF_APP_SECRET + timestamp)

    private static final String LF_APP_ID = "YOUR_LF_APP_ID";
    private static final String LF_APP_SECRET = "YOUR_LF_APP_SECRET";
    /**
     * Stays null until a get_token reply carries code "0000" and a data object; startLiveness
     * passes whatever value it holds when the user taps start.
     */
    private String token ;
    /**
     * The same fixed sequence id goes into both the token request and the hack-detect upload.
     */
    private String sequenceID = "7ff1e984d75b48f9b3ba3aa3033ad252";
    private ImageView back;
    private LoadingDialog mLoadingDialog;
    private LinkfaceDetectFailDialog mDetectFailDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_start);

        TextView tvStartDetect = (TextView) findViewById(R.id.id_tv_main_start_detect);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvStartDetect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLiveness();
            }
        });

        // Both permissions are requested together when either is missing on API 23 and above;
        // startLiveness checks them again before every detection, so a refusal here only blocks
        // detection later.
        if(Build.VERSION.SDK_INT >= 23) {
            boolean hasStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasCamera = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if(!hasStorage || !hasCamera) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x03);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the token is fetched again each time the
        // screen comes back, not just once.
        requestToken();
    }

    /**
     * 获取 token
     */
    private int requtstTokenCount = 0;
    /**
     * Sends sequence id, app id, detection type, timestamp and sign as ordered parameters to the
     * get_token endpoint and stores the returned token in the field.
     */
    private void requestToken() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("sequence_id", sequenceID);
        parameters.put("api_id", LF_APP_ID);
        parameters.put("detection_type", "liveness");
        parameters.put("timestamp", timestamp);
        // The sign hashes the same timestamp string that is sent as a parameter, so both are taken
        // from the single value read above.
        parameters.put("sign", SHA256Util.getSHA256Str(LF_APP_ID + LF_APP_SECRET + timestamp));
        LFHttpRequestUtils.postSyn(HOST + "v2/sdk/get_token",
                parameters, new LFNetworkCallback() {

                    @Override
                    public void completed(String data) {
                        // A null or empty reply is ignored and leaves the previous token in place.
                        if (data != null && data.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String code = jsonObject.optString("code");
                                // Any code other than "0000" shows a toast and leaves the token
                                // unchanged.
                                if (!"0000".equals(code)) {
                                    Toast.makeText(MainTestActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONObject dataJO = jsonObject.optJSONObject("data");
                                if(dataJO == null) return;
                                token = dataJO.optString("token");
                                Log.e(TAG, "获取token");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void failed(int status, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failures one to three retry at once; on the fourth the count is
                                // 4, which is above 3, so the exit-or-retry alert appears, and
                                // because the count keeps growing, every failure after that shows
                                // the alert again.
                                requtstTokenCount++;
                                if(requtstTokenCount > 3){
                                    LFAlertUtil.showTwoButtonAlert(MainTestActivity.this, "当前网络异常，请检查网络设置。", "退出", "再试一次", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestToken();
                                        }
                                    });
                                }else {
                                    requestToken();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Refuses to start without storage and camera permission on API 23 and above, then shows the
     * loading dialog and hands the configured builder to the liveness manager.
     */
    private void startLiveness() {
        if(Build.VERSION.SDK_INT >= 23) {
            boolean hasStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasCamera = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if(!hasStorage) {
                Toast.makeText(this, "请同意读写权限", Toast.LENGTH_SHORT).show();
                return;
            }
            if(!hasCamera) {
                Toast.makeText(this, "请同意相机权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        showLoading();

        // The token may still be null here if no get_token reply has succeeded yet.
        LFLivenessBuilder builder = LivenessBuildUtils.getSettingBuilder(this, HOST + "v2/sdk/liveness_auth", token);   //获取活体检测集成参数构造者

        LFLivenessManager.getInstance().startDetect(builder, new LFLivenessListener() {

            @Override
            public void onDetectFinish(final LivenessResult result) {
                // The loading dialog is dismissed before the result is inspected, so a null result
                // just closes it.
                hideLoading();
                if (result == null) {
                    return;
                }
                int code = result.getErrorCode();
                // Error codes other than the five handled below only dismiss the loading dialog.
                switch (code) {
                    case 1000:  //人脸检测成功
                        // Frames are stored before the upload because detectSuccess later reads
                        // them back through LiveResultUtils.getResultArrayList.
                        LiveResultUtils.writeResultToFile(result.getFrameArrayList());
                        requestHack(result.getLivenessDataPath());
                        break;
                    case 1006:  //检测中断
                        showFailDialog(getStringById(R.string.dialog_title_detect_interrupt), null);
                        break;
                    case 1007:  //多人脸
                        showFailDialog(getStringById(R.string.dialog_title_detect_interrupt), getStringById(R.string.dialog_detect_muli_face_tip));
                        break;
                    case 1008:  //人脸丢失
                        showFailDialog(getStringById(R.string.dialog_title_detect_interrupt), getStringById(R.string.dialog_detect_face_lose_tip));
                        break;
                    case 1009:  //检测超时
                        showFailDialog(getStringById(R.string.dialog_title_detect_timeout), getStringById(R.string.dialog_light_enough));
                        break;
                }
            }
        });
    }

    /**
     * Uploads the liveness data file with the same signed fields as the token request. The call is
     * enqueued, so its callbacks run on an OkHttp thread, which is why messages go through
     * showToast.
     */
    public void requestHack(String livenessDataPath) {
        showLoading();
        final String url = HOST + "v2/sdk/hackness/liveness_hack_detect";
        String timestamp = String.valueOf(System.currentTimeMillis());

        File file = new File(livenessDataPath);
        OkHttpClient client = new OkHttpClient();
        // The file is sent as an octet-stream part named liveness_encrypt_data, carrying the
        // file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sequence_id", sequenceID)
                .addFormDataPart("api_id", LF_APP_ID)
                .addFormDataPart("timestamp", timestamp)
                .addFormDataPart("sign", SHA256Util.getSHA256Str(LF_APP_ID + LF_APP_SECRET + timestamp))
                .addFormDataPart("liveness_encrypt_data", file.getName(), body)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                hideLoading();
                showToast("网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();
                // The body can be read only once; the string is kept for both parsing and the
                // error toast.
                String str = response.body().string();
                if(str.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        // A non-"0000" reply shows the whole raw response text as the toast.
                        if (!"0000".equals(code)) {
                            showToast(str);
                            return;
                        }
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // With no data object the method returns quietly, since the loading dialog
                        // is already hidden.
                        if(dataObject == null) return;

                        detectSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    private String facePath ;
    /**
     * Decodes each stored frame's image bytes and writes each one to a JPEG file; facePath ends up
     * holding the last frame's path, or stays unchanged when the list is null.
     */
    private void detectSuccess() {
        ArrayList<LivenessFrame> frameArrayList = LiveResultUtils.getResultArrayList();

        if (frameArrayList != null)
            for (LivenessFrame livenessFrame : frameArrayList) {
                byte[] data = livenessFrame.getImage();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                facePath = bitmapToPic(bitmap);
            }
        // Records in the shared static config which face verifier produced this result.
        SeverConfig.faceVerifySource = "LINKFACE";

        Intent in = new Intent();
        Bundle constant = new Bundle();
        constant.putString("facePath", facePath);
        in.putExtras(constant);
        // The caller receives result code 20 and the image path under the "facePath" key.
        setResult(20, in);
        finish();

    }

    /**
     * The dialog is created once on first use and reused for every later show.
     */
    private void showLoading() {
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }
    /**
     * Assumes showLoading has already run at least once, because the dialog is only created there.
     */
    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    private void showFailDialog(final String title, final String content) {

        // Handler() binds to the looper of the thread that calls this method, and the 300 ms delay
        // runs before the check below, so the check sees the dialog state at the time it is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips showing the dialog when one is already visible or the activity is
                // finishing, so back-to-back failures never stack dialogs.
                if (dialogShowing()) {
                    return;
                }

                // The negative button only closes the dialog, while the positive button closes it
                // and runs the whole permission check and detection again.
                mDetectFailDialog = new LinkfaceDetectFailDialog(MainTestActivity.this).builder()
                        .setNegativeButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDetectFailDialog.dismiss();
                            }
                        })
                        .setPositiveButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDetectFailDialog.dismiss();
                                startLiveness();
                            }
                        });
                mDetectFailDialog.setContent(content);
                mDetectFailDialog.setTitle(title);
                mDetectFailDialog.show();
            }
        }, 300);
    }

    private boolean dialogShowing() {
        // Returns true when the failure dialog is visible or the activity is finishing.
        return (mDetectFailDialog != null && mDetectFailDialog.isShowing()) || isFinishing();
    }

    private String getStringById(int id) {
        return getResources().getString(id);
    }
    private void showToast(final String msg) {
        // Posting to the main looper lets network callbacks on background threads show toasts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainTestActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 将Bitmap转换为文件
     */
    public static String bitmapToPic(Bitmap bitmap) {
        //creating a file
        String fileSdCard = SeverConfig.FILE_ABSOULT_path + File.separator + "tianxinenterprise" + File.separator;
        // Builds the directory under SeverConfig.FILE_ABSOULT_path; the result of mkdirs is
        // ignored, so an existing or failed directory both continue to the write.
        File dir = new File(fileSdCard);
        dir.mkdirs();
        // "hh" is the 12-hour field, so a save at 14:05:09 produces the time part "020509".
        String imgName = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        String file = fileSdCard + File.separator + imgName;
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // Compresses at JPEG quality 50; a failed open or write is only printed, and the path
            // is returned whether or not a file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

}
