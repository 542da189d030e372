/*
 * Shows the user's account page in one of three states (not opened, expired, or active) with
 * balance, expiry, call-package minutes and a tariff list. onCreate starts three presenter
 * requests: account-opening prices, call-package prices and asset info for the stored uid. Each
 * result comes back through one of this class's View callbacks, which fill in the text and choose
 * the layout. The buttons open OpenServiceActivity, RechargeActivity or AssestDetailActivity.
 * Because this activity registers itself as their static listener, they can call back into it, and
 * it then requests the asset info again.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.account.AssestContract;
import com.brinenor.aenterprise.ui.account.AssestDetailActivity;
import com.brinenor.aenterprise.ui.account.AssetPresenter;
import com.brinenor.aenterprise.ui.account.OpenServiceActivity;
import com.brinenor.aenterprise.ui.account.OpenYDLYserviceContract;
import com.brinenor.aenterprise.ui.account.OpenserviceContract;
import com.brinenor.aenterprise.ui.account.OpenservicePresenter;
import com.brinenor.aenterprise.ui.account.OpenserviceYDLYPresenter;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.request.OpenServiceRequest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.response.EvidencePriceListBean;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three contracts and as the refresh and recharge listener, so every result
 * and callback lands in this one activity and writes to the widget fields below.
 */
public class AccountActivity extends BaseActivity implements AssestContract.View, OpenServiceActivity.OnrefreshListener, RechargeActivity.OnrechargeListener, OpenserviceContract.View, OpenYDLYserviceContract.View {
    private ImageView                   imageback;
    private Button                      btn_open;
    private LinearLayout                linnoopen;
    private TextView                    tvmoney, tvyouxiaoqi, btnxufei, tvdhlymsg;
    private RelativeLayout              renmoney;
    private TextView                    tvmsgxufei;
    private RelativeLayout              relmsg;
    private TextView                    tvassetmsg;
    private RelativeLayout              linopen;
    private TextView                    tvdetail;
    private PowerfulRecyclerView        mRvNews;
    private QuickAdapter                mAdapter;
    /**
     * The same list instance is kept for the activity's lifetime; showassetInfo clears and refills
     * it before handing it to the adapter.
     */
    private List<EvidencePriceListBean> evidencePriceListBeans;
    private TextView                    pay_msg_txt_1;

    /**
     * Balance from the last successful asset response; it stays null until the account status is
     * "2" or an active status, and is then forwarded to RechargeActivity as a string.
     */
    private BigDecimal availableAsset;
    /**
     * Read once in onCreate and reused for every later asset request, so a refresh always queries
     * the same user.
     */
    private long       uid;
    /**
     * strstatus holds the account status and strdhlystutas the call-package status; both stay null
     * until showassetInfo succeeds, and the click handler and showOpenYDLYservice compare them
     * with "x".equals so null is handled.
     */
    private String strstatus, strdhlystutas;

    /**
     * One presenter per request type; each is created with this activity as its view, so its
     * results come back to the matching show or Fail method.
     */
    private AssetPresenter assetPresenter;
    private AssestResquest resquest;
    private OpenservicePresenter  openservicePresenter;
    private OpenserviceYDLYPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        imageback = (ImageView) findViewById(R.id.imageback);//返回键
        linnoopen = (LinearLayout) findViewById(R.id.linnoopen);//未开通界面
        tvmoney = (TextView) findViewById(R.id.tvmoney);//金额
        tvyouxiaoqi = (TextView) findViewById(R.id.tvyouxiaoqi);//有效期至

        btnxufei = (TextView) findViewById(R.id.btnxufei);//续费
        tvdhlymsg = (TextView) findViewById(R.id.tvdhlymsg);//点话量提示
        renmoney = (RelativeLayout) findViewById(R.id.renmoney);//背景
        tvmsgxufei = (TextView) findViewById(R.id.tvmsgxufei);//续费进行选择
        relmsg = (RelativeLayout) findViewById(R.id.relmsg);//展示信息框
        tvassetmsg = (TextView) findViewById(R.id.tvassetmsg);//资金服务提示
        linopen = (RelativeLayout) findViewById(R.id.linopen);//开通界面
        btn_open = (Button) findViewById(R.id.btn_open);//确认开通
        tvdetail = (TextView) findViewById(R.id.tvdetail);//点击查看
        mRvNews = (PowerfulRecyclerView) findViewById(R.id.rv_news);//资费说明
        pay_msg_txt_1 = (TextView) findViewById(R.id.pay_msg_txt_1);//续费资费说明
        // Wraps the configured price text in parentheses under the renewal section.
        pay_msg_txt_1.setText("("+ SeverConfig.PAY_PRICE_TXT+")");
        evidencePriceListBeans = new ArrayList<>();
        mAdapter = new QuickAdapter(); //资费说明适配器
        //网格摆放
        mRvNews.setLayoutManager(new GridLayoutManager(this, 1));
        //绑定adapter
        mRvNews.setAdapter(mAdapter);
        // Registering through static setters lets OpenServiceActivity and RechargeActivity reach
        // this instance later; this is what triggers itemrefresh and rechargesuccess.
        OpenServiceActivity.setrefreshListener(this);
        RechargeActivity.setrechargeListener(this);
        openservicePresenter = new OpenservicePresenter(this);
        // Three requests start here and their responses can arrive in any order; showassetInfo and
        // showOpenYDLYservice both write tvdhlymsg, and a remaining-minutes line is kept over the
        // tariff list.
        OpenServiceRequest request = new OpenServiceRequest("1");
        openservicePresenter.getOpenservice(request);
        //资费说明 单种服务
        presenter = new OpenserviceYDLYPresenter(this);
        presenter.getOpenYDLYservice();
        assetPresenter = new AssetPresenter(this);
        // The uid is stored as text; if none has been saved, the default "" makes Long.parseLong
        // throw NumberFormatException before the asset request is sent.
        uid = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "").toString());
        resquest = new AssestResquest(uid);
        assetPresenter.getassetInfo(resquest);
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, OpenServiceActivity.class);
                // opentype "openaccount" is also sent by the expiry notice and by the renewal
                // button when the account is not active; the call-package button sends "openydly"
                // instead.
                intent.putExtra("opentype","openaccount");
                AccountActivity.this.startActivity(intent);
            }
        });
        tvmsgxufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, OpenServiceActivity.class);
                intent.putExtra("opentype","openaccount");
                AccountActivity.this.startActivity(intent);
            }
        });
        btnxufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "1" leads to recharge. A null status (before the asset response
                // arrives), "0", "2" or any other value leads to the opening screen. A null
                // availableAsset would be passed as "null".
                if ("1".equals(strstatus)) {
                    Intent intent = new Intent(AccountActivity.this, RechargeActivity.class);
                    intent.putExtra("availableAsset", String.valueOf(availableAsset));
                    AccountActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(AccountActivity.this, OpenServiceActivity.class);
                    intent.putExtra("opentype","openaccount");
                    AccountActivity.this.startActivity(intent);
                }

            }
        });
        findViewById(R.id.btndhly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, OpenServiceActivity.class);
                intent.putExtra("opentype","openydly");
                AccountActivity.this.startActivity(intent);
            }
        });
        tvdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, AssestDetailActivity.class);
                AccountActivity.this.startActivity(intent);
            }
        });
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.this.finish();
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    public void showassetInfo(AssestInfoResponse assestInfoResponse) {
        // A non-zero retCode changes nothing on screen, not even the tariff list; failures in the
        // request itself go to AcquireassetFail instead.
        if (assestInfoResponse.getRetCode() == 0) {
            strstatus = assestInfoResponse.getData().getStatus();
            // Status "0" shows only the not-opened layout. "2" shows the opened layout with
            // expired styling. Every other value falls to the last branch and is drawn as active.
            if ("0".equals(strstatus)) {
                linnoopen.setVisibility(View.VISIBLE);
                linopen.setVisibility(View.GONE);
                tvmsgxufei.setVisibility(View.GONE);
            } else {
                if ("2".equals(strstatus)) {
                    linnoopen.setVisibility(View.GONE);
                    linopen.setVisibility(View.VISIBLE);
                    renmoney.setBackground(getResources().getDrawable(R.drawable.overdue_backgrand));
                    relmsg.setBackgroundColor(getResources().getColor(R.color.overdue));
                    tvyouxiaoqi.setText(
                            "服务已到期，请续费。 "
                    );
                    tvmsgxufei.setVisibility(View.VISIBLE);
                    btnxufei.setVisibility(View.VISIBLE);
                    availableAsset = assestInfoResponse.getData().getAvailableAsset();
                    tvmoney.setText(availableAsset + "");
                    btnxufei.setVisibility(View.GONE);
                } else {
                    tvmsgxufei.setVisibility(View.GONE);
                    renmoney.setBackgroundColor(getResources().getColor(R.color.over_blue));
                    relmsg.setBackgroundColor(getResources().getColor(R.color.msgguoqi));
                    availableAsset = assestInfoResponse.getData().getAvailableAsset();
                    tvmoney.setText(availableAsset + "");
                    tvyouxiaoqi.setText("账号有效期至 " + assestInfoResponse.getData().getExpireTime());
                    linnoopen.setVisibility(View.GONE);
                    linopen.setVisibility(View.VISIBLE);
                    // Only the active branch reads the call-package status. For "0" or any value
                    // other than "1" or "2", tvdhlymsg keeps whatever showOpenYDLYservice wrote
                    // there.
                    strdhlystutas = assestInfoResponse.getData().getRecordAsset().getStatus();
                    if (!"0".equals(strdhlystutas)) {
                        if ("2".equals(strdhlystutas)) {
                            // For example, exAsset 120 builds "可使用120分钟,截止:" followed by the
                            // package expiry time; the "1" branch below builds the same text.
                            String str = "可使用" + assestInfoResponse.getData().getRecordAsset().getExAsset() + "分钟,截止:" + assestInfoResponse.getData().getRecordAsset().getExpireTime();
                            tvdhlymsg.setText(str);
                        } else if ("1".equals(strdhlystutas)) {
                            String str = "可使用" + assestInfoResponse.getData().getRecordAsset().getExAsset() + "分钟,截止:" + assestInfoResponse.getData().getRecordAsset().getExpireTime();
                            tvdhlymsg.setText(str);
                        }
                    }
                }
            }

            // Runs for every successful response whatever the status, so the tariff list is
            // refreshed in all three layouts.
            evidencePriceListBeans.clear();
            evidencePriceListBeans.addAll(assestInfoResponse.getData().getEvidencePriceList());
            mAdapter.replaceData(evidencePriceListBeans);
        }
    }

    @Override
    public void AcquireassetFail(Throwable e) {
        UIUtils.showErrorToast(this, e);
    }

    @Override
    public void itemrefresh() {
        //重新获取资产信息
        resquest = new AssestResquest(uid);
        assetPresenter.getassetInfo(resquest);
        HomeFragment.getAsseet();
    }

    @Override
    public void rechargesuccess() {
        //重新获取资产信息
        resquest = new AssestResquest(uid);
        assetPresenter.getassetInfo(resquest);
        HomeFragment.getAsseet();
    }

    /**
     * Binds each EvidencePriceListBean to one listitem_pirce_layout row, with the type description
     * in evname and the description in edisper.
     */
    public class QuickAdapter extends BaseQuickAdapter<EvidencePriceListBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.listitem_pirce_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvidencePriceListBean item) {
            try {
                String typeDesc;
                String desc;
                typeDesc = item.getTypeDesc();
                // An item whose description StringUtil.isNullOrEmpty flags is shown with an empty
                // second line rather than passing the raw value to setText.
                desc = StringUtil.isNullOrEmpty(item.getDesc()) ? "" : item.getDesc();
                helper.setText(R.id.evname, typeDesc);
                helper.setText(R.id.edisper,desc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showOpenservice(OpenServiceRponse openServiceRponse) {
        if(openServiceRponse.getRetCode()==0) {
            if(openServiceRponse.getDate()!=null) {
                StringBuilder stringBuilder=new StringBuilder();
                for(int i=0;i<openServiceRponse.getDate().size();i++){
                    // For example, amount 300, giftAmount 30 and type "year" add "每年300,赠送30币；";
                    // the segments run on without breaks, in response order.
                    String str=openServiceRponse.getDate().get(i).getAmount()+",赠送"+openServiceRponse.getDate().get(i).getGiftAmount()+"币；";
                    if("year".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每年"+str);
                    }else if("season".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每季"+str);
                    }else if("month".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每月"+str);
                    }
                }
                // The text is set only when retCode is 0 and the list is non-null; otherwise
                // tvassetmsg keeps its layout text.
                tvassetmsg.setText("您还未开通账号,开通服务费"+stringBuilder+ SeverConfig.PAY_PRICE_TXT+"可直接购买基础功能服务（除增值服务包外）");
            }
        }
    }

    @Override
    public void OpenserviceFail(Throwable e) {

    }

    @Override
    public void showOpenYDLYservice(OpenServiceRponse openServiceRponse) {
        if(openServiceRponse.getRetCode()==0) {
            if(openServiceRponse.getDate()!=null) {
                StringBuilder stringBuilder=new StringBuilder();
                for(int i=0;i<openServiceRponse.getDate().size();i++){
                    // Each plan ends with "\r\n", so plans appear on separate lines; for example,
                    // type "month", amount 50 and giftAmount 100 give "每月50,包含100分钟通话时长".
                    String str=openServiceRponse.getDate().get(i).getAmount()+",包含"+openServiceRponse.getDate().get(i).getGiftAmount()+"分钟通话时长\r\n";
                    if("year".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每年"+str);
                    }else if("season".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每季"+str);
                    }else if("month".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每月"+str);
                    }
                }
                // This replaces the whole tvdhlymsg text unless showassetInfo has already written
                // a remaining-minutes line for an active call package.
                if (!"1".equals(strdhlystutas) && !"2".equals(strdhlystutas)) {
                    tvdhlymsg.setText(stringBuilder);
                }
            }
        }
    }

    @Override
    public void OpenserviceYDLYFail(Throwable e) {

    }
}
