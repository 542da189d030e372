/*
 * Lets the user pick a notary office from a list fetched from the server using the device's
 * position, and returns the chosen office's name to the caller. The activity first asks for fine
 * location permission and then starts location. The first location callback, whether it succeeds
 * or fails, sends one list request; a failure or a refusal falls back to coordinates 0,0. The
 * response is cached as JSON in shared preferences and split into three lists by name. The search
 * box swaps one of these lists into the adapter, or a filtered copy of the main list, and picking
 * an entry updates the server configuration and finishes with result code 10001.
 */
package com.brinenor.aenterprise.ui.regist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.NotaryAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.ui.response.GetNotaryListByFlagReponse;
import com.brinenor.aenterprise.ui.services.GetNotaryListByFlagServices;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 选择公证处
 */
public class SelectNotaryActivity extends Activity implements NotaryAdapter.OnSelectNotaryListener, LocaltionUtils.OnLocalError, CallBackLocationInteraction {

    private ImageView imgback;//返回按钮
    private RecyclerView notarylist;//公证列表
    private NotaryAdapter notaryAdapter;
    private ClearEditText searchclearedittest;//搜索框
    /**
     * Entries whose names contain neither "224" nor "西湖". The adapter shows this list by default,
     * and the search filters it.
     */
    private List<NotarialInfo> notarialInfoList;
    /**
     * A reused buffer for search results. It is cleared and refilled on each filter pass and
     * handed to the adapter directly.
     */
    private List<NotarialInfo> filternotarialInfoList;
    /**
     * Entries whose names contain "224". They are shown only when the search text is exactly
     * "224".
     */
    private List<NotarialInfo> notarialInfoListTest;
    /**
     * Entries whose names contain "西湖" but not "224". They are shown only when the search text is
     * exactly "西湖".
     */
    private List<NotarialInfo> notarialXHInfoListTest;


    private LoadProgressDialog loadProgressDialog;
    //定位
    private LocaltionUtils localtionUtils;
    /**
     * One request code serves both the permission request and the app-settings launch, so case 4
     * in onRequestPermissionsResult and the check in onActivityResult both key on this value.
     */
    private final int REQUEST_Location_PERMISSION = 4;
    /**
     * The first location callback sets this to 1, whether it succeeds or fails. Later callbacks
     * see a non-zero value and skip, so location callbacks send the list request at most once per
     * activity instance.
     */
    private int getLocalCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_notary);
        imgback = (ImageView) findViewById(R.id.imgback);
        notarylist = (RecyclerView) findViewById(R.id.notarylist);
        searchclearedittest = (ClearEditText) findViewById(R.id.searchclearedittest);
        notarialInfoList = new ArrayList<>();
        filternotarialInfoList = new ArrayList<>();
        notarialInfoListTest = new ArrayList<>();
        notarialXHInfoListTest = new ArrayList<>();

        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        // The progress dialog is shown before any permission check. It is dismissed by the
        // location callbacks, by the network callbacks or by the settings button.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("定位中...");

        // 获取当前位置
        localtionUtils = new LocaltionUtils(this);
        // Both location listeners are registered through static setters before the permission
        // check, so they are in place before location can start.
        LocaltionUtils.seterrorlocal(this);
        LocaltionUtils.setCallBackLocationInteraction(SelectNotaryActivity.this);
        // Starts the permission and location chain. The list request is sent later, either from a
        // location callback or from the denied-permission dialog.
        this.getAllPermissionStatus();

        // The adapter starts empty, and data arrives asynchronously through setData once the
        // server answers.
        notaryAdapter = new NotaryAdapter(this);
        //设置监听
        notaryAdapter.setSelectNotaryListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectNotaryActivity.this);
        //设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(SelectNotaryActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(SelectNotaryActivity.this, R.drawable.recyclerdiveder));
        notarylist.addItemDecoration(dividerItemDecoration);
        notarylist.setLayoutManager(linearLayoutManager);
        notarylist.setHasFixedSize(true);
        notarylist.setAdapter(notaryAdapter);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchclearedittest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                // Text that is exactly "224" or "西湖" swaps in the matching separate list, and any
                // other text filters the main list. An empty box restores the full main list.
                if (str.length() > 0) {
                    if ("224".equals(str)) {
                        notaryAdapter.setData(notarialInfoListTest);
                        notaryAdapter.notifyDataSetChanged();
                    }
                    else if ("西湖".equals(str)) {
                        notaryAdapter.setData(notarialXHInfoListTest);
                        notaryAdapter.notifyDataSetChanged();
                    } else {
                        // The input is upper-cased before the case-sensitive contains check. So
                        // "ab" looks for "AB" in the names, and a name holding a lowercase "ab" is
                        // not matched.
                        String sUp = str.toUpperCase();
                        filterNotary(sUp);
                    }
                } else {
                    notaryAdapter.setData(notarialInfoList);
                    notaryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 选择公证处
     *
     * @param view
     * @param notarialInfo
     */
    @Override
    public void OnSelectNotaryClick(View view, NotarialInfo notarialInfo) {
        selectNotary(notarialInfo);
    }

    /**
     * 选择公证处
     *
     * @param notarialInfo
     */
    private void selectNotary(NotarialInfo notarialInfo) {
        // The server configuration is updated from the chosen entry before the result is set. The
        // caller then receives result code 10001 with the name under "notaryName".
        SeverConfig.setServerURL(notarialInfo);
        Intent intent = new Intent();
        intent.putExtra("notaryName", notarialInfo.getNotary_name());
        setResult(10001, intent);

        finish();
    }

    private void filterNotary(String notaryname) {
        // Only the main list is searched, so entries in the two separate lists never appear in
        // filtered results. Clearing first means each keystroke rebuilds the results from the full
        // list rather than narrowing the previous ones.
        filternotarialInfoList.clear();
        for (int i = 0; i < notarialInfoList.size(); i++) {
            if (notarialInfoList.get(i).getNotary_name().contains(notaryname)) {
                filternotarialInfoList.add(notarialInfoList.get(i));
            }
        }

        notaryAdapter.setData(filternotarialInfoList);
        notaryAdapter.notifyDataSetChanged();
    }
 // 是否获取权限
    private void getAllPermissionStatus() {
        int permission = ContextCompat.checkSelfPermission(SelectNotaryActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // When the permission is already granted, the explanation dialog is skipped and location
        // starts at once. Otherwise the user first sees why the permission is needed.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            getLocationPermissions();
        } else {
            showPermissionStatusDialog();
        }
    }


    /**
     * 获取权限状态Dialog
     */
    private void showPermissionStatusDialog() {
        StringBuffer stringBuffer = new StringBuffer()
                .append("获取公证处列表时,将申请以下权限")
                .append("\n")
                .append("1.定位权限因为业务需要获取附近位置信息。");
        AppPermissionRequestUtils.getInstance().permissionDialog(SelectNotaryActivity.this, stringBuffer.toString(), new AppPermissionRequestUtils.CallPermissionStatus() {
            @Override
            public void callbackPermissionStatus(boolean status) {
                // Agreeing continues to the system permission prompt. Declining closes the
                // activity without setting a result.
                if (status) {
                    getLocationPermissions();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 获取定位权限
     */
    private void getLocationPermissions() {
        int permission = ContextCompat.checkSelfPermission(SelectNotaryActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // The permission is checked again here because this method is reached from the explanation
        // dialog and also on return from settings, where the state may have changed.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            localtionUtils.startLocation();
        } else {
            ActivityCompat.requestPermissions(SelectNotaryActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_Location_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // 4 equals REQUEST_Location_PERMISSION. An empty grantResults array, as when the
            // request is interrupted, is treated as a denial.
            case 4:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    localtionUtils.startLocation();
                } else {
                    showMissingPermissionDialog();
                }
                break;

        }

    }

    /**
     * 显示提示
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectNotaryActivity.this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 不带位置获取公证处列表
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Declining still loads the list, using coordinates 0,0 and no location.
                        // The progress dialog stays up until the request completes.
                        getNotaryList(0, 0);

                    }
                });

        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is dismissed because the user leaves for settings.
                        // onActivityResult shows it again on return.
                        loadProgressDialog.dismiss();
                        startAppSettings();
                    }
                });

        // The dialog is not cancelable, so the back key cannot close it; the user must pick one of
        // the two buttons.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page rather than the general settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_Location_PERMISSION);
    }

    /**
     * Back from the app's settings page: location is asked for again, and the list loads from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is repeated whatever the user changed in settings. If the permission is still
        // denied, the system prompt appears again instead of the explanation dialog.
        if (requestCode == REQUEST_Location_PERMISSION) {
            loadProgressDialog.show();
            getLocationPermissions();
        }
    }

    /**
     * 获取定位失败的接口回调
     */
    @Override
    public void onerrorLocal() {
        // Unlike the success path, this path does not stop location.
        loadProgressDialog.dismiss();
        if (getLocalCount == 0) {
            getLocalCount++;
            getNotaryList(0d, 0d);
        }

    }

    /**
     * 获取定位成功的接口回调
     *
     * @param latitude
     * @param longitude
     * @param formatted_address
     */
    @Override
    public void callBackLocation(double latitude, double longitude, String formatted_address) {
        loadProgressDialog.dismiss();
        // Location is stopped on the first fix so that further updates stop arriving, and
        // getLocalCount still guards against repeats.
        localtionUtils.stopLocation();
        if (getLocalCount == 0) {
            getLocalCount++;
            getNotaryList(latitude, longitude);
        }

    }


    /**
     * 按位置获取公证处列表
     * latitude: 纬度, longitude: 经度
     */
    public void getNotaryList(double latitude, double longitude) {
        // Each call builds a new OkHttp client and Retrofit instance, using the base URL from the
        // opsUrlStr string resource and Gson to convert the body.
        String opsUrlStr = getResources().getString(R.string.opsUrlStr);
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(opsUrlStr)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        int flag = 0;
        // With AppStyle "QZSZ", the endpoint that takes a flag is called with flag 2. Any other
        // style calls the endpoint without a flag.
        if ("QZSZ".equals(SeverConfig.AppStyle)) {
            flag = 2;
        } else {
            flag = 0;
        }
        final GetNotaryListByFlagServices iGetNotaryListService = retrofit.create(GetNotaryListByFlagServices.class);
        Call<GetNotaryListByFlagReponse> certificationListResponseCall = flag == 0 ? iGetNotaryListService.getnotaryList(latitude, longitude) : iGetNotaryListService.getnotaryListByflat(latitude, longitude, flag);
        certificationListResponseCall.enqueue(new Callback<GetNotaryListByFlagReponse>() {
            @Override
            public void onResponse(Call<GetNotaryListByFlagReponse> call, Response<GetNotaryListByFlagReponse> response) {
                loadProgressDialog.dismiss();
                // A null body, as with a non-2xx status, shows an error message built from the
                // response. The lists stay as they were.
                if (response.body() == null) {
                    String errMsg = StringUtil.printErrorLog(response);
                    UIUtils.showToast(SelectNotaryActivity.this, errMsg);
                } else {
                    List<NotarialInfo> notarialInfos = new ArrayList<>();
                    // An empty data list leaves the screen empty and writes nothing to
                    // preferences.
                    if (response.body().getData().size() > 0) {
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            System.out.println(response.body().getData().get(i).getNotary_name() + "  " + response.body().getData().get(i).getNotary_code());
                            notarialInfos.add(response.body().getData().get(i));
                        }

                        // The full list, including the "224" and "西湖" entries, is saved as JSON
                        // under the key "notarylist" before it is split.
                        String notarialinfoliststr = JSON.toJSONString(notarialInfos);
                        SharedPreferencesUtils.setParam(SelectNotaryActivity.this, "notarylist", notarialinfoliststr);

                        setData(notarialInfos);
                    }

                }
            }

            @Override
            public void onFailure(Call<GetNotaryListByFlagReponse> call, Throwable t) {
                // A network failure only shows a toast and leaves the list empty. Nothing in this
                // activity retries the request.
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(SelectNotaryActivity.this, t);

            }
        });
    }

    /**
     * Appends each entry to exactly one of the three lists. "224" is checked first, so a name
     * containing both strings goes to the "224" list. The lists are not cleared first. The adapter
     * is pointed at the main list only when that list is non-empty, so a response holding only
     * "224" or "西湖" entries leaves the view blank until the user searches.
     */
    private void setData(List<NotarialInfo> notarialInfos) {
        if (notarialInfos != null) {
            for (int i = 0; i < notarialInfos.size(); i++) {
                if (notarialInfos.get(i).getNotary_name().contains("224")) {
                    notarialInfoListTest.add(notarialInfos.get(i));
                } else if (notarialInfos.get(i).getNotary_name().contains("西湖")) {
                    notarialXHInfoListTest.add(notarialInfos.get(i));
                } else {
                    notarialInfoList.add(notarialInfos.get(i));
                }
            }

            if (notarialInfoList.size() > 0) {
                notaryAdapter.setData(notarialInfoList);
                notaryAdapter.notifyDataSetChanged();
            }
        }

    }
}
