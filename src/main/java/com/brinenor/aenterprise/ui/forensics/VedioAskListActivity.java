/*
 * Shows a paged list of inquiry persons fetched from a service, ten per page, and adds each page
 * to one shared list as the user scrolls to the end. onCreate reads the launch extras and the
 * stored uid, starts a location lookup whose result is kept in public fields, and requests the
 * first page. The scroll listener asks for the next page when scrolling stops on the last adapter
 * position. The response callback decides whether the footer stays and whether page advances.
 * Leaving by the back button or back key either finishes at once or, when launched with the home
 * flag, asks the presenter to delete the evidence by forensicId and finishes when either delete
 * callback arrives.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.VedioAskerAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.InquiryPerson;
import com.brinenor.aenterprise.databinding.VedioAskListLayoutBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.ui.forensics.matterbid.DeleteEvidenceFileContract;
import com.brinenor.aenterprise.ui.forensics.matterbid.DeleteEvidenceFilePresenter;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.request.InquiryPersonListRequest;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.ui.response.InquiryPersonListResponse;
import com.brinenor.aenterprise.ui.services.InquiryPersonListService;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VedioAskListActivity extends BaseActivity
    implements CallBackLocationInteraction, SwipeRefreshLayout.OnRefreshListener,
    VedioAskerAdapter.OnInquiryPersonItemClickListener, DeleteEvidenceFileContract.View {

  private VedioAskListLayoutBinding binding;

  /**
   * One-based page number sent with each request. It goes up only after a full page of ten
   * arrives, so a short page leaves it unchanged.
   */
  private int page = 1;

  private String askerJson;
  private long modelId;
  private String sponsor;
  private String toolConfig;
  private long uid;
  private LocaltionUtils localtionUtils;
  public double dblongitude;
  public double dblatitude;
  public String straddress = "";
  private String evidenceType;
  private int forensicId;
  private boolean isHome;

  private VedioAskerAdapter adapter;

  @Override protected void init() {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.vedio_ask_list_layout);
    binding.swipeRLy.setColorSchemeResources(android.R.color.holo_blue_light,
        android.R.color.holo_red_light, android.R.color.holo_orange_light,
        android.R.color.holo_green_light);
    binding.swipeRLy.setOnRefreshListener(this);
    deleteEvidenceFilePresenter = new DeleteEvidenceFilePresenter(this);
    manager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    adapter = new VedioAskerAdapter(this);
    adapter.setInquiryPersonItemClickListener(this);
    binding.recycleV.setLayoutManager(manager);
    binding.recycleV.setHasFixedSize(true);
    binding.recycleV.setAdapter(adapter);
    binding.recycleV.addOnScrollListener(mOnScrollListener);
    binding.recycleV.addItemDecoration(
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // Pull-to-refresh starts disabled. The scroll listener turns it on only while the first row's
    // top is at or below the list's top.
    binding.swipeRLy.setEnabled(false);
    // uid is stored as a preference string. Long.parseLong throws NumberFormatException if it is
    // empty, as the "" default would be.
    uid = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "").toString());
    askerJson = getIntent().getStringExtra("askerJson");
    modelId = getIntent().getIntExtra("modelId", 0);
    sponsor = getIntent().getStringExtra("sponsor");
    toolConfig = getIntent().getStringExtra("toolConfig");
    evidenceType = getIntent().getStringExtra("type");
    forensicId = getIntent().getIntExtra("forensicId", 0);
    isHome = getIntent().getBooleanExtra("ishome", false);
    localtionUtils = new LocaltionUtils(this);
    // The callback is registered before startLocation so that the first fix reaches
    // callBackLocation.
    LocaltionUtils.setCallBackLocationInteraction(this);
    localtionUtils.startLocation();
    getlist();
    // The stored login state is cast to int. Only the value 200 hides the loginwy view, and any
    // other value shows it.
    int wyloginstate = (int) SharedPreferencesUtils.getParam(this, "wyloginstate", 0);
    if (wyloginstate == 200) {
      binding.loginwy.setVisibility(View.GONE);
    } else {
      binding.loginwy.setVisibility(View.VISIBLE);
    }
    binding.back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // This is the same branch as in onKeyDown. In home mode the activity finishes only from
        // the delete callbacks, not here.
        if (isHome){
          DeleteEvidenceRequest deleteEvidenceRequest=new DeleteEvidenceRequest(forensicId);
          deleteEvidenceFilePresenter.deleteFile(deleteEvidenceRequest);
        }else {
          finish();
        }
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
  }

  private ArrayList<InquiryPerson> datas = new ArrayList<>();
  private DeleteEvidenceFilePresenter deleteEvidenceFilePresenter;

  private void getlist() {
    // Asks for ten items of the current page. The 10 here must match the 10 compared in
    // onResponse, or the more-pages test goes wrong.
    InquiryPersonListRequest request =
        new InquiryPersonListRequest("COMPANY", uid, "FREE", page, 10, modelId, sponsor);
    OkHttpUtils.getJsonInstance()
        .create(InquiryPersonListService.class)
        .getInquiryPersonList(request)
        .enqueue(new Callback<InquiryPersonListResponse>() {
          @Override public void onResponse(Call<InquiryPersonListResponse> call,
              Response<InquiryPersonListResponse> response) {

            // A response with no body is ignored and leaves page and the adapter unchanged.
            if (response.body() == null) return;

            if (datas == null) {
              datas = new ArrayList<>();
            }
            // Exactly ten items means more may follow, and fewer means this is the last page. For
            // example, ten items on page 1 show the footer and move page to 2. Four items on page
            // 2 then hide the footer, set nomore and keep page at 2.
            boolean havemore = response.body().getData().size() < 10 ? false : true;
            if (havemore) {
              adapter.isShowFooter(true);
              if (page == 1) {
                datas.addAll(response.body().getData());
                // On the first page, setData passes datas to the adapter. Later pages are added to
                // datas and only call notifyDataSetChanged.
                adapter.setData(datas);
              } else {
                adapter.setNomore(false);
                datas.addAll(response.body().getData());
                adapter.notifyDataSetChanged();
              }
              page++;
            } else {
              if (page == 1) {
                // An empty first page switches the adapter to its no-data state instead of the
                // no-more footer.
                if (response.body().getData().size() == 0) {
                  adapter.setmNoData(true);
                } else {
                  adapter.isShowFooter(false);
                  adapter.setNomore(true);
                }
                datas.addAll(response.body().getData());
                adapter.setData(datas);
              } else {
                adapter.isShowFooter(false);
                adapter.setNomore(true);
                datas.addAll(response.body().getData());
                adapter.notifyDataSetChanged();
              }
            }
            binding.swipeRLy.setRefreshing(false);
          }

          @Override public void onFailure(Call<InquiryPersonListResponse> call, Throwable t) {

          }
        });
  }

  @Override public void onRefresh() {

  }

  @Override public void onItemClick(InquiryPerson data) {

  }

  /**
   * Keeps the first reported fix and then stops location updates, so later fixes are not recorded.
   */
  @Override public void callBackLocation(double longitude, double latitude, String address) {
    dblongitude = longitude;
    dblatitude = latitude;
    straddress = address;
    localtionUtils.stopLocation();
  }

  private LinearLayoutManager manager;

  private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
    private int lastVsisibleItem;

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Top of the first attached child. It is negative once the list is scrolled down and 0 when
      // there are no children.
      int topRowVerticalPosition =
          (recyclerView == null || recyclerView.getChildCount() == 0) ? 0
              : recyclerView.getChildAt(0).getTop();
      binding.swipeRLy.setEnabled(topRowVerticalPosition >= 0);
      // Remembered so that onScrollStateChanged can compare it with adapter.getItemCount().
      lastVsisibleItem = manager.findLastVisibleItemPosition();
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Loads another page only when scrolling has settled, the last adapter position is visible
      // and isFooter() reports true.
      if (newState == RecyclerView.SCROLL_STATE_IDLE
          && (lastVsisibleItem + 1) == adapter.getItemCount()) {
        if (adapter.isFooter()) {
          getlist();
        }
      }
    }
  };
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first press is handled and key repeats are ignored. Returning true consumes the
    // event in both branches.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if (isHome){
        DeleteEvidenceRequest deleteEvidenceRequest=new DeleteEvidenceRequest(forensicId);
        deleteEvidenceFilePresenter.deleteFile(deleteEvidenceRequest);
      }else {
        finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The activity finishes after a delete request whether it succeeds or fails.
   */
  @Override public void deleteFilefSuccess(DeleteEvidenceResponse deleteEvidenceResponse) {
    finish();
  }
  @Override public void deleteFileFailure(Throwable t) {
    finish();
  }
}
