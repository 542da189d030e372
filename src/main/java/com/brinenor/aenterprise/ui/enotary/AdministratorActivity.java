/*
 * Collects the administrator's name, ID number and mobile and checks them in order. It then
 * submits them in one multipart request, with the uid, company name, credit code and licence file
 * path taken from the launching intent. The submit button is disabled while the request runs and
 * re-enabled in both callbacks. On retCode 0 a confirmation shows and the screen closes. Any other
 * outcome shows the server message or the error text and keeps the form.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.RegularUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Second step of the enterprise certification: the administrator's name, ID number and mobile are
 * sent with the company data and the business-licence photo of the first step for review.
 */
public class AdministratorActivity extends Activity {
    private long uid;
    private String companyName;
    private String companyCode;
    private String busilicePath;
    private EditText edName;
    private EditText edIdNo;
    private EditText edPhone;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.administrator_layout);
        // uid defaults to 0 when the extra is absent, and that 0 is sent as it is.
        uid = getIntent().getLongExtra("uid", 0);
        companyName = getIntent().getStringExtra("companyname");
        // The extras are read under exactly these key spellings, so the starting screen must use
        // the same keys.
        companyCode = getIntent().getStringExtra("compantcode");
        busilicePath = getIntent().getStringExtra("busilice_path");
        TextView tvCompany = findViewById(R.id.tv_company);
        tvCompany.setText(companyName);
        edName = findViewById(R.id.ed_admin_name);
        edIdNo = findViewById(R.id.ed_admin_idno);
        edPhone = findViewById(R.id.ed_admin_phone);
        btnSubmit = findViewById(R.id.btn_submit);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = edName.getText().toString().trim();
        String idNo = edIdNo.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast.
        if (StringUtil.isNullOrEmpty(name)) {
            UIUtils.showToast(this, "请输入管理员姓名");
        } else if (!RegularUtils.isIDCard(idNo)) {
            UIUtils.showToast(this, "请输入正确的身份证号");
        } else if (!RegularUtils.isPhoneValid(phone)) {
            UIUtils.showToast(this, "请输入正确的手机号");
        } else {
            // Disabling the button before the request blocks a second submission, and every
            // callback path re-enables it.
            btnSubmit.setEnabled(false);
            // The licence image is sent as the part named buslicFile, and companyCode is sent
            // under the query name creditCode.
            OkHttpUtils.getJsonInstance().create(EnrollService.class)
                    .enroll(RetrofitMutiPartTool.UpLoadFile(busilicePath, "buslicFile"), uid, companyName, companyCode, name, idNo, phone)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            btnSubmit.setEnabled(true);
                            if (response.body() == null) {
                                UIUtils.showToast(AdministratorActivity.this, StringUtil.printErrorLog(response));
                            } else if (response.body().getRetCode() == 0) {
                                UIUtils.showToast(AdministratorActivity.this, "提交成功，请等待审核");
                                // On success the screen closes after the toast. On any other
                                // result the entered values remain so they can be corrected.
                                finish();
                            } else {
                                UIUtils.showToast(AdministratorActivity.this, response.body().getRetMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            btnSubmit.setEnabled(true);
                            UIUtils.showToast(AdministratorActivity.this, ErrorUtils.showError(t));
                        }
                    });
        }
    }

    /**
     * A local Retrofit interface used only by submit. The text fields go in the query string
     * alongside the multipart file, and the parameter order must match the enroll call above.
     */
    interface EnrollService {
        @Multipart
        @POST("users/enterpriseEnroll")
        Call<BaseResponse> enroll(@Part MultipartBody.Part buslicFile,
                                  @Query("uid") long uid,
                                  @Query("companyName") String companyName,
                                  @Query("creditCode") String creditCode,
                                  @Query("adminName") String adminName,
                                  @Query("adminIdNo") String adminIdNo,
                                  @Query("adminMobile") String adminMobile);
    }
}
