/*
 * Collects a testator's account, real name and phone and creates a will-recording matter on the
 * server. It does this either directly for the logged-in user or, in relate mode, after
 * registering a linked account for someone else. The mode comes from the "flag" extra read in
 * init(): "1" enables lookups that fill the fields by account or by real name, and any value other
 * than "0" takes the registration path on submit. In that path two Retrofit calls are chained,
 * relateRegister then creatrelateMatterRequest, and the returned company id, user id and mobile
 * pass between them through fields. Each successful creation opens TestamentDetailActivity with
 * the new forensic id and closes this screen, while isSearchByName keeps programmatic edits of the
 * account field from starting another account lookup.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.databinding.TestamentcreateLayoutBinding;
import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.request.RelateRegisterRequest;
import com.brinenor.aenterprise.ui.response.MattersResponse;
import com.brinenor.aenterprise.ui.response.RelateRegisterResponse;
import com.brinenor.aenterprise.ui.response.RelateUserInfoResponse;
import com.brinenor.aenterprise.ui.response.TestmentObtainersResoponse;
import com.brinenor.aenterprise.ui.services.CreateMatterService;
import com.brinenor.aenterprise.ui.services.RelateRegisterService;
import com.brinenor.aenterprise.ui.services.RelateUserInfoService;
import com.brinenor.aenterprise.ui.services.TestmentsearchObtainerService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestamentCreateActivity extends BaseActivity {
    private TestamentcreateLayoutBinding testamentcreateLayoutBinding;
    /**
     * customerModelId, fmAppId and moudleName come from the module JSON parsed in init() and go
     * into every create request.
     */
    private int customerModelId;
    private String fmAppId;
    private LoadProgressDialog loadProgressDialog;
    private String moudleName;

    /**
     * uid and scode are read from shared preferences in init() and are sent with each create
     * request.
     */
    private int uid;
    private String scode;

    /**
     * Phone number captured in creatMatterRequest; in relate mode relateRegister replaces it with
     * the mobile the server returns.
     */
    private String no;
    /**
     * Text from the reason field, used as the title of a direct request and passed to the detail
     * screen; empty until submit.
     */
    private String reason = "";

    private BusinessModel model;

    private String name;
    private String amount;
    private HomeDisplaysBean yzgzDetail;
    /**
     * True while the name field has focus or after a name search has filled the account field; the
     * account watcher then skips its lookup so that value is not looked up again.
     */
    private boolean isSearchByName;
    /**
     * Set while the account field has focus and after an account lookup has filled the name and
     * phone.
     */
    private boolean isSearchByAccount;


    private String relate_forensic_flg = "0"; //创建申请方式 是直接申办还是被关联申办 0===直接 1===被关联

    /**
     * User id and company id returned by relateRegister and sent with the relate-mode create
     * request; both stay 0 until registration succeeds.
     */
    private long assistUserId;
    private long assistCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        testamentcreateLayoutBinding = DataBindingUtil.setContentView(this, R.layout.testamentcreate_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        // The prefill uses relate_forensic_flg as it is at this point; the field starts as "0", so
        // the logged-in user's account, real name and phone are shown unless the mode has already
        // been changed.
        if ("0".equals(relate_forensic_flg)){
            testamentcreateLayoutBinding.tvUsername.setText(SeverConfig.USERNAME);
            testamentcreateLayoutBinding.tvAccount.setText(SeverConfig.REL_NAME);
            testamentcreateLayoutBinding.edTvphone.setText(SeverConfig.MOBILE);
        }

        //用户名录入--------------------------------------------------------------
        testamentcreateLayoutBinding.tvUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Account lookups run only in relate mode and only for non-empty text, so each
                // keystroke can start a new request; isSearchByName suppresses it when the text
                // came from a name search.
                if ("1".equals(relate_forensic_flg)){
                    //判断输入的用户名是否为空
                    if (!StringUtil.isNullOrEmpty(testamentcreateLayoutBinding.tvUsername.getText().toString())){
                        if (isSearchByName){
                            return;
                        }else {
                            //被关联申请时，按用户名查询被关联人信息
                            getRelateUserInfo();
                        }

                    }
                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        testamentcreateLayoutBinding.tvSearchname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //姓名搜索
                testamentcreateLayoutBinding.tvSearchname.setText("关联中");
                // The button label has just been set to a busy text; both callbacks of the search
                // set it back.
                getqueryUsernameByRealname();
            }
        });
        testamentcreateLayoutBinding.tvUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            //当用户名录入为焦点对象时
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    isSearchByAccount = true;
                }else {
                    isSearchByAccount = false;
                }
            }
        });
        // While the name field has focus, isSearchByName is true, so account text written by a
        // name search does not trigger an account lookup.
        testamentcreateLayoutBinding.tvAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            //当姓名录入为焦点对象时
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    isSearchByName = true;
                }else {
                    isSearchByName = false;
                }
            }
        });
        //姓名录入--------------------------------------------------------------
        testamentcreateLayoutBinding.tvAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断输入的姓名是否为空,不空开启搜索按钮
                if ("1".equals(relate_forensic_flg)) {
                    // In relate mode the search button is visible only while the name field has
                    // text; this also fires when getRelateUserInfo writes the real name.
                    if (!StringUtil.isNullOrEmpty(testamentcreateLayoutBinding.tvAccount.getText().toString())) {
                        testamentcreateLayoutBinding.tvSearchname.setVisibility(View.VISIBLE);
                    } else {
                        testamentcreateLayoutBinding.tvSearchname.setVisibility(View.GONE);
                    }
                }

            }
        });

        testamentcreateLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击发起业务

                creatMatterRequest();
            }
        });

        testamentcreateLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Searches by the real name in the name field. No match leaves the fields unchanged, exactly
     * one match fills account and phone directly, and several matches open TestamentListActivity,
     * whose choice returns through onActivityResult with code 60001.
     */
    private void getqueryUsernameByRealname() {
        String re_name = testamentcreateLayoutBinding.tvAccount.getText().toString();
        OkHttpUtils.getJsonInstance().create(TestmentsearchObtainerService.class).searchObtainer(
                re_name).enqueue(new Callback<TestmentObtainersResoponse>() {
            @Override
            public void onResponse(Call<TestmentObtainersResoponse> call, Response<TestmentObtainersResoponse> response) {
                testamentcreateLayoutBinding.tvSearchname.setText("关联账号");
                if ((response.body() != null) && (response.body().getData() != null) && (response.body().getData().size() != 0)) {
                    if (response.body().getData().size() == 1) {
                        // Set before the account field is written so that its watcher does not
                        // start an account lookup for this value.
                        isSearchByName = true;
                        testamentcreateLayoutBinding.linLayout.setFocusable(true);
                        String user_name = response.body().getData().get(0).getUserName();
                        String phone = response.body().getData().get(0).getMobile();
                        testamentcreateLayoutBinding.tvUsername.setText(user_name);
                        testamentcreateLayoutBinding.edTvphone.setText(phone);
                    } else {
                        testamentcreateLayoutBinding.linLayout.setFocusable(true);
                        ArrayList<TestmentObtainersResoponse.Data> data = response.body().getData();

                        Intent intent = new Intent(TestamentCreateActivity.this, TestamentListActivity.class);
                        intent.putExtra("managerbean", data);
                        startActivityForResult(intent, 60001);
                    }

                }
            }

            @Override
            public void onFailure(Call<TestmentObtainersResoponse> call, Throwable throwable) {
                testamentcreateLayoutBinding.tvSearchname.setText("关联账号");
            }
        });
    }


    //   获取被关联的用户信息  ---用户名
    private void getRelateUserInfo() {
        // Looks up the linked person by the account text. A non-null body fills phone and real
        // name, and writing the name field also shows the search button through that field's
        // watcher; a failed call leaves the fields as they are.
        String userName = testamentcreateLayoutBinding.tvUsername.getText().toString();
        OkHttpUtils.getJsonInstance().create(RelateUserInfoService.class).getrelateUserInfo(userName).enqueue(new Callback<RelateUserInfoResponse>() {
            @Override
            public void onResponse(Call<RelateUserInfoResponse> call, Response<RelateUserInfoResponse> response) {
                if ((response.body() != null)) {

                    isSearchByAccount = true;
                    String realName = response.body().getRealName();  //被关联人姓名
                    String mobile = response.body().getMobile();  //被关联人电话
                    testamentcreateLayoutBinding.edTvphone.setText(mobile);
                    testamentcreateLayoutBinding.tvAccount.setText(realName);

                }
            }

            @Override
            public void onFailure(Call<RelateUserInfoResponse> call, Throwable t) {
            }
        });
    }


    @Override
    protected void init() {
        // WillRecordingNoticeActivity starts this screen only when its own flag is not "0". A
        // missing extra gives null, which fails both the "0" and the "1" checks.
        relate_forensic_flg = getIntent().getStringExtra("flag");

        yzgzDetail = (HomeDisplaysBean) getIntent().getSerializableExtra("yzgzDetail");
        // The module detail is a JSON string holding a UsableModelBean, whose predefined model is
        // itself JSON for a BusinessModel; the ids and name used in create requests come from it.
        UsableModelBean usableModelBean = JSON.parseObject(yzgzDetail.getMoudleDetail(), UsableModelBean.class);
        model = JSON.parseObject(usableModelBean.getPredefineModel(), BusinessModel.class);
        fmAppId = usableModelBean.getFmAppId();
        customerModelId = usableModelBean.getCustomerModelId();
        moudleName = usableModelBean.getModelName();
        // uid is stored as text and is parsed to an int here.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "").toString());
        scode = SharedPreferencesUtils.getParam(this, "scode", "").toString();
    }

    //主动发起业务
    public void creatMatterRequest() {
        // Values are read from the fields at submit time, so a name or phone set earlier by
        // onActivityResult is replaced by what the fields show.
        reason = testamentcreateLayoutBinding.edTvperson.getText().toString();
        name = testamentcreateLayoutBinding.tvAccount.getText().toString();
        no = testamentcreateLayoutBinding.edTvphone.getText().toString();
        // Name and phone must be non-empty; the reason may be empty.
        if (StringUtil.isNullOrEmpty(name)){
            UIUtils.showToast(TestamentCreateActivity.this,"请输入遗嘱人姓名");
            return;
        }
        if (StringUtil.isNullOrEmpty(no)){
            UIUtils.showToast(TestamentCreateActivity.this,"请输入遗嘱人手机号");
            return;
        }


            //创建主动文件录制业务
        if ("0".equals(relate_forensic_flg)){

            // Direct mode makes a single create call, with the reason as title and the current
            // time in milliseconds as the last argument.
            loadProgressDialog.show();
            loadProgressDialog.setTvmsg("业务创建中");
            long end = System.currentTimeMillis();

            CreateMattersRequest createMattersRequest = new CreateMattersRequest(reason, "", "", "",
                    customerModelId, moudleName, name, no, "", fmAppId, uid, null, scode, end);
            OkHttpUtils.getJsonInstance().create(CreateMatterService.class).createMatter(createMattersRequest).enqueue(new Callback<MattersResponse>() {
                @Override
                public void onResponse(Call<MattersResponse> call, Response<MattersResponse> response) {
                    loadProgressDialog.dismiss();
                    // Retrofit gives a null body for a non-2xx or empty response; the toast text
                    // comes from StringUtil.printErrorLog.
                    if ((response.body() != null)) {
                        // The detail screen gets the forensic id plus the values that were sent,
                        // and this screen finishes so Back does not return to the form.
                        Intent intent = new Intent(TestamentCreateActivity.this, TestamentDetailActivity.class);
                        intent.putExtra("forensicid", response.body().getForensicId());
                        intent.putExtra("modelName", moudleName);
                        intent.putExtra("reason", reason);
                        intent.putExtra("name", name);
                        intent.putExtra("no", no);
                        intent.putExtra("customerModelId",customerModelId);
                        startActivity(intent);
                        finish();
                    } else {
                        loadProgressDialog.dismiss();
                        UIUtils.showToast(TestamentCreateActivity.this, StringUtil.printErrorLog(response));
                    }
                }

                @Override
                public void onFailure(Call<MattersResponse> call, Throwable t) {
                    loadProgressDialog.dismiss();
                    UIUtils.showToast(TestamentCreateActivity.this, t.getMessage());
                }
            });

        }else {
            //静默注册
            relateRegister();
        }


    }
    /*
    *  静默关联注册
    * */
    private void relateRegister() {

        // Registers the person typed in the account, name and phone fields, together with three
        // fixed codes.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在关联账号");
        RelateRegisterRequest request = new RelateRegisterRequest(testamentcreateLayoutBinding.tvUsername.getText().toString(), testamentcreateLayoutBinding.tvAccount.getText().toString(), testamentcreateLayoutBinding.edTvphone.getText().toString(), "121002", "114001", "103010");
        OkHttpUtils.getJsonInstance().create(RelateRegisterService.class).relateRegister(request).enqueue(new Callback<RelateRegisterResponse>() {
            @Override
            public void onResponse(Call<RelateRegisterResponse> call, Response<RelateRegisterResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null){
                    // 获取发起业务的企业id
                    assistCustomerId = response.body().getCompanyId();
                    //获取发起业务的人员id
                    assistUserId = response.body().getId();
                    // The phone sent with the relate create request is the one the server returns,
                    // not the typed one.
                    no = response.body().getMobile();

                    // The create request starts only after registration succeeds, because it needs
                    // assistCustomerId and assistUserId.
                    creatrelateMatterRequest();
                }else {
                    UIUtils.showToast(TestamentCreateActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<RelateRegisterResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showToast(TestamentCreateActivity.this, t.getMessage());
            }
        });
    }

    //被动申请业务
    private void creatrelateMatterRequest() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("业务创建中");


        //被动发起业务--------标题
        String shortUrl = "";
        // The title is the real name plus a fixed suffix meaning "will video"; for example, a name
        // X gives "X的遗嘱视频".
        String title =testamentcreateLayoutBinding.tvAccount.getText().toString() + "的遗嘱视频";
        String isActive = "1";
        // Uses the constructor overload that carries the assist ids and isActive "1"; name is the
        // value captured in creatMatterRequest and no is the mobile from registration.
        CreateMattersRequest createMattersRequest = new CreateMattersRequest(title, shortUrl, customerModelId, moudleName, name, no, "", fmAppId, uid, null, scode, assistCustomerId,
                assistUserId, isActive);
        OkHttpUtils.getJsonInstance().create(CreateMatterService.class).createMatter(createMattersRequest).enqueue(new Callback<MattersResponse>() {
            @Override
            public void onResponse(Call<MattersResponse> call, Response<MattersResponse> response) {
                loadProgressDialog.dismiss();
                if ((response.body() != null)) {

                    // Unlike the direct path, only the forensic id, module name, reason and model
                    // id are passed on.
                    Intent intent = new Intent(TestamentCreateActivity.this, TestamentDetailActivity.class);
                    intent.putExtra("forensicid", response.body().getForensicId());
                    intent.putExtra("modelName", moudleName);
                    intent.putExtra("reason", reason);
                    intent.putExtra("customerModelId",customerModelId);
                    startActivity(intent);
                    finish();


                } else {
                    UIUtils.showToast(TestamentCreateActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<MattersResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showToast(TestamentCreateActivity.this, t.getMessage());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the list screen's result is accepted, which needs both request code and result code
        // to be 60001; isSearchByName is set first so writing the account field does not look that
        // account up again.
        if (requestCode == 60001 && resultCode == 60001){
            isSearchByName = true;
            String username = data.getStringExtra("username");
            String phone = data.getStringExtra("phone");

            name = username;
            no = phone;

            testamentcreateLayoutBinding.tvUsername.setText(username);
            testamentcreateLayoutBinding.edTvphone.setText(phone);
        }

    }
}
