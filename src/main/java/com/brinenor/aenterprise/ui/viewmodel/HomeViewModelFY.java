/*
 * Drives the Fy panel of the home fragment's binding, switching between a plain mode and a product
 * mode. Plain mode shows a business list and a grid of stored items. Product mode merges entries
 * for several scope codes into two product grids. getProductStatus reads the saved product flag
 * for the current uid and picks the mode. productView starts a chain of
 * homeViewModel.getUsableModel requests: first GZQZ, then CDHT, then XZZF. In product mode,
 * initHomeBeanList and initHomeBeanCDList choose by product_Scode where items go and which code to
 * request next, writing the global SeverConfig.SCODE as they go; taps end in businessOperations,
 * which opens an activity or hands the chosen item and mode to the fragment.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.adapter.MainCDBAdapter;
import com.brinenor.aenterprise.adapter.ProductTwoAdapter;
import com.brinenor.aenterprise.adapter.SeeMoreAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.CompanyScope;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.ProductDB;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.databinding.HomeFragmentBinding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.BusinessLicenseCertificationActivity;
import com.brinenor.aenterprise.ui.forensics.YDH5Activity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.shopping.ShoppingCreateActivity;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.TestamentONlineDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class HomeViewModelFY {
    private HomeFragment homeFragment;
    /**
     * Item the user last tapped. It is pushed to the fragment with sethomeDisplaysBean before
     * businessOperations reads it, and the dialog handlers also overwrite it with yzgzDetail.
     */
    public HomeDisplaysBean homeDisplaysBean;
    public HomeAdapter homeAdapter;
    public SeeMoreAdapter seeMoreAdapter;
    public ProductTwoAdapter proadapter;
    /**
     * Company scopes read once from BaseApplication in the constructor. Their codes fill strScode
     * in productView, and their count decides whether the GZQZ path adds the fixed entries.
     */
    private ArrayList<CompanyScope> mCompanyScopes;
    public ArrayList<HomeDisplaysBean> homeDateList;
    public ArrayList<UsableModelBean> cdlist;
    /**
     * Adapter for rvBusinessCdFy, created once in the constructor and afterwards only given new
     * data.
     */
    private MainCDBAdapter cdbAdapter;
    private int uid;
    /**
     * Detail item kept by initHomeBeanList in plain mode; the online dialog passes it on as an
     * extra and both dialogs copy it into homeDisplaysBean.
     */
    private HomeDisplaysBean yzgzDetail;
    public HomeFragmentBinding homeFragmentBinding;
    private HomeViewModel homeViewModel;
    /**
     * Shopping data kept from the last result that carried it. Whether it is empty decides if a
     * WGBQ entry or the shopping tile appears, and it is passed unchanged to
     * ShoppingCreateActivity.
     */
    private String wgshBQUsableJson;
    /**
     * True in product mode. getProductStatus sets it from the stored flag, onProductLinterer from
     * its argument, and both result handlers branch on it.
     */
    private boolean switchProduct;
    /*判断是否存在行政执法 */
    private boolean hasXXZF;
    /*当前产品编码*/
    private String product_Scode;
    /**
     * Entries for the second product grid behind proadapter. Fixed entries and CDHT and XZZF items
     * are appended here, and only productView clears it.
     */
    public ArrayList<HomeDisplaysBean> productList;
    /**
     * Scope codes copied from mCompanyScopes, used to pick which code is requested next in the
     * product chain.
     */
    private List<String> strScode=new ArrayList<>();
    /**
     * Items from the GZQZ result. seeMoreAdapter is built over this same list, so appending to it
     * and notifying refreshes the four-column grid.
     */
    public ArrayList<HomeDisplaysBean> product_GZQZList;

    /**
     * Reads the stored uid, caches the company scopes, attaches cdbAdapter and sets the tile click
     * listeners. The uid preference is read as a string and parsed, so a missing value gives 0 and
     * a non-numeric one throws NumberFormatException.
     */
    public HomeViewModelFY(HomeFragment homeFragment, HomeViewModel homeViewModel, HomeFragmentBinding homeFragmentBinding) {
        strScode = new ArrayList<>();
        productList = new ArrayList<>();
        product_GZQZList= new ArrayList<>();
        this.homeFragment = homeFragment;
        this.homeViewModel = homeViewModel;
        this.homeFragmentBinding = homeFragmentBinding;
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(
                BaseApplication.getContext(), "uid", "0").toString());
        mCompanyScopes = BaseApplication.mCompanyScopes;
        homeDateList = new ArrayList<HomeDisplaysBean>();
        cdlist = new ArrayList<>();
        cdbAdapter = new MainCDBAdapter(homeFragment.getActivity());
        homeFragmentBinding.scrollNomalFy.rvBusinessCdFy.setAdapter(cdbAdapter);


        /*网购保全*/
        homeFragmentBinding.scrollNomalFy.relWgshbqFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile checks SeverConfig.ASSETSISABLE at click time, not at setup, so a
                // later change to the flag applies without rebuilding the listeners; when it is
                // false only a toast is shown.
                if (SeverConfig.ASSETSISABLE) {
                    shopping();
                } else {
                    UIUtils.showToast(homeFragment.getActivity(), "账户账户未开户或者已过期！请检查账户状态。");
                }
            }
        });

        /*线上公证*/
        homeFragmentBinding.scrollNomalFy.relOnlineFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SeverConfig.ASSETSISABLE) {
                    yzOnlineGeneral();

                } else {
                    UIUtils.showToast(homeFragment.getActivity(), "账户账户未开户或者已过期！请检查账户状态。");
                }
            }
        });

          /*现场公证*/
        homeFragmentBinding.scrollNomalFy.relOfflineFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SeverConfig.ASSETSISABLE) {
                    yzOfflineGeneral();
                } else {
                    UIUtils.showToast(homeFragment.getActivity(), "账户账户未开户或者已过期！请检查账户状态。");
                }
            }
        });

        /* 入驻认证 */
        homeFragmentBinding.scrollNomalFy.companyIsaudithome.btnAuthion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is read again from preferences at click time instead of using the field
                // set in the constructor.
                final int enterpriseId = Integer.parseInt(SharedPreferencesUtils.getParam(homeFragment.getContext(), "uid", "0").toString());
                Intent i = new Intent(homeFragment.getContext(), BusinessLicenseCertificationActivity.class);
                // The int is turned into a long through its decimal string, so uid 42 is sent as
                // 42L.
                i.putExtra("uid", Long.parseLong(String.valueOf(enterpriseId)));
                homeFragment.getContext().startActivity(i);
            }
        });
    }


    /**
     * @方法功能摘要：存证 产品状态
     */
    public void getProductStatus() {
        // Switches the screen to the Fy panel before the mode is decided, so the panel is visible
        // whichever branch runs below.
        homeFragmentBinding.scrollNomalMain.setVisibility(View.GONE);
        homeFragmentBinding.scrollNomalFy.relMainHzfy.setVisibility(View.VISIBLE);
        try {
            // Only the first ProductDB row for this uid is used. A productFlag of "0" or no row
            // means plain mode and asks the fragment's getModles for data; any other flag means
            // product mode, handed to the fragment through onProductLinterer.
            ProductDB productDB=BaseApplication.dbManager.selector(ProductDB.class).where("uid", "=", String.valueOf(uid))
                    .findFirst();
            if(productDB!=null){
                if ("0".equals(productDB.getProductFlag())) {
                    switchProduct = false;
                    homeFragmentBinding.scrollNomalFy.viewLine.setVisibility(View.GONE);
                    homeFragment.getModles();
                } else {
                    switchProduct = true;
                    homeFragmentBinding.scrollNomalFy.viewLine.setVisibility(View.VISIBLE);
                    homeFragment.onProductLinterer(switchProduct);
                }
            }else {
                switchProduct=false;
                homeFragmentBinding.scrollNomalFy.viewLine.setVisibility(View.GONE);
                homeFragment.getModles();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        /*设置存证的状态*/
        if (!switchProduct) {
            setCDFYStyle();
        }
        /*设置审核状态*/
        setManagerStatus();
    }

    /**
     * @方法功能摘要：存证样式
     */
    public void setCDFYStyle() {
        // A global code of CDHT uses the rvBusinessCdFy grid and hides the business list, detail
        // block and shopping tile; any other code shows the business list instead.
        if ("CDHT".equals(SeverConfig.SCODE)) {
            homeFragmentBinding.scrollNomalFy.recyclerViewFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.rvBusinessCdFy.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalFy.linYzgzFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.relWgshbqFy.setVisibility(View.GONE);
        } else {
            homeFragmentBinding.scrollNomalFy.recyclerViewFy.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalFy.rvBusinessCdFy.setVisibility(View.GONE);
        }
    }

    /**
     * @方法功能摘要：设置审核状态
     */
    public void setManagerStatus() {
        // Reads the global status on each call. 115001 and 115002 show the audit panel and hide
        // both lists and the product panel. 115005 also shows the refuse icon, a red message and
        // the re-submit button. Any other value only hides the audit panel and leaves the lists as
        // they were.
        final String statusFlag = SeverConfig.verifyStatus;
        if ("115001".equals(statusFlag) ||
                "115002".equals(statusFlag)) {
            homeFragmentBinding.scrollNomalFy.linCompanyIsaudithomeFy.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalFy.recyclerViewFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.rvBusinessCdFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.linProductFy.setVisibility(View.GONE);
        } else if ("115005".equals(statusFlag)) {
            /*115005 不通过*/
            homeFragmentBinding.scrollNomalFy.linCompanyIsaudithomeFy.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalFy.companyIsaudithome.imgaudit.setImageResource(R.mipmap.ic_refuse);
            homeFragmentBinding.scrollNomalFy.companyIsaudithome.auditmsg.setText("审核未通过，请修改资料后重新提交。");
            homeFragmentBinding.scrollNomalFy.companyIsaudithome.auditmsg.setTextColor(homeFragment.getResources().getColor(R.color.redcolor));
            homeFragmentBinding.scrollNomalFy.companyIsaudithome.btnAuthion.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalFy.recyclerViewFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.rvBusinessCdFy.setVisibility(View.GONE);
        } else {
            homeFragmentBinding.scrollNomalFy.linCompanyIsaudithomeFy.setVisibility(View.GONE);
        }
    }


    /**
     * @方法功能摘要：首页业务列表数据
     */
    public void initHomeBeanList(ArrayList<HomeDisplaysBean> chargCodelist, HomeDisplaysBean yzgzDetail, String wgshBQUsableJson) {
        // In product mode the result is routed by product_Scode. CDHT has no branch here; its
        // items are handled by initHomeBeanCDList.
        if(switchProduct){
                    /* 产品化定制化*/
            if("GZQZ".equals(product_Scode)){
                /*公证取证*/
                this.wgshBQUsableJson = wgshBQUsableJson;
                // seeMoreAdapter is created in productView, so productView must have run in
                // product mode before this append and notify.
                product_GZQZList.addAll(chargCodelist);
                seeMoreAdapter.notifyDataSetChanged();
                // Chains the next request, CDHT if the company has it and otherwise XZZF.
                // product_Scode and the global SCODE are set to that code before the request,
                // since both result handlers choose their branch by product_Scode.
                if(strScode.contains("CDHT")){
                    product_Scode="CDHT";
                    SeverConfig.SCODE="CDHT";
                    UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20,uid,"CDHT");
                    homeViewModel.getUsableModel(usableModeRequest);
                }else if(strScode.contains("XZZF")){
                    product_Scode="XZZF";
                    SeverConfig.SCODE="XZZF";
                    UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20,uid,"XZZF");
                    homeViewModel.getUsableModel(usableModeRequest);
                }
                // With exactly one scope GZQZ is the only code, no further request was made above,
                // so the fixed online and signing entries are added here. Example: scopes [GZQZ]
                // give productList [ZXGZ, DZQY]; scopes [GZQZ, XZZF] add nothing here and leave
                // the fixed entries to the XZZF branch.
                if(mCompanyScopes.size()==1){
                    HomeDisplaysBean h1 = new HomeDisplaysBean();
                    h1.setMoudletType("ZXGZ");
                    h1.setMoudleName("在线公证");
                    productList.add(h1);
                    HomeDisplaysBean hz = new HomeDisplaysBean();
                    hz.setMoudletType("DZQY");
                    hz.setMoudleName("电子签约");
                    productList.add(hz);
                    proadapter.replaceData(productList);
                }
            }else if("XZZF".equals(product_Scode)){
                /*执法取证*/
                if(!hasXXZF){
                    HomeDisplaysBean h1 = new HomeDisplaysBean();
                    h1.setMoudletType("ZXGZ");
                    h1.setMoudleName("在线公证");
                    productList.add(h1);
                    HomeDisplaysBean hz = new HomeDisplaysBean();
                    hz.setMoudletType("DZQY");
                    hz.setMoudleName("电子签约");
                    productList.add(hz);
                    if(!StringUtil.isNullOrEmpty(this.wgshBQUsableJson)){
                        HomeDisplaysBean wg = new HomeDisplaysBean();
                        wg.setMoudletType("WGBQ");
                        wg.setMoudleName("网购保全");
                        wg.setMoudleDetail(this.wgshBQUsableJson);
                        productList.add(wg);
                    }
                }
                // XZZF items are appended after any fixed entries and the whole list is pushed to
                // proadapter.
                productList.addAll(chargCodelist);
                proadapter.replaceData(productList);
            }
        }else {
            // Plain mode: the detail block and the shopping tile are shown only when their data is
            // present, and that data is kept in fields for the click handlers.
            if (yzgzDetail != null) {
                this.yzgzDetail = yzgzDetail;
                homeFragmentBinding.scrollNomalFy.linYzgzFy.setVisibility(View.VISIBLE);
            } else {
                homeFragmentBinding.scrollNomalFy.linYzgzFy.setVisibility(View.GONE);
            }
            if (StringUtil.isNullOrEmpty(wgshBQUsableJson)) {         /*网购保全*/
                homeFragmentBinding.scrollNomalFy.relWgshbqFy.setVisibility(View.GONE);
            } else {
                this.wgshBQUsableJson = wgshBQUsableJson;
                homeFragmentBinding.scrollNomalFy.relWgshbqFy.setVisibility(View.VISIBLE);
            }

            // homeDateList is emptied and refilled from the argument, and a new HomeAdapter with a
            // three-column grid is set up on every call.
            homeDateList.clear();
            homeDateList.addAll(chargCodelist);
            homeAdapter = new HomeAdapter(homeFragment.getActivity(), R.layout.home_item);
            homeFragmentBinding.scrollNomalFy.recyclerViewFy.setLayoutManager(new GridLayoutManager(homeFragment.getActivity(), 3));
            homeAdapter.replaceData(homeDateList);
            homeFragmentBinding.scrollNomalFy.recyclerViewFy.setAdapter(homeAdapter);
            homeAdapter.notifyDataSetChanged();
            //Item点击事件
            homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped item is shared with the fragment first because businessOperations
                    // reads homeDisplaysBean.
                    homeDisplaysBean = (HomeDisplaysBean) adapter.getItem(position);
                    homeFragment.sethomeDisplaysBean(homeDisplaysBean);
                    businessOperations();
                }
            });
        }
    }

    /**
     * @方法功能摘要：存证item数据
     */
    public void initHomeBeanCDList(List<UsableModelBean> blist) {
        // In product mode only a CDHT result is handled; plain mode replaces the stored items and
        // shows them in rvBusinessCdFy.
        if(switchProduct){
            if("CDHT".equals(product_Scode)){
                /*存量房*/
                 for(int i=0;i<blist.size();i++){
                     if("BDCDJ".equals(blist.get(i).getFmAppId())){
                         String productJsonBDCDJ = JSON.toJSONString(blist.get(i));
                         HomeDisplaysBean h1 = new HomeDisplaysBean();
                         h1.setMoudletType("BDCDJ");
                         h1.setMoudleName("存量房");
                         h1.setMoudleDetail(productJsonBDCDJ);
                         productList.add(h1);
                     }
                 }
                HomeDisplaysBean h1 = new HomeDisplaysBean();
                h1.setMoudletType("ZXGZ");
                h1.setMoudleName("在线公证");
                productList.add(h1);
                HomeDisplaysBean hz = new HomeDisplaysBean();
                hz.setMoudletType("DZQY");
                hz.setMoudleName("电子签约");
                productList.add(hz);
                if (!StringUtil.isNullOrEmpty(wgshBQUsableJson)) {
                    HomeDisplaysBean wg = new HomeDisplaysBean();
                    wg.setMoudletType("WGBQ");
                    wg.setMoudleName("网购保全");
                    wg.setMoudleDetail(wgshBQUsableJson);
                    productList.add(wg);
                }
                proadapter.replaceData(productList);
                // If XZZF is also in scope, hasXXZF marks that the fixed entries already exist, so
                // the XZZF branch of initHomeBeanList skips them, and the XZZF list is requested
                // next.
                if(strScode.contains("XZZF")){
                    hasXXZF=true;
                    product_Scode="XZZF";
                    SeverConfig.SCODE="XZZF";
                    UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20,uid,"XZZF");
                    homeViewModel.getUsableModel(usableModeRequest);
                }else {
                    hasXXZF=false;
                }
            }
        }else {
            cdlist.clear();
            cdlist.addAll(blist);
            // These hide the shopping tile and detail block on the outer binding, not the ones
            // inside scrollNomalFy.
            homeFragmentBinding.relWgshbq.setVisibility(View.GONE);
            homeFragmentBinding.linYzgz.setVisibility(View.GONE);
            cdbAdapter.setData(cdlist);
            cdbAdapter.notifyDataSetChanged();
            // rvBusinessCdFy takes an AdapterView listener. A tap passes the item to
            // homeViewModel.clickCDHTItem, and setting the listener on each call replaces the
            // previous one.
            homeFragmentBinding.scrollNomalFy.rvBusinessCdFy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UsableModelBean usableModelBean = (UsableModelBean) parent.getItemAtPosition(position);
                    homeViewModel.clickCDHTItem(usableModelBean);
                }
            });
        }
    }

    /**
     * Chooses the action by module type. WPFW opens YDH5Activity with dzqy false. SQGZGZ opens
     * FaceLiveMainActivity with type "1" under request code 10041; because the fragment starts it,
     * the result comes back to the fragment. Other types are blocked by a dialog while
     * SeverConfig.windowsIsShow is true.
     */
    private void businessOperations() {
        if ("WPFW".equals(homeDisplaysBean.getMoudletType())) {
            Intent intent = new Intent(homeFragment.getActivity(), YDH5Activity.class);
            intent.putExtra("dzqy", false);
            homeFragment.startActivity(intent);
        } else if ("SQGZGZ".equals(homeDisplaysBean.getMoudletType())) {
            Intent intent = new Intent(homeFragment.getActivity(), FaceLiveMainActivity.class);
            intent.putExtra("type", "1");/*设置跳转为公证*/
            homeFragment.startActivityForResult(intent, 10041);
        } else {
            if (SeverConfig.windowsIsShow) {
                UIUtils.showMsgDialog(homeFragment.getActivity(), "应用取证正在使用悬浮窗功能，如需使用请先关闭应用取证。", "");
            } else {
                /*判断是在线公证还是电子取证*/
                homeFragment.switchProduct=switchProduct;
                homeFragment.product_Scode=product_Scode;
                homeFragment.createMetterRequest();
            }
        }
    }



    /**
     * Sets the mode from the caller, then rebuilds the panel through productView.
     */
    public void onProductLinterer(boolean flag) {
        switchProduct = flag;
        productView();
    }

    /**
     * Product mode clears both lists and rebuilds strScode from the company scopes. It then
     * requests the first available code in the order GZQZ, CDHT, XZZF. If no scopes are present,
     * strScode keeps its previous contents.
     */
    private void productView(){
        if(switchProduct){
            homeFragmentBinding.scrollNomalFy.viewLine.setVisibility(View.VISIBLE);
            product_GZQZList.clear();
            productList.clear();
            // With null or empty scopes strScode is not cleared. If it then holds none of the
            // three codes, no request is made.
            if (mCompanyScopes != null && mCompanyScopes.size() > 0) {
                strScode.clear();
                for (int i = 0; i < mCompanyScopes.size(); i++) {
                    String scode=mCompanyScopes.get(i).getScode();
                    strScode.add(scode);
                }
            }
            /* 进行渲染并调取*/
            if(strScode.contains("GZQZ")){
                product_Scode="GZQZ";
                SeverConfig.SCODE="GZQZ";
                UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20,uid,"GZQZ");
                homeViewModel.getUsableModel(usableModeRequest);
            }else if(strScode.contains("CDHT")){
                product_Scode="CDHT";
                SeverConfig.SCODE="CDHT";
                UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20,uid,"CDHT");
                homeViewModel.getUsableModel(usableModeRequest);
            }else if(strScode.contains("XZZF")){
                product_Scode="XZZF";
                SeverConfig.SCODE="XZZF";
                UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20,uid,"XZZF");
                homeViewModel.getUsableModel(usableModeRequest);
            }
            /*设置产品的展式*/
            homeFragmentBinding.scrollNomalFy.linProductFy.setVisibility(View.VISIBLE);
            homeFragmentBinding.scrollNomalFy.linYzgzFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.relWgshbqFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.recyclerViewFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.rvBusinessCdFy.setVisibility(View.GONE);
            // Both adapters are built anew on each product-mode call. seeMoreAdapter gets
            // product_GZQZList itself, which the GZQZ result later fills.
            seeMoreAdapter=new SeeMoreAdapter(homeFragment.getActivity(),product_GZQZList);
            homeFragmentBinding.scrollNomalFy.rvProductMainFy.setLayoutManager(new GridLayoutManager(homeFragment.getActivity(), 4));
            homeFragmentBinding.scrollNomalFy.rvProductMainFy.setAdapter(seeMoreAdapter);
            seeMoreAdapter.setOnITEMClickListener(new SeeMoreAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                     // Taps in the four-column grid treat the entry as GZQZ before
                     // businessOperations runs.
                     product_Scode="GZQZ";
                    homeDisplaysBean=product_GZQZList.get(position);
                    homeFragment.sethomeDisplaysBean(homeDisplaysBean);
                    businessOperations();
                }
            });
            proadapter=new ProductTwoAdapter(homeFragment.getActivity());
            homeFragmentBinding.scrollNomalFy.rvProductTwoFy.setLayoutManager(new GridLayoutManager(homeFragment.getActivity(), 3));
            // Column and row dividers both use recyleview_item_drawable.
            DividerItemDecoration columnDecoration = new DividerItemDecoration(homeFragment.getActivity(), DividerItemDecoration.HORIZONTAL);
            columnDecoration.setDrawable(homeFragment.getActivity().getResources().getDrawable(R.drawable.recyleview_item_drawable));  // 装载列分隔线
            homeFragmentBinding.scrollNomalFy.rvProductTwoFy.addItemDecoration(columnDecoration);
            DividerItemDecoration rowDecoration = new DividerItemDecoration(homeFragment.getActivity(), DividerItemDecoration.VERTICAL);
            rowDecoration.setDrawable(homeFragment.getActivity().getResources().getDrawable(R.drawable.recyleview_item_drawable));  // 装载行分隔线
            homeFragmentBinding.scrollNomalFy.rvProductTwoFy.addItemDecoration(rowDecoration);
            proadapter.replaceData(productList);
            homeFragmentBinding.scrollNomalFy.rvProductTwoFy.setAdapter(proadapter);
            proadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    homeDisplaysBean = (HomeDisplaysBean) adapter.getItem(position);
                    homeFragment.sethomeDisplaysBean(homeDisplaysBean);
                    // WGBQ sets the global code to GZQZ before opening the shopping dialog. DZQY
                    // and ZXGZ open a mini program through the WXAPI SDK when its app is
                    // installed, otherwise a toast asks to install it. Every other type, such as
                    // BDCDJ or XZZF items, goes to businessOperations as XZZF.
                    if("WGBQ".equals(homeDisplaysBean.getMoudletType())){
                        SeverConfig.SCODE="GZQZ";
                        shopping();
                    }else if("DZQY".equals(homeDisplaysBean.getMoudletType())){
                        IWXAPI api = WXAPIFactory.createWXAPI(homeFragment.getActivity(), SeverConfig.WECHAT_APPID);
                        if (api.isWXAppInstalled()) {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        } else {
                            Toast.makeText(homeFragment.getActivity(), "请安装最新版微信!", Toast.LENGTH_LONG).show();
                        }
                    }else if("ZXGZ".equals(homeDisplaysBean.getMoudletType())){
                        IWXAPI api = WXAPIFactory.createWXAPI(homeFragment.getActivity(), SeverConfig.WECHAT_APPID);
                        if (api.isWXAppInstalled()) {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        } else {
                            Toast.makeText(homeFragment.getActivity(), "请安装最新版微信!", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        product_Scode="XZZF";
                         businessOperations();
                    }

                }
            });
        }else {
            // Plain mode hides the product panel and reapplies style and audit state. It then
            // requests items for whatever SeverConfig.SCODE holds, which the product chain may
            // have changed.
            homeFragmentBinding.scrollNomalFy.linProductFy.setVisibility(View.GONE);
            homeFragmentBinding.scrollNomalFy.viewLine.setVisibility(View.GONE);
            setCDFYStyle();
            setManagerStatus();
            UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20, uid, SeverConfig.SCODE);
            homeViewModel.getUsableModel(usableModeRequest);
        }

    }

    /**
     * @方法功能摘要：网购保全
     */
    private void shopping() {
        // Both dialog choices open ShoppingCreateActivity with the kept shopping data. Flag "0" is
        // the for-myself choice, which also copies yzgzDetail into homeDisplaysBean; flag "1" is
        // the for-other choice. Outside-touch cancel is enabled after show.
        final TestamentONlineDialog tonD = new TestamentONlineDialog(homeFragment.getActivity());
        tonD.setForMySelfOnclickListener(new TestamentONlineDialog.onForMySelfOnclickListener() {
            @Override
            public void onForMySelfClick() {
                tonD.dismiss();
                homeDisplaysBean = yzgzDetail;
                Intent intent = new Intent(homeFragment.getActivity(), ShoppingCreateActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("wgshBQUsableJson", wgshBQUsableJson);
                homeFragment.startActivity(intent);
            }
        });
        tonD.setForOtherclickListener(new TestamentONlineDialog.onForOtherclickListener() {
            @Override
            public void onForOtherClick() {
                tonD.dismiss();
                Intent intent = new Intent(homeFragment.getActivity(), ShoppingCreateActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("wgshBQUsableJson", wgshBQUsableJson);
                homeFragment.startActivity(intent);
            }
        });
        tonD.show();
        tonD.setCanceledOnTouchOutside(true);
    }




    /**
     * 判断是否安装了微信
     *
     * @return 微信安装情况
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true at the first whose name equals the
        // literal below; a null list or no match gives false. It is static and needs only a
        // Context.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @方法功能摘要：线上存证
     */
    private void yzOnlineGeneral() {
        // Uses the same two-choice dialog as shopping but opens WillRecordingNoticeActivity with
        // yzgzDetail as an extra, flag "0" for myself and "1" for another person.
        final TestamentONlineDialog tonD = new TestamentONlineDialog(homeFragment.getActivity());
        tonD.setForMySelfOnclickListener(new TestamentONlineDialog.onForMySelfOnclickListener() {
            @Override
            public void onForMySelfClick() {
                tonD.dismiss();
                homeDisplaysBean = yzgzDetail;
                Intent intent = new Intent(homeFragment.getActivity(), WillRecordingNoticeActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("yzgzDetail", yzgzDetail);
                homeFragment.startActivity(intent);
            }
        });
        tonD.setForOtherclickListener(new TestamentONlineDialog.onForOtherclickListener() {
            @Override
            public void onForOtherClick() {
                tonD.dismiss();
                Intent intent = new Intent(homeFragment.getActivity(), WillRecordingNoticeActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("yzgzDetail", yzgzDetail);
                homeFragment.startActivity(intent);
            }
        });
        tonD.show();
        tonD.setCanceledOnTouchOutside(true);
    }

    /**
     * @方法功能摘要：线下存证
     */
    private void yzOfflineGeneral() {
        final OfflineDialog dailog = new OfflineDialog(homeFragment.getActivity());
        // The message fills the offline string resource with the notary phone and address from
        // SeverConfig. Both buttons only dismiss the dialog.
        dailog.setMessage(String.format(homeFragment.getActivity().getString(R.string.offline), SeverConfig.notary_phone, SeverConfig.NOTARY_ADDR));
        dailog.setYesOnclickListener("确定", new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dailog.dismiss();
            }
        });
        dailog.setNoOnclickListener("取消", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dailog.dismiss();
            }
        });
        dailog.show();
        dailog.setCanceledOnTouchOutside(true);
    }


}
