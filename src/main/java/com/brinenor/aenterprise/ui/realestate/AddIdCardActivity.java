/*
 * Form for adding one party to a real-estate matter. The type extra picks the title, the role code
 * sent to the server, and which bean class and extra key carry the result. submit checks the name
 * and ID number, then registers the party under uid and forensicId. When a reply arrives,
 * returnParty packs the new personInfoId with the typed name and ID number into the result and
 * finishes. A missing reply only shows a toast and leaves the form open for another try.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import com.brinenor.aenterprise.databinding.ActivityAddidcardLayoutBinding;
import com.brinenor.aenterprise.ui.autoloan.carservice.AddPersonService;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.RegularUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a party to a real-estate matter: "strtitlename" is buyer, seller, wtf (entrusting) or
 * trustee. The party is registered on the server and returned (result 10010) as the matching
 * *InfoList extra, not yet real-name verified.
 */
public class AddIdCardActivity extends Activity {
    /**
     * Equals the request code in RealestateDetailActivity, which tests both the request code and
     * the result code.
     */
    private static final int ADD_INFO = 10010;
    private ActivityAddidcardLayoutBinding binding;
    private String type;
    private int forensicId;
    private long uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addidcard_layout);
        type = getIntent().getStringExtra("strtitlename");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        // The uid extra is read with get() and converted through toString, so an int, a long or a
        // numeric String all work. An Integer 42 becomes 42L, and a missing or empty extra becomes
        // 0. A non-numeric String makes parseLong throw.
        Object uidExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("uid");
        uid = uidExtra == null || StringUtil.isNullOrEmpty(uidExtra.toString()) ? 0 : Long.parseLong(uidExtra.toString());
        // Any type other than buyer, seller or wtf, null included, falls back to the trustee
        // choice. The same fallback applies to the role code and the result bean.
        String title = "buyer".equals(type) ? "添加买方" : "seller".equals(type) ? "添加卖方" : "wtf".equals(type) ? "添加委托方" : "添加受托方";
        binding.tvTitle.setText(title);
        binding.back.setOnClickListener(v -> finish());
        binding.btnSure.setOnClickListener(v -> submit());
    }

    private void submit() {
        final String name = binding.edName.getText().toString().trim();
        final String idCardNo = binding.edIdcard.getText().toString().trim();
        String mobile = binding.edPhone.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(name)) {
            UIUtils.showToast(this, "请输入姓名");
            return;
        }
        // Only the name and ID card are checked; the mobile number is sent as typed, even if
        // empty.
        if (!RegularUtils.isIDCard(idCardNo)) {
            UIUtils.showToast(this, "请输入正确的身份证号");
            return;
        }
        String role = "buyer".equals(type) ? "1" : "seller".equals(type) ? "2" : "wtf".equals(type) ? "3" : "4";
        // The button stays disabled while the request runs, so a double tap cannot register the
        // party twice. Both callbacks enable it again.
        binding.btnSure.setEnabled(false);
        OkHttpUtils.getJsonInstance().create(AddPersonService.class).addParty(uid, forensicId, role, idCardNo, mobile, name)
                .enqueue(new Callback<AddRoleResponse>() {
                    @Override
                    public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                        binding.btnSure.setEnabled(true);
                        if (response.body() == null) {
                            UIUtils.showToast(AddIdCardActivity.this, StringUtil.printErrorLog(response));
                        } else {
                            // Name and ID number come from values captured before the request.
                            // Edits made while waiting are therefore not returned.
                            returnParty(response.body().getPersonInfoId(), name, idCardNo);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                        binding.btnSure.setEnabled(true);
                        UIUtils.showToast(AddIdCardActivity.this, ErrorUtils.showError(t));
                    }
                });
    }

    private void returnParty(int personInfoId, String name, String idCardNo) {
        Intent intent = new Intent();
        // The type is echoed back so the caller can pick the right extra key. The caller matches
        // "trustee" literally, so a party stored here under an unknown type lands in the trustee
        // bean but is not handled there.
        intent.putExtra("strtitlename", type);
        if ("buyer".equals(type)) {
            BuyerInfoList info = new BuyerInfoList();
            info.setPersonInfoId(personInfoId);
            info.setName(name);
            info.setIdCardNo(idCardNo);
            intent.putExtra("buyerInfoList", info);
        } else if ("seller".equals(type)) {
            SellerInfoList info = new SellerInfoList();
            info.setPersonInfoId(personInfoId);
            info.setName(name);
            info.setIdCardNo(idCardNo);
            intent.putExtra("sellerInfoList", info);
        } else if ("wtf".equals(type)) {
            EntrustInfoList info = new EntrustInfoList();
            info.setPersonInfoId(personInfoId);
            info.setName(name);
            info.setIdCardNo(idCardNo);
            intent.putExtra("entrustInfoList", info);
        } else {
            TrusteeInfoList info = new TrusteeInfoList();
            info.setPersonInfoId(personInfoId);
            info.setName(name);
            info.setIdCardNo(idCardNo);
            intent.putExtra("trusteeInfoList", info);
        }
        // The caller acts only when the result code is 10010, so setResult must come before
        // finish.
        setResult(ADD_INFO, intent);
        finish();
    }
}
