/*
 * Runs the login sequence as a chain of asynchronous Retrofit callbacks, with one shared progress
 * dialog shown while it runs. The steps are: login request, then session bookkeeping, server time
 * check, role and verify status branching, update check, user info lookup, and finally the main
 * screen plus a success callback. Results pass between steps through instance fields and are
 * published to the static SeverConfig and BaseApplication fields, SharedPreferences and the xUtils
 * database. A separate entry point fetches the notary list first. loadLogin must start the chain,
 * because later steps read the fields it and loginInfo fill in.
 */
package com.brinenor.aenterprise.ui.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.CZversionResponse;
import com.brinenor.aenterprise.bean.CompanyScope;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.bean.NotaryIfonResponse;
import com.brinenor.aenterprise.bean.ProductDB;
import com.brinenor.aenterprise.bean.UserInfoDB;
import com.brinenor.aenterprise.bean.UserInfor;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.LoadListener;
import com.brinenor.aenterprise.ui.enotary.ActivationActivity;
import com.brinenor.aenterprise.ui.enotary.AddIdentityInfoActivity;
import com.brinenor.aenterprise.ui.enotary.BusinessLicenseCertificationActivity;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.ui.request.LoginRequest;
import com.brinenor.aenterprise.ui.request.UserInforResquest;
import com.brinenor.aenterprise.ui.response.GetNotaryListByIndexReponse;
import com.brinenor.aenterprise.ui.response.NtpTimeResponse;
import com.brinenor.aenterprise.ui.services.GeUpdateAppService;
import com.brinenor.aenterprise.ui.services.GetNtaryIfnoService;
import com.brinenor.aenterprise.ui.services.GetNtpTimeService;
import com.brinenor.aenterprise.ui.services.INews;
import com.brinenor.aenterprise.ui.services.LoginService;
import com.brinenor.aenterprise.ui.services.UserInforService;
import com.brinenor.aenterprise.ui.userinformation.ModifyPasswordActivity;
import com.brinenor.aenterprise.util.BusSyncUtil;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The context is used to build dialogs, read and write preferences, and start activities, so every
 * step of the chain depends on it.
 */
public class LoginModel {
    private Context context;
    /**
     * One progress dialog shared by both entry points and every later callback.
     * loadNotarialaListData replaces it each call, while loadLogin only creates it when it is
     * null.
     */
    private LoadProgressDialog loadProgressDialog;
    /**
     * Filled from the login response and used later as the user info request key, the database row
     * key and an intent extra.
     */
    private int uid;
    /**
     * Compared with 1 (admin) in showUserInfor and loginSuccess. userlogin reads the role from the
     * response directly instead.
     */
    private int roleCode;
    /**
     * Set by loginInfo and handed to MainActivity in intoMain. notifyContent stays "" if login
     * never reaches loginInfo.
     */
    private boolean notifyFlag;
    private String notifyContent = "";
    private boolean inviteCodeStatus;
    /**
     * Only written by setLocation. If setLocation is never called, the login request sends 0.0 for
     * both coordinates.
     */
    private double dblongitude;
    private double dblatitude;
    /**
     * Kept so connectWebSocket can resume userlogin and intoMain can pass it to the listener, both
     * in later callbacks.
     */
    private LoginResponse loginResponse;
    private String smsMobile;
    /**
     * Assigned in loadLogin and used at the end of the chain in intoMain. It is also used for
     * transport failures in the login request.
     */
    private LoadDataListener<LoginResponse> loadDataListener;
    public LoginModel(Context context) {
        this.context = context;
    }

    /**
     * x is sent as longitude and y as latitude. Call this before loadLogin so the request carries
     * the values.
     */
    public void setLocation(double x, double y) {
        dblongitude = x;
        dblatitude = y;
    }

    /**
     * 获取公证处列表数据
     */
    public void loadNotarialaListData(String ip, final String Account, final String AccountPassword, final LoadListener<NotarialInfo> loadListener) {
        // A fresh dialog is made on every call. If loadLogin follows, it reuses this same instance
        // because the field is then non-null.
        loadProgressDialog = new LoadProgressDialog(context, R.style.MyDialog);
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("登录中");
        //存储用户名和密码
        SharedPreferencesUtils.setParam(context, "Account", Account);
        SharedPreferencesUtils.setParam(context, "AccountPassword", AccountPassword);
        // Builds a one-off client against the caller's base URL. Retrofit's builder rejects a base
        // URL whose path does not end in "/".
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        INews api = retrofit.create(INews.class);
        Call<GetNotaryListByIndexReponse> call = null;
        // The endpoint depends on SeverConfig.AppStyle. "QZSZ" sends the plain password with flag
        // 2, "YGZ" sends a BusSyncUtil-encrypted password with flag 1, and any other style uses
        // getFeed with the plain password.
        if ("QZSZ".equals(SeverConfig.AppStyle)) {
            call = api.getFeedByflag(Account, AccountPassword, 2);
        } else if ("YGZ".equals(SeverConfig.AppStyle)) {
            String encrypt = BusSyncUtil.encrypt(AccountPassword);
            call = api.getOPSENCFeed(Account, encrypt, 1);
        } else {
            call = api.getFeed(Account, AccountPassword);
        }
        call.enqueue(new Callback<GetNotaryListByIndexReponse>() {
            @Override
            public void onResponse(Call<GetNotaryListByIndexReponse> call, Response<GetNotaryListByIndexReponse> response) {
                List notarialInfoList = new ArrayList<>();
                // A null body covers non-2xx responses and empty payloads. The error text is shown
                // in a dialog, and loadListener is not told of the outcome on this path.
                if (response.body() == null) {
                    loadProgressDialog.dismiss();
                    String logErrorBean = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(context, "知道了", logErrorBean);
                    return;
                }
                // A code of 0 means success. The items in data are copied into a new list before
                // being handed to the listener.
                if (response.body().getCode() == 0) {    //成功
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        notarialInfoList.add(response.body().getData().get(i));
                    }
                    // The progress dialog is dismissed only for two or more entries. With zero or
                    // one entry it stays showing for whatever the caller does next.
                    if (notarialInfoList.size() > 1) {
                        dismssUIPrggress();
                    }
                    loadListener.loadSuccess(notarialInfoList);
                } else {
                    loadProgressDialog.dismiss();
                    loadListener.loadFailure(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GetNotaryListByIndexReponse> call, Throwable t) {
                // A transport failure, such as no network or a timeout, is turned into text by
                // ErrorUtils and reported through loadFailure.
                loadProgressDialog.dismiss();
                String message = ErrorUtils.showError(t);
                loadListener.loadFailure(message);
            }
        });
    }

    /**
     * 登录
     * @param mobile
     * @param password
     * @param smsId
     * @param verifyCode
     * @param loadDataListener
     */
    public void loadLogin(final String mobile, String password, final String smsId, final String verifyCode, LoadDataListener<LoginResponse> loadDataListener) {
        // Stored in a field because success is reported much later, from intoMain, after several
        // chained callbacks.
        this.loadDataListener = loadDataListener;
        // The dialog is created lazily so that one left showing by loadNotarialaListData is reused
        // rather than duplicated.
        if (loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(context, R.style.MyDialog);
        }
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("登录中");
        // Account, password and userName are persisted, and SeverConfig.USERNAME is set, before
        // the server answers. A failed login still leaves them stored.
        SharedPreferencesUtils.setParam(context, "Account", mobile);
        SharedPreferencesUtils.setParam(context, "AccountPassword", password);
        SharedPreferencesUtils.setParam(context, "userName", mobile);
        SeverConfig.USERNAME = mobile;
        String brand = SystemTools.getDeviceBrand();// 手机品牌
        String version = SystemTools.getSystemVersion();// 系统版本
        String modle = SystemTools.getTem_Model();// 手机型号

        //判断网络类型
        int noType = NetWorkUtils.getAPNType(context);
        String network = "";
        switch (noType) {
            case 1:    //wifi
                network = "WIFI";
                break;
            case 2:    //2G
                network = "2G";
                break;
            case 3:    //3G
                network = "3G";
                break;
            case 4:    //4G
                network = "4G";
                break;
            default: break;
        }
        //对密码进行加密处理
        String newPassword = null;
        // With loginSmsFlag equal to 1 the password is encrypted through BusSyncUtil. Any other
        // value sends it unchanged.
        if (SeverConfig.loginSmsFlag == 1) {
            String encrypt = BusSyncUtil.encrypt(password);
            newPassword = encrypt;
        } else {
            newPassword = password;
        }
        // The request bundles the credentials, device brand, model and OS version, the network
        // label, the coordinates from setLocation, and the SMS id and code.
        LoginService api = OkHttpUtils.getJsonInstance().create(LoginService.class);
        LoginRequest request = new LoginRequest();
        request.setUsername(mobile);
        request.setPassword(newPassword);
        request.setDeviceBrand(brand);
        request.setDeviceModel(modle);
        request.setDeviceVersion(version);
        request.setNetwork(network);
        request.setLongitude(dblongitude);
        request.setLatitude(dblatitude);
        request.setSmsId(smsId);
        request.setVerifyCode(verifyCode);
        api.getLogin(request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A null body is parsed into an ErrorBean. Three specific codes lead to a
                // change-password prompt, and any other code just shows the message.
                // loadDataListener is not called on either branch.
                if (response.body() == null) {    //失败
                    ErrorBean logErrorBean = StringUtil.errorBean(response);
                    String code = logErrorBean.getCode();
                    String message = logErrorBean.getMessage();
                    boolean flag = "CHANGE_PAWWORD_FOR_THREE_MONTHS".equals(code) ||
                            "INSUFFICIENT_PASSWORD_STRENGTH".equals(code) ||
                            "NEW_PASSWORD_STRENGTH".equals(code);
                    // The progress dialog is dismissed before either dialog opens. The cancel
                    // button's later dismssUIPrggress call does nothing, because that method
                    // checks isShowing.
                    loadProgressDialog.dismiss();
                    if (flag) {
                        //修改密码
                        final SelfDialog selfDialog = new SelfDialog(context);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage(message);
                        selfDialog.setYesOnclickListener("修改密码", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();
                                // Only the change-password screen is opened here. The login chain
                                // does not continue from this dialog.
                                context.startActivity(new Intent(context, ModifyPasswordActivity.class));
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                                dismssUIPrggress();
                            }
                        });
                        selfDialog.show();
                    } else {
                        MsgTipsDialog.nomalMsgDialog(context, "知道了", message);
                    }
                } else {
                    // A body present means login succeeded, so the chain continues with the
                    // session bookkeeping. The progress dialog stays up.
                    loginInfo(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A transport failure is the only path in this method that reports back through
                // loadDataListener.loadFailure.
                loadProgressDialog.dismiss();
                String message = ErrorUtils.showError(t);
                loadDataListener.loadFailure(message);
            }
        });
    }

    /**
     * 登录信息
     */
    private void loginInfo(LoginResponse model) {
        // The response is kept for connectWebSocket and intoMain. uid and roleCode are cached for
        // the later user info and routing steps.
        loginResponse = model;
        uid = model.getId();
        roleCode = model.getRoleCode();                                            // 1为管理员
        notifyFlag = model.isNotifyFlag();                                        // 公告是否有效
        notifyContent = model.getNotifyContent();                               // 公告内容
        inviteCodeStatus = model.isInviteCodeStatus();
        // The invite code status, login log id, company code and auth token are published
        // globally, so later requests elsewhere can read them.
        SeverConfig.inviteCodeStatus = inviteCodeStatus;
        SeverConfig.LoginLogId = model.getLoginLogId();

        SeverConfig.entityCodeUnit = model.getCompanyCode();
        BaseApplication.authToken = model.getAuthToken();

        //存储id roleCode
        SharedPreferencesUtils.setParam(BaseApplication.getContext(), "uid", String.valueOf(uid));
        SharedPreferencesUtils.setParam(BaseApplication.getContext(), "roleCode", roleCode);

        //获取公证处信息
        getNotaryinfo();
        // A freezeStatus of "0" continues to the time check. Any other non-empty value shows the
        // frozen notice, and null or empty shows the contact-admin notice. Both notices end the
        // chain.
        if (!StringUtil.isNullOrEmpty(model.getFreezeStatus())) {
            if ("0".equals(model.getFreezeStatus())) {
                //获取服务器时间
                getNtpTime();
            } else {
                //冻结
                final SelfDialog selfDialogdongjie = new SelfDialog(context);
                selfDialogdongjie.setTitle("提示");
                selfDialogdongjie.setMessage("冻结后账号不能再登录易公正，且不能使用原手机号注册");
                selfDialogdongjie.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialogdongjie.dismiss();
                    }
                });
                selfDialogdongjie.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialogdongjie.dismiss();
                    }
                });
                selfDialogdongjie.show();
            }
        } else {
            //提示管理员解封
            final SelfDialog selfDialog = new SelfDialog(context);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("该账号已冻结，请联系管理员解封此账号");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    dismssUIPrggress();
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                    dismssUIPrggress();
                }
            });
            selfDialog.show();
        }

    }

    /**
     * This step is reached only through connectWebSocket, after the server time check.
     */
    private void userlogin(LoginResponse model) {
        String verifyStatus = model.getVerifyStatus();
        // A null or empty verifyStatus is normalised to "", so the later equals checks and the
        // stored preference never see null.
        if (StringUtil.isNullOrEmpty(verifyStatus)) {    //审核类型为空
            verifyStatus = "";
        }
        SeverConfig.verifyStatus = verifyStatus;
        //保存登陆成功返回值
        if (model.getRoleCode() == 1) {    //是管理员
            SeverConfig.isManager = true;
            SharedPreferencesUtils.setParam(context, "isManager", true);
        } else {
            SeverConfig.isManager = false;
            SharedPreferencesUtils.setParam(context, "isManager", false);
        }
        //保存用户名和状态
        SharedPreferencesUtils.setParam(context, "userName", model.getUsername());
        SharedPreferencesUtils.setParam(context, "verifyStatus", verifyStatus);
        final String strverifyType = model.getVerifyType();    //类型
        //判断登录
        if (model.getRoleCode() == 2) {
            getUpdateApp();
        } else if ("115000".equals(verifyStatus)) {    //未认证
            String message = "依据《中华人民共和国公证法》要求，需验证您的个人的主体身份信息。";
            String cliceText = "立即认证";
            if ("103010".equals(strverifyType)) {
                message = "依据《中华人民共和国公证法》要求，需验证您的个人的主体身份信息。";
            } else if ("103005".equals(strverifyType)) {
                message = "依据《中华人民共和国公证法》要求，需验证您的企业的主体身份信息。";
            } else {
                message = "用户类型缺失，请确定账号注册来源。";
                cliceText = "确定";
            }

            final SelfDialog selfDialogrenz = new SelfDialog(context);
            selfDialogrenz.setTitle("您的账号未完成主体认证");
            selfDialogrenz.setMessage(message);
            selfDialogrenz.setYesOnclickListener(cliceText, new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dismssUIPrggress();
                    selfDialogrenz.dismiss();
                    if ("103010".equals(strverifyType)) {
                        Intent intent = new Intent(context, TakingPictureActivity.class);
                        // The int uid becomes a long by parsing its decimal text, because the
                        // extra is read as a long.
                        intent.putExtra("uid", Long.parseLong("" + uid));
                        intent.putExtra("mobile", model.getUsername());
                        context.startActivity(intent);

                    } else if ("103005".equals(strverifyType)) {
                        //跳转到营业执照
                        SharedPreferencesUtils.setParam(context, "authmode", 1);
                        Intent intent = new Intent(context, BusinessLicenseCertificationActivity.class);
                        intent.putExtra("uid", Long.parseLong("" + uid));
                        context.startActivity(intent);
                    }
                }
            });
            selfDialogrenz.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialogrenz.dismiss();
                    dismssUIPrggress();
                }
            });

            selfDialogrenz.show();
        } else if ("115001".equals(verifyStatus)        //其他审核状态 直接登入主页面
                || "115002".equals(verifyStatus)
                || "115005".equals(verifyStatus)) {
            dismssUIPrggress();
            if ("103010".equals(strverifyType)) {
                SharedPreferencesUtils.setParam(context, "authmode", 2);
            } else if ("103005".equals(strverifyType)) {
                SharedPreferencesUtils.setParam(context, "authmode", 1);
            }
            intoMain();
        } else {    //直接版本更新
            // Any other verifyStatus, including "", goes through the update check and then the
            // user info lookup.
            getUpdateApp();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfor() {
        // The shared dialog is shown again, because the earlier verification branch may have
        // dismissed it.
        loadProgressDialog.show();
        UserInforResquest request = new UserInforResquest(uid);
        UserInforService api = OkHttpUtils.getJsonInstance().create(UserInforService.class);
        api.getUserInfor(request).enqueue(new Callback<UserInfor>() {
            @Override
            public void onResponse(Call<UserInfor> call, Response<UserInfor> response) {
                // A body present continues to showUserInfor. Otherwise the error text is shown as
                // a toast and the chain ends without notifying the listener.
                if (response.body() != null) {
                    showUserInfor(response.body());
                } else {
                    dismssUIPrggress();
                    String logErrorBean = StringUtil.printErrorLog(response);
                    UIUtils.showToast(context, logErrorBean);
                }
            }

            @Override
            public void onFailure(Call<UserInfor> call, Throwable t) {
                String message = ErrorUtils.showError(t);
                UIUtils.showToast(context, message);
                dismssUIPrggress();
            }
        });
    }


    /**
     * This is the last checkpoint before the main screen. An inactive account or a missing
     * PersonDID opens a dialog and the chain stops. Otherwise the profile is published and
     * loginSuccess runs.
     */
    public void showUserInfor(final UserInfor mUserInfor) {
        smsMobile = mUserInfor.getMobile();
        //是否激活
        if (mUserInfor.getActivateStatus() == 0) {//未激活
            dismssUIPrggress();
            final SelfDialog selfDialog = new SelfDialog(context);
            selfDialog.setTitle("登录成功");
            selfDialog.setMessage("为了您的账号安全，请立即激活账户");
            selfDialog.setYesOnclickListener("立即设置", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    Intent intent = new Intent(context, ActivationActivity.class);
                    intent.putExtra("roleCode", roleCode);
                    intent.putExtra("mobile", mUserInfor.getMobile());
                    intent.putExtra("certPath", mUserInfor.getCertPath());
                    context.startActivity(intent);
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        } else {        //已激活

            //判断签名
            if (mUserInfor.getCompanyScope() != null && mUserInfor.getCompanyScope().size() > 0) {
                BaseApplication.companyScopes = mUserInfor.getCompanyScope();
                ArrayList<CompanyScope> companyScopes = mUserInfor.getCompanyScope();
                //临时存储
                BaseApplication.mCompanyScopes = companyScopes;
                List<String> sCodes = new ArrayList<>();
                if (companyScopes.size() > 0) {
                    for (int i = 0; i < companyScopes.size(); i++) {
                        sCodes.add(companyScopes.get(i).getScode());
                    }
                }
                //是否存在该uid对应信息
                try {
                    DbManager dbManager = BaseApplication.dbManager;
                    // An existing database row for this uid wins. Otherwise "GZQZ" is chosen if
                    // any scope has it, or else the first scope's code, and the choice is saved to
                    // the database and preferences. For example, [A, GZQZ] gives GZQZ and [A, B]
                    // gives A.
                    UserInfoDB db = dbManager.selector(UserInfoDB.class).where("uid", "=", String.valueOf(uid)).findFirst();
                    if (db != null) {
                        SharedPreferencesUtils.setParam(context, "scode", db.getScode());
                    } else {
                        if (companyScopes.size() > 0) {

                            if (sCodes.contains("GZQZ")) {
                                UserInfoDB infoDB = new UserInfoDB();
                                infoDB.setUid(String.valueOf(uid));
                                infoDB.setScode("GZQZ");
                                dbManager.saveOrUpdate(infoDB);
                                SharedPreferencesUtils.setParam(context, "scode", "GZQZ");
                            } else {
                                UserInfoDB infoDB = new UserInfoDB();
                                infoDB.setUid(String.valueOf(uid));
                                infoDB.setScode(companyScopes.get(0).getScode());
                                dbManager.saveOrUpdate(infoDB);
                                SharedPreferencesUtils.setParam(context, "scode", companyScopes.get(0).getScode());
                            }

                        } else {
                            SharedPreferencesUtils.setParam(context, "scode", "");
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            //判断是否是管理员
            if (roleCode == 1) {//是管理
                //存储verifyType、isAdmin
                SharedPreferencesUtils.setParam(context, "verifyType", mUserInfor.getVerifyType());
                SharedPreferencesUtils.setParam(context, "isAdmin", true);
            } else {
                SharedPreferencesUtils.setParam(context, "isAdmin", false);
            }

            // A null PersonDID opens the identity prompt, and the chain stops there without
            // reaching loginSuccess.
            if (mUserInfor.getPersonDID() == null) {     //PersonDID的值为null跳转-录入身份信息
                dismssUIPrggress();
                final SelfDialog selfDialog = new SelfDialog(context);
                selfDialog.setTitle("工作人员实名认证");
                selfDialog.setMessage("工作人员尚未进行实名认证，为了证据安全起见，请立即实名认证！");
                selfDialog.setYesOnclickListener("立即设置", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent(context, AddIdentityInfoActivity.class);
                        intent.putExtra("roleCode", roleCode);
                        intent.putExtra("certPath", mUserInfor.getCertPath());
                        context.startActivity(intent);
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            } else {
                // The profile is published to SeverConfig for use elsewhere. USERNAME is
                // overwritten with the server's username, replacing the value typed at login.
                SeverConfig.CERT_NO = mUserInfor.getCertNo();
                SeverConfig.REL_NAME = mUserInfor.getRealName();
                SeverConfig.MOBILE = mUserInfor.getMobile();
                SeverConfig.COMPANY_NAME = mUserInfor.getCompanyName();
                SeverConfig.USERNAME = mUserInfor.getUsername();
                SeverConfig.PersionDID = mUserInfor.getPersonDID();
                // For notary code "HZFYGZ" or style "HZFY", a ProductDB row with flag "1" is
                // created only when none exists for this uid, so an existing flag is kept.
                if ("HZFYGZ".equals(SeverConfig.notary_code)
                        || "HZFY".equals(SeverConfig.AppStyle)) {
                    try {
                        ProductDB productDB = BaseApplication.dbManager.selector(ProductDB.class).where("uid", "=", String.valueOf(uid)).findFirst();
                        if (productDB == null) {
                            ProductDB productDB1 = new ProductDB();
                            productDB1.setUid(String.valueOf(uid));
                            productDB1.setProductFlag("1");
                            BaseApplication.dbManager.saveOrUpdate(productDB1);

                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Only the exact string "1" turns bdcSign on. null and any other value store
                // false.
                if ("1".equals(mUserInfor.getSingleFixFlg())) {
                    SharedPreferencesUtils.setParam(context, "bdcSign", true);
                } else {
                    SharedPreferencesUtils.setParam(context, "bdcSign", false);
                }

                loginSuccess();
            }
        }
    }

    /**
     * Admins get authmode 2 when the stored verifyType is "103010" and 1 otherwise, including the
     * "" default. Non-admins always get 2. Every branch ends in intoMain.
     */
    private void loginSuccess() {
        dismssUIPrggress();
        if (roleCode == 1) {//是管理
            SharedPreferencesUtils.setParam(context, "isAdmin", true);
            // This reads the value showUserInfor just wrote for admins. The value is mirrored into
            // SeverConfig.verifyType.
            Object model = SharedPreferencesUtils.getParam(context, "verifyType", "");
            SeverConfig.verifyType = model.toString();
            if ("103010".equals(SeverConfig.verifyType)) {
                SharedPreferencesUtils.setParam(context, "authmode", 2);
                intoMain();
            } else {
                SharedPreferencesUtils.setParam(context, "authmode", 1);
                intoMain();
            }
        } else {
            SharedPreferencesUtils.setParam(context, "authmode", 2);
            intoMain();
        }
    }

    /**
     * 进入主页面
     */
    private void intoMain() {
        // The announcement flag and text from the login response are passed to MainActivity as
        // extras.
        Intent intent = new Intent(context, MainActivity.class);
        //是否存在公告
        intent.putExtra("notifyFlag", notifyFlag);
        intent.putExtra("notifyContent", notifyContent);
        context.startActivity(intent);
        // This is the single success report for loadLogin. It is reached from loginSuccess and
        // also directly from userlogin's verified-status branch.
        loadDataListener.loadSuccess(loginResponse);
    }

    /**
     * Does nothing when the dialog is null or already hidden, so every branch can call it without
     * tracking whether it was dismissed.
     */
    private void dismssUIPrggress() {
        if (loadProgressDialog != null && loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
    }
    /**
     * 获取服务器时间
     */
    private void getNtpTime() {
        // The time request uses its own client instance from getNtpTimeInstance rather than the
        // JSON client.
        GetNtpTimeService api = OkHttpUtils.getNtpTimeInstance().create(GetNtpTimeService.class);
        api.getntp().enqueue(new Callback<NtpTimeResponse>() {
            @Override
            public void onResponse(Call<NtpTimeResponse> call, Response<NtpTimeResponse> response) {
                if (response.body() != null) {
                    // Offsets are measured against the local clock at response time. For example,
                    // local 1,000,000 ms and returned 1,090,000 ms give SeverTimeDifference
                    // 90,000, which is over the 60,000 ms limit.
                    if (response.body().getRetCode() == 0) {
                        long localNtp = System.currentTimeMillis();
                        long returnNtp = response.body().getData().getTime();
                        long returnServerTime = response.body().getData().getServerTime();
                        String currentTimeLocal = DateUtils.stampToDate(localNtp + "");
                        String currentTimeServer = response.body().getData().getFormatTime();
                        String timeType = response.body().getData().getTimeType();
                        SeverConfig.lastSyncTime = returnNtp;
                        SeverConfig.SeverTimeDifference = returnNtp - localNtp;
                        // SeverTimeLocal uses the separate serverTime field, while the drift check
                        // below uses time.
                        SeverConfig.SeverTimeLocal = returnServerTime - localNtp;

                        long timsdif = Math.abs(returnNtp - localNtp);
                        Log.e("timsdif", "时间获取" + timsdif);
                        // Drift over one minute blocks login only when timeType is "E", by showing
                        // the correction dialog. Any other type, or drift of a minute or less,
                        // continues straight on.
                        if (timsdif > 60 * 1000) {
                            if ("E".equals(timeType)) {
                                showTimeDifference(currentTimeServer, currentTimeLocal);
                            } else {
                                connectWebSocket();
                            }

                        } else {
                            connectWebSocket();
                        }
                    } else {
                        // A non-zero retCode resets the difference to 0 and still continues the
                        // login.
                        Log.e("timsdif", "时间获取失败");
                        SeverConfig.SeverTimeDifference = 0;
                        connectWebSocket();
                    }
                } else {
                    // A missing body stops the chain with a toast, and the listener is not
                    // notified.
                    Log.e("timsdif", "时间获取出错");
                    dismssUIPrggress();
                    SeverConfig.SeverTimeDifference = 0;
                    UIUtils.showToast(context, "时间获取出错");
                }

            }

            @Override
            public void onFailure(Call<NtpTimeResponse> call, Throwable t) {
                // On a transport failure the difference is zeroed, the progress dialog is closed
                // and the error is shown as a toast. Login does not continue.
                SeverConfig.SeverTimeDifference = 0;
                dismssUIPrggress();
                String message = ErrorUtils.showError(t);
                UIUtils.showToast(context, message);
            }
        });
    }

    /**
     * 时间差异提示
     */
    private void showTimeDifference(String currentTimeServer, String currentTimeLocal) {
        final SelfDialog selfDialogNtp = new SelfDialog(context);
        selfDialogNtp.setTitle("提示");
        // The ntp_difference string is filled with the server time first and the local time
        // second.
        selfDialogNtp.setMessage(String.format(context.getString(R.string.ntp_difference), currentTimeServer, currentTimeLocal));
        selfDialogNtp.setYesOnclickListener("去矫正", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialogNtp.dismiss();
                dismssUIPrggress();
                //打开时间设置界面
                context.startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
            }
        });
        selfDialogNtp.setNoOnclickListener("继续登录", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Choosing to continue ignores the drift and resumes the chain.
                selfDialogNtp.dismiss();
                connectWebSocket();
            }
        });
        selfDialogNtp.show();
    }

    /**
     * 继续登录流程
     */
    private void connectWebSocket() {
        // Despite its name, this only resumes the login flow with the response stored in
        // loginInfo.
        userlogin(loginResponse);
    }

    /**
     * 获取更新信息
     */
    private void getUpdateApp() {
        // The update check only sets SeverConfig.isNewPay. Every outcome except an exception then
        // calls getUserInfor.
        GeUpdateAppService api = OkHttpUtils.getJsonInstance().create(GeUpdateAppService.class);
        api.getupdate(SeverConfig.notary_code).enqueue(new Callback<CZversionResponse>() {
            @Override
            public void onResponse(Call<CZversionResponse> call, Response<CZversionResponse> response) {
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        if (response.body().getData() != null) {
                            try {
                                String serverVersion = response.body().getData().getServerVersion();
                                System.out.println("版本：" + serverVersion);
                                if (StringUtil.isNullOrEmpty(serverVersion)) {    //为空
                                    SeverConfig.isNewPay = false;
                                } else {
                                    // The major version is the text before the first ".". For
                                    // example, "3.1.0" gives 3, which is at least 3 so isNewPay is
                                    // true, while "2.9" gives false.
                                    int versionCode = Integer.parseInt(serverVersion.substring(0, serverVersion.indexOf(".")));
                                    if (versionCode >= 3) {

                                        SeverConfig.isNewPay = true;
                                    } else {
                                        SeverConfig.isNewPay = false;
                                    }
                                }
                                getUserInfor();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SeverConfig.isNewPay = false;
                            getUserInfor();
                        }
                    } else {
                        SeverConfig.isNewPay = false;
                        getUserInfor();
                    }

                } else {    //获取更新信息失败
                    SeverConfig.isNewPay = false;
                    getUserInfor();
                }
            }

            @Override
            public void onFailure(Call<CZversionResponse> call, Throwable t) {
                SeverConfig.isNewPay = false;
                getUserInfor();
            }
        });

    }

    /**
     * 获取公证处信息
     */
    private void getNotaryinfo() {
        // Nothing waits on this request. On retCode 0 with data, it copies the notarial cost, unit
        // price, address and phone into SeverConfig.
        GetNtaryIfnoService api = OkHttpUtils.getJsonInstance().create(GetNtaryIfnoService.class);
        api.getnotaryinfo().enqueue(new Callback<NotaryIfonResponse>() {
            @Override
            public void onResponse(Call<NotaryIfonResponse> call, Response<NotaryIfonResponse> response) {
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        if (response.body().getData() != null) {
                            try {
                                long notarialacost = response.body().getData().getNotarialcost();
                                long unitprice = response.body().getData().getUnitprice();
                                String addr = response.body().getData().getAddr();
                                String telephone = response.body().getData().getTelephone();
                                SeverConfig.NOTARY_PAY_MONEY = notarialacost;
                                SeverConfig.NOTARY_COPY_PAY_MONEY = unitprice;
                                SeverConfig.NOTARY_ADDR = addr;
                                SeverConfig.notary_phone = telephone;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                }

            }

            // A failure is ignored, so the SeverConfig notary fields keep whatever values they had
            // before.
            @Override
            public void onFailure(Call<NotaryIfonResponse> call, Throwable t) {
            }
        });
    }
}
