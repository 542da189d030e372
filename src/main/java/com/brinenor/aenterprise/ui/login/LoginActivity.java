/*
 * Drives the login screen. onCreate picks a logo or layout variant from SeverConfig.AppStyle,
 * restores any saved account and password, and attaches text watchers that enable the login button
 * once both fields hold text. A login tap strips whitespace from both fields, checks them, and
 * hands them to LoginViewModel through Login(), which picks login, loginApp or the SMS-code
 * loginCX by the same style string. A QR scan goes through a chain of camera permission checks.
 * The scanned text after its last '=' is then sent by getScanInfo, which stores the returned
 * NotarialInfo in SeverConfig and opens RegistActivity. The SMS button starts a shared 60-second
 * CountDownTimer, and getSmsByName keeps the returned smsId for loginCX.
 */
package com.brinenor.aenterprise.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.databinding.LoginActivityBinding;
import com.brinenor.aenterprise.ui.ChangeAddressActivity;
import com.brinenor.aenterprise.ui.forget.ForgetPasswordActivity;
import com.brinenor.aenterprise.ui.regist.RegistActivity;
import com.brinenor.aenterprise.ui.request.SmsLoginCheckByUserNameRequest;
import com.brinenor.aenterprise.ui.response.GetSmsReponse;
import com.brinenor.aenterprise.ui.response.NotarialResponse;
import com.brinenor.aenterprise.ui.services.NotarialConfigService;
import com.brinenor.aenterprise.ui.services.SmsLoginCheckByUserNameService;
import com.brinenor.aenterprise.ui.viewmodel.LoginViewModel;
import com.brinenor.aenterprise.ui.zxing.ScanningCodeActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SeleceNotaryItemDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements SeleceNotaryItemDialog.OnSelectNotaryDialogListener {
    /**
     * Visibility toggle state. It is true when onCreate restored a saved password, flipped by
     * easyClick, and forced false by textWatcherpwd whenever the password field empties. While it
     * is true, the next easyClick tap shows the password as plain text.
     */
    private boolean eyeOpen;
    /**
     * Last account and password read from the visible fields. btnloginClick writes both with
     * whitespace removed, and the SMS button writes uname only. Login() and
     * OnSelectNotarydialogClick read them.
     */
    private String uname,pwd;
    /**
     * Built in onCreate around this activity; every login variant in Login() and in the notary
     * dialog callback goes through it.
     */
    private LoginViewModel loginViewModel;
    /**
     * Copy of SeverConfig.AppStyle taken in onCreate. onCreate and Login() branch on this copy,
     * while easyClick, btnloginClick, textWatcherpwd and the watcher setup read
     * SeverConfig.AppStyle directly.
     */
    private String appStyle;
    /**
     * Set only in onCreate; the listeners, callbacks and timer all reach views through it, so none
     * of them may run before onCreate.
     */
    private LoginActivityBinding loginActivityBinding;
    public List<NotarialInfo> notarialInfos=new ArrayList<>();
    /**
     * Shown just before getScanInfo is called and dismissed in both of that request's callbacks,
     * so every outcome closes it.
     */
    private LoadProgressDialog loadProgressDialog;
    //换区按钮版本号,版本号=3，跳转换区界面
    private int versionNb=0;
    //第一次点击时的时间
    private long firstClick;
    /**
     * Passed to startActivityForResult on both paths that open ScanningCodeActivity;
     * onActivityResult ignores results carrying any other request code.
     */
    public static final int REQUEST_CODE=111;
    /**
     * Stays 0 until an SMS request answers with code 0. Login() sends it to loginCX as a decimal
     * string, so an unset id goes out as "0".
     */
    private long smsId;
    /**
     * Static handle on the SMS row of the most recently created LoginActivity, assigned in
     * onCreate, so the static setCXUI can toggle it without an instance. It is null before any
     * onCreate has run.
     */
    public static RelativeLayout relSendmsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates login_activity and returns the binding; every binding access below depends on
        // this running first.
        loginActivityBinding = DataBindingUtil.setContentView(this,R.layout.login_activity);
        loginViewModel = new LoginViewModel((this));

        appStyle = SeverConfig.AppStyle;
        //初始化 loadProgressDialog
        loadProgressDialog = new LoadProgressDialog(this,R.style.MyDialog);
        // Both reads fall back to an empty default, so a missing entry lands in the same branch as
        // a blank one further down.
        String account = SharedPreferencesUtils.getParam(this, "Account", "").toString();
        String password = SharedPreferencesUtils.getParam(this, "AccountPassword", "").toString();
        relSendmsg =loginActivityBinding.relSendmsg;
        // Each style code swaps the logo or shows extra views; an unmatched style keeps the layout
        // as inflated. Only JHYW switches to the separate scrollJhyw layout, which is why later
        // code reads the *Jhyw views for that style.
        if ("NBXY".equals(appStyle)) {
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_xy);
        } else if ("NMMZ".equals(appStyle)) {
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_xy);
        } else if ("NBYX".equals(appStyle)) {
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_yxgz);
        } else if ("NBYY".equals(appStyle)) {
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_nbyy);
        } else if ("SHSJ".equals(appStyle)) {
            loginActivityBinding.loginIc.setVisibility(View.GONE);
            loginActivityBinding.shsjImage.setVisibility(View.VISIBLE);
        } else if ("JHYW".equals(appStyle)) {
            loginActivityBinding.scrollJhyw.setVisibility(View.VISIBLE);
            loginActivityBinding.scrollNomal.setVisibility(View.GONE);
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_yw);
        } else if ("YFIP".equals(appStyle)) {
            loginActivityBinding.loginIc.setImageResource(R.mipmap.login_yfip);
        } else if ("HZFY".equals(appStyle)) {
            loginActivityBinding.tvHzfyCy.setVisibility(View.VISIBLE);
            loginActivityBinding.loginIc.setImageResource(R.mipmap.fy_estate_logo);
        }else if("HZYC".equals(appStyle)){
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_yc);
            loginActivityBinding.tvusername.setText("手机号");
            loginActivityBinding.phone.setHint("请输入注册手机号");
        }else if("QZSZ".equals(appStyle)){
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_qzsz);
        }else if("NBCX".equals(appStyle)){
            loginActivityBinding.btnRegist.setText("企业注册");
            loginActivityBinding.loginIc.setImageResource(R.mipmap.icon_logo_cxgz);
            // For NBCX the SMS row and its divider appear only when loginSmsFlag is 1, matching
            // Login(), which demands a verification code in exactly that case.
            if(SeverConfig.loginSmsFlag==1){
                loginActivityBinding.relSendmsg.setVisibility(View.VISIBLE);
                loginActivityBinding.linLineSms.setVisibility(View.VISIBLE);

            }else{
                loginActivityBinding.relSendmsg.setVisibility(View.GONE);
                loginActivityBinding.linLineSms.setVisibility(View.GONE);
            }
        }
        //换区
        loginActivityBinding.tvHzfyCy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionNb++;
                if(versionNb==1) {
                    firstClick=System.currentTimeMillis();
                }else if(versionNb==3) {
                    if (System.currentTimeMillis() - firstClick > 5000) {
                        versionNb = 0;
                    }else{
                        versionNb=0;
                        Intent intent = new Intent(LoginActivity.this, ChangeAddressActivity.class);
                        startActivity(intent);
                    }
                }else{
                    // On the second tap the window is also checked, so a slow second tap restarts
                    // the count and the next tap becomes tap 1 again.
                    if(System.currentTimeMillis()-firstClick>5000){
                        versionNb=0;
                    }
                }
            }
        });
        //换区
        loginActivityBinding.tvJhywCy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionNb++;
                if(versionNb==1) {
                    firstClick=System.currentTimeMillis();
                }else if(versionNb==3) {
                    if (System.currentTimeMillis() - firstClick > 5000) {
                        versionNb = 0;
                    }else{
                        versionNb=0;
                        Intent intent = new Intent(LoginActivity.this, ChangeAddressActivity.class);
                        startActivity(intent);
                    }
                }else{
                    if(System.currentTimeMillis()-firstClick>5000){
                        versionNb=0;
                    }
                }
            }
        });

        //获取短信验证码，启动计时器
        loginActivityBinding.ensendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判空
                uname = loginActivityBinding.phone.getText().toString();
                if(StringUtil.isNullOrEmpty(uname)){
                    UIUtils.showToast(LoginActivity.this,"请输入账号");
                }else{
                    // The timer starts before the request is sent, so the button locks at once.
                    // Only a network failure in getSmsByName cancels it early.
                    timer.start();
                    getSmsByName(uname);
                }
            }
        });

        //判断状态赋值
        if(StringUtil.isNullOrEmpty(account)||StringUtil.isNullOrEmpty(password)){
            eyeOpen = false;
            if("JHYW".equals(appStyle)){
                loginActivityBinding.eneyesreviewJhyw.setImageResource(R.mipmap.ic_eye_disable);

            }else{
                loginActivityBinding.eneyesreview.setImageResource(R.mipmap.ic_eye_disable);

            }
        }else {
            eyeOpen = true;
            if("JHYW".equals(appStyle)){
                loginActivityBinding.eneyesreviewJhyw.setImageResource(R.mipmap.ic_eye_open);
                loginActivityBinding.btnLoginJhyw.setEnabled(true);
                loginActivityBinding.phoneJhyw.setText(account);
                loginActivityBinding.passwordJhyw.setText(password);
                loginActivityBinding.btnLoginJhyw.setBackground(getResources().getDrawable(R.drawable.selctor_btn));
            }else{
                loginActivityBinding.eneyesreview.setImageResource(R.mipmap.ic_eye_open);
                loginActivityBinding.btnLogin.setEnabled(true);
                loginActivityBinding.phone.setText(account);
                loginActivityBinding.password.setText(password);
                loginActivityBinding.btnLogin.setBackground(getResources().getDrawable(R.drawable.selctor_btn));
            }
        }
        // One watcher serves both fields. Each change re-runs textWatcherpwd, which reads both
        // fields again rather than using the changed text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textWatcherpwd();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher is attached only to the pair of fields belonging to the layout variant
        // chosen in onCreate.
        if("JHYW".equals(SeverConfig.AppStyle)){
            loginActivityBinding.phoneJhyw.addTextChangedListener(textWatcher);
            loginActivityBinding.passwordJhyw.addTextChangedListener(textWatcher);
        }else{
            loginActivityBinding.phone.addTextChangedListener(textWatcher);
            loginActivityBinding.password.addTextChangedListener(textWatcher);
        }
    }


    /**
     * Dispatches by view id. Each normal view and its _jhyw twin lead to the same action, so both
     * layout variants behave alike; ids not listed do nothing.
     */
    public void xmlClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.btn_forgetpsd:
                intent=new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_forgetpsd_jhyw:
                intent=new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_regist:
                intent=new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_regist_jhyw:
                intent=new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                btnloginClick();
                break;
            case R.id.btn_login_jhyw:
                btnloginClick();
                break;
            case R.id.eneyesreview:
                easyClick();
                break;
            case R.id.eneyesreview_jhyw:
                easyClick();
                break;
            case R.id.tv_scan:
                //扫码操作
                getScanAllPermissionStatus();
                break;
        }
    }

    /**
     * 判断扫码必须的权限
     */
    private void getScanAllPermissionStatus(){
        // With the camera already granted, it goes straight to getCameraPermissions, which checks
        // again and opens the scanner. Otherwise the explanation dialog comes first, and only a
        // positive answer there leads on to the system request.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
            //有权限，直接获取
            getCameraPermissions();
        }else{
            //无权限，申请一下
            showPermissionStatusDialog();
        }
    }

    /**
     * 显示使用扫码注册功能所必须的权限申请说明
     */
    private void showPermissionStatusDialog(){
        //显示权限说明弹框
        StringBuffer sb = new StringBuffer()
                .append("使用扫码注册功能,将申请以下权限")
                .append("\n")
                .append("1.摄像头权限用于进行扫码操作。");
        AppPermissionRequestUtils.getInstance().permissionDialog(this, sb.toString(),
                new AppPermissionRequestUtils.CallPermissionStatus() {
                    @Override
                    public void callbackPermissionStatus(boolean isPermission) {
                        // A negative answer from the explanation dialog ends the scan attempt with
                        // no further action.
                        if(isPermission){
                            getCameraPermissions();

                        }
                    }
                });
    }

    /**
     * 获取摄像头权限
     */
    private void getCameraPermissions() {
        // Checks again because the dialog path can reach here without the grant. A missing grant
        // triggers the system request with code 7001, whose answer arrives in
        // onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(LoginActivity.this,
                Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent(this,ScanningCodeActivity.class);
            startActivityForResult(intent,REQUEST_CODE);
        }else{
            ActivityCompat.requestPermissions(LoginActivity.this,new String[]{
                    Manifest.permission.CAMERA},7001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only code 7001 is handled. Just the first grant result is checked, since that request
        // asks for the camera alone.
        if (requestCode == 7001) {
            // 如果请求被取消，那么结果数组就是空的
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限申请成功，打开扫一扫界面
                Intent intent = new Intent(this,ScanningCodeActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
            } else {
                //权限被拒绝，弹出提示框
                AppPermissionRequestUtils.getInstance().showRejectPermissionDialog(
                        false,false,this);

            }
        }
    }

    //点击，显示或者隐藏密码
    private void easyClick(){
        // Sets SeverConfig.androidFlag to 0 on every tap, before the empty check, so this happens
        // even when the toggle is ignored.
        SeverConfig.androidFlag = 0;
        if("JHYW".equals(SeverConfig.AppStyle)){
            // With an empty password the tap is ignored, and the icon stays as textWatcherpwd last
            // set it.
            if(StringUtil.isNullOrEmpty(loginActivityBinding.passwordJhyw.getText().toString())){
                return;
            }
            // Trace: while eyeOpen is true, a tap sets it false, shows the close icon and reveals
            // the text; the next tap sets it true, shows the open icon and masks the text again.
            if(eyeOpen) {
                eyeOpen = false;
                loginActivityBinding.eneyesreviewJhyw.setImageResource(R.mipmap.ic_eye_close);
                loginActivityBinding.passwordJhyw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                eyeOpen = true;
                loginActivityBinding.eneyesreviewJhyw.setImageResource(R.mipmap.ic_eye_open);
                loginActivityBinding.passwordJhyw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }else{
            if(StringUtil.isNullOrEmpty(loginActivityBinding.password.getText().toString())){
                return;
            }
            if(eyeOpen) {
                eyeOpen = false;
                loginActivityBinding.eneyesreview.setImageResource(R.mipmap.ic_eye_close);
                loginActivityBinding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                eyeOpen = true;
                loginActivityBinding.eneyesreview.setImageResource(R.mipmap.ic_eye_open);
                loginActivityBinding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    private void btnloginClick(){
        // Cleared before validation, so even an attempt rejected for an empty field resets
        // BaseApplication.active_logout.
        BaseApplication.active_logout = false;
        if("JHYW".equals(SeverConfig.AppStyle)){
            uname = loginActivityBinding.phoneJhyw.getText().toString();
            pwd = loginActivityBinding.passwordJhyw.getText().toString();
        }else {
            uname = loginActivityBinding.phone.getText().toString();
            pwd = loginActivityBinding.password.getText().toString();
        }
        // The stripped values are written back into the fields so the user sees exactly what is
        // sent. The setText calls also fire the text watcher, which re-evaluates the login button.
        if("JHYW".equals(SeverConfig.AppStyle)){
            uname = replaceBlank(uname);
            loginActivityBinding.phoneJhyw.setText(uname);
            pwd = replaceBlank(pwd);
            loginActivityBinding.passwordJhyw.setText(pwd);
        }else {
            uname = replaceBlank(uname);
            loginActivityBinding.phone.setText(uname);
            pwd = replaceBlank(pwd);
            loginActivityBinding.password.setText(pwd);
        }
        // The account is checked before the password, so with both empty only the account prompt
        // shows.
        if(StringUtil.isNullOrEmpty(uname)){
            UIUtils.showToast(LoginActivity.this,"请输入账号");
        }else if(StringUtil.isNullOrEmpty(pwd)){
            UIUtils.showToast(LoginActivity.this,"请输入密码");
        }else{
                Login();
        }
    }

    /**
     * Only the JHYW account is trimmed before the length check, so in the other layout an account
     * of only spaces counts as filled. When the account is empty but the password is not, nothing
     * changes here and the button keeps its previous state.
     */
    private void textWatcherpwd(){
        String userNameText;
        String pwdText;
        if("JHYW".equals(SeverConfig.AppStyle)){
            userNameText = loginActivityBinding.phoneJhyw.getText().toString().trim();
            pwdText = loginActivityBinding.passwordJhyw.getText().toString();
        }else {
            userNameText = loginActivityBinding.phone.getText().toString();
            pwdText = loginActivityBinding.password.getText().toString();
        }
        if (userNameText.length() == 0 || pwdText.length() == 0) {
            //账号或密码 有为空的
            if(StringUtil.isNullOrEmpty(pwdText)){
                //密码为空
                eyeOpen=false;
                if("JHYW".equals(SeverConfig.AppStyle)){
                    loginActivityBinding.eneyesreviewJhyw.setImageResource(R.mipmap.ic_eye_disable);
                    loginActivityBinding.btnLoginJhyw.setEnabled(false);
                    loginActivityBinding.btnLoginJhyw.setBackground(getResources().getDrawable(R.drawable.buttonunableclickstyle));
                }else{
                    loginActivityBinding.eneyesreview.setImageResource(R.mipmap.ic_eye_disable);
                    loginActivityBinding.btnLogin.setEnabled(false);
                    loginActivityBinding.btnLogin.setBackground(getResources().getDrawable(R.drawable.buttonunableclickstyle));
                }
            }
        } else {
            //账号密码都不为空
            if("JHYW".equals(SeverConfig.AppStyle)){
                loginActivityBinding.btnLoginJhyw.setEnabled(true);
                loginActivityBinding.btnLoginJhyw.setBackground(getResources().getDrawable(R.drawable.selctor_btn));
            }else{
                loginActivityBinding.btnLogin.setEnabled(true);
                loginActivityBinding.btnLogin.setBackground(getResources().getDrawable(R.drawable.selctor_btn));
            }
        }
    }

    /**
     * 获取掉密码的空格
     */
    public String replaceBlank(String pwd){
        // The \s* alternative already covers tabs, carriage returns and newlines, so every run of
        // whitespace is deleted, inner ones too: "a b\t1" becomes "ab1". A null input returns an
        // empty string rather than null.
        String dest = "";
        if (pwd!=null) {
            Pattern p = Pattern.compile("\\s*|\\t|\\r|\\n");
            Matcher m = p.matcher(pwd);
            dest = m.replaceAll("");
        }
        return dest;
    }
    /**
     *  显示选择公正处弹框
     */
    public void showNotaryList(List<NotarialInfo> notaries){
        // The dialog gets this activity as its listener, so a pick comes back to
        // OnSelectNotarydialogClick.
        SeleceNotaryItemDialog seleceNotaryItemDialog = new SeleceNotaryItemDialog(this,notaries,this);
        seleceNotaryItemDialog.show();

    }

    @Override
    protected void init() {

    }

    @Override
    public void OnSelectNotarydialogClick(NotarialInfo notarialInfo) {
        // Sets SeverConfig from the chosen NotarialInfo before logging in. The login then uses
        // uname and pwd as last stored by btnloginClick.
        SeverConfig.setServerURL(notarialInfo);
        //选择公正处完成，点击登录
        loginViewModel.login(uname, pwd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press sends the app to the home screen instead of finishing this screen.
        // Repeat events from a held key, and all other keys, go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 识别二维码后返回的界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data is ignored silently, and missing extras give a failure toast before any
        // branch. Result code 1006 carries the text in the "result" extra; any other code reads
        // result_type, where 1 carries the text and 2 means failure.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    Toast.makeText(this,"解析二维码失败",Toast.LENGTH_LONG).show();
                    return;
                }
                if (resultCode == 1006) {
                    String rexStr = data.getStringExtra("result");
                    //有的公证处二维码内容为链接，取最后一个“=”之后的内容
                    int index = rexStr.lastIndexOf("=");
                    rexStr = rexStr.substring(index + 1, rexStr.length());
                    loadProgressDialog.show();
                    getScanInfo(rexStr);
                }else{
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        Log.e("result", "解析结果:" + result);
                        int index = result.lastIndexOf("=");
                        result = result.substring(index + 1, result.length());
                        loadProgressDialog.show();
                        getScanInfo(result);
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(this,"解析二维码失败",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * 获取公证处信息
     */
    private void getScanInfo(String ca){
        // Uses a fresh Retrofit whose base URL comes from the opsUrlStr resource, independent of
        // whatever server SeverConfig currently holds. SeverConfig changes only from this
        // request's reply.
        String baseUrl = getResources().getString(R.string.opsUrlStr);
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        NotarialConfigService service = retrofit.create(NotarialConfigService.class);
        service.getNotarialResult(ca).enqueue(new Callback<NotarialResponse>() {
            @Override
            public void onResponse(Call<NotarialResponse> call, Response<NotarialResponse> response) {
                loadProgressDialog.dismiss();
                // A response without a body gets an error toast built from the response. Otherwise
                // isSuccess decides between storing the office and opening RegistActivity with it
                // and localhasdata true, or showing the server's message.
                if (response.body() == null) {
                    UIUtils.showToast(LoginActivity.this, StringUtil.printErrorLog(response));
                } else {
                    if (response != null && response.body().isSuccess()) {
                        NotarialInfo notaryInfo = response.body().getData();
                        SeverConfig.setServerURL(notaryInfo);
                        Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                        intent.putExtra("localhasdata",true);
                        intent.putExtra("notarialInfo", notaryInfo);
                        startActivity(intent);
                    }else{
                        Toast.makeText(LoginActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotarialResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(LoginActivity.this, t);
            }
        });
    }

    /**
     * QZSZ and unmatched styles use loginApp. NBCX with loginSmsFlag 1 needs a code and sends the
     * smsId from the last successful SMS request. Every other listed style calls login.
     */
    private void Login(){
        if("NBXY".equals(appStyle)) {
            loginViewModel.login(uname, pwd);
        }else if("NBYX".equals(appStyle)) {
            loginViewModel.login(uname, pwd);
        }else if("NBYY".equals(appStyle)) {
            loginViewModel.login(uname, pwd);
        }else if("JHYW".equals(appStyle)) {
            loginViewModel.login(uname, pwd);
        }else if("NMMZ".equals(appStyle)) {
            loginViewModel.login(uname, pwd);
        }else if("SHSJ".equals(appStyle)) {
            loginViewModel.login(uname, pwd);
        }else if("YFIP".equals(appStyle)) {
            loginViewModel.login(uname, pwd);
        }else if("HZYC".equals(appStyle)){
            loginViewModel.login(uname, pwd);
        }else if("QZSZ".equals(appStyle)){
            loginViewModel.loginApp(uname, pwd);
        }else if("HZFY".equals(appStyle)){
                loginViewModel.login(uname, pwd);
        } else if ("NBCX".equals(appStyle)) {
            if(SeverConfig.loginSmsFlag==1){
                String verifyCode = loginActivityBinding.enedtvVerifyCode.getText().toString();
                // An empty code shows a prompt and sends no request.
                if(StringUtil.isNullOrEmpty(verifyCode)){
                    UIUtils.showToast(LoginActivity.this,"请输入短信验证码");
                }else {
                    loginViewModel.loginCX(uname,pwd,String.valueOf(smsId),verifyCode);
                }

            }else{
                loginViewModel.login(uname, pwd);
            }

        }else {
            loginViewModel.loginApp(uname, pwd);
        }
    }

    /**
     * CX登录界面控制显示
     */
    public static void setCXUI(){
        // Toggles only the SMS row, while onCreate also toggles linLineSms with it. The null
        // checks cover calls made before any onCreate has assigned relSendmsg.
        if(SeverConfig.loginSmsFlag==1){
            if (relSendmsg != null) {
                LoginActivity.relSendmsg.setVisibility(View.VISIBLE);
            }
        }else{
            if (relSendmsg != null) {
                LoginActivity.relSendmsg.setVisibility(View.GONE);
            }
        }


    }

    private void getSmsByName(String userName) {
        // Uses the shared instance from OkHttpUtils.getRegistInstance. Apart from the user name,
        // the request fields are fixed values.
        Retrofit retrofit = OkHttpUtils.getRegistInstance();
        SmsLoginCheckByUserNameRequest request=new SmsLoginCheckByUserNameRequest();
        request.setUserName(userName);
        request.setType("1");
        request.setSmsType("113008");
        SmsLoginCheckByUserNameService checkByUserNameService= retrofit.create(SmsLoginCheckByUserNameService.class);
        checkByUserNameService.getSmsByUserName(request).enqueue(new Callback<GetSmsReponse>() {
            @Override
            public void onResponse(Call<GetSmsReponse> call, Response<GetSmsReponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(LoginActivity.this, StringUtil.printErrorLog(response));
                } else {
                    // Code 0 stores smsId for a later loginCX. Any other code shows a toast but
                    // leaves the countdown running, so a new request waits out the 60 seconds.
                    if(response.body().getCode()==0){
                        smsId= response.body().getData().getSmsId();
                    }
                    else{
                        UIUtils.showToast(LoginActivity.this,"验证码获取失败!");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSmsReponse> call, Throwable t) {
                //操作失败
                timer.cancel();
                loginActivityBinding.ensendmsg.setText("重新获取");
                loginActivityBinding.ensendmsg.setClickable(true);
            }
        });
    }


    /**
     * 倒计时60s 刷新验证码
     */
    final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            loginActivityBinding.ensendmsg.setClickable(false);

            loginActivityBinding.ensendmsg
                    .setText(new StringBuilder().append("|   ").append(millisUntilFinished / 1000)
                            .append("秒后可重发").toString());
        }

        @Override

        public void onFinish() {
            // Runs only when the countdown ends on its own; a cancel() from onFailure skips it,
            // and that callback restores the button itself.
            loginActivityBinding.ensendmsg.setText("|   重新获取");
            loginActivityBinding.ensendmsg.setClickable(true);
        }
    };
}
