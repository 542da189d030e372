/*
 * Shows one staff member passed in by the Intent and lets the user edit the phone number, delete
 * the member, or freeze and unfreeze them. On create it fills the form from the extras and fetches
 * the member's details. The freezeStatus returned decides which controls show and what the freeze
 * button does. Each action builds a request around bmid and enqueues it with Retrofit. On retCode
 * 0 the screen finishes, and edit and delete first set result code 10. Server errors show retMsg,
 * empty bodies and network failures show an error toast, and the shared progress dialog is
 * dismissed in every callback.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.databinding.ModifyPersonLayoutBinding;
import com.brinenor.aenterprise.ui.request.FreezeRequest;
import com.brinenor.aenterprise.ui.request.ModifyBusiManRequest;
import com.brinenor.aenterprise.ui.request.StaffDetailRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.FreezeReponse;
import com.brinenor.aenterprise.ui.response.StaffResponse;
import com.brinenor.aenterprise.ui.services.DeleteStaffService;
import com.brinenor.aenterprise.ui.services.FreezeServices;
import com.brinenor.aenterprise.ui.services.ModifyBusiManService;
import com.brinenor.aenterprise.ui.services.StaffDetailService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息
 *
 */
public class ModifyPersonActivity extends BaseActivity {

    private ModifyPersonLayoutBinding modifyPersonLayoutBinding;

    /**
     * Staff id from the Intent extra, 0 when the extra is missing. It is the key for the detail,
     * modify, delete and freeze requests.
     */
    private long bmid;

    private String name;

    private String dept;

    private String mobile;

    private String certNo;

    private LoadProgressDialog loadProgressDialog;

    /**
     * Copies the staff member's id and fields from the launching Intent into the fields above; any
     * string extra missing from it leaves that field null.
     */
    @Override
    protected void init() {
        bmid = getIntent().getLongExtra("bmid", 0);
        name = getIntent().getStringExtra("name");
        dept = getIntent().getStringExtra("dept");
        mobile = getIntent().getStringExtra("mobile");
        certNo = getIntent().getStringExtra("certNo");
    }

    /**
     * Holds "0" or "1" once the detail call returns. It is null before that or when the response
     * had no body, and the freeze button's action depends on it.
     */
    String freezeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        modifyPersonLayoutBinding = DataBindingUtil.setContentView(this, R.layout.modify_person_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);

        modifyPersonLayoutBinding.edTvidcardnumber.setText(certNo);
        modifyPersonLayoutBinding.edTvphone.setText(mobile);
        modifyPersonLayoutBinding.tvUsername.setText(name);
        modifyPersonLayoutBinding.edTvdep.setText(dept);
        // The detail reply arrives asynchronously, so the freeze state and button text are set
        // only once it returns.
        getSaffDetail(new StaffDetailRequest(bmid));
        modifyPersonLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone number is read back from the form. Name, dept and certNo are sent
                // as they came in the Intent, so text typed into the ID number or department
                // fields is not sent.
                String revPhone = modifyPersonLayoutBinding.edTvphone.getText().toString();
                if (StringUtil.isNullOrEmpty(revPhone)) {
                    UIUtils.showToast(ModifyPersonActivity.this, "请填写手机号");
                } else {
                    // Shown here and dismissed in modifyBus's callbacks.
                    loadProgressDialog.show();
                    loadProgressDialog.setTvmsg("修改中");
                    ModifyBusiManRequest requestBody=new ModifyBusiManRequest(bmid,name,dept,revPhone,certNo);
                    modifyBus(requestBody);
                }

            }
        });
        modifyPersonLayoutBinding.tvDeleteperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SelfDialog selfDialog = new SelfDialog(ModifyPersonActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除此工作人员");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        // The delete request is built from bmid alone, reusing the detail request
                        // type.
                        StaffDetailRequest staffDetailRequest=new StaffDetailRequest(bmid);
                        delBus(staffDetailRequest);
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
        modifyPersonLayoutBinding.btnFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SelfDialog selfDialog = new SelfDialog(ModifyPersonActivity.this);
                selfDialog.setTitle("提示");
                String stvTile="";
                // the requested status is only sent once the user confirms
                String newStatus = freezeStatus;
                // The prompt and the target state flip the current one: "0" asks to freeze and
                // will send "1", and "1" asks to unfreeze and will send "0". Any other value, such
                // as null before the detail call returns, leaves an empty message and sends
                // freezeStatus unchanged.
                if ("0".equals(freezeStatus)) {
                    stvTile = "是否冻结该员工";
                    newStatus = "1";
                } else if ("1".equals(freezeStatus)) {
                    stvTile = "是否解冻该员工";
                    newStatus = "0";
                }
                final String targetStatus = newStatus;

                selfDialog.setMessage(stvTile);
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        loadProgressDialog.show();
                        // The operator's uid is read from shared preferences under "uid" and
                        // parsed as a long for the request.
                        long uid= Long.parseLong(SharedPreferencesUtils.getParam(ModifyPersonActivity.this,"uid","").toString());
                        FreezeRequest freezeRequest=new FreezeRequest(bmid,uid,targetStatus);
                        freeBus(freezeRequest);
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
        modifyPersonLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPersonActivity.this.finish();
            }
        });
    }

    /**
     * Fetches the member's details and applies freezeStatus. "0" hides the rellucency view and
     * labels the button to freeze. "1" hides the submit button, shows rellucency and labels the
     * button to unfreeze. Any other value leaves the layout as inflated.
     */
    public void getSaffDetail(final StaffDetailRequest staffDetailRequest) {
        StaffDetailService staffDetailService = OkHttpUtils.getJsonInstance().create(StaffDetailService.class);
        retrofit2.Call<StaffResponse> call = staffDetailService.getStaffDetail(staffDetailRequest);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() == null) {
                    UIUtils.showToast(ModifyPersonActivity.this, StringUtil.printErrorLog(response));
                } else {
                    freezeStatus = response.body().getFreezeStatus();
                    if ("0".equals(freezeStatus)) {
                        modifyPersonLayoutBinding.rellucency.setVisibility(View.GONE);
                        modifyPersonLayoutBinding.btnFree.setText("冻结员工");
                    } else if ("1".equals(freezeStatus)) {
                        modifyPersonLayoutBinding.sure.setVisibility(View.GONE);
                        modifyPersonLayoutBinding.rellucency.setVisibility(View.VISIBLE);
                        modifyPersonLayoutBinding.btnFree.setText("解除冻结");
                    }
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ModifyPersonActivity.this, t);
            }
        });
    }

    /**
     * Posts the record with the edited phone number; on retCode 0 it sets result code 10 and
     * closes the screen.
     */
    public void modifyBus( final ModifyBusiManRequest requestBody) {
        ModifyBusiManService modifyBusiManService = OkHttpUtils.getJsonInstance().create(ModifyBusiManService.class);
        retrofit2.Call<BaseResponse> call = modifyBusiManService.modifyBusiMan(requestBody);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() == null) {
                    UIUtils.showToast(ModifyPersonActivity.this, StringUtil.printErrorLog(response));
                } else {
                    if (response.body().getRetCode() == 0) {
                        ModifyPersonActivity.this.setResult(10);
                        finish();
                    } else {
                        UIUtils.showToast(ModifyPersonActivity.this, response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ModifyPersonActivity.this, t);
            }
        });
    }

    /**
     * Deletes the member by bmid. Success sets result code 10, as modifyBus does, and closes the
     * screen; any other retCode shows retMsg and keeps it open.
     */
    public void delBus(final StaffDetailRequest staffDetailRequest) {
        DeleteStaffService deleteStaffService = OkHttpUtils.getJsonInstance().create(DeleteStaffService.class);
        retrofit2.Call<BaseResponse> call = deleteStaffService.deleteStaff(staffDetailRequest);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() == null) {
                    UIUtils.showToast(ModifyPersonActivity.this, StringUtil.printErrorLog(response));
                } else {
                    if (response.body().getRetCode() == 0) {
                        ModifyPersonActivity.this.setResult(10);
                        finish();
                    } else {
                        UIUtils.showToast(ModifyPersonActivity.this, response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ModifyPersonActivity.this, t);
            }
        });
    }

    /**
     * Sends the freeze change. Unlike modifyBus and delBus, success finishes the screen without
     * calling setResult.
     */
    public void freeBus(final FreezeRequest freezeRequest) {
        FreezeServices freezeServices = OkHttpUtils.getJsonInstance().create(FreezeServices.class);
        retrofit2.Call<FreezeReponse> call = freezeServices.setfreeze(freezeRequest);
        call.enqueue(new Callback<FreezeReponse>() {
            @Override
            public void onResponse(Call<FreezeReponse> call, Response<FreezeReponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() == null) {
                    UIUtils.showToast(ModifyPersonActivity.this, StringUtil.printErrorLog(response));
                } else {
                    if (response.body().getRetCode() == 0) {
                        finish();
                    } else {
                        UIUtils.showToast(ModifyPersonActivity.this, response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FreezeReponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ModifyPersonActivity.this, t);
            }
        });
    }
}
