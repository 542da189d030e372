/*
 * Shows a payment dialog for a list of evidence items. The items are listed in a RecyclerView with
 * per-item and select-all toggling, a term is chosen from a spinner whose options are parsed from
 * JSON held in SeverConfig, and balance and cost figures are displayed. Callers must set the
 * items, title, charge type, flags and listeners before the dialog is shown, because onCreate
 * reads them once through initView, initData and initEvent. setBalance writes to views, so it
 * needs onCreate to have run first. Each chosen term's day and free values are written to
 * PayDataBean rows keyed by every item's crttime and reported to the time-limit listener, while
 * the selected subset kept in callList goes to the yes listener.
 */
package com.brinenor.aenterprise.view.ydtel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.UploadPayAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.PayDataBean;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * Registers itself with the adapter as the row-click callback, so every row toggle arrives in
 * onDeleteItem and edits callList here.
 */
public class UploadPayDialog extends Dialog implements UploadPayAdapter.OnClickDeleteItem {
    private Context context;
    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView titleTv;//消息标题
    private String titleStr;//从外界设置的title文本
    /**
     * Besides being button text, noStr decides what the no button does in initEvent: "关闭"
     * dismisses the dialog, while "全选" and "全不选" toggle the selection.
     */
    private String yesStr, noStr;
    private RecyclerView recyleview;
    /**
     * Holds every item shown, set through setMessage. It must be non-null before onCreate, because
     * initData reads its size and contents.
     */
    private List<MattersEvidence> mattersAllData;
    /**
     * Holds the currently selected subset. It starts as a copy of all items in initData and is
     * then edited by the select-all button and by onDeleteItem.
     */
    private List<MattersEvidence> callList;
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private onSelectTimeLimitListener selectTimeLimitListener;//有效期选择
    private UploadPayAdapter uploadEvidenceDetailAdapter;
    private ImageView image_close;
    private MaterialSpinner spinner;
    /**
     * 当前选择
     **/
    private int updateFree;
    /**
     * Together with updateFree, holds the last chosen term. It starts as the first option's values
     * and is then overwritten by the spinner; onDeleteItem reports these fields.
     */
    private int updateDay;
    /**
     * Is "1" to read SeverConfig.storeDayList and "2" to read renewalDayList. Any other value
     * leaves the spinner empty and day and free at 0.
     */
    private String chargeTypeStr;
    /**
     * isEvidenceCallBack decides whether the radio row is shown in evCallBackinit.
     * isShowEvidenceCallBack is set by callHasStation and is passed to the yes listener.
     */
    private boolean isEvidenceCallBack, isShowEvidenceCallBack;
    private boolean witnesspay;
    private boolean isYzShow;
    private TextView tv_expect;
    private TextView tv_expect_unit;
    /**
     * free and day take the first option of the chosen list and are written into a PayDataBean row
     * for each item when the dialog is built.
     */
    int free = 0;
    int day = 0;
    private TextView tv_expect_topay, expect_money, tv_store_type, tv_1, tv_2, tv_yz_store_type;
    private LinearLayout lin_radio, lin_evdate, lin_ev_cost;
    private RelativeLayout rel_expect_pay_info;
    private TextView expect_money_unit;
    private TextView actual_pay_money;
    private TextView actual_pay_money_unit;
    private boolean isenough;


    public UploadPayDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

    }

    /**
     * 取消按钮被点击了的回调
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // Any non-null str ends with noStr set to "关闭", because str is overwritten on the next
        // line. With null, noStr keeps its previous value.
        if (str != null) {
            noStr = str;
            noStr = "关闭";
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 确定按钮被点击了的回调
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 获取有效期选择结果
     */
    public void setTimeLimitClickListener(String chargeTypeStr, onSelectTimeLimitListener onSelectTimeLimitListener) {
        // The charge type picks which option list initData parses, so it must be set before the
        // dialog is shown.
        this.chargeTypeStr = chargeTypeStr;
        this.selectTimeLimitListener = onSelectTimeLimitListener;

    }

    public void setWitness(boolean witness) {
        this.witnesspay = witness;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and callList must exist before
        // initData fills it.
        setContentView(R.layout.upload_pay_dialog_layout);
        //按空白处不能取消对话框
        setCanceledOnTouchOutside(false);
        callList = new ArrayList<>();
        initView();
        initData();
        initEvent();
    }

    /**
     * Read only in initData, and only when the title is "上传存证". When true, the spinner is hidden
     * and SeverConfig.yzpayRemark is shown instead. Both button clicks reset the flag to false.
     */
    public void setYzDialog(boolean isYzShow) {

        this.isYzShow = isYzShow;
    }

    private void initEvent() {
        //确定按钮的点击事件
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果外界有设置监听器,则回调监听器的onYesClick()方法.
                if (yesOnclickListener != null) {
                    // With several items, at least one must be selected. A single item is passed
                    // on without a check, because initData already placed it in callList.
                    if (mattersAllData.size() > 1) {
                        if (callList.size() > 0) {
                            yesOnclickListener.onYesClick(callList, isShowEvidenceCallBack);

                        } else {
                            UIUtils.showToast(context, "请选择证据文件");
                        }
                    } else {
                        yesOnclickListener.onYesClick(callList, isShowEvidenceCallBack);

                    }

                    // Reset after every yes click that has a listener, whether or not the listener
                    // was actually called.
                    isYzShow = false;
                }
            }
        });
        //取消按钮的点击事件
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SeverConfig fields are static shared state. witnesspay is cleared on every no
                // click, before the label decides what happens next.
                SeverConfig.witnesspay = false;
                isYzShow = false;
                if (noOnclickListener != null) {
                    if ("关闭".equals(noStr)) {
                        dismiss();
                        SeverConfig.allFilter = false;

                    } else {
                        // "全选" copies every item into callList and flips the label to "全不选". "全不选"
                        // empties callList and flips the label back.
                        if ("全选".equals(noStr)) {
                            noStr = "全不选";
                            callList.clear();
                            callList.addAll(mattersAllData);
                            uploadEvidenceDetailAdapter.setItemSelectAll(true);


                        } else if ("全不选".equals(noStr)) {
                            noStr = "全选";
                            callList.clear();
                            uploadEvidenceDetailAdapter.setItemSelectAll(false);
                        }
                        // The yes button turns grey and stops responding when nothing is selected.
                        // Calling setClickable(false) after setOnClickListener is what blocks its
                        // clicks.
                        if (callList.size() > 0) {
                            yes.setTextColor(context.getResources().getColor(R.color.white));//设置前景色
                            yes.setClickable(true);
                        } else {
                            yes.setTextColor(context.getResources().getColor(R.color.gray_hint));//设置前景色
                            yes.setClickable(false);
                        }
                        no.setText(noStr);
                        uploadEvidenceDetailAdapter.notifyDataSetChanged();
                        noOnclickListener.onNoClick();
                    }
                }
            }
        });
        // Closes the dialog and clears both shared flags, the same as the "关闭" path of the no
        // button.
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SeverConfig.allFilter = false;
                SeverConfig.witnesspay = false;
            }
        });
        // The recharge link is only visible when setBalance reports an insufficient balance or
        // evCallBackinit reveals it.
        tv_expect_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void initData() {
        //如果设置了标题
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // The title decides both the term label and whether the isYzShow swap applies, so setTitle
        // must be called before show.
        if ("上传存证".equals(titleStr)) {
            tv_store_type.setText("存证期限：");
            if (isYzShow) {
                spinner.setVisibility(View.GONE);
                tv_yz_store_type.setVisibility(View.VISIBLE);
                tv_yz_store_type.setText(SeverConfig.yzpayRemark);
            } else {
                spinner.setVisibility(View.VISIBLE);
                tv_yz_store_type.setVisibility(View.GONE);
            }

        } else {
            tv_store_type.setText("续费期限：");
            spinner.setVisibility(View.VISIBLE);
            tv_yz_store_type.setVisibility(View.GONE);

        }

        recyleview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        uploadEvidenceDetailAdapter = new UploadPayAdapter(mattersAllData, context);
        uploadEvidenceDetailAdapter.setClickDeleteItemBtn(this);
        recyleview.setAdapter(uploadEvidenceDetailAdapter);
        // All items start selected. The adapter uses multi-select mode only when there is more
        // than one item.
        callList.addAll(mattersAllData);
        if (mattersAllData.size() > 1) {
            uploadEvidenceDetailAdapter.setSelect(true);
        } else {
            uploadEvidenceDetailAdapter.setSelect(false);

        }
        uploadEvidenceDetailAdapter.setItemSelectAll(true);
        uploadEvidenceDetailAdapter.notifyDataSetChanged();
        List<StoreDayBean> storeDayBeanList;
        // Both lists are parsed, but only the one matching chargeTypeStr is used. Its get(0) needs
        // that list to be non-empty.
        storeDayBeanList = JSONObject.parseArray(SeverConfig.storeDayList, StoreDayBean.class);
        List<RenewalDayBean> renewalDayBeanList = JSONObject.parseArray(SeverConfig.renewalDayList, RenewalDayBean.class);

        List<String> dataset = new ArrayList<>();
        if ("1".equals(chargeTypeStr)) {
            for (int i = 0; i < storeDayBeanList.size(); i++) {
                // The option label is the remark, or the day count as text when the remark is
                // null; for example, day 365 with no remark shows "365".
                dataset.add(storeDayBeanList.get(i).getRemark() != null ? storeDayBeanList.get(i).getRemark() : storeDayBeanList.get(i).getDay() + "");
            }
            StoreDayBean storeDayBean = storeDayBeanList.get(0);
            free = storeDayBean.getFree();
            day = storeDayBean.getDay();
        } else if ("2".equals(chargeTypeStr)) {
            for (int i = 0; i < renewalDayBeanList.size(); i++) {
                dataset.add(renewalDayBeanList.get(i).getRemark() != null ? renewalDayBeanList.get(i).getRemark() : renewalDayBeanList.get(i).getDay() + "");
            }
            RenewalDayBean renewalDayBean = renewalDayBeanList.get(0);
            free = renewalDayBean.getFree();
            day = renewalDayBean.getDay();
        }
        spinner.setItems(dataset);
        updateDay = day;
        updateFree = free;
        DbManager dbManager = BaseApplication.dbManager;
        for (int i = 0; i < mattersAllData.size(); i++) {
            MattersEvidence mattersEvidence = mattersAllData.get(i);
            try {
                // Each item's row is found by crttime. An existing row has its day and free
                // overwritten, otherwise a new row is saved. An exception is printed and the loop
                // moves on to the next item.
                PayDataBean payDataBean = BaseApplication.dbManager.selector(PayDataBean.class).where("crttime", "=", mattersEvidence.getCrttime()).findFirst();
                if (payDataBean != null) {
                    dbManager.update(PayDataBean.class, WhereBuilder.b().and("crttime", "=", mattersEvidence.getCrttime()),
                            new KeyValue("day", day),
                            new KeyValue("free", free)
                    );
                } else {
                    PayDataBean payData = new PayDataBean();
                    payData.setDay(day);
                    payData.setFree(free);
                    payData.setCrttime(mattersEvidence.getCrttime());
                    dbManager.saveOrUpdate(payData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Runs after the defaults are stored; it reads every item's expire time to choose which
        // radio option looks selected.
        evCallBackinit();
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // For every item, the option at the spinner position supplies free and day, which
                // are the same for all items. These are copied into the fields and written to that
                // item's row. With an empty list, the fields keep their earlier values.
                for (int i = 0; i < mattersAllData.size(); i++) {
                    MattersEvidence mattersEvidence = mattersAllData.get(i);
                    int updateDay = 0;
                    int updateFree = 0;

                    if ("1".equals(chargeTypeStr)) {
                        StoreDayBean storeDayBean = storeDayBeanList.get(position);
                        updateFree = storeDayBean.getFree();
                        updateDay = storeDayBean.getDay();
                    } else if ("2".equals(chargeTypeStr)) {
                        RenewalDayBean renewalDayBean = renewalDayBeanList.get(position);
                        updateFree = renewalDayBean.getFree();
                        updateDay = renewalDayBean.getDay();
                    }
                    UploadPayDialog.this.updateDay = updateDay;
                    UploadPayDialog.this.updateFree = updateFree;

                    try {
                        dbManager.update(PayDataBean.class, WhereBuilder.b().and("crttime", "=", mattersEvidence.getCrttime()),
                                new KeyValue("day", updateDay),
                                new KeyValue("free", updateFree)
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The loop's locals are out of scope here, so updateDay and updateFree refer to
                // the dialog's fields.
                Log.i("mattersType", "切换日期：" + updateDay + "----free：" + updateFree);

                if (selectTimeLimitListener != null) {
                    // Unlike onDeleteItem, this passes every item rather than only the selected
                    // ones.
                    selectTimeLimitListener.onSelectTimeLimit(updateFree, updateDay, chargeTypeStr, mattersAllData);
                }
            }
        });
    }

    /**
     * Returns true as soon as any item's expire time lies after the current time, which makes d
     * negative. For example, an expiry one day ahead gives a negative d and so true. The result is
     * also stored in isShowEvidenceCallBack, and an empty list returns that field unchanged.
     */
    private boolean callHasStation() {
        for (int i = 0; i < mattersAllData.size(); i++) {
            MattersEvidence mattersEvidence = mattersAllData.get(i);
            String expireTime = mattersEvidence.getExpireTime();
            long secondStamp = DateUtils.dateToStamp(expireTime);
            long d = System.currentTimeMillis() - secondStamp;
            if (d < 0) {
                isShowEvidenceCallBack = true;
                return isShowEvidenceCallBack;
            } else {
                isShowEvidenceCallBack = false;
            }
        }
        return isShowEvidenceCallBack;
    }

    private void evCallBackinit() {
        // Applies only when setEvidenceCallBACK(true) was called before the dialog was shown.
        if (isEvidenceCallBack) {
            lin_radio.setVisibility(View.VISIBLE);
            callHasStation();
            // When no item is still unexpired, the date and cost views are shown and tv_1 gets the
            // selected icon. Otherwise those views are hidden and tv_2 gets it.
            if (!isShowEvidenceCallBack) {
                lin_evdate.setVisibility(View.VISIBLE);
                lin_ev_cost.setVisibility(View.VISIBLE);
                tv_expect.setVisibility(View.VISIBLE);
                tv_expect_unit.setVisibility(View.VISIBLE);
                tv_expect_topay.setVisibility(View.VISIBLE);
                rel_expect_pay_info.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.choos_sel);
                // setCompoundDrawables draws nothing without bounds. Here, and at the two later
                // places, drawable2 is sized from the first drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_1.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.choos_normal);
                drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_2.setCompoundDrawables(drawable2, null, null, null);
                tv_2.setTextColor(context.getResources().getColor(R.color.gray_hint));
            } else {
                lin_evdate.setVisibility(View.GONE);
                lin_ev_cost.setVisibility(View.GONE);
                tv_expect.setVisibility(View.GONE);
                tv_expect_unit.setVisibility(View.GONE);
                tv_expect_topay.setVisibility(View.GONE);
                rel_expect_pay_info.setVisibility(View.GONE);

                Drawable drawable = context.getResources().getDrawable(R.mipmap.choos_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_1.setCompoundDrawables(drawable, null, null, null);
                tv_1.setTextColor(context.getResources().getColor(R.color.gray_hint));
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.choos_sel);
                drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_2.setCompoundDrawables(drawable2, null, null, null);
            }
        } else {
            lin_radio.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        // Every lookup must run before initData, initEvent or setBalance touch these fields.
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTv = (TextView) findViewById(R.id.title);
        recyleview = findViewById(R.id.recyleview);
        image_close = findViewById(R.id.image_close);
        spinner = (MaterialSpinner) findViewById(R.id.nice_spinner);
        tv_expect = findViewById(R.id.tv_expect);
        tv_expect_unit = findViewById(R.id.tv_expect_unit);
        tv_expect_topay = findViewById(R.id.tv_expect_topay);
        expect_money = findViewById(R.id.expect_money);
        tv_store_type = findViewById(R.id.tv_store_type);
        lin_radio = findViewById(R.id.lin_radio);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        lin_evdate = findViewById(R.id.lin_evdate);
        lin_ev_cost = findViewById(R.id.lin_ev_cost);
        tv_yz_store_type = findViewById(R.id.tv_yz_store_type);
        rel_expect_pay_info = findViewById(R.id.rel_expect_pay_info);
        expect_money_unit = findViewById(R.id.expect_money_unit);
        actual_pay_money = findViewById(R.id.actual_pay_money);
        actual_pay_money_unit = findViewById(R.id.actual_pay_money_unit);
    }

    /**
     * 设置消息的标题
     *
     * @param title 消息的文字
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    /**
     * 设置余额
     */
    public void setBalance(BigDecimal balance, boolean enough, float expectBalance, float acualDeduction) {
        // Uses the shared unit text by default, replaced by "MB·年" when either the app style or
        // the notary code matches.
        String txt = SeverConfig.PAY_PRICE_TXT;
        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)) {
            txt = "MB·年";
        }
        tv_expect.setText(balance + "");
        tv_expect_unit.setText(txt);

        // An insufficient balance shows the recharge link and disables yes; a sufficient one hides
        // the link and enables yes.
        if (!enough) {
            tv_expect_topay.setVisibility(View.VISIBLE);
            yes.setTextColor(context.getResources().getColor(R.color.gray_hint));//设置前景色
            yes.setClickable(false);
        } else {
            tv_expect_topay.setVisibility(View.GONE);
            yes.setClickable(true);
            yes.setTextColor(context.getResources().getColor(R.color.white));//设置前景色

        }
        // The floats are shown through string concatenation; for example, 12.5f is displayed as
        // "12.5".
        expect_money.setText(expectBalance + "");
        expect_money_unit.setText(txt);
        actual_pay_money.setText(acualDeduction + "");
        actual_pay_money_unit.setText(txt);

    }

    public void setMessage(List<MattersEvidence> mattersAllData) {
        // Stores the list reference, which onCreate reads. It must be called before show.
        this.mattersAllData = mattersAllData;
    }

    public void setEvidenceCallBACK(boolean evidenceCallBACK) {
        isEvidenceCallBack = evidenceCallBACK;
    }


    /**
     * 取消按钮被点击了的回调
     **/
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 确定按钮被点击了的回调
     **/
    public interface onYesOnclickListener {
        public void onYesClick(List<MattersEvidence> callList, boolean isShowEvidenceCallBack);
    }

    /**
     * 有效期选择回调
     **/
    public interface onSelectTimeLimitListener {
        public void onSelectTimeLimit(int updateFree, int updateDay, String chargeTypeStr, List<MattersEvidence> callList);
    }

    @Override
    public void onDeleteItem(MattersEvidence mattersEvidence, int pos) {
        // isSelect becomes true only when the tapped item was not selected yet and is added to
        // callList.
        boolean isSelect = false;
        if (callList.contains(mattersEvidence)) {
            // The last remaining selection cannot be removed; a toast is shown and nothing else
            // changes.
            if (callList.size() == 1) {
                UIUtils.showToast(context, "请至少需要选择一个证据!");
                return;
            } else {
                callList.remove(mattersEvidence);
            }
        } else {
            isSelect = true;
            callList.add(mattersEvidence);


        }
        // After the toggle, yes is enabled and the adapter is told the tapped row's new state and
        // that select-all is off. Only that row is redrawn, and the listener receives the current
        // term along with callList.
        if (callList.size() > 0) {
            yes.setTextColor(context.getResources().getColor(R.color.white));//设置前景色
            yes.setClickable(true);
            uploadEvidenceDetailAdapter.setItemSelect(isSelect);
            uploadEvidenceDetailAdapter.setItemSelectAll(false);
            uploadEvidenceDetailAdapter.notifyItemChanged(pos);
            if (selectTimeLimitListener != null) {
                selectTimeLimitListener.onSelectTimeLimit(updateFree, updateDay, chargeTypeStr, callList);
            }
        } else {

            UIUtils.showToast(context, "请至少需要选择一个证据!");
        }

    }

}
