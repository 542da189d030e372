/*
 * Second-step login by SMS code. Pressing send starts a 60-second countdown that locks the button,
 * and asks the server to send a code for uname; getSms keeps the returned smsId in a field.
 * Pressing login checks that an smsId exists and that a code was typed. It then logs in through
 * LoginModel with uname, password, smsId and code, and closes the screen on success. The timer is
 * cancelled when sending fails and in onDestroy.
 */
package com.brinenor.aenterprise.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.databinding.SignLoginDialogActivityBinding;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.model.LoginModel;
import com.brinenor.aenterprise.ui.request.SmsLoginCheckByUserNameRequest;
import com.brinenor.aenterprise.ui.response.GetSmsReponse;
import com.brinenor.aenterprise.ui.services.SmsLoginCheckByUserNameService;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 短信二次验证登录：向账号绑定的手机发送验证码，输入后带 smsId 与验证码登录。
 * extras：uname、password。
 */
public class SmsCheckActivity extends BaseActivity {
    private SignLoginDialogActivityBinding binding;
    private String uname, password;
    /**
     * 0 means no code has been sent yet. The login button will not proceed until getSms stores the
     * server's id here, and each later successful send overwrites it.
     */
    private long smsId;
    private LoginModel loginModel;

    final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.btnSendCode.setClickable(false);
            // Shows whole seconds left, truncated: 45 600 ms remaining shows 45. Clickable is
            // reset on every tick, so the button stays locked for the whole minute.
            binding.btnSendCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            binding.btnSendCode.setText("重新获取");
            binding.btnSendCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sign_login_dialog_activity);
        uname = getIntent().getStringExtra("uname");
        password = getIntent().getStringExtra("password");
        loginModel = new LoginModel(this);
        binding.tvAccount.setText(uname);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request returns, so the button locks at once;
                // onFailure unlocks it again.
                timer.start();
                getSms();
            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = binding.edCode.getText().toString().trim();
                // smsId is checked before the code, so a typed code with no SMS sent still gets
                // the "get a code first" hint.
                if (smsId == 0) {
                    UIUtils.showToast(SmsCheckActivity.this, "请先获取验证码");
                } else if (StringUtil.isNullOrEmpty(code)) {
                    UIUtils.showToast(SmsCheckActivity.this, "请输入短信验证码");
                } else {
                    loginModel.loadLogin(uname, password, String.valueOf(smsId), code, new LoadDataListener<LoginResponse>() {
                        @Override
                        public void loadSuccess(LoginResponse retData) {
                            finish();
                        }

                        @Override
                        public void loadFailure(String msg) {
                            // A failed login keeps the screen open and shows the server message,
                            // so the user can retry with the same smsId.
                            MsgTipsDialog.nomalMsgDialog(SmsCheckActivity.this, "知道了", msg);
                        }
                    });
                }
            }
        });
    }

    private void getSms() {
        SmsLoginCheckByUserNameRequest request = new SmsLoginCheckByUserNameRequest();
        request.setUserName(uname);
        request.setType("1");
        request.setSmsType("113008");
        OkHttpUtils.getRegistInstance().create(SmsLoginCheckByUserNameService.class)
                .getSmsByUserName(request).enqueue(new Callback<GetSmsReponse>() {
            @Override
            public void onResponse(Call<GetSmsReponse> call, Response<GetSmsReponse> response) {
                // A missing body shows the HTTP error text, and a body with a non-zero code shows
                // a generic toast. In both cases the countdown keeps running and smsId is left
                // unchanged.
                if (response.body() == null) {
                    UIUtils.showToast(SmsCheckActivity.this, StringUtil.printErrorLog(response));
                } else if (response.body().getCode() == 0) {
                    smsId = response.body().getData().getSmsId();
                } else {
                    UIUtils.showToast(SmsCheckActivity.this, "验证码获取失败!");
                }
            }

            @Override
            public void onFailure(Call<GetSmsReponse> call, Throwable t) {
                // Cancelling the timer and restoring the label lets the user retry straight after
                // a network error instead of waiting out the minute.
                timer.cancel();
                binding.btnSendCode.setText("重新获取");
                binding.btnSendCode.setClickable(true);
                UIUtils.showErrorToast(SmsCheckActivity.this, t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, ticks would keep writing to the binding of a destroyed screen for up to a
        // minute.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void init() {
    }
}
