/*
 * Collects a staff member's name, department, phone and certificate number and checks the two
 * required fields. It then posts them as an AddPersonManagerRequest tagged with the stored uid. A
 * progress dialog covers the request and is dismissed on every outcome. Only a reply with retCode
 * 0 closes the screen with result 10; any other outcome keeps the form open with a message.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.AddPersonManagerRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.AddPersonManagerService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加工作人员，成功后以 resultCode 10 返回人员列表
 */
public class AddPersonManagerActivity extends BaseActivity {

    private EditText edName, edDept, edPhone, edCertNo;
    private LoadProgressDialog loadProgressDialog;

    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_person_manager_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        edName = findViewById(R.id.ed_name);
        edDept = findViewById(R.id.ed_dept);
        edPhone = findViewById(R.id.ed_phone);
        edCertNo = findViewById(R.id.ed_cert_no);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edName.getText().toString().trim();
                String phone = edPhone.getText().toString().trim();
                // Name is checked before phone, so with both empty only the name prompt shows.
                // Values are trimmed first, so a field of spaces counts as empty.
                if (StringUtil.isNullOrEmpty(name)) {
                    UIUtils.showToast(AddPersonManagerActivity.this, "请填写姓名");
                } else if (StringUtil.isNullOrEmpty(phone)) {
                    UIUtils.showToast(AddPersonManagerActivity.this, "请填写手机号");
                } else {
                    // uid comes from SharedPreferences as an object and is parsed; with none
                    // stored, the default "0" gives userId 0.
                    long userId = Long.parseLong(SharedPreferencesUtils.getParam(AddPersonManagerActivity.this, "uid", "0").toString());
                    // Department and certificate number are optional and may be sent as empty
                    // strings.
                    addPerson(new AddPersonManagerRequest(userId, name, edDept.getText().toString().trim(),
                            phone, edCertNo.getText().toString().trim()));
                }
            }
        });
    }

    private void addPerson(AddPersonManagerRequest request) {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("提交中");
        OkHttpUtils.getJsonInstance().create(AddPersonManagerService.class).addBusiMan(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadProgressDialog.dismiss();
                // A null body means the call failed at the status or parsing level; the error log
                // text is shown and the form stays open.
                if (response.body() == null) {
                    UIUtils.showToast(AddPersonManagerActivity.this, StringUtil.printErrorLog(response));
                } else if (response.body().getRetCode() == 0) {
                    setResult(10);
                    finish();
                } else {
                    UIUtils.showToast(AddPersonManagerActivity.this, response.body().getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network or conversion failures also dismiss the dialog before the error toast,
                // so it never stays up.
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(AddPersonManagerActivity.this, t);
            }
        });
    }
}
