/*
 * Shows a paged list of evidence records in one of two modes chosen by an intent extra: items
 * about to expire, or items in the recycle bin. Each page is fetched from the server with the
 * current search filters and appended to mMatters, which the NewPayAdapter draws as parent rows
 * with nested evidence rows. Row callbacks toggle a selection flag on each evidence. Per-parent
 * actions then delete, renew, permanently delete or restore the selected evidence, with renewal
 * and restore going through a pay dialog that asks the server for a cost forecast. After any
 * successful change the list resets to page 1 and reloads.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.databinding.ExpireAboutLayoutBinding;
import com.brinenor.aenterprise.ui.autoloan.carservice.BatchDeleteTheEvidenceService;
import com.brinenor.aenterprise.ui.autoloan.carservice.DeleteDataClearEvidenceService;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.preoperative.PreoperativeDetailActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.request.BatchExpectPayRequest;
import com.brinenor.aenterprise.ui.request.DeleteDataClearExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DirectlyBackRequest;
import com.brinenor.aenterprise.ui.request.ExpireOrStationRequest;
import com.brinenor.aenterprise.ui.request.RenewalRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.DirectlyBackResponse;
import com.brinenor.aenterprise.ui.response.ExpectPayResponse;
import com.brinenor.aenterprise.ui.response.GetMattersApplyListResponse;
import com.brinenor.aenterprise.ui.response.RenewalResponse;
import com.brinenor.aenterprise.ui.services.BratchExpectPayService;
import com.brinenor.aenterprise.ui.services.DirectlyBackService;
import com.brinenor.aenterprise.ui.services.ExpireOrStationService;
import com.brinenor.aenterprise.ui.services.RenewalService;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description: 即将过期或回收站
 */
public class ExpireAboutActivity extends Activity implements NewPayAdapter.OnclickPrentChildItem
        , NewPayAdapter.OnclickPrentItem, NewPayAdapter.OnOprClick {
    /**
     * Generated view binding for expire_about_layout; every view access in this activity goes
     * through it, so it must be set in onCreate before anything else touches the UI.
     */
    private ExpireAboutLayoutBinding binding;
    private NewPayAdapter expandableAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last row on screen, updated on every scroll and compared with the
     * adapter's item count to detect the bottom of the list.
     */
    private int lastVisibleItem;
    /**
     * Re-read from preferences before each reload; no request built in this activity reads it.
     */
    private String scode;
    /**
     * Backing list handed to the adapter; it is changed in place (clear, addAll, flag changes),
     * and each change is followed by a notify call so the rows redraw.
     */
    private List<Matter> mMatters;
    /**
     * Sent unchanged as the request type, so the server returns expiring items for 1 and
     * recycle-bin items for 2.
     */
    private int type;  //1即将过期   2 回收站
    private int uid;
    /**
     * Integer evidence ids toggled by OnclickChildItem; cleared on page-1 loads and after deletes.
     */
    private List<Integer> evidencelist;
    /**
     * MattersEvidence rows built for the pay dialog; rebuilt on every renewal or restore action.
     */
    private List<MattersEvidence> mattersAllData;
    /**
     * Replaced by deleteOrRenewal on each action; setForecastRequest writes its balance into
     * whichever instance is current.
     */
    private UploadPayDialog payDialog;
    /**
     * One-based page index; reset to 1 for every fresh load and raised by one when the list is
     * scrolled to the bottom.
     */
    private int page = 1;
    private int size = 20;
    /**
     * Static and checked by the refresh and scroll handlers: the value "0" stops them from
     * loading. Nothing in this class assigns it, so it stays "" here unless set from elsewhere.
     */
    private static String status = "";
    private static String stage = "";
    /**
     * Taken from the "expireAbout" extra; true chooses the expiring mode, false the recycle bin.
     */
    private boolean isExpireAbout;
    /**
     * Search filters captured when the search button is pressed; they stay in force for later
     * pages and pull-to-refresh until the next search.
     */
    String busDesc = "";
    String busNo = "";
    String bususerName = "";
    String startTime = "";
    String endTime = "";
    /**
     * Free value and day count of the renewal period currently chosen in the pay dialog; set from
     * the first configured period and updated when the user picks another.
     */
    int renewalfree = 0;
    int finalDay = 0;
    /**
     * Status of the evidence being checked by the delete dialogs; keeps the last value scanned.
     */
    private String forensiceStatus;

    /**
     * Sets up the two modes, date pickers and search, then installs the adapter and listeners
     * before the first fetch, because the fetch callback notifies the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.expire_about_layout);
        evidencelist = new ArrayList<>();
        mattersAllData = new ArrayList<>();
        payDialog = new UploadPayDialog(this);
        binding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpireAboutActivity.this.finish();
            }
        });
        // A missing extra defaults to false, which opens the recycle bin.
        isExpireAbout = getIntent().getBooleanExtra("expireAbout", false);
        if (isExpireAbout) {//即将过期
            binding.title.setText("即将过期");
            type = 1;
            binding.btn.setVisibility(View.GONE);
            binding.checkSelect.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.btnXufei.setVisibility(View.VISIBLE);
        } else {//回收站
            binding.title.setText("回收站");
            type = 2;
            binding.btn.setVisibility(View.GONE);
            binding.btnCdDelete.setVisibility(View.VISIBLE);
            binding.btnEvidenceBack.setVisibility(View.VISIBLE);
        }
        mMatters = new ArrayList<>(); //明细数据
        // The uid is kept in preferences as a string; if it is missing, the default "0" parses to
        // 0, and a non-numeric stored value makes parseInt throw.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(ExpireAboutActivity.this, "uid", "0").toString());
        binding.tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. DatePicker months are zero-based, so month + 1
                // is stored, and %d adds no zero padding: month index 0 and day 9 give "-1-9"
                // after the year.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(ExpireAboutActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String selectedDate = String.format("%d-%d-%d", year, month + 1, dayOfMonth);
                        Log.e("onDateSet", "您选的日期是：" + selectedDate);
                        binding.tvStartDate.setText(selectedDate);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        binding.tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as the start date, but writing into the end-date field.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(ExpireAboutActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String selectedDate = String.format("%d-%d-%d", year, month + 1, dayOfMonth);
                        Log.e("onDateSet", "您选的结束日期是：" + selectedDate);
                        binding.tvEndDate.setText(selectedDate);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search always starts from page 1, so the response clears the old rows
                // instead of adding to them.
                page = 1;
                busDesc = binding.searchDec.getText().toString();
                busNo = binding.searchNo.getText().toString();
                bususerName = binding.searchUname.getText().toString();
                startTime = binding.tvStartDate.getText().toString();
                endTime = binding.tvEndDate.getText().toString();
                getRefreshData();
            }
        });
        // Order matters here: handleDownPullUpdate installs a second LinearLayoutManager that
        // replaces the one set in initRecyclerView. The scroll listener asks that second manager
        // for findLastVisibleItemPosition, so it must be the one attached.
        initRecyclerView();
        handleDownPullUpdate();
        getRefreshData();
    }

    /**
     * 下拉刷新
     */
    private void handleDownPullUpdate() {
        // This manager is kept in a field because onScrolled reads the last visible position from
        // it.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        // Passing 1 to setSize picks the small spinner on SwipeRefreshLayout (LARGE is 0, DEFAULT
        // is 1).
        binding.refreshLayout.setSize(1);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(getColor(R.color.white));
        binding.refreshLayout.setColorSchemeResources(R.color.blue_bg);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新动画开始后回调到此方法
                binding.tvPullDownRefresh.setText("正在刷新...");
                // With status "0" the refresh only empties the list and hides the spinner, with no
                // request.
                if ("0".equals(status)) {
                    mMatters.clear();
                    binding.refreshLayout.setRefreshing(false);
                } else {
                    // Otherwise the list is cleared and redrawn at once, then reloaded from page 1
                    // with the stored filters.
                    page = 1;
                    mMatters.clear();
                    expandableAdapter.notifyDataSetChanged();
                    scode = (String) SharedPreferencesUtils.getParam(ExpireAboutActivity.this, "scode", "");
                    getRefreshData();
                }
            }
        });
        //实现RecyclerView的滚动事件，用于上划加载时，检测RecyclerView是否滑动到底部。
        binding.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling stops with the last row visible.
                // Example: with 20 rows, the last visible index 19 gives 19 + 1 == 20, so page
                // becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == expandableAdapter.getItemCount()) {
                    if ("0".equals(status)) {
                        binding.refreshLayout.setRefreshing(false);
                    } else {
                        //这个时候说明滑动至最底部了，加载下一页数据
                        page++;
                        getRefreshData();
                    }
                }
            }

            //findLastVisibleItemPosition()方法查出了RecyclerView中最后一个显示的元素的下标。
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check above uses the latest position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 赋值子布局，生成UI数据，构建树
     */
    private void getRefreshData() {
        // Builds one page request from the current page, size, uid, mode and filter fields. Both
        // first loads and next pages pass through here; page == 1 in the response decides whether
        // to replace or append.
        scode = (String) SharedPreferencesUtils.getParam(ExpireAboutActivity.this, "scode", "");
        ExpireOrStationRequest expireOrStationRequest = new ExpireOrStationRequest();
        expireOrStationRequest.setPage(page);
        expireOrStationRequest.setSize(size);
        expireOrStationRequest.setUserId(uid);
        expireOrStationRequest.setType(type);
        expireOrStationRequest.setAddress(busDesc);//事项描述
        expireOrStationRequest.setBusNo(busNo);//业务单号
        expireOrStationRequest.setUserName(bususerName);//业务用户姓名
        expireOrStationRequest.setStartTime(startTime);//查询开始日期
        expireOrStationRequest.setEndTime(endTime);//查询结束日期
        // Enqueued through Retrofit, so the callback runs later. Any page change made before the
        // response arrives affects how that response is handled.
        OkHttpUtils.getJsonInstance().create(ExpireOrStationService.class).getExpireFor(expireOrStationRequest).enqueue(new Callback<GetMattersApplyListResponse>() {
            @Override
            public void onResponse(Call<GetMattersApplyListResponse> call, Response<GetMattersApplyListResponse> response) {
                // The spinner is stopped for every response, whether it succeeded or not.
                binding.refreshLayout.setRefreshing(false);
                // A null body means a non-success HTTP response. The error body is turned into a
                // message if possible, otherwise a generic toast is shown, and the list is left as
                // it was.
                if (response.body() == null) {
                    ErrorBean errorBean = StringUtil.getResponseErrorBean(response);
                    if (errorBean != null) {
                        errorBean.getCode();
                        String errorMsg = errorBean.getMessage();
                        UIUtils.showToast(ExpireAboutActivity.this, errorMsg);
                    } else {
                        UIUtils.showToast(ExpireAboutActivity.this, "请求出错");
                    }
                } else {
                    // On the first page, previous rows, selections and dialog data are dropped, so
                    // a new search or reload replaces the list and does not append to it.
                    if (page == 1) {
                        evidencelist.clear();
                        mattersAllData.clear();
                        mMatters.clear();
                        binding.tvPullDownRefresh.setText("刷新成功！！！");
                        binding.tvPullDownRefresh.setVisibility(View.GONE);
                    }
                    List<Matter> data = response.body().getData();
                    // The empty-state view is switched only for page 1. An empty later page leaves
                    // the current rows on screen.
                    if (page == 1) {
                        if (data == null || data.size() == 0) {
                            binding.relNoData.setVisibility(View.VISIBLE);
                            binding.refreshLayout.setVisibility(View.GONE);
                        } else {
                            binding.relNoData.setVisibility(View.GONE);
                            binding.refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Copies each parent's fields into its evidence rows. Child clicks and
                            // the delete and pay dialogs can then work from an Evidence alone.
                            // Note that setId stores the parent id, and forensiceStatus is filled
                            // from the parent status.
                            if (data.get(i).getEvidences() != null) {
                                for (int j = 0; j < data.get(i).getEvidences().size(); j++) {
                                    data.get(i).getEvidences().get(j).setStatus(data.get(i).getStatus());
                                    data.get(i).getEvidences().get(j).setModelName(data.get(i).getModelName());
                                    data.get(i).getEvidences().get(j).setModelId(data.get(i).getModelId());
                                    data.get(i).getEvidences().get(j).setNo(data.get(i).getNo());
                                    data.get(i).getEvidences().get(j).setName(data.get(i).getName());
                                    data.get(i).getEvidences().get(j).setClerkUserName(data.get(i).getClerkUserName());
                                    data.get(i).getEvidences().get(j).setAddress(data.get(i).getAddress());
                                    data.get(i).getEvidences().get(j).setId(data.get(i).getId());
                                    data.get(i).getEvidences().get(j).setForensiceStatus(data.get(i).getStatus());
                                }
                            }
                        }
                        // Appends in server order after any rows kept from earlier pages.
                        mMatters.addAll(data); //把请求过来的加入到之前的树中
                        expandableAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMattersApplyListResponse> call, Throwable t) {
                // On a network failure the list is left untouched and only an error toast is
                // shown.
                binding.refreshLayout.setRefreshing(false);
                UIUtils.showErrorToast(ExpireAboutActivity.this, t);
            }
        });
    }

    /**
     * 初始化树
     */
    private void initRecyclerView() {
        // This layout manager is replaced at once by handleDownPullUpdate.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TreeItemAnimator itemAnimator = new TreeItemAnimator();
        itemAnimator.setMoveDuration(100);
        // Only the DefaultItemAnimator is installed on the list, so its 120 ms move duration is
        // the one that applies.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(250);
        defaultItemAnimator.setMoveDuration(120);
        binding.recyclerView.setItemAnimator(defaultItemAnimator);
        // The adapter receives mMatters itself, so the in-place changes elsewhere plus notify
        // calls keep it current.
        expandableAdapter = new NewPayAdapter(mMatters, this);
        binding.recyclerView.setAdapter(expandableAdapter);
        expandableAdapter.setClickPrentChild(this);
        expandableAdapter.setClickPrent(this);
        expandableAdapter.setOprClick(this);
        // Tells the adapter which mode's row layout to use: "2" for expiring items and "3" for the
        // recycle bin.
        if (isExpireAbout) {//即将过期
            expandableAdapter.setViewType("2");
        } else {//回收站
            expandableAdapter.setViewType("3");
        }
    }

    /**
     * 子布局点击事件
     *
     * @param value 点击赋值子布局
     * @param p     子布局下标
     */
    @Override
    public void OnclickChildItem(Evidence value, int p, String action) {
        // In the expiring mode, evidence whose dataStatus is 0 cannot be selected or opened, and a
        // toast is shown instead.
        if (isExpireAbout) {//即将过期
            if (value.getDataStatus() == 0) {
                UIUtils.showToast(this, "当前证据已被删除在回收站中，无法选择!");
                return;
            }
        }
        // The "detail" action rebuilds a Matter from the parent fields copied into the evidence
        // during loading and opens its detail page without changing the selection.
        if ("detail".equals(action)) {
            Matter matter = new Matter();
            matter.setId(value.getId());
            matter.setModelName(value.getModelName());
            matter.setModelId(value.getModelId());
            matter.setNo(value.getNo());
            matter.setName(value.getName());
            matter.setAddress(value.getAddress());
            matter.setClerkUserName(value.getClerkUserName());
            startintoDeatil(matter);
            return;
        }
        // The long evidence id is narrowed by parsing its decimal text; a value outside int range
        // throws NumberFormatException.
        int evindece = Integer.parseInt(String.valueOf(value.getEvidenceId()));
        int no = 0;
        // Finds the parent row by matching its id to the evidence's forensicId. The last match
        // wins, and if there is no match, index 0 is used.
        for (int i = 0; i < mMatters.size(); i++) {
            if (mMatters.get(i).getId() == value.getForensicId()) {
                no = i;
            }
        }
        // Toggles selection: an id already in the list is removed and its flag cleared, otherwise
        // it is added and flagged. The empty-list branch does the same as the add branch.
        if (evidencelist.size() > 0) {
            if (evidencelist.contains(evindece)) {
                int po = 0;
                // The position is looked up first because remove(int) removes by index; passing
                // the id itself would remove whatever sits at that index.
                for (int i = 0; i < evidencelist.size(); i++) {
                    if (evidencelist.get(i) == evindece) {
                        po = i;
                    }
                }
                evidencelist.remove(po);
                // p is the evidence's index inside its parent's list, as the adapter reports it;
                // it is used directly to reach the flag.
                mMatters.get(no).getEvidences().get(p).setSelect(false);
            } else {
                evidencelist.add(evindece);
                mMatters.get(no).getEvidences().get(p).setSelect(true);
            }
        } else {
            evidencelist.add(evindece);
            mMatters.get(no).getEvidences().get(p).setSelect(true);
        }
        // Redraws only the row at the parent's index in mMatters so its child checkboxes show the
        // new flags.
        expandableAdapter.notifyItemChanged(no);
    }

    /**
     * 点击父布局事件
     *
     * @param matter   父布局数据源
     * @param parentDW 父布局下标
     */
    @Override
    public void clickPrent(Matter matter, int parentDW, String action) {
        // A parent with a null or empty evidence list has nothing to expand, so a click opens its
        // detail page.
        if (matter.getEvidences() == null) {
            startintoDeatil(matter);
        } else if (matter.getEvidences().size() == 0) {
            startintoDeatil(matter);
        } else {
            // Otherwise the click flips the expanded flag and redraws that row, which shows or
            // hides its evidence rows.
            if (matter.isExpandable()) {
                matter.setExpandable(false);
            } else {
                matter.setExpandable(true);
            }
            expandableAdapter.notifyItemChanged(parentDW);
        }
    }

    /**
     * 批量操作事件
     */
    @Override
    public void oprClick(Matter value, int parentPodition, String action) {
        // Collects only the evidence flagged as selected under this one parent, both the objects
        // and their ids. Selections under other parents are not included.
        List<Evidence> evidencesli = new ArrayList<>();
        List<Long> list = new ArrayList<>();
        // Expects a non-null evidence list on the parent passed in.
        for (int i = 0; i < value.getEvidences().size(); i++) {
            if (value.getEvidences().get(i).isSelect()) {
                evidencesli.add(value.getEvidences().get(i));
                list.add(value.getEvidences().get(i).getEvidenceId());
            }
        }
        // Converts Long ids to Integer by printing the list and parsing it back as JSON: [101,
        // 205] becomes a List<Integer> holding 101 and 205.
        List<Integer> backEvindeceAll = JSONArray.parseArray(list.toString(), Integer.class);
        if ("delete".equals(action)) {
            deleteOrRenewal("delete", false, backEvindeceAll, evidencesli);
        } else if ("renewal".equals(action)) {
            deleteOrRenewal("renewal", false, backEvindeceAll, evidencesli);
        } else if ("cd_delete".equals(action)) {
            deleteOrRenewal("cd_delete", false, backEvindeceAll, evidencesli);
        } else if ("revBack".equals(action)) {//回收站中直接找回
            deleteOrRenewal("renewal", true, backEvindeceAll, evidencesli);
        } else if ("detail".equals(action)) {
            startintoDeatil(value);
        }
    }

    /**
     * @param direstDel        "delete"  删除
     *                         "renewal"  续费
     *                         回收站相关操作
     *                         "cd_delete"  彻底删除
     * @param evidenceCallBack 是否为回收站中直接找回
     * @param evindece         所选证据ID的集合
     * @param evidencesl       所选的证据明细数据
     */
    public void deleteOrRenewal(String direstDel, boolean evidenceCallBack, List<Integer> evindece, List<Evidence> evidencesl) {
        // Each action gets a new dialog, and mattersAllData is emptied before it is rebuilt.
        payDialog = new UploadPayDialog(this);
        mattersAllData.clear();
        // With nothing selected, no dialog opens and a toast asks the user to select evidence.
        if (evindece.size() > 0) {
            Integer[] evindecearr = evindece.toArray(new Integer[evindece.size()]);
            Log.i("evindecearr", "证据ID：" + Arrays.toString(evindecearr));
            if ("renewal".equals(direstDel)) {
                mattersAllData = new ArrayList<>();
                // Maps each selected Evidence to the MattersEvidence form the pay dialog and the
                // forecast use. The file count is stored as text.
                for (int i = 0; i < evidencesl.size(); i++) {
                    MattersEvidence mattersEvidence = new MattersEvidence();
                    mattersEvidence.setDuration(evidencesl.get(i).getDuration());
                    mattersEvidence.setFileCount("" + evidencesl.get(i).getFileCount());
                    mattersEvidence.setFilesize(evidencesl.get(i).getFilesize());
                    // The forensic id goes through its decimal text; an id outside int range
                    // throws here.
                    mattersEvidence.setForensicId(Integer.parseInt("" + evidencesl.get(i).getForensicId()));
                    mattersEvidence.setMattersType(evidencesl.get(i).getType());
                    mattersEvidence.setId(evidencesl.get(i).getEvidenceId());
                    // Timestamps are turned into strings by DateUtils.stampToDate; crttime and
                    // createTime get the same value.
                    mattersEvidence.setCrttime(DateUtils.stampToDate(String.valueOf(evidencesl.get(i).getCreatTime())));//创建时间
                    mattersEvidence.setCreateTime(DateUtils.stampToDate(String.valueOf(evidencesl.get(i).getCreatTime())));//创建时间
                    mattersEvidence.setExpireTime(DateUtils.stampToDate(String.valueOf(evidencesl.get(i).getExpireTimes())));//过期时间
                    mattersAllData.add(mattersEvidence);
                }
                JSONObject.parseArray(SeverConfig.storeDayList, StoreDayBean.class);//解析保存期限
                // The renewal periods come from the JSON in SeverConfig.renewalDayList. If it
                // parses to null or an empty list, a toast is shown and no dialog opens.
                List<RenewalDayBean> renewalDayBeans = JSONObject.parseArray(SeverConfig.renewalDayList, RenewalDayBean.class);//解析续费期限
                if (renewalDayBeans == null) {
                    UIUtils.showToast(this, "暂未配置续费期限");
                    return;
                } else {
                    if (renewalDayBeans.size() <= 0) {
                        UIUtils.showToast(this, "暂未配置续费期限");
                        return;
                    }
                }
                // The first configured period is the default. Its free value and day count start
                // the forecast and are stored in renewalfree and finalDay, so a confirm without
                // choosing another period renews with them.
                int type = renewalDayBeans.get(0).getFree();
                int day = renewalDayBeans.get(0).getDay();
                // Starts the cost forecast before the dialog is shown. Its async response fills in
                // the balance and cost on payDialog.
                setForecastRequest(day, type, "2", mattersAllData);
                renewalfree = type;
                finalDay = day;
                String btnText = "关闭";
                // The negative button reads "全选" when more than one evidence row is shown, and
                // "关闭" otherwise; its listener here is empty.
                if (mattersAllData.size() > 1) {
                    btnText = "全选";
                }
                String ContentTitle = "续费存证";
                if (evidenceCallBack) {
                    ContentTitle = "证据找回";
                }
                payDialog.setTitle(ContentTitle);
                payDialog.setEvidenceCallBACK(evidenceCallBack);
                payDialog.setMessage(mattersAllData);
                // On confirm, the list the dialog hands back is used, not mattersAllData. The
                // restore flag picks between a restore request and a renewal for finalDay days.
                payDialog.setYesOnclickListener("确认提交", new UploadPayDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(List<MattersEvidence> mattersAllDataa, boolean evidenceCallBack) {
                        payDialog.dismiss();
                        if (evidenceCallBack) {
                            directlyBackEvidence(mattersAllDataa);
                        } else {
                            renewalRequest(finalDay, mattersAllDataa);
                        }
                    }
                });
                // Choosing another period updates renewalfree and finalDay for the later confirm
                // and asks the server for a new forecast.
                payDialog.setTimeLimitClickListener("2", new UploadPayDialog.onSelectTimeLimitListener() {
                    @Override
                    public void onSelectTimeLimit(int type, int day, String code, List<MattersEvidence> mattersAllData) {
                        renewalfree = type;
                        finalDay = day;
                        setForecastRequest(day, type, code, mattersAllData);
                    }
                });
                payDialog.setNoOnclickListener(btnText, new UploadPayDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                    }
                });
                payDialog.show();
            } else if ("delete".equals(direstDel)) {//删除
                // Both delete paths first check the evidence statuses and only then ask for
                // confirmation.
                showDeleteDialog(this, evindecearr, direstDel, evidencesl);
            } else if ("cd_delete".equals(direstDel)) {//彻底删除
                showDeleteDataClearDialog(this, evindecearr, direstDel, evidencesl);
            }
        } else {
            UIUtils.showToast(this, "请选择证据文件!");
        }
    }

    /**
     * 回收站中证据直接找回
     */
    private void directlyBackEvidence(List<MattersEvidence> mattersAllData) {
        // Sends the ids of the rows the dialog confirmed, with the user's uid. A retCode of 0
        // counts as success and triggers a full reload from page 1; any other code or a null body
        // shows a failure toast.
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < mattersAllData.size(); i++) {
            list.add(mattersAllData.get(i).getId());
        }
        Long[] longLists = list.toArray(new Long[list.size()]);
        DirectlyBackRequest directlyBackRequest = new DirectlyBackRequest();
        directlyBackRequest.setEvidenceIdList(longLists);
        directlyBackRequest.setUid(uid);
        OkHttpUtils.getJsonInstance().create(DirectlyBackService.class).directly(directlyBackRequest).enqueue(new Callback<DirectlyBackResponse>() {
            @Override
            public void onResponse(Call<DirectlyBackResponse> call, Response<DirectlyBackResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(ExpireAboutActivity.this, "直接找回失败");
                } else {
                    if (response.body().getRetCode() == 0) {
                        UIUtils.showToast(ExpireAboutActivity.this, "直接找回成功");
                        // The list is cleared and redrawn before the reload, so old rows are not
                        // shown during the request.
                        page = 1;
                        mMatters.clear();
                        expandableAdapter.notifyDataSetChanged();
                        scode = (String) SharedPreferencesUtils.getParam(ExpireAboutActivity.this, "scode", "");
                        getRefreshData();
                    } else {
                        UIUtils.showToast(ExpireAboutActivity.this, "直接找回失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<DirectlyBackResponse> call, Throwable t) {
                UIUtils.showErrorToast(ExpireAboutActivity.this, t);
            }
        });
    }

    /**
     * Soft delete, moving evidence to the recycle bin. If any selected evidence has one of the
     * listed forensic statuses, a toast is shown and the whole batch is refused before any dialog
     * appears. Otherwise the user confirms and the ids go to the batch-delete service; retCode 0
     * clears selection state and reloads page 1, and anything else shows a failure toast.
     */
    public void showDeleteDialog(Context context, Integer[] evindece, String direstDel, List<Evidence> evidencesl) {
        // One blocked status anywhere in the selection stops the whole operation; there is no
        // partial delete.
        for (int i = 0; i < evidencesl.size(); i++) {
            forensiceStatus = evidencesl.get(i).getForensiceStatus();
            if ("5".equals(forensiceStatus)
                    || "107007".equals(forensiceStatus)
                    || "107006".equals(forensiceStatus)
                    || "107008".equals(forensiceStatus)
                    || "107009".equals(forensiceStatus)
                    || "107010".equals(forensiceStatus)
                    || "107011".equals(forensiceStatus)
                    || "107012".equals(forensiceStatus)
                    || "107013".equals(forensiceStatus)
                    || "107014".equals(forensiceStatus)
                    || "107015".equals(forensiceStatus)
                    || "107090".equals(forensiceStatus)
            ) {
                UIUtils.showToast(this, "已提交申办的业务不支持手动删除证据！");
                return;
            }
        }
        SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("删除证据");
        String Message = "确定删除该证据吗？删除之后，证据进入回收站";
        selfDialog.setMessage(Message);
        // The request is built only when the user confirms, with the ids captured when the dialog
        // opened.
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                DeleteExpireForensicEvidenceRequest deleteExpireForensicEvidenceRequest = new DeleteExpireForensicEvidenceRequest();
                deleteExpireForensicEvidenceRequest.setUid(uid);
                deleteExpireForensicEvidenceRequest.setEvidenceIdList(evindece);
                OkHttpUtils.getJsonInstance().create(BatchDeleteTheEvidenceService.class).dbatcheleteTheEvidence(deleteExpireForensicEvidenceRequest).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.body() == null) {
                            UIUtils.showToast(ExpireAboutActivity.this, "删除失败");
                        } else {
                            if (response.body().getRetCode() == 0) {
                                UIUtils.showToast(ExpireAboutActivity.this, "删除成功");
                                // Selections, dialog data and rows are all dropped, because the
                                // deleted evidence leaves this list.
                                evidencelist.clear();
                                mattersAllData.clear();
                                page = 1;
                                mMatters.clear();
                                expandableAdapter.notifyDataSetChanged();
                                scode = (String) SharedPreferencesUtils.getParam(ExpireAboutActivity.this, "scode", "");
                                getRefreshData();
                            } else {
                                UIUtils.showToast(ExpireAboutActivity.this, "删除失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        UIUtils.showErrorToast(ExpireAboutActivity.this, t);
                    }
                });
            }
        });
        // "关闭" only closes the dialog; nothing is sent.
        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * Permanent delete from the recycle bin. The status gate, confirmation and reload work the
     * same as in showDeleteDialog, but the ids go to the permanent-clear service, and the message
     * warns that recovery is impossible.
     */
    public void showDeleteDataClearDialog(Context context, Integer[] evindece, String direstDel, List<Evidence> evidencesl) {
        for (int i = 0; i < evidencesl.size(); i++) {
            forensiceStatus = evidencesl.get(i).getForensiceStatus();
            if ("5".equals(forensiceStatus)
                    || "107007".equals(forensiceStatus)
                    || "107006".equals(forensiceStatus)
                    || "107008".equals(forensiceStatus)
                    || "107009".equals(forensiceStatus)
                    || "107010".equals(forensiceStatus)
                    || "107011".equals(forensiceStatus)
                    || "107012".equals(forensiceStatus)
                    || "107013".equals(forensiceStatus)
                    || "107014".equals(forensiceStatus)
                    || "107015".equals(forensiceStatus)
                    || "107090".equals(forensiceStatus)
            ) {
                UIUtils.showToast(this, "已提交申办的业务不支持手动删除证据！");
                return;
            }
        }
        SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("确定删除该证据吗？");
        String Message = "回收站中证据删除之后将永久不可恢复";
        selfDialog.setMessage(Message);
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                DeleteDataClearExpireForensicEvidenceRequest deleteExpireForensicEvidenceRequest = new DeleteDataClearExpireForensicEvidenceRequest();
                deleteExpireForensicEvidenceRequest.setUid(uid);
                deleteExpireForensicEvidenceRequest.setEvidenceIdList(evindece);
                // Uses the same uid and id list form as the soft delete, but through
                // DeleteDataClearEvidenceService.
                OkHttpUtils.getJsonInstance().create(DeleteDataClearEvidenceService.class).dataclearEvidence(deleteExpireForensicEvidenceRequest).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.body() == null) {
                            UIUtils.showToast(ExpireAboutActivity.this, "删除失败");
                        } else {
                            // Only retCode 0 counts as success; a null body or any other code
                            // shows the failure toast.
                            if (response.body().getRetCode() == 0) {
                                UIUtils.showToast(ExpireAboutActivity.this, "删除成功");
                                evidencelist.clear();
                                mattersAllData.clear();
                                page = 1;
                                mMatters.clear();
                                expandableAdapter.notifyDataSetChanged();
                                scode = (String) SharedPreferencesUtils.getParam(ExpireAboutActivity.this, "scode", "");
                                getRefreshData();
                            } else {
                                UIUtils.showToast(ExpireAboutActivity.this, "删除失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        UIUtils.showErrorToast(ExpireAboutActivity.this, t);
                    }
                });
            }
        });
        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * 预估费用
     *
     * @param day            天数
     * @param type           续费期限的free值
     * @param stringType     计费类型
     * @param mattersAllData 证据数据  选中之后的证据
     */
    private void setForecastRequest(int day, int type, String stringType, List<MattersEvidence> mattersAllData) {
        // Builds one forecast entry per evidence row from duration, file size, forensic id and
        // module type. Everything except the type is sent as text.
        List<BatchExpectPayRequest.BatchData> list = new ArrayList<>();
        for (int i = 0; i < mattersAllData.size(); i++) {
            BatchExpectPayRequest.BatchData batchData = new BatchExpectPayRequest.BatchData();
            batchData.setDuration(mattersAllData.get(i).getDuration());//时长
            batchData.setFileSize("" + mattersAllData.get(i).getFilesize());//文件大小
            batchData.setForensicId("" + mattersAllData.get(i).getForensicId());//证据
            batchData.setMttype(mattersAllData.get(i).getMattersType());//模块类型
            // File count is sent only when the module type contains "PZ"; every other type sends
            // an empty string.
            if (mattersAllData.get(i).getMattersType().contains("PZ")) {
                batchData.setFileCount("" + mattersAllData.get(i).getFileCount());//如果是拍照类型  则设置拍摄数量
            } else {
                batchData.setFileCount("");
            }
            list.add(batchData);
            Log.i("mattersType", "证据类型：" + mattersAllData.get(i).getMattersType());
        }

        // The charge type comes from the caller: "2" for the default period and the dialog's code
        // for later choices. The day count and free value describe the chosen renewal period.
        BatchExpectPayRequest batchExpectPayRequest = new BatchExpectPayRequest();
        batchExpectPayRequest.setChargeType(stringType);
        batchExpectPayRequest.setDay("" + day);
        batchExpectPayRequest.setFree(type);
        batchExpectPayRequest.setUserId("" + uid);//用户id
        batchExpectPayRequest.setList(list);
        OkHttpUtils.getRegistInstance().create(BratchExpectPayService.class).batchexpectPay(batchExpectPayRequest).enqueue(new Callback<ExpectPayResponse>() {
            @Override
            public void onResponse(Call<ExpectPayResponse> call, Response<ExpectPayResponse> response) {
                if (response.body() != null) {
                    // Code 0 passes the available balance, the enough flag, the expected cost and
                    // the actual cost to the current payDialog.
                    if (response.body().getCode() == 0) {
                        float payCost = response.body().getData().getPay();
                        BigDecimal payCost1 = response.body().getData().getAccountAvailable();//余额
                        float expectPay = response.body().getData().getExpectPay();
                        boolean isEnough = response.body().getData().isEnough();//余额是否足够
                        Log.i("mattersType", "预估：" + expectPay + "----实付：" + payCost);
                        payDialog.setBalance(payCost1, isEnough, expectPay, payCost);
                    } else {
                        // On a non-zero code, the dialog gets zero balance, not enough, and zero
                        // costs, and the server message is shown as a toast.
                        payDialog.setBalance(BigDecimal.ZERO, false, 0, 0);
                        UIUtils.showToast(ExpireAboutActivity.this, response.body().getMsg());
                    }
                }
            }

            // A network failure, like a null body, leaves the dialog's balance as it was.
            @Override
            public void onFailure(Call<ExpectPayResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 续费所选证据
     */
    private void renewalRequest(int day, List<MattersEvidence> mattersAllData) {
        // Renews the confirmed rows by id for the given number of days.
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < mattersAllData.size(); i++) {
            idList.add(mattersAllData.get(i).getId());
        }
        Long[] ids = idList.toArray(new Long[idList.size()]);
        RenewalRequest renewalRequest = new RenewalRequest();
        renewalRequest.setDay("" + day);
        // Charge type is always "2", and free is taken from renewalfree, the period last chosen in
        // the dialog.
        renewalRequest.setChargeType("2");
        renewalRequest.setFree(String.valueOf(renewalfree));
        renewalRequest.setEvidenceList(ids);
        // The evidence table type is always sent as 0.
        renewalRequest.setEvidenceTableType(0);
        Log.i("evindecearr", "证据ID：" + Arrays.toString(ids) + "-- day:" + day + "-- free:" + renewalfree);
        OkHttpUtils.getRegistInstance().create(RenewalService.class).renewal(renewalRequest).enqueue(new Callback<RenewalResponse>() {
            @Override
            public void onResponse(Call<RenewalResponse> call, Response<RenewalResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(ExpireAboutActivity.this, "续费失败");
                } else {
                    // retCode 0 shows success and reloads from page 1, so renewed items drop off
                    // or update. Any other code or a null body shows a failure toast.
                    if (response.body().getRetCode() == 0) {
                        UIUtils.showToast(ExpireAboutActivity.this, "续费成功");
                        page = 1;
                        mMatters.clear();
                        expandableAdapter.notifyDataSetChanged();
                        scode = (String) SharedPreferencesUtils.getParam(ExpireAboutActivity.this, "scode", "");
                        getRefreshData();
                    } else {
                        UIUtils.showToast(ExpireAboutActivity.this, "续费失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<RenewalResponse> call, Throwable t) {
                UIUtils.showErrorToast(ExpireAboutActivity.this, t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On exit the adapter's view type is set back to "1", different from both values this
        // activity uses.
        if (expandableAdapter != null) {
            expandableAdapter.setViewType("1");
        }
    }

    /**
     * 跳转明细页面
     */
    private void startintoDeatil(Matter matter) {
        Intent intent;
        // Reads the uid again as a string (empty if absent). This local hides the int field, so
        // every extra below carries the string form.
        String uid = SharedPreferencesUtils.getParam(this, "uid", "").toString();
        // Picks the detail screen by the matter's type code. CDHTGZ, YDLY and DHLY open nothing.
        // BDCDJ, YZSPBQ and SQGZGZ each have their own screen, and any other type uses the general
        // evidence detail.
        if ("CDHTGZ".equals(matter.getType())) {

        } else if ("BDCDJ".equals(matter.getType())) {
            // SeverConfig.isNewHouse chooses between the two property screens; both get the same
            // extras.
            if (SeverConfig.isNewHouse) {
                intent = new Intent(this, TenementTradingActivity.class);
            } else {
                intent = new Intent(this, RealestateDetailActivity.class);
            }
            intent.putExtra("forensicId", matter.getId());
            intent.putExtra("orderno", matter.getOrderno());
            intent.putExtra("address", "");
            intent.putExtra("uid", uid);
            intent.putExtra("customerModelId", String.valueOf(matter.getModelId()));
            startActivity(intent);
        } else if ("YZSPBQ".equals(matter.getType())) {
            intent = new Intent(this, TestamentDetailActivity.class);
            // This screen reads the id under the lower-case key "forensicid" and gets the model id
            // as a number, unlike the other targets.
            intent.putExtra("forensicid", matter.getId());
            intent.putExtra("modelName", matter.getModelName());
            intent.putExtra("reason", matter.getAddress());
            intent.putExtra("name", matter.getName());
            intent.putExtra("no", matter.getNo());
            intent.putExtra("customerModelId", matter.getModelId());
            startActivity(intent);
        } else if ("SQGZGZ".equals(matter.getType())) {
            intent = new Intent(this, PreoperativeDetailActivity.class);
            intent.putExtra("uid", "" + uid);
            intent.putExtra("customerModelId", "" + matter.getModelId());
            intent.putExtra("forensicId", "" + matter.getId());
            startActivity(intent);
        } else if ("YDLY".equals(matter.getType()) || "DHLY".equals(matter.getType())) {

        } else {
            // An openNewOfferDetail value of "1" sends the general case to OfferDetailActivity,
            // and any other value to EvidenceParticularsActivity; both get the same extras.
            if ("1".equals(SeverConfig.openNewOfferDetail)) {//新版存证明细开关
                intent = new Intent(this, OfferDetailActivity.class);
            } else {
                intent = new Intent(this, EvidenceParticularsActivity.class);
            }
            intent.putExtra("modelName", "" + matter.getModelName());
            intent.putExtra("customerModelId", "" + matter.getModelId());
            intent.putExtra("forensicId", "" + matter.getId());
            intent.putExtra("no", matter.getNo());
            intent.putExtra("name", matter.getName());
            intent.putExtra("clerkUserName", matter.getClerkUserName());
            intent.putExtra("address", matter.getAddress());
            intent.putExtra("optFullName", matter.getOptFullName());
            intent.putExtra("uid", "" + uid);
            startActivity(intent);
        }
    }
}
