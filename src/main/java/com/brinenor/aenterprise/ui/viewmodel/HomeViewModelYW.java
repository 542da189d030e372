/*
 * Drives the business-mode part of the home fragment's layout. It hides scrollNomalMain, shows the
 * relMainJhyw block and fills either recyclerViewJhyw or rvBusinessCd, depending on
 * SeverConfig.SCODE. initYWView sets visibility from SeverConfig.verifyStatus and attaches the
 * button listeners. initHomeBeanList or initHomeBeanCDList then load server data into the fields,
 * and the click handlers read those fields later. Clicks go back to HomeFragment or HomeViewModel
 * or start activities directly, and a tapped HomeDisplaysBean is recorded both here and in the
 * fragment.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.adapter.MainCDBAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.databinding.HomeFragmentBinding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.BusinessLicenseCertificationActivity;
import com.brinenor.aenterprise.ui.forensics.YDH5Activity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.RecyclerSpace;
import com.brinenor.aenterprise.view.TestamentONlineDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModelYW {
    private HomeFragment homeFragment;
    /**
     * Same binding object the fragment passed in, so every visibility change made here appears in
     * that fragment's layout.
     */
    public HomeFragmentBinding homeFragmentBinding;
    private HomeViewModel homeViewModel;
    private int uid;
    /**
     * List kept by this class: cleared and refilled on each initHomeBeanList call, then passed to
     * the adapter through replaceData.
     */
    public ArrayList<HomeDisplaysBean> homeDateList;
    /**
     * Holds the last tapped row, or yzgzDetail after the for-myself dialog choice; it stays null
     * until one of those happens.
     */
    public HomeDisplaysBean homeDisplaysBean;
    public HomeAdapter homeAdapter;
    public ArrayList<UsableModelBean> cdlist;
    /**
     * Set only when initHomeBeanList gets a non-null bean; a later null call hides linYzgz but
     * keeps the old value here.
     */
    private HomeDisplaysBean yzgzDetail;
    /**
     * Stored from initHomeBeanList's third argument when it is not empty; an empty call keeps the
     * previous value.
     */
    private String wgshBQUsableJson;
    /**
     * Created once and reused by every initHomeBeanCDList call, so the CD list always uses this
     * one adapter instance.
     */
    private MainCDBAdapter cdbAdapter;

    public HomeViewModelYW(HomeFragment homeFragment, HomeViewModel homeViewModel, HomeFragmentBinding homeFragmentBinding) {
        this.homeFragment = homeFragment;
        this.homeViewModel = homeViewModel;
        this.homeFragmentBinding = homeFragmentBinding;
        // Reads the stored uid preference, defaulting to "0"; parseInt throws
        // NumberFormatException if the stored text is not a plain integer.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(BaseApplication.getContext(),"uid","0").toString());
        homeDateList = new ArrayList<HomeDisplaysBean>();
        cdlist = new ArrayList<UsableModelBean>();
        // The fragment must already be attached, because getActivity() returns null otherwise and
        // the adapter would get a null context.
        cdbAdapter = new MainCDBAdapter(homeFragment.getActivity());
    }

    public void initYWView() {
        // verifyStatus is static and read once here, so later changes to it only show after
        // initYWView runs again.
        String verifyStatus = SeverConfig.verifyStatus;
        homeFragmentBinding.scrollNomalMain.setVisibility(View.GONE);
        homeFragmentBinding.scrollNomalJhyw.relMainJhyw.setVisibility(View.VISIBLE);
        // Runs before the status check so that the two audit branches below can override its list
        // visibility with GONE.
        initYWCDStyle();
        // Statuses 115001 and 115002 show the audit panel and hide both lists. 115005 does the
        // same and also sets the refuse icon, the red resubmit message and the visible btnAuthion.
        // Any other status hides the panel and leaves the lists as initYWCDStyle set them.
        if("115001".equals(verifyStatus) || "115002".equals(verifyStatus)){
            homeFragmentBinding.scrollNomalJhyw.linCompanyIsaudithome.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalJhyw.recyclerViewJhyw.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalJhyw.rvBusinessCd.setVisibility(View.GONE);
        }else if("115005".equals(verifyStatus)){
            homeFragmentBinding.scrollNomalJhyw.linCompanyIsaudithome.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalJhyw.companyIsaudithome.imgaudit.setImageResource(R.mipmap.ic_refuse);
            homeFragmentBinding.scrollNomalJhyw.companyIsaudithome.auditmsg.setText("审核未通过，请修改资料后重新提交。");
            homeFragmentBinding.scrollNomalJhyw.companyIsaudithome.auditmsg.setTextColor(homeFragment.getActivity().getResources().getColor(R.color.redcolor));
            homeFragmentBinding.scrollNomalJhyw.companyIsaudithome.btnAuthion.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalJhyw.recyclerViewJhyw.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalJhyw.rvBusinessCd.setVisibility(View.GONE);
        }else{
            homeFragmentBinding.scrollNomalJhyw.linCompanyIsaudithome.setVisibility(View.GONE);
        }

        // The listener is attached whatever the status is; the button is only made visible in the
        // 115005 branch.
        homeFragmentBinding.scrollNomalJhyw.companyIsaudithome.btnAuthion.setOnClickListener(new View.OnClickListener() { //去认证
            @Override
            public void onClick(View view) {
                // Reads uid again at click time instead of using the field and sends it as a long
                // "uid" extra; a non-integer stored value makes parseInt throw here.
                int userid = Integer.parseInt(SharedPreferencesUtils.getParam(homeFragment.getContext(),"uid","0").toString());
                Intent intent3 = new Intent(homeFragment.getContext(), BusinessLicenseCertificationActivity.class);
                intent3.putExtra("uid", Long.parseLong(String.valueOf(userid)));
                homeFragment.getContext().startActivity(intent3);
            }
        });

        homeFragmentBinding.scrollNomalJhyw.linYzgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*遗嘱挂照*/
                yzOnlineGeneral();
            }
        });
    }

    /*显示主页列表的样式*/
    public void initYWCDStyle(){
        // Only the exact SCODE "CDHT" selects rvBusinessCd. Any other value, including null,
        // selects recyclerViewJhyw, because equals is called on the literal.
        if("CDHT".equals(SeverConfig.SCODE)){
            homeFragmentBinding.scrollNomalJhyw.recyclerViewJhyw.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalJhyw.rvBusinessCd.setVisibility(View.VISIBLE);
        }else {
            homeFragmentBinding.scrollNomalJhyw.recyclerViewJhyw.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalJhyw.rvBusinessCd.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces cdlist with cdAssests and binds it. This path always shows relWgshbq and linYzgz,
     * while initHomeBeanList decides from its arguments. A null argument makes addAll throw.
     */
    public void initHomeBeanCDList(List<UsableModelBean> cdAssests){/*初始化CDHT主页样式*/
        cdlist.clear();
        cdlist.addAll(cdAssests);
        homeFragmentBinding.scrollNomalJhyw.relWgshbq.setVisibility(View.VISIBLE);
        homeFragmentBinding.scrollNomalJhyw.linYzgz.setVisibility(View.VISIBLE);
        // The adapter and the item listener are attached again on every call; setData followed by
        // notifyDataSetChanged redraws the rows from cdlist.
        homeFragmentBinding.scrollNomalJhyw.rvBusinessCd.setAdapter(cdbAdapter);
        cdbAdapter.setData(cdlist);
        cdbAdapter.notifyDataSetChanged();
        // rvBusinessCd is an AdapterView, so clicks come through AdapterView.OnItemClickListener
        // rather than the quick-adapter listener used for the other list.
        homeFragmentBinding.scrollNomalJhyw.rvBusinessCd.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // getItemAtPosition asks MainCDBAdapter for the row, so this cast depends on that
                // adapter returning UsableModelBean items.
                UsableModelBean usableModelBean = (UsableModelBean) parent.getItemAtPosition(position);
                homeViewModel.clickCDHTItem(usableModelBean);
            }
        });
    }

    /**
     * A non-null yzgzDetailBen shows linYzgz and is kept for the dialog, and a null or empty
     * string hides relWgshbq. For example, calling with (rows, null, "") hides both extra entries
     * and shows only the rows.
     */
    public void initHomeBeanList(ArrayList<HomeDisplaysBean> homeDateList2, HomeDisplaysBean yzgzDetailBen, String string) {/*遗嘱挂照，违规监测的样式*/
        if (yzgzDetailBen != null) {
            yzgzDetail = yzgzDetailBen;
            homeFragmentBinding.scrollNomalJhyw.linYzgz.setVisibility(View.VISIBLE);
        } else {
            homeFragmentBinding.scrollNomalJhyw.linYzgz.setVisibility(View.GONE);
        }

        if (StringUtil.isNullOrEmpty(string)) {
            homeFragmentBinding.scrollNomalJhyw.relWgshbq.setVisibility(View.GONE);
        } else {
            wgshBQUsableJson = string;
            homeFragmentBinding.scrollNomalJhyw.relWgshbq.setVisibility(View.VISIBLE);
        }

        // If the caller passes this same homeDateList object, clear() empties it before addAll,
        // and the list ends up empty.
        homeDateList.clear();
        homeDateList.addAll(homeDateList2);
        // A new HomeAdapter with the home_item_jhyw row layout is built on each call, and the
        // click listener below is registered on that new instance.
        homeAdapter = new HomeAdapter(homeFragment.getActivity(), R.layout.home_item_jhyw);
        homeFragmentBinding.scrollNomalJhyw.recyclerViewJhyw.setLayoutManager(new LinearLayoutManager(homeFragment.getActivity()));
        homeFragmentBinding.scrollNomalJhyw.recyclerViewJhyw.addItemDecoration(new RecyclerSpace(20));
        homeAdapter.replaceData(homeDateList);
        homeFragmentBinding.scrollNomalJhyw.recyclerViewJhyw.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is stored and given to the fragment before branching, so it is
                // recorded even for the branches that only start an activity.
                homeDisplaysBean = (HomeDisplaysBean) adapter.getItem(position);
                homeFragment.sethomeDisplaysBean(homeDisplaysBean);
                // moudletType picks the action. WPFW opens YDH5Activity, and SQGZGZ starts
                // FaceLiveMainActivity with type "1". Any other type goes to createMetterRequest,
                // unless SeverConfig.windowsIsShow is set; then a dialog asks the user to close
                // the app evidence feature that is using the floating window.
                if ("WPFW".equals(homeDisplaysBean.getMoudletType())) {
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), YDH5Activity.class));
                } else if ("SQGZGZ".equals(homeDisplaysBean.getMoudletType())) {
                    Intent intent = new Intent(homeFragment.getActivity(), FaceLiveMainActivity.class);
                    intent.putExtra("type", "1");
                    // Started through the fragment, so the result for request code 10041 is
                    // delivered to the fragment's onActivityResult.
                    homeFragment.startActivityForResult(intent, 10041);
                } else {
                    if (SeverConfig.windowsIsShow) {
                        UIUtils.showMsgDialog(homeFragment.getActivity(), "应用取证正在使用悬浮窗功能，如需使用请先关闭应用取证。", "");
                    } else {
                        homeFragment.createMetterRequest();
                    }

                }
            }
        });

    }

    /**
     * Both dialog choices dismiss it and open WillRecordingNoticeActivity with yzgzDetail; they
     * differ only in flag "0" or "1", and only the first also sets homeDisplaysBean. yzgzDetail
     * can still be null when linYzgz was shown by initHomeBeanCDList.
     */
    private void yzOnlineGeneral() {/*遗嘱挂照通用方法*/
        final TestamentONlineDialog oNlineDialog = new TestamentONlineDialog(homeFragment.getActivity());
        oNlineDialog.setForMySelfOnclickListener(new TestamentONlineDialog.onForMySelfOnclickListener() {
            @Override
            public void onForMySelfClick() {
                oNlineDialog.dismiss();
                homeDisplaysBean = yzgzDetail;
                Intent intent = new Intent(homeFragment.getActivity(), WillRecordingNoticeActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("yzgzDetail", yzgzDetail);
                homeFragment.startActivity(intent);
            }
        });
        oNlineDialog.setForOtherclickListener(new TestamentONlineDialog.onForOtherclickListener() {
            @Override
            public void onForOtherClick() {
                oNlineDialog.dismiss();
                Intent intent = new Intent(homeFragment.getActivity(), WillRecordingNoticeActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("yzgzDetail", yzgzDetail);
                homeFragment.startActivity(intent);
            }
        });
        oNlineDialog.show();
        // Set after show(); tapping outside closes the dialog without starting any activity.
        oNlineDialog.setCanceledOnTouchOutside(true);
    }

}
