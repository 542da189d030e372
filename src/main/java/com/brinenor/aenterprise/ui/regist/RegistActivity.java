/*
 * Drives the registration screen for a person or enterprise account. It switches the layout by
 * SeverConfig.AppStyle, fills in the notary from configuration or from a location lookup, and
 * validates the form before submitting. Sending a code starts a 60-second countdown, checks the
 * phone number, and then requests the code. The returned smsId is kept for the final request, and
 * any failure along that chain cancels the countdown. Network results come back through the public
 * success methods, and location results through the location callbacks, which trigger the notary
 * lookup at most once.
 */
package com.brinenor.aenterprise.ui.regist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.ActivityRegistBinding;
import com.brinenor.aenterprise.databinding.EnterpriseLayoutBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.ui.request.PhoneRegisterRequest;
import com.brinenor.aenterprise.ui.response.GetSmsReponse;
import com.brinenor.aenterprise.ui.response.PhoneRegisterResponse;
import com.brinenor.aenterprise.ui.viewmodel.RegistViewModel;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;

/**
 * 注册（个人/企业）。extras：localhasdata(扫码后公证处已设置)、notarialInfo。
 * 公证处固定的版本直接显示当前公证处；其他版本按位置取最近的公证处，也可点选。
 */
public class RegistActivity extends BaseActivity implements CallBackLocationInteraction, LocaltionUtils.OnLocalError {
    private ActivityRegistBinding registBinding;
    /**
     * Binding of the included form layout, where the inputs, the notary row and the send-code
     * button live.
     */
    private EnterpriseLayoutBinding info;
    private RegistViewModel registViewModel;
    /**
     * Created only when the notary must be found by location, so it stays null otherwise and
     * onDestroy checks for that.
     */
    private LocaltionUtils localtionUtils;
    /**
     * Sent as the account type in the register request, and changed only through selectType.
     */
    private String verifyType = "103010";   // 103010 个人，103005 企业
    /**
     * Id returned with the SMS code. It stays 0 until a code request succeeds, and regist rejects
     * 0.
     */
    private long smsId;
    /**
     * Guards the notary lookup so that repeated location fixes, or an error after a fix, call
     * getNotaryList only once.
     */
    private boolean located;

    /**
     * Counts down 60 s in 1 s ticks while the send-code button is blocked. For example, 45500 ms
     * left shows 45 through integer division.
     */
    final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Re-disabled on every tick so the button stays blocked for the whole countdown.
            info.ensendmsg.setClickable(false);
            info.ensendmsg.setText("|   " + l / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            resetSendButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registBinding = DataBindingUtil.setContentView(this, R.layout.activity_regist);
        info = registBinding.inclueRegistInfo;
        registViewModel = new RegistViewModel(this);
        String appStyle = SeverConfig.AppStyle;
        boolean jhyw = "JHYW".equals(appStyle);
        // The JHYW style has its own title bar and type selector, so exactly one view of each pair
        // is shown.
        registBinding.rel.setVisibility(jhyw ? View.GONE : View.VISIBLE);
        registBinding.linearLayout.setVisibility(jhyw ? View.GONE : View.VISIBLE);
        registBinding.relTitleJhyw.setVisibility(jhyw ? View.VISIBLE : View.GONE);
        registBinding.linearLayoutJhyw.setVisibility(jhyw ? View.VISIBLE : View.GONE);
        if ("HZYC".equals(appStyle)) {
            //手机号即账号
            info.relRegistAccount.setVisibility(View.GONE);
        }
        // Person is the default type, so the selector shows a choice before any click.
        selectType("103010");

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // Both back buttons share one listener because only one of them is visible for a given
        // style.
        registBinding.back.setOnClickListener(back);
        registBinding.backJhyw.setOnClickListener(back);
        View.OnClickListener person = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType("103010");
            }
        };
        View.OnClickListener enterprise = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType("103005");
            }
        };
        // Each handler is bound to both the standard and the JHYW selector, so the selection stays
        // consistent whichever is shown.
        registBinding.personLayout.setOnClickListener(person);
        registBinding.personLayoutJhyw.setOnClickListener(person);
        registBinding.equuityLayout.setOnClickListener(enterprise);
        registBinding.equuityLayoutJhyw.setOnClickListener(enterprise);

        // For these styles one configured notary is used: no location is read, and tapping the
        // notary row does nothing.
        final boolean fixedNotary = "NBXY".equals(appStyle) || "YFIP".equals(appStyle) || "HZFY".equals(appStyle)
                || "NMMZ".equals(appStyle) || jhyw || "NBYX".equals(appStyle) || "NBYY".equals(appStyle)
                || "SHSJ".equals(appStyle) || "HZYC".equals(appStyle) || "NBCX".equals(appStyle);
        // A notary already chosen by a scan, passed as the localhasdata extra, also skips the
        // location lookup.
        if (getIntent().getBooleanExtra("localhasdata", false) || fixedNotary) {
            setNotarialInfo();
        } else {
            localtionUtils = new LocaltionUtils(this);
            // The listeners are set before any location start, so results reach callBackLocation
            // or onerrorLocal.
            LocaltionUtils.seterrorlocal(this);
            LocaltionUtils.setCallBackLocationInteraction(this);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                localtionUtils.startLocation();
            } else {
                // Request code 4 is matched in onRequestPermissionsResult, which starts location
                // if granted or falls back to onerrorLocal if denied.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
            }
        }
        info.relRegistEnotary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fixedNotary) {
                    // Request code 10001 is matched in onActivityResult, which also requires
                    // result code 10001.
                    startActivityForResult(new Intent(RegistActivity.this, SelectNotaryActivity.class), 10001);
                }
            }
        });

        info.ensendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = info.enphone.getText().toString().trim();
                // Only the length is checked here, as 11 characters after trimming. For example,
                // 10 digits shows a toast and no code is requested.
                if (mobile.length() != 11) {
                    UIUtils.showToast(RegistActivity.this, "请输入正确的手机号");
                } else {
                    // The countdown starts before the number check, so repeated taps are blocked
                    // at once. checkSmsSuccess and getUnableNameSuccess cancel it if a step fails.
                    timer.start();
                    registViewModel.checkUserNameIsExit(mobile);
                }
            }
        });
        info.eneyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePassword(info.enedituserpassword, info.eneyes);
            }
        });
        info.eneyesreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePassword(info.eneditreviewpassword, info.eneyesreview);
            }
        });
        View.OnClickListener statement = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegistActivity.this, RegisterStatementActivity.class));
            }
        };
        info.notaryagreement.setOnClickListener(statement);
        info.electronicsignature.setOnClickListener(statement);
        info.ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regist();
            }
        });
    }

    /**
     * Records the account type and highlights the matching option in both layouts. Any value other
     * than 103010 selects the enterprise option.
     */
    private void selectType(String type) {
        verifyType = type;
        boolean person = "103010".equals(type);
        registBinding.personLayout.setSelected(person);
        registBinding.personLayoutJhyw.setSelected(person);
        registBinding.equuityLayout.setSelected(!person);
        registBinding.equuityLayoutJhyw.setSelected(!person);
    }

    /**
     * Decides the direction from the current transformation, so each tap flips between hidden and
     * visible text and swaps the eye icon to match.
     */
    private void togglePassword(EditText editText, ImageView eye) {
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.ic_eye_close);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.ic_eye_open);
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. The register request
     * is sent only when every check passes, using the current verifyType and smsId.
     */
    private void regist() {
        String mobile = info.enphone.getText().toString().trim();
        // Under HZYC the account field is hidden, so the phone number serves as the account name.
        String username = "HZYC".equals(SeverConfig.AppStyle) ? mobile : info.edenzhanghao.getText().toString().trim();
        String code = info.enedtvVerifyCode.getText().toString().trim();
        // Passwords are not trimmed, so spaces count toward the length and toward the match with
        // the repeated password.
        String password = info.enedituserpassword.getText().toString();
        String review = info.eneditreviewpassword.getText().toString();
        if (StringUtil.isNullOrEmpty(username)) {
            UIUtils.showToast(this, "请输入账号");
        } else if (mobile.length() != 11) {
            UIUtils.showToast(this, "请输入正确的手机号");
        } else if (smsId == 0 || StringUtil.isNullOrEmpty(code)) {
            UIUtils.showToast(this, "请获取并输入短信验证码");
        } else if (password.length() > 16 || password.length() < 8) {
            UIUtils.showToast(this, "密码长度不符合规范，请输入8-16位的密码");
        } else if (!SystemTools.checkPasswordRule(password)) {
            UIUtils.showToast(this, "密码格式有误，请输入8-16位的密码，且密码字符满足(大写、小写、字符数字4选3)");
        } else if (!password.equals(review)) {
            UIUtils.showToast(this, "密码与重复密码不一致");
        } else if (!info.checkBtn.isChecked()) {
            UIUtils.showToast(this, "请阅读并同意相关协议");
        } else {
            // The invite code is optional and is passed trimmed, possibly empty.
            registViewModel.registAccount(new PhoneRegisterRequest(verifyType, mobile, username, password, smsId, code,
                    info.edInviteCode.getText().toString().trim()));
        }
    }

    /**
     * Restores the send button after the countdown ends or after a step of the code request fails.
     */
    private void resetSendButton() {
        info.ensendmsg.setText("|   重新获取");
        info.ensendmsg.setClickable(true);
    }

    /**
     * 显示当前公证处名称
     */
    public void setNotarialInfo() {
        info.tvennotary.setText(SeverConfig.NOTARY_NAME);
    }

    public void setNotarialInfoError(String msg) {
        UIUtils.showToast(this, msg);
    }

    /**
     * 手机号检查结果：code 0 未注册，发送注册验证码。
     */
    public void checkSmsSuccess(GetSmsReponse response) {
        // Any other code stops the countdown, re-enables the button and shows the server message.
        if (response.getCode() == 0) {
            // The number is read again from the field, so editing it during the check changes
            // which number the code is requested for.
            registViewModel.getUnableName(info.enphone.getText().toString().trim());
        } else {
            timer.cancel();
            resetSendButton();
            UIUtils.showToast(this, response.getMsg());
        }
    }

    /**
     * A code of 0 with data stores the smsId that regist requires. A code of 0 without data is
     * treated like any non-zero code: the countdown stops and the message is shown.
     */
    public void getUnableNameSuccess(GetSmsReponse response) {
        if (response.getCode() == 0 && response.getData() != null) {
            smsId = response.getData().getSmsId();
        } else {
            timer.cancel();
            resetSendButton();
            UIUtils.showToast(this, response.getMsg());
        }
    }

    /**
     * On success, the account name (chosen by the same HZYC rule as regist) and the password are
     * saved under Account and AccountPassword, and then the screen closes.
     */
    public void getPhoneRegisterSuccess(PhoneRegisterResponse response) {
        if (response.getCode() == 0) {
            String username = "HZYC".equals(SeverConfig.AppStyle) ? info.enphone.getText().toString().trim()
                    : info.edenzhanghao.getText().toString().trim();
            SharedPreferencesUtils.setParam(this, "Account", username);
            SharedPreferencesUtils.setParam(this, "AccountPassword", info.enedituserpassword.getText().toString());
            UIUtils.showToast(this, "注册成功");
            finish();
        } else {
            UIUtils.showToast(this, response.getMsg());
        }
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        // Location is stopped on the first fix, and located keeps any later fix from sending
        // another notary request.
        localtionUtils.stopLocation();
        if (!located) {
            located = true;
            registViewModel.getNotaryList(longitude, latitude);
        }
    }

    @Override
    public void onerrorLocal() {
        if (!located) {
            located = true;
            // When location fails or is denied, the lookup still runs, with coordinates 0,0.
            registViewModel.getNotaryList(0d, 0d);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            // An empty result, as when the permission request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                localtionUtils.startLocation();
            } else {
                onerrorLocal();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10001 and data must be present. Any other result, such as a back
        // press, keeps the name already shown.
        if (requestCode == 10001 && resultCode == 10001 && data != null) {
            info.tvennotary.setText(data.getStringExtra("notaryName"));
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so no tick touches the views after the activity is gone. Location
        // is stopped only if it was ever created.
        timer.cancel();
        if (localtionUtils != null) {
            localtionUtils.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
    }
}
