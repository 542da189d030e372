/*
 * Runs a password reset screen: the user enters an account, requests an SMS code, then submits
 * that code with a new password. A shared text watcher keeps the submit button disabled until all
 * three fields have text, and a 60-second timer blocks repeated code requests. The SMS response
 * stores smsId, which the later reset request sends back along with the code. The app style in
 * SeverConfig decides the account label, whether the notary row shows and whether tapping the
 * notary name opens a picker. A successful reset saves the new password in shared preferences and
 * closes the screen.
 */
package com.brinenor.aenterprise.ui.forget;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.databinding.ActivityForgetBinding;
import com.brinenor.aenterprise.ui.regist.SelectNotaryActivity;
import com.brinenor.aenterprise.ui.request.ResetPWByUsernameRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.GetNotaryListByFlagReponse;
import com.brinenor.aenterprise.ui.response.SmsByUserNameResponse;
import com.brinenor.aenterprise.ui.services.GetNotaryListByFlagServices;
import com.brinenor.aenterprise.ui.services.ResetPWByUsernameService;
import com.brinenor.aenterprise.ui.services.SmsByUserNameService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgetPasswordActivity extends BaseActivity {

    private ActivityForgetBinding forgetBinding;
    private LoadProgressDialog loadProgressDialog;
    /**
     * Stays null until a code request succeeds; resetPWB sends whatever value it holds at submit
     * time.
     */
    private Long smsId;
    /**
     * Counts down 60000 ms in 1000 ms steps, and the click listener starts it just before the code
     * request is sent. Both network callbacks in getSmsByName can cancel it early to re-enable the
     * button.
     */
    final CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long l) {
            // Each tick sets the button unclickable again, so it stays locked for the whole
            // countdown.
            forgetBinding.btnYanzhengma.setClickable(false);
            // Integer division turns the remaining milliseconds into whole seconds, e.g. 45999 /
            // 1000 = 45.
            forgetBinding.btnYanzhengma.setText("|   "+l/1000+"秒后可重发");
        }

        @Override
        public void onFinish() {
            forgetBinding.btnYanzhengma.setText("|   重新获取");
            forgetBinding.btnYanzhengma.setClickable(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forgetBinding = DataBindingUtil.setContentView(this, R.layout.activity_forget);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        // Every branch below ends with the progress dialog dismissed and, except the final else,
        // shows SeverConfig.NOTARY_NAME. YFIP and HZYC also hide relRegistEnotary, and HZYC
        // relabels the account field and its hint for a phone number.
        String appStyle = SeverConfig.AppStyle;
        if ("NBXY".equals(appStyle)) {
            setNotarialInfo();
        } else if ("YFIP".equals(appStyle)) {
            forgetBinding.relRegistEnotary.setVisibility(View.GONE);
            setNotarialInfo();
        }else if("HZFY".equals(appStyle)){
            setNotarialInfo();
        }else if("NMMZ".equals(appStyle)){
            setNotarialInfo();
        }else if("JHYW".equals(appStyle)){
            setNotarialInfo();
        }else if("NBYX".equals((appStyle))){
            setNotarialInfo();
        }else if("NBYY".equals((appStyle))){
            setNotarialInfo();
        }else if("SHSJ".equals((appStyle))){
            setNotarialInfo();
        }else if("HZYC".equals(appStyle)){
            forgetBinding.relRegistEnotary.setVisibility(View.GONE);
            forgetBinding.tvusername.setText("手机号");
            forgetBinding.idNumber.setHint("请输入注册手机号");
            setNotarialInfo();
        }else if("NBCX".equals(appStyle)){
            // Does the same as setNotarialInfo, written inline.
            loadProgressDialog.dismiss();
            String notaryName = SeverConfig.NOTARY_NAME;
            forgetBinding.tvennotary.setText(notaryName);
        } else {
            loadProgressDialog.dismiss();
        }


        // One watcher is attached to all three inputs, so an edit in any field re-checks all of
        // them.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the account, code and password fields are all
                // non-empty. It swaps the drawable along with the enabled flag so the button also
                // looks disabled.
                if (forgetBinding.idNumber.getText().length() == 0 || forgetBinding.registeNumber.length() == 0 || forgetBinding.password.length() == 0) {
                    forgetBinding.sure.setEnabled(false);
                    forgetBinding.sure.setBackground(getResources().getDrawable(R.drawable.buttonunableclickstyle));
                } else {
                    forgetBinding.sure.setEnabled(true);
                    forgetBinding.sure.setBackground(getResources().getDrawable(R.drawable.selctor_btn));
                }
            }
        };
        forgetBinding.idNumber.addTextChangedListener(textWatcher);
        forgetBinding.registeNumber.addTextChangedListener(textWatcher);
        forgetBinding.password.addTextChangedListener(textWatcher);

        forgetBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        forgetBinding.btnYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = forgetBinding.idNumber.getText().toString();
                // Empty input shows a toast and does not start the countdown or send a request.
                if(StringUtil.isNullOrEmpty(userName)){
                    UIUtils.showToast(ForgetPasswordActivity.this,"请输入账号");
                }else{
                    timer.start();
                    getSmsByName(userName);
                }
            }
        });

        forgetBinding.tvennotary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Styles in this list leave the notary name fixed. Any other style, such as JHYW
                // or HZYC, opens SelectNotaryActivity with request code 10001.
                if (!"NBXY".equals(appStyle)&&!"NMMZ".equals(appStyle) && !"NBYX".equals(appStyle)&&!"YFIP".equals(appStyle)&&!"NBYCGZ".equals(appStyle)&&!"NBYY".equals(appStyle)&&!"NBCX".equals(appStyle)&&!"HZFY".equals(appStyle)&&!"SHSJ".equals(appStyle)) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, SelectNotaryActivity.class);
                    startActivityForResult(intent, 10001);
                }
            }
        });

        forgetBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = forgetBinding.password.getText().toString();
                // The length limits are inclusive: 8 and 16 characters pass, while 7 or 17 show
                // the length toast before SystemTools.checkPasswordRule runs.
                if (password.length() > 16 || password.length() < 8) {
                    UIUtils.showToast(ForgetPasswordActivity.this, "密码长度不符合规范，请输入8-16位的密码");
                } else if (!SystemTools.checkPasswordRule(password)) {
                    UIUtils.showToast(ForgetPasswordActivity.this, "密码格式有误，请输入8-16位的密码，且密码字符满足(大写、小写、字符数字4选3)");
                } else {
                    resetPWB();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 10001. Any other result, such as the
        // picker being closed without a choice, leaves the shown name unchanged.
        if (requestCode == 10001) {
            if (resultCode == 10001) {
                // The picker returns the chosen name in the "notaryName" extra.
                String notaryName = data.getStringExtra("notaryName");
                forgetBinding.tvennotary.setText(notaryName);
            }
        }
    }

    /**
     * Asks the server to send a code for this user name through the JSON Retrofit instance.
     */
    private void getSmsByName(String userName) {
        Retrofit retrofit = OkHttpUtils.getJsonInstance();
        SmsByUserNameService smsCodeService = retrofit.create(SmsByUserNameService.class);
        smsCodeService.getSmsByUserName(userName).enqueue(new Callback<SmsByUserNameResponse>() {
            @Override
            public void onResponse(Call<SmsByUserNameResponse> call, Response<SmsByUserNameResponse> response) {
                if (response.body() != null) {
                    // A non-empty verify code counts as success. An empty one shows nothing and
                    // leaves the countdown running.
                    if (!"".equals(response.body().getVerifyCode())) {
                        // Keeps the mobile number from index 7 to its end, so an 11-character
                        // number shows its last four characters.
                        String tell = response.body().getMobile().substring(7,response.body().getMobile().length());
                        String verifyCode = "验证码已发送至尾号 " + tell + " 的手机";
                        UIUtils.showToast(ForgetPasswordActivity.this, verifyCode);
                        // Saved so resetPWB can pair the entered code with this SMS.
                        smsId = response.body().getSmsId();
                    }
                }else {
                    // A response with no body stops the countdown and restores the button text and
                    // click state, so the user can retry right away.
                    timer.cancel();
                    forgetBinding.btnYanzhengma.setText("|   重新获取");
                    forgetBinding.btnYanzhengma.setClickable(true);
                    UIUtils.showToast(ForgetPasswordActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<SmsByUserNameResponse> call, Throwable t) {
                // A transport failure resets the button the same way but shows no toast.
                timer.cancel();
                forgetBinding.btnYanzhengma.setText("|   重新获取");
                forgetBinding.btnYanzhengma.setClickable(true);
            }
        });
    }


    /**
     * 重置密码
     */
    private void resetPWB() {
        // The dialog stays up until one of the callbacks below dismisses it.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("提交中");
        Retrofit retrofit = OkHttpUtils.getJsonInstance();
        // The account and password are trimmed, but the code from registeNumber is sent as typed.
        String arcUserName = forgetBinding.idNumber.getText().toString().trim();
        final String password = forgetBinding.password.getText().toString().trim();
        // Sends smsId from the last successful code request, which is null if none has arrived.
        ResetPWByUsernameRequest request = new ResetPWByUsernameRequest(password,smsId,arcUserName,forgetBinding.registeNumber.getText().toString());
        ResetPWByUsernameService resetPWByUsernameService = retrofit.create(ResetPWByUsernameService.class);
        resetPWByUsernameService.reSetPassWord(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadProgressDialog.dismiss();

                if (response.body() != null) {
                    // A retCode of 0 is success; any other code shows the server's retMsg and
                    // keeps the screen open.
                    if (response.body().getRetCode() == 0) {
                        // Stores the trimmed password under "AccountPassword", then closes the
                        // screen.
                        SharedPreferencesUtils.setParam(ForgetPasswordActivity.this, "AccountPassword", password);
                        UIUtils.showToast(ForgetPasswordActivity.this, "修改成功");
                        finish();
                    } else {
                        UIUtils.showToast(ForgetPasswordActivity.this, response.body().getRetMsg());
                    }
                } else {
                    // A response with no body shows the error text that StringUtil.printErrorLog
                    // builds from the response.
                    UIUtils.showToast(ForgetPasswordActivity.this, StringUtil.printErrorLog(response));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ForgetPasswordActivity.this, t);
            }
        });
    }

    /**
     * 定位 load公证处相对数据
     *
     * @param latitude  纬度数据
     * @param longitude 经度数据
     */
    public void loadNotarialaListData(double latitude, double longitude) {
        // Builds a separate Retrofit client with Gson conversion against the opsUrlStr resource
        // instead of using OkHttpUtils.
        String opsUrlStr = getResources().getString(R.string.opsUrlStr);

        OkHttpClient httpClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(opsUrlStr)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
       // Stays 0 for every style except QZSZ, which uses 2. It chooses between the plain location
       // query and the one that also sends the flag.
       int flagType=0;
        String appStyle = SeverConfig.AppStyle;
        if("QZSZ".equals(appStyle)){
            flagType=2;
        }
        GetNotaryListByFlagServices apiService = retrofit.create(GetNotaryListByFlagServices.class);
        Call<GetNotaryListByFlagReponse> call;
       if(flagType==0){
           call = apiService.getnotaryList(latitude, longitude);
       }else {
           call = apiService.getnotaryListByflat(latitude, longitude, flagType);
       }

        call.enqueue(new Callback<GetNotaryListByFlagReponse>() {

            @Override
            public void onResponse(Call<GetNotaryListByFlagReponse> call, Response<GetNotaryListByFlagReponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(ForgetPasswordActivity.this, StringUtil.printErrorLog(response));
                } else {
                    List<NotarialInfo> listInfo = new ArrayList<>();
                    // Copies the response data into a new list so it can be checked, serialized
                    // and indexed below.
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        listInfo.add(response.body().getData().get(i));
                    }
                    // An empty result shows a toast and returns before the preferences or server
                    // URL are changed.
                    if (listInfo.isEmpty()) {
                        UIUtils.showToast(ForgetPasswordActivity.this, "未找到公证处");
                        return;
                    }
                    String info = JSON.toJSONString(listInfo);
                    // Saves the whole list as JSON under "notarylist".
                    SharedPreferencesUtils.setParam(ForgetPasswordActivity.this, "notarylist", info);
                    // The first entry becomes the active server, and setNotarialInfo then shows
                    // its name.
                    SeverConfig.setServerURL(listInfo.get(0));
                    setNotarialInfo();
                }
            }

            @Override
            public void onFailure(Call<GetNotaryListByFlagReponse> call, Throwable t) {
                // A request failure shows an error toast and changes no saved state.
                UIUtils.showErrorToast(ForgetPasswordActivity.this, t);
            }
        });

    }


    /**
     * 显示当前公证处名称
     */
    public void setNotarialInfo() {
        // Also dismisses the progress dialog, so each onCreate branch that calls it ends with the
        // dialog closed.
        loadProgressDialog.dismiss();
        String notaryName = SeverConfig.NOTARY_NAME;
        forgetBinding.tvennotary.setText(notaryName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
    }
}
