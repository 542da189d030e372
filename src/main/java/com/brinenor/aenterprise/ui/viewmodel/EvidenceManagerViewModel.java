/*
 * Loads the matter apply-list for EvidenceManagerFragment with one asynchronous Retrofit call
 * built from the shared JSON client. Data present in the body goes to setServiceData, and any
 * other outcome dismisses the fragment's progress and shows a toast.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.fragment.EvidenceManagerFragment;
import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.response.GetMattersApplyListResponse;
import com.brinenor.aenterprise.ui.services.GetMattersApplyListServices;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 旧版证据列表的数据加载：结果交给 EvidenceManagerFragment.setServiceData，失败时停止刷新
 */
public class EvidenceManagerViewModel {

    /**
     * The callbacks read the fragment when they run, after getMatterApplyListData has returned.
     */
    private EvidenceManagerFragment fragment;

    public EvidenceManagerViewModel(EvidenceManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void getMatterApplyListData(GetMattersApplyListRequest request) {
        OkHttpUtils.getJsonInstance().create(GetMattersApplyListServices.class).getMattersApplyList(request)
                .enqueue(new Callback<GetMattersApplyListResponse>() {
                    @Override
                    public void onResponse(Call<GetMattersApplyListResponse> call, Response<GetMattersApplyListResponse> response) {
                        // A missing body and a body without data are handled alike, so
                        // setServiceData is only ever called with non-null data.
                        if (response.body() == null || response.body().getData() == null) {
                            fragment.dimssProgress();
                            UIUtils.showToast(fragment.getActivity(), StringUtil.printErrorLog(response));
                        } else {
                            fragment.setServiceData(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetMattersApplyListResponse> call, Throwable t) {
                        // Transport failures get the same progress dismissal as an empty response,
                        // and the throwable itself is shown through showErrorToast.
                        fragment.dimssProgress();
                        UIUtils.showErrorToast(fragment.getActivity(), t);
                    }
                });
    }
}
