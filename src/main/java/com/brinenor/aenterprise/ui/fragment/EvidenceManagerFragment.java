/*
 * Shows a paged, pull-to-refresh list of matters and opens a contract screen for a tapped item.
 * Filters (status, stage, address) live in static fields, and the page number lives in an instance
 * field. Reloads can come from a pull gesture, a filter change, an address search or a refresh
 * callback. Each reload resets to page 1, empties the list and calls getData. getData either
 * finishes a local-mode refresh when status is "0" or builds a GetMattersApplyListRequest for the
 * view model. setServiceData then replaces the list (page 1) or appends to it (later pages).
 * Tapping an item's button fetches model info by Retrofit, collects a typeConfig from its JSON and
 * starts ContractApplyActivity.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceListAdapter;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.bean.ProductDB;
import com.brinenor.aenterprise.listener.CallSearchByAddressForManager;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.ui.autoloan.ContractApplyActivity;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.services.ModeInfoService;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.ui.viewmodel.EvidenceManagerViewModel;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.MainActivity;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EvidenceManagerFragment extends BaseFragment implements EvidenceFragment.OnEvindenceListListener
        , EvidenceListAdapter.OnClickCDBtn, MainActivity.OnRefreshListListener, CallrefreshInterface, CallSearchByAddressForManager {
    /**
     * Adapter instance taken from HungrySingletonEvidenceManager in onCreateView rather than
     * created here.
     */
    public EvidenceListAdapter mAdapter;
    //页号
    private int page = 1;
    //每页size
    private int size = 20;
    /**
     * Only ever cleared, in readLocalData; nothing is added to it in this class.
     */
    private List<Matter> mattersLocal;
    private RelativeLayout rel_no_data;
    /**
     * The matter whose button was tapped, held until the model-info response builds the intent; a
     * second tap before that response replaces it.
     */
    private Matter mDataBeans;
    private List<Matter> mMatters;
    private SwipeRefreshPlus swipeRefreshLayout;
    private PowerfulRecyclerView mRvNews;
    /**
     * Static, so address, status and stage are shared by every instance and keep their values
     * after this fragment is recreated.
     */
    private static String address = "";
    private static String status = "";
    private static String stage = "";
    private EvidenceManagerViewModel viewModel;
    private int uid;
    private String scode;
    private HungrySingletonEvidenceManager hungrySingletonEvidenceManager;

    /**
     * The arguments Bundle is empty; all filters come from the static fields instead.
     */
    public static EvidenceManagerFragment newInstance() {
        Bundle date = new Bundle();
        EvidenceManagerFragment fragment = new EvidenceManagerFragment();
        fragment.setArguments(date);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_evidencelist, container, false);
        viewModel = new EvidenceManagerViewModel(this);
        rel_no_data = (RelativeLayout) rootView.findViewById(R.id.rel_no_data);
        swipeRefreshLayout = (SwipeRefreshPlus) rootView.findViewById(R.id.refresh_layout);
        mRvNews = (PowerfulRecyclerView) rootView.findViewById(R.id.recyleview);
        // These static setters register this instance, so the main activity, the evidence fragment
        // and the detail activities can trigger reloads and address searches here.
        MainActivity.setRefresh(this);
        EvidenceFragment.setEvindenceListRefresh(this);
        EvidenceFragment.setSearchByAddressListener(this);
        RealestateDetailActivity.setCallrefreshInterface(this);
        EvidenceParticularsActivity.setCallrefreshInterface(this);
        TestamentDetailActivity.setCallrefreshInterface(this);
        // Stored as text with default "0", so a missing uid becomes 0; non-numeric text would make
        // parseInt throw.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString());
        mMatters = new ArrayList<>();
        mMatters.clear();
        hungrySingletonEvidenceManager = HungrySingletonEvidenceManager.getInstance();
        // Replaces the list created just above with the one held by the singleton.
        mMatters = HungrySingletonEvidenceManager.getmatters();
        mAdapter = HungrySingletonEvidenceManager.getmAdapter();
        mattersLocal = new ArrayList<>();
        mAdapter.setData(mMatters, getActivity());
        mRvNews.setAdapter(mAdapter);
        mAdapter.setClickItemBtn(this);
        swipeRefreshLayout.setLoadMoreColorResources(R.color.blue_bg);
        swipeRefreshLayout.setRefreshColorResources(R.color.blue_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Local mode (status "0") only empties the list and stops the spinner; it sends no
                // request.
                if ("0".equals(status)) {
                    mMatters.clear();
                    mAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefresh(false);
                } else {
                    // A network pull-down restarts at page 1 so setServiceData replaces the list
                    // rather than appending.
                    page = 1;
                    mMatters.clear();
                    mAdapter.notifyDataSetChanged();
                    scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
                    getData();
                }

            }

            @Override
            public void onPullUpToRefresh() {
                if ("0".equals(status)) {
                    swipeRefreshLayout.stopLoading();
                } else {
                    // The page is advanced before the request, so setServiceData sees page > 1 and
                    // appends, e.g. the second pull-up asks for page 3.
                    page++;
                    requestService();
                }
            }
        });
        return rootView;
    }

    /**
     * Routes by status: "0" goes to the local path and anything else goes to the server.
     */
    private void getData() {
        if ("0".equals(status)) {
            readLocalData();
        } else {
            requestService();
        }
    }

    /**
     * Stops only the pull-down indicator, not the load-more one.
     */
    public void dimssProgress() {
        swipeRefreshLayout.setRefresh(false);
    }

    private void requestService() {
        boolean isProduct = false;
        try {
            //读取数据库
            ProductDB productDB = BaseApplication.dbManager.selector(ProductDB.class).where("uid", "=", String.valueOf(uid)).findFirst();
            if (productDB != null) {
                // Any flag other than "0", null included, marks the user as a product user; with
                // no row the user stays non-product.
                isProduct = !"0".equals(productDB.getProductFlag());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (isProduct) {
            // Product users always query with this fixed scode, ignoring whatever is stored in
            // preferences.
            scode = "CDHT,GZQZ";
        } else {
            scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
        }
        // Every filter plus the current page and size (20) goes into one request; the view model
        // performs it.
        GetMattersApplyListRequest jsonRequestInfo = new GetMattersApplyListRequest(status, page, size, uid, stage, scode, address);
        viewModel.getMatterApplyListData(jsonRequestInfo);
    }

    private void readLocalData() {
        try {
            mattersLocal.clear();
            mAdapter.notifyDataSetChanged();
            // Stops whichever indicator is active: refresh on page 1, load-more otherwise.
            if (page == 1) {
                swipeRefreshLayout.setRefresh(false);
            } else {
                swipeRefreshLayout.stopLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载网络数据
    public void setServiceData(List<Matter> mMattersData) {
        try {
            // With both stage and status "0" the page is ignored entirely and neither indicator is
            // stopped.
            if ("0".equals(stage) && "0".equals(status)) {
                return;
            }
            // Page 1 replaces the list and later pages append. For example, 20 rows on page 1 plus
            // 5 on page 2 give 25 rows.
            if (page == 1) {
                mMatters.clear();
                swipeRefreshLayout.setRefresh(false);
            } else {
                swipeRefreshLayout.stopLoading();
            }
            mMatters.addAll(mMattersData);
            // The empty view can only appear when the total is zero. An empty later page leaves
            // the existing rows showing.
            if (mMatters.size() > 0) {
                mRvNews.setVisibility(View.VISIBLE);
                rel_no_data.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else {
                mRvNews.setVisibility(View.GONE);
                rel_no_data.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void listrefreshList(String status, String stage) {
        // Writes the static fields, so the new filters also apply to later pulls and searches.
        EvidenceManagerFragment.status = status;
        EvidenceManagerFragment.stage = stage;
        page = 1;
        mMatters.clear();
        mAdapter.setmData(mMatters);
        getData();
    }

    @Override
    public void onClickCDBtn(Matter onClick) {
        mDataBeans = onClick;
        // Going through String.valueOf lets the model id become an int whatever numeric type it
        // has; 12 becomes "12" and then 12.
        ModelInfoRequest modelInfoRequest = new ModelInfoRequest(Integer.parseInt(String.valueOf(mDataBeans.getModelId())), uid);
        getModelInfo(modelInfoRequest);
    }

    public void getModelInfo(ModelInfoRequest modelInfoRequest) {
        Retrofit retrofit = OkHttpUtils.getJsonInstance();
        ModeInfoService service = retrofit.create(ModeInfoService.class);
        Call<ModeInfoRespose> httpCall = service.getModeDetail(modelInfoRequest);
        httpCall.enqueue(new Callback<ModeInfoRespose>() {
            @Override
            public void onResponse(Call<ModeInfoRespose> call, Response<ModeInfoRespose> response) {
                // A screen the user has left by now gets nothing.
                if (!isAdded()) {
                    return;
                }
                // Retrofit gives a null body for non-success responses, so the error text is built
                // from the raw response instead.
                if (response.body() == null) {
                    UIUtils.showToast(getActivity(), StringUtil.printErrorLog(response));
                } else {
                    getModeDetailSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ModeInfoRespose> call, Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                UIUtils.showToast(getActivity(), throwable.getMessage());
            }
        });
    }

    @Override
    public void refreshList() {
        // Reloads page 1 with the current static filters, including any address set by
        // searchByAddress.
        page = 1;
        mMatters.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void callrefresh(boolean isRefresh, int uid) {
        try {
            // Neither parameter is read; this does the same page-1 reload as refreshList after
            // re-reading scode.
            page = 1;
            mMatters.clear();
            mAdapter.notifyDataSetChanged();
            scode = SharedPreferencesUtils.getParam(getActivity(), "scode", "").toString();
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getModeDetailSuccess(ModeInfoRespose modeDetail) {
        String data = "";
        // Only a non-empty predefined model leads to the contract screen; otherwise the tap does
        // nothing.
        if (!"".equals(modeDetail.getPredefineModel())) {
            SharedPreferencesUtils.setParam(getActivity(), "customerName", modeDetail.getCustomerName());
            // Newlines are stripped before fastjson parses the text. The intent below still
            // carries the unmodified string.
            String str = modeDetail.getPredefineModel().replaceAll("\n", "");
            String str1 = "";
            JSONObject jb = JSONObject.parseObject(str);
            JSONArray rolesArr = jb.getJSONArray("roles");
            for (int i = 0; i < rolesArr.size(); i++) {
                str1 = rolesArr.get(i).toString();
                JSONObject jb1 = JSON.parseObject(str1);
                JSONArray evidencesArr = jb1.getJSONArray("evidences");
                if (evidencesArr != null) {
                    // keep the last non-empty typeConfig across all evidences
                    for (int j = 0; j < evidencesArr.size(); j++) {
                        String name = evidencesArr.get(j).toString();
                        JSONObject jb2 = JSON.parseObject(name);
                        String typeConfig = jb2.getString("typeConfig");
                        // For example, typeConfig values "a", "" and "b" across the evidences
                        // leave data as "b", and no non-empty value leaves it "".
                        if (!StringUtil.isNullOrEmpty(typeConfig)) {
                            data = typeConfig;
                        }
                    }
                }
            }
            Intent intent = new Intent(getActivity(), ContractApplyActivity.class);
            intent.putExtra("uid", uid);
            // The forensic id, status, local flag, creation time and clerk name come from the
            // tapped matter. The model JSON, customer name, app style and model name come from the
            // response.
            intent.putExtra("forensicId", mDataBeans.getId());
            intent.putExtra("json", modeDetail.getPredefineModel());
            intent.putExtra("status", mDataBeans.getStatus());
            intent.putExtra("isLocal", mDataBeans.isLocal());
            intent.putExtra("stage", stage);
            intent.putExtra("typeConfig", data);
            intent.putExtra("customerName", modeDetail.getCustomerName());
            intent.putExtra("createtime", mDataBeans.getCreateTime());
            intent.putExtra("modelId", Integer.parseInt(String.valueOf(mDataBeans.getModelId())));
            // These two flags are fixed: this screen always opens the contract as non-admin with
            // permission.
            intent.putExtra("isAdmin", false);
            intent.putExtra("appstyle", modeDetail.getAppstyle());
            intent.putExtra("modelName", modeDetail.getModelName());
            intent.putExtra("isPermission", true);
            intent.putExtra("clerkUserName", mDataBeans.getClerkUserName());
            startActivity(intent);
        }
    }

    @Override
    public void searchByAddress(String address) {
        // Stored statically, so the address filter stays in force for later reloads until another
        // search changes it.
        EvidenceManagerFragment.address = address;
        refreshList();
    }
}
