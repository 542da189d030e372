/*
 * Drives the home fragment's screen: it picks visible panels from global SeverConfig values, fills
 * either a three-column grid of HomeDisplaysBean modules or a list of UsableModelBean entries, and
 * turns taps into activity launches or calls on HomeModel. The fragment creates it with its
 * binding; initHomeView must run before initHomeBeanList because it creates homeDateList, which
 * initHomeBeanList clears and refills. HomeModel does the data work: getUsableModel runs its list
 * fetch on a background thread, and the click, result and face-verification methods forward to it,
 * with verification success passed back to the fragment.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.adapter.MainCDBAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.databinding.HomeFragmentBinding;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.BusinessLicenseCertificationActivity;
import com.brinenor.aenterprise.ui.forensics.YDH5Activity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.model.HomeModel;
import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.shopping.ShoppingCreateActivity;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.TestamentONlineDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel {
    /**
     * Host fragment; used as the context for intents, dialogs and resources, and called back with
     * results.
     */
    private HomeFragment homeFragment;
    public HomeFragmentBinding homeFragmentBinding;

    public HomeAdapter homeAdapter;
    /**
     * Last module the user acted on: set by a grid tap, or to yzgzDetail when the for-myself
     * choice is picked in either online dialog.
     */
    public HomeDisplaysBean homeDisplaysBean;
    private HomeModel homeModel;
    public ArrayList<HomeDisplaysBean> homeDateList;
    /**
     * Entries shown in rvBusinessCd when SCODE is CDHT; cleared and refilled in place rather than
     * reassigned.
     */
    public ArrayList<UsableModelBean> cdlist;

    /**
     * Only overwritten by a non-empty argument to initHomeBeanList, so an empty value later hides
     * the row but this keeps the previous JSON.
     */
    private String wgshBQUsableJson;
    /**
     * Likewise only overwritten by a non-null argument; a later null hides linYzgz while the
     * online dialog still reads the previous bean.
     */
    private HomeDisplaysBean yzgzDetail;

    /**
     * Created once here and reused by every initHomeBeanCDList call.
     */
    private MainCDBAdapter cdbAdapter;

    public HomeViewModel(HomeFragment homeFragment, HomeFragmentBinding homeFragmentBinding) {
        this.homeFragment = homeFragment;
        this.homeFragmentBinding = homeFragmentBinding;
        homeModel = new HomeModel(homeFragment);
        cdlist = new ArrayList<>();
        cdbAdapter = new MainCDBAdapter(homeFragment.getActivity());
    }

    public void initHomeView(){
        String verifyStatus = SeverConfig.verifyStatus;
        homeFragmentBinding.scrollNomalMain.setVisibility(View.VISIBLE);
        homeFragmentBinding.scrollNomalJhyw.relMainJhyw.setVisibility(View.GONE);
        homeDateList = new ArrayList<HomeDisplaysBean>();
        // initHomeCdStyle runs before the status checks so the audit branches can hide both lists
        // afterwards; in the other order it would show one of them again.
        initHomeCdStyle();
        // 115001 and 115002 show the audit panel without changing its contents and hide both
        // module lists; 115005 also switches it to the refusal image, red message and resubmit
        // button. Any other value hides the panel and leaves the lists as initHomeCdStyle set
        // them.
        if ("115001".equals(verifyStatus) || "115002".equals(verifyStatus)) {
            homeFragmentBinding.linCompanyIsaudithome.setVisibility(View.VISIBLE);
            homeFragmentBinding.recyclerView.setVisibility(View.GONE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.GONE);
        } else  if ("115005".equals(verifyStatus)) { //审核不通过
            homeFragmentBinding.linCompanyIsaudithome.setVisibility(View.VISIBLE);
            homeFragmentBinding.companyIsaudithome.imgaudit.setImageResource(R.mipmap.ic_refuse);
            homeFragmentBinding.companyIsaudithome.auditmsg.setText("审核未通过，请修改资料后重新提交。");
            homeFragmentBinding.companyIsaudithome.auditmsg.setTextColor(homeFragment.getActivity().getResources().getColor(R.color.redcolor));
            homeFragmentBinding.companyIsaudithome.btnAuthion.setVisibility(View.VISIBLE);
            homeFragmentBinding.recyclerView.setVisibility(View.GONE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.GONE);
        } else {
            homeFragmentBinding.linCompanyIsaudithome.setVisibility(View.GONE);
        }
        // The listener is attached whatever the status; this method only makes the button visible
        // in the 115005 branch.
        homeFragmentBinding.companyIsaudithome.btnAuthion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored uid is read as text with default "0", parsed as an int and sent as a
                // long "uid" extra; for example "42" becomes 42L.
                int userId = Integer.parseInt(SharedPreferencesUtils.getParam(homeFragment.getContext(), "uid", "0").toString());
                Intent wBit=new Intent(homeFragment.getContext(), BusinessLicenseCertificationActivity.class);
                wBit.putExtra("uid",Long.parseLong(String.valueOf(userId)));
                homeFragment.getContext().startActivity(wBit);
            }
        });
        homeFragmentBinding.appset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(homeFragment.getActivity(), SettingActivity.class);
                homeFragment.startActivity(intent);
            }
        });

        // Opens the same two-choice dialog as the online row, but both choices open
        // ShoppingCreateActivity with the stored wgshBQUsableJson; flag "0" marks the for-myself
        // choice and "1" the for-others one.
        homeFragmentBinding.tvWgshbq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestamentONlineDialog oNlineDialog = new TestamentONlineDialog(homeFragment.getActivity());
                oNlineDialog.setForMySelfOnclickListener(new TestamentONlineDialog.onForMySelfOnclickListener() {
                    @Override
                    public void onForMySelfClick() {
                        oNlineDialog.dismiss();
                        // Only the for-myself path records yzgzDetail as the current module; the
                        // for-others path leaves homeDisplaysBean as it was.
                        homeDisplaysBean = yzgzDetail;
                        Intent intent = new Intent(homeFragment.getActivity(), ShoppingCreateActivity.class);
                        intent.putExtra("flag", "0");
                        intent.putExtra("wgshBQUsableJson", wgshBQUsableJson);
                        homeFragment.startActivity(intent);
                    }
                });
                oNlineDialog.setForOtherclickListener(new TestamentONlineDialog.onForOtherclickListener() {
                    @Override
                    public void onForOtherClick() {
                        oNlineDialog.dismiss();
                        Intent intent = new Intent(homeFragment.getActivity(), ShoppingCreateActivity.class);
                        intent.putExtra("flag", "1");
                        intent.putExtra("wgshBQUsableJson", wgshBQUsableJson);
                        homeFragment.startActivity(intent);
                    }
                });
                oNlineDialog.show();
                // Set after show(); a tap outside then dismisses the dialog without launching
                // anything.
                oNlineDialog.setCanceledOnTouchOutside(true);
            }
        });

        homeFragmentBinding.relOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yzOnlineGeneral();
            }
        });
        homeFragmentBinding.relOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yzOfflineGeneral();
            }
        });

    }

    /**
     * SCODE CDHT selects the rvBusinessCd list and any other code the grid recyclerView, so
     * exactly one of the two is visible after this call.
     */
    public void initHomeCdStyle() {
        if ("CDHT".equals(SeverConfig.SCODE)) {
            homeFragmentBinding.recyclerView.setVisibility(View.GONE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.VISIBLE);
        } else {
            homeFragmentBinding.recyclerView.setVisibility(View.VISIBLE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.GONE);
        }
    }

    /**
     * Copying into cdlist instead of keeping the caller's list means later changes to the argument
     * do not reach the adapter's data.
     */
    public void initHomeBeanCDList(List<UsableModelBean> cdList) {
        cdlist.clear();
        cdlist.addAll(cdList);
        // These two rows are only shown by initHomeBeanList; this list mode always hides them.
        homeFragmentBinding.relWgshbq.setVisibility(View.GONE);
        homeFragmentBinding.linYzgz.setVisibility(View.GONE);
        homeFragmentBinding.rvBusinessCd.setAdapter(cdbAdapter);
        cdbAdapter.setData(cdlist);
        cdbAdapter.notifyDataSetChanged();
        // rvBusinessCd takes an AdapterView listener, so the tapped entry comes from
        // getItemAtPosition and is cast to UsableModelBean, which relies on MainCDBAdapter
        // returning those items.
        homeFragmentBinding.rvBusinessCd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsableModelBean cdInfo = (UsableModelBean) parent.getItemAtPosition(position);
                clickCDHTItem(cdInfo);
            }
        });
    }

    public void initHomeBeanList(ArrayList<HomeDisplaysBean> list, HomeDisplaysBean yzgzDetail, String wgshUsableJson) {
        if (yzgzDetail != null) {
            this.yzgzDetail = yzgzDetail;
            homeFragmentBinding.linYzgz.setVisibility(View.VISIBLE);
        } else {
            homeFragmentBinding.linYzgz.setVisibility(View.GONE);
        }

        if (StringUtil.isNullOrEmpty(wgshUsableJson)) {
            homeFragmentBinding.relWgshbq.setVisibility(View.GONE);
        } else {
            this.wgshBQUsableJson = wgshUsableJson;
            homeFragmentBinding.relWgshbq.setVisibility(View.VISIBLE);
        }

        homeDateList.clear();
        // With AppStyle NBYY a fixed WPFW module goes at position 0, ahead of the modules from the
        // list argument, and the tap handler opens YDH5Activity for it; two modules passed in give
        // three cells.
        if ("NBYY".equals(SeverConfig.AppStyle)) {
            HomeDisplaysBean homeDisplaysBean = new HomeDisplaysBean();
            homeDisplaysBean.setMoudleName("网拍服务");
            homeDisplaysBean.setMoudletType("WPFW");
            homeDisplaysBean.setMoudleDetail("网拍服务");
            homeDisplaysBean.setMoudleInfo("网拍服务");
            homeDateList.add(homeDisplaysBean);
        }
        homeDateList.addAll(list);
        // A new HomeAdapter is built on every call, so the click listener set below is attached
        // afresh each time.
        homeAdapter = new HomeAdapter(homeFragment.getActivity(), R.layout.home_item);
        // Three columns: seven modules fill rows of 3, 3 and 1.
        homeFragmentBinding.recyclerView.setLayoutManager(new GridLayoutManager(homeFragment.getActivity(), 3));
        homeAdapter.replaceData(homeDateList);
        homeFragmentBinding.recyclerView.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped module is kept here and handed to the fragment before dispatching on
                // its type.
                homeDisplaysBean = (HomeDisplaysBean) adapter.getItem(position);
                homeFragment.sethomeDisplaysBean(homeDisplaysBean);
                if ("WPFW".equals(homeDisplaysBean.getMoudletType())) {
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), YDH5Activity.class));
                } else if ("SQGZGZ".equals(homeDisplaysBean.getMoudletType())) {
                    Intent intent = new Intent(homeFragment.getActivity(), FaceLiveMainActivity.class);
                    intent.putExtra("type", "1");
                    homeFragment.startActivityForResult(intent,10041);
                } else {
                    // Any other type: while SeverConfig.windowsIsShow is true a message dialog
                    // asks the user to close the floating window first and nothing is created;
                    // otherwise the fragment builds the matter request.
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
     * Returns at once and starts a new plain thread on each call; the result does not come back
     * through this method, and view updates made from it have to be posted back to the main
     * thread.
     */
    public void getUsableModel(final UsableModeRequest usableModeRequest) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                homeModel.getUsableModeList(usableModeRequest);
            }
        }).start();
    }

    public void clickItem(HomeDisplaysBean homeDisplaysBean) {
        // Below KitKat taps do nothing, and a tap is also dropped while HomeModel.isClickItem is
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!homeModel.isClickItem) {
                homeModel.clickItem(homeDisplaysBean);
            }
        }
    }

    public void clickCDHTItem(UsableModelBean cdInfo) {
        homeModel.clickCDHTItem(cdInfo);
    }

    public void enterIntoMatterInfo(String mator_id, String tosign_status) {
        homeModel.intoDetail(mator_id, tosign_status);
    }

    /**
     * The activity result is handed to HomeModel before creatMatterRequest is called right after
     * it.
     */
    public void intoYYQZ(int resultCode, Intent data) {
        homeModel.setYYQZData(resultCode, data);
        homeModel.creatMatterRequest();
    }

    public void verifyPersonFace(String name, String identityCard) {
        homeModel.verifyPersonFace(name, identityCard, new LoadDataListener<VerifyPersonFaceResopnse>() {
            @Override
            public void loadSuccess(VerifyPersonFaceResopnse verifyPersonFaceResopnse) {
                homeFragment.verifyPersonFaceSuccess(verifyPersonFaceResopnse);
            }

            @Override
            public void loadFailure(String message) {

            }
        });
    }

    /**
     * Same dialog as the tvWgshbq row, but both choices open WillRecordingNoticeActivity with
     * yzgzDetail as an extra, flag "0" for myself and "1" for others; putting the bean in an
     * Intent requires HomeDisplaysBean to be Serializable or Parcelable.
     */
    private void yzOnlineGeneral() {

        TestamentONlineDialog oNlineDialog = new TestamentONlineDialog(homeFragment.getActivity());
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
        oNlineDialog.setCanceledOnTouchOutside(true);
    }

    private void yzOfflineGeneral() {
        OfflineDialog offlineDialog = new OfflineDialog(homeFragment.getActivity());
        // R.string.offline is a format string filled with the notary phone first and the address
        // second; its placeholders must match these two arguments in that order.
        offlineDialog.setMessage(String.format(homeFragment.getActivity().getString(R.string.offline), SeverConfig.notary_phone, SeverConfig.NOTARY_ADDR));
        // Both buttons only dismiss; the dialog just shows the contact text.
        offlineDialog.setYesOnclickListener("确定", new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
            }
        });
        offlineDialog.setNoOnclickListener("取消", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
            }
        });
        offlineDialog.show();
        offlineDialog.setCanceledOnTouchOutside(true);
    }
}
