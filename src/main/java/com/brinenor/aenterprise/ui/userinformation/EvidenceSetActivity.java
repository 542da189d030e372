/*
 * Loads the user's saved evidence settings, shows them in switches, checkboxes and text fields,
 * lets the user pick storage and renewal periods from popups, and sends every setting back in one
 * request. onCreate registers with EventBus, wires the listeners and asks AssetPresenter for the
 * current info. showassetInfo fills the option lists, their JSON copies in SeverConfig and the int
 * flags. The switch listeners keep the master flags current, and updateInfo reads the checkboxes
 * into the per-event flags before it builds UpdateAssetInfoRequest. Picks arrive as EventBus
 * events, and popType decides whether a storage pick sets the normal or the special period.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.databinding.ActivityEvidencesetLayoutBinding;
import com.brinenor.aenterprise.ui.account.AssestContract;
import com.brinenor.aenterprise.ui.account.AssetPresenter;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.request.UpdateAssetInfoRequest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.services.UpdateAssetInfoService;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.newpay.costset.CostSetContral;
import com.brinenor.aenterprise.v2.newpay.costset.NomalStoreTimeEvent;
import com.brinenor.aenterprise.v2.newpay.costset.NomalStoreTimePop;
import com.brinenor.aenterprise.v2.newpay.costset.RenewalStoreTimePop;
import com.brinenor.aenterprise.v2.newpay.costset.RenewalTimeEvent;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 证据设置界面，设置存储期限、续费期限及到期提醒，
 * 并将信息传入后台
 */
public class EvidenceSetActivity extends BaseActivity implements AssestContract.View {
    /**
     * Options offered for the normal storage period. showassetInfo fills this list and it is
     * handed to the storage popup; each item's select flag marks the current pick, matched by
     * remark.
     */
    private List<StoreDayBean> storeDayBeans;
    /**
     * The latest normal storage pick. onStroeSelectTimeEvent clears it before adding, so it holds
     * zero or one item; a successful save appends it to storeDayBeans if it is not already there.
     */
    private List<StoreDayBean> storeDayBeansTemp;
    /**
     * Options for the special storage period. Unlike the other two option lists, it gets no
     * pending pick merged into it on save.
     */
    private List<StoreDayBean> spaceDayBeans;
    /**
     * Options offered for the renewal period, filled in showassetInfo and handed to
     * RenewalStoreTimePop.
     */
    private List<RenewalDayBean> renewalDayBeanList;
    /**
     * The latest renewal pick, cleared before each add so it holds zero or one item. It is merged
     * into renewalDayBeanList after a successful save.
     */
    private List<RenewalDayBean> renewalDayBeanListTemp;
    private ActivityEvidencesetLayoutBinding evidencesetLayoutBinding;
    private AssetPresenter assetPresenter;
    /**
     * Built from userId in onCreate and passed to getassetInfo to fetch this user's settings.
     */
    private AssestResquest resquest;
    private int userId;
    /**
     * Set to "nomalStroe" or "spaceStroe" by the two storage click listeners. Both
     * selectNomalStoreTime and onStroeSelectTimeEvent branch on it, so it must be set before the
     * popup opens. While it is null, neither branch runs.
     */
    private String popType;
    /**
     * A JSON array holding one StoreDayBean, written by showNomalSetInfo or by a normal storage
     * pick and sent as commonStoreDay. It stays null if neither has run.
     */
    private String commonStoreDay;
    /**
     * The same one-item JSON array shape for the special storage period, sent as specialStoreDay.
     */
    private String specialStoreDay;
    /**
     * A one-item RenewalDayBean JSON array, sent as renewalDay.
     */
    private String renewalDay;
    /**
     * Each flag uses 1 for on and 0 for off. showassetInfo loads them from the server; after that,
     * the switch listeners write the master flags and updateInfo writes the rest from the
     * checkboxes. All of them are copied into the request.
     */
    private int autoRenewalFlag, autoRenewalDay, expiringDay, receiveNotifyFlag, receiveExpiringNotifyFlag, receiveExpiredNotifyFlag,
            receiveRenewalFailNotifyFlag, smsNotifyFlag, smsExpiringNotifyFlag, smsExpiredNotifyFlag, smsRenewalFailNotifyFlag;
    /**
     * Holds the mobile number loaded from the server and shown in edNoiceMobile. On save, the text
     * currently in that field is what gets sent.
     */
    private String notifyMobile;
    //邮箱
    private int emailNotifyFlag, emailExpiringNotifyFlag, emailExpiredNotifyFlag, emailRenewalFailNotifyFlag;
    /**
     * Loaded from the server and shown in edEmail. updateInfo sends the current text of edEmail.
     */
    private String notifyEmail;
    /**
     * Shown when Save is tapped and dismissed on each exit from the save flow: a validation stop,
     * a server reply or a network failure.
     */
    private LoadProgressDialog loadProgressDialog;

    /**
     * Empty here. All setup for this screen happens in onCreate.
     */
    @Override
    protected void init() {

    }

    /**
     * Registers with EventBus before anything can post a pick, creates the empty lists and wires
     * the listeners. The fetch runs last, and its result is appended into the lists created
     * earlier in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //调用父类的onCreate()
        super.onCreate(savedInstanceState);
        //初始化布局
        evidencesetLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_evidenceset_layout);
        //注册Eventbus
        initEventBus();
        //初始化存储期限数据源
        storeDayBeans = new ArrayList<>();
        //初始化遗嘱保存期限数据源
        spaceDayBeans = new ArrayList<>();
        //初始化续费期限 数据源
        renewalDayBeanList = new ArrayList<>();

        //普通证据
        storeDayBeansTemp = new ArrayList<>();
        //续费期限
        renewalDayBeanListTemp = new ArrayList<>();

        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);


        evidencesetLayoutBinding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvidenceSetActivity.this.finish();

            }
        });
        // The uid preference comes back as an Object, so it goes through toString and then
        // parseInt. If nothing is stored, the "" default makes parseInt throw
        // NumberFormatException, so a numeric uid must already be saved.
        userId = Integer.parseInt(SharedPreferencesUtils.getParam(EvidenceSetActivity.this, "uid", "").toString());
        assetPresenter = new AssetPresenter(this);
        resquest = new AssestResquest(userId);
        // The result is handled by showassetInfo, or by AcquireassetFail on error; these are the
        // AssestContract.View methods this class implements.
        assetPresenter.getassetInfo(resquest);

        // Sets popType before opening the popup, so the pick event that follows is routed to the
        // normal storage fields.
        evidencesetLayoutBinding.selectNomalSaveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //普通证据
                popType = "nomalStroe";
                // Passes the field list itself, so the popup shows the same objects whose select
                // flags onStroeSelectTimeEvent updates.
                selectNomalStoreTime(storeDayBeans);

            }
        });

        // Reuses the same popup helper with the special list; popType picks the title and the
        // anchor view.
        evidencesetLayoutBinding.selectSpaceSaveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //遗嘱存储期限
                popType = "spaceStroe";
                selectNomalStoreTime(spaceDayBeans);

            }
        });

        // Renewal needs no popType because its picks come back as a separate event type,
        // RenewalTimeEvent.
        evidencesetLayoutBinding.selectRenewalSaveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //续费期限
                selectRenewalTime(renewalDayBeanList);
            }
        });
        /**
         * 自动续费开关按钮
         */
        evidencesetLayoutBinding.switchRenewalBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Keeps autoRenewalFlag in step with the switch. The listener also fires when
            // showassetInfo calls setChecked and the state actually changes. updateInfo reads
            // edAutoRenve only while this flag is 1.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    autoRenewalFlag = 1;
                    evidencesetLayoutBinding.rlAutoEnd.setVisibility(View.VISIBLE);
                } else {
                    autoRenewalFlag = 0;
                    evidencesetLayoutBinding.rlAutoEnd.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 接收提醒开关按钮
         */
        evidencesetLayoutBinding.switchNoiceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Keeps receiveNotifyFlag in step with the switch and shows or hides linNoice.
            // updateInfo still reads the three in-site checkboxes whatever this switch is set to.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    receiveNotifyFlag = 1;
                    evidencesetLayoutBinding.linNoice.setVisibility(View.VISIBLE);
                } else {
                    receiveNotifyFlag = 0;
                    evidencesetLayoutBinding.linNoice.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 短信通知开关按钮
         */
        evidencesetLayoutBinding.switchMessageBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Keeps smsNotifyFlag in step with the switch and toggles both SMS views together.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    smsNotifyFlag = 1;
                    evidencesetLayoutBinding.relMessage.setVisibility(View.VISIBLE);
                    evidencesetLayoutBinding.linMessageNoice.setVisibility(View.VISIBLE);
                } else {
                    smsNotifyFlag = 0;
                    evidencesetLayoutBinding.relMessage.setVisibility(View.GONE);
                    evidencesetLayoutBinding.linMessageNoice.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 邮箱通知开关按钮
         */
        evidencesetLayoutBinding.switchEmailBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Keeps emailNotifyFlag in step with the switch and toggles both email views together.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    emailNotifyFlag = 1;
                    evidencesetLayoutBinding.relEmailNoice.setVisibility(View.VISIBLE);
                    evidencesetLayoutBinding.linEmailNoice.setVisibility(View.VISIBLE);
                } else {
                    emailNotifyFlag = 0;
                    evidencesetLayoutBinding.relEmailNoice.setVisibility(View.GONE);
                    evidencesetLayoutBinding.linEmailNoice.setVisibility(View.GONE);
                }

            }
        });
        /**
         * 保存设置
         */
        evidencesetLayoutBinding.tvSave.setOnClickListener(new View.OnClickListener() {
            // Shows the progress dialog before validation starts; every early return in updateInfo
            // dismisses it again.
            @Override
            public void onClick(View view) {
                loadProgressDialog.show();
                updateInfo();

            }
        });

    }

    /**
     * 更新数据
     */
    private void updateInfo() {
        //自动续费 的勾选
        if (autoRenewalFlag == 1) {
            // The day count is required and parsed only while auto-renewal is on. Otherwise
            // autoRenewalDay keeps the value loaded by showassetInfo, or 0, and is sent as is.
            String getRenewalDay = evidencesetLayoutBinding.edAutoRenve.getText().toString();
            // Empty input shows a tip, dismisses the progress dialog and stops the save before any
            // flag is changed.
            if (StringUtil.isNullOrEmpty(getRenewalDay)) {
                MsgTipsDialog.nomalMsgDialog(EvidenceSetActivity.this, "\u786e\u5b9a", "\u8bf7\u8f93\u5165\u8bc1\u636e\u5230\u671f\u524d\u5929\u6570");
                loadProgressDialog.dismiss();
                return;
            } else {
                // For example, "7" gives 7. Text that is not an int makes parseInt throw
                // NumberFormatException.
                autoRenewalDay = Integer.parseInt(getRenewalDay);

            }

        }

        // This day count is required whatever the switches say; if it is empty, nothing is sent.
        String edAboutToExpire = evidencesetLayoutBinding.edAboutToExpire.getText().toString();
        if (StringUtil.isNullOrEmpty(edAboutToExpire)) {
            MsgTipsDialog.nomalMsgDialog(EvidenceSetActivity.this, "\u786e\u5b9a", "\u8bf7\u8f93\u5165\u8bc1\u636e\u5373\u5c06\u5230\u671f\u524d\u5929\u6570");
            loadProgressDialog.dismiss();
        } else {
            // For example, "3" gives expiringDay = 3. The same parseInt rule applies as for the
            // auto-renewal days.
            expiringDay = Integer.parseInt(edAboutToExpire);

            // Each checkbox maps to a 1/0 flag; for example, a ticked checkExpire sets
            // receiveExpiringNotifyFlag = 1. The checkboxes are read even when their master switch
            // is off.
            if (evidencesetLayoutBinding.checkExpire.isChecked()) {
                receiveExpiringNotifyFlag = 1;
            } else {
                receiveExpiringNotifyFlag = 0;
            }

            if (evidencesetLayoutBinding.checkStore.isChecked()) {
                receiveExpiredNotifyFlag = 1;
            } else {
                receiveExpiredNotifyFlag = 0;
            }

            if (evidencesetLayoutBinding.checkAutoFail.isChecked()) {
                receiveRenewalFailNotifyFlag = 1;
            } else {
                receiveRenewalFailNotifyFlag = 0;
            }

            if (evidencesetLayoutBinding.checkMessageExpire.isChecked()) {
                smsExpiringNotifyFlag = 1;
            } else {
                smsExpiringNotifyFlag = 0;
            }

            if (evidencesetLayoutBinding.checkMessageStore.isChecked()) {
                smsExpiredNotifyFlag = 1;
            } else {
                smsExpiredNotifyFlag = 0;
            }

            if (evidencesetLayoutBinding.checkMessageAutoFail.isChecked()) {
                smsRenewalFailNotifyFlag = 1;
            } else {
                smsRenewalFailNotifyFlag = 0;
            }

            // A local that shadows the field. The mobile field's text is sent whatever
            // smsNotifyFlag is, and the notifyMobile field is left unchanged.
            String notifyMobile = evidencesetLayoutBinding.edNoiceMobile.getText().toString();


            //邮箱
            if (evidencesetLayoutBinding.checkEmailExpire.isChecked()) {
                emailExpiringNotifyFlag = 1;
            } else {
                emailExpiringNotifyFlag = 0;
            }

            if (evidencesetLayoutBinding.checkEmailStore.isChecked()) {
                emailExpiredNotifyFlag = 1;
            } else {
                emailExpiredNotifyFlag = 0;
            }

            if (evidencesetLayoutBinding.checkEmailAutoFail.isChecked()) {
                emailRenewalFailNotifyFlag = 1;
            } else {
                emailRenewalFailNotifyFlag = 0;
            }

            // Every field is copied into one request. commonStoreDay, specialStoreDay and
            // renewalDay may be null if no pick or default has set them.
            UpdateAssetInfoRequest updateAssetInfoRequest = new UpdateAssetInfoRequest();
            updateAssetInfoRequest.setAutoRenewalDay(autoRenewalDay);
            updateAssetInfoRequest.setAutoRenewalFlag(autoRenewalFlag);
            updateAssetInfoRequest.setExpiringDay(expiringDay);
            updateAssetInfoRequest.setReceiveNotifyFlag(receiveNotifyFlag);
            updateAssetInfoRequest.setReceiveExpiringNotifyFlag(receiveExpiringNotifyFlag);
            updateAssetInfoRequest.setReceiveExpiredNotifyFlag(receiveExpiredNotifyFlag);
            updateAssetInfoRequest.setReceiveRenewalFailNotifyFlag(receiveRenewalFailNotifyFlag);
            updateAssetInfoRequest.setSmsNotifyFlag(smsNotifyFlag);
            updateAssetInfoRequest.setSmsExpiringNotifyFlag(smsExpiringNotifyFlag);
            updateAssetInfoRequest.setSmsExpiredNotifyFlag(smsExpiredNotifyFlag);
            updateAssetInfoRequest.setSmsRenewalFailNotifyFlag(smsRenewalFailNotifyFlag);
            updateAssetInfoRequest.setNotifyMobile(notifyMobile);

            //邮箱
            updateAssetInfoRequest.setEmailNotifyFlag(emailNotifyFlag);
            // The email is read straight from the edit text, not from the notifyEmail field.
            updateAssetInfoRequest.setNotifyEmail(evidencesetLayoutBinding.edEmail.getText().toString());
            updateAssetInfoRequest.setEmailExpiringNotifyFlag(emailExpiringNotifyFlag);
            updateAssetInfoRequest.setEmailExpiredNotifyFlag(emailExpiredNotifyFlag);
            updateAssetInfoRequest.setEmailRenewalFailNotifyFlag(emailRenewalFailNotifyFlag);
            //存储期限 -- 遗嘱
            updateAssetInfoRequest.setSpecialStoreDay(specialStoreDay);
            //存储期限 -- 普通证据
            updateAssetInfoRequest.setCommonStoreDay(commonStoreDay);
            updateAssetInfoRequest.setRenewalDay(renewalDay);

            //用户id
            updateAssetInfoRequest.setUserId(userId);
            loadProgressDialog.dismiss();
            // Builds the service from the UpdateAssetInfoService interface. enqueue runs the call
            // asynchronously, and on Android Retrofit delivers the callbacks on the main thread,
            // so they can touch views.
            Retrofit retrofit= OkHttpUtils.getJsonInstance();
            UpdateAssetInfoService updateAssetInfoService = retrofit.create(UpdateAssetInfoService.class);
            updateAssetInfoService.updateInfo(updateAssetInfoRequest).enqueue(new Callback<AssestInfoResponse>() {
                @Override
                public void onResponse(Call<AssestInfoResponse> call, Response<AssestInfoResponse> response) {
                    loadProgressDialog.dismiss();
                    // Retrofit leaves body() null for a non-2xx response. StringUtil.errorBean
                    // builds an ErrorBean from that response so its message can be shown.
                    if (response.body() == null) {
                        ErrorBean errorBean = StringUtil.errorBean(response);
                        MsgTipsDialog.nomalMsgDialog(EvidenceSetActivity.this, "\u786e\u5b9a", errorBean.getMessage());
                        loadProgressDialog.dismiss();

                    } else {
                        // A retCode of 0 means the server accepted the settings.
                        if (response.body().getRetCode() == 0) {
                            // The pending picks kept in the Temp lists that are not already in the
                            // option lists are appended only after the server accepts them. The
                            // lists are then republished to SeverConfig as JSON for other screens.
                            storeDayBeansTemp.removeAll(storeDayBeans);
                            // Worked example: options [A, B] and pending [B] gives an empty
                            // pending list after removeAll, so nothing is added; pending [C] gives
                            // options [A, B, C]. Items are compared with the beans' equals.
                            renewalDayBeanListTemp.removeAll(renewalDayBeanList);
                            storeDayBeans.addAll(storeDayBeansTemp);
                            renewalDayBeanList.addAll(renewalDayBeanListTemp);
                            // Only the normal storage list and the renewal list are republished
                            // here; SeverConfig.spaceDayList keeps the value set in showassetInfo.
                            SeverConfig.storeDayList = JSONObject.toJSONString(storeDayBeans);
                            SeverConfig.renewalDayList= JSONObject.toJSONString(renewalDayBeanList);
                            UIUtils.showToast(EvidenceSetActivity.this, "\u4fdd\u5b58\u6210\u529f");
                            // The screen closes only after a successful save; every error path
                            // keeps it open so the user can retry.
                            finish();
                        } else {
                            // A non-zero retCode shows the server's retMsg.
                            loadProgressDialog.dismiss();
                            String retMsg = response.body().getRetMsg();
                            MsgTipsDialog.nomalMsgDialog(EvidenceSetActivity.this, "\u786e\u5b9a", retMsg);
                        }
                    }

                }

                @Override
                public void onFailure(Call<AssestInfoResponse> call, Throwable t) {
                    // Covers network or conversion failures. ErrorUtils.showError turns the
                    // throwable into the text shown in the dialog.
                    loadProgressDialog.dismiss();
                    String error = ErrorUtils.showError(t);
                    MsgTipsDialog.nomalMsgDialog(EvidenceSetActivity.this, "\u786e\u5b9a", error);

                }
            });

        }

    }

    /**
     * Fills the option lists and puts the stored values into the widgets. A missing
     * UserStoreConfigView selects the default lists instead.
     */
    @Override
    public void showassetInfo(AssestInfoResponse assestInfoResponse) {
        // On a non-zero retCode only a tip is shown, so the option lists stay empty and the popups
        // have nothing to offer.
        if (assestInfoResponse.getRetCode() == 0) {
            CostSetContral costSetContral = new CostSetContral(EvidenceSetActivity.this);
            // Whether UserStoreConfigView is present chooses between the user's stored config and
            // CostSetContral's defaults.
            if (assestInfoResponse.getData().getUserStoreConfigView() != null) {

                // CostSetContral derives each option list from the response. addAll appends to the
                // lists created in onCreate.
                storeDayBeans.addAll(costSetContral.selectStoreTime(assestInfoResponse));
                spaceDayBeans.addAll(costSetContral.selectSpaceStoreTime(assestInfoResponse));
                renewalDayBeanList.addAll(costSetContral.selectrenewalTime(assestInfoResponse));
                // Serializes the lists with fastjson into static SeverConfig strings, which any
                // screen can read.
                SeverConfig.storeDayList= JSONObject.toJSONString(storeDayBeans);
                SeverConfig.spaceDayList= JSONObject.toJSONString(spaceDayBeans);
                SeverConfig.renewalDayList= JSONObject.toJSONString(renewalDayBeanList);


                // Loads the stored values first, so that the switch callbacks and setText calls
                // below reflect them.
                autoRenewalFlag = assestInfoResponse.getData().getUserStoreConfigView().getAutoRenewalFlag();
                autoRenewalDay = assestInfoResponse.getData().getUserStoreConfigView().getAutoRenewalDay();
                expiringDay = assestInfoResponse.getData().getUserStoreConfigView().getExpiringDay();
                /**
                 * 证据到期设置界面
                 */
                if (autoRenewalFlag == 1) {
                    // setChecked(true) fires the switch listener if the state changes, and that
                    // listener also sets autoRenewalFlag and rlAutoEnd.
                    evidencesetLayoutBinding.switchRenewalBtn.setChecked(true);
                    evidencesetLayoutBinding.rlAutoEnd.setVisibility(View.VISIBLE);

                } else {
                    // If the switch is already unchecked, no callback fires and autoRenewalFlag
                    // keeps the server value.
                    evidencesetLayoutBinding.switchRenewalBtn.setChecked(false);

                }

                // Both day counts are shown even when auto-renewal is off; for example, 30 is
                // shown as "30". This lets updateInfo find a value if the switch is turned on
                // later.
                evidencesetLayoutBinding.edAutoRenve.setText(String.valueOf(autoRenewalDay));
                evidencesetLayoutBinding.edAboutToExpire.setText(String.valueOf(expiringDay));



                /*
                 *站内信
                 * */
                receiveNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getReceiveNotifyFlag();
                // Loads the in-site notice flags. The checkboxes are set only when the master flag
                // is 1.
                receiveExpiringNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getReceiveExpiringNotifyFlag();
                receiveExpiredNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getReceiveExpiredNotifyFlag();
                receiveRenewalFailNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getReceiveRenewalFailNotifyFlag();
                // When the master flag is 0, the three checkboxes keep whatever state the layout
                // gives them, and updateInfo reads that state.
                if (receiveNotifyFlag == 1) {
                    evidencesetLayoutBinding.switchNoiceBtn.setChecked(true);
                    evidencesetLayoutBinding.linNoice.setVisibility(View.VISIBLE);
                    if (receiveExpiringNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkExpire.setChecked(true);
                    } else {
                        evidencesetLayoutBinding.checkExpire.setChecked(false);
                    }

                    if (receiveExpiredNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkStore.setChecked(true);

                    } else {
                        evidencesetLayoutBinding.checkStore.setChecked(false);
                    }

                    if (receiveRenewalFailNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkAutoFail.setChecked(true);
                    } else {
                        evidencesetLayoutBinding.checkAutoFail.setChecked(false);
                    }

                } else {
                    // Unchecking an already unchecked switch fires no callback, so
                    // receiveNotifyFlag keeps the value loaded just above.
                    evidencesetLayoutBinding.switchNoiceBtn.setChecked(false);
                }


                /**
                 * 短信通知
                 */
                smsNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getSmsNotifyFlag();
                // Loads the SMS flags and mobile number in the same pattern as the in-site block.
                smsExpiringNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getSmsExpiringNotifyFlag();
                smsExpiredNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getSmsExpiredNotifyFlag();
                smsRenewalFailNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getSmsRenewalFailNotifyFlag();
                notifyMobile = assestInfoResponse.getData().getUserStoreConfigView().getNotifyMobile();
                if (smsNotifyFlag == 1) {
                    evidencesetLayoutBinding.switchMessageBtn.setChecked(true);
                    evidencesetLayoutBinding.relMessage.setVisibility(View.VISIBLE);
                    evidencesetLayoutBinding.linMessageNoice.setVisibility(View.VISIBLE);
                    if (smsExpiringNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkMessageExpire.setChecked(true);

                    } else {
                        evidencesetLayoutBinding.checkMessageExpire.setChecked(false);
                    }

                    if (smsExpiredNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkMessageStore.setChecked(true);

                    } else {
                        evidencesetLayoutBinding.checkMessageStore.setChecked(false);
                    }
                    if (smsRenewalFailNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkMessageAutoFail.setChecked(true);

                    } else {
                        evidencesetLayoutBinding.checkMessageAutoFail.setChecked(false);
                    }
                    // The stored mobile number fills the field only while SMS notice is on;
                    // otherwise the field stays empty and an empty string is sent on save.
                    evidencesetLayoutBinding.edNoiceMobile.setText(notifyMobile);

                } else {
                    evidencesetLayoutBinding.switchMessageBtn.setChecked(false);

                }

                /**
                 * 邮件，邮箱
                 */

                emailNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getEmailNotifyFlag();
                // Loads the email flags and address in the same pattern as the SMS block.
                emailExpiringNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getEmailExpiringNotifyFlag();
                emailExpiredNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getEmailExpiredNotifyFlag();
                emailRenewalFailNotifyFlag = assestInfoResponse.getData().getUserStoreConfigView().getEmailRenewalFailNotifyFlag();
                notifyEmail = assestInfoResponse.getData().getUserStoreConfigView().getNotifyEmail();
                if (emailNotifyFlag == 1) {
                    evidencesetLayoutBinding.switchEmailBtn.setChecked(true);
                    evidencesetLayoutBinding.relEmailNoice.setVisibility(View.VISIBLE);
                    evidencesetLayoutBinding.linEmailNoice.setVisibility(View.VISIBLE);
                    if (emailExpiringNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkEmailExpire.setChecked(true);
                    } else {
                        evidencesetLayoutBinding.checkEmailExpire.setChecked(false);
                    }

                    if (emailExpiredNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkEmailStore.setChecked(true);

                    } else {
                        evidencesetLayoutBinding.checkEmailStore.setChecked(false);
                    }

                    if (emailRenewalFailNotifyFlag == 1) {
                        evidencesetLayoutBinding.checkEmailAutoFail.setChecked(true);

                    } else {
                        evidencesetLayoutBinding.checkEmailAutoFail.setChecked(false);
                    }
                    // The stored address is shown only while email notice is on; otherwise edEmail
                    // stays empty and an empty string is sent.
                    evidencesetLayoutBinding.edEmail.setText(notifyEmail);

                } else {
                    evidencesetLayoutBinding.switchEmailBtn.setChecked(false);

                }

            } else {
                // With no stored config, only the default option lists are filled. No flags,
                // labels or SeverConfig lists are set in this branch.
                storeDayBeans.addAll(costSetContral.defaultStoreTime(assestInfoResponse));
                spaceDayBeans.addAll(costSetContral.defaultSpaceTime(assestInfoResponse));
                renewalDayBeanList.addAll(costSetContral.defaultRenewalTime(assestInfoResponse));
            }

        } else {
            MsgTipsDialog.nomalMsgDialog(EvidenceSetActivity.this, "\u786e\u5b9a", "\u8d26\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
        }
    }

    /**
     * Handles a failed settings fetch. The option lists stay empty, so the popups have no choices.
     */
    @Override
    public void AcquireassetFail(Throwable t) {
        String error = ErrorUtils.showError(t);
        MsgTipsDialog.nomalMsgDialog(EvidenceSetActivity.this, "\u77e5\u9053\u4e86", error);
    }


    /**
     * 展示默认的普通证据
     *
     * @param storeDayBean
     */
    public void showNomalSetInfo(StoreDayBean storeDayBean) {
        // Wraps the single bean in a list, so commonStoreDay has the same one-item JSON array
        // shape as a pick from the popup; the label shows the bean's remark.
        String remark = storeDayBean.getRemark();
        List<StoreDayBean> storeDayBeanList = new ArrayList<>();
        storeDayBeanList.add(storeDayBean);

        commonStoreDay = JSONObject.toJSONString(storeDayBeanList);
        evidencesetLayoutBinding.selectNomalSaveTime.setText(remark);
    }

    /**
     * 展示默认的遗嘱保管
     *
     * @param storeDayBean
     */
    public void showSpaceSetInfo(StoreDayBean storeDayBean) {
        // Besides setting specialStoreDay and the label, copies the bean's day, free, remark and
        // unit into the static SeverConfig fields, as the special branch of onStroeSelectTimeEvent
        // does.
        String remark = storeDayBean.getRemark();
        SeverConfig.yzpayDay = storeDayBean.getDay();
        SeverConfig.yzpayFree = storeDayBean.getFree();
        SeverConfig.yzpayRemark = storeDayBean.getRemark();
        SeverConfig.yzunit = storeDayBean.getUnit();
        List<StoreDayBean> storeDayBeanList = new ArrayList<>();
        storeDayBeanList.add(storeDayBean);
        specialStoreDay = JSONObject.toJSONString(storeDayBeanList);
        evidencesetLayoutBinding.selectSpaceSaveTime.setText(remark);
    }


    /**
     * 展示默认的续费期限
     *
     * @param renewalDayBean
     */
    public void showRenalSetInfo(RenewalDayBean renewalDayBean) {
        // The local list shadows the field of the same name, so the renewalDayBeanList field is
        // not changed here.
        String remark = renewalDayBean.getRemark();
        List<RenewalDayBean> renewalDayBeanList = new ArrayList<>();
        renewalDayBeanList.add(renewalDayBean);
        renewalDay = JSONObject.toJSONString(renewalDayBeanList);
        evidencesetLayoutBinding.selectRenewalSaveTime.setText(remark);
    }


    /**
     * 选择存储期限
     *
     * @param storeDayBeans
     */
    private void selectNomalStoreTime(List<StoreDayBean> storeDayBeans) {
        // popType chooses the title and the anchor view; for any other value, including null, no
        // popup is shown.
        if ("nomalStroe".equals(popType)) {
            // Centered with zero x and y offsets, anchored on the button that was tapped.
            new NomalStoreTimePop(this, storeDayBeans, "\u8bf7\u9009\u62e9\u5b58\u50a8\u671f\u9650").showAtLocation((View) findViewById(R.id.select_nomal_save_time), Gravity.CENTER, 0, 0);

        } else if ("spaceStroe".equals(popType)) {
            new NomalStoreTimePop(this, storeDayBeans, "\u8bf7\u9009\u62e9\u9057\u5631\u5b58\u50a8\u671f\u9650").showAtLocation((View) findViewById(R.id.select_space_save_time), Gravity.CENTER, 0, 0);

        }

    }

    /**
     * 选择续费期限
     *
     * @param renewalDayBeans
     */
    private void selectRenewalTime(List<RenewalDayBean> renewalDayBeans) {
        // One popup serves renewal; its pick arrives as a RenewalTimeEvent.
        new RenewalStoreTimePop(this, renewalDayBeans, "\u8bf7\u9009\u62e9\u7eed\u8d39\u671f\u9650").showAtLocation((View) findViewById(R.id.select_renewal_save_time), Gravity.CENTER, 0, 0);

    }

    /**
     * 注册，选择续费期限事件
     *
     * @param renewalTimeEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenewalSelectTimeEvent(RenewalTimeEvent renewalTimeEvent) {
        // Delivered on the main thread because of ThreadMode.MAIN, so the label can be updated
        // directly.
        RenewalDayBean renewalDayBean = renewalTimeEvent.renewalDayBean;
        List<RenewalDayBean> renewalDayBeanList = new ArrayList<>();
        renewalDayBeanList.add(renewalDayBean);
        // Clearing before adding keeps only the latest pick pending; an earlier pick made during
        // the same visit is dropped.
        renewalDayBeanListTemp.clear();
        renewalDayBeanListTemp.addAll(renewalDayBeanList);
        renewalDay = JSONObject.toJSONString(renewalDayBeanList);
        evidencesetLayoutBinding.selectRenewalSaveTime.setText(renewalDayBean.getRemark());
        // First clears every select flag, then marks the options whose remark matches. For
        // example, picking remark R with options [P, R] leaves only R selected; if two options
        // shared R, both would be marked.
        for (int i = 0; i < this.renewalDayBeanList.size(); i++) {
            this.renewalDayBeanList.get(i).setSelect(false);
        }

        for (int i = 0; i < this.renewalDayBeanList.size(); i++) {
            if (renewalDayBean.getRemark().equals(this.renewalDayBeanList.get(i).getRemark())) {
                this.renewalDayBeanList.get(i).setSelect(true);
            }
        }
    }


    /**
     * 注册，选择存储期限的事件
     *
     * @param nomalStoreTimeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStroeSelectTimeEvent(NomalStoreTimeEvent nomalStoreTimeEvent) {
        // popType, set when the popup was opened, decides whether this pick sets the normal or the
        // special storage period.
        StoreDayBean storeDayBean = nomalStoreTimeEvent.spaceDayBean;
        if ("nomalStroe".equals(popType)) {
            List<StoreDayBean> storeDayBeans = new ArrayList<>();
            storeDayBeans.add(storeDayBean);
            // Keeps only the latest normal pick pending, for merging on a successful save.
            storeDayBeansTemp.clear();
            storeDayBeansTemp.addAll(storeDayBeans);
            commonStoreDay = JSONObject.toJSONString(storeDayBeans);
            evidencesetLayoutBinding.selectNomalSaveTime.setText(storeDayBean.getRemark());
            // Same two-pass select update as the renewal handler, applied to storeDayBeans.
            for (int i = 0; i < this.storeDayBeans.size(); i++) {
                this.storeDayBeans.get(i).setSelect(false);
            }

            for (int i = 0; i < this.storeDayBeans.size(); i++) {
                if (storeDayBean.getRemark().equals(this.storeDayBeans.get(i).getRemark())) {
                    this.storeDayBeans.get(i).setSelect(true);
                }
            }
        } else if ("spaceStroe".equals(popType)) {
            // The special branch writes the SeverConfig fields and specialStoreDay but leaves
            // storeDayBeansTemp alone, so special picks are not merged on save.
            SeverConfig.yzpayDay = storeDayBean.getDay();
            SeverConfig.yzpayFree = storeDayBean.getFree();
            SeverConfig.yzpayRemark = storeDayBean.getRemark();
            SeverConfig.yzunit = storeDayBean.getUnit();
            List<StoreDayBean> storeDayBeanList = new ArrayList<>();
            storeDayBeanList.add(storeDayBean);
            specialStoreDay = JSONObject.toJSONString(storeDayBeanList);
            evidencesetLayoutBinding.selectSpaceSaveTime.setText(storeDayBean.getRemark());
            // Same two-pass select update, applied to spaceDayBeans.
            for (int i = 0; i < this.spaceDayBeans.size(); i++) {
                this.spaceDayBeans.get(i).setSelect(false);
            }

            for (int i = 0; i < this.spaceDayBeans.size(); i++) {
                if (storeDayBean.getRemark().equals(this.spaceDayBeans.get(i).getRemark())) {
                    this.spaceDayBeans.get(i).setSelect(true);
                }
            }
        }
    }

    /**
     * 检查EventBus是否注册并注册一下(EventBus的使用)
     */
    private void initEventBus() {
        // Registering an already registered subscriber makes EventBus throw, so the check keeps
        // this call safe to repeat.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops events from being delivered to the destroyed activity and lets
            // the bus release its reference to it.
            EventBus.getDefault().unregister(this);
        }
    }
}
