/*
 * Loads a paged list of Matter records from the server for one status filter and shows them in a
 * pull-to-refresh list. Pull-down, pull-up, tab changes from BindFragment, full refreshes and
 * address searches all go through requestService. It picks scode from the local ProductDB row,
 * then builds the request from status, page, size, uid, stage, scode and the static address.
 * getMatterList appends each reply to mMatters and only accepts the reply to the latest call. Rows
 * can also be revoked in place, or re-applied for through a choice dialog that opens
 * ChuZhenFristActivity.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.BidQuickAdapter;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.bean.ProductDB;
import com.brinenor.aenterprise.listener.CallSearchByAddressForManager;
import com.brinenor.aenterprise.listener.OnBidRefreshListListener;
import com.brinenor.aenterprise.listener.OnBidViewPageListListener;
import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.request.ProofRevokeRequest;
import com.brinenor.aenterprise.ui.response.GetMattersApplyListResponse;
import com.brinenor.aenterprise.ui.response.ProofRevokeResponse;
import com.brinenor.aenterprise.ui.services.GetMattersApplyListServices;
import com.brinenor.aenterprise.ui.services.ProofRevokeService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidItemFragment extends BaseFragment implements TakePhotoPopWinDialog.ReturnType, OnBidRefreshListListener,
        OnBidViewPageListListener, CallSearchByAddressForManager  {
    private String status;
    /**
     * 1-based page number: set back to 1 on every full reload and incremented by each load-more.
     */
    private int page = 1;
    private int size = 10;
    private SwipeRefreshPlus swipeRefreshLayout;
    private BidQuickAdapter mAdapter;
    private PowerfulRecyclerView mRvNews;
    private int uid;
    private List<String> strOutBidItem;
    /**
     * Held between applyProof and getCallback, because the dialog callback only reports the chosen
     * position and text.
     */
    private int forensicId;
    private List<Matter> mMatters;
    /**
     * Stage filter sent with every request; refreshBidList restores it to "3".
     */
    private String stage = "3";
    private String scode;
    /**
     * Static, so one search address is shared by every BidItemFragment instance and is sent by
     * whichever instance requests next; searchByAddress writes it.
     */
    private static String address = "";

    private BidSingletonEvidenceManager singletonEvidenceManager;

    /**
     * Latest list request; both callbacks compare against it, so replies from a superseded request
     * are dropped instead of being appended to mMatters.
     */
    private Call<GetMattersApplyListResponse> currentCall;

    /**
     * Passes the status filter through the arguments Bundle, which onCreateView reads back.
     */
    public static BidItemFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        BidItemFragment subscriptionFragment = new BidItemFragment();
        subscriptionFragment.setArguments(bundle);
        return subscriptionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_bidlist, container, false);
        status = getArguments().getString("status");
        // uid comes from preferences with "0" passed as the default; the stored value must parse
        // as an int, or parseInt throws NumberFormatException.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString());
        strOutBidItem = new ArrayList<>();
        // BindFragment keeps a single listener per static slot, so the instance that most recently
        // ran onCreateView receives its tab and search calls.
        MainActivity.setBidRefresh(this);
        BindFragment.setBidViewPageRefresh(this);
        BindFragment.setSearchByAddressListener(this);
        swipeRefreshLayout = (SwipeRefreshPlus) rootView.findViewById(R.id.refresh_layout);
        mRvNews = (PowerfulRecyclerView) rootView.findViewById(R.id.rv_news);
        // The adapter and the data list come from static BidSingletonEvidenceManager getters
        // rather than being built here.
        singletonEvidenceManager = BidSingletonEvidenceManager.getInstance();
        // 获取adapter
        mAdapter = BidSingletonEvidenceManager.getmAdapter();
        // 获取数据源
        mMatters = BidSingletonEvidenceManager.getmatters();
        mAdapter.setBidFragment(getActivity(), uid, this);
        mRvNews.setAdapter(mAdapter);

        swipeRefreshLayout.setRefreshColorResources(R.color.blue_bg);
        swipeRefreshLayout.setLoadMoreColorResources(R.color.blue_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            /**
             * 下拉刷新时回调
             */
            @Override
            public void onPullDownToRefresh() {
                // A pull-down restarts at page 1 and empties the list first, because getMatterList
                // appends to mMatters rather than replacing it.
                page = 1;
                mMatters.clear();
                 mAdapter.replaceData(mMatters);
                requestService();
            }

            /**
             * 上拉加载更多时回调
             */
            @Override
            public void onPullUpToRefresh() {
                // Advances the page before requesting, so the reply is appended after the rows
                // already shown.
                page ++;
                requestService();
                mAdapter.loadMoreComplete();
            }
        });

        return rootView;
    }


    /**
     * Builds and sends the list request from the current fields; callers set page, status, stage
     * or address before calling it.
     */
    private void requestService() {
        boolean CDHT = false;
        try {
            // Looks up the first ProductDB row for this uid to decide which scode to send.
            ProductDB productDB = BaseApplication.dbManager.selector(ProductDB.class)
                    .where("uid", "=", String.valueOf(uid))
                    .findFirst();
            if (productDB != null) {
                // A missing row or a DbException leaves CDHT false; a row with a null flag is not
                // equal to "0" and so sets CDHT true.
                CDHT = !"0".equals(productDB.getProductFlag());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (CDHT) {
            // 产品标识不为 "0" 时使用固定的 scode
            scode = "CDHT,GZQZ";
        } else {
            // Otherwise scode is read from preferences.
            scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
        }

        GetMattersApplyListRequest getMattersApplyListRequest = new GetMattersApplyListRequest(
                status, page, size, uid, stage, scode, address);
        getMatterList(getMattersApplyListRequest);
    }

    /**
     * 获取申办列表
     */
    public void getMatterList(final GetMattersApplyListRequest getMattersApplyListRequest) {
        currentCall = OkHttpUtils.getJsonInstance().create(GetMattersApplyListServices.class).getMattersApplyList(getMattersApplyListRequest);
        currentCall.enqueue(new Callback<GetMattersApplyListResponse>() {
            @Override
            public void onResponse(Call<GetMattersApplyListResponse> call, Response<GetMattersApplyListResponse> response) {
                // Replies from an older call are ignored; this happens when a reload starts before
                // the previous request has returned.
                if (call != currentCall) {
                    return;
                }
                // A null body (a non-successful reply) shows the error log text and leaves the
                // list unchanged.
                if (response.body() == null) {
                    UIUtils.showToast(getActivity(), StringUtil.printErrorLog(response));
                    return;
                }
                // Appends this page and hands the whole accumulated list to the adapter.
                mMatters.addAll(response.body().getData());
                mAdapter.replaceData(mMatters);
                // Page 1 means a pull-down or full reload, so the refresh spinner is stopped; any
                // later page stops the load-more indicator instead.
                if (page == 1) {
                    swipeRefreshLayout.setRefresh(false);
                } else {
                    swipeRefreshLayout.stopLoading();
                }

            }

            // On failure the matching indicator is stopped, a message is shown, and a load-more
            // page is stepped back so it is requested again next time.
            @Override
            public void onFailure(Call<GetMattersApplyListResponse> call, Throwable t) {
                if (call != currentCall) {
                    return;
                }
                UIUtils.showErrorToast(getActivity(), t);
                if (page == 1) {
                    swipeRefreshLayout.setRefresh(false);
                } else {
                    swipeRefreshLayout.stopLoading();
                    page--;
                }
            }
        });
    }


    /**
     * 撤销申办
     */
    public void revokeProof(long applyId, final int position) {
        // position must index the row in mMatters. After a successful reply, that row's code
        // status and text are overwritten locally and only that row is redrawn, without reloading
        // the list.
        ProofRevokeRequest proofRevokeRequest = new ProofRevokeRequest(applyId);
        OkHttpUtils.getJsonInstance().create(ProofRevokeService.class).proofRevoke(proofRevokeRequest)
                .enqueue(new Callback<ProofRevokeResponse>() {
                    @Override
                    public void onResponse(Call<ProofRevokeResponse> call, Response<ProofRevokeResponse> response) {
                        if (response.body() == null) {
                            UIUtils.showToast(getActivity(), StringUtil.printErrorLog(response));
                            return;
                        }
                        UIUtils.showToast(getActivity(), "撤销成功");
                        mMatters.get(position).setCodeStatus("107014");
                        mMatters.get(position).setStatusText("撤销申办");
                        mAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(Call<ProofRevokeResponse> call, Throwable t) {
                        UIUtils.showErrorToast(getActivity(), t);
                    }
                });
    }


    /**
     * 重新申办公证
     */
    public void applyProof(View view, int forensicId) {
        this.forensicId = forensicId;
        // Cleared first so that repeated calls don't pile up duplicate options.
        strOutBidItem.clear();

        strOutBidItem.add("仲裁");
        strOutBidItem.add("诉讼");
        strOutBidItem.add("谈判");
        strOutBidItem.add("其他");


        // The dialog calls back into getCallback because this fragment is passed as its
        // ReturnType.
        TakePhotoPopWinDialog mTakePhotoPopWinDialog = new TakePhotoPopWinDialog(getContext(), strOutBidItem,
                "请选择公证用途", this);
        //显示窗口
        mTakePhotoPopWinDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getCallback(int pos, String str) //弹框回调
    {
        // The chosen option text becomes the "type" extra and forensicId is sent as a String, e.g.
        // 42 becomes "42"; pos is not used.
        Intent intent = new Intent(getActivity(), ChuZhenFristActivity.class);
        intent.putExtra("type", str);
        intent.putExtra("forensicId", "" + forensicId);
        startActivity(intent);
    }

    //刷新申办列表
    @Override
    public void listrefreshList(String status) {
        // Switches the status filter and reloads from page 1, keeping stage and address as they
        // are.
        this.status = status;
        page = 1;
        mMatters.clear();
        mAdapter.replaceData(mMatters);
        requestService();
    }

    @Override
    public void refreshBidList() {
        page = 1;
        mMatters.clear();
        mAdapter.replaceData(mMatters);
        // Unlike listrefreshList, this also clears status and restores stage, so the reload is not
        // limited to the current tab's status.
        stage = "3";
        status ="";
        requestService();
    }

    @Override
    public void searchByAddress(String ip) {
        // Writes the static address, then reloads through refreshBidList, which also clears the
        // status filter; "" is passed when the search box is emptied.
        this.address = ip;
        refreshBidList();
    }
}
