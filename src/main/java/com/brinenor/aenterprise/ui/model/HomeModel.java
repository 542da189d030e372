/*
 * Drives the home screen of an evidence-capture app. It loads the models released to the user,
 * requests the detail of each one, turns their evidence entries into display items and hands them
 * to the fragment. When an item is tapped, its model values are copied into shared instance
 * fields. The code then either starts a flow at once (phone recording, screen capture, recorder
 * overlay) or creates a matter on the server and opens the screen for that matter's type.
 * creatMatterRequest, intoDetail and calldnormalYD read the fields that clickItem or clickCDHTItem
 * fill, so one of those must run first. Every network call is an asynchronous Retrofit enqueue
 * whose callback updates the UI through the fragment.
 */
package com.brinenor.aenterprise.ui.model;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.AskVedioTransferBean;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.ToolConfig;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.listener.CloseZFYFloatInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.forensics.ApplyForMobileActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.forensics.LiveingRecording;
import com.brinenor.aenterprise.ui.forensics.ScreenRecordActivity;
import com.brinenor.aenterprise.ui.forensics.VedioAskListActivity;
import com.brinenor.aenterprise.ui.forensics.mediaprojection.utils.MediaProjecttionUtils;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.preoperative.PreoperativeDetailActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.request.GetavailableRequest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.response.GetZFYISRecordingReponse;
import com.brinenor.aenterprise.ui.response.GetavailableReponse;
import com.brinenor.aenterprise.ui.response.MattersResponse;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.response.UsableModeResponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.CreateMatterService;
import com.brinenor.aenterprise.ui.services.GetavailableServices;
import com.brinenor.aenterprise.ui.services.ModeInfoService;
import com.brinenor.aenterprise.ui.services.UsableModeService;
import com.brinenor.aenterprise.ui.services.VerifyPersonFaceService;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.PhoneBroadcasUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SettingsCompat;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.YYQZAuthorization;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.CallNumberPopWindow;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.TelRecoderingDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeModel implements CallNumberPopWindow.OnCallYDListener {

    /**
     * 录屏授权参数
     */
    private int resultCode;
    /**
     * Screen-capture permission result Intent, stored together with resultCode by setYYQZData.
     */
    private Intent data;
    private MediaProjection mediaProjection;

    /**
     * Owning fragment: supplies context and activity, starts every follow-up screen and receives
     * the rendered lists through initHomeBeanList and initHomeBeanCDList.
     */
    private HomeFragment homeFragment;
    /**
     * One dialog shared by clickItem, getAvailableNumber and verifyPersonFace; each path dismisses
     * it in its own branch or in a network callback.
     */
    private LoadProgressDialog loadProgressDialog;
    /**
     * Business model parsed from the predefined model of the item most recently tapped in
     * clickItem.
     */
    private BusinessModel model;
    /**
     * Handles the recorder-device (ZFY) flow; it is built with the same uid as this class so
     * status lookups match the local database rows.
     */
    private ZFYModel zfyModel;
    /**
     * Built with the fragment's activity in the constructor; the dialling path in calldnormalYD
     * uses the class-level setters of PhoneBroadcasUtils instead.
     */
    private PhoneBroadcasUtils phoneBroadcasUtils;

    /**
     * Display items for the home list; cleared when a non-empty model list arrives and filled by
     * getModeDetail callbacks in the order the responses come back.
     */
    private ArrayList<HomeDisplaysBean> homeDisplaysBeans;
    /**
     * Filled only when SeverConfig.SCODE is CDHT, with one UsableModelBean per successful detail
     * response.
     */
    private List<UsableModelBean> usableModelBeansCDlist;
    /**
     * Released models from the last list request; its size is the number of detail callbacks
     * renderHomeListIfComplete waits for.
     */
    private ArrayList<UsableModelBean> models;
    /**
     * 监听关闭悬浮框
     */
    private static CloseZFYFloatInterface cloceZFYFloatInstener;
    /**
     * 用户唯一id
     */
    private int uid;
    /**
     * 已返回的模型详情数量
     */
    private int modleForCount = 0;
    /**
     * 跳转请求
     */
    private int EVIDENCE_INFO = 10011; // the code HomeFragment.onActivityResult handles
    /**
     * 取证完成跳转界面携带参数
     */
    private String fmAppId, moudleName, moudleType;
    /**
     * Model id sent when creating a matter and passed to the detail screens; a value of 0 makes
     * goToAskerList show an error toast instead of opening the list.
     */
    private int customerModelId;
    /**
     * 模型名称
     */
    private String coustromoudlename;
    /**
     * 当前点击的模型
     */
    private UsableModelBean emforcementUsable;
    /**
     * 模型定义 JSON
     */
    private String json;
    /**
     * 编号
     */
    private String no;
    /**
     * Id of the matter most recently created by creatMatterRequest; the capture and asker screens
     * receive it.
     */
    private int forensicId;
    /**
     * 存证名
     */
    private String name;
    /*
     * 地址
     * */
    private String address;
    /*
     * 金额
     * */
    private String amount;
    /**
     * Taken from the model alias in clickItem and sent both in the create-matter request and to
     * the detail screens.
     */
    private String optFullName;
    /*
     * 线下保全类型
     * */
    private String xxbqtype;
    /*
     * 公证参与人
     * */
    private String coagent;
    /**
     * WGSHBQ 模型数据
     */
    private String wgshbqUsableJson;

    /**
     * True while a tapped item is being handled; reset in the branches that finish at once and in
     * both create-matter callbacks. It is public, so other classes can read it.
     */
    public boolean isClickItem;
    private String cmccDeputy;
    /*
     * 是否网页取证
     * */
    private boolean iswycz;

    /**
     * Prepares empty lists and the dialog, reads uid from shared preferences and builds the
     * helpers that need the fragment's activity.
     */
    public HomeModel(HomeFragment fragment) {
        this.homeFragment = fragment;
        models = new ArrayList<>();
        homeDisplaysBeans = new ArrayList<>();
        usableModelBeansCDlist = new ArrayList<>();
        loadProgressDialog = new LoadProgressDialog(fragment.getContext(), R.style.MyDialog);
        // The default "0" makes a missing uid parse to 0; a stored value that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(fragment.getContext(), "uid", "0").toString());
        zfyModel = new ZFYModel(fragment.getActivity(), uid);
        phoneBroadcasUtils = new PhoneBroadcasUtils(fragment.getActivity());
        // Registers this object through a class-level setter, so CallNumberPopWindow can call
        // calldnormalYD when a number is chosen.
        CallNumberPopWindow.setcallYDListener(this);

    }

    /**
     * 设置监听关于悬浮框关闭的参数
     */
    public static void callAssestinfo(CloseZFYFloatInterface assestinfo) {
        // The field is static, so the listener set here is shared by every HomeModel instance.
        cloceZFYFloatInstener = assestinfo;
    }
    /**
     * 设置应用取证录屏授权结果
     */
    public void setYYQZData(int resultCode, Intent data) {
        // The permission result is kept and also handed straight to MediaProjecttionUtils to build
        // the virtual display used for screen recording.
        this.resultCode = resultCode;
        this.data = data;
        MediaProjecttionUtils.createVirtualDisplay(resultCode, data);
    }

    /**
     * 获取可用模型
     *
     * @param request 请求实体类
     */
    public void getUsableModeList(UsableModeRequest request) {
        // First step of loading the home list. When a body arrives, the shared state is reset and
        // one getModeDetail request is sent per model. Rendering waits until modleForCount equals
        // models.size(). Example: 3 models give 3 detail requests, and only the third callback to
        // finish renders.
        final Call<UsableModeResponse> call = OkHttpUtils.getJsonInstance().create(UsableModeService.class).getReleasedModelList(request);
        call.enqueue(new Callback<UsableModeResponse>() {
            @Override
            public void onResponse(Call<UsableModeResponse> call, Response<UsableModeResponse> response) {
                if (response.body() != null) {
                    // Both values are reset before any new detail callback runs, so counts and the
                    // WGSHBQ JSON from an earlier load do not carry into this one.
                    wgshbqUsableJson = "";
                    modleForCount = 0;
                    models = response.body().getData();
                    // With an empty list a dialog reports that no model is configured; the display
                    // lists are not cleared on this path, and nothing is rendered.
                    if (models.size() > 0) {
                        homeDisplaysBeans.clear();
                        usableModelBeansCDlist.clear();
                        for (int i = 0; i < models.size(); i++) {
                            int customerModelId = models.get(i).getCustomerModelId();
                            // The uid is read again from shared preferences for each model and
                            // sent with its detail request.
                            int uid = Integer.parseInt(SharedPreferencesUtils.getParam(BaseApplication.getContext(), "uid", "").toString());
                            ModelInfoRequest modelInfoRequest = new ModelInfoRequest(customerModelId, uid);
                            getModeDetail(modelInfoRequest);
                        }
                    } else {
                        MsgTipsDialog.nomalMsgDialog(homeFragment.getActivity(), "知道了", "暂未配置模型");
                    }
                } else {
                    // A missing body means an HTTP error; StringUtil.printErrorLog builds the text
                    // shown in the dialog.
                    String errorStr = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(homeFragment.getActivity(), "知道了", errorStr);
                }
            }

            @Override
            public void onFailure(Call<UsableModeResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 获取模型数据
     *
     * @param modelInfoRequest
     */
    public void getModeDetail(ModelInfoRequest modelInfoRequest) {
        // Fetches one model's detail. Each path through the callbacks (usable body, empty
        // definition, missing body or transport failure) increments modleForCount exactly once.
        // That keeps the completion check in renderHomeListIfComplete in step with the number of
        // requests sent.
        final Call<ModeInfoRespose> call = OkHttpUtils.getJsonInstance().create(ModeInfoService.class).getModeDetail(modelInfoRequest);
        call.enqueue(new Callback<ModeInfoRespose>() {
            @Override
            public void onResponse(Call<ModeInfoRespose> call, Response<ModeInfoRespose> response) {

                if (response.body() != null) {
                    modleForCount++;
                    ModeInfoRespose modeInfoRespose = response.body();
                    // An empty predefined model means there is no definition to show; a dialog
                    // reports it, but the response still counts toward completion.
                    if (!"".equals(modeInfoRespose.getPredefineModel())) {

                        // The bean is serialised to JSON and stored in every display item built
                        // from this model, so clickItem can rebuild it later.
                        UsableModelBean usablemodelBean = setUsablemoudleData(modeInfoRespose);
                        String modelJson = JSONObject.toJSONString(usablemodelBean);
                        // The predefined model string is parsed here only to read its appid and
                        // evidence list for choosing which display items to build.
                        BusinessModel model = JSON.parseObject(usablemodelBean.getPredefineModel(), BusinessModel.class);
                        List<Evidence> evidences = model.getEvidences();
                        // A model with no evidence list adds no display items, but it still
                        // reaches the CDHT list or the completion check below.
                        if (evidences != null) {
                            // WGSHBQ models add no list item; their JSON is kept apart and passed
                            // to the fragment at render time. If several arrive, the last response
                            // wins.
                            if ("WGSHBQ".equals(model.getAppid())) {
                                wgshbqUsableJson = modelJson;
                            } else if ("XXBQQZ".equals(model.getAppid())) {
                                HomeDisplaysBean hdm = new HomeDisplaysBean();
                                hdm.setMoudleInfo("线下保全取证");
                                hdm.setMoudleName("线下保全取证");
                                hdm.setMoudletType("XXBQQZ");
                                hdm.setMoudleDetail(modelJson);
                                homeDisplaysBeans.add(hdm);
                            } else if ("GDDHLY".equals(model.getAppid()) || "GGZYJY".equals(model.getAppid()) || "YZMCZ".equals(model.getAppid())) {

                            } else {
                                // Any other appid adds one item per evidence entry, using the
                                // entry's type, purpose as info and name.
                                for (int i = 0; i < model.getEvidences().size(); i++) {
                                    String moudletype = model.getEvidences().get(i).getType();
                                    String moudleInfo = model.getEvidences().get(i).getPurpose();
                                    String moudleName = model.getEvidences().get(i).getName();
                                    if ("ZFY".equals(moudletype)) {
                                        // Marks globally that a recorder-device entry exists; the
                                        // flag is only ever set to true in this class.
                                        SeverConfig.WhetherHavaZFY = true;
                                    }
                                    // SPJDQZ entries get no item of their own in this loop.
                                    if (!"SPJDQZ".equals(moudletype)) {
                                        HomeDisplaysBean hdm = new HomeDisplaysBean();
                                        hdm.setMoudleInfo(moudleInfo);
                                        hdm.setMoudleName(moudleName);
                                        hdm.setMoudletType(moudletype);
                                        hdm.setMoudleDetail(modelJson);
                                        homeDisplaysBeans.add(hdm);
                                    }

                                    // A YYQZ entry also adds a WYQZ web-capture item with the same
                                    // model JSON; clickItem maps WYQZ back to YYQZ and sets
                                    // iswycz. Example: evidences [PZ, YYQZ] give three items: PZ,
                                    // YYQZ and WYQZ.
                                    if ("YYQZ".equals(moudletype)) {
                                        HomeDisplaysBean hdm1 = new HomeDisplaysBean();
                                        hdm1.setMoudleInfo("一键固化网页证据");
                                        hdm1.setMoudleName("网页取证");
                                        hdm1.setMoudletType("WYQZ");
                                        hdm1.setMoudleDetail(modelJson);
                                        homeDisplaysBeans.add(hdm1);
                                    }
                                }
                            }
                        }
                        // With the CDHT code the fragment receives the whole growing list after
                        // every response, one bean longer each time, and the counter is not used
                        // for rendering.
                        if ("CDHT".equals(SeverConfig.SCODE)) {
                            usableModelBeansCDlist.add(usablemodelBean);
                            homeFragment.initHomeBeanCDList(usableModelBeansCDlist);
                        } else {
                            // For every other code the list is drawn only once the last detail
                            // callback has arrived.
                            renderHomeListIfComplete();
                        }
                    } else {
                        MsgTipsDialog.nomalMsgDialog(homeFragment.getActivity(), "知道了", "模型获取失败");
                        renderHomeListIfComplete();
                    }
                } else {
                    // An error response still counts, so one bad model does not stop the rest of
                    // the list from rendering.
                    modleForCount++;
                    String errorStr = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(homeFragment.getActivity(), "知道了", errorStr);
                    renderHomeListIfComplete();
                }
            }

            @Override
            public void onFailure(Call<ModeInfoRespose> call, Throwable t) {
                // Failures count as well, for the same reason.
                modleForCount++;
                renderHomeListIfComplete();
            }
        });
    }

    /**
     * Renders only when SCODE is not CDHT and every detail request has answered. Example: with 4
     * models the counter goes from 1 to 4 and only the fourth call passes. The YZSPBQ item is
     * taken out of the list and passed on its own, with null when there is none, along with the
     * stored WGSHBQ JSON.
     */
    private void renderHomeListIfComplete() {
        if (!"CDHT".equals(SeverConfig.SCODE) && modleForCount == models.size()) {
            HomeDisplaysBean yzspbqDisplays = null;
            for (int i = 0; i < homeDisplaysBeans.size(); i++) {
                if ("YZSPBQ".equals(homeDisplaysBeans.get(i).getMoudletType())) {
                    yzspbqDisplays = homeDisplaysBeans.get(i);
                    homeDisplaysBeans.remove(i);
                }
            }
            homeFragment.initHomeBeanList(homeDisplaysBeans, yzspbqDisplays, wgshbqUsableJson);
        }
    }

    /**
     * 设置可用模型数据
     *
     * @param modeInfoRespose
     * @return 可用模型数据
     */
    public UsableModelBean setUsablemoudleData(ModeInfoRespose modeInfoRespose) {

        // Copies the detail response field by field into a new bean; the user id comes from shared
        // preferences, not from the response.
        String userIdstr = SharedPreferencesUtils.getParam(BaseApplication.getContext(), "uid", "").toString();
        UsableModelBean usablemodelBean = new UsableModelBean();
        usablemodelBean.setAppstyle(modeInfoRespose.getAppstyle());
        usablemodelBean.setCrtTime(modeInfoRespose.getCrtTime());
        usablemodelBean.setCustomerId(modeInfoRespose.getCustomerId());
        usablemodelBean.setCustomerModelId(modeInfoRespose.getCustomerModelId());
        usablemodelBean.setCustomerName(modeInfoRespose.getCustomerName());
        usablemodelBean.setDeliveryType(modeInfoRespose.getDeliveryType());
        usablemodelBean.setFmAppId(modeInfoRespose.getFmAppId());
        usablemodelBean.setForensicModelId(modeInfoRespose.getForensicModelId());
        usablemodelBean.setModelName(modeInfoRespose.getModelName());
        usablemodelBean.setModelVerNum(modeInfoRespose.getModelVerNum());
        usablemodelBean.setNotary_flg(modeInfoRespose.getNotary_flg());
        // The sponsor values are converted through their string form to int, so they must print as
        // a plain integer, for example 2 becomes "2" and then 2.
        usablemodelBean.setNotary_sponsor(Integer.parseInt(String.valueOf(modeInfoRespose.getNotary_sponsor())));
        usablemodelBean.setNotary_type(modeInfoRespose.getNotary_type());
        usablemodelBean.setNotarystore_flg(modeInfoRespose.getNotarystore_flg());
        usablemodelBean.setNotarystore_sponsor(Integer.parseInt(String.valueOf(modeInfoRespose.getNotarystore_sponsor())));
        usablemodelBean.setPredefineModel(modeInfoRespose.getPredefineModel());
        usablemodelBean.setStatus(modeInfoRespose.getStatus());
        usablemodelBean.setType(modeInfoRespose.getType());
        usablemodelBean.setUserId(userIdstr);
        usablemodelBean.setUseStatus(modeInfoRespose.getUseStatus());
        return usablemodelBean;
    }

    /**
     * CDHT 模型项点击事件
     * @param displaysBean
     */
    public void clickCDHTItem(UsableModelBean displaysBean) {
        // Newlines are stripped from the predefined model before it is parsed.
        String pm = displaysBean.getPredefineModel().replaceAll("\n", "");
        BusinessModel predefineModel = JSON.parseObject(pm, BusinessModel.class);
        // Only BDCDJ items do anything; any other fmAppId returns without a request. Amount,
        // optFullName and xxbqtype are not set here, so creatMatterRequest sends the values left
        // by an earlier clickItem.
        if ("BDCDJ".equals(displaysBean.getFmAppId())) {
            this.moudleName = displaysBean.getCustomerName();
            this.customerModelId = displaysBean.getCustomerModelId();
            this.moudleType = displaysBean.getFmAppId();
            this.fmAppId = displaysBean.getFmAppId();
            this.json = displaysBean.getPredefineModel().replaceAll("\n", "");
            BusinessModel model = JSON.parseObject(displaysBean.getPredefineModel(), BusinessModel.class);
            this.no = model.getEntityInfo().getAlias().getNo();
            this.name = model.getEntityInfo().getAlias().getName();
            this.address = model.getEntityInfo().getAlias().getAddress();
            // The create-matter callback sees fmAppId BDCDJ and opens the real-estate screen with
            // the new forensicId.
            creatMatterRequest();
        }
    }

    /**
     * 每一项tem的点击事件
     */
    public void clickItem(HomeDisplaysBean displaysBean) {
        //正在处理点击事件
        isClickItem=true;
        // Shown at once; some branches below dismiss it right away, and others leave it for the
        // create-matter callback to dismiss.
        loadProgressDialog.show();
        // The item's detail is the bean JSON stored by getModeDetail, parsed back into a
        // UsableModelBean.
        UsableModelBean bb = JSON.parseObject(displaysBean.getMoudleDetail(), UsableModelBean.class);
        this.moudleName = displaysBean.getMoudleName();
        this.moudleType = displaysBean.getMoudletType();
        this.customerModelId = bb.getCustomerModelId();
        this.fmAppId = bb.getFmAppId();
        // The newline-free definition is kept for calldnormalYD, which parses it again when a call
        // is placed.
        this.json = bb.getPredefineModel().replaceAll("\n", "");
        this.model = JSON.parseObject(bb.getPredefineModel(), BusinessModel.class);
        // The alias values below feed both creatMatterRequest and intoDetail.
        this.no = model.getEntityInfo().getAlias().getNo();
        this.name = model.getEntityInfo().getAlias().getName();
        this.address = model.getEntityInfo().getAlias().getAddress();
        this.amount = model.getEntityInfo().getAlias().getAmount();
        this.optFullName = model.getEntityInfo().getAlias().getOptFullName();
        this.xxbqtype = model.getEntityInfo().getAlias().getType();
        // Web capture reuses the screen-capture flow: the type becomes YYQZ and iswycz tells
        // ScreenRecordActivity which variant the user chose.
        if("WYQZ".equals(this.moudleType)){
            this.moudleType="YYQZ";
            iswycz=true;
        }else if("YYQZ".equals(this.moudleType)){
            iswycz=false;
        }
        // Kept for calldnormalYD, which hands it to PhoneBroadcasUtils together with the parsed
        // model.
        emforcementUsable = bb;
        coustromoudlename = bb.getModelName();
        // BDCDJ creates a matter first; the create callback dismisses the progress dialog and
        // opens the detail screen with the new forensicId.
        if ("BDCDJ".equals(fmAppId)) {
            creatMatterRequest();
        } else if ("YZSPBQ".equals(fmAppId)) {
            // For YZSPBQ the alias values are replaced by the signed-in user's real name and
            // mobile before the matter is created.
            name = SeverConfig.REL_NAME;
            no = SeverConfig.MOBILE;
            creatMatterRequest();
        } else if ("DHLY".equals(moudleType)) {
            //电话录音
            loadProgressDialog.dismiss();
            isClickItem=false;
            // The DHLY type only shows a notice; no request is sent.
            UIUtils.showToast(homeFragment.getContext(),"该功能正在升级中...！");
        } else if ("YDLY".equals(moudleType)) {
            //移动端电话录音
            isClickItem=false;
            loadProgressDialog.dismiss();
            // getAvailableNumber shows the progress dialog again for its own request.
            getAvailableNumber();
        } else if ("YYQZ".equals(moudleType)) {
            //应用取证
            loadProgressDialog.dismiss();
            isClickItem=false;
            // Screen capture starts only when authorization() returns true and no overlay is
            // already in use; the app-capture overlay is checked before the recorder overlay.
            YYQZAuthorization yyQZAuthorization=new YYQZAuthorization(homeFragment.getActivity());
            if(yyQZAuthorization.authorization()){
                boolean zfyshow=SeverConfig.windowsIsZFYShow;
                boolean isshow=SeverConfig.windowsIsShow;
                if(isshow){
                    UIUtils.showMsgDialog(homeFragment.getActivity(),"应用取证正在使用悬浮窗功能，如需使用请先关闭应用取证。","");
                }else if(zfyshow){
                    UIUtils.showMsgDialog(homeFragment.getActivity(),"执法仪正在使用悬浮窗功能，如需使用请先关闭应用执法仪取证。","");
                }else {
                    //初始化录屏参数
                    MediaProjecttionUtils.initMediaProjectionData();
                    //开启录屏前台服务
                    MediaProjecttionUtils.doServiceStart(homeFragment.getActivity());

                }
            }
        } else if ("SPJDQZ".equals(moudleType)) {
            loadProgressDialog.dismiss();
            // SPJDQZ and XXBQQZ dismiss the dialog before the create-matter request, so no
            // progress is shown while it runs.
            creatMatterRequest();
        }else if ("XXBQQZ".equals(moudleType)) {
            loadProgressDialog.dismiss();
            creatMatterRequest();
        } else if ("ZFY".equals(moudleType)) {
            loadProgressDialog.dismiss();
            isClickItem=false;
            // The recorder path needs authorization, no app-capture overlay and the overlay
            // permission; without that permission the settings dialog from SettingsCompat is shown
            // instead.
            YYQZAuthorization yyQZAuthorization=new YYQZAuthorization(homeFragment.getActivity());
            if(yyQZAuthorization.authorization()){
                boolean isshow=SeverConfig.windowsIsShow;
                if(isshow){
                    UIUtils.showMsgDialog(homeFragment.getActivity(),"应用取证正在使用悬浮窗功能，如需使用请先关闭应用取证。","");
                }else {
                    //执法仪展示悬浮窗
                    boolean isdisplay = Settings.canDrawOverlays(homeFragment.getActivity());
                    if (!isdisplay) {
                        SettingsCompat.windowShowDialog(homeFragment.getActivity());
                    } else {
                        // When the server reports recorder data and a local row exists for this
                        // user, that recording is resumed. In every other case a new matter is
                        // created, and its callback starts the device list through zfyModel.
                        zfyModel.getZFYStutas(new LoadDataListener<GetZFYISRecordingReponse>() {
                            @Override
                            public void loadSuccess(GetZFYISRecordingReponse result) {
                                try {
                                    if (result.getData() != null) {
                                        if (result.getData().size() > 0) {
                                            // The row is looked up by userId stored as a string,
                                            // so uid is converted with String.valueOf.
                                            ZFYISRecordingbean zfyisRecordingbean = BaseApplication.dbManager.selector(ZFYISRecordingbean.class).where("userId", "=", String.valueOf(uid)).findFirst();
                                            if (zfyisRecordingbean != null) {
                                                zfyModel.startinstrument(zfyisRecordingbean);
                                            } else {
                                                creatMatterRequest();
                                            }
                                        } else {
                                            creatMatterRequest();
                                        }
                                    } else {
                                        creatMatterRequest();
                                    }
                                } catch (DbException e) {
                                    // A database error is only printed; no matter is created and
                                    // no dialog appears.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void loadFailure(String msg) {

                            }
                        });
                    }
                }
            }
        } else {
            // Every other type creates a matter with the progress dialog still showing; the
            // callback dismisses it and opens the screen chosen by moudleType.
            creatMatterRequest();
        }
    }

    /*********
     * 电话录音接口获取可用电话
     ***********/
    public void getAvailableNumber() {
        // Three outcomes: retCode 0 with data opens the recording dialog, retCode 0 without data
        // opens the apply-for-number screen, and anything else shows a toast.
        loadProgressDialog.show();
        GetavailableRequest availableRequest = new GetavailableRequest(uid);
        final Call<GetavailableReponse> getavailabletel = OkHttpUtils.getJsonInstance().create(GetavailableServices.class).getavailable(availableRequest);
        getavailabletel.enqueue(new Callback<GetavailableReponse>() {
            @Override
            public void onResponse(Call<GetavailableReponse> call, Response<GetavailableReponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    GetavailableReponse getavailableReponse = response.body();
                    if (getavailableReponse.getRetCode() == 0) {
                        if (getavailableReponse.getData() != null) {
                            getavailableReponse.getData().getPhonex();
                            // Having a number assigned is enough to open the dialog; the number
                            // itself is not passed along.
                            showPopFormBottom(homeFragment.getView(), homeFragment.getActivity());
                        } else {
                            // No number is assigned yet, so the user is sent to apply for one,
                            // with the uid as an extra.
                            Intent intent = new Intent(homeFragment.getActivity(), ApplyForMobileActivity.class);
                            intent.putExtra("uid", uid);
                            homeFragment.startActivity(intent);
                        }
                    } else {
                        UIUtils.showToast(homeFragment.getActivity(), "获取可用副号失败");
                    }
                } else {
                    UIUtils.showToast(homeFragment.getActivity(), "获取可用副号失败");
                }
            }

            @Override
            public void onFailure(Call<GetavailableReponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                // The throwable's own message is shown, which may be null.
                UIUtils.showToast(homeFragment.getActivity(), t.getMessage());
            }
        });
    }

    private void showPopFormBottom(View parent, final Activity activity) {
        // Shows the recording dialog centred over the given view; the activity serves only as the
        // dialog's context.
        TelRecoderingDialog callNumberPopWindow = new TelRecoderingDialog(activity);
        callNumberPopWindow.showAtLocation(parent,Gravity.CENTER,0,0);
    }

    /**
     * 人像校验
     *
     * @param imagePath
     * @param smimagename
     */
    public void verifyPersonFace(String imagePath, String smimagename, final LoadDataListener<VerifyPersonFaceResopnse> listener) {
        // Uploads the image as the multipart part "biometricFile" with the verify source from
        // SeverConfig. The listener is called only with a non-null body; errors and failures only
        // show a toast, so callers must not wait on the listener for them.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("验证中");
        final Call<VerifyPersonFaceResopnse> verifyPersonFace = OkHttpUtils.getJsonInstance().create(VerifyPersonFaceService.class).
                verifyPersonFace(RetrofitMutiPartTool.UpLoadFile(imagePath, "biometricFile"), smimagename, SeverConfig.faceVerifySource, 0L, null);
        verifyPersonFace.enqueue(new Callback<VerifyPersonFaceResopnse>() {
            @Override
            public void onResponse(Call<VerifyPersonFaceResopnse> call, Response<VerifyPersonFaceResopnse> response) {
                loadProgressDialog.dismiss();
                if (response.body() == null) {
                    UIUtils.showToast(homeFragment.getActivity(),StringUtil.printErrorLog(response));
                } else {
                    listener.loadSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<VerifyPersonFaceResopnse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(homeFragment.getActivity(), t);
            }
        });
    }
    /**
     * 创建业务
     */
    public void creatMatterRequest() {
        // Builds the request from the fields filled by the click handlers, stamped with the local
        // clock. Unlike the YYQZ start time below, this timestamp is not shifted by the server
        // offset.
        long time = System.currentTimeMillis();
        CreateMattersRequest request = new CreateMattersRequest(address, amount, optFullName, xxbqtype,
                customerModelId, moudleName, name, no, "", fmAppId, uid,
                null, SeverConfig.SCODE, time);
        final Call<MattersResponse> call = OkHttpUtils.getJsonInstance().create(CreateMatterService.class).createMatter(request);
        call.enqueue(new Callback<MattersResponse>() {
            @Override
            public void onResponse(Call<MattersResponse> call, final Response<MattersResponse> response) {
                // Any response ends the click: the dialog is closed and isClickItem is cleared
                // before the body is checked.
                loadProgressDialog.dismiss();
                isClickItem=false;
                if (response.body() != null) {
                    final MattersResponse matters = response.body();
                    // Stored in the field so goToAskerList reuses the id of the most recently
                    // created matter.
                    forensicId = matters.getForensicId();
                    // fmAppId is tested first (BDCDJ, YZSPBQ, SQGZGZ, XXBQQZ) and moudleType
                    // after, so a matching fmAppId wins over the item type. When neither matches,
                    // no screen opens.
                    if ("BDCDJ".equals(fmAppId)) {
                        Intent intent = null;
                        // SeverConfig.isNewHouse selects between the new-house trading screen and
                        // the real-estate detail screen.
                        if (SeverConfig.isNewHouse) {
                            intent = new Intent(homeFragment.getActivity(), TenementTradingActivity.class);
                        } else {
                            intent = new Intent(homeFragment.getActivity(), RealestateDetailActivity.class);
                        }
                        intent.putExtra("forensicId", forensicId);
                        intent.putExtra("orderno", response.body().getOrderno());
                        intent.putExtra("address", "");
                        intent.putExtra("uid", uid + "");
                        intent.putExtra("customerModelId", String.valueOf(customerModelId));
                        homeFragment.startActivity(intent);
                    } else if ("YZSPBQ".equals(fmAppId)) {
                        Intent intent = new Intent(homeFragment.getActivity(), TestamentDetailActivity.class);
                        // This screen receives the id under the lowercase key "forensicid", unlike
                        // the other screens, which use "forensicId".
                        intent.putExtra("forensicid", response.body().getForensicId());// 存证物id
                        intent.putExtra("modelName", moudleName);// 模型名称
                        intent.putExtra("reason", "暂无");// 原因
                        intent.putExtra("name", name);//订制人姓名
                        intent.putExtra("no", SeverConfig.MOBILE);//订制人电话
                        intent.putExtra("customerModelId", customerModelId);
                        homeFragment.startActivity(intent);
                    } else if ("SQGZGZ".equals(fmAppId)) {
                        Intent intent = new Intent(homeFragment.getActivity(), PreoperativeDetailActivity.class);
                        // These values go out as strings, while the capture screens below receive
                        // forensicId as an int.
                        intent.putExtra("uid", uid + "");
                        intent.putExtra("customerModelId", customerModelId + "");
                        intent.putExtra("forensicId", forensicId + "");
                        homeFragment.startActivity(intent);
                    } else if ("XXBQQZ".equals(fmAppId)) {
                        // The offline-preservation screen receives every alias value plus the
                        // clerk's real name.
                        Intent intent = new Intent(homeFragment.getActivity(), EvidenceParticularsActivity.class);
                        intent.putExtra("modelName", moudleName);
                        intent.putExtra("customerModelId", customerModelId + "");
                        intent.putExtra("forensicId", forensicId + "");
                        intent.putExtra("no", no);
                        intent.putExtra("name", name);
                        intent.putExtra("clerkUserName", SeverConfig.REL_NAME);
                        intent.putExtra("address", address);
                        intent.putExtra("amount", amount);
                        intent.putExtra("optFullName", optFullName);
                        intent.putExtra("xxbqtype", xxbqtype);
                        intent.putExtra("uid", uid + "");
                        homeFragment.startActivity(intent);
                    } else if ("PZ".equals(moudleType)) {
                        // The photo, video and audio screens are started for a result with
                        // EVIDENCE_INFO and the ishome flag, so the fragment handles their return.
                        Intent intent = new Intent(homeFragment.getActivity(), CameraOptimizeActivity.class);
                        intent.putExtra("eType", moudleName);
                        intent.putExtra("forensicId", forensicId);
                        intent.putExtra("ishome", true);
                        homeFragment.startActivityForResult(intent, EVIDENCE_INFO);
                    } else if ("LX".equals(moudleType)) {
                        Intent intent = new Intent(homeFragment.getActivity(), CamearVideoActivity.class);
                        intent.putExtra("eType", moudleName);
                        intent.putExtra("forensicId", forensicId);
                        intent.putExtra("ishome", true);
                        homeFragment.startActivityForResult(intent, EVIDENCE_INFO);
                    } else if ("LY".equals(moudleType)) {
                        Intent intent = new Intent(homeFragment.getActivity(), LiveingRecording.class);
                        intent.putExtra("forensicId", forensicId);
                        intent.putExtra("eType", moudleName);
                        intent.putExtra("ishome", true);
                        homeFragment.startActivityForResult(intent, EVIDENCE_INFO);
                    } else if ("ZFY".equals(moudleType)) {
                        loadProgressDialog.dismiss();
                        // The new matter and model id are handed to zfyModel before it loads the
                        // device list.
                        zfyModel.setInitData(forensicId, customerModelId);
                        zfyModel.getZFYList();
                    } else if ("YYQZ".equals(moudleType)) {
                        // The start time is shifted by the server offset. Example: a local
                        // 1,000,000 ms plus a difference of 2,500 gives 1,002,500, which
                        // stampToDate then formats.
                        long SeverTimeDifference = SeverConfig.SeverTimeDifference;
                        long starttime = System.currentTimeMillis();
                        starttime = starttime + SeverTimeDifference;
                        String stringtime = DateUtils.stampToDate(String.valueOf(starttime));
                        // The recorder starts with the new forensicId before ScreenRecordActivity
                        // opens.
                        MediaProjecttionUtils.doMediaRecorderStart(homeFragment.getActivity(), forensicId);
                        Intent intent = new Intent(homeFragment.getActivity(), ScreenRecordActivity.class);
                        intent.putExtra("forensicId", forensicId);
                        intent.putExtra("isHomeFragment", true);
                        intent.putExtra("iswycz", iswycz);
                        intent.putExtra("starttimestring", stringtime);
                        homeFragment.startActivityForResult(intent, EVIDENCE_INFO);
                    } else if ("SPJDQZ".equals(moudleType)) {
                        // The co-agent is always NOTARY here, and toolconfig starts empty, so the
                        // serialised ToolConfig with all three switches "on" is what gets sent.
                        coagent = "NOTARY";
                        String toolconfig = "";
                        boolean isnull = StringUtil.isNullOrEmpty(toolconfig);
                        if (!isnull) {
                            toolconfig = JSON.toJSONString(toolconfig);
                        } else {
                            toolconfig = JSON.toJSONString(new ToolConfig("on", "on", "on"));
                        }
                        if (StringUtil.isNullOrEmpty(coagent)) {
                            coagent = "NOTARY";
                        }
                        goToAskerList(toolconfig, coagent, "公证员远程视频协助取证");
                    }
                } else {
                    // A missing body shows the error text and opens no screen.
                    UIUtils.showToast(homeFragment.getActivity(),StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<MattersResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                isClickItem=false;
                UIUtils.showErrorToast(homeFragment.getActivity(), t);
            }
        });
    }

    /**
     * @param toolconfig
     * @param coagent
     * @param type
     */
    private void goToAskerList(String toolconfig, String coagent, String type) {
        // A model id of 0 means no model was loaded, so an error toast is shown instead of the
        // list.
        if (customerModelId == 0) {
            UIUtils.showToast(homeFragment.getContext(), "加载异常");
        } else {
            AskVedioTransferBean bean = new AskVedioTransferBean();
            /**
             * 存证物id
             */
            bean.setForensicId(forensicId);
            bean.setNo(no);
            // Amount is always sent empty; the other values come from the last tap and the
            // signed-in user's SeverConfig data.
            bean.setAmount("");
            bean.setUserName(SeverConfig.REL_NAME);
            bean.setUid(uid);
            bean.setAddress(address);
            bean.setCertNo(SeverConfig.CERT_NO);
            bean.setPersionDID(SeverConfig.PersionDID);
            bean.setCompanyName(SeverConfig.NOTARY_NAME);
            bean.setMobile(SeverConfig.MOBILE);
            Intent intent = new Intent(homeFragment.getActivity(), VedioAskListActivity.class);
            intent.putExtra("askerJson", JSON.toJSONString(bean));
            intent.putExtra("modelId", customerModelId);
            intent.putExtra("sponsor", coagent);
            intent.putExtra("toolConfig", toolconfig);
            intent.putExtra("forensicId", forensicId);
            intent.putExtra("close", true);
            intent.putExtra("type", type);
            //来自首页的标识
            intent.putExtra("ishome", true);
            // Started for a result with EVIDENCE_INFO, like the capture screens, so the fragment's
            // result handler covers this flow too.
            homeFragment.startActivityForResult(intent, EVIDENCE_INFO);
        }
    }

    /**
     * 跳转到业务明细页面
     */
    public void intoDetail(String list, String formid) {
        // Opens the matter detail screen using the values from the last tap; forensicId comes from
        // the formid argument, not from the field set by creatMatterRequest.
        Intent intent;
        // The string "1" in SeverConfig.openNewOfferDetail selects the newer offer screen; any
        // other value, including null, selects the evidence particulars screen.
        if("1".equals(SeverConfig.openNewOfferDetail)){
            intent = new Intent(homeFragment.getActivity(), OfferDetailActivity.class);
        }else {
            intent = new Intent(homeFragment.getActivity(), EvidenceParticularsActivity.class);
        }
        intent.putExtra("modelName", moudleName);
        intent.putExtra("no", no);
        intent.putExtra("address", address);
        intent.putExtra("amount", amount);
        intent.putExtra("optFullName", optFullName);
        intent.putExtra("xxbqtype", xxbqtype);
        intent.putExtra("clerkUserName", SeverConfig.REL_NAME);
        intent.putExtra("name", name);
        intent.putExtra("matterjson", list);
        intent.putExtra("customerModelId", String.valueOf(customerModelId));
        intent.putExtra("uid", String.valueOf(uid));
        // The tapped type and name are sent twice, under both the model keys and the click keys.
        intent.putExtra("clickType", moudleType);
        intent.putExtra("clickName", moudleName);
        intent.putExtra("forensicId", formid);
        intent.putExtra("isLocal", true);
        intent.putExtra("coagent", coagent);
        intent.putExtra("isHomeFragment", true);
        homeFragment.startActivity(intent);
    }

    /**
     * 使用普通拨号
     *
     * @param number
     */
    @Override
    public void calldnormalYD(String number) {
        // Records the call start on the fragment, then parses the json stored by clickItem; if no
        // item has been tapped, json is still null.
        homeFragment.soundsStartTime = System.currentTimeMillis();
        BusinessModel businessModel = JSON.parseObject(json, BusinessModel.class);
        // Only Huawei devices, matched case-insensitively, get the recording data and number;
        // others get a toast, but the call is still placed.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            PhoneBroadcasUtils.setData(businessModel, emforcementUsable, json, uid);
            PhoneBroadcasUtils.setnumber(number);
        } else {
            UIUtils.showToast(homeFragment.getContext(), "该机型暂不支持通话录音！");
        }
        // ACTION_CALL dials directly and needs the CALL_PHONE permission to be granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        homeFragment.startActivity(intent);
    }
}
