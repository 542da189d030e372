/*
 * Shows the account and mobile number from SeverConfig and links to two screens with plain
 * startActivity calls. It returns nothing and stays on the back stack beneath them.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.AccoutSaftSalemanLayoutBinding;

/**
 * 账号安全：显示账号与手机号，进入修改密码或注销账号。
 */
public class AccoutSaftSaleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccoutSaftSalemanLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.accout_saft_saleman_layout);
        // Both values are read once in onCreate, so a change made elsewhere shows only after this
        // screen is recreated.
        binding.tvAccount.setText(SeverConfig.USERNAME);
        binding.tvMobile.setText(SeverConfig.MOBILE);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.relModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccoutSaftSaleActivity.this, ModifyPasswordActivity.class));
            }
        });
        binding.relLogoutall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccoutSaftSaleActivity.this, LogoutAllActivity.class));
            }
        });
    }

    /**
     * All setup happens in onCreate; init() is overridden with an empty body.
     */
    @Override
    protected void init() {
    }
}
