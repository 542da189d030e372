/*
 * Lists the current user's common obtainers in a swipe-refresh view and lets the user pick one,
 * either from a row or by looking up a typed account. onCreate reads the user id, wires the views
 * and loads the list; getManagerList and searchObtainer send async Retrofit calls whose callbacks
 * update the views. Both pick paths fill the shared obtainer fields and finish with result code
 * 60001. The list and the search views take turns on screen: a search hides the list, and clearing
 * the search text brings it back.
 */
package com.brinenor.aenterprise.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.request.SearchObtainerRequest;
import com.brinenor.aenterprise.ui.response.CommonObtainersRequest;
import com.brinenor.aenterprise.ui.response.CommonObtainersResoponse;
import com.brinenor.aenterprise.ui.response.SearchObtainerResponse;
import com.brinenor.aenterprise.ui.services.GetlistCommonObtainerstServices;
import com.brinenor.aenterprise.ui.services.SearchObtainerService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonObtainersListActivity extends BaseActivity {

    private SwipeRefreshPlus refreshPlus;
    private PowerfulRecyclerView recyclerView;
    private QuickAdapter mAdapter;
    /**
     * page is reset to 1 by a pull-down and grows by one per pull-up. getManagerList reads it only
     * to choose which refresh indicator to stop, since the request itself carries just userId.
     */
    private int page = 1;//默认第一页
    /**
     * The current user's id, read once from the uid preference in onCreate and sent with both the
     * list request and the search request.
     */
    private int userId;

    private ImageView back;
    private Button btn_add;
    private Button btn_search_select;


    /**
     * Backing list for the adapter. Each list response clears and refills it before it is handed
     * to replaceData.
     */
    private List<CommonObtainersResoponse.Data> managerbean;
    private ClearEditText searchclearedittest;
    private TextView search_error;
    private RelativeLayout rel_search;

    /**
     * assistCustomerId, assistUserId and username hold the obtainer to return. A successful search
     * or a row's select button writes them; until then they keep Java defaults of 0 and null.
     */
    private int assistCustomerId;
    private int assistUserId;
    private String username;
    private TextView tv_search_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list);

        refreshPlus = (SwipeRefreshPlus) findViewById(R.id.refresh_layout);
        recyclerView = (PowerfulRecyclerView) findViewById(R.id.rv_list);
        back = (ImageView) findViewById(R.id.back);
        searchclearedittest = (ClearEditText) findViewById(R.id.searchclearedittest);
        btn_add = (Button) findViewById(R.id.btn_add);
        search_error = (TextView)findViewById(R.id.search_error);
        rel_search = (RelativeLayout)findViewById(R.id.rel_search);
        tv_search_account =(TextView)findViewById(R.id.tv_search_account);
        btn_search_select = (Button)findViewById(R.id.btn_search_select) ;
        managerbean = new ArrayList<CommonObtainersResoponse.Data>();

        mAdapter = new QuickAdapter();
        recyclerView.setAdapter(mAdapter);
        // The stored uid must be a decimal int string; Integer.parseInt throws
        // NumberFormatException otherwise, and onCreate fails.
        userId = Integer.parseInt(SharedPreferencesUtils.getParam(CommonObtainersListActivity.this,"uid","").toString());

        requestService();
        refreshPlus.setRefreshColorResources(R.color.blue_bg);
        refreshPlus.setLoadMoreColorResources( R.color.blue_bg);
        refreshPlus.setOnRefreshListener( new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down resets to page 1 and empties the list and the adapter first, so stale
                // rows vanish before the new response arrives.
                page = 1;
                managerbean.clear();
                mAdapter.replaceData(managerbean);
                requestService();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up only bumps page and sends the same userId-only request. getManagerList
                // then replaces the rows with the reply and stops the load-more indicator because
                // page is above 1.
                page += 1;
                requestService();
                mAdapter.loadMoreComplete();
            }
        });

        searchclearedittest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the search box restores the list and hides both the search result row
                // and the not-found message. Non-empty text changes nothing until a search is run.
                if (s.toString().length()==0){
                    refreshPlus.setVisibility(View.VISIBLE);
                    search_error.setVisibility(View.GONE);
                    rel_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btn_add starts a search only when the box holds text; an empty box just shows a
                // toast asking for the obtainer account.
                if (StringUtil.isNullOrEmpty(searchclearedittest.getText().toString())){
                    UIUtils.showToast(CommonObtainersListActivity.this,"请输入取证人账号");
                }else {
                    searchObtainer();
                }
            }
        });


        btn_search_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("assistCustomerId",assistCustomerId);
                intent.putExtra("assistUserId",assistUserId);
                intent.putExtra("username",username);
                // The calling activity reads result code 60001 with these three extras. The row
                // select button in QuickAdapter returns the same code and keys.
                setResult(60001,intent);
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void init() {
    }

    //搜索取证人
    private void searchObtainer() {
        String account = searchclearedittest.getText().toString();
        // Sends the typed account together with the current userId. The reply decides between
        // showing the found-account row and the not-found message.
        SearchObtainerRequest requestBean = new SearchObtainerRequest(userId,account);

        OkHttpUtils.getJsonInstance().create(SearchObtainerService.class).getSearchObtainer(requestBean).enqueue(new Callback<SearchObtainerResponse>() {
            @Override
            public void onResponse(Call<SearchObtainerResponse> call, Response<SearchObtainerResponse> response) {
                // Retrofit leaves body() null on a non-2xx reply, so only a toast is shown and the
                // current views stay as they are.
                if (response.body() == null) {
                    UIUtils.showToast(CommonObtainersListActivity.this, StringUtil.printErrorLog(response));
                } else {
                    refreshPlus.setVisibility(View.GONE);
                    // Any parsed reply has already hidden the list. retCode 0 marks a found
                    // account: its ids and username are stored for btn_search_select and shown.
                    // Any other code shows search_error instead.
                    if (response.body().getRetCode()==0){
                         search_error.setVisibility(View.GONE);
                         rel_search.setVisibility(View.VISIBLE);
                         assistCustomerId = response.body().getData().getAssistCustomerId();
                         assistUserId = response.body().getData().getAssistUserId();
                         username = response.body().getData().getUsername();
                         tv_search_account.setText(username);

                    }else{
                         search_error.setVisibility(View.VISIBLE);
                         rel_search.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchObtainerResponse> call, Throwable t) {

                UIUtils.showErrorToast(CommonObtainersListActivity.this,t);
            }
        });
    }

    private void requestService() {
        CommonObtainersRequest requestBean = new CommonObtainersRequest(userId);
        getManagerList(requestBean);
    }


    public void getManagerList(CommonObtainersRequest requestBean) {
        OkHttpUtils.getJsonInstance().create(GetlistCommonObtainerstServices.class).getlist(requestBean).enqueue(new Callback<CommonObtainersResoponse>() {
            @Override
            public void onResponse(Call<CommonObtainersResoponse> call, Response<CommonObtainersResoponse> response) {

                // page picks the indicator to stop: page 1 comes from onCreate or a pull-down, and
                // anything higher comes from a pull-up.
                if (page == 1) {
                    refreshPlus.setRefresh(false);
                } else {
                    refreshPlus.stopLoading();
                }

                if (response.body() == null) {
                    UIUtils.showToast(CommonObtainersListActivity.this, StringUtil.printErrorLog(response));
                } else {
                    // The response replaces the whole list, so after a pull-up the rows shown are
                    // exactly those in the latest reply.
                    managerbean.clear();
                    managerbean.addAll(response.body().getData());
                    mAdapter.replaceData(managerbean);
                }
            }

            @Override
            public void onFailure(Call<CommonObtainersResoponse> call, Throwable t) {

                UIUtils.showErrorToast(CommonObtainersListActivity.this,t);
            }
        });
    }


    /**
     * Binds each obtainer to a row that shows the account and real name, with a select button that
     * returns that obtainer to the caller.
     */
    public class QuickAdapter extends BaseQuickAdapter<CommonObtainersResoponse.Data, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.shopping_list_ietm_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommonObtainersResoponse.Data item) {
            // Binding errors are caught and printed, so a malformed item leaves its row partly
            // filled instead of crashing the list.
            try {
                helper.setText(R.id.tv_account,item.getUsername());
                helper.setText(R.id.tv_name,item.getRealName());

                helper.getView(R.id.btn_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Copies the row's obtainer into the activity fields, then returns it with
                        // the same 60001 code and keys as the search path. The caller cannot tell
                        // which path produced it.
                        assistCustomerId = item.getAssistCustomerId();
                        assistUserId = item.getAssistUserId();
                        username = item.getUsername();
                        Intent intent = new Intent();
                        intent.putExtra("assistCustomerId",assistCustomerId);
                        intent.putExtra("assistUserId",assistUserId);
                        intent.putExtra("username",username);
                        setResult(60001,intent);
                        finish();
                    }
                   });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
