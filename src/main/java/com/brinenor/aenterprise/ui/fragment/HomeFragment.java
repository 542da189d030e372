/*
 * Builds the home screen by inflating the layout and creating three view models that share one
 * binding, then picking which of them lays out and refreshes the page from SeverConfig.AppStyle
 * and SeverConfig.notary_code. initHomeData reads uid and scode from preferences, registers this
 * fragment as a listener with SettingActivity and WillRecordingNoticeActivity, and hands it to
 * AssestInfoUtil, whose replies arrive in callAssestInfo and fill assestinfo, assesttype and the
 * storage-period lists in SeverConfig. Opening a home item runs through createMetterRequest and
 * clickitem, which check account state and then use homeDisplaysBean, switchProduct and
 * product_Scode, so these must be set first. Results from evidence capture, face checks and booked
 * evidence come back through onActivityResult and are forwarded to homeViewModel.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.bean.UserSetEvidenctDB;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.databinding.HomeFragmentBinding;
import com.brinenor.aenterprise.listener.CallAssestInfoInterface;
import com.brinenor.aenterprise.listener.CallProductLinterer;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.OnSelectListener;
import com.brinenor.aenterprise.ui.model.ZFYModel;
import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.response.GetZFYISRecordingReponse;
import com.brinenor.aenterprise.ui.response.NotificationReponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.NotificationService;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.brinenor.aenterprise.ui.userinformation.EvidenceSetActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.ui.viewmodel.HomeViewModel;
import com.brinenor.aenterprise.ui.viewmodel.HomeViewModelFY;
import com.brinenor.aenterprise.ui.viewmodel.HomeViewModelYW;
import com.brinenor.aenterprise.util.AssestInfoUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.newpay.costset.CostSetContral;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener interfaces so that the settings screen, the will-notice screen and the
 * asset util can call back into the home page.
 */
public class HomeFragment extends BaseFragment implements OnSelectListener, CallAssestInfoInterface
        , WillRecordingNoticeActivity.OnSeflWillNoticeListener, CallProductLinterer {

    /**
     * One binding is shared by all three view models, so each of them writes into the same layout.
     */
    public HomeFragmentBinding homeFragmentBinding;


    /**
     * homeViewModel makes the network requests and draws the default layout, and the FY and YW
     * models receive it in their constructors.
     */
    public HomeViewModel homeViewModel;
    public HomeViewModelFY homeViewModelFY;
    public HomeViewModelYW homeViewModelYW;

    /**
     * Copied from preferences in initHomeData and used for the first usable-model request in
     * getModles.
     */
    private String scode;

    /**
     * The item that clickitem opens; it is set through sethomeDisplaysBean and must be non-null
     * before createMetterRequest or seflWillNotice run.
     */
    public HomeDisplaysBean homeDisplaysBean;

    /**
     * When true, clickitem rewrites SeverConfig.SCODE before it opens the item.
     */
    public boolean switchProduct;

    /**
     * The product code that clickitem copies into SeverConfig.SCODE for items other than BDCDJ
     * when switching is on.
     */
    public String product_Scode;


    private int uid;


    private String assestinfo;
    /**
     * Both fields are filled by callAssestInfo. Because assesttype starts at "1", the old-pay
     * branch of createMetterRequest treats the account as usable until the first asset reply
     * arrives.
     */
    private String assesttype = "1";

    private String appStyle;

    private static final int RECORD_REQUEST_CODE = 101;


    public ArrayList<HomeDisplaysBean> homeDateList;

    //预约取证的返回参数
    public Intent yyqzRequestdata;
    //预约取证的返回码
    public int yyqzResultCode;

    //拍照取证所定义的requestCode
    private static final int EVIDENCE_INFO = 10011;

    private static final int YYQZ_REQUEST_CODE = 101;
    public long soundsStartTime;

    /**
     * Static so that getAsseet can reach it without an instance. It holds the util from the most
     * recent initHomeData call, which must have run at least once before getAsseet is called.
     */
    private static AssestInfoUtil assestInfoUtil;

    private ZFYModel zfyModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        homeFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);

        // homeViewModel is created first because the FY and YW models take it as a constructor
        // argument.
        homeViewModel = new HomeViewModel(this,homeFragmentBinding);
        homeViewModelFY = new HomeViewModelFY(this,homeViewModel,homeFragmentBinding);
        homeViewModelYW = new HomeViewModelYW(this,homeViewModel,homeFragmentBinding);

        // Runs after the view models exist, since it immediately calls into them.
        initHomeData();

        return homeFragmentBinding.getRoot();

    }


    private void initHomeData() {

        // If no uid is stored, the default "0" gives 0. A stored value that is not numeric would
        // throw NumberFormatException here.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString());

        // The same preference value goes into both the field and the static SeverConfig.SCODE.
        SeverConfig.SCODE = scode = SharedPreferencesUtils.getParam(getActivity(), "scode", "")
                .toString();

        appStyle = SeverConfig.AppStyle;

        homeDateList = new ArrayList<>();

        zfyModel = new ZFYModel(getActivity(),uid);

        assestInfoUtil = new AssestInfoUtil(getActivity(), uid);

        // The util receives this fragment, which implements CallAssestInfoInterface, so the asset
        // reply is delivered to callAssestInfo below.
        assestInfoUtil.callAssestinfo(this);

        // These registrations let the two activities call onProductLinterer, OnSelectClick and
        // seflWillNotice on this fragment.
        SettingActivity.setProductListener(this);

        SettingActivity.setSelectListener(this);

        WillRecordingNoticeActivity.setOnSeflWillNoticeListener(this);

        homeFragmentBinding.notaryname.setText(SeverConfig.NOTARY_NAME);

        //首页的刷新现在区分出来，用中方法区分出 中方每个公证处的自身业务
        if ("HZFY".equals(SeverConfig.AppStyle) || "HZFYGZ".equals(SeverConfig.notary_code)) {

            // The FY branch loads product status here and does not call getModles.
            homeViewModelFY.getProductStatus();

        } else {
            /** 具体公证处的首页单独定制布局，进行加载 */
            if ("QZSZ".equals(appStyle)) {
                // The price label is set before initHomeView so that the layout can show it.
                SeverConfig.PAY_PRICE_TXT = "公证币";

                homeViewModel.initHomeView();

            } else if ("JHYW".equals(appStyle)) {

                homeViewModelYW.initYWView();

            } else {
                // For example, an AppStyle of "NBCX" or a notary code of "NBCXGZ" gets its own
                // price label but still uses the default layout.
                if ("NBCX".equals(appStyle) || "NBCXGZ".equals(SeverConfig.notary_code)) {
                    SeverConfig.PAY_PRICE_TXT = "GB·年";
                }
                homeViewModel.initHomeView();
            }
            // Every style that is not FY loads its models after its layout has been built.
            getModles();
        }


        // In new-pay mode, a dialog is shown unless a local record for this uid has setflag "1".
        // Both buttons of that dialog save "1", so it appears once per uid.
        if (SeverConfig.isNewPay) {

            DbManager dbManager = BaseApplication.dbManager;

            try {
                // The uid is compared as a string. findFirst returns null when no row matches,
                // which is handled below.
                UserSetEvidenctDB userSetEvidenctDB = dbManager.selector(UserSetEvidenctDB.class).where("uid", "=", String.valueOf(uid))
                        .findFirst();

                if (userSetEvidenctDB == null) {
                    showSetDialog(dbManager);
                } else {
                    if (!"1".equals(userSetEvidenctDB.getSetflag())) {
                        showSetDialog(dbManager);
                    }
                }
            } catch (DbException e) {
                // A database error is only logged, and in that case no dialog is shown.
                e.printStackTrace();
            }

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard ensures unregister is only called for a subscriber that is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Loads nothing when SeverConfig.verifyStatus is one of the three listed codes. Otherwise it
     * posts work to the UI thread, which requires the fragment to be attached because
     * getActivity() is used.
     */
    public void getModles() {

        String verifyStatus = SeverConfig.verifyStatus;

        if ("115001".equals(verifyStatus) || "115002".equals(verifyStatus) || "115005".equals(verifyStatus)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same 1 and 20 as OnSelectClick, but with the stored scode rather than a
                // clicked category code.
                UsableModeRequest model = new UsableModeRequest(1, 20, uid, scode);
                homeViewModel.getUsableModel(model);

                //获取政法委的留证标识
                getRecording();

                //获取金额和账户状态信息
                assestInfoUtil.getAssestInfo();
                getNotification();
            }
        });
    }

    /**
     * Checks JHYW before FY, while initHomeData checks FY first. So an AppStyle of JHYW combined
     * with notary code HZFYGZ is routed to YW here but to FY at init.
     */
    public void initHomeBeanCDList(List<UsableModelBean> extras) {

        if ("JHYW".equals(appStyle)) {
            homeViewModelYW.initHomeBeanCDList(extras);
        } else if ("HZFYGZ".equals(SeverConfig.notary_code) || "HZFY".equals(SeverConfig.AppStyle)) {
            homeViewModelFY.initHomeBeanCDList(extras);
        } else {
            homeViewModel.initHomeBeanCDList(extras);
        }
    }

    public void initHomeBeanList(ArrayList<HomeDisplaysBean> extras, HomeDisplaysBean sfmsBean, String CODE) {

        // isZFY becomes true if any module type equals "ZFY". An empty list leaves it false, which
        // hides the ZFY entry in the settings page.
        boolean isZFY = false;
        for (int i = 0; i < extras.size(); i++) {
            String moudletype = extras.get(i).getMoudletType();
            if ("ZFY".equals(moudletype)) {
                isZFY = true;
            }
        }

        //首页有执法仪时，设置里面展示执法仪
        MineFragment.setZFYManagerUI(isZFY);

        // Uses the same routing order as initHomeBeanCDList.
        if ("JHYW".equals(appStyle)) {

            homeViewModelYW.initHomeBeanList(extras, sfmsBean, CODE);

        } else if ("HZFYGZ".equals(SeverConfig.notary_code) || "HZFY".equals(SeverConfig.AppStyle)) {
            homeViewModelFY.initHomeBeanList(extras, sfmsBean, CODE);
        } else {
            homeViewModel.initHomeBeanList(extras, sfmsBean, CODE);
        }

    }

    /**
     * Both buttons save a record with setflag "1" for this uid. Only "前往设置" also opens
     * EvidenceSetActivity.
     */
    private void showSetDialog(DbManager dbManager) {

        final SelfDialog selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("提示");
        selfDialog.setMessage("请先完成存储期限和提醒设置");
        selfDialog.setYesOnclickListener("前往设置", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                UserSetEvidenctDB db = new UserSetEvidenctDB();
                db.setUid(String.valueOf(uid));
                db.setSetflag("1");

                try {
                    // The record is saved before navigation, so the dialog does not reappear even
                    // if the user leaves the settings screen without setting anything.
                    dbManager.saveOrUpdate(db);
                } catch (DbException e) {
                    e.printStackTrace();
                }


                getActivity().startActivity(new Intent(getActivity(),EvidenceSetActivity.class));
            }
        });

        selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                UserSetEvidenctDB db = new UserSetEvidenctDB();
                db.setUid(String.valueOf(uid));
                db.setSetflag("1");

                try {
                    dbManager.saveOrUpdate(db);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });

        selfDialog.show();
    }
    /**
     * Runs only in new-pay mode. A failed call is ignored silently.
     */
    public void getNotification(){
        if (SeverConfig.isNewPay){
            NotificationService service = OkHttpUtils
                    .getJsonInstance().create(NotificationService.class);
            Call<NotificationReponse> responseCall = service.notification(uid);

            responseCall.enqueue(new Callback<NotificationReponse>() {
                @Override
                public void onResponse(Call<NotificationReponse> call, Response<NotificationReponse> response) {
                    // If the body is missing or retCode is not 0, no dialog is shown.
                    if (response.body() != null&&response.body().getRetCode()==0) {

                        /**
                         * 即将过期弹浮窗
                         * */
                        int return01 = response.body().getData().getReceiveExpiringNotifyFlag();
                        int jjgqnum = response.body().getData().getJjgqnum();
                        // Each of the three checks is independent, so several dialogs can open
                        // from one reply. For example, a flag of 1 with jjgqnum 3 shows the expiry
                        // dialog with 3, while a flag of 1 with a count of 0 shows nothing.
                        if (return01==1&&jjgqnum>0){
                            UIUtils.showExpireDialog(getActivity(),jjgqnum);
                        }
                        /**
                         * 已删除弹浮窗
                         * */
                        int return02 = response.body().getData().getReceiveExpiredNotifyFlag();
                        int gqnum = response.body().getData().getGqnum();
                        if (return02==1&&gqnum>0){
                            UIUtils.showDeleteDialog(getActivity(),gqnum);
                        }
                        /**
                         * 自动续费失败弹浮窗
                         * */
                        int return03 = response.body().getData().getReceiveRenewalFailNotifyFlag();
                        int zdxfResult = response.body().getData().getZdxfResult();
                        // The renewal-failure dialog needs the flag to be 1 and zdxfResult to be
                        // exactly 1.
                        if (return03==1&&zdxfResult==1){
                            UIUtils.showRenewalFailDialog(getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationReponse> call, Throwable t) {

                }
            });
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request EVIDENCE_INFO the result code selects the branch. Code 10011 reads only
        // matterjson and takes the id from inside it, 10013 reads only forensicId, 10014 reads
        // both extras, and 10012 does nothing. All of these branches read data without a null
        // check.
        if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            String matterjson = data.getStringExtra("matterjson");

            EvidenceTimebean timebean = JSON.parseObject(matterjson, EvidenceTimebean.class);
            String strforensicId = timebean.getStrforensicId();
            homeViewModel.enterIntoMatterInfo(matterjson, strforensicId);

        } else if (requestCode == EVIDENCE_INFO && resultCode == 10013) {

            String forensicId = data.getStringExtra("forensicId");
            homeViewModel.enterIntoMatterInfo("", forensicId);

        } else if (requestCode == EVIDENCE_INFO && resultCode == 10014) {

            String matterjson = data.getStringExtra("matterjson");
            String forensicId = data.getStringExtra("forensicId");

            homeViewModel.enterIntoMatterInfo(matterjson, forensicId);

        }else if (requestCode == EVIDENCE_INFO && resultCode == 10012) {

        } else {

            //执法仪人脸核验识别结果
            if(requestCode == 10041){

                // A face-check result with no data is ignored. Otherwise the facePath extra is
                // sent together with SeverConfig.PersionDID to verifyPersonFace.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String bitmapPath =bundle.getString("facePath");

                    File imgFile = new  File(bitmapPath);

                    homeViewModel.verifyPersonFace(bitmapPath, SeverConfig.PersionDID);

                }
            } else {

                //预约取证1.0的返回
                if ((requestCode == YYQZ_REQUEST_CODE) && (resultCode == -1)) {

                    // A resultCode of -1 is Activity.RESULT_OK. The data and code are kept in
                    // public fields before permissions are requested, so they are still available
                    // after the permission result comes back.
                    yyqzResultCode = resultCode;
                    yyqzRequestdata = data;

                    getCallPermissions();
                }
            }
        }
    }


    private void getCallPermissions() {
        // Asks for all six permissions with request code 1. Because Fragment.requestPermissions is
        // used, the result is delivered to this fragment.
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                .permission.RECORD_AUDIO};

        requestPermissions(permissions, 1);

    }

    /**
     * Stores the same two fields as the booking branch of onActivityResult, but goes straight to
     * intoYYQZ without requesting permissions.
     */
    public void startYYQZ(int resultCode, Intent data) {

        yyqzResultCode = resultCode;
        yyqzRequestdata = data;
        homeViewModel.intoYYQZ(resultCode, data);

    }

    public void intoOfferDetail(String matterjson, String forensicId) {

        homeViewModel.enterIntoMatterInfo(matterjson, forensicId);

    }


    /**
     * A null response shows a generic toast, and a non-zero retCode shows the server's message.
     * Only retCode 0 continues to createMetterRequest.
     */
    public void verifyPersonFaceSuccess(VerifyPersonFaceResopnse resopnse) {

        if (resopnse != null) {
            if (resopnse.getRetCode() == 0) {

                createMetterRequest();

            } else {
                UIUtils.showToast(getActivity(), resopnse.getRetMsg());
            }
        } else {
            UIUtils.showToast(getActivity(), "人脸验证失败");
        }
    }


    public void sethomeDisplaysBean(HomeDisplaysBean homeDisplaysBean) {
        this.homeDisplaysBean = homeDisplaysBean;
    }

    /**
     * In new-pay mode, needPayAccount, which callAssestInfo sets when the available asset is below
     * zero, shows account info instead of opening the item. In old-pay mode, a type of "1" or "2"
     * opens the item directly. Otherwise a status of "1" opens it, "0" or "2" shows an account
     * dialog, and any other status does nothing.
     */
    public void createMetterRequest() {
        if (SeverConfig.isNewPay) {
            //需要开户的流程
            if (SeverConfig.needPayAccount) {
                UIUtils.showAccountInfo(getActivity(), SeverConfig.isManager);
            } else {
                clickitem();
            }


        } else {
            if ("1".equals(assesttype) || "2".equals(assesttype)) {
                SeverConfig.ASSETSISABLE = true;
                clickitem();
            } else {
                //只有一个账户类型时
                if ("1".equals(assestinfo)) {
                    // In this branch clickitem runs before ASSETSISABLE is set to true, so
                    // anything it reads synchronously still sees the previous value.
                    clickitem();
                    SeverConfig.ASSETSISABLE = true;

                } else if ("0".equals(assestinfo)) {
                    SeverConfig.ASSETSISABLE = false;


                    MsgTipsDialog.openAccoutDialog(getActivity(), "去开户", "账户未开户，请先开通账户！");

                } else if ("2".equals(assestinfo)) {

                    SeverConfig.ASSETSISABLE = false;

                    MsgTipsDialog.openAccoutDialog(getActivity(), "去续费", "账户已过期！无法进行取证。");
                }
            }
        }
    }

    /**
     * With switching on, a BDCDJ item forces SCODE to "CDHT" and opens the model parsed from its
     * moudleDetail JSON, while any other item takes product_Scode. With switching off, SCODE is
     * left unchanged.
     */
    private void clickitem() {

        //允许切换分类时
        if (switchProduct) {
            if ("BDCDJ".equals(homeDisplaysBean.getMoudletType())) {
                SeverConfig.SCODE = "CDHT";
                UsableModelBean model = JSON.parseObject(homeDisplaysBean.getMoudleDetail(), UsableModelBean.class);
                homeViewModel.clickCDHTItem(model);
            } else {
                //其他都是选择当前的产品
                SeverConfig.SCODE = product_Scode;
                homeViewModel.clickItem(homeDisplaysBean);
            }


        } else {
            homeViewModel.clickItem(homeDisplaysBean);
        }

    }

    @Override
    public void onProductLinterer(boolean isSwitch) {
        // Forwards to the FY model whatever the current style is.
        homeViewModelFY.onProductLinterer(isSwitch);
    }


    @Override
    public void OnSelectClick(String CODE) {
        //分类点击的时候更新当前的产品的SCODE
        SeverConfig.SCODE = CODE;

        //中方的分类展示不一样
        if ("HZFYGZ".equals(SeverConfig.notary_code) || "HZFY".equals(SeverConfig.AppStyle)) {

            homeViewModelFY.setCDFYStyle();
            homeViewModelFY.setManagerStatus();

        } else if ("JHYW".equals(appStyle)) {
            homeViewModelYW.initYWCDStyle();
        } else {
            homeViewModel.initHomeCdStyle();
        }

        //点击分类后请求网络
        UsableModeRequest model = new UsableModeRequest(1, 20, uid, CODE);

        homeViewModel.getUsableModel(model);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //获取账户余额是否 有公证事项的权限
    public static void getAsseet() {
        // Uses the util created by the last initHomeData call.
        assestInfoUtil.getAssestInfo();
    }


    @Override
    public void callAssestInfo(AssestInfoResponse response) {

        // When data is null, assestinfo, assesttype and needPayAccount keep their previous values.
        if (response.getData() != null) {

            assestinfo = response.getData().getStatus();
            assesttype = response.getData().getType();

            BigDecimal aLargeBigDecimal = response.getData().getAvailableAsset();


            // This holds when the asset is zero or positive. For example, 0 gives needPayAccount
            // false, and -5 gives true.
            if (aLargeBigDecimal.compareTo(BigDecimal.ZERO) == 1 || aLargeBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                SeverConfig.needPayAccount = false;
            } else {
                SeverConfig.needPayAccount = true;
            }


            CostSetContral setContral = new CostSetContral(null);

            List firsttime = new ArrayList<>();
            List spwecon = new ArrayList<>();
            List rene = new ArrayList<>();

            // The stored user selections are used when a store config is present, and the defaults
            // are used otherwise. The three lists are then saved as JSON strings in SeverConfig.
            if (response.getData().getUserStoreConfigView() != null) {
                /** 存储期限 之前设置过*/
                firsttime.addAll(setContral.selectStoreTime(response));
                spwecon.addAll(setContral.selectSpaceStoreTime(response));
                rene.addAll(setContral.selectrenewalTime(response));


            } else {
                firsttime.addAll(setContral.defaultStoreTime(response));
                spwecon.addAll(setContral.defaultSpaceTime(response));
                rene.addAll(setContral.defaultRenewalTime(response));
            }

            SeverConfig.storeDayList = JSONObject.toJSONString(firsttime);
            SeverConfig.spaceDayList = JSONObject.toJSONString(spwecon);
            SeverConfig.renewalDayList = JSONObject.toJSONString(rene);

        }
    }


    @Override
    public void seflWillNotice() {

        // Goes straight to clickitem and skips the account checks in createMetterRequest.
        clickitem();
    }

    private void getRecording() {

        // When the server returns a non-empty list, the local record for this uid is looked up
        // and, if found, passed to startinstrument. A load failure is ignored and a database error
        // is only logged.
        zfyModel.getZFYStutas(new LoadDataListener<GetZFYISRecordingReponse>() {
            @Override
            public void loadSuccess(GetZFYISRecordingReponse data) {
                try {
                    if (data.getData() != null && data.getData().size() > 0) {
                        ZFYISRecordingbean singleDataFromLocal = BaseApplication.dbManager.selector(ZFYISRecordingbean.class)
                                .where("userId", "=", String.valueOf(uid)).findFirst();

                        if (singleDataFromLocal != null) {
                            zfyModel.startinstrument(singleDataFromLocal);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure(String msg) {
            }
        });
    }
}
