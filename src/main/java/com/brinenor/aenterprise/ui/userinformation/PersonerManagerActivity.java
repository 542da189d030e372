/*
 * Shows the signed-in user's personnel records as a paged list, ten rows per request through a
 * Retrofit service. The user can open separate screens to add or edit an entry. The page counter
 * and the managerbean list are shared by the refresh listener, the network callback and
 * onActivityResult. Each caller sets page first, then requestService builds the request from it.
 * The callback appends the returned rows and hands the whole list to the adapter.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.databinding.PersionManagerLayoutBinding;
import com.brinenor.aenterprise.ui.request.PersonnalListRequest;
import com.brinenor.aenterprise.ui.response.PersonnalListResponse;
import com.brinenor.aenterprise.ui.services.PersonalListService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonerManagerActivity extends BaseActivity {

    /**
     * Serves as the request code when opening the add and edit screens, and as the result code
     * they must send back to trigger a reload.
     */
    private final int requestcode = 10;
    /**
     * Page numbers start at 1; page 1 is treated as a fresh load and any higher page as a
     * load-more.
     */
    private int page = 1;
    private long userId;

    private PersionManagerLayoutBinding persionManagerLayoutBinding;
    /**
     * Holds the rows of every page loaded so far; each response is added to it and the whole list
     * is given to the adapter again.
     */
    private List<PersonnalListResponse.Data> managerbean;
    private QuickAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        persionManagerLayoutBinding = DataBindingUtil.setContentView(this, R.layout.persion_manager_layout);
        managerbean = new ArrayList<>();
        mAdapter = new QuickAdapter();
        persionManagerLayoutBinding.rvManager.setAdapter(mAdapter);
        //添加经纪人
        persionManagerLayoutBinding.tvAddperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonerManagerActivity.this, AddPersonManagerActivity.class);
                startActivityForResult(intent, requestcode);
            }
        });
        // The "uid" preference must hold a numeric id, because it is parsed here before the first
        // request is built.
        userId = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "").toString());
        requestService();
        persionManagerLayoutBinding.refreshLayout.setRefreshColorResources(R.color.blue_bg);
        persionManagerLayoutBinding.refreshLayout.setLoadMoreColorResources(R.color.blue_bg);
        persionManagerLayoutBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting the page and clearing the list before the request keeps a fresh page 1
                // from being added after the old rows.
                page = 1;
                managerbean.clear();
                mAdapter.replaceData(managerbean);
                requestService();
            }

            @Override
            public void onPullUpToRefresh() {
                // The callback stops the load-more indicator, and rolls page back if the call
                // fails.
                page++;
                requestService();
                mAdapter.loadMoreComplete();
            }
        });
        persionManagerLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonerManagerActivity.this.finish();
            }
        });
    }

    private void requestService() {
        // Each request asks for 10 rows of the current page for this user.
        PersonnalListRequest PNLRequest = new PersonnalListRequest("", page, 10, userId);
        getManagerList(PNLRequest);
    }

    @Override
    protected void init() {

    }

    public void getManagerList(PersonnalListRequest PNLRequest) {
        PersonalListService PNLService = OkHttpUtils.getJsonInstance().create(PersonalListService.class);
        Call<PersonnalListResponse> call = PNLService.getPersonalList(PNLRequest);
        call.enqueue(new Callback<PersonnalListResponse>() {
            @Override
            public void onResponse(Call<PersonnalListResponse> call, Response<PersonnalListResponse> response) {
                // Page decides which indicator to stop: the pull-down spinner for page 1, the
                // load-more footer otherwise.
                if (page == 1) {
                    persionManagerLayoutBinding.refreshLayout.setRefresh(false);
                } else {
                    persionManagerLayoutBinding.refreshLayout.stopLoading();
                }
                // A response with no body leaves the list unchanged and shows the error text built
                // from the response.
                if (response.body() == null) {
                    UIUtils.showToast(PersonerManagerActivity.this, StringUtil.printErrorLog(response));
                } else {
                    // Rows are appended, so after page 2 returns 10 rows, a list that held 10 rows
                    // now holds 20.
                    managerbean.addAll(response.body().getDatas());
                    mAdapter.replaceData(managerbean);
                }
            }

            @Override
            public void onFailure(Call<PersonnalListResponse> call, Throwable t) {
                if (page == 1) {
                    persionManagerLayoutBinding.refreshLayout.setRefresh(false);
                } else {
                    persionManagerLayoutBinding.refreshLayout.stopLoading();
                    // Stepping back means the next pull-up asks for the same page again rather
                    // than skipping it.
                    page--;
                }
                UIUtils.showErrorToast(PersonerManagerActivity.this, t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断请求码是否是我们设置请求码一致才刷新页面
        if (requestCode == requestcode && resultCode == requestcode) {
            page = 1;
            // The adapter keeps showing the old rows until the response replaces them with the
            // reloaded list.
            managerbean.clear();
            requestService();
        }
    }

    /**
     * Binds each record to a row with its name and a tappable area that opens the edit screen.
     */
    public class QuickAdapter extends BaseQuickAdapter<PersonnalListResponse.Data, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_personermanager_text);
        }

        @Override
        protected void convert(BaseViewHolder holder, final PersonnalListResponse.Data item) {
            // Any exception while binding is only printed, which can leave that row partly filled.
            try {
                holder.setText(R.id.tv_name, item.getName());
                View relyear = holder.getView(R.id.relyear);
                relyear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record's fields are passed as extras so the edit screen starts with
                        // the current values. The shared request code makes a successful edit
                        // reload the list.
                        Intent intent = new Intent(PersonerManagerActivity.this, ModifyPersonActivity.class);
                        intent.putExtra("bmid", item.getBmid());
                        intent.putExtra("name", item.getName());
                        intent.putExtra("dept", item.getDept());
                        intent.putExtra("mobile", item.getMobile());
                        intent.putExtra("certNo", item.getCertNo());
                        startActivityForResult(intent, requestcode);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
