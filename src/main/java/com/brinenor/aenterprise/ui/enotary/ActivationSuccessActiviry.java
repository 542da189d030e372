/*
 * Screen shown after activation that offers logging straight in with the saved account, changing
 * the password, or leaving. The complete button calls login, which reads the saved account name
 * and password. When SeverConfig.loginSmsFlag is 1 it hands them to SmsCheckActivity; otherwise it
 * logs in through LoginModel, closing this screen on success and showing the error text on
 * failure.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forget.ForgetPasswordActivity;
import com.brinenor.aenterprise.ui.login.SmsCheckActivity;
import com.brinenor.aenterprise.ui.model.LoginModel;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;

/**
 * 激活成功界面
 */
public class ActivationSuccessActiviry extends BaseActivity {
    private TextView complete;//完成
    private Button modifypasswordbtn;//修改密码
    private ImageView back;
    /**
     * Created in onCreate before the listeners are set, so login can use it from the first click.
     */
    private LoginModel feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_success_layout);
        complete =findViewById(R.id.complete);
        modifypasswordbtn =findViewById(R.id.modifypasswordbtn);
        back =findViewById(R.id.imageback);
        feed = new LoginModel(this);
        complete.setOnClickListener(new View.OnClickListener() {//完成按钮的点击事件(激活成功跳转到登录界面直接登录)
            @Override
            public void onClick(View v) {
                login();
            }
        });

        modifypasswordbtn.setOnClickListener(new View.OnClickListener() {//修改密码按钮
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivationSuccessActiviry.this, ForgetPasswordActivity.class);
                startActivity(intent);
                // Finished after starting the password screen, so going back from there skips this
                // screen.
                finish();
            }
        });


        back.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty; all setup is done in onCreate.
     */
    @Override
    protected void init() {

    }

    /**
     * 登录
     */
    public void login(){
        // Both values default to an empty string when nothing was saved, and are passed on as they
        // are.
        String uanme =SharedPreferencesUtils.getParam(ActivationSuccessActiviry.this,"Account","").toString();
        String password =SharedPreferencesUtils.getParam(ActivationSuccessActiviry.this,"AccountPassword","").toString();
        if (SeverConfig.loginSmsFlag == 1){
            Intent intent = new Intent(ActivationSuccessActiviry.this, SmsCheckActivity.class);
            intent.putExtra("uname", uanme);
            intent.putExtra("password", password);
            // Unlike the direct login, this branch leaves this screen open behind the SMS check.
            startActivity(intent);
        }else {
            // Direct login with the saved values; the third and fourth arguments are passed as
            // null.
            feed.loadLogin(uanme, password, null, null, new LoadDataListener<LoginResponse>() {
                @Override
                public void loadSuccess(LoginResponse response) {
                    finish();
                }

                @Override
                public void loadFailure(String msg) {
                    // The failure message from LoginModel is shown as a toast, and this screen
                    // stays open for another try.
                    UIUtils.showToast(ActivationSuccessActiviry.this, msg);
                }
            });
        }
    }
}
