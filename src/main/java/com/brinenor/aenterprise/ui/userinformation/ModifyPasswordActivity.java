/*
 * Lets the logged-in user set a new password using an SMS code. The username comes from
 * SeverConfig.USERNAME. Tapping the code button starts a 60-second cooldown and asks the server to
 * send an SMS for that name, keeping the returned smsId. Submit checks the code, length, character
 * rule and repeat entry locally, then posts password, smsId, username and code together. On
 * retCode 0 it saves the new password in shared preferences and opens the login screen.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.ActivityModifyPasswordLayoutBinding;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.request.ResetPWByUsernameRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.SmsByUserNameResponse;
import com.brinenor.aenterprise.ui.services.ResetPWByUsernameService;
import com.brinenor.aenterprise.ui.services.SmsByUserNameService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改密碼
 *
 */

public class ModifyPasswordActivity extends BaseActivity {


    private ActivityModifyPasswordLayoutBinding modifyPasswordLayoutBinding;

    @Override
    protected void init() {
    }

    private String strUname;

    /**
     * Stays null until a code request returns a body whose verify code is not the empty string;
     * resetPWB sends whatever value it holds at submit time.
     */
    private Long smsId;

    private LoadProgressDialog loadProgressDialog;
    /**
     * Runs the code button's cooldown. The label shows whole seconds left by integer division, so
     * 42500 ms left shows 42. The button is set unclickable on each tick, and both onFinish and a
     * failed SMS request make it clickable again.
     */
    final CountDownTimer timer = new CountDownTimer(60000, 1000) {//60000表示总时间为60秒,1000表示间隔1秒
        @Override
        public void onTick(long millisUntilFinished) {
            modifyPasswordLayoutBinding.btnYanzhengma.setClickable(false);
            modifyPasswordLayoutBinding.btnYanzhengma.setText("|   " + millisUntilFinished / 1000 + "秒后可重发");
            //每隔一秒执行的操作--->而且会立即执行一次
            //按钮显示倒计时

        }

        @Override
        public void onFinish() {
            modifyPasswordLayoutBinding.btnYanzhengma.setText("|   重新获取");
            modifyPasswordLayoutBinding.btnYanzhengma.setClickable(true);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        modifyPasswordLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_modify_password_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);

        // The username is read from global config, not from the Intent, and is both shown and used
        // as the key for the SMS and reset requests.
        strUname = SeverConfig.USERNAME;
        modifyPasswordLayoutBinding.tvUsername.setText(strUname);


        modifyPasswordLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswordActivity.this.finish();
            }
        });
        modifyPasswordLayoutBinding.btnYanzhengma.setOnClickListener(new View.OnClickListener() {//验证码
            @Override
            public void onClick(View v) {
                // The countdown starts before the request, so repeated taps are blocked at once;
                // onFailure cancels it if the call cannot be made.
                timer.start();
                getSmsByName(strUname);
            }
        });
        modifyPasswordLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {//提交
            @Override
            public void onClick(View v) {
                String strPassword = modifyPasswordLayoutBinding.edPassword.getText().toString();
                String revPassword = modifyPasswordLayoutBinding.edRevPassword.getText().toString();
                String TvCode = modifyPasswordLayoutBinding.edCode.getText().toString();
                // Checks run in this order and stop at the first problem: missing code, then
                // length, then SystemTools.checkPasswordRule, then an empty or mismatched repeat
                // entry.
                if (TextUtils.isEmpty(TvCode)) {
                    UIUtils.showToast(ModifyPasswordActivity.this, "请输入验证码");
                    return;
                } else if (strPassword.length() > 16 || strPassword.length() < 8) {
                    UIUtils.showToast(ModifyPasswordActivity.this, "密码长度不符合规范，请输入8-16位的密码");
                    return;
                } else if (!SystemTools.checkPasswordRule(strPassword)) {
                    UIUtils.showToast(ModifyPasswordActivity.this, "密码格式有误，请输入8-16位的密码，且密码字符满足(大写、小写、字符数字4选3)");
                    return;
                } else if (TextUtils.isEmpty(revPassword)) {
                    Toast.makeText(ModifyPasswordActivity.this, "请输入重复密码验证码", Toast.LENGTH_SHORT).show();
                } else if (!revPassword.equals(strPassword)) {
                    Toast.makeText(ModifyPasswordActivity.this, "密码与重复密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when every check passes; only the password and code are passed
                    // on, not the repeat entry.
                    resetPWB(strPassword,TvCode);
                }
            }
        });

    }

    /**
     * Asks the server to send a verification SMS for uname. A null body shows the error text built
     * from the response, and the countdown keeps running in that case.
     */
    private void getSmsByName(String uname) {
        SmsByUserNameService smsByUserNameService = OkHttpUtils.getJsonInstance().create(SmsByUserNameService.class);
        retrofit2.Call<SmsByUserNameResponse> call = smsByUserNameService.getSmsByUserName(uname);
        call.enqueue(new Callback<SmsByUserNameResponse>() {
            @Override
            public void onResponse(Call<SmsByUserNameResponse> call, Response<SmsByUserNameResponse> response) {
                if (response.body() != null) {
                    if (!"".equals(response.body().getVerifyCode())) {
                        smsId = response.body().getSmsId();
                    }
                } else {
                    UIUtils.showToast(ModifyPasswordActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<SmsByUserNameResponse> call, Throwable t) {
                // A network failure stops the countdown early and restores the button label, so
                // the user can ask again at once.
                timer.cancel();
                modifyPasswordLayoutBinding.btnYanzhengma.setText("|   重新获取");
                modifyPasswordLayoutBinding.btnYanzhengma.setClickable(true);
            }
        });
    }

    /**
     * Builds the reset request from the new password, the stored smsId, the username and the
     * entered code. The progress dialog shown here is dismissed in both callbacks.
     */
    private void resetPWB(final String psw,final String code) {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("提交中");
        Retrofit retrofit = OkHttpUtils.getJsonInstance();
        ResetPWByUsernameRequest resetPWRequest = new ResetPWByUsernameRequest(
                psw,
                smsId,
                strUname,
                code);
        ResetPWByUsernameService resetPWService = retrofit.create(ResetPWByUsernameService.class);
        retrofit2.Call<BaseResponse> call = resetPWService.reSetPassWord(resetPWRequest);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    // retCode 0 means success: the new password is stored under AccountPassword,
                    // then the login screen opens and this screen finishes. Any other retCode
                    // shows the server's retMsg and leaves the form open for another try.
                    if (response.body().getRetCode() == 0) {
                        SharedPreferencesUtils.setParam(ModifyPasswordActivity.this, "AccountPassword", psw);
                        UIUtils.showToast(ModifyPasswordActivity.this, "修改成功");
                        startActivity(new Intent(ModifyPasswordActivity.this, LoginActivity.class));
                        ModifyPasswordActivity.this.finish();
                    } else {
                        UIUtils.showToast(ModifyPasswordActivity.this, response.body().getRetMsg());
                    }
                } else {
                    // Retrofit leaves the body null for non-2xx replies; the toast then shows the
                    // text StringUtil.printErrorLog builds from the response.
                    UIUtils.showToast(ModifyPasswordActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ModifyPasswordActivity.this, t);
            }
        });
    }
}
