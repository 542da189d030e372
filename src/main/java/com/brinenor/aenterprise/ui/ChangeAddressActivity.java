/*
 * Lets the user switch which server the app talks to. onCreate shows the current notary and host
 * and lists the notary entries cached as JSON under notarylist. A tapped entry or a typed address
 * becomes a NotarialInfo, and changeAddress applies it through SeverConfig.setServerURL and closes
 * the screen.
 */
package com.brinenor.aenterprise.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.databinding.ChangeAddressLayoutBinding;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 换区（隐藏入口）：从已缓存的公证处列表(notarylist)中选择，或直接输入服务器地址。
 */
public class ChangeAddressActivity extends BaseActivity {
    private ChangeAddressLayoutBinding binding;
    /**
     * Starts empty, so the list shows no rows when nothing is cached. Otherwise it is replaced by
     * the parsed cache, and list positions index into it.
     */
    private List<NotarialInfo> notarialInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.change_address_layout);
        // The current host is shown and also prefilled into the edit box, so pressing confirm
        // without editing applies the same host again.
        binding.tvCurrentAddress.setText(SeverConfig.NOTARY_NAME + "\n" + SeverConfig.APP_HOST);
        binding.edAddress.setText(SeverConfig.APP_HOST);
        // getParam returns an Object, so toString turns it into the stored JSON text. An empty
        // value skips parsing.
        String json = SharedPreferencesUtils.getParam(this, "notarylist", "").toString();
        if (!StringUtil.isNullOrEmpty(json)) {
            notarialInfos = JSON.parseArray(json, NotarialInfo.class);
        }
        List<String> names = new ArrayList<>();
        for (NotarialInfo notarialInfo : notarialInfos) {
            // Rows are built in the same order as notarialInfos, which is why the click handler
            // can use position directly.
            names.add(notarialInfo.getNotary_name() + "  " + notarialInfo.getServer_url());
        }
        binding.lvAddress.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        binding.lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is applied with all of its own urls and notary details.
                changeAddress(notarialInfos.get(position));
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = binding.edAddress.getText().toString().trim();
                if (!address.startsWith("http://") && !address.startsWith("https://")) {
                    UIUtils.showToast(ChangeAddressActivity.this, "请输入以http://或https://开头的地址");
                    return;
                }
                if (!address.endsWith("/")) {
                    address = address + "/";
                }
                //只换服务器地址，公证处信息保持不变
                NotarialInfo notarialInfo = new NotarialInfo();
                // The four url fields all get the typed address, so they point to one server.
                notarialInfo.setServer_url(address);
                notarialInfo.setEasy_server_url(address);
                notarialInfo.setSafe_support_url(address);
                notarialInfo.setWeb_url(address);
                notarialInfo.setNotary_name(SeverConfig.NOTARY_NAME);
                notarialInfo.setNotary_code(SeverConfig.notary_code);
                notarialInfo.setPhone(SeverConfig.notary_phone);
                notarialInfo.setLoginSmsFlag(SeverConfig.loginSmsFlag);
                changeAddress(notarialInfo);
            }
        });
    }

    private void changeAddress(NotarialInfo notarialInfo) {
        // The toast reads APP_HOST after setServerURL has run, so it shows whatever host that call
        // left in place.
        SeverConfig.setServerURL(notarialInfo);
        UIUtils.showToast(this, "已切换至 " + SeverConfig.APP_HOST);
        finish();
    }

    @Override
    protected void init() {
    }
}
