/*
 * Asks for confirmation in a SelfDialog, then sends the account-closing request with no
 * parameters. Only a reply with retCode 0 clears the stored login fields. It then sends the user
 * to the login screen through SettingActivity.toLogin, which also wipes the task. A failed call or
 * a non-zero code leaves the user here with a message.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.databinding.ActivityLogoutallLayoutBinding;
import com.brinenor.aenterprise.ui.response.LogoutAllResponse;
import com.brinenor.aenterprise.ui.services.LogoutAllService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.SelfDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注销账号：确认后请求注销，成功则清除本机保存的账号密码并回到登录页。
 */
public class LogoutAllActivity extends BaseActivity {
    private ActivityLogoutallLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_logoutall_layout);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnLogoutall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. Both buttons dismiss it, and only the
                // confirm button goes on to the request.
                final SelfDialog selfDialog = new SelfDialog(LogoutAllActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("注销后账号将无法登录，确定注销？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Dismissed before the request starts, so the dialog is gone while the
                        // reply is pending.
                        selfDialog.dismiss();
                        logoutAll();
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
        });
    }

    private void logoutAll() {
        // Runs without a progress indicator; the reply alone decides what happens next.
        OkHttpUtils.getJsonInstance().create(LogoutAllService.class).getLogout().enqueue(new Callback<LogoutAllResponse>() {
            @Override
            public void onResponse(Call<LogoutAllResponse> call, Response<LogoutAllResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(LogoutAllActivity.this, StringUtil.printErrorLog(response));
                } else if (response.body().getRetCode() == 0) {
                    // The saved account and password are overwritten with empty strings before
                    // leaving, so the closed account's credentials do not remain in preferences.
                    SharedPreferencesUtils.setParam(LogoutAllActivity.this, "Account", "");
                    SharedPreferencesUtils.setParam(LogoutAllActivity.this, "AccountPassword", "");
                    // toLogin clears the session token and the back stack, so the back button
                    // cannot return to this screen.
                    SettingActivity.toLogin(LogoutAllActivity.this);
                } else {
                    UIUtils.showToast(LogoutAllActivity.this, response.body().getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<LogoutAllResponse> call, Throwable t) {
                // A network failure only shows an error; nothing stored is changed.
                UIUtils.showErrorToast(LogoutAllActivity.this, t);
            }
        });
    }

    @Override
    protected void init() {
    }
}
