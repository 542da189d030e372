/*
 * Runs the account top-up screen: it shows the user's balance, offers amount tiles or a typed
 * amount, and pays through the WeChat SDK. onCreate loads the balance through AssetPresenter. When
 * SeverConfig.isNewPay is set, it also fetches the price lists through getactInfo and the top-up
 * packages through OpenservicePresenter; otherwise it builds five fixed tiles at once. The grid's
 * input listener keeps amount, pricePackageId and the shown gain and rate in step, and weChatPay
 * sends them to RechargePresenter, whose reply showrecharge turns into a WeChat PayReq.
 * WXPayEntryActivity reports success back through paysuccess. When AppStyle is NBCX or notary_code
 * is NBCXGZ, gains, balances and surcharges are shown divided by 1024 and another pay layout is
 * used.
 */
package com.brinenor.aenterprise.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.RechargeMyAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.listener.MoneyInputListener;
import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.request.ActinfoRequest;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.request.OpenServiceRequest;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.AcinfoDetailData;
import com.brinenor.aenterprise.ui.response.ActinfoResponse;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.response.EvidencePriceListBean;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.ui.response.RechargeResponse;
import com.brinenor.aenterprise.ui.services.ActinfoService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.GridSpacingItemDecoration;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;
import com.brinenor.aenterprise.view.PushDialog;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账户充值页面
 */
public class RechargeActivity extends Activity implements PushDialog.ReturnType,RechargeContract.View, OnPaysuccessListener, AssestContract.View, OpenserviceContract.View {

    private ImageView imageback;
    private Button btn_open;
    private TextView tvavailableAsset;
    private TextView order_detail;
    private TextView tv_get_money;
    private TextView account_info;
    private TextView account_detail;
    private PowerfulRecyclerView mRvNews;
    private PowerfulRecyclerView rv_xufeilist;
    private LinearLayout lin_detail;
    private LinearLayout lin_recharge;
    private RechargePresenter rechargePresenter;
    private AssetPresenter assetPresenter;
    private OpenservicePresenter openservicePresenter;
    private AssestResquest resquest;
    private IWXAPI api;
    private TextView tv_money;
    private LoadProgressDialog loadProgressDialog;
    private int userId;
    /**
     * Amount sent in the recharge request, set by a tile pick, a typed amount or the first
     * package; in new-pay mode it stays null until one of these happens.
     */
    private BigDecimal amount;
    /**
     * Package id sent with the recharge: the chosen tile's id, or pricePackageIdAuto for a typed
     * amount.
     */
    private int pricePackageId;
    private RechargeMyAdapter adapter;
    /**
     * Tile models for the grid; in new-pay mode index i here matches index i in openbeanList,
     * which the input listener relies on to read a tile's package id.
     */
    private List<MoneyEntity> data;
    /**
     * Index of the last picked tile; its highlight is cleared when the user types an amount
     * instead.
     */
    private int lastPosition;
    private String type;
    /**
     * Static, so the listener given to setrechargeListener is shared by every instance and kept
     * after this screen finishes, until it is replaced.
     */
    private static OnrechargeListener onrechargeListener;
    private String source;
    private String payWay;
    private LinearLayout lin_pay_tab;
    private TextView tv_cixi_account_text;
    private LinearLayout lin_nomal_pay;
    private LinearLayout lin_chixi_pay;
    private List<EvidencePriceListBean> evidencePriceListBeans;
    /**
     * Holds tile packages only, because showOpenservice drops types 2 and 3 from it.
     */
    private List<OpenServiceRponse.Openbean> openbeanList;
    private TextView tv_title_cz;//充值信息
    private LinearLayout lin_cz;
    private TextView tv_title_xf;//续费信息
    private LinearLayout lin_xf;
    private TextView tv_fj_1;
    private TextView tv_fj_2;
    private TextView tv_title_fj;//附加费用
    private LinearLayout lin_fj1;
    private LinearLayout lin_fj2;
    private QuickAdapter mAdapter;
    private QuickAdapter mxfAdapter;
    /**
     * Package id billed for a typed amount; stays 0 when no type-2 package arrives.
     */
    private int pricePackageIdAuto = 0;
    /**
     * Gain per unit paid for a typed amount, from the type-2 package; 1 means the gain equals the
     * amount.
     */
    private BigDecimal giftPercent = new BigDecimal(1);
    /**
     * Divisor for the surcharge prices in NBCX mode, from the type-3 package; 1 until that package
     * arrives.
     */
    private BigDecimal smsGiftPercent = new BigDecimal(1);
    /**
     * Set only by getactInfo; showOpenservice checks them for null to tell whether that reply came
     * first.
     */
    private BigDecimal smsCost;
    private BigDecimal storeLetterCost;
    /**
     * True once showOpenservice meets a type-2 package; handed to the tile adapter in NBCX mode.
     */
    private boolean havePackageType2;
    private TextView tv_exchange;
    private TextView pay_msg_txt_1;
    private TextView pay_msg_txt_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_lay);
        tv_money = findViewById(R.id.text);
        btn_open = findViewById(R.id.btn_open);
        imageback = findViewById(R.id.imageback);
        tvavailableAsset = findViewById(R.id.tvavailableAsset);
        order_detail = findViewById(R.id.order_detail);
        tv_get_money = findViewById(R.id.tv_get_money);
        account_info = findViewById(R.id.account_info);
        account_detail = findViewById(R.id.account_detail);
        mRvNews = findViewById(R.id.rv_news);
        rv_xufeilist = findViewById(R.id.rv_xufeilist);
        lin_detail = findViewById(R.id.lin_detail);
        lin_recharge = findViewById(R.id.lin_recharge);
        tv_exchange = findViewById(R.id.tv_exchange);
        lin_pay_tab = findViewById(R.id.lin_pay_recharge_tab);
        tv_cixi_account_text = findViewById(R.id.tv_cixi_account_text);
        lin_nomal_pay = findViewById(R.id.lin_nomal_pay);
        lin_chixi_pay = findViewById(R.id.lin_chixi_pay);
        tv_title_cz = findViewById(R.id.tv_title_cz);
        lin_cz = findViewById(R.id.lin_cz);
        tv_title_xf = findViewById(R.id.tv_title_xf);
        lin_xf = findViewById(R.id.lin_xf);
        tv_fj_1 = findViewById(R.id.tv_fj_1);
        tv_fj_2 = findViewById(R.id.tv_fj_2);
        tv_title_fj = findViewById(R.id.tv_title_fj);
        lin_fj1 = findViewById(R.id.lin_fj1);
        lin_fj2 = findViewById(R.id.lin_fj2);
        pay_msg_txt_1 = findViewById(R.id.pay_msg_txt_1);
        pay_msg_txt_2 = findViewById(R.id.pay_msg_txt_2);

        pay_msg_txt_1.setText(SeverConfig.PAY_PRICE_TXT);
        pay_msg_txt_2.setText(SeverConfig.PAY_PRICE_TXT);

        // The lists exist before any request starts, so the reply callbacks can fill them straight
        // away.
        evidencePriceListBeans = new ArrayList<>();
        openbeanList = new ArrayList<>();
        actEvidencePriceList = new ArrayList<>();
        actEvidencePriceListForXF = new ArrayList<>();
        // Registers this screen so WXPayEntryActivity can call paysuccess after a WeChat payment.
        WXPayEntryActivity.setrefreshListener(this);
        // NBCX mode swaps the plain pay layout for the one with the account text, hides the
        // exchange label and retitles the surcharge section.
        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
            tv_exchange.setVisibility(View.GONE);
            tv_cixi_account_text.setVisibility(View.VISIBLE);
            lin_nomal_pay.setVisibility(View.GONE);
            lin_chixi_pay.setVisibility(View.VISIBLE);
            tv_title_fj.setText("存证函/确认函服务费");
        }

        // Each section header toggles its list and panel; the isopen flags start true, so the
        // first tap hides the section.
        tv_title_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isopen1) {
                    isopen1 = false;
                    mRvNews.setVisibility(View.GONE);
                    lin_cz.setVisibility(View.GONE);
                }else{
                    isopen1 = true;
                    mRvNews.setVisibility(View.VISIBLE);
                    lin_cz.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_title_xf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isopen2) {
                    isopen2 = false;
                    rv_xufeilist.setVisibility(View.GONE);
                    lin_xf.setVisibility(View.GONE);
                }else{
                    isopen2 = true;
                    rv_xufeilist.setVisibility(View.VISIBLE);
                    lin_xf.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_title_fj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isopen3) {
                    isopen3 = false;
                    lin_fj1.setVisibility(View.GONE);
                    lin_fj2.setVisibility(View.GONE);
                }else{
                    isopen3 = true;
                    lin_fj1.setVisibility(View.VISIBLE);
                    lin_fj2.setVisibility(View.VISIBLE);
                }
            }
        });

        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weChatPay();
            }
        });

        // The two tabs switch between the recharge panel and the detail panel and swap backgrounds
        // to mark the active tab.
        account_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_detail.setVisibility(View.GONE);
                lin_recharge.setVisibility(View.VISIBLE);
                account_info.setBackground(getResources().getDrawable(R.drawable.border_select_bg));
                account_detail.setBackground(getResources().getDrawable(R.drawable.myselector));
            }
        });
        account_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_detail.setVisibility(View.VISIBLE);
                lin_recharge.setVisibility(View.GONE);
                account_info.setBackground(getResources().getDrawable(R.drawable.myselector));
                account_detail.setBackground(getResources().getDrawable(R.drawable.border_select_bg));
            }
        });

        order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RechargeActivity.this, AssestDetailActivity.class);
                startActivity(intent);
            }
        });

        // The user id saved under "uid" goes into the balance, price-list and recharge requests,
        // so it is read before any of them runs.
        Object o = SharedPreferencesUtils.getParam(this, "uid", "");
        userId = Integer.parseInt(o.toString());
        loadProgressDialog = new LoadProgressDialog(RechargeActivity.this, R.style.MyDialog);
        // The WeChat API object is registered with the app id here, before showrecharge sends a
        // PayReq through it.
        api = WXAPIFactory.createWXAPI(this, SeverConfig.WECHAT_APPID, false);
        api.registerApp(SeverConfig.WECHAT_APPID);

        rechargePresenter = new RechargePresenter(this);
        assetPresenter = new AssetPresenter(this);

        // The balance is loaded in both modes; showassetInfo fills the header.
        resquest = new AssestResquest(userId);
        assetPresenter.getassetInfo(resquest);

        // New-pay mode: tiles come from the server. The price-list and package replies can arrive
        // in either order, so both of them draw the surcharge prices.
        if (SeverConfig.isNewPay){
            lin_pay_tab.setVisibility(View.VISIBLE);
            ActinfoRequest actinfoRequest = new ActinfoRequest();
            actinfoRequest.setUserId(userId);
            getactInfo(userId);

            openservicePresenter = new OpenservicePresenter(this);
            OpenServiceRequest request = new OpenServiceRequest("3");
            openservicePresenter.getOpenservice(request);
        }else{
            lin_pay_tab.setVisibility(View.GONE);
        }


        data = new ArrayList<>();

        // Legacy mode: five fixed amounts with no package id. No tile is marked selected, but
        // amount starts at 100 and the gain label shows 100.
        if (!SeverConfig.isNewPay){
            data.add(new MoneyEntity("100", "100", false));
            data.add(new MoneyEntity("200", "200", false));
            data.add(new MoneyEntity("300", "300", false));
            data.add(new MoneyEntity("500", "500", false));
            data.add(new MoneyEntity("1000", "1000", false));
            tv_get_money.setText("100");
            amount = new BigDecimal(100);
        }

        // In new-pay mode the grid is built later by showOpenservice, once data holds the server's
        // tiles.
        if (!SeverConfig.isNewPay){
            initOpenPayAdapter();
        }

        // Both lists share one row layout: recharge prices in mRvNews and renewal prices in
        // rv_xufeilist, both filled by getactInfo.
        mAdapter = new QuickAdapter();
        mRvNews.setLayoutManager(new GridLayoutManager(this, 1));
        mRvNews.setAdapter(mAdapter);

        mxfAdapter = new QuickAdapter();
        rv_xufeilist.setLayoutManager(new GridLayoutManager(this, 1));
        rv_xufeilist.setAdapter(mxfAdapter);
    }

    private List<AcinfoDetailData> actEvidencePriceList;
    private List<AcinfoDetailData> actEvidencePriceListForXF;

    /**
     * Visibility flags for the three collapsible sections; all start open.
     */
    private boolean isopen1 = true;
    private boolean isopen2 = true;
    private boolean isopen3 = true;

    /**
     * Builds the three-column amount grid over data and wires the input listener that turns a user
     * choice into amount, pricePackageId and the shown gain and rate. It must run after data is
     * filled; each call also adds another spacing decoration.
     */
    public void initOpenPayAdapter(){
        RecyclerView recyclerView = findViewById(R.id.rv);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 30, false));
        adapter = new RechargeMyAdapter(data, this);
        // Outside NBCX mode the adapter is told a type-2 package exists whatever the reply held;
        // in NBCX mode it gets havePackageType2, which is false if showOpenservice never ran.
        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
            adapter.setHavePackageType2(havePackageType2);
        }else{
            adapter.setHavePackageType2(true);
        }
        adapter.setMoneyInputListener(new MoneyInputListener() {
            @Override
            public void onGetMoneyInput(String text, String getMoney, int tag) {
                Log.i("onItemClick", "标识：" + tag);
                tv_money.setText(text);
                // Text ending in 元 comes from a tile; any other text is a typed amount. For a
                // tile, text "300元" with getMoney "1000" makes amount 300 and the rate 1000/300,
                // cut to 3.33 by RoundingMode.DOWN.
                if (text.contains("元")){
                    amount = new BigDecimal(text.substring(0, text.length()-1));
                    BigDecimal bigDecimal = new BigDecimal(getMoney.replace("元", ""));
                    lastPosition = tag;
                    adapter.setSelectedIndex(tag);
                    // Reading the package by tile index works because openbeanList holds the same
                    // tiles in the same order as data.
                    pricePackageId = openbeanList.get(tag).getPricePackageId();

                    // compareTo == 1 means greater than zero; with a zero amount or gain the rate
                    // shows 1, and no division by zero happens.
                    if (amount.compareTo(BigDecimal.ZERO)==1 && bigDecimal.compareTo(BigDecimal.ZERO)==1){
                        BigDecimal divide = bigDecimal.divide(amount, 2, RoundingMode.DOWN);
                        tv_exchange.setText("1元 = " + divide+SeverConfig.PAY_PRICE_TXT);
                    }else{
                        tv_exchange.setText("1元 = " + "1"+SeverConfig.PAY_PRICE_TXT);
                    }

                    // NBCX mode shows the gain divided by 1024, rounded half-up to two places, so
                    // 2048 shows 2.00.
                    if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                        BigDecimal bigDecimal1 = new BigDecimal(getMoney);
                        BigDecimal rate = new BigDecimal(1024);
                        BigDecimal divide = bigDecimal1.divide(rate, 2, BigDecimal.ROUND_HALF_UP);
                        tv_get_money.setText(divide+"");
                    }else{
                        tv_get_money.setText(getMoney+"");
                    }
                }else{
                    // A typed amount is billed under the type-2 package, and its gain is amount
                    // times giftPercent unless it matches a tile.
                    pricePackageId = pricePackageIdAuto;
                    amount = new BigDecimal(text);
                    BigDecimal multiply = new BigDecimal(getMoney).multiply(giftPercent);
                    BigDecimal multiply1 = amount.multiply(giftPercent);

                    int tag2 = 0;
                    BigDecimal xxxx = null;
                    BigDecimal yyyy = null;
                    if (SeverConfig.isNewPay){
                        // A typed amount equal to a tile's amount takes that tile's gain and rate.
                        for (int i = 0; i < data.size(); i++) {
                            MoneyEntity moneyEntity = data.get(i);
                            // The loop does not break, so when several tiles have the typed amount
                            // the last one wins; getMoney is replaced by that tile's gain.
                            if (new BigDecimal(moneyEntity.getMoney().replace("元", "")).compareTo(amount) == 0){
                                getMoney = moneyEntity.getGetMoney();
                                String money = moneyEntity.getMoney().substring(0, moneyEntity.getMoney().length() - 1);
                                xxxx = new BigDecimal(getMoney);
                                yyyy = new BigDecimal(money);
                                tag2 = 1;
                            }
                        }
                    }
                    // No matching tile: the gain is amount times giftPercent, rounded half-up to
                    // two places and passed through double, so 150 times 1.2 gives 180.00 and
                    // shows as "180.0".
                    if (tag2==0){
                        getMoney = String.valueOf(multiply1.setScale(2, RoundingMode.HALF_UP).doubleValue());
                        tv_exchange.setText("1元 = " + String.valueOf(giftPercent)+SeverConfig.PAY_PRICE_TXT);
                    }else if (yyyy!=null && xxxx!=null){
                        if (yyyy.compareTo(BigDecimal.ZERO) == 1 && xxxx.compareTo(BigDecimal.ZERO)==1){
                            BigDecimal divide = xxxx.divide(yyyy, 2, RoundingMode.DOWN);
                            tv_exchange.setText("1元 = " + divide+SeverConfig.PAY_PRICE_TXT);
                        }else{
                            tv_exchange.setText("1元 = " + "1"+SeverConfig.PAY_PRICE_TXT);
                        }
                    }

                    // Removes the highlight from the last picked tile, because the typed amount
                    // now replaces that pick.
                    adapter.setRemoveSelectedIndex(lastPosition);
                    if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                        BigDecimal bigDecimal1 = new BigDecimal(getMoney);
                        BigDecimal rate = new BigDecimal(1024);
                        BigDecimal divide = bigDecimal1.divide(rate, 2, BigDecimal.ROUND_HALF_UP);
                        tv_get_money.setText(divide+"");
                    }else{
                        tv_get_money.setText(getMoney+"");
                    }
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the pay-method dialog centred over the pay button; the dialog answers through
     * getCallback.
     */
    public void showPopFormBottom(View view) {
       new PushDialog(RechargeActivity.this, RechargeActivity.this).showAtLocation((View) findViewById(R.id.btn_open), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getCallback(String type, String payway) {
        if ("pay".equals(type)) {
            if ("1".equals(payway)) {
                weChatPay();
            } else if ("2".equals(payway)) {
                UIUtils.showToast(RechargeActivity.this, "暂未接入支付宝支付");
            }
        }
    }

    /**
     * Starts a payment with the current amount and pricePackageId; the order comes back through
     * showrecharge or rechargeFail, and both close the progress dialog.
     */
    private void weChatPay() {
        // The amount label goes to WXPayEntryActivity even when WeChat is missing and no request
        // is sent.
        WXPayEntryActivity.setMoney("￥" + amount);
        boolean wxAppInstalled = isWeChatAppInstalled(this);
        if (wxAppInstalled) {
            RechargeRequest rechargeRequest = new RechargeRequest(userId, amount, "2", pricePackageId, "1", "2");

            rechargePresenter.getrecharge(rechargeRequest);
            loadProgressDialog.show();
        } else {
            UIUtils.showToast(this, "请安装最新版微信!");
        }

    }

    @Override
    public void showrecharge(RechargeResponse rechargeResponse) {
        // retCode 0 means the server created an order. Its data fields are copied into a PayReq,
        // and packageValue is the fixed "Sign=WXPay" that the WeChat app-pay API expects.
        if (rechargeResponse.getRetCode() == 0) {
            PayReq req = new PayReq();
            Log.d("order", "" + JSON.toJSONString(rechargeResponse));
            if (rechargeResponse.getData() != null) {
                req.appId = rechargeResponse.getData().getAppid();
                req.partnerId = rechargeResponse.getData().getPartnerid();
                req.prepayId = rechargeResponse.getData().getPrepayid();
                req.nonceStr = rechargeResponse.getData().getNoncestr();
                req.timeStamp = rechargeResponse.getData().getTimestamp();
                req.sign = rechargeResponse.getData().getSign();
                req.packageValue = "Sign=WXPay";
            }
            // sendReq hands the order to the WeChat app; the payment result comes back through
            // WXPayEntryActivity, not to this method.
            api.sendReq(req);
            loadProgressDialog.dismiss();
        } else {
            loadProgressDialog.dismiss();
            UIUtils.showToast(this, rechargeResponse.getRetMsg());
        }
    }

    @Override
    public void rechargeFail(Throwable error) {
        loadProgressDialog.dismiss();
        UIUtils.showErrorToast(this, error);
    }

    /**
     * Scans every installed package for the WeChat package name, ignoring case; returns false when
     * the list is null or has no match.
     */
    public boolean isWeChatAppInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pI = pkgList.get(i);
                if (pI.packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void paysuccess() {
        if (onrechargeListener != null) {
            onrechargeListener.rechargesuccess();
        }
        HomeFragment.getAsseet();

        SeverConfig.needPayAccount = false;
        finish();
    }

    /**
     * Replaces the shared static listener; passing null turns the notification off.
     */
    public static void setrechargeListener(OnrechargeListener orechargeListener) {
        onrechargeListener = orechargeListener;
    }

    @Override
    public void showassetInfo(AssestInfoResponse assestInfoResponse) {
        if (assestInfoResponse.getRetCode() == 0) {
            // pay and accPay are rounded half-up to two places. In NBCX mode each is then divided
            // by 1024, and the format string receives accPay first and pay second.
            BigDecimal _pay = new BigDecimal(assestInfoResponse.getData().getPay()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal _accPay = new BigDecimal(assestInfoResponse.getData().getAccPay()).setScale(2, RoundingMode.HALF_UP);
            if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                BigDecimal rate = new BigDecimal(1024);
                BigDecimal pay = _pay.divide(rate, 2, BigDecimal.ROUND_HALF_UP);
                BigDecimal accPay = _accPay.divide(rate, 2, BigDecimal.ROUND_HALF_UP);
                String xianxin = pay + SeverConfig.PAY_PRICE_TXT;
                String yongjiu = accPay + SeverConfig.PAY_PRICE_TXT;
                tv_cixi_account_text.setText(String.format(getString(R.string.cixi_account_info), yongjiu, xianxin));
            }
            // The day lists are copied into SeverConfig only when non-empty, so an empty reply
            // keeps the values already stored there.
            if (!StringUtil.isNullOrEmpty(assestInfoResponse.getData().getStoreDayList())) {
                SeverConfig.storeDayList = assestInfoResponse.getData().getStoreDayList();
            }
            if (!StringUtil.isNullOrEmpty(assestInfoResponse.getData().getRenewalDayList())) {
                SeverConfig.renewalDayList = assestInfoResponse.getData().getRenewalDayList();
            }
            BigDecimal availableAsset = assestInfoResponse.getData().getAvailableAsset();
            if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                BigDecimal bigDecimal = new BigDecimal(1024);
                BigDecimal divide = availableAsset.divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP);
                tvavailableAsset.setText(divide+"");
            }else{
                tvavailableAsset.setText(availableAsset+"");
            }

            // Appends to the list rather than replacing its contents.
            evidencePriceListBeans.addAll(assestInfoResponse.getData().getEvidencePriceList());

        } else {
            UIUtils.showToast(RechargeActivity.this, "账户信息获取失败");
        }
    }

    @Override
    public void AcquireassetFail(Throwable e) {
    UIUtils.showErrorToast(RechargeActivity.this,e);
    }

    /**
     * Sorts the packages by type. Type "2" drives free input and type "3" only supplies
     * smsGiftPercent; both are removed from openbeanList. All other types become tiles.
     */
    @Override
    public void showOpenservice(OpenServiceRponse rponse) {
        if (rponse.getRetCode() == 0) {
            // Every package is first copied into openbeanList, and the loop then removes the
            // non-tile ones, so the list ends up in the same order as the tiles added to data.
            List<OpenServiceRponse.Openbean> openbeans = rponse.getDate();
            openbeanList.addAll(openbeans);
            for (int i = 0; i < openbeans.size(); i++) {
                OpenServiceRponse.Openbean openbean = openbeans.get(i);
                String packageType = openbean.getPackageType();
                if ("2".equals(packageType)){
                    havePackageType2 = true;
                    // A type-2 package sets the typed-amount rate and package id; a later type-2
                    // package in the same reply would overwrite them.
                    giftPercent = openbean.getGiftPercent();
                    pricePackageIdAuto = openbean.getPricePackageId();
                    openbeanList.remove(openbean);
                }else if ("3".equals(packageType)){//短信
                    smsGiftPercent = openbean.getGiftPercent();
                    // Not a tile either, so it leaves openbeanList too and tile tags stay aligned.
                    openbeanList.remove(openbean);

                }else{
                    MoneyEntity moneyEntity = new MoneyEntity();
                    // The tile text is the amount followed by 元, which the input listener uses to
                    // tell a tile pick from a typed amount.
                    moneyEntity.setMoney(openbean.getAmount() + "元");
                    BigDecimal giftAmount = openbean.getGiftAmount();
                    moneyEntity.setGetMoney(giftAmount+"");
                    //默认选中第一个
                    if (i == 0) {
                        moneyEntity.setSelected(true);
                        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                            BigDecimal bigDecimal = new BigDecimal(1024);
                            BigDecimal divide = giftAmount.divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP);
                            tv_get_money.setText(divide+"");
                        }else{
                            tv_get_money.setText(giftAmount + "");
                        }
                    } else {
                        moneyEntity.setSelected(false);
                    }
                    data.add(moneyEntity);
                    // The i == 0 checks use the index in the reply, not among the tiles. If the
                    // first package is type 2 or 3, no tile is marked selected here, but the block
                    // after the loop still takes the first tile's values.
                    if (i == 0) {
                        pricePackageId = openbeans.get(i).getPricePackageId();
                        if (openbean.getAmount().compareTo(BigDecimal.ZERO)==1 && openbean.getGiftAmount().compareTo(BigDecimal.ZERO)==1){
                            BigDecimal divide = openbean.getGiftAmount().divide(openbean.getAmount(), 2, RoundingMode.DOWN);
                            tv_exchange.setText("1元 = " + divide+SeverConfig.PAY_PRICE_TXT);
                        }else{
                            tv_exchange.setText("1元 = " + "1"+SeverConfig.PAY_PRICE_TXT);
                        }
                    }
                }

            }
            // The first remaining tile sets amount, pricePackageId, the rate and the gain label,
            // overwriting what the i == 0 branch set; with no tiles, amount keeps its earlier
            // value.
            if (openbeanList.size()>0){
                OpenServiceRponse.Openbean openbean = openbeanList.get(0);
                pricePackageId = openbean.getPricePackageId();
                amount = openbean.getAmount();
                // Amount 100 with gift 125 gives a rate of 1.25; amount 300 with gift 1000 gives
                // 3.33, cut down rather than rounded.
                if (openbean.getAmount().compareTo(BigDecimal.ZERO)==1 && openbean.getGiftAmount().compareTo(BigDecimal.ZERO)==1){
                    BigDecimal divide = openbean.getGiftAmount().divide(openbean.getAmount(), 2, RoundingMode.DOWN);
                    tv_exchange.setText("1元 = " + divide+SeverConfig.PAY_PRICE_TXT);
                }else{
                    tv_exchange.setText("1元 = " + "1"+SeverConfig.PAY_PRICE_TXT);
                }
                if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                    BigDecimal bigDecimal = new BigDecimal(1024);
                    BigDecimal divide2 = openbean.getGiftAmount().divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP);
                    tv_get_money.setText(divide2+"");
                }else{
                    tv_get_money.setText(openbean.getGiftAmount() + "");
                }

            }
            // Redraws the surcharge prices if getactInfo answered first, now that smsGiftPercent
            // is known. With smsCost 2 and smsGiftPercent 0.5 it shows 4.00元/次.
            if (("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)) && smsCost != null && storeLetterCost != null){
                tv_fj_1.setText(smsCost.divide(smsGiftPercent, 2, BigDecimal.ROUND_HALF_UP)+"元/次");
                tv_fj_2.setText(storeLetterCost.divide(smsGiftPercent, 2, BigDecimal.ROUND_HALF_UP)+"元/个");
            }
            // The grid is built only now, after data holds the tiles; in new-pay mode this is the
            // grid's only build.
            initOpenPayAdapter();

        } else {
            UIUtils.showToast(RechargeActivity.this, "账户信息获取失败");
        }
    }

    @Override
    public void OpenserviceFail(Throwable e) {
    UIUtils.showErrorToast(RechargeActivity.this,e);
    }


    /**
     * Row adapter for the recharge and renewal price lists. Each row shows the item name, a
     * formula label built from the charge basis and the validity unit, and the base and extra
     * price strings.
     */
    public class QuickAdapter extends BaseQuickAdapter<AcinfoDetailData, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.listitem_pirce_cz_layout);
        }
        @Override
        protected void convert(BaseViewHolder helper, AcinfoDetailData item) {

            // Any exception, such as calling equals or contains on a null type field, is caught
            // and printed. The row then keeps the texts its recycled view holder already had.
            try {
                String biaodashicanshu = "时长(min)";
                String biaodashicanshu2 = "";
                String biaodashicanshu3 = "";
                String subtype = "";
                // valuateType 1, 2 and 3 pick the time, count or size label; any other value keeps
                // the time label.
                if (item.getValuateType().equals("1")) {//时长
                    biaodashicanshu = "时长(min)";
                }else if (item.getValuateType().equals("2")) {//数量
                    biaodashicanshu = "数量(张)";
                }else if (item.getValuateType().equals("3")) {//大小
                    biaodashicanshu = "大小(MB)";
                }
                // validUnit sets the period suffix; an unknown unit leaves the suffix empty, so
                // the prices end with a bare "/".
                if (item.getValidUnit().equals("year")){
                    subtype = "年";
                    biaodashicanshu2 = "时间(年)";
                }else if (item.getValidUnit().equals("month")){
                    subtype = "月";
                    biaodashicanshu2 = "时间(月)";
                }else if (item.getValidUnit().equals("day")){
                    subtype = "日";
                    biaodashicanshu2 = "时间(日)";
                }


                biaodashicanshu3 = biaodashicanshu+"*"+biaodashicanshu2;


                double price = item.getPrice();
                double addPrice = item.getAddPrice();
                double unitNum = item.getUnitNum();
                double addUnitNum = item.getAddUnitNum();
                String danwei = "min";
                // Items whose type contains "PZ" are priced per 张; all others are priced per min.
                if (item.getType().contains("PZ")){
                    danwei = "张";
                }
                // The values are doubles, so they print with a decimal point: price 5, unitNum 10
                // and unit month give "5.0", then PAY_PRICE_TXT, then "/10.0张/月".
                String jiage = price+ SeverConfig.PAY_PRICE_TXT+"/"+unitNum+danwei+"/"+subtype;
                String zjjiage = addPrice+ SeverConfig.PAY_PRICE_TXT+"/"+addUnitNum+danwei+"/"+subtype;
                helper.setText(R.id.tv_name, item.getTypeDesc());
                helper.setText(R.id.tv_2, biaodashicanshu3);
                helper.setText(R.id.tv_3, jiage);
                helper.setText(R.id.tv_4, zjjiage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the recharge and renewal price lists and the surcharge costs through Retrofit.
     * Retrofit runs these callbacks on the Android main thread, so they update views directly.
     */
    public void getactInfo(long userId){
        ActinfoService client = OkHttpUtils.getRegistInstance().create(ActinfoService.class);
        client.actinfo(userId).enqueue(new Callback<ActinfoResponse>() {
            @Override
            public void onResponse(Call<ActinfoResponse> call, Response<ActinfoResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status. The error body is
                // parsed into ErrorBean, and the generic toast shows only if parsing succeeded; an
                // IOException leaves errorBean null and shows nothing.
                if (response.body() == null) {
                    ErrorBean errorBean = null;
                    try {
                        errorBean = JSON.parseObject(response.errorBody().string(), ErrorBean.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(errorBean!=null){
                        String code = errorBean.getCode();
                        String message = errorBean.getMessage();
                        UIUtils.showToast(RechargeActivity.this,"请求发生错误!");
                    }
                } else {

                    Log.i("tag", "1111");
                    ActinfoResponse baseResponse = response.body();
                    if (baseResponse.getCode() == 0) {
                        List<AcinfoDetailData> actEvidencePriceList = response.body().getData().getActEvidencePriceList();
                        // Splits the list by chargeType: 1 goes to the recharge list and 2 to the
                        // renewal list; rows with any other type appear in neither.
                        RechargeActivity.this.actEvidencePriceList = actEvidencePriceList.stream().filter(data -> data.getChargeType() == 1).collect(Collectors.toList());
                        RechargeActivity.this.actEvidencePriceListForXF = actEvidencePriceList.stream().filter(data -> data.getChargeType() == 2).collect(Collectors.toList());
                        mAdapter.replaceData(RechargeActivity.this.actEvidencePriceList);
                        mxfAdapter.replaceData(RechargeActivity.this.actEvidencePriceListForXF);
                        BigDecimal smsCost = response.body().getData().getSmsCost();
                        BigDecimal storeLetterCost = response.body().getData().getStoreLetterCost();
                        RechargeActivity.this.smsCost = smsCost;
                        RechargeActivity.this.storeLetterCost = storeLetterCost;
                        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                            // Uses smsGiftPercent as it is when this reply arrives. It is still 1
                            // if the open-service reply has not been handled yet; showOpenservice
                            // then shows them again.
                            BigDecimal bigDecimal = smsCost.divide(smsGiftPercent, 2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal bigDecimal2 = storeLetterCost.divide(smsGiftPercent, 2, BigDecimal.ROUND_HALF_UP);
                            tv_fj_1.setText(bigDecimal+"元/次");
                            tv_fj_2.setText(bigDecimal2+"元/个");
                        }else {
                            tv_fj_1.setText(smsCost + SeverConfig.PAY_PRICE_TXT+"/次");
                            tv_fj_2.setText(storeLetterCost + SeverConfig.PAY_PRICE_TXT+"/个");
                        }
                    } else {
                        UIUtils.showToast(RechargeActivity.this, response.body().getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<ActinfoResponse> call, Throwable t) {
                // A network failure shows the raw exception message.
                UIUtils.showToast(RechargeActivity.this, t.getMessage());
            }

        });
    }




    /**
     * Implemented by callers that need to know when a recharge has been paid; paysuccess calls it
     * before closing the screen.
     */
    public interface OnrechargeListener {
        void rechargesuccess();
    }
}
