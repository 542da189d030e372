/*
 * Turns a cost into a payment. pay() posts a RechargeRequest, and when the server returns order
 * fields they are copied into a PayReq and handed to the WeChat SDK. The activity registers itself
 * with WXPayEntryActivity as the pay-success listener, and that callback, not the HTTP reply,
 * closes the screen. The pay button is disabled while the order request is in flight and
 * re-enabled on any reply or failure.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.PayTeseamentLayoutBinding;
import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.RechargeResponse;
import com.brinenor.aenterprise.ui.services.RechargeService;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays the storage charge of a will matter ("cost", for "forensicId" of user "uid") through a
 * WeChat order. Only the WeChat pay-success callback ends the screen with result 10013.
 */
public class PayTestamentActivity extends Activity implements OnPaysuccessListener {
    private PayTeseamentLayoutBinding binding;
    private int uid;
    private int forensicId;
    private String cost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.pay_teseament_layout);
        uid = getIntent().getIntExtra("uid", 0);
        forensicId = getIntent().getIntExtra("forensicId", 0);
        cost = getIntent().getStringExtra("cost");
        // A null or empty cost is shown as ￥0; pay() uses the same fallback when it builds the
        // amount.
        binding.tvCost.setText("￥" + (StringUtil.isNullOrEmpty(cost) ? "0" : cost));
        binding.back.setOnClickListener(v -> finish());
        binding.btnPay.setOnClickListener(v -> pay());
        // Registered at creation so WXPayEntryActivity can call paysuccess() on this screen once
        // payment is confirmed.
        WXPayEntryActivity.setrefreshListener(this);
    }

    private void pay() {
        // BigDecimal keeps the text exactly, without floating-point rounding; for example cost
        // "12.50" gives 12.50 and the label ￥12.50.
        BigDecimal amount = new BigDecimal(StringUtil.isNullOrEmpty(cost) ? "0" : cost);
        WXPayEntryActivity.setMoney("￥" + amount);
        RechargeRequest request = new RechargeRequest(uid, forensicId, amount, "2", "1", "3");
        // Blocks repeat taps until the order request ends, so one tap creates at most one order.
        binding.btnPay.setEnabled(false);
        OkHttpUtils.getJsonInstance().create(RechargeService.class).getrecharge(request).enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                binding.btnPay.setEnabled(true);
                RechargeResponse body = response.body();
                // No parsed body means an HTTP error or an unreadable reply, so the error log text
                // is shown instead.
                if (body == null) {
                    UIUtils.showToast(PayTestamentActivity.this, StringUtil.printErrorLog(response));
                } else if (body.getRetCode() != 0 || body.getData() == null) {
                    UIUtils.showToast(PayTestamentActivity.this, body.getRetMsg());
                } else {
                    PayReq req = new PayReq();
                    req.appId = body.getData().getAppid();
                    req.partnerId = body.getData().getPartnerid();
                    req.prepayId = body.getData().getPrepayid();
                    req.nonceStr = body.getData().getNoncestr();
                    req.timeStamp = body.getData().getTimestamp();
                    req.sign = body.getData().getSign();
                    // This is the fixed package value that a WeChat app-pay request expects; the
                    // other fields are copied unchanged from the server's order.
                    req.packageValue = "Sign=WXPay";
                    IWXAPI api = WXAPIFactory.createWXAPI(PayTestamentActivity.this, SeverConfig.WECHAT_APPID, false);
                    // This only hands the request to WeChat; the outcome arrives later through
                    // paysuccess().
                    api.sendReq(req);
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                binding.btnPay.setEnabled(true);
                UIUtils.showErrorToast(PayTestamentActivity.this, t);
            }
        });
    }

    @Override
    public void paysuccess() {
        // Result 10013 tells the caller that payment succeeded; leaving through the back button
        // gives no such result.
        setResult(10013);
        finish();
    }
}
