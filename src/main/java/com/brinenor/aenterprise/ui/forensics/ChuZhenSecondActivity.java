/*
 * Collects the number of extra copies for a notarization request, shows the running price and
 * submits the request. init reads the request details from the launching intent, and initViews
 * reads the base fee and per-copy fee from SeverConfig. The minus and plus buttons change the copy
 * count and redraw the copy fee and total. Confirming opens a dialog whose yes button builds a
 * ProofCreateRequest and hands it to the presenter. The presenter answers through
 * createProofSuccess, which posts an event and opens the success screen, or through
 * createProofFailure, which shows the error.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.eventbus.BidSuccessMessageEvent;
import com.brinenor.aenterprise.ui.forensics.matterbid.ProofCreateContract;
import com.brinenor.aenterprise.ui.forensics.matterbid.ProofPresenter;
import com.brinenor.aenterprise.ui.request.ProofCreateRequest;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ProofCreateReponse;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChuZhenSecondActivity extends BaseActivity implements View.OnClickListener,ProofCreateContract.View {
    private Button btn_sure;
    private ImageView img_add;
    private ImageView img_jian;
    private TextView amount;
    private TextView copy;
    private TextView pay_accoutn;
    private TextView pay_money;
    private TextView tv_copy_pay_txt;
    private String dept;
    private String matter;
    private String language;
    private String purpose;
    private String useState;
    long forensicId;
    private ImageView back;
    private String uid;
    /**
     * Built in init with this activity as its view, so its results come back through the two
     * create-proof callbacks below.
     */
    private ProofPresenter presenter;
    private ProofCreateRequest proofrequest;
    private MattersInfoResponse mattersInfoResponse;
    private SelfDialog selfDialog;
    public LoadProgressDialog loadProgressDialog;
    /**
     * copy_pay is the fee per extra copy and cost the base fee; initViews reads both from
     * SeverConfig.
     */
    private long copy_pay;
    private long cost;
    /**
     * Number of extra copies chosen. It starts at 0 and the minus button never takes it below 0.
     */
    private long account=0;
    /**
     * Base fee plus copy fees. After every button press it equals account*copy_pay+cost, and it
     * starts equal to the base fee.
     */
    private long totalCost;
    private ArrayList<Evidence> evidences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        initViews();
    }

    public void initViews() {
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_sure=(Button)findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        img_add=(ImageView) findViewById(R.id.img_add);
        img_add.setImageResource(R.mipmap.ic_add_pay);
        img_add.setOnClickListener(this);

        img_jian=(ImageView) findViewById(R.id.img_jian);
        img_jian.setOnClickListener(this);

        amount=(TextView) findViewById(R.id.amount);
        copy=(TextView) findViewById(R.id.copy);
        pay_accoutn=(TextView) findViewById(R.id.pay_accoutn);
        pay_money=(TextView)findViewById(R.id.pay_money);
        tv_copy_pay_txt=(TextView)findViewById(R.id.tv_copy_pay_txt);
        copy_pay=SeverConfig.NOTARY_COPY_PAY_MONEY;
        cost =SeverConfig.NOTARY_PAY_MONEY;
        totalCost =SeverConfig.NOTARY_PAY_MONEY;
        tv_copy_pay_txt.setText("￥"+copy_pay+"一份");
        pay_money.setText(String.valueOf(SeverConfig.NOTARY_PAY_MONEY));
        pay_accoutn.setText(String.valueOf(SeverConfig.NOTARY_PAY_MONEY));
    }
    @Override
    public void init() {
        presenter= new ProofPresenter(this);
        dept=getIntent().getExtras().getString("dept");
        matter=getIntent().getExtras().getString("matter");
        language=getIntent().getExtras().getString("language");
        useState=getIntent().getExtras().getString("useState");
        purpose=getIntent().getExtras().getString("purpose");
        // forensicId arrives as a string extra and must hold a decimal number, or Long.parseLong
        // throws here.
        forensicId= Long.parseLong(getIntent().getExtras().getString("forensicId"));
        // Falls back to "1" when no uid is stored in SharedPreferences.
        uid=SharedPreferencesUtils.getParam(this,"uid","1").toString();
        evidences=new ArrayList<>();
        selfDialog =new SelfDialog(this);
        loadProgressDialog=new LoadProgressDialog(this,R.style.MyDialog);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_sure:
                dialag();
                break;
            case R.id.img_jian:
                // At zero the count stays put and a toast explains why. The fields below are
                // redrawn in either case.
                if(account==0){
                    account=0;
                    Toast.makeText(this,"副本数不能小于0！",Toast.LENGTH_SHORT).show();

                }else if(account>0){
                    account--;
                }
                copy.setText(""+(account*copy_pay));
                amount.setText(""+account);
                // Example: with a per-copy fee of 30 and a base fee of 200, going from 2 copies to
                // 1 shows 30 for copies and 230 as the total.
                totalCost=(account*copy_pay)+cost;
                pay_accoutn.setText(""+totalCost);
                break;
            case R.id.img_add:
                    // No upper limit is enforced. With the same fees, a first press shows 1 copy,
                    // 30 for copies and 230 in total.
                    account++;
                    amount.setText(""+account);
                    copy.setText(""+(account*copy_pay));
                    totalCost=(account*copy_pay)+cost;
                    pay_accoutn.setText(""+totalCost);
                break;
            default:
                break;
        }
    }

    private void  dialag() {
        selfDialog.setTitle("是否申请公证");
        selfDialog.setMessage("申请出证后，因公证需要，该证据不允许删除操作。");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The dialog closes before submitting, so the request starts only after the user
                // confirms.
                selfDialog.dismiss();
                setNotary();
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

    private void setNotary() {
        loadProgressDialog.show();
        // The copy fee is read back from its TextView. Any part after the last dot is cut before
        // parsing, so "60.0" becomes 60.
        String str_copy=copy.getText().toString();
        Log.i("str_copy",str_copy);
        if (str_copy.contains(".")) {
            str_copy =str_copy.substring(0,str_copy.lastIndexOf("."));
        }
        // The uid is read again from SharedPreferences with the same "1" fallback, and it must be
        // numeric for Long.parseLong.
        String uids=SharedPreferencesUtils.getParam(this,"uid","1").toString();
        // The two constructors differ only in the evidence list, which is passed only when it
        // holds at least one item.
        if (evidences!=null&&evidences.size()>0){
            proofrequest = new ProofCreateRequest(
                    Long.parseLong(str_copy),
                    Math.round(account),
                    dept,
                    forensicId,
                    language,
                    matter,
                    cost,
                    Long.parseLong(uids),
                    purpose,
                    Math.round(totalCost),
                    useState,
                    evidences
            );
        }else {
            proofrequest = new ProofCreateRequest(
                    Long.parseLong(str_copy),
                    Math.round(account),
                    dept,
                    forensicId,
                    language,
                    matter,
                    cost,
                    Long.parseLong(uids),
                    purpose,
                    Math.round(totalCost),
                    useState
            );
        }
        // The loading dialog stays up until one of the presenter callbacks below dismisses it.
        presenter.createProof(proofrequest);
    }

    @Override
    public void createProofSuccess(ProofCreateReponse reponse) {
        loadProgressDialog.dismiss();
        // Posted on the default EventBus for any subscribers before this screen closes.
        EventBus.getDefault().post(new BidSuccessMessageEvent());
        String orderno = reponse.getOrderno();
        Intent intent = new Intent(this, ChuZhenSuccessActivity.class);
        intent.putExtra("orderno", orderno);
        startActivity(intent);
        // Finishing removes this form from the back stack, so back from the success screen does
        // not reopen it.
        finish();
    }

    @Override
    public void createProofFailure(Throwable t) {
        loadProgressDialog.dismiss();
        // ErrorUtils turns the throwable into the toast text. The form stays open, so the user can
        // confirm again.
        Toast.makeText(this, ErrorUtils.showError(t), Toast.LENGTH_LONG).show();
    }

}
