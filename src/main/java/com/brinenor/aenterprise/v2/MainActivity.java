/*
 * Hosts the app's four main tabs and drives two multi-step flows that pass through Android
 * callbacks. The self-update flow starts at appAutoUpdateApk and compares the server version for
 * this app style with the installed one. It then moves through the update dialog, the
 * unknown-sources setting (request 10017), the storage permission request (INSTALL_UPDATE_APK) and
 * finally UpdateApkControal, with appApkUrl carrying the download address between those callbacks.
 * The screen-capture flow enters onActivityResult with request 10086 and keeps the result in
 * yyqzResultCode and yyqzRequestdata. It then asks six runtime permissions (10016), checks the
 * overlay permission, registers with EventBus and hands off to HomeFragment, which gets the
 * finished capture back through onYyqzFinishEvent. A launch from a notification also shows a timed
 * confirmation dialog.
 */
package com.brinenor.aenterprise.v2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.MainTabAdapter;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.databinding.ActivityMainBinding;
import com.brinenor.aenterprise.eventbus.YyqzFinishEvent;
import com.brinenor.aenterprise.listener.OnBidRefreshListListener;
import com.brinenor.aenterprise.ui.ChangeAddressActivity;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.utils.MediaProjecttionUtils;
import com.brinenor.aenterprise.ui.fragment.BindFragment;
import com.brinenor.aenterprise.ui.fragment.EvidenceFragment;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.fragment.MineFragment;
import com.brinenor.aenterprise.ui.request.ConfirmNotifyRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.ConfirmNotifyService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UpdateAppDialog;
import com.brinenor.aenterprise.util.YYQZAuthorization;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.v2.updateapp.UpdateApkControal;
import com.brinenor.aenterprise.v2.updateapp.UpdateApkResponse;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends FragmentActivity so the pager adapter can use getSupportFragmentManager. Request codes
 * 10086, 10017, 10016 and INSTALL_UPDATE_APK must stay distinct, because onActivityResult and
 * onRequestPermissionsResult branch on them alone.
 */
public class MainActivity extends FragmentActivity {

    private MainTabAdapter mTabAdapter;
    /**
     * List order fixes the tab index: 0 home, 1 evidence, 2 bind, 3 mine. The bottom-bar listener
     * relies on this order when it picks which list to refresh.
     */
    private List<BaseFragment> mFragments;
    //2.标签下标点击切换回调接口的静态实例
    static OnRefreshListListener listListener;
    //2.1标签下标点击切换回调接口的静态实例
    static OnBidRefreshListListener bidRefreshListListener;
    /**
     * Screen-capture authorization result saved by getYYQZPermissions. It is read back only after
     * the six permissions are granted, because the permission dialog sits between receiving the
     * result and using it.
     */
    public Intent yyqzRequestdata;
    public int yyqzResultCode;
    /**
     * Download address of the newer APK. It stays null until the update check finds a higher
     * version, and it is read when the storage permissions come back granted.
     */
    private String appApkUrl;
    /**
     * Read from the launching intent and false when the extra is absent, so a normal launch never
     * shows the confirmation dialog.
     */
    private boolean notifyFlag;
    private String notifyContent;
    /**
     * Kept apart from mFragments because the capture flow calls startYYQZ and intoOfferDetail on
     * this exact instance.
     */
    private HomeFragment homeFragment;

    private ActivityMainBinding activityMainBinding;

    /**
     * Request code for the update's storage permissions, distinct from 10016 so
     * onRequestPermissionsResult can tell the two flows apart.
     */
    private final int INSTALL_UPDATE_APK = 8001;

    //1.设置回调接口
    public interface OnRefreshListListener {
        /**
         * Implemented outside this class and invoked when the user selects tab 1.
         */
        void refreshList();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding. Every view below is reached through
        // activityMainBinding, so this must run before any of them is touched.
        activityMainBinding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        notifyFlag = getIntent().getBooleanExtra("notifyFlag", false);
        notifyContent = getIntent().getExtras().getString("notifyContent");
        mFragments = new ArrayList<>(4);
        homeFragment = new HomeFragment();
        mFragments.add(homeFragment);
        mFragments.add(new EvidenceFragment());
        mFragments.add(new BindFragment());
        mFragments.add(new MineFragment());
        FileUtil.setMatterInfoLog(BaseApplication.getContext());
        FileUtil.setAppendFile("", "开始记录日志：");
        // The debug entry is hidden at start, so its click listener below opens
        // ChangeAddressActivity only while the view is visible.
        activityMainBinding.isDebug.setVisibility(View.GONE);
        // Starts the asynchronous update check. Its result arrives later through the Retrofit
        // callback on the main thread, after onCreate has returned.
        appAutoUpdateApk();
        activityMainBinding.isDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent seturlAddress = new Intent(MainActivity.this, ChangeAddressActivity.class);
                startActivity(seturlAddress);
            }
        });
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        activityMainBinding.vpContent.setAdapter(mTabAdapter);
        // The limit equals the fragment count, 4, so switching tabs does not destroy and recreate
        // any tab's views.
        activityMainBinding.vpContent.setOffscreenPageLimit(mFragments.size());
        activityMainBinding.bottomBar.setViewPager(activityMainBinding.vpContent);
        activityMainBinding.bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int i) {
                // Index 1 refreshes the evidence list and index 2 the bid list through the static
                // listeners; 0 and 3 do nothing. The null checks cover a selection made before a
                // fragment has registered its listener.
                if (i == 1) {
                    if (listListener != null) {
                        listListener.refreshList();
                    }
                } else if (i == 2) {
                    if (bidRefreshListListener != null) {
                        bidRefreshListListener.refreshBidList();
                    }
                }
            }
        });
        //从通知进入时以弹窗提示确认
        if (notifyFlag) {
            showConfirmDialog();
        }
    }

    //4.设置外部定义好的tab标签切换接口的实现，点击标签切换
    public static void setRefresh(OnRefreshListListener listListener2) {
        // Static field, so each call replaces the earlier listener, and the reference outlives
        // this activity instance until it is replaced.
        listListener = listListener2;
    }

    //4.2设置外部定义好的tab标签切换接口的实现，点击标签切换 投标
    public static void setBidRefresh(OnBidRefreshListListener listListener2) {
        bidRefreshListListener = listListener2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press sends the user to the home screen instead of finishing, so the
        // activity and its tabs stay alive. Repeats from a held button fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Shows notifyContent with confirm and cancel buttons. Only the confirm button contacts the
     * server.
     */
    private void showConfirmDialog() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(notifyContent);
        selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                confirm();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
        // Dismisses the dialog after 5000 ms whatever the user did. If it closes this way, confirm
        // is never called.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selfDialog.dismiss();
            }
        }, 5000);
    }

    private void confirm() {
        // uid comes from shared preferences with a default of "0", so a missing value sends uid 0.
        // A stored value that is not a number makes parseLong throw.
        long uid = Long.parseLong(SharedPreferencesUtils.getParam(MainActivity.this, "uid", "0").toString());
        ConfirmNotifyRequest request = new ConfirmNotifyRequest(uid);
        // Fire-and-forget: both callbacks are empty, so neither success nor failure changes the UI
        // or retries.
        OkHttpUtils.getJsonInstance().create(ConfirmNotifyService.class).confirmNotify(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 安装apk权限检测
     */
    public void checkInstallApkPermission() {
        // From API 26, installing an APK needs the per-app unknown-sources grant. Without it, the
        // settings screen opens and the answer returns to onActivityResult with 10017. Older
        // versions go straight to the storage permission step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10017);
            } else {
                installApk();
            }
        } else {
            installApk();
        }
    }

    /**
     * 应用在线自动更新接口
     */
    public void appAutoUpdateApk() {
        // Built with its own OkHttpClient and the opsUrlStr base URL rather than through
        // OkHttpUtils, so the update check uses its own address.
        String pbUrl = getResources().getString(R.string.opsUrlStr);
        OkHttpClient httpClient = new OkHttpClient();
        Retrofit.Builder builder = new Retrofit.Builder().client(httpClient).baseUrl(pbUrl)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        ApiServices apiServices = retrofit.create(ApiServices.class);

        Call<UpdateApkResponse> call = apiServices.autoApk();
        call.enqueue(new Callback<UpdateApkResponse>() {
            @Override
            public void onResponse(Call<UpdateApkResponse> call, Response<UpdateApkResponse> response) {
                // A null body covers error statuses and empty responses; the check is logged and
                // skipped.
                if (response.body() == null) {
                    System.out.println("响应异常...");
                    return;
                }
                // A code of 0 means success; any other code only prints the server message.
                if (response.body().getCode() == 0) {
                    if (response.body().getData() != null) {
                        String appStyle = SeverConfig.AppStyle;
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            UpdateApkResponse.UpdataApkData updataApkData = response.body().getData().get(i);
                            // Only entries whose appstyle equals SeverConfig.AppStyle are
                            // considered, and each matching entry is checked on its own.
                            if (appStyle.equals(updataApkData.getAppstyle())) {
                                int appVersion = updataApkData.getAppVersion();
                                int vers = SystemTools.getEclipseVersionInfo(MainActivity.this);
                                // Updates only when the server version is strictly higher: server
                                // 12 against installed 11 triggers it, while 11 against 11 does
                                // nothing.
                                if (appVersion > vers) {
                                    //说明服务器有新的apk版本需要更新
                                    String appApkurl = updataApkData.getAppApkurl();
                                    // An empty download URL skips the update even when a newer
                                    // version exists.
                                    if (!TextUtils.isEmpty(appApkurl)) {
                                        appApkUrl = appApkurl;
                                        // From API 26 the user first sees the upgrade dialog.
                                        // Older versions skip it and go directly to the storage
                                        // permission check.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            uploadApkDialog();
                                        } else {
                                            installApk();
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else {
                    System.out.println(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<UpdateApkResponse> call, Throwable t) {
                System.out.println(t.getMessage());
            }
        });
    }

    /**
     * Despite the name, this only starts the permission chain. The download and install run from
     * UpdateApkControal once the storage permissions are granted.
     */
    private void installApk() {
        getAllPermissionStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**录屏授权回传参数*/
        if (requestCode == 10086) {
            if (resultCode == RESULT_OK) {
                getYYQZPermissions(requestCode, resultCode, data);
            } else {
                //未授权时停止录屏服务
                MediaProjecttionUtils.doServiceStop(MainActivity.this);
            }
        } else {
            //处理安装未知应用回调
            if (requestCode == 10017) {
                if (resultCode == RESULT_OK) {
                    //安装APK包
                    installApk();
                }
            }
        }
    }

    public void getYYQZPermissions(int requestCode, int resultCode, Intent data) {
        yyqzResultCode = resultCode;
        yyqzRequestdata = data;
        // Requested under 10016. The order of this array matters, because
        // onRequestPermissionsResult checks grantResults by indexes 0 to 5.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 10016);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INSTALL_UPDATE_APK:
                // Indexes 0 and 1 match write and read storage, in the order
                // getInstallApkPermissions requested them. Both must be granted before the
                // download starts with appApkUrl.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//获取外部存储权限成功
                    new UpdateApkControal(this, appApkUrl).updateApk();
                } else {
                    // A refusal shows the permission tips dialog instead of asking again.
                    MsgTipsDialog.showPerMissDialog(this, true);
                }
                break;
            case 10016:
                // All six permissions must be granted. A single refusal shows the tips dialog, and
                // the capture does not start.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED
                        && grantResults[4] == PackageManager.PERMISSION_GRANTED && grantResults[5] == PackageManager.PERMISSION_GRANTED) {
                    /*判断悬浮窗是否开启*/
                    boolean b = YYQZAuthorization.checkOp(this, YYQZAuthorization.OP_SYSTEM_ALERT_WINDOW);
                    // The overlay permission is checked separately from the runtime permissions.
                    // Without it only a toast appears and the capture does not start.
                    if (!b) {
                        Toast.makeText(this, "截图和录屏功能需要开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                    } else {
                        // Guarded because EventBus throws if the same subscriber registers twice.
                        // Registration comes before startYYQZ so that the finish event can reach
                        // onYyqzFinishEvent.
                        if (!EventBus.getDefault().isRegistered(this)) {
                            EventBus.getDefault().register(this);
                        }
                        homeFragment.startYYQZ(yyqzResultCode, yyqzRequestdata);
                    }
                } else {

                    MsgTipsDialog.showPerMissDialog(this, true);
                }
                break;
        }
    }


    /**
     * 检测是否已获取读写存储权限
     */
    private void getAllPermissionStatus() {
        // If either storage permission is missing, an explanation dialog comes first. If both are
        // already held, the request still runs, and the system answers granted at once, so the
        // same result branch starts the download.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请读写sd卡的权限
            showPermissionStatusDialog();
        } else {
            getInstallApkPermissions();
        }
    }

    /**
     * 打开读写sd卡权限总开关
     */
    private void showPermissionStatusDialog() {
        StringBuffer stringBuffer = new StringBuffer();
        // Tells the user that storage is needed for the download and that the install permission
        // follows.
        stringBuffer.append("应用更新时,将申请以下权限").append("\n").append("1.存储权限用于下载最新安装包。").append("\n").append("2.安装APK权限。");
        AppPermissionRequestUtils.getInstance().permissionDialog(MainActivity.this, stringBuffer.toString(), new AppPermissionRequestUtils.CallPermissionStatus() {
            @Override
            public void callbackPermissionStatus(boolean perMissionStatus) {
                if (perMissionStatus) {//打开权限
                    getInstallApkPermissions();
                } else {//拒绝打开
                    // Declining the explanation closes this activity, not just the update.
                    finish();
                }
            }
        });
    }

    /**
     * 动态申请权限获取
     */
    private void getInstallApkPermissions() {
        // The result arrives in onRequestPermissionsResult under INSTALL_UPDATE_APK.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, INSTALL_UPDATE_APK);
    }

    /**
     * 升级提示弹窗
     */
    private void uploadApkDialog() {
        UpdateAppDialog updataApkDialog = new UpdateAppDialog(this);
        updataApkDialog.setMessage("");
        updataApkDialog.setVersioncodename("");
        updataApkDialog.setYesOnclickListener("立即升级", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Confirming continues to checkInstallApkPermission. Dismissing drops this update
                // until the next check, which runs in onCreate.
                updataApkDialog.dismiss();
                checkInstallApkPermission();
            }
        });
        updataApkDialog.setNoOnclickListener("", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                updataApkDialog.dismiss();
            }
        });
        updataApkDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 悬浮窗通知 action 执行完后传过来的数据
     *
     * @param yyqzFinishEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYyqzFinishEvent(YyqzFinishEvent yyqzFinishEvent) {
        // Unregisters first, so each registration handles exactly one finish event and the next
        // capture registers again. The event's JSON is parsed with fastjson only to pull out
        // strforensicId. Both the raw JSON and that id go to HomeFragment to open the detail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        String json = yyqzFinishEvent.json;
        EvidenceTimebean evidenceTimebean = JSON.parseObject(json, EvidenceTimebean.class);
        String strforensicId = evidenceTimebean.getStrforensicId();
        homeFragment.intoOfferDetail(json, strforensicId);
    }
}
