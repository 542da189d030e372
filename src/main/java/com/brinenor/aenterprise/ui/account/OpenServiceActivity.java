/*
 * Lets the user pick a price package for one of two services and pay for it through the WeChat
 * app. The opentype extra selects the service: it sets openservicetype and loads the package list
 * through one of two presenters. Their responses fill the RecyclerView and preselect the first
 * package. The amount and pricePackageId fields hold the current choice and change on item clicks.
 * The open button sends them to RechargePresenter, whose returned order fields become a WeChat
 * PayReq; on paysuccess the static refresh listener is notified and the screen closes.
 */
package com.brinenor.aenterprise.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.OpenserviceMyAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.brinenor.aenterprise.ui.request.OpenServiceRequest;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.ui.response.RechargeResponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.PushDialog;
import com.brinenor.aenterprise.view.SpacesItemDecoration;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OpenServiceActivity extends Activity implements PushDialog.ReturnType, RechargeContract.View, OpenserviceContract.View, OpenserviceMyAdapter.OnClickitemListener, OpenYDLYserviceContract.View, OnPaysuccessListener {
   private ImageView imageback;
   private Button btn_open;
   private RechargePresenter rechargePresenter;
   private String payWay, openservicetype;
   private OpenservicePresenter openservicePresenter;
   private int userId;
   /**
    * Price of the selected package; null until a package list has loaded. It goes into both the
    * order request and the money text given to WXPayEntryActivity.
    */
   private BigDecimal amount;
   private int pricePackageId;
   private RecyclerView rv;
   private List<OpenServiceRponse.Openbean> openbeanList;
   private OpenserviceMyAdapter openserviceMyAdapter;
   private OpenserviceYDLYPresenter presenter;
   private String opentype;
   private  IWXAPI api;
   private String source;
   /**
    * Static, so it can be set before this activity exists; paysuccess calls it, so it has to be
    * set by then.
    */
   private static OnrefreshListener onresreshListener;
    private LoadProgressDialog loadProgressDialog;//显示正在加载等待页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openservice);
        imageback = findViewById(R.id.imageback);
        btn_open = findViewById(R.id.btn_open);
        rv = findViewById(R.id.rv);
        rv.addItemDecoration(new SpacesItemDecoration(30));
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Registers this instance with WXPayEntryActivity as its OnPaysuccessListener.
        WXPayEntryActivity.setrefreshListener(this);
        loadProgressDialog = new LoadProgressDialog(OpenServiceActivity.this, R.style.MyDialog);
        // Creates the WeChat API object and registers it with the configured app id; showrecharge
        // sends the payment through it.
        api = WXAPIFactory.createWXAPI(this, SeverConfig.WECHAT_APPID, false);
        api.registerApp(SeverConfig.WECHAT_APPID);
        rechargePresenter = new RechargePresenter(this);
        presenter = new OpenserviceYDLYPresenter(this);
        openservicePresenter = new OpenservicePresenter(this);
        // The starting intent must carry extras. Only "openaccount" and "openydly" load a package
        // list; any other opentype loads none and leaves openservicetype null.
        Bundle bundle = getIntent().getExtras();
        opentype = bundle.getString("opentype");
        openbeanList = new ArrayList<>();
        // The stored uid is parsed as an int, so it must be numeric text.
        userId = Integer.parseInt(SharedPreferencesUtils.getParam(OpenServiceActivity.this, "uid","").toString());
        if ("openaccount".equals(opentype)) {
            //存证开通
            openservicetype = "1";
            OpenServiceRequest request = new OpenServiceRequest("3");
            openservicePresenter.getOpenservice(request);
        } else if ("openydly".equals(opentype)) {
            //易地留证开通
            openservicetype = "3";
            presenter.getOpenYDLYservice();
        }
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatPay();
            }
        });
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens PushDialog centred over the open button; the chosen payment method comes back through
     * getCallback.
     */
    public void showPopFormBottom(View view) {
        PushDialog pushDialog = new PushDialog(this, this );
        pushDialog.showAtLocation((View) findViewById(R.id.btn_open), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getCallback(String name, String msg) {
        // Only the "pay" callback is handled: "1" starts WeChat payment, "2" shows a notice, and
        // other values do nothing.
        if ("pay".equals(name)) {
            if ("1".equals(msg)) {
                weChatPay();
            } else if ("2".equals(msg)) {//支付宝支付
                UIUtils.showToast(this, "暂未接入支付宝支付");
            }
        }
    }

    private void weChatPay() {
        // Passes the amount to WXPayEntryActivity as text with a yuan sign, so 9.90 becomes ￥9.90;
        // this happens even when WeChat is not installed.
        WXPayEntryActivity.setMoney("￥" + amount);
        // The order is only requested when WeChat is installed; the loading dialog then stays up
        // until showrecharge or rechargeFail dismisses it.
        if (isWeChatAppInstalled(this)) {
            // Sends the currently selected amount and package id, together with the
            // openservicetype set in onCreate.
            RechargeRequest request = new RechargeRequest(userId, amount, "2", pricePackageId, "1", openservicetype);
            rechargePresenter.getrecharge(request);
           loadProgressDialog.show();

        } else {
            UIUtils.showToast(OpenServiceActivity.this, "请安装最新版微信!");
        }


    }

    @Override
    public void showrecharge(RechargeResponse rponse) {

        // A retCode of 0 means an order was returned; its fields are copied one for one into the
        // WeChat PayReq.
        if (rponse.getRetCode() == 0) {
            PayReq request = new PayReq();
            Log.d("order", "" + JSON.toJSONString(rponse));
            if (rponse.getData() != null) {
                request.appId = rponse.getData().getAppid();
                request.partnerId = rponse.getData().getPartnerid();
                request.prepayId = rponse.getData().getPrepayid();
                request.nonceStr = rponse.getData().getNoncestr();
                request.timeStamp = rponse.getData().getTimestamp();
                request.sign = rponse.getData().getSign();
                // Sign=WXPay is the fixed package value used by WeChat's app payment request.
                request.packageValue = "Sign=WXPay";
            }
            // sendReq hands the request to the WeChat app, and the dialog is dismissed right
            // after, without waiting for the payment outcome.
            api.sendReq(request);
            loadProgressDialog.dismiss();
        } else {
            loadProgressDialog.dismiss();
            UIUtils.showToast(OpenServiceActivity.this, rponse.getRetMsg());
        }


    }

    @Override
    public void rechargeFail(Throwable e) {
        loadProgressDialog.dismiss();
        UIUtils.showErrorToast(this,e);
    }

    @Override
    public void showOpenservice(OpenServiceRponse rponse) {
        // Appends the packages, builds a fresh adapter over the list and preselects the first
        // package's amount and id, so paying without a click uses the first entry.
        if (rponse.getRetCode() == 0) {
            if (rponse.getDate() != null&&rponse.getDate().size()>0) {
                openbeanList.addAll(rponse.getDate());
                openserviceMyAdapter = new OpenserviceMyAdapter(openbeanList, this);
                openserviceMyAdapter.setOnclickitemListener(this);
                rv.setAdapter(openserviceMyAdapter);
                openserviceMyAdapter.notifyDataSetChanged();
                amount = openbeanList.get(0).getAmount();
                pricePackageId = openbeanList.get(0).getPricePackageId();
            }

        }
    }

    @Override
    public void OpenserviceFail(Throwable e) {
        UIUtils.showErrorToast(this,e);
    }

    @Override
    public void clickitem(OpenServiceRponse.Openbean openbean, int post) {
        // Highlights the clicked position and stores its amount and package id for the next
        // weChatPay.
        openserviceMyAdapter.setSelectedIndex(post);
        amount = openbean.getAmount();
        pricePackageId = openbean.getPricePackageId();
    }

    /**
     * Scans every installed package for the WeChat package name, ignoring case; a null list counts
     * as not installed.
     */
    public boolean isWeChatAppInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (null == pkgList)
            return false;

        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.tencent.mm"))
                return true;
        }

        return false;
    }

    @Override
    public void OpenserviceYDLYFail(Throwable e) {

    }

    @Override
    public void showOpenYDLYservice(OpenServiceRponse rponse) {
        if (rponse.getRetCode() == 0) {
            if (rponse.getDate() != null&&rponse.getDate().size()>0) {
                openbeanList.addAll(rponse.getDate());
                openserviceMyAdapter = new OpenserviceMyAdapter(openbeanList, this);
                openserviceMyAdapter.setOnclickitemListener(this);
                rv.setAdapter(openserviceMyAdapter);
                openserviceMyAdapter.notifyDataSetChanged();
                amount = openbeanList.get(0).getAmount();
                pricePackageId = openbeanList.get(0).getPricePackageId();
            }

        }
    }


    /**
     * Replaces the single shared listener, so the last caller wins.
     */
    public static void setrefreshListener(OnrefreshListener listener) {
        onresreshListener= listener;
    }

    public  interface OnrefreshListener {
        void itemrefresh();
    }

    @Override
    public void paysuccess() {
        // Tells the registered listener to refresh before closing this screen.
        onresreshListener.itemrefresh();
        finish();
    }
}
