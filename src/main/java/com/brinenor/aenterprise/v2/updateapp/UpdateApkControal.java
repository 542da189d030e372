/*
 * Offers an app update through a dialog, downloads the APK into the app-specific external files
 * directory and then opens the system package installer on it. A confirm click starts the
 * download; OkHttp then reads the body on its own worker thread, posting each percentage to a
 * main-thread Handler that updates the dialog. The first handled progress message flips
 * isInstallProgress, so a second confirm click sets ispuse and dismisses the dialog, and the read
 * loop then stops without installing. When the body is fully read, installApk builds a content or
 * file URI for the saved file.
 */
package com.brinenor.aenterprise.v2.updateapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.util.UpdateAppDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.webank.mbank.okhttp3.Call;
import com.webank.mbank.okhttp3.Callback;
import com.webank.mbank.okhttp3.OkHttpClient;
import com.webank.mbank.okhttp3.Request;
import com.webank.mbank.okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateApkControal {
    private String apkurl;
    private Context context;
    private UpdateAppDialog updateAppDialog;
    /**
     * Set true only by a confirm click made while a download is in progress, and checked after
     * each chunk written.
     */
    private boolean ispuse;
    /**
     * Written on the main thread by the Handler and read in the click listener, it decides whether
     * confirm starts a download or stops one.
     */
    private boolean isInstallProgress;
    public UpdateApkControal(Context context, String apkurl){
        this.context = context;
        this.apkurl = apkurl;
        ispuse = false;
        isInstallProgress = false;
        updateAppDialog = new UpdateAppDialog(context);
    }

    public void updateApk(){
        updateAppDialog.setMessage("");
        updateAppDialog.setVersioncodename("");
        updateAppDialog.setYesOnclickListener("立即升级", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (isInstallProgress) {
                    ispuse = true;
                    updateAppDialog.dismiss();
                } else {
                    // The thread only calls enqueue, which returns at once; the actual reading
                    // happens on OkHttp's dispatcher thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadFile(apkurl);
                        }
                    }).start();
                }
            }
        });
        updateAppDialog.setNoOnclickListener("", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                updateAppDialog.dismiss();
            }
        });
        updateAppDialog.show();
    }
    /**
     * Bound to the main looper so dialog updates from the download callback run on the UI thread;
     * what 1 carries the percentage in arg1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isInstallProgress = true;
                    int progress = msg.arg1;
                    updateAppDialog.setInstallApkProgress(progress);
                    break;
            }
        }
    };

    public void downloadFile(String url) {
        Log.i("DOWNLOAD","startTime="+System.currentTimeMillis());
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, so the dialog stays open with no progress
                // change.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is       = null;
                byte[]      buf      = new byte[1024];
                int         len      = 0;
                FileOutputStream fos = null;
                // Unsuccessful responses are closed and dropped before any file is created.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // 储存下载文件的目录: the app's own folder, which other apps cannot write to
                String savePath = context.getExternalFilesDir(null).getAbsolutePath();
                long total = response.body().contentLength();
                try {
                    is = response.body().byteStream();
                    // Must use the same name as installApk, which rebuilds this path independently
                    // to find the file.
                    File file = new File(savePath, SeverConfig.AppStyle + ".apk");
                    // Removes any earlier download so the new bytes do not mix with an old file.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, after 512000 of 1024000 bytes: 512000 / 1024000 = 0.5,
                        // times 100 gives 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        Log.i("DOWNLOAD","download progress:" + progress);
                        // Returning here skips flush and installApk, while the finally block still
                        // closes both streams.
                        if(ispuse){
                            // 已暂停：不安装，直接结束
                            return;
                        }else{
                            // One message is posted per read of up to 1024 bytes.
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = progress;
                            handler.sendMessage(message);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    Log.i("DOWNLOAD","download success");
                    // Runs on the OkHttp thread once the stream reaches end of input.
                    installApk();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void installApk()
    {
        String AUTHORITY =context.getPackageName()+".fileprovider";
        String fileName = SeverConfig.AppStyle + ".apk";
        try {
            String apkURLLink = context.getExternalFilesDir(null).getAbsolutePath();
            File installPackage = new File(apkURLLink, fileName);

            Intent mIntent = new Intent(Intent.ACTION_VIEW);//创建接收安装界面的意图对象
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer open the content URI built below.
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // From API 24, passing a file URI to another app throws, so the file is shared through
            // FileProvider instead.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = FileProvider.getUriForFile(context, AUTHORITY, installPackage);//必须和mainfest里面的provider标签的authorities中的值一致
                mIntent.setDataAndType(
                        apkUri,
                        "application/vnd.android.package-archive");
            } else {
                mIntent.setDataAndType(
                        Uri.fromFile(installPackage),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
