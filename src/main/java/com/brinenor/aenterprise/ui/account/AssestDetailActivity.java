/*
 * Shows an account's balance totals and a paged, filterable list of its asset flow records.
 * onCreate binds the views and picks the unit label. It then fires two independent requests:
 * AssetPresenter for the three totals and AssetFlowPresenter for the first page of records, with
 * results arriving through the View callbacks. The page field is shared by the search button,
 * pull-down, pull-up and the callbacks: search and pull-down reset it to 1, pull-up raises it, and
 * showAssetFlow uses it to decide between replacing and appending. Each record request reads the
 * filter fields at the moment it is sent.
 */
package com.brinenor.aenterprise.ui.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.request.AssetFlowRequest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.response.AssetFlowResponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

/**
 * @Title :资产明细
 */

public class AssestDetailActivity extends Activity implements AssetFlowContract.View, AssestContract.View {

    private ImageView imageback;
    private RelativeLayout rel_no_data;
    private LinearLayout lin_have_data;
    private TextView expectPay,pay,icom,tv_start_date,tv_end_date,pay_msg_txt_1,pay_msg_txt_2;
    private QuickAdapter mAdapter;
    private PowerfulRecyclerView mRvNews;
    private Button btn_search;
    private ClearEditText search_no, search_dec, search_uname;
    /**
     * Records requested per page, sent with every flow request together with page.
     */
    private int size = 15;
    private AssestResquest resquest;
    /**
     * One-based page number of the next flow request; when the response arrives, page 1 means the
     * list is rebuilt from scratch.
     */
    private int page = 1;
    private SwipeRefreshPlus swipeRefreshLayout;
    /**
     * Every record loaded so far across pages; showAssetFlow clears or grows it and hands the
     * whole list to the adapter each time.
     */
    private List<AssetFlowResponse.AssetFlowBean> assetFlowBean;
    private AssetFlowPresenter assetFlowPresenter;
    private AssetPresenter assetPresenter;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assest_detail_itemlist);

        imageback = findViewById(R.id.imageback);
        expectPay = findViewById(R.id.expectPay);
        pay = findViewById(R.id.pay);
        icom = findViewById(R.id.icom);
        lin_have_data = findViewById(R.id.lin_have_data);
        rel_no_data = findViewById(R.id.rel_no_data);
        btn_search = findViewById(R.id.btn_search);
        search_no = findViewById(R.id.search_no);
        search_dec = findViewById(R.id.search_dec);
        search_uname = findViewById(R.id.search_uname);
        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        mRvNews = findViewById(R.id.rv_news);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        pay_msg_txt_1 = findViewById(R.id.pay_msg_txt_1);
        pay_msg_txt_2 = findViewById(R.id.pay_msg_txt_2);

        // The same AppStyle/notary_code check is repeated in QuickAdapter.convert for non-type-1
        // rows, so header units and row units only stay in step if both are changed together.
        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)) {
            pay_msg_txt_1.setText("MB·年");
            pay_msg_txt_2.setText("MB·年");
        }else {
            pay_msg_txt_1.setText(SeverConfig.PAY_PRICE_TXT);
            pay_msg_txt_2.setText(SeverConfig.PAY_PRICE_TXT);
        }

        assetFlowBean = new ArrayList<>();
        mAdapter = new QuickAdapter( );
        // The adapter is attached before any request is sent, so each response only needs
        // replaceData.
        mRvNews.setAdapter(mAdapter);

        assetFlowPresenter = new AssetFlowPresenter(this);
        // The stored uid is read as text and parsed, so it must be numeric; when no uid is stored,
        // the default "0" gives userId 0.
        userId = Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid","0").toString());

        // The flow presenter has to exist before this call, because setRequestflow sends through
        // it; page is 1 here, so the first response fills an empty list.
        setRequestflow();

        assetPresenter = new AssetPresenter(this);
        resquest = new AssestResquest(userId);
        // The account totals are requested only here, so pull-to-refresh and search reload the
        // records but not the totals.
        assetPresenter.getassetInfo(resquest);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resetting to the first page makes the filtered result replace the current list
                // instead of being appended to it.
                page = 1;

             setRequestflow();

            }
        });
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); //获取当前年份
                int mMonth = c.get(Calendar.MONTH);//获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当日期
                // The dialog opens on today's date; the picked date is only written to the text
                // view and takes effect on the next search or pull.
                DatePickerDialog pickerDialog = new DatePickerDialog(AssestDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Calendar months are zero-based, hence month+1; no zero padding is added,
                        // so month index 2 and day 5 give text ending in -3-5.
                        String darte = (String.format("%d-%d-%d", year, month+1,
                                dayOfMonth));
                        Log.e("onDateSet", "您选的日期是："+darte);
                        tv_start_date.setText(darte);
                    }
                }, mYear, mMonth, mDay);
                pickerDialog.show();
            }
        });
        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); //获取当前年份
                int mMonth = c.get(Calendar.MONTH);//获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当日期
                DatePickerDialog pickerDialog = new DatePickerDialog(AssestDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Same format as the start date; setRequestflow adds the time suffix
                        // later.
                        String darte = (String.format("%d-%d-%d", year, month+1,
                                dayOfMonth));
                        Log.e("onDateSet", "您选的结束日期是："+darte);
                        tv_end_date.setText(darte);
                    }
                }, mYear, mMonth, mDay);
                pickerDialog.show();
            }
        });
        swipeRefreshLayout.setRefreshColorResources(R.color.blue_bg);
        swipeRefreshLayout.setLoadMoreColorResources(R.color.blue_bg);
        // 设置回调
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down reloads from page 1 with whatever the filter fields hold now.
                page = 1;
                setRequestflow();
            }

            @Override
            public void onPullUpToRefresh() {
                // The page is raised before the response arrives, and it is lowered again if the
                // request fails.
                page += 1;
                setRequestflow();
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
     * Builds one flow request from page, size, userId and the five filter views, then sends it;
     * the answer comes back in showAssetFlow or AssetFlowFail.
     */
    private void setRequestflow() {
        String busDesc = search_dec.getText().toString();
        String busNo = search_no.getText().toString();
        String userName = search_uname.getText().toString();
        String startTime = tv_start_date.getText().toString();
        String endTime = tv_end_date.getText().toString();
        // An empty start date is sent empty, with no time suffix; a chosen date becomes the first
        // second of that day.
        if(!StringUtil.isNullOrEmpty(startTime)){
            startTime = startTime + " 00:00:00";
        }
        // The end date gets the last second of the day, so the chosen end day is included.
        if(!StringUtil.isNullOrEmpty(endTime)){
            endTime = endTime + " 23:59:59";
        }
        AssetFlowRequest request = new AssetFlowRequest();
        request.setPage(page);
        request.setSize(size);
        request.setUserId(userId);
        request.setBusDesc(busDesc);
        request.setBusNo(busNo);
        request.setUserName(userName);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        assetFlowPresenter.getAssetFlow(request);
    }

    @Override
    public void showAssetFlow(AssetFlowResponse rponse) {
        // Ends whichever refresh or load-more spinner is running before the list is touched.
        swipeRefreshLayout.stopLoading();
        // For a non-empty response, page 1 replaces the list and later pages append to it; the
        // no-data and data views are only switched on page 1.
        if (rponse.getData().size() > 0) {
            if(page == 1){
                assetFlowBean.clear();
            }
            assetFlowBean.addAll(rponse.getData());
            if(page == 1) {
                if (assetFlowBean.size() == 0) {
                    rel_no_data.setVisibility(View.VISIBLE);
                    lin_have_data.setVisibility(View.GONE);
                } else {
                    rel_no_data.setVisibility(View.GONE);
                    lin_have_data.setVisibility(View.VISIBLE);
                }
            }
            // replaceData always gets the same accumulated list, so the adapter shows every loaded
            // page.
            mAdapter.replaceData(assetFlowBean);
        } else {
            if(page == 1)
                assetFlowBean.clear();
            assetFlowBean.addAll(rponse.getData());
            if (assetFlowBean.size() == 0) {
                rel_no_data.setVisibility(View.VISIBLE);
                lin_have_data.setVisibility(View.GONE);
            } else {
                rel_no_data.setVisibility(View.GONE);
                lin_have_data.setVisibility(View.VISIBLE);
            }
            mAdapter.replaceData(assetFlowBean);
        }
    }

    @Override
    public void AssetFlowFail(Throwable e) {
        // The guard keeps page at 1 or more when the first page or a search fails.
        swipeRefreshLayout.stopLoading();
        if (page > 1) {
            page -= 1;
        }
        UIUtils.showErrorToast(this,e);
    }

    @Override
    public void showassetInfo(AssestInfoResponse rponse) {
        // Totals are updated only when retCode is 0; any other code keeps the previous texts and
        // shows a toast.
        if (rponse.getRetCode() == 0) {
            BigDecimal bExpectPayPay = new BigDecimal(rponse.getData().getExpectPay());
            BigDecimal bPay = new BigDecimal(rponse.getData().getPay());
            BigDecimal bIncome = new BigDecimal(rponse.getData().getIncome());
            // Each total is rounded to two decimals, half up: 12.345 shows as 12.35 and 3 shows as
            // 3.00.
            BigDecimal lbExpectPayPay = bExpectPayPay.setScale(2, RoundingMode.HALF_UP);
            BigDecimal lbPay = bPay.setScale(2, RoundingMode.HALF_UP);
            BigDecimal lbIncome = bIncome.setScale(2, RoundingMode.HALF_UP);
            expectPay.setText(lbExpectPayPay+"");
            pay.setText(lbPay+"");
            icom.setText(lbIncome+"");
        } else {
            UIUtils.showToast(this, "账户信息获取失败");
        }
    }

    @Override
    public void AcquireassetFail(Throwable e) {
        UIUtils.showErrorToast(this,e);
    }

    /**
     * Binds one AssetFlowBean to the item_assetflow_text row. Rows are recycled, so every branch
     * below sets the visibility of all four optional views.
     */
    public class QuickAdapter extends BaseQuickAdapter<AssetFlowResponse.AssetFlowBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_assetflow_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, AssetFlowResponse.AssetFlowBean item) {
            try {
                // A null or empty description or collector name becomes an empty string, so those
                // labels show only their prefix rather than the word null.
                String busDesc = StringUtil.isNullOrEmpty(item.getBusDesc()) ? "" : item.getBusDesc();
                String userName = StringUtil.isNullOrEmpty(item.getUserName()) ? "" : item.getUserName();
                String type = item.getType();
                String state = "";
                // Types 4, 6 and 7 get a prefix marking the expected pay as an estimate.
                if ("4".equals(type) || "6".equals(type) || "7".equals(type)){
                    state = "预计：";
                }

                String PAY_PRICE_TXT;

                // Type 1 amounts use the yuan unit; every other type uses the same unit choice as
                // the header labels.
                if ("1".equals(type)) {
                    PAY_PRICE_TXT = "元";
                }else if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)){
                    PAY_PRICE_TXT = "MB·年";
                }else{
                    PAY_PRICE_TXT = SeverConfig.PAY_PRICE_TXT;
                }
                Log.i("convert", "类型："+ type+"==="+item.getRemark());
                // Types 1, 2 and 5 show only number, time, remark and amount; INVISIBLE keeps the
                // row height equal to that of other types.
                if("1".equals(type) || "2".equals(type) || "5".equals(type)){
                    helper.getView(R.id.tvyue).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tvpaytime).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_expectPay).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_forinceid).setVisibility(View.INVISIBLE);
                }else{
                    helper.getView(R.id.tvyue).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvpaytime).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_expectPay).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvyue, "事由：" + busDesc);
                    helper.setText(R.id.tvpaytime, "取证人:" +userName);
                    helper.setText(R.id.tv_expectPay, state + item.getExpectPay() +  PAY_PRICE_TXT);
                    // An empty expected pay hides its label, except for type 4, which keeps it
                    // visible even when empty.
                    if(!"4".equals(type)){
                        if(StringUtil.isNullOrEmpty(item.getExpectPay())){
                            helper.getView(R.id.tv_expectPay).setVisibility(View.INVISIBLE);
                        }
                    }

                    // Among the optional views, type 8 keeps only the expected pay.
                    if("8".equals(type)){
                        helper.getView(R.id.tv_forinceid).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.tvyue).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.tvpaytime).setVisibility(View.INVISIBLE);
                    }
                    //forensicEvidenceId 存证id
                    if("4".equals(type) || "6".equals(type)){
                        // The evidence id line is visible only for types 4 and 6.
                        helper.getView(R.id.tv_forinceid).setVisibility(View.VISIBLE);
                    }else {
                        helper.getView(R.id.tv_forinceid).setVisibility(View.INVISIBLE);
                    }
                }

                // These fields are set for every type, including the evidence id text, whose view
                // may be hidden.
                helper.setText(R.id.tv_busno, item.getBusNo());
                helper.setText(R.id.tv_bustime, item.getTime());
                helper.setText(R.id.showyear, item.getRemark());
                helper.setText(R.id.tv_forinceid, "-证据id: "+item.getForensicEvidenceId());
                helper.setText(R.id.tvkoufei, item.getAmount() + PAY_PRICE_TXT);

            } catch (Exception e) {
                // An exception while binding one row is only printed, so views set after the
                // failing step may keep values from the item that used the row before.
                e.printStackTrace();
            }
        }
    }
}
