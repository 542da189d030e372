/*
 * Connects LoginActivity to LoginModel. loginApp first fetches the notary office list from the
 * opsUrlStr resource URL. With one office it sets that office as server in SeverConfig and logs
 * in; otherwise it hands the list to the activity so the user can choose. login and loginCX send
 * credentials through the same model, save account and password to shared preferences on success,
 * and show a message dialog on failure.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.content.Intent;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.LoadListener;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.login.SmsCheckActivity;
import com.brinenor.aenterprise.ui.model.LoginModel;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;

import java.util.List;

public class LoginViewModel {
    private LoginActivity loginActivity;
    /**
     * Created once in the constructor and reused, so setLocation and the later load calls all go
     * to the same model instance.
     */
    private LoginModel feed;
    private String opsUrlStr;

    public LoginViewModel(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
        this.feed = new LoginModel(loginActivity);
    }

    public void setLocation(double lat, double lng) {
        feed.setLocation(lat, lng);
    }

    public void loginApp(final String uname, final String pwd) {/*获取公证处列表后登录（参数：账号，密码）*/
        opsUrlStr = loginActivity.getResources().getString(R.string.opsUrlStr);
        feed.loadNotarialaListData(opsUrlStr, uname, pwd, new LoadListener<NotarialInfo>() {
            @Override
            public void loadSuccess(List<NotarialInfo> notarialInfoList) {
                // Results are appended, not replaced, so repeated loginApp calls add duplicate
                // entries to the activity's notarialInfos.
                loginActivity.notarialInfos.addAll(notarialInfoList);
                // Exactly one office means it is used as server and login starts at once; zero or
                // several both go to showNotaryList, so an empty result also shows the list.
                if (notarialInfoList.size() == 1) {
                    SeverConfig.setServerURL(notarialInfoList.get(0));
                    login(uname, pwd);
                } else {/*显示选择公证处列表*/
                    loginActivity.showNotaryList(notarialInfoList);
                }
            }

            @Override
            public void loadFailure(String msg) {
                MsgTipsDialog.nomalMsgDialog(loginActivity, "知道了", msg);
            }
        });
    }

    public void login(final String uname, final String pwd) {/*执行登陆（参数：账号，密码）*/

        // When loginSmsFlag is 1, the credentials go to SmsCheckActivity instead of the server;
        // any other value logs in directly with null for the last two arguments.
        if (SeverConfig.loginSmsFlag == 1) {
            Intent intent = new Intent(loginActivity, SmsCheckActivity.class);
            intent.putExtra("uname", uname);
            intent.putExtra("password", pwd);
            loginActivity.startActivity(intent);
        } else {
            feed.loadLogin(uname, pwd, null, null, new LoadDataListener<LoginResponse>() {
                @Override
                public void loadSuccess(LoginResponse retData) {
                    // This callback only saves the credentials; it does no navigation.
                    SharedPreferencesUtils.setParam(loginActivity, "Account", uname);
                    SharedPreferencesUtils.setParam(loginActivity, "AccountPassword", pwd);
                }

                @Override
                public void loadFailure(String msg) {
                    MsgTipsDialog.nomalMsgDialog(loginActivity, "知道了", msg);
                }
            });
        }
    }

    /**
     * Same as the direct branch of login, except it passes vi_idXz and vi_codeXz through and never
     * checks loginSmsFlag.
     */
    public void loginCX(final String uname, final String pwd, final String vi_idXz, final String vi_codeXz) {

        feed.loadLogin(uname, pwd, vi_idXz, vi_codeXz, new LoadDataListener<LoginResponse>() {
            @Override
            public void loadSuccess(LoginResponse retData) {
                SharedPreferencesUtils.setParam(loginActivity, "Account", uname);
                SharedPreferencesUtils.setParam(loginActivity, "AccountPassword", pwd);
            }

            @Override
            public void loadFailure(String msg) {
                MsgTipsDialog.nomalMsgDialog(loginActivity, "知道了", msg);
            }
        });
    }

}
