/*
 * Shows a modal payment-confirmation dialog that lists evidence items, shows the balance and the
 * estimated and actual cost, and lets the user choose which items to submit. Callers set the
 * title, the button listeners, setBalance and setMessage before the dialog is shown. onCreate then
 * finds the views, fills them from those fields and wires the click handlers. Taps on adapter
 * items come back through onDeleteItem, which edits callList, the selection passed to the confirm
 * listener. Close and cancel reset shared flags in SeverConfig.
 */
package com.brinenor.aenterprise.view.ydtel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.UploadPayAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.util.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CZHOutDialog extends Dialog implements UploadPayAdapter.OnClickDeleteItem {

    /**
     * Used for colors, toasts and starting RechargeActivity, so it must be able to start an
     * activity.
     */
    private Context context;
    private Button yes,no;
    private String titleStr,yesStr,noStr;
    private TextView titleTv,expect_money;
    private CZHOutDialog.onYesOnclickListener yesOnclickListener;
    private CZHOutDialog.onNoOnclickListener noOnclickListener;
    private CZHOutDialog.onSelectTimeLimitListener selectTimeLimitListener;
    private RecyclerView recyleview;
    private UploadPayAdapter uploadEvidenceDetailAdapter;
    private ImageView image_close;
    private BigDecimal pay_main,accountAvailable_main;
    /**
     * mattersAllData is the full list from setMessage; callList is the current selection, which
     * starts as a copy of every item.
     */
    private List<MattersEvidence> mattersAllData,callList;
    private TextView tv_expect,tv_expect_topay;
    /**
     * When false, the confirm button is greyed and unclickable and the recharge link is shown.
     */
    private boolean enough_main;
    private String chargeTypeStr;
    private BigDecimal expectPay_main;


    /**
     * 设置取消按钮文字及监听；传入文字时按钮固定显示“关闭”
     */
    public void setNoOnclickListener(String noStr, com.brinenor.aenterprise.view.ydtel.CZHOutDialog.onNoOnclickListener onNoOnclickListener) {
        if (noStr != null) {
            this.noStr = noStr;
            this.noStr = "关闭";
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮文字及监听
     */
    public void setYesOnclickListener(String yesStr, com.brinenor.aenterprise.view.ydtel.CZHOutDialog.onYesOnclickListener onYesOnclickListener) {
        if (yesStr != null) {
            this.yesStr = yesStr;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }



    public CZHOutDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.czh_out_dialog_layout);
        setCanceledOnTouchOutside(false);
        // Created before initData because initData fills it; it is rebuilt on every onCreate.
        callList=new ArrayList<>();
        // Views must be found first, since initData and initEvent dereference them.
        initView();
        initData();
        initEvent();
    }

    /**
     * 设置确定按钮文字
     */
    public void setSureText(String sure) {
        // Only takes effect when confirm text was set earlier, and only after onCreate, because
        // yes is null until initView runs.
        if (yesStr!=null){
            yes.setText(sure);
        }
    }

    private void initEvent() {
        //监听确认按钮
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The dialog does not dismiss itself here; the listener gets the live callList
                    // and decides what happens next.
                    yes.setText("出具中...");
                    yesOnclickListener.onYesClick(callList);
                }
            }
        });
        //监听取消按钮
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only witnesspay and leaves dismissing to the listener, unlike the
                // close icon below.
                SeverConfig.witnesspay=false;
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        //监听关闭按钮
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Close dismisses directly and clears both allFilter and witnesspay, whether or not
               // any listener is set.
               dismiss();
               SeverConfig.allFilter=false;
               SeverConfig.witnesspay=false;
            }
        });
        //去充值
        tv_expect_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void initData() {
        String balanceS=SeverConfig.PAY_PRICE_TXT;
        String unit_charge="";

        // For the NBCX style or the NBCXGZ code, both the estimate and the actual amount use
        // "MB·年"; otherwise the estimate uses "币" and the actual amount uses PAY_PRICE_TXT.
        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
            unit_charge="MB·年";
            balanceS="MB·年";

        }else{
            unit_charge = "币";
        }

        //标题
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        //确认按钮文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        //取消按钮文字
        if (noStr != null) {
            no.setText(noStr);
        }
        if (tv_expect != null){
            // The balance is always suffixed with "币", whichever unit branch ran above.
            String balanceStr = accountAvailable_main+"币";
            tv_expect.setText(balanceStr);
        }
        if(!enough_main){
            tv_expect_topay.setVisibility(View.VISIBLE);
            yes.setTextColor(context.getResources().getColor(R.color.gray_hint));
            yes.setClickable(false);
        }else{
            tv_expect_topay.setVisibility(View.GONE);
            yes.setClickable(true);
            yes.setTextColor(context.getResources().getColor(R.color.blue_text));
        }
        // Example in the MB branch, with estimate 10 and actual 8, gives "预估10MB·年，实付8MB·年".
        String chargeStr ="预估"+expectPay_main+unit_charge+"，"+"实付"+pay_main+balanceS;
        expect_money.setText(chargeStr);

        recyleview.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        // setMessage must have been called before show, because mattersAllData is read here and
        // below without a null check.
        uploadEvidenceDetailAdapter=new UploadPayAdapter(mattersAllData,context);
        uploadEvidenceDetailAdapter.setClickDeleteItemBtn(this);
        recyleview.setAdapter(uploadEvidenceDetailAdapter);

        callList.addAll(mattersAllData);
        // Selection controls are enabled only when there is more than one item, so a single item
        // cannot be toggled.
        if (mattersAllData.size()>1){
            uploadEvidenceDetailAdapter.setSelect(true);
        }else{
            uploadEvidenceDetailAdapter.setSelect(false);
        }
        // Every row starts marked as selected, which matches callList holding all items.
        uploadEvidenceDetailAdapter.setItemSelectAll(true);
        uploadEvidenceDetailAdapter.notifyDataSetChanged();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTv = findViewById(R.id.title);
        recyleview=findViewById(R.id.recyleview);
        image_close=findViewById(R.id.image_close);
        tv_expect=findViewById(R.id.tv_expect);
        tv_expect_topay=findViewById(R.id.tv_expect_topay);
        expect_money=findViewById(R.id.expect_money);
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    /**
     * 余额
     */
    public void setBalance(BigDecimal accountAvailable, boolean enough, BigDecimal expectPay_main, BigDecimal pay_main){
        // These values are read only once, in initData, so calling this after the dialog is shown
        // does not change the display.
        this.accountAvailable_main=accountAvailable;
        this.enough_main=enough;
        this.expectPay_main=expectPay_main;
        this.pay_main = pay_main;
    }

    /**
     * 设置内容
     *
     */
    public void setMessage(List<MattersEvidence> mattersAllData) {
        this.mattersAllData = mattersAllData;
    }


    @Override
    public void onDeleteItem(MattersEvidence mattersDetailBean, int position) {
        // Toggles the tapped item. A selected item is removed unless it is the last one, which
        // shows a toast and returns. An unselected item is added back. Example: with three items
        // all selected, one tap leaves callList at size 2 with itemSelect false.
        boolean itemSelect=false;
        if (callList.contains(mattersDetailBean)){
            if (callList.size()==1){
                UIUtils.showToast(context,"请至少需要选择一个证据!");
                return;
            }
            callList.remove(mattersDetailBean);
            itemSelect=false;
        }else{
            callList.add(mattersDetailBean);
            itemSelect=true;
        }
        if(callList.size()>0){
            yes.setTextColor(context.getResources().getColor(R.color.blue_text));
            yes.setClickable(true);
            // Passes the tapped item's new state, turns off the select-all state set in initData,
            // and redraws only that row.
            uploadEvidenceDetailAdapter.setItemSelect(itemSelect);
            uploadEvidenceDetailAdapter.setItemSelectAll(false);
            uploadEvidenceDetailAdapter.notifyItemChanged(position);
        }else{
            UIUtils.showToast(context,"请至少需要选择一个证据!");
        }
    }

    /**
     * 限时监听
     */
    public interface onSelectTimeLimitListener {
        void onSelectTimeLimit(int second,int time, String chargeTypeStr, List<MattersEvidence> callList);
    }

    /**
     * 确定按钮点击事件
     */
    public interface onYesOnclickListener {
        /**
         * Receives the dialog's own callList, so the list can change if the user taps items again
         * before dismissal.
         */
        void onYesClick(List<MattersEvidence> callList);
    }

    /**
     * 取消按钮点击事件
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }
}
