/*
 * Shows the signed-in user's matters as an expandable list: each matter is a parent row, and its
 * evidence items are child rows that can be selected and then deleted or renewed.
 * Swipe-to-refresh, scrolling to the end, status/stage changes from EvidenceFragment, address
 * searches and MainActivity refreshes all either reset `page` to 1 or advance it, then call
 * getRefreshData. getRefreshData appends each server page to `mMatters`, a list taken from
 * HungrySingletonEvidenceManager, and notifies the adapter that the same manager supplies. Child
 * taps toggle selection flags, oprClick gathers the selected children of one matter for
 * deleteOrRenewal, and a successful delete or renewal clears the selection and reloads page 1.
 * onCreateView must run first, because it creates the views, the adapter and the listener
 * registrations that every later path dereferences.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.listener.CallSearchByAddressForManager;
import com.brinenor.aenterprise.ui.autoloan.carservice.BatchDeleteTheEvidenceService;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.fragment.EvidenceFragment;
import com.brinenor.aenterprise.ui.fragment.HungrySingletonEvidenceManager;
import com.brinenor.aenterprise.ui.preoperative.PreoperativeDetailActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.request.BatchExpectPayRequest;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.request.RenewalRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.ExpectPayResponse;
import com.brinenor.aenterprise.ui.response.GetMattersApplyListResponse;
import com.brinenor.aenterprise.ui.response.RenewalResponse;
import com.brinenor.aenterprise.ui.services.BratchExpectPayService;
import com.brinenor.aenterprise.ui.services.GetMattersApplyListServices;
import com.brinenor.aenterprise.ui.services.RenewalService;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;
import com.brinenor.aenterprise.view.NewPayPowerfulRecyclerView;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 列表展示界面
 */
public class ExpandablelistMainFragment extends BaseFragment implements EvidenceFragment.OnEvindenceListListener, MainActivity.OnRefreshListListener, NewPayAdapter.OnclickPrentChildItem, NewPayAdapter.OnclickPrentItem, NewPayAdapter.OnOprClick, CallSearchByAddressForManager {
    /**
     * List filter sent with every request; the value "0" makes swipe-refresh and load-more stop
     * without contacting the server. It is static, so every instance of this fragment class shares
     * one value, and it outlives the fragment.
     */
    private static String status = "";
    private NewPayPowerfulRecyclerView recyclerView;
    private NewPayAdapter expandableAdapter;
    /**
     * Parent rows, held by the singleton manager; the code only clears it and appends to it, never
     * reassigns it, so the same list object stays in use and adapter notifications follow each
     * change.
     */
    private List<Matter> mMatters;
    /**
     * Renewal items built from the selected evidence in deleteOrRenewal; cleared when page 1 loads
     * and after a successful delete or renewal.
     */
    private List<MattersEvidence> mattersAllData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One-based page index: refresh paths set it to 1, load-more increments it, and getRefreshData
     * reads it both when building the request and when the response arrives.
     */
    private int page = 1;
    private int size = 20;
    /**
     * Static like status and sent with each list request; listrefreshList sets it.
     */
    private static String stage = "";
    /**
     * Static filter that searchByAddress sets; every later list request carries it until another
     * search replaces it.
     */
    private static String address = "";
    private HungrySingletonEvidenceManager hungrySingletonEvidenceManager;
    /**
     * Adapter position of the last visible row, updated on every scroll event; the load-more check
     * compares it with the adapter's item count.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Evidence IDs selected by child taps; OnclickChildItem uses it to decide whether a tap
     * selects or deselects. oprClick reads the children's isSelect flags, not this list.
     */
    private List<Integer> evidencelist;
    /**
     * Holds the status of the evidence item last examined by the delete guard in showDeleteDialog.
     */
    private String forensiceStatus;
    private RelativeLayout rel_no_data;
    /**
     * Read from shared preferences before each list request, so a value changed elsewhere is
     * picked up on the next load.
     */
    private String scode;
    /**
     * Parsed from the stored "uid" preference, with "0" as the fallback; a stored value that is
     * not an integer makes Integer.parseInt throw while the view is being created.
     */
    public int uid;

    /**
     * deleteOrRenewal replaces this with a new dialog each time; the quote callback in
     * setForecastRequest writes into whichever dialog this field holds when the response arrives.
     */
    private UploadPayDialog payDialog;
    /**
     * Seeded from the first configured renewal option and overwritten whenever the user picks
     * another term; renewalRequest reads it from this field.
     */
    int renewalfree = 0; //免费年限
    int finalDay = 0; //续费天数

    /**
     * Creates the fragment with an empty arguments bundle; the fragment reads no arguments.
     */
    public static ExpandablelistMainFragment newInstance() {
        Bundle args = new Bundle();
        ExpandablelistMainFragment fragment = new ExpandablelistMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout2, container, false);

        // Parsed once per view creation; every list, delete and quote request below uses this
        // value.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString());
        EvidenceFragment.setEvindenceListRefresh(this);
        EvidenceFragment.setSearchByAddressListener(this);
        rel_no_data = view.findViewById(R.id.rel_no_data);
        hungrySingletonEvidenceManager = HungrySingletonEvidenceManager.getInstance();
        // Must be assigned before any refresh path runs, since all of them clear or append to this
        // list.
        mMatters = hungrySingletonEvidenceManager.getmatters();
        MainActivity.setRefresh(this);
        payDialog = new UploadPayDialog(getActivity());
        evidencelist = new ArrayList<>();
        mattersAllData = new ArrayList<>();
        // initRecyclerView assigns recyclerView, mSwipeRefreshLayout and expandableAdapter;
        // handleDownPullUpdate and the adapter listener calls below dereference them, so swapping
        // these two calls would throw NullPointerException.
        initRecyclerView(view);//初始化列表
        handleDownPullUpdate();//刷新和上拉，下拉加载更多

        expandableAdapter.setClickPrentChild(this);//子项的监听
        expandableAdapter.setClickPrent(this);//父项监听
        expandableAdapter.setOprClick(this);//查看 ，删除和续费点击事件
        expandableAdapter.setViewType("1");
        return view;
    }

    private void handleDownPullUpdate() {
        // Replaces the layout manager set in initRecyclerView and keeps it in a field, so
        // onScrolled can ask it for the last visible position.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);//线性布局
        //下拉刷新
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getActivity().getColor(R.color.white));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_bg);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Status "0" empties the list and stops the spinner without sending any request.
                if ("0".equals(status)) {
                    mMatters.clear();
                    expandableAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Clears rows before the request so old data disappears at once; the response
                // handler clears again because page is 1.
                page = 1;
                mMatters.clear();//清除数据
                expandableAdapter.notifyDataSetChanged();
                scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
                getRefreshData();
            }
        });

        //加载更多
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the final adapter row visible; for
                // example, with 20 rows, lastVisibleItem 19 gives 19 + 1 == 20 and page 2 is
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == expandableAdapter.getItemCount()) {
                    Log.e("mSwipeRefreshLayout", "下拉加载...");
                    if ("0".equals(status)) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    // Advanced before the request; getRefreshData appends rather than clears,
                    // because page is no longer 1.
                    page++;
                    getRefreshData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Sends the current filters (status, page, size, uid, stage, scode, address) asynchronously;
     * Retrofit delivers both callbacks on Android's main thread, so they can touch views directly.
     */
    private void getRefreshData() {
        scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
        GetMattersApplyListRequest request = new GetMattersApplyListRequest(status, page, size, uid,stage,scode,address);
        OkHttpUtils.getJsonInstance().create(GetMattersApplyListServices.class).getMattersApplyList
                (request).enqueue(new Callback<GetMattersApplyListResponse>() {
            @Override
            public void onResponse(Call<GetMattersApplyListResponse> call, Response<GetMattersApplyListResponse> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Uses page as it stands when the response arrives; page 1 discards rows, selected
                // IDs and pending renewal items, so a reload never keeps stale selections.
                if (page == 1) {//刷新的时候需要将之前的数据清空
                    mMatters.clear();
                    evidencelist.clear();//清空待提交的文件ID集合
                    mattersAllData.clear();//清空存证信息临时集合
                    expandableAdapter.notifyDataSetChanged();
                }
                // A null body, such as from an error status, stops the spinner but leaves the list
                // and the empty-state views unchanged.
                if (response.body() != null) {
                    List<Matter> data = response.body().getData();
                    if (data != null) {
                        // Copies parent fields into every child, so a child alone can open the
                        // detail screen in OnclickChildItem and pass the status check in
                        // showDeleteDialog; the child's own ID stays in evidenceId, while setId
                        // overwrites id with the parent's ID.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getEvidences() != null) {
                                for (int j = 0; j < data.get(i).getEvidences().size(); j++) {
                                    data.get(i).getEvidences().get(j).setStatus(data.get(i).getStatus());
                                    data.get(i).getEvidences().get(j).setModelName(data.get(i).getModelName());
                                    data.get(i).getEvidences().get(j).setModelId(data.get(i).getModelId());
                                    data.get(i).getEvidences().get(j).setNo(data.get(i).getNo());
                                    data.get(i).getEvidences().get(j).setName(data.get(i).getName());
                                    data.get(i).getEvidences().get(j).setClerkUserName(data.get(i).getClerkUserName());
                                    data.get(i).getEvidences().get(j).setAddress(data.get(i).getAddress());
                                    data.get(i).getEvidences().get(j).setId(data.get(i).getId());//模块ID放进设置了子项的响应实体类里面
                                    data.get(i).getEvidences().get(j).setForensiceStatus(data.get(i).getStatus());//取子项实体类里面决定是否显示
                                }
                            }
                        }
                        // Appends after any rows from earlier pages, so pages accumulate in
                        // request order.
                        mMatters.addAll(data);
                        // Chooses between the list and the no-data layout; an empty first page
                        // shows the no-data view, and a null data list changes neither view.
                        if (mMatters.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            rel_no_data.setVisibility(View.GONE);
                            expandableAdapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            rel_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMattersApplyListResponse> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                UIUtils.showErrorToast(getActivity(), t);
            }
        });


    }

    /**
     * Opens the detail screen when a matter has a null or empty child list; otherwise it flips
     * isExpandable and redraws only that row, so the adapter shows or hides its children.
     */
    @Override
    public void clickPrent(Matter prentInfo, int prentPostion, String optype) {
        //父项数据中的子项集合不存在  则跳转详情
        if (prentInfo.getEvidences() == null) {
            startintoDeatil(prentInfo);
        } else {
            //父项数据没有子项 跳转详情
            if (prentInfo.getEvidences().size() == 0) {
                startintoDeatil(prentInfo);
                return;
            }
            //有子项 决定展开还是收起
            if (prentInfo.isExpandable()) {// true coolapse 折叠
                prentInfo.setExpandable(false);
            } else { //展开
                prentInfo.setExpandable(true);
            }
            expandableAdapter.notifyItemChanged(prentPostion);
        }
    }

    //子项的点击与详情操作
    @Override
    public void OnclickChildItem(Evidence chileName, int previousIndex, String optype) {
        // Data status 0 blocks both opening the detail screen and selection, and shows a toast
        // saying the evidence is in the recycle bin.
        if (chileName.getDataStatus() == 0) {
            UIUtils.showToast(getActivity(), "当前证据已被删除在回收站中，无法选择!");
            return;
        }
        if ("detail".equals(optype)) {
            // Rebuilds a parent Matter from the fields getRefreshData copied onto the child; the
            // child's id already holds the parent's ID.
            Matter matter1 = new Matter();
            matter1.setId(chileName.getId());
            matter1.setModelName(chileName.getModelName());
            matter1.setModelId(chileName.getModelId());
            matter1.setNo(chileName.getNo());
            matter1.setName(chileName.getName());
            matter1.setAddress(chileName.getAddress());
            matter1.setClerkUserName(chileName.getClerkUserName());
            startintoDeatil(matter1);
            return;
        }
        // Goes through String to turn the long evidence ID into an int; an ID outside int range
        // throws NumberFormatException.
        int eid = Integer.parseInt(String.valueOf(chileName.getEvidenceId()));
        //此处需要判断一下多选状态
        int parentpostion = 0;
        // Finds the parent row whose ID equals the child's forensicId; if several match, the last
        // one wins, and if none matches, parentpostion stays 0.
        for (int i = 0; i < mMatters.size(); i++) {//找到此子项的父项type
            long forensicId = chileName.getForensicId();
            if (mMatters.get(i).getId() == forensicId) {
                parentpostion = i;
            }
        }
        if (evidencelist.size() > 0) {
            if (evidencelist.contains(eid)) {
                //如果已经存在集合里面则删除
                //先去这个点击了的文件ID在集合的哪个位置
                int deteleposition = 0;
                // Looks up the index first because evidencelist.remove(eid) with an int argument
                // would call remove(int index) and delete the wrong element or go out of bounds.
                for (int i = 0; i < evidencelist.size(); i++) {
                    if (evidencelist.get(i) == eid) {
                        deteleposition = i;
                    }
                }
                evidencelist.remove(deteleposition);
                //根据所选择的子项 设置可选择状态 并将选项加到被选择的集合里面
                mMatters.get(parentpostion).getEvidences().get(previousIndex).setSelect(false);
            } else {
                // Not yet selected: record the ID and flag the child, so oprClick later gathers it
                // through isSelect.
                evidencelist.add(eid);
                //根据所选择的子项 设置可选择状态 并将选项加到被选择的集合里面
                mMatters.get(parentpostion).getEvidences().get(previousIndex).setSelect(true);
            }
        } else {
            evidencelist.add(eid);
            //根据所选择的子项 设置可选择状态 并将选项加到被选择的集合里面
            mMatters.get(parentpostion).getEvidences().get(previousIndex).setSelect(true);
        }
        // Redraws only the parent row, which holds the changed child.
        expandableAdapter.notifyItemChanged(parentpostion);
    }

    @Override
    public void oprClick(Matter prentInfo, int prentPostion, String optype) {
        //点击了查看！ 跳转详情，其余的走点击状态选择
        List<Evidence> eeList = new ArrayList<Evidence>();
        List<Long> eidDel = new ArrayList<>();
        // Collects children flagged by OnclickChildItem, keeping both the Evidence objects for the
        // dialogs and their long IDs.
        for (int i = 0; i < prentInfo.getEvidences().size(); i++) {
            if (prentInfo.getEvidences().get(i).isSelect()) {
                eeList.add(prentInfo.getEvidences().get(i));
                eidDel.add(prentInfo.getEvidences().get(i).getEvidenceId());
            }
        }
        // Converts the long IDs to Integer by round-tripping through the list's text form: [12,
        // 34] becomes "[12, 34]" and parses back as Integer 12 and 34; an empty list gives "[]"
        // and an empty result.
        List<Integer> eidDelInt = JSONArray.parseArray(eidDel.toString(), Integer.class);
        // Delete and renewal both go through deleteOrRenewal, which rejects an empty selection
        // with a toast.
        if ("delete".equals(optype)) {
            deleteOrRenewal(optype, eidDelInt, eeList);
        } else if ("renewal".equals(optype)) {
            deleteOrRenewal(optype, eidDelInt, eeList);
        } else if ("detail".equals(optype)) {
            startintoDeatil(prentInfo);
        }
    }

    private void initRecyclerView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Configures a TreeItemAnimator; the DefaultItemAnimator with a 120 ms move duration is
        // the one attached to the list.
        TreeItemAnimator itemanimator = new TreeItemAnimator();
        itemanimator.setMoveDuration(100);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        itemanimator.setAddDuration(250);
        defaultItemAnimator.setMoveDuration(120);
        recyclerView.setItemAnimator(defaultItemAnimator);
        // The adapter comes from the singleton manager, and the same instance is set on this
        // RecyclerView.
        expandableAdapter = hungrySingletonEvidenceManager.getmNewpayAdapter(getActivity());
        recyclerView.setAdapter(expandableAdapter);
    }

    /**
     * 根据不同的状态来刷新列表
     */
    @Override
    public void listrefreshList(String status, String stage) {
        // Writes the static filters before the "0" check, so a later refresh still uses them;
        // status "0" leaves the current rows as they are and sends no request.
        this.status = status;
        this.stage = stage;
        // Starts a new selection list; the isSelect flags on existing Evidence objects stay set
        // until page 1 reloads and replaces those objects.
        evidencelist = new ArrayList<>();
        if ("0".equals(status)) {
            return;
        }
        page = 1;
        mMatters.clear();//清除数据
        expandableAdapter.notifyDataSetChanged();
        getRefreshData();
    }

    /**
     * Chooses the detail screen from the matter type; types CDHTGZ, YDLY and DHLY fall into empty
     * branches and open nothing. Extra keys and value types differ between branches, and each
     * target screen reads the keys its branch sets.
     */
    private void startintoDeatil(Matter prentInfo) {
        String userId = SharedPreferencesUtils.getParam(getActivity(),
                "uid", "").toString();
        if ("CDHTGZ".equals(prentInfo.getType())) {
        } else if ("BDCDJ".equals(prentInfo.getType())) {//房产类型
            Intent intent;
            // SeverConfig.isNewHouse chooses which of the two property screens opens; both receive
            // the same extras, with address set to an empty string.
            if(SeverConfig.isNewHouse){
                intent = new Intent(getActivity(), TenementTradingActivity.class);
            }else{
                intent = new Intent(getActivity(), RealestateDetailActivity.class);
            }
            intent.putExtra("forensicId", prentInfo.getId());
            intent.putExtra("orderno", prentInfo.getOrderno());
            intent.putExtra("address", "");
            intent.putExtra("uid", userId);
            intent.putExtra("customerModelId", String.valueOf(prentInfo.getModelId()));
            getActivity().startActivity(intent);
        } else if ("YZSPBQ".equals(prentInfo.getType())) {//立遗嘱存证
            Intent intent = new Intent(getActivity(), TestamentDetailActivity.class);
            // This branch uses the lowercase key "forensicid" and passes IDs as raw values, not
            // strings as the other branches do.
            intent.putExtra("forensicid", prentInfo.getId());
            intent.putExtra("modelName", prentInfo.getModelName());
            intent.putExtra("reason", prentInfo.getAddress());
            intent.putExtra("name", prentInfo.getName());
            intent.putExtra("no", prentInfo.getNo());
            intent.putExtra("customerModelId", prentInfo.getModelId());
            getActivity().startActivity(intent);
        } else if ("SQGZGZ".equals(prentInfo.getType())) {
            Intent intent = new Intent(getActivity(), PreoperativeDetailActivity.class);
            intent.putExtra("uid", "" + userId);//userid
            intent.putExtra("customerModelId", "" + prentInfo.getModelId());//业务id
            intent.putExtra("forensicId", "" + prentInfo.getId());//模块id
            getActivity().startActivity(intent);
        } else if ("YDLY".equals(prentInfo.getType()) || "DHLY".equals(prentInfo.getType())) {
        } else {

            Intent intent ;
            // When openNewOfferDetail is "1", the newer offer detail screen opens; otherwise the
            // particulars screen opens, with identical extras.
            if ("1".equals(SeverConfig.openNewOfferDetail)) {
                intent = new Intent(getActivity(), OfferDetailActivity.class);
            }else{
                intent = new Intent(getActivity(), EvidenceParticularsActivity.class);
            }
            intent.putExtra("modelName", "" + prentInfo.getModelName());
            intent.putExtra("customerModelId", "" + prentInfo.getModelId());
            intent.putExtra("forensicId", "" + prentInfo.getId());
            intent.putExtra("no", prentInfo.getNo());
            intent.putExtra("name", prentInfo.getName());
            intent.putExtra("clerkUserName", prentInfo.getClerkUserName());
            intent.putExtra("address", prentInfo.getAddress());
            intent.putExtra("uid", "" + userId);
            getActivity().startActivity(intent);
        }
    }

    //删除或者续费
    public void deleteOrRenewal(String type, List<Integer> evindecearr, List<Evidence> evindenceenList) {
        // A new dialog for each call, so the quote callback and the confirm handler act on the
        // dialog shown now.
        payDialog = new UploadPayDialog(getActivity());
        mattersAllData.clear();//清空存证信息临时集合
        // An empty selection only shows a toast asking the user to pick evidence.
        if (evindecearr.size() > 0) {//判断有没有选择文件
            Integer[] eidDel = evindecearr.toArray(new Integer[evindecearr.size()]);//选中的文件ID数组
            Log.i("evindecearr", "证据ID：" + Arrays.toString(eidDel));
            if ("renewal".equals(type)) {//续费
                mattersAllData = new ArrayList<>();
                // Builds one renewal item per selected child; creation and expiry stamps become
                // date strings through DateUtils.stampToDate, and the item's id is the evidence ID
                // that renewalRequest later sends.
                for (int i = 0; i < evindenceenList.size(); i++) {
                    MattersEvidence mattersEvidence = new MattersEvidence();
                    mattersEvidence.setDuration(evindenceenList.get(i).getDuration());
                    mattersEvidence.setFileCount("" + evindenceenList.get(i).getFileCount());
                    mattersEvidence.setFilesize(evindenceenList.get(i).getFilesize());
                    mattersEvidence.setForensicId(Integer.parseInt("" + evindenceenList.get(i).getForensicId()));
                    mattersEvidence.setMattersType(evindenceenList.get(i).getType());
                    mattersEvidence.setId(evindenceenList.get(i).getEvidenceId());
                    mattersEvidence.setCreateTime(DateUtils.stampToDate(String.valueOf(evindenceenList.get(i).getCreatTime())));
                    mattersEvidence.setCrttime(DateUtils.stampToDate(String.valueOf(evindenceenList.get(i).getCreatTime())));
                    mattersEvidence.setExpireTime(DateUtils.stampToDate(String.valueOf(evindenceenList.get(i).getExpireTimes())));
                    mattersAllData.add(mattersEvidence);
                }
                JSONObject.parseArray(SeverConfig.storeDayList, StoreDayBean.class);
                // Renewal terms come from the JSON in SeverConfig.renewalDayList; a null or empty
                // result shows a toast and returns before any dialog appears.
                List<RenewalDayBean> renewalDayBeans = JSONObject.parseArray(SeverConfig.renewalDayList, RenewalDayBean.class);
                if (renewalDayBeans == null) {
                    UIUtils.showToast(getActivity(), "暂未配置续费期限");
                    return;
                }
                if (renewalDayBeans.size() <= 0) {
                    UIUtils.showToast(getActivity(), "暂未配置续费期限");
                    return;
                }
                // The first configured term is the default: for an entry with day 365 and free 0,
                // the quote request is sent with 365, 0 and charge type "2", and finalDay becomes
                // 365, so confirming without picking a term renews for 365 days.
                int xufeifree = renewalDayBeans.get(0).getFree();
                int timeNum = renewalDayBeans.get(0).getDay();
                setForecastRequest(timeNum, xufeifree, "2", mattersAllData);
                renewalfree = xufeifree;
                finalDay = timeNum;
                String gbtext;
                // The negative button reads "select all" when more than one item is listed, and
                // "close" otherwise.
                if (mattersAllData.size() > 1) {
                    gbtext = "全选";
                } else {
                    gbtext = "关闭";
                }
                payDialog.setTitle("续费存证");
                payDialog.setMessage(mattersAllData);
                payDialog.setYesOnclickListener("确认提交", new UploadPayDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(List<MattersEvidence> evidenceList, boolean isSelectAll) {
                        payDialog.dismiss();
                        renewalRequest(finalDay, evidenceList);
                    }
                });
                payDialog.setTimeLimitClickListener("2", new UploadPayDialog.onSelectTimeLimitListener() {
                    @Override
                    public void onSelectTimeLimit(int free, int timenum, String chargetype, List<MattersEvidence> evidenceList) {
                        renewalfree = free;
                        finalDay = timenum;
                        setForecastRequest(timenum, free, chargetype, evidenceList);
                    }
                });
                payDialog.setNoOnclickListener(gbtext, new UploadPayDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                    }
                });
                payDialog.show();
            } else if ("delete".equals(type)) {
                showDeleteDialog(getActivity(), eidDel, evindenceenList);
            }
        } else {
            UIUtils.showToast(getContext(), "请选择证据文件!");
        }
    }

    //删除
    public void showDeleteDialog(Context context, Integer[] eidDel, List<Evidence> evindenceenList) {
        // The whole batch is refused if any selected child carries one of the listed statuses;
        // each child got its status from its parent in getRefreshData.
        for (int i = 0; i < evindenceenList.size(); i++) {
            forensiceStatus = evindenceenList.get(i).getForensiceStatus();
            if ("5".equals(forensiceStatus) ||
                    "107007".equals(forensiceStatus) || "107006".equals(forensiceStatus) ||
                    "107008".equals(forensiceStatus) || "107009".equals(forensiceStatus) ||
                    "107010".equals(forensiceStatus) || "107011".equals(forensiceStatus) ||
                    "107012".equals(forensiceStatus) || "107013".equals(forensiceStatus) ||
                    "107014".equals(forensiceStatus) || "107015".equals(forensiceStatus) ||
                    "107090".equals(forensiceStatus)) {
                UIUtils.showToast(getActivity(), "已提交申办的业务不支持手动删除证据！");
                return;
            }
        }
        final SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("删除证据");
        selfDialog.setMessage(" 确定删除该证据吗？删除之后，证据进入回收站");
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // Sent only after the user confirms; the request carries the signed-in uid and
                // every selected evidence ID.
                DeleteExpireForensicEvidenceRequest request = new DeleteExpireForensicEvidenceRequest();
                request.setUid(uid);//登录用户ID
                request.setEvidenceIdList(eidDel);//要删除的证据ID组
                OkHttpUtils.getJsonInstance().create(BatchDeleteTheEvidenceService.class).dbatcheleteTheEvidence
                        (request).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.body() == null) {
                            UIUtils.showToast(getActivity(), "删除失败");
                        } else {
                            // A return code of 0 counts as success; success clears selections and
                            // pending renewal items, returns to page 1 and reloads, so deleted
                            // items vanish from the list.
                            if (response.body().getRetCode() == 0) {
                                UIUtils.showToast(getActivity(), "删除成功");
                                evidencelist.clear();
                                mattersAllData.clear();
                                page = 1;
                                mMatters.clear();
                                expandableAdapter.notifyDataSetChanged();
                                scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
                                getRefreshData();
                            } else {
                                UIUtils.showToast(getActivity(), "删除失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        UIUtils.showErrorToast(getActivity(), t);
                    }
                });
            }
        });
        //设置取消按钮
        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        //显示该自定义对话框
        selfDialog.show();
    }

    /**
     * Asks the server for a renewal price quote covering every item passed in, for the given term,
     * free value and charge type.
     */
    private void setForecastRequest(int timenum, int justfree, String chargetype, List<MattersEvidence> mattersAllData) {
        List<BatchExpectPayRequest.BatchData> payList = new ArrayList<>();
        for (int i = 0; i < mattersAllData.size(); i++) {
            BatchExpectPayRequest.BatchData data = new BatchExpectPayRequest.BatchData();
            data.setDuration(mattersAllData.get(i).getDuration());
            data.setFileSize("" + mattersAllData.get(i).getFilesize());
            data.setForensicId("" + mattersAllData.get(i).getForensicId());
            data.setMttype(mattersAllData.get(i).getMattersType());
            // A file count is sent only for matter types containing "PZ"; other types send an
            // empty string.
            if (mattersAllData.get(i).getMattersType().contains("PZ")) {
                data.setFileCount("" + mattersAllData.get(i).getFileCount());
            } else {
                data.setFileCount("");
            }
            payList.add(data);
            Log.i("mattersType", "证据类型：" + mattersAllData.get(i).getMattersType());
        }
        BatchExpectPayRequest request = new BatchExpectPayRequest();
        request.setChargeType(chargetype);
        request.setDay("" + timenum);
        request.setFree(justfree);
        request.setUserId("" + uid);
        request.setList(payList);
        OkHttpUtils.getRegistInstance().create(BratchExpectPayService.class).batchexpectPay(request).enqueue(new Callback<ExpectPayResponse>() {
            @Override
            public void onResponse(Call<ExpectPayResponse> call, Response<ExpectPayResponse> response) {
                if (response.body() != null) {
                    // Code 0 passes the balance, the enough-balance flag and the estimated and
                    // actual amounts to the dialog; any other code zeroes the dialog's figures and
                    // shows the server message. A null body or a network failure leaves the dialog
                    // unchanged.
                    if (response.body().getCode() == 0) {
                        float pay = response.body().getData().getPay();
                        BigDecimal balance = response.body().getData().getAccountAvailable();
                        float expectPay = response.body().getData().getExpectPay();
                        boolean hasEnoughBalance = response.body().getData().isEnough();
                        Log.i("mattersType", "预估：" + expectPay + "----实付：" + pay);
                        payDialog.setBalance(balance, hasEnoughBalance, expectPay, pay);
                    } else {
                        payDialog.setBalance(BigDecimal.ZERO, false, 0, 0);
                        UIUtils.showToast(getActivity(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ExpectPayResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Submits the renewal with the IDs of the items the dialog confirmed, the chosen day count, a
     * fixed charge type "2", the free value stored in renewalfree, and table type 0.
     */
    private void renewalRequest(int timenum, List<MattersEvidence> evidenceList) {
        List<Long> eidDeltemp = new ArrayList<>();
        for (int i = 0; i < evidenceList.size(); i++) {
            eidDeltemp.add(evidenceList.get(i).getId());
        }
        Long[] eidDel = eidDeltemp.toArray(new Long[eidDeltemp.size()]);
        RenewalRequest request = new RenewalRequest();
        request.setDay("" + timenum);
        request.setChargeType("2");
        request.setFree(String.valueOf(renewalfree));
        request.setEvidenceList(eidDel);
        request.setEvidenceTableType(0);
        Log.i("evindecearr", "证据ID：" + Arrays.toString(eidDel) + "-- day:" + timenum + "-- free:" + renewalfree);
        OkHttpUtils.getRegistInstance().create(RenewalService.class).renewal(request).enqueue(new Callback<RenewalResponse>() {
            @Override
            public void onResponse(Call<RenewalResponse> call, Response<RenewalResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(getActivity(), "续费失败");
                } else {
                    // On return code 0, resets selections and paging and reloads page 1, so the
                    // list shows the new expiry data.
                    if (response.body().getRetCode() == 0) {
                        UIUtils.showToast(getActivity(), "续费成功");
                        evidencelist.clear();
                        mattersAllData.clear();
                        page = 1;
                        mMatters.clear();
                        expandableAdapter.notifyDataSetChanged();
                        scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
                        getRefreshData();
                    } else {
                        UIUtils.showToast(getActivity(), "续费失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<RenewalResponse> call, Throwable t) {
                UIUtils.showErrorToast(getActivity(), t);
            }
        });
    }


    /**
     * 刷新列表
     */
    @Override
    public void refreshList() {
        // Shows the spinner at once; unlike the swipe handler, this path sends the request even
        // when status is "0".
        mSwipeRefreshLayout.setRefreshing(true);
        page = 1;
        mMatters.clear();//清除数据
        // Guarded because the list can be cleared before the adapter exists.
        if (expandableAdapter != null) {
            expandableAdapter.notifyDataSetChanged();
        }
        getRefreshData();
    }

    /**
     * 根据点搜索传来的地址进行刷新
     */
    @Override
    public void searchByAddress(String address) {
        // Stored in the static address filter, so this search and every later list request use it.
        this.address =address;
        refreshList();
    }
}
