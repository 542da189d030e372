/*
 * Runs a two-step SMS check. The send button starts a 60-second countdown and requests a code for
 * the mobile number from the launching intent, and the next button submits the typed code. A
 * successful check (retCode 0) passes roleCode and certPath from the incoming intent, plus the
 * code, to AddIdentityInfoActivity and closes this screen. The send button, the send-failure
 * handler and onDestroy all share the countdown timer.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.SmsCheckRequest;
import com.brinenor.aenterprise.ui.response.SmsCheckResponse;
import com.brinenor.aenterprise.ui.response.SmsResponse;
import com.brinenor.aenterprise.ui.services.GSmsService;
import com.brinenor.aenterprise.ui.services.GetSmsCheckService;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 激活账户：向绑定手机发送验证码并校验，通过后进入工作人员实名认证（带 verifyCode）。
 * extras：roleCode、mobile、certPath。
 */
public class ActivationActivity extends BaseActivity {
    private String mobile;
    private TextView tvSendCode;
    private EditText edCode;

    /**
     * 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60 seconds.
     * The send button stays unclickable until onFinish restores it.
     */
    final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvSendCode.setClickable(false);
            // Integer division truncates, so 42500 ms left shows as 42.
            tvSendCode.setText(l / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            tvSendCode.setText("重新获取");
            tvSendCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        mobile = getIntent().getStringExtra("mobile");
        tvSendCode = findViewById(R.id.tv_send_code);
        edCode = findViewById(R.id.ed_code);
        TextView tvMobile = findViewById(R.id.tv_mobile);
        tvMobile.setText(mobile);
        findViewById(R.id.imageback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request is sent. The button is disabled in
                // onTick, not in this handler.
                timer.start();
                sendSms();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edCode.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(code)) {
                    UIUtils.showToast(ActivationActivity.this, "请输入短信验证码");
                } else {
                    checkSms(code);
                }
            }
        });
    }

    private void sendSms() {
        OkHttpUtils.getJsonInstance().create(GSmsService.class).getsmsverify(mobile).enqueue(new Callback<SmsResponse>() {
            @Override
            public void onResponse(Call<SmsResponse> call, Response<SmsResponse> response) {
                // A missing body or a nonzero retCode only shows a toast. The countdown keeps
                // running, so the user must wait for it to end before sending again.
                if (response.body() == null) {
                    UIUtils.showToast(ActivationActivity.this, StringUtil.printErrorLog(response));
                } else if (response.body().getRetCode() != 0) {
                    UIUtils.showToast(ActivationActivity.this, response.body().getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<SmsResponse> call, Throwable t) {
                // Only a network-level failure cancels the countdown and re-enables the button at
                // once, with the same label that onFinish sets.
                timer.cancel();
                tvSendCode.setText("重新获取");
                tvSendCode.setClickable(true);
                UIUtils.showErrorToast(ActivationActivity.this, t);
            }
        });
    }

    private void checkSms(final String code) {
        // The code is checked against the same mobile field that sendSms used, so it is matched to
        // the number it was sent to.
        OkHttpUtils.getJsonInstance().create(GetSmsCheckService.class).SmsCheck(new SmsCheckRequest(mobile, code))
                .enqueue(new Callback<SmsCheckResponse>() {
                    @Override
                    public void onResponse(Call<SmsCheckResponse> call, Response<SmsCheckResponse> response) {
                        if (response.body() == null) {
                            UIUtils.showToast(ActivationActivity.this, StringUtil.printErrorLog(response));
                        } else if (response.body().getRetCode() == 0) {
                            Intent intent = new Intent(ActivationActivity.this, AddIdentityInfoActivity.class);
                            // roleCode defaults to 0 and certPath to null when the launching
                            // intent lacks them. Both are passed on unchanged.
                            intent.putExtra("roleCode", getIntent().getIntExtra("roleCode", 0));
                            intent.putExtra("certPath", getIntent().getStringExtra("certPath"));
                            // The code is passed on trimmed, exactly the value the server just
                            // accepted.
                            intent.putExtra("verifyCode", code);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so pressing back
                            // on the next screen does not return here.
                            finish();
                        } else {
                            UIUtils.showToast(ActivationActivity.this, response.body().getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<SmsCheckResponse> call, Throwable t) {
                        UIUtils.showErrorToast(ActivationActivity.this, t);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from changing tvSendCode after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void init() {
    }
}
