/*
 * Lets the user pick a target, either a fixed web address or one of a fixed set of installed
 * app-store apps, and then opens it, starting screen recording first unless the screen came from
 * the home fragment without iswycz. onCreate begins a chain of permission requests: camera, then
 * audio and storage, then fine location. After that, loadlayout builds the app list on a
 * background task and hands it to the main-thread handler for binding. Tapping an entry either
 * opens it directly or runs the authorization helper and starts the media projection service;
 * onActivityResult then starts the recorder with forensicId and opens the chosen target. Denied
 * permissions show a dialog that leads to this app's settings page, and onResume restarts the
 * chain on return from there.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.AppEvidenceAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.bean.AppEvidenceBean;
import com.brinenor.aenterprise.databinding.ActivityScreenRecordBinding;
import com.brinenor.aenterprise.listener.ScreenActionReceiver;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.MediaProjectionService;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.interfaces.MediaEndCallback;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.utils.MediaProjecttionUtils;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.YYQZAuthorization;
import com.brinenor.aenterprise.v2.tools.DeviceUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择APP
 */
public class ScreenRecordActivity extends BaseActivity implements MediaEndCallback {

    private static final int RECORD_REQUEST_CODE = 101;
    private AppEvidenceAdapter appEvidenceAdapter;
    /**
     * Backing list shared by the adapter and openApp; openApp refills it on a background thread,
     * and handler message 1 then binds and refreshes the adapter.
     */
    private ArrayList<AppEvidenceBean> appEvidenceBeans = new ArrayList<>();
    private ActivityScreenRecordBinding binding;
    /**
     * Holds the selected bean's app name, which is the package name for store apps but the fixed
     * web address for the first entry; intoapp compares it with that address to choose between the
     * browser and a component launch.
     */
    private String packName;
    /**
     * Launcher activity class of the selected entry; empty for the web-address entry, where it is
     * never used.
     */
    private String clsName;
    /**
     * Read from the intent extras, default false. When true, loadlayout opens the web address and
     * finishes at once, and taps always go through the authorization path.
     */
    private boolean iswycz;
    /**
     * When false, projection data is initialised and this activity registers as the media end
     * callback. When true (with iswycz false), taps open the target without recording. intoapp
     * finishes the activity only when this is true.
     */
    private boolean isHomeFragment;
    private MyAsyncTask myAsyncTask;
    /**
     * The three request codes mark the stages of the permission chain so
     * onRequestPermissionsResult knows which step to run next.
     */
    private final int REQUEST_Audio_PERMISSION = 1;
    private final int REQUEST_Camrea_PERMISSION = 2;
    private final int REQUEST_Location_PERMISSION = 4;
    private LoadProgressDialog loadProgressDialog;
    private LocaltionUtils localtionUtils;
    /**
     * Passed to the recorder start in onActivityResult; 0 when the extra is absent.
     */
    private int forensicId;
    /**
     * Set just before the settings page is opened so that only the resume that follows it re-runs
     * the permission chain.
     */
    private boolean openedPermissionSettings;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_screen_record);

        loadProgressDialog = new LoadProgressDialog(ScreenRecordActivity.this, R.style.MyDialog);
        appEvidenceAdapter = new AppEvidenceAdapter(this, appEvidenceBeans);
        iswycz = getIntent().getExtras().getBoolean("iswycz", false);
        isHomeFragment = getIntent().getExtras().getBoolean("isHomeFragment", false);
        forensicId = getIntent().getIntExtra("forensicId", 0);


        // Only a recording flow needs projection setup and the end callback that closes this
        // screen when media ends.
        if (!isHomeFragment) {
            MediaProjecttionUtils.initMediaProjectionData();
            MediaProjectionService.setMediaStatus((MediaEndCallback) this);
        }

        // Starts the permission chain; the app list is loaded only after the chain reaches the
        // location stage.
        getCameraPermissions();
        binding.listScreen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // While this static flag is set, a tap only shows a notice dialog whose two
                // buttons both just dismiss it, and nothing is opened or recorded.
                if (ScreenActionReceiver.isZFYuse) {
                    final SelfDialog selfDialog = new SelfDialog(ScreenRecordActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("已有执法仪正在使用，请勿操作");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();

                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                } else {
                    AppEvidenceBean appEvidenceBean = (AppEvidenceBean) adapterView.getItemAtPosition(i);
                    packName = appEvidenceBean.getAppName();
                    clsName = appEvidenceBean.getClsname();
                    appEvidenceBean.getAppIcon();
                    // Example: isHomeFragment true and iswycz false opens the target at once with
                    // no recording. Any other combination, such as both false, first asks the
                    // authorization helper. Only if that returns true is the projection service
                    // started, and the recorder and target launch follow in onActivityResult.
                    if (iswycz == false && isHomeFragment == true) {
                        intoapp();
                    } else {
                        boolean permission = new YYQZAuthorization(ScreenRecordActivity.this).authorization();
                        if (permission) {
                            MediaProjecttionUtils.doServiceStart(ScreenRecordActivity.this);
                        }
                    }
                }

            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private boolean isAllowedStart() {
        String brand = DeviceUtils.getManufacturer();
        if (brand.equalsIgnoreCase("Huawei")) {
            return DeviceUtils.isHuaweiOpenAllowed(this);
        } else if (brand.equalsIgnoreCase("Xiaomi")) {
            return DeviceUtils.isXiaoMiAllowed(this);
        }
        return true;
    }

    private void intoSysManager() {
        final SelfDialog selfDialog = new SelfDialog(ScreenRecordActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("请开启后台弹出界面权限");
        selfDialog.setYesOnclickListener("开启", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                String brand = DeviceUtils.getManufacturer();
                if (brand.equalsIgnoreCase("Huawei")) {
                    DeviceUtils.openHuaWeiPermissionSettings(ScreenRecordActivity.this);
                } else if (brand.equalsIgnoreCase("Xiaomi")) {
                    DeviceUtils.openXiaoMiPermissionSettings(ScreenRecordActivity.this);
                }
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before re-requesting so later resumes do not trigger the chain again; a resume
        // that did not follow the settings page does nothing.
        if (openedPermissionSettings) {
            openedPermissionSettings = false;
            getCameraPermissions();
        }
    }

    /**
     * Starts the background list load. With iswycz set, it also dismisses the progress dialog,
     * opens the fixed web address in a viewer and closes this screen, so the list is never shown.
     */
    private void loadlayout() {
        myAsyncTask = new MyAsyncTask();
        myAsyncTask.execute();
        if (iswycz == true) {
            loadProgressDialog.dismiss();
            PackageManager pm = getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(activityInfo.packageName,
                    activityInfo.name);
            intent.setComponent(cn);
            Uri uri = Uri.parse("https://www.baidu.com/");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // The address opens through a plain ACTION_VIEW intent, so whichever app handles web
            // links shows it.
            startActivity(it);
            finish();
        }

    }

    /**
     * First stage. If the camera is already granted it goes straight to the audio stage; otherwise
     * the answer continues in onRequestPermissionsResult under REQUEST_Camrea_PERMISSION.
     */
    private void getCameraPermissions() {
        if (ContextCompat.checkSelfPermission(ScreenRecordActivity.this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            getAudioPermissions();
        } else {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_Camrea_PERMISSION);
        }
    }

    /**
     * Second stage. It requests all four without checking first; the system answers even for
     * permissions already held, so the result callback always drives the next step.
     */
    private void getAudioPermissions() {


        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.REORDER_TASKS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                REQUEST_Audio_PERMISSION);
    }

    /**
     * Last stage. If location is already granted the list loads immediately; otherwise loading
     * waits for the REQUEST_Location_PERMISSION result.
     */
    private void getLocationPermissions() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            loadlayout();
        } else {
            ActivityCompat.requestPermissions(ScreenRecordActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_Location_PERMISSION
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_Audio_PERMISSION:
                // All four results must be granted, in request order: reorder tasks, record audio,
                // write storage, read storage. Any denial shows the settings dialog instead of
                // moving on to location.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    getLocationPermissions();
                } else {
                    showPerMissDialog(false);
                }
                return;
            case REQUEST_Camrea_PERMISSION:
                // An empty result array, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAudioPermissions();
                } else {
                    // 权限被拒绝
                    showPerMissDialog(false);
                }
                return;
            case REQUEST_Location_PERMISSION:
                // The list loads whatever the location answer is, so a denial here does not stop
                // the flow.
                loadlayout();
                break;
            default:
                break;
        }
    }

    /**
     * With isLocationPer true, the yes button only dismisses and carries on. With false, the
     * wording points to authorization and yes opens this app's settings page. Every shown caller
     * passes false. The no button always dismisses and finishes the activity.
     */
    private void showPerMissDialog(boolean isLocationPer) {
        String message;
        String ok;
        if (isLocationPer) {
            message = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            ok = "继续取证";
        } else {
            message = "授权失败，当前功能，需要获取授权后才能继续使用。";
            ok = "前往授权";
        }
        OfflineDialog offlineDialog = new OfflineDialog(ScreenRecordActivity.this);
        offlineDialog.setMessage(message);
        offlineDialog.setYesOnclickListener(ok,
                new OfflineDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        offlineDialog.dismiss();
                        if (!isLocationPer) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + ScreenRecordActivity.this.getPackageName());
                            intent.setData(uri);
                            // Must be set before leaving so the onResume that runs on return sees
                            // it and restarts the permission chain.
                            openedPermissionSettings = true;
                            startActivity(intent);
                        }
                    }
                });

        offlineDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
                finish();
            }
        });
        offlineDialog.show();
    }

    @Override
    public void callMatterInfo() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RECORD_REQUEST_CODE OK result only re-checks the overlay op and shows a warning. Every
        // other result, but a denied projection grant, starts recording and opens the app, as long
        // as the overlay op is allowed.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            //检查是否真正开启悬浮窗权限
            if (!YYQZAuthorization.checkOp(this, YYQZAuthorization.OP_SYSTEM_ALERT_WINDOW)) {
                Toast.makeText(this, "截图和录屏功能需要开启悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!YYQZAuthorization.checkOp(this, YYQZAuthorization.OP_SYSTEM_ALERT_WINDOW))
                Toast.makeText(this, "截图和录屏功能需要开启悬浮窗权限", Toast.LENGTH_SHORT).show();
            else {
                // For request 10086, an OK result builds the virtual display from the projection
                // grant, while any other result stops the service and records nothing.
                if (requestCode == 10086) {
                    if (resultCode == RESULT_OK) {
                        MediaProjecttionUtils.createVirtualDisplay(resultCode, data);
                    } else {
                        MediaProjecttionUtils.doServiceStop(this);
                        return;
                    }
                }
                MediaProjecttionUtils.doMediaRecorderStart(this, forensicId);
                intoapp();
            }
        }

    }

    /**
     * Runs on the background thread from MyAsyncTask. It rebuilds appEvidenceBeans from the
     * launcher activities and then posts message 1 so binding happens on the main thread.
     */
    private void openApp() {
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager packageManager = getApplicationContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // Sorting by display label orders the store entries alphabetically by label; the web entry
        // is added after the sort, so it is always first.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
        // Clearing first keeps repeated loads from duplicating entries.
        appEvidenceBeans.clear();
        AppEvidenceBean appEvidenceBean1 = new AppEvidenceBean();
        appEvidenceBean1.setAppIcon("baidu");
        appEvidenceBean1.setAppName("https://www.baidu.com/");
        appEvidenceBean1.setClsname("");
        appEvidenceBeans.add(appEvidenceBean1);
        // Only packages in the fixed set below get an entry; others are skipped. A package with
        // several launcher activities gives one entry per activity. Example: a device with two
        // matching store apps yields three entries, the web entry plus those two in label order.
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName; //获取apk的包名
            String packageli = resolveInfo.activityInfo.name;
            String nowPackage = getPackageName(); // 本程序包名
            // Only logs when this app's own package is found; it is not filtered out here, and it
            // gets no entry unless it matches the set below.
            if (packageName.equals(nowPackage)) { // 当遍历应用程序列表中的包名等于当前应用程序的包名时
                System.out.println("当前包名：" + packageName + "， clasname:" + packageli);
            }
            AppEvidenceBean appEvidenceBean = new AppEvidenceBean();
            // Each match stores an icon key string, the package name as app name and the launcher
            // class, which intoapp later uses to build the component.
            if ("com.tencent.android.qqdownloader".equals(packageName)) {
                appEvidenceBean.setAppIcon("qq");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.qihoo.appstore".equals(packageName)) {
                appEvidenceBean.setAppIcon("360");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.samsung.android.app.simplesharing".equals(packageName)) {
                appEvidenceBean.setAppIcon("samsung");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.baidu.appsearch".equals(packageName)) {
                appEvidenceBean.setAppIcon("baidu");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.dragon.android.pandaspace".equals(packageName)) {
                appEvidenceBean.setAppIcon("91");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.huawei.appmarket".equals(packageName)) {
                appEvidenceBean.setAppIcon("huawei");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.xiaomi.market".equals(packageName)) {
                appEvidenceBean.setAppIcon("xiaomi");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.oppo.market".equals(packageName) || "com.heytap.market".equals(packageName)) {
                appEvidenceBean.setAppIcon("oppo");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.bbk.appstore".equals(packageName)) {
                appEvidenceBean.setAppIcon("vivo");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.pp.assistant".equals(packageName)) {
                appEvidenceBean.setAppIcon("pp");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.wandoujia.phoenix2".equals(packageName)) {
                appEvidenceBean.setAppIcon("wandoujia");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            } else if ("com.meizu.mstore".equals(packageName)) {
                appEvidenceBean.setAppIcon("meizu");
                appEvidenceBean.setAppName(packageName);
                appEvidenceBean.setClsname(packageli);
                appEvidenceBeans.add(appEvidenceBean);
            }
        }
        // Views may only be touched on the main thread, so binding goes through the handler, which
        // was created with this activity on the main thread.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * doInBackground runs openApp off the main thread, and publishProgress(0) makes
     * onProgressUpdate dismiss the progress dialog on the main thread. Handler message 1 dismisses
     * it too, whichever runs first.
     */
    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            loadProgressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // 执行后台操作，更新进度
            openApp();
            publishProgress(0);
            return null;
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1, posted by openApp, attaches the adapter and refreshes it with the rebuilt
            // list. Message 0 would run openApp on the main thread instead.
            switch (msg.what) {
                case 0:
                    openApp();
                    break;
                case 1:
                    loadProgressDialog.dismiss();
                    binding.listScreen.setAdapter(appEvidenceAdapter);
                    appEvidenceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Opens the entry chosen in onItemClick or onActivityResult, relying on packName and clsName
     * set by the last tap. Example: the first entry carries the web address, so it opens in a web
     * viewer; a store entry launches its recorded package and activity directly.
     */
    private void intoapp() {
        if (("https://www.baidu.com/").equals(packName)) {
            PackageManager pm = getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(activityInfo.packageName,
                    activityInfo.name);
            intent.setComponent(cn);
            Uri uri = Uri.parse("https://www.baidu.com/");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else {
            //启动
            ComponentName cn1 = new ComponentName(packName, clsName);
            Intent intents = new Intent();
            intents.setComponent(cn1);
            // A new task is requested so the target app runs in its own task rather than on top of
            // this activity's stack.
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intents);
        }
        // Outside the home-fragment flow the screen stays open while recording, and the media end
        // callback finishes it later.
        if (isHomeFragment == true) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("log", "activity onDestroy");
    }
}
