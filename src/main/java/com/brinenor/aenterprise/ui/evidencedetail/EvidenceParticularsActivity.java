/*
 * Shows one forensic case with its evidence items, and drives fixing, upload, download, pricing,
 * deletion and recovery of that evidence. Case fields come from intent extras in init and from
 * getmatterinfo, which fills mattersAllData. That same list is shared with EvidenceDetailAdapter,
 * UploadFileManager and the view model, so every change to it is followed by an adapter notify
 * call. Uploads and downloads each run through an in-memory queue of paired lists: creation times
 * with QueueMatterBean for uploads, and URLs with QueueDownloadMatterBean for downloads. The
 * static flags SeverConfig.isUploadMatter and isDownloadMatter let only one transfer of each kind
 * start at a time. Service progress callbacks are sent through updateUi so that rows are refreshed
 * on the main thread.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.NotarizationInfo;
import com.brinenor.aenterprise.bean.QueueDownloadMatterBean;
import com.brinenor.aenterprise.bean.QueueMatterBean;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.databinding.ActivityEvidenceDetailBinding;
import com.brinenor.aenterprise.download.DownloadAsyncTask;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadService;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.download.downloadcheck.ValidateDigestResponse;
import com.brinenor.aenterprise.eventbus.BidSuccessMessageEvent;
import com.brinenor.aenterprise.eventbus.UploadMatterInfoMessageEvent;
import com.brinenor.aenterprise.eventbus.YyqzFinishEvent;
import com.brinenor.aenterprise.fixmatter.FixMatterModel;
import com.brinenor.aenterprise.fixmatter.FixMatterNoTimeSign;
import com.brinenor.aenterprise.listener.CallFixMatterStatusInterface;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.autoloan.carservice.BatchDeleteTheEvidenceService;
import com.brinenor.aenterprise.ui.autoloan.contract.DeleteTheEvidenceContract;
import com.brinenor.aenterprise.ui.autoloan.persenter.DeleteTheEvidencePresenter;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.forensics.LiveingRecording;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;
import com.brinenor.aenterprise.ui.forensics.ScreenRecordActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.BidEvidneceController;
import com.brinenor.aenterprise.ui.model.ZFYModel;
import com.brinenor.aenterprise.ui.realestate.PictureListActivity;
import com.brinenor.aenterprise.ui.request.ApprovalRequest;
import com.brinenor.aenterprise.ui.request.BatchExpectPayRequest;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteTheEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DirectlyBackRequest;
import com.brinenor.aenterprise.ui.request.GetActAccountResponse;
import com.brinenor.aenterprise.ui.request.GetStoreLetterByForensicIdResquest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.request.RenewalRequest;
import com.brinenor.aenterprise.ui.response.ApprovalResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.DirectlyBackResponse;
import com.brinenor.aenterprise.ui.response.ExpectPayResponse;
import com.brinenor.aenterprise.ui.response.GetActAccountRequest;
import com.brinenor.aenterprise.ui.response.GetStoreLetterByForensicIdResponse;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.RenewalResponse;
import com.brinenor.aenterprise.ui.response.StoreListResponse;
import com.brinenor.aenterprise.ui.services.ApprovalServices;
import com.brinenor.aenterprise.ui.services.BratchExpectPayService;
import com.brinenor.aenterprise.ui.services.DirectlyBackService;
import com.brinenor.aenterprise.ui.services.GetActAccountServices;
import com.brinenor.aenterprise.ui.services.GetStoreLetterByForensicIdService;
import com.brinenor.aenterprise.ui.services.RenewalService;
import com.brinenor.aenterprise.ui.viewmodel.EvidenceDetailViewModel;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UPloadService;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.upload.UploadTask;
import com.brinenor.aenterprise.util.ConfigUtils;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.SettingsCompat;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.YYQZAuthorization;
import com.brinenor.aenterprise.util.fileinfo.FileInfoData;
import com.brinenor.aenterprise.util.network.NetworkReceiver;
import com.brinenor.aenterprise.view.AddEvidencePopWinDialog;
import com.brinenor.aenterprise.view.AddHisPurposeDialog;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.brinenor.aenterprise.view.checkPDFDialog;
import com.brinenor.aenterprise.view.ydtel.CZHOutDialog;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * Implements every callback interface that the adapter, dialogs, services, controllers and
 * receivers call back into. All of those callbacks land on this one object and share its fields,
 * so the queues, flags and current-item fields can be changed from several entry points. A change
 * to one path has to keep the others consistent.
 */
public class EvidenceParticularsActivity extends BaseActivity implements View.OnClickListener, AddEvidencePopWinDialog.CallEvidenceType,
        TakePhotoPopWinDialog.ReturnType, BidEvidneceController.BidEvidenceListener, EvidenceDetailAdapter.OnClickUploadBtn, EvidenceDetailAdapter.OnClickDownloadBtn,
        UPloadService.OnUPloadChangeListener, DownloadService.OnTaskDataChangeListener, CallFixMatterStatusInterface, DeleteTheEvidenceContract.View,
        NetworkReceiver.NetStatusInterface, LoadDataListener<ValidateDigestResponse>, UploadFileManager.OnQueueListener,
        PictureListActivity.OnPubUploadBtn, EvidenceDetailAdapter.OnClickBDCpICItem, checkPDFDialog.CallPDFInfo, EvidenceDetailAdapter.OnclickRenewal,
        RechargeActivity.OnrechargeListener, EvidenceDetailAdapter.OnclickEvCallBack, EvidenceDetailAdapter.OnOutCZHBtn {
    private ActivityEvidenceDetailBinding detailBinding;
    private EvidenceDetailViewModel detailViewModel;
    private BidEvidneceController bidEvidneceController;
    //案件信息
    private String name, no, address, expressNumber, expressCompany, amount, optFullName, xxbqtype,
            fmappid, evidenceType, obtainWay, coagent, toolConfig, orderno, userName, forensiceStatus, bzInfo,
            callbackURL, shardPath, queueID, fileName = "", downloadUrl = "",
            errorTempUUID = "", downloadSha1Digest;
    private String modelName;
    /**
     * assitUserId is compared with uid throughout to restrict the co-handler to items it owns.
     * logId is the digest-log id returned by the SHA check and is saved with the download.
     */
    private long majorUserId, assitUserId, logId;
    /**
     * Parsed from string extras in init with Integer.parseInt, so a missing or non-numeric extra
     * throws before the screen is built.
     */
    private int forensicId, uid, customerModelId;

    /**
     * Read by position in getCallback(int) after the user picks an entry from
     * AddEvidencePopWinDialog, which is given this same list.
     */
    public List<Evidence> evidenceList;
    /**
     * The list the adapter displays. The same instance is handed to the adapter, UploadFileManager
     * and the view model, so indexes here are the adapter positions used by notifyItemChanged.
     */
    private List<MattersEvidence> mattersAllData;
    private EvidenceDetailAdapter evidenceDetailAdapter;
    /**
     * Reused for both TakePhotoPopWinDialog menus, the more-menu and the notarization purpose
     * menu. It is cleared before each use, and getCallback(int, String) tells the menus apart only
     * by the chosen text.
     */
    private List<String> strOutBidItem;
    /**
     * Type codes compared with clickType in addEvidences to decide which capture screen to open;
     * EVIDENCE_TYPE_SPJD is also checked in getCallback(int).
     */
    private String EVIDENCE_TYPE_APP = "PZ";
    private String EVIDENCE_TYPE_LX = "LX";
    private String EVIDENCE_TYPE_LY = "LY";
    private String EVIDENCE_TYPE_SPJD = "SPJDQZ";
    private String EVIDENCE_TYPE_YYQZ = "YYQZ";
    private String EVIDENCE_TYPE_ZFY = "ZFY"; //执法仪
    /**
     * Used as the request code in startActivityForResult, and also as one of the result codes that
     * onActivityResult accepts as a finished capture.
     */
    private int EVIDENCE_INFO = 10011;
    /**
     * Set by getStoreLetter from the server result. The store-letter button opens
     * StoreLetterActivity when it is true and shows the recharge prompt otherwise.
     */
    private boolean czhCost;
    /**
     * The pay value from the store-letter response, shown in the low-balance message.
     */
    private BigDecimal costPay;
    /**
     * Both binders stay null until their ServiceConnection fires, and are set back to null on
     * disconnect.
     */
    private UPloadService.UPloadBinder uPloadBinder;
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Assigned in two places: in uploadconnection when the upload service connects, and in
     * getmatterinfo. Only the getmatterinfo instance gets the queue listener and the DCC settings,
     * and whichever assignment runs last is the one used.
     */
    private UploadFileManager uploadFileManager;
    private File destFile;
    private DownloadFileModel downloadFileModel;
    /**
     * The item whose download is waiting for the digest check or is in progress. loadSuccess,
     * loadFailure, downloadFile and the what=3 branch of updateUi read it.
     */
    private MattersEvidence downloadFileMatter;
    /**
     * queueList holds evidence creation times at the same indexes as queueMatterList, and
     * queueDownloadList holds download URLs at the same indexes as queueDownloadMatterList. Each
     * insert or remove must be made in both lists of a pair. yyqzPicPoint collects the paths of
     * frames captured from a screen recording.
     */
    private List<String> queueList, yyqzPicPoint, queueDownloadList;
    private List<QueueMatterBean> queueMatterList;
    private List<QueueDownloadMatterBean> queueDownloadMatterList;
    /**
     * Adapter position of the most recent upload started or attempted in payAfter. Failure and
     * offline paths refresh this row.
     */
    private int uploadFailposition;
    private LoadProgressDialog loadProgressDialog;
    /**
     * Kept equal to the editability flag by setEditUnClick. When true, leaving the screen or
     * adding evidence first sends the edited fields through modifyDetail.
     */
    private boolean isModify;
    /**
     * Replaced by each pricing action. setForecastRequest writes its result to whatever instance
     * this holds when the response arrives.
     */
    private UploadPayDialog payDialog;
    /**
     * Passed as a Serializable extra to StoreLetterActivity. The cast holds because it is created
     * as an ArrayList.
     */
    private List<GetStoreLetterByForensicIdResponse> getStoreLetterByForensicIdResponseList;
    /**
     * Set to false when the submit button sends the fields. onbidEvidenceListener then follows
     * "modifySuccess" with finishMatter. This class does not set it back to true.
     */
    private boolean defaultClick = true;
    private boolean forinceisOperation = true;
    private FixMatterModel fixMatterModel;
    private FixMatterNoTimeSign fixMatterNoTimeSign;
    private DeleteTheEvidencePresenter deleteTheEvidencePresenter;

    /**
     * Filled by getmatterinfo from bzInfo. getCheckPDFback indexes it by the position chosen in
     * checkPDFDialog.
     */
    private List<NotarizationInfo> notarizationUrllist = new ArrayList<NotarizationInfo>();
    private NetworkReceiver mMyBroadcastReceiver;
    /**
     * Last free/day values picked in the pricing dialog. They start from the first configured
     * entry and are overwritten by onSelectTimeLimit, and renewalRequest sends them.
     */
    int renewalfree = 0;
    int finalDay = 0;
    /**
     * Set true in the download-failure path and copied into the queue entry's pause flag.
     * queueDownload then skips such entries if they have a download record.
     */
    private boolean isdownloadPause = false;

    /**
     * Static, so the last caller's interface receives callrefresh when a case is deleted here,
     * whichever screen set it.
     */
    public static void setCallrefreshInterface(CallrefreshInterface callrefreshInterface) {
        EvidenceParticularsActivity.callrefreshInterface = callrefreshInterface;
    }

    private static CallrefreshInterface callrefreshInterface;

    /**
     * The check prevents a second registration, which EventBus would reject with an exception, for
     * example if this is called again on the same instance.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * init must run first because it parses uid and forensicId, which the view model and the
     * controllers are built with. The adapter is built on mattersAllData itself, so later
     * additions show after a notify. Both services are started as well as bound, so they keep
     * running after onDestroy unbinds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailBinding = DataBindingUtil.setContentView(this, R.layout.activity_evidence_detail);
        init();
        initEventBus();
        // Built after init so uid and forensicId already hold the parsed extras.
        detailViewModel = new EvidenceDetailViewModel(this, uid, forensicId);
        detailBinding.back.setOnClickListener(this);
        detailBinding.addevidences.setOnClickListener(this);
        detailBinding.imagecopy.setOnClickListener(this);
        detailBinding.btnSubmit.setOnClickListener(this);
        detailBinding.imagemore.setOnClickListener(this);
        detailBinding.btnCheckFile.setOnClickListener(this);
        detailBinding.btnCheckBatch.setOnClickListener(this);
        detailBinding.recyleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives the same list reference, not a copy made here, so mattersAllData
        // must not be reassigned, only mutated.
        evidenceDetailAdapter = new EvidenceDetailAdapter(mattersAllData, this);
        evidenceDetailAdapter.setClickUploadBtn(this);
        evidenceDetailAdapter.setdownloadListener(this);
        evidenceDetailAdapter.setClickBdcItemBtn(this);
        evidenceDetailAdapter.setClickRenewal(this);
        evidenceDetailAdapter.setClickCallBack(this);
        evidenceDetailAdapter.setonOutCZH(this);
        // A static registration: RechargeActivity calls rechargesuccess on this activity, which
        // reloads the store-letter price.
        RechargeActivity.setrechargeListener(this);
        //查看存证函，余额不足时提示充值
        detailBinding.btnCheckCzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // czhCost stays false until getStoreLetter's response sets it, so a tap before
                // that response shows the recharge prompt.
                if (czhCost) {
                    Intent intent = new Intent(EvidenceParticularsActivity.this, StoreLetterActivity.class);
                    intent.putExtra("list", (Serializable) getStoreLetterByForensicIdResponseList);
                    startActivity(intent);
                } else {
                    String message = "当前账户余额" + String.valueOf(costPay) + SeverConfig.PAY_PRICE_TXT;
                    SelfDialog selfDialog = new SelfDialog(EvidenceParticularsActivity.this);
                    selfDialog.setTitle("账户余额不足，无法查看存证函");
                    selfDialog.setMessage(message);
                    selfDialog.setYesOnclickListener("立即充值", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            Intent intent = new Intent(EvidenceParticularsActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }
                    });
                    selfDialog.setNoOnclickListener("关闭", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
            }
        });
        // The charge-information icon is shown only in the new-pay mode, which also changes delete
        // and upload behaviour elsewhere.
        if (SeverConfig.isNewPay) {
            detailBinding.imgInfomation.setVisibility(View.VISIBLE);
        } else {
            detailBinding.imgInfomation.setVisibility(View.GONE);
        }
        //收费说明
        detailBinding.imgInfomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfDialog selfDialog = new SelfDialog(EvidenceParticularsActivity.this);
                selfDialog.setTitle("注意事项");
                selfDialog.setMessage("* 收费内容包括证据存储收费、续费收费、附加收费\n* 存证收费按照不同的证据类型不同的收费方式进行\n* 存证内容在基准价范围内，按照基准价收费；超出基准价按照增量价格进行收费，不足最低消耗标准的按照最低标准进行计算");
                selfDialog.setYesOnclickListener("查看更多", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent(EvidenceParticularsActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        });
        // Gives the view model the adapter so its loads can refresh the list.
        detailViewModel.setAdapter(evidenceDetailAdapter);
        //启动下载服务
        Intent downloadintent = new Intent(this, DownloadService.class);
        // startService keeps the download service alive beyond this activity. bindService then
        // delivers the binder asynchronously to downloadconnection, which sets this activity as
        // its listener.
        startService(downloadintent);
        //绑定服务，获取下载服务binder
        bindService(downloadintent, downloadconnection, BIND_AUTO_CREATE);
        //启动服务
        Intent uploadintent = new Intent(this, UPloadService.class);
        // Same start-then-bind pattern for uploads. uploadconnection builds an UploadFileManager
        // once the binder arrives.
        startService(uploadintent);
        //绑定服务，获取服务binder
        bindService(uploadintent, uploadconnection, BIND_AUTO_CREATE);
        //实例化固证模块
        FixMatterModel.setFixMatterStatus(this);
        FixMatterNoTimeSign.setFixMatterStatus(this);
        PictureListActivity.setOnPubUploadBtn(this);
        // 创建菜单：
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one right-side delete item, 250 pixels wide and full row height,
                // with the delete icon on a red background.
                SwipeMenuItem deleteItem = new SwipeMenuItem(EvidenceParticularsActivity.this);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.redcolor))// 背景色。
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setImage(getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(250) // 宽度
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
            }
        };
        // 设置菜单Item点击监听
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Swipe deletion is refused for any of these case statuses, and the menu is closed
                // so the row springs back.
                if ("5".equals(forensiceStatus) || "107007".equals(forensiceStatus) || "107006".equals(forensiceStatus) ||
                        "107008".equals(forensiceStatus) || "107009".equals(forensiceStatus) || "107010".equals(forensiceStatus) || "107011".equals(forensiceStatus) ||
                        "107012".equals(forensiceStatus) || "107013".equals(forensiceStatus) || "107014".equals(forensiceStatus) || "107015".equals(forensiceStatus) || "107090".equals(forensiceStatus)) {
                    menuBridge.closeMenu();
                    UIUtils.showToast(EvidenceParticularsActivity.this, "已提交申办的业务不支持手动删除证据！");
                } else {
                    String message = "是否删除该文件？";
                    if (SeverConfig.isNewPay) {
                        message = "确定删除该证据吗？删除之后，证据进入回收站？";
                    }
                    // The swipe position is used directly as an index into mattersAllData, which
                    // relies on adapter positions matching list indexes.
                    int position = menuBridge.getAdapterPosition();
                    MattersEvidence matterBean = mattersAllData.get(position);
                    SelfDialog selfDialog = new SelfDialog(EvidenceParticularsActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage(message);
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            try {
                                menuBridge.closeMenu();
                                selfDialog.dismiss();
                                // Local rows for the item are matched on forensic id, package,
                                // name, creation time and not-uploaded flag, then removed from the
                                // database only when the permission check below allows it.
                                List<MattersEvidence> mattersEvidence = BaseApplication.dbManager.selector(MattersEvidence.class)
                                        .where("forensicId", "=", matterBean.getForensicId())
                                        .and("evidencePackageUUID", "=", matterBean.getEvidencePackageUUID())
                                        .and("evname", "=", matterBean.getEvname())
                                        .and("crttime", "=", matterBean.getCrttime())
                                        .and("isNeedUp", "=", "1").findAll();
                                // The owner compared with uid depends on the item kind: a local,
                                // not-yet-uploaded item (isNeedUp "1") uses its id, a server item
                                // its ownerUserId. Example: uid 7 equals assitUserId 7 and a local
                                // item has id 7, so deletion proceeds; with id 9 nothing is
                                // deleted from the database.
                                long checkOwner = "1".equals(matterBean.getIsNeedUp()) ? matterBean.getId() : matterBean.getOwnerUserId();
                                //先从数据库中删除
                                if (mattersEvidence != null && mattersEvidence.size() > 0 && (uid != assitUserId || uid == checkOwner)) {
                                    for (MattersEvidence matters : mattersEvidence) {
                                        BaseApplication.dbManager.delete(matters);
                                    }
                                }
                                // Local items are removed only from the device and the list.
                                // Server items go through deleteSeverMatter, which in new-pay mode
                                // moves them to the recycle bin instead.
                                if ("1".equals(matterBean.getIsNeedUp())) {
                                    long ownserid = matterBean.getId();
                                    if (uid == assitUserId) {
                                        if (uid == ownserid) {
                                            deleteLocaLMatter(matterBean, position);
                                        } else {
                                            UIUtils.showToast(EvidenceParticularsActivity.this, "协办人无权限删除此条证据！");
                                        }
                                    } else {
                                        deleteLocaLMatter(matterBean, position);
                                    }
                                } else {
                                    long ownserid = matterBean.getOwnerUserId();
                                    if (uid == assitUserId) {
                                        if (uid == ownserid) {
                                            deleteSeverMatter(matterBean, position);
                                        } else {
                                            UIUtils.showToast(EvidenceParticularsActivity.this, "协办人无权限删除此条证据！");
                                        }
                                    } else {
                                        deleteSeverMatter(matterBean, position);
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
            }
        };
        // 侧边栏侧滑菜单点击监听
        detailBinding.recyleview.setSwipeMenuItemClickListener(mMenuItemClickListener); // 菜单点击监听。
        //侧边栏侧滑菜单创建
        detailBinding.recyleview.setSwipeMenuCreator(mSwipeMenuCreator);
        detailBinding.recyleview.setAdapter(evidenceDetailAdapter);
        // Initial load differs by connectivity. Offline with a clickType extra, a missing
        // matterjson still requests model info, while a present one starts fixing at once. Online,
        // any APN type other than 2 or 3 requests model info.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            if (!StringUtil.isNullOrEmpty(evidenceType)) {
                // getExtras is non-null here because init already read required extras from it.
                String matterjson = getIntent().getExtras().getString("matterjson");
                if (StringUtil.isNullOrEmpty(matterjson)) {
                    ModelInfoRequest request = new ModelInfoRequest(customerModelId, uid);
                    detailViewModel.getMoudleInfo(request);
                } else {
                    obtainWay = getIntent().getExtras().getString("clickName");
                    startFixServer(matterjson);
                }
            }
        } else {
            int nettype = NetWorkUtils.getAPNType(this);
            if (nettype != 2 && nettype != 3) {
                ModelInfoRequest request = new ModelInfoRequest(customerModelId, uid);
                detailViewModel.getMoudleInfo(request);
            } else if (!StringUtil.isNullOrEmpty(evidenceType)) {
                String matterjson = getIntent().getExtras().getString("matterjson");
                if (StringUtil.isNullOrEmpty(matterjson)) {
                    obtainWay = getIntent().getExtras().getString("clickName");
                    startFixServer(matterjson);
                    UIUtils.showToast(this, "当前网络连接较差!");
                } else {
                    ModelInfoRequest request = new ModelInfoRequest(customerModelId, uid);
                    detailViewModel.getMoudleInfo(request);
                }
            }
        }

    }

    /**
     * Replaces the field labels with the alias names from the business model and falls back to the
     * default label text when an alias value is empty. Both branches fill the number field with
     * SeverConfig.MOBILE.
     */
    public void setAila(BusinessModel businessModel) {
        if (businessModel.getEntityInfo() != null) {
            if (businessModel.getEntityInfo().getAlias() != null) {
                String no = businessModel.getEntityInfo().getAlias().getNo();
                String name = businessModel.getEntityInfo().getAlias().getName();
                String adress = businessModel.getEntityInfo().getAlias().getAddress();
                String fullName = businessModel.getEntityInfo().getAlias().getOptFullName();
                if (TextUtils.isEmpty(no)) {
                    detailBinding.tvno.setText("电话");
                    detailBinding.edno.setText(SeverConfig.MOBILE);
                } else {
                    detailBinding.tvno.setText(no);
                    detailBinding.edno.setText(SeverConfig.MOBILE);
                }
                if (TextUtils.isEmpty(adress)) {
                    detailBinding.tvreason.setText("事由");
                } else {
                    detailBinding.tvreason.setText(adress);

                }
                if (TextUtils.isEmpty(name)) {
                    detailBinding.tvname.setText("当事人");
                } else {
                    detailBinding.tvname.setText(name);

                }
                if (TextUtils.isEmpty(fullName)) {
                    detailBinding.tvusername.setText("保全人");
                } else {
                    detailBinding.tvusername.setText(fullName);

                }
            }
        }
    }

    /**
     * Acts only on items with isNeedUp "1". It deletes the database row, drops the item from the
     * upload and download queues, and then removes the row from the adapter and the list.
     */
    private void deleteLocaLMatter(MattersEvidence matterBean, int position) {
        try {
            if (!StringUtil.isNullOrEmpty(matterBean.getIsNeedUp()) && "1".equals(matterBean.getIsNeedUp())) {
                BaseApplication.dbManager.delete(matterBean);
                verifyOfDelete(matterBean);
                //从列表UI中删除
                evidenceDetailAdapter.notifyItemRemoved(position);
                mattersAllData.remove(matterBean);
                evidenceDetailAdapter.removeData(matterBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the paired queues aligned. The index is read before the key is removed, then the same
     * index is removed from the bean list. The download URL must be built exactly as in
     * downloadmatter, otherwise the entry is not found.
     */
    private void verifyOfDelete(MattersEvidence matterBean) {
        try {
            String time = matterBean.getCrttime();
            //判断是否添加了上传对象，如果有也需要进行移除。
            if (queueList.contains(time)) {
                int location = queueList.indexOf(time);
                // remove(Object) on a List of String removes by value; the next line removes by
                // int index, which is why the index is read first.
                queueList.remove(time);
                queueMatterList.remove(location);
            }
            //判断是否有下载对象，如果有也需要进行移除。
            String downloadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + matterBean.getFilepath();
            if (queueDownloadList.contains(downloadUrl)) {
                System.out.println("移除下载：" + matterBean.getFilepath());
                int location = queueDownloadList.indexOf(downloadUrl);
                queueDownloadList.remove(downloadUrl);
                queueDownloadMatterList.remove(location);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * New-pay mode moves the item to the recycle bin through the batch endpoint and keeps its row.
     * Otherwise the delete request is sent without waiting for its result, and the row is removed
     * at once.
     */
    private void deleteSeverMatter(MattersEvidence matterBean, int position) {
        if (SeverConfig.isNewPay) {
            deltetToCallStation(matterBean, position);
        } else {
            DeleteTheEvidenceRequest deleteTheEvidenceRequest = new DeleteTheEvidenceRequest(matterBean.getId(), Long.parseLong(String.valueOf(matterBean.getForensicId())));
            deleteTheEvidencePresenter.deleteTheEvidence(deleteTheEvidenceRequest);
            // For server items isNeedUp is not "1", so deleteLocaLMatter does nothing here; the
            // lines after it remove the item from the queues and the list.
            deleteLocaLMatter(matterBean, position);
            verifyOfDelete(matterBean);
            evidenceDetailAdapter.notifyItemRemoved(position);
            mattersAllData.remove(matterBean);
            evidenceDetailAdapter.removeData(matterBean);
        }

    }

    /**
     * Sends a one-element id array to the batch delete endpoint. The long id goes through
     * Integer.parseInt, so an id above Integer.MAX_VALUE throws NumberFormatException before any
     * request.
     */
    private void deltetToCallStation(MattersEvidence matterBean, int position) {
        int ecrvId = Integer.parseInt(String.valueOf(matterBean.getId()));
        List<Integer> list = new ArrayList<>();
        list.add(ecrvId);
        Integer[] s = list.toArray(new Integer[list.size()]); // 直接使用ToArray()方法转换即可
        DeleteExpireForensicEvidenceRequest deleteBathRequest = new DeleteExpireForensicEvidenceRequest();
        deleteBathRequest.setUid(uid);
        deleteBathRequest.setEvidenceIdList(s);
        Log.i("evindecearr", "证据ID：" + Arrays.toString(s));
        BatchDeleteTheEvidenceService service = OkHttpUtils.getJsonInstance().create(BatchDeleteTheEvidenceService.class);
        Call<BaseResponse> call = service.dbatcheleteTheEvidence(deleteBathRequest);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(EvidenceParticularsActivity.this, "删除失败");
                } else {
                    if (response.body().getRetCode() == 0) {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "文件已经移至回收站");
                        // The row stays in the list with expiringFlag 2. The submit button treats
                        // that flag as a recycled item and blocks submission.
                        mattersAllData.get(position).setExpiringFlag(2);
                        evidenceDetailAdapter.notifyItemChanged(position);
                    } else {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "删除失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                UIUtils.showErrorToast(EvidenceParticularsActivity.this, t);
            }
        });
    }


    /**
     * Creates all lists and helpers and reads the case extras. It also resets the static transfer
     * flags and the last finished download path, so this screen starts with no transfer marked
     * active.
     */
    @Override
    protected void init() {
        strOutBidItem = new ArrayList<>();
        evidenceList = new ArrayList<>();
        mattersAllData = new ArrayList<>();
        queueList = new ArrayList<>();
        queueMatterList = new ArrayList<>();
        yyqzPicPoint = new ArrayList<>();
        getStoreLetterByForensicIdResponseList = new ArrayList<>();
        queueDownloadMatterList = new ArrayList<>();
        queueDownloadList = new ArrayList<>();
        fixMatterModel = new FixMatterModel(this);
        fixMatterNoTimeSign = new FixMatterNoTimeSign(this);
        no = getIntent().getStringExtra("no");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        amount = getIntent().getStringExtra("amount");
        optFullName = getIntent().getStringExtra("optFullName");
        xxbqtype = getIntent().getStringExtra("xxbqtype");
        modelName = getIntent().getStringExtra("modelName");
        coagent = getIntent().getExtras().getString("coagent");
        evidenceType = getIntent().getExtras().getString("clickType");
        uid = Integer.parseInt(getIntent().getExtras().getString("uid"));
        forensicId = Integer.parseInt(getIntent().getExtras().getString("forensicId"));
        customerModelId = Integer.parseInt(getIntent().getExtras().getString("customerModelId"));
        // These SeverConfig flags are static and shared across screens. Clearing them lets
        // payAfter and downloadmatter start a transfer here even if an earlier screen left one
        // marked.
        SeverConfig.isDownloadMatter = false;
        SeverConfig.isUploadMatter = false;
        SeverConfig.downloadSeverPath = "";
        userName = SeverConfig.REL_NAME;
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        downloadFileModel = new DownloadFileModel(this);
        bidEvidneceController = new BidEvidneceController(this, forensicId, uid);
        bidEvidneceController.setBidEvidenceListener(this);
        deleteTheEvidencePresenter = new DeleteTheEvidencePresenter(this);
    }


    /**
     * Dispatches all buttons registered in onCreate by view id. The store-letter and information
     * buttons have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pending field edits are saved first. If an upload is still flagged as running,
            // finishActivityDialog asks before leaving; otherwise the screen closes.
            case R.id.back:
                if (isModify) {
                    modifyDetail();
                }
                if (SeverConfig.isUploadMatter) {
                    UIUtils.finishActivityDialog(this);
                } else {
                    this.finish();
                }
                break;
            case R.id.btn_submit:
                // The reason field must be non-empty and must not equal the default label text
                // "事由"; modifyDetail applies the same rule silently.
                if (StringUtil.isNullOrEmpty(detailBinding.edreason.getText().toString())) {
                    UIUtils.showToast(EvidenceParticularsActivity.this, "请填写事由");
                    return;
                }
                if ("事由".equals(detailBinding.edreason.getText().toString())) {
                    UIUtils.showToast(EvidenceParticularsActivity.this, "请填写事由");
                    return;
                }
                String xfz = SeverConfig.AppStyle;
                // Status "4" sends the user to the notarization purpose menu. The SHSJ app style
                // asks first, and other styles first refuse when any item is in the recycle bin.
                if ("4".equals(forensiceStatus)) {
                    if ("SHSJ".equals(xfz)) {
                        SelfDialog selfDialog = new SelfDialog(this);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage("是否去办理公证。");
                        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                try {
                                    selfDialog.dismiss();
                                    outBid();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    } else {
                        // Any item with dataStatus "0" or expiringFlag 2 counts as recycled.
                        // Example: three items, one with expiringFlag 2, give recycel 1, and the
                        // refusal toast is shown.
                        int recycel = 0;
                        for (int i = 0; i < mattersAllData.size(); i++) {
                            MattersEvidence matterBean = mattersAllData.get(i);
                            String status = matterBean.getDataStatus();//证据状态，删除=0，正常=1
                            int expiringFlag = matterBean.getExpiringFlag();
                            if ("0".equals(status) || expiringFlag == 2) {
                                recycel = 1;
                            }
                        }
                        if (recycel == 0) {
                            outBid();
                        } else {
                            UIUtils.showToast(EvidenceParticularsActivity.this, "当前业务中存在回收站证据，无法提交申办");

                        }
                    }

                } else {
                    int recycel = 0;
                    for (int i = 0; i < mattersAllData.size(); i++) {
                        MattersEvidence matterBean = mattersAllData.get(i);
                        String status = matterBean.getDataStatus();//证据状态，删除=0，正常=1
                        int expiringFlag = matterBean.getExpiringFlag();
                        if ("0".equals(status) || expiringFlag == 2) {
                            recycel = 1;
                        }
                    }
                    if (recycel == 0) {
                        loadProgressDialog.show();
                        loadProgressDialog.setTvmsg("提交中..");

                        // Any database row for this case still marked isNeedUp "1" blocks
                        // submission, even when the visible list looks complete.
                        try {
                            List<MattersEvidence> mattersEvidence = BaseApplication.dbManager.selector(MattersEvidence.class)
                                    .where("forensicId", "=", forensicId)
                                    .and("isNeedUp", "=", "1")
                                    .findAll();
                            //仍有未上传的证据时不允许提交
                            if (mattersEvidence != null && mattersEvidence.size() > 0) {
                                UIUtils.showToast(EvidenceParticularsActivity.this, "请先上传完证据");
                                loadProgressDialog.dismiss();
                                return;
                            }
                            if (mattersAllData.size() > 0) {
                                // Marks this as a real submission, so the "modifySuccess" callback
                                // continues with finishMatter instead of only saving fields.
                                defaultClick = false;
                                bidEvidneceController.modifyInfo(fmappid, detailBinding.edno.getText().toString(), detailBinding.edreason.getText().toString(),
                                        detailBinding.edname.getText().toString(), detailBinding.edOptFullName.getText().toString(), detailBinding.edXxbqtype.getText().toString(),
                                        "", "", "", "", expressCompany, expressNumber);
                            } else {
                                UIUtils.showToast(EvidenceParticularsActivity.this, "请先添加证据");
                                loadProgressDialog.dismiss();
                            }

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "当前业务中存在回收站证据，无法提交存证");
                    }
                }
                break;
            case R.id.imagecopy:
                SystemTools.copyOrderNo(this, orderno);
                break;
            case R.id.addevidences:
                // When an account payment is required, the account info dialog is shown instead of
                // the add-evidence menu.
                if (SeverConfig.needPayAccount) {
                    UIUtils.showAccountInfo(EvidenceParticularsActivity.this, SeverConfig.isManager);
                } else {
                    if (isModify) {
                        modifyDetail();
                    }
                    AddEvidencePopWinDialog addEvidencePopWinDialog = new AddEvidencePopWinDialog(this, evidenceList, this);
                    addEvidencePopWinDialog.showAtLocation((View) findViewById(R.id.addevidences), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.imagemore:
                // The only more-menu entry. getCallback(int, String) runs the deletion when the
                // case has no evidence.
                strOutBidItem.clear();
                strOutBidItem.add("删除业务");
                TakePhotoPopWinDialog takePhotoPopWinDialog = new TakePhotoPopWinDialog(this, strOutBidItem, "提示", this);
                takePhotoPopWinDialog.showAtLocation((View) findViewById(R.id.btn_submit), Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_checkFile:
                checkPDFDialog pdfDialog = new checkPDFDialog(this, notarizationUrllist, this);
                pdfDialog.showAtLocation((View) findViewById(R.id.btn_checkFile), Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_check_batch:
                //批量操作
                batchOptetion();
                break;
        }
    }

    /**
     * The four purposes are passed to getCallback(int, String). "其他" asks for a custom purpose,
     * and the rest are sent as the type to ChuZhenFristActivity.
     */
    private void outBid() {
        strOutBidItem.clear();
        strOutBidItem.add("仲裁");
        strOutBidItem.add("诉讼");
        strOutBidItem.add("谈判");
        strOutBidItem.add("其他");
        TakePhotoPopWinDialog takePhotoPopWinDialog = new TakePhotoPopWinDialog(this, strOutBidItem, "请选择公证用途", this);
        takePhotoPopWinDialog.showAtLocation((View) findViewById(R.id.btn_submit), Gravity.CENTER, 0, 0);
    }

    /**
     * Saves the edited case fields without finishing the case, unless defaultClick is already
     * false. Invalid reason text skips the save without a message.
     */
    private void modifyDetail() {
        if (StringUtil.isNullOrEmpty(detailBinding.edreason.getText().toString()))
            return;
        if ("事由".equals(detailBinding.edreason.getText().toString())) {
            return;
        }
        bidEvidneceController.modifyInfo(fmappid, detailBinding.edno.getText().toString(), detailBinding.edreason.getText().toString(),
                detailBinding.edname.getText().toString(), detailBinding.edOptFullName.getText().toString(), detailBinding.edXxbqtype.getText().toString(),
                "", "", "", "", expressCompany, expressNumber);
    }

    /**
     * Copies the case fields from the response, fills the labels, and appends the evidence to the
     * shared list. It then locks or unlocks editing by status and rebuilds UploadFileManager, and
     * fixes any pending capture from the intent. Finally it loads the store letters and resumes
     * uploads already at 100%.
     */
    public void getmatterinfo(MattersInfoResponse bean, List<MattersEvidence> data) {
        orderno = bean.getOrderno();
        forensiceStatus = bean.getStatus();
        fmappid = bean.getType();
        no = bean.getNo();
        name = bean.getName();
        address = bean.getAddress();
        amount = bean.getAmount();
        if (bean.getProof() != null) {
            if (!StringUtil.isNullOrEmpty(bean.getProof().getBzInfo())) {
                bzInfo = bean.getProof().getBzInfo();
            }
        }
        optFullName = bean.getExtOptFullName();
        xxbqtype = bean.getExtType();
        if (bean.getWgInfo() != null) {
            majorUserId = bean.getWgInfo().getMajorUserId();
            assitUserId = bean.getWgInfo().getAssitUserId();
        }
        detailBinding.editName.setText(userName);
        detailBinding.editorderno.setText(orderno);
        if (StringUtil.isNullOrEmpty(bzInfo)) {
            detailBinding.btnCheckFile.setVisibility(View.GONE);
        } else {
            detailBinding.btnCheckFile.setVisibility(View.VISIBLE);
            // bzInfo holds comma-separated certificate numbers and URLs paired by index. Example:
            // numbers "A,B" and URLs "u1,u2" add two entries, A with u1 and B with u2.
            NotarizationInfo notarizationInfo = JSONObject.parseObject(bzInfo, NotarizationInfo.class);
            String[] id = notarizationInfo.notarizationNum.split(",");  //公证书号
            String[] strurl = notarizationInfo.notarizationUrl.split(",");  //公证地址
            for (int i = 0; i < id.length; i++) {
                NotarizationInfo notarizationInfo1 = new NotarizationInfo();
                notarizationInfo1.setNotarizationNum(id[i]);
                notarizationInfo1.setNotarizationUrl(strurl[i]);
                notarizationUrllist.add(notarizationInfo1);
            }
        }
        expressCompany = bean.getExpressCompany();
        if (StringUtil.isNullOrEmpty(expressCompany)) {
            detailBinding.relExpressCompany.setVisibility(View.GONE);
        } else {
            detailBinding.relExpressCompany.setVisibility(View.VISIBLE);
            detailBinding.edExpressCompany.setText(expressCompany);
        }
        expressNumber = bean.getExpressNumber();
        if (StringUtil.isNullOrEmpty(expressNumber)) {
            detailBinding.relExpressNumber.setVisibility(View.GONE);
        } else {
            detailBinding.relExpressNumber.setVisibility(View.VISIBLE);
            detailBinding.edExpressNumber.setText(expressNumber);
        }

        // Runs after the fields above are assigned, because setdata reads them to decide which
        // rows to hide.
        setdata();
        int visibleDCC = bean.getVisibleDCC();
        String manualApplicationDCC = "";
        if (!StringUtil.isNullOrEmpty(bean.getManualApplicationDCC())) {
            manualApplicationDCC = bean.getManualApplicationDCC();
        }
        System.out.println("存证函状态：业务信息 czhstatus：" + visibleDCC + "_____manualApplicationDCC:" + manualApplicationDCC);
        mattersAllData.addAll(data);
        evidenceDetailAdapter.notifyDataSetChanged();

        // These statuses, unlike those in the swipe check, also include "8". They lock the fields
        // and hide adding, submitting and the more-menu.
        if ("5".equals(forensiceStatus) || "8".equals(forensiceStatus) || "107007".equals(forensiceStatus) || "107006".equals(forensiceStatus) ||
                "107008".equals(forensiceStatus) || "107009".equals(forensiceStatus) || "107010".equals(forensiceStatus) || "107011".equals(forensiceStatus) ||
                "107012".equals(forensiceStatus) || "107013".equals(forensiceStatus) || "107014".equals(forensiceStatus) || "107015".equals(forensiceStatus)
                || "107090".equals(forensiceStatus)) {
            setEditUnClick(false);
            detailBinding.relAddEvidence.setVisibility(View.GONE);
            detailBinding.addevidences.setVisibility(View.GONE);
            detailBinding.btnSubmit.setVisibility(View.GONE);
            detailBinding.imagemore.setVisibility(View.GONE);
        } else if ("4".equals(forensiceStatus) || "107004".equals(forensiceStatus)) {
            setEditUnClick(false);
        } else {
            // Runs in this order: the co-handler's buttons are hidden first, then the next block
            // shows submit again whenever the list has items.
            if (uid == assitUserId) {
                detailBinding.imagemore.setVisibility(View.GONE);
                detailBinding.btnSubmit.setVisibility(View.GONE);
            }
            if (mattersAllData.size() > 0) {
                setEditUnClick(true);
                detailBinding.addevidences.setVisibility(View.VISIBLE);
                detailBinding.btnSubmit.setVisibility(View.VISIBLE);
            }

        }
        //实例化上传控制
        uploadFileManager = new UploadFileManager(this, uid, uPloadBinder, forensicId);
        uploadFileManager.setlistData(mattersAllData, evidenceDetailAdapter);
        uploadFileManager.setQueueListener(this);
        uploadFileManager.setOpenCzh(visibleDCC, manualApplicationDCC);
        if (!StringUtil.isNullOrEmpty(evidenceType)) {
            String matterjson = getIntent().getExtras().getString("matterjson");
            obtainWay = getIntent().getExtras().getString("clickName");
            startFixServer(matterjson);
        }
        getStoreLetter();
        // Items already uploaded (isNeedUp not "1"). The batch renewal button appears only in
        // new-pay mode when at least one exists.
        List<MattersEvidence> data1 = mattersAllData.stream().filter(matterBean ->
                (!"1".equals(matterBean.getIsNeedUp()))).collect(Collectors.toList());
        if (data1.size() > 0) {
            if (SeverConfig.isNewPay) {
                detailBinding.btnCheckBatch.setVisibility(View.VISIBLE);
            } else {
                detailBinding.btnCheckBatch.setVisibility(View.GONE);
            }
        } else {
            detailBinding.btnCheckBatch.setVisibility(View.GONE);
        }
        //对上传进度已达100%的本地证据继续完成后续处理
        uploadMatterInfoWit100();
    }

    /**
     * Finds the first local item whose upload record reached progress 100 and posts the what=2
     * message, which hands it to UploadFileManager. Only one item is handled per call because of
     * the break.
     */
    private void uploadMatterInfoWit100() {
        try {
            for (int i = 0; i < mattersAllData.size(); i++) {
                MattersEvidence matterBean = mattersAllData.get(i);
                String isNeedUp = matterBean.getIsNeedUp();
                UPloadDB uPloadDB = null;
                if ("1".equals(isNeedUp)) {
                    if (!StringUtil.isNullOrEmpty(matterBean.getLocalFile())) {
                        uPloadDB = BaseApplication.dbManager.selector(UPloadDB.class)
                                .where("uploadurl", "=", matterBean.getLocalFile())
                                .findFirst();
                    }
                    if (uPloadDB != null && uPloadDB.getProgress() == 100) {
                        String filePath = uPloadDB.getFilepath();
                        // Both fields take the record's filepath. The what=2 handler acts only on
                        // rows whose localFile equals callbackURL, so an item is resumed only when
                        // the two paths match.
                        shardPath = filePath;
                        callbackURL = shardPath;
                        FileUtil.setAppendFile("文件上传完成，进度100%，文件名:" + shardPath, "loginfo:");
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg2 = 100;
                        updateUi(msg);
                        break;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets editability for the case fields and isModify together. With false, the add controls are
     * hidden, and submit is shown with a style-dependent label unless the user is the co-handler.
     * With true, only focusability changes.
     */
    private void setEditUnClick(boolean ischeck) {
        forinceisOperation = ischeck;
        isModify = ischeck;
        if(!ischeck){
            detailBinding.relAddEvidence.setVisibility(View.GONE);
            detailBinding.addevidences.setVisibility(View.GONE);
            if (uid == assitUserId) {
                detailBinding.imagemore.setVisibility(View.GONE);
                detailBinding.btnSubmit.setVisibility(View.GONE);
            } else {
                detailBinding.btnSubmit.setVisibility(View.VISIBLE);
                String xfz = SeverConfig.AppStyle;
                if("SHSJ".equals(xfz)){
                    detailBinding.btnSubmit.setText("去办证");
                }else{
                    detailBinding.btnSubmit.setText("提交申办");
                }
            }
        }

        detailBinding.edno.setFocusable(ischeck);
        detailBinding.edno.setFocusableInTouchMode(ischeck);
        detailBinding.edreason.setFocusable(ischeck);
        detailBinding.edreason.setFocusableInTouchMode(ischeck);
        detailBinding.edname.setFocusable(ischeck);
        detailBinding.edname.setFocusableInTouchMode(ischeck);
        detailBinding.edExpressNumber.setFocusable(ischeck);
        detailBinding.edExpressNumber.setFocusableInTouchMode(ischeck);
        detailBinding.edExpressCompany.setFocusable(ischeck);
        detailBinding.edExpressCompany.setFocusableInTouchMode(ischeck);

    }

    /**
     * Fills the case rows and hides those with empty values, though an empty address leaves the
     * reason row showing. For fmappid XXBQQZ the labels and hints switch to store and registration
     * wording.
     */
    private void setdata() {
        //设置业务信息
        if (StringUtil.isNullOrEmpty(no)) {
            detailBinding.relno.setVisibility(View.GONE);
        } else {
            detailBinding.edno.setText(no);
            if ("XXBQQZ".equals(fmappid)) {
                detailBinding.edno.setHint("请输入经营者负责人");
                detailBinding.tvno.setText("经营者负责人");
            }

        }
        if (StringUtil.isNullOrEmpty(name)) {
            detailBinding.rename.setVisibility(View.GONE);
        } else {
            detailBinding.edname.setText(name);
            if ("XXBQQZ".equals(fmappid)) {
                detailBinding.edname.setHint("请输入门店名称");
                detailBinding.tvname.setText("门店名称");
            }
        }
        if (!StringUtil.isNullOrEmpty(address)) {
            detailBinding.edreason.setText(address);
            if ("XXBQQZ".equals(fmappid)) {
                detailBinding.edreason.setHint("请输入门店地址");
                detailBinding.tvreason.setText("门店地址");
            }

        }
        if (StringUtil.isNullOrEmpty(amount)) {
            detailBinding.relAmount.setVisibility(View.GONE);
        } else {
            detailBinding.relAmount.setVisibility(View.VISIBLE);
            detailBinding.edAmount.setText(amount);
        }
        if (StringUtil.isNullOrEmpty(optFullName)) {
            detailBinding.relOptFullName.setVisibility(View.GONE);
        } else {
            detailBinding.relOptFullName.setVisibility(View.VISIBLE);
            detailBinding.edOptFullName.setText(optFullName);
            if ("XXBQQZ".equals(fmappid)) {
                detailBinding.edOptFullName.setHint("请输入工商登记主体");
                detailBinding.tvOptFullName.setText("工商登记主体");
            }
        }
        if (StringUtil.isNullOrEmpty(xxbqtype)) {
            detailBinding.relXxbqtype.setVisibility(View.GONE);
        } else {
            detailBinding.relXxbqtype.setVisibility(View.VISIBLE);
            detailBinding.edXxbqtype.setText(xxbqtype);
            if ("XXBQQZ".equals(fmappid)) {
                detailBinding.edXxbqtype.setHint("请输入工商登记地址");
                detailBinding.tvXxbqtype.setText("工商登记地址");
            }
        }
    }

    //添加证据回调
    @Override
    public void getCallback(int position) {
        Evidence evidence = evidenceList.get(position);
        obtainWay = evidence.getName();
        evidenceType = evidence.getType();
        if (EVIDENCE_TYPE_SPJD.equals(evidenceType)) {
            coagent = evidence.getCoagent();
            toolConfig = "";
        }
        addEvidences(evidenceType, obtainWay, coagent, toolConfig);
    }

    /**
     * The ZFY type needs the YYQZ authorization and the overlay permission, and then lists devices
     * through ZFYModel. The other types open a capture screen whose result comes back in
     * onActivityResult.
     */
    private void addEvidences(String clickType, String clickName, String coagent, String toolConfig) {
        Intent intent;
        if (EVIDENCE_TYPE_ZFY.equals(clickType)) {
            YYQZAuthorization zfdAuthorization = new YYQZAuthorization(EvidenceParticularsActivity.this);
            if (zfdAuthorization.authorization()) {
                if (!Settings.canDrawOverlays(this)) {
                    SettingsCompat.windowShowDialog(this);
                } else {
                    ZFYModel zfyModel = new ZFYModel(EvidenceParticularsActivity.this, uid);
                    zfyModel.setInitData(forensicId,customerModelId);
                    zfyModel.getZFYList();
                }
            }
        } else {
            intent = null;
            // Maps PZ to the camera, LX to video, LY to audio recording and YYQZ to screen
            // recording. YYQZ first checks the authorization and returns without launching if it
            // fails.
            if (EVIDENCE_TYPE_APP.equals(clickType)) {
                intent = new Intent(this, CameraOptimizeActivity.class);
            } else if (EVIDENCE_TYPE_LX.equals(clickType)) {
                intent = new Intent(this, CamearVideoActivity.class);
            } else if (EVIDENCE_TYPE_LY.equals(clickType)) {
                intent = new Intent(this, LiveingRecording.class);
            } else if (EVIDENCE_TYPE_YYQZ.equals(clickType)) {
                YYQZAuthorization yyqzAuthorization = new YYQZAuthorization(this);
                if (!yyqzAuthorization.authorization()) {
                    return;
                }
                intent = new Intent(this, ScreenRecordActivity.class);
            }
            // The start time is the local clock corrected by the server offset. Example: local
            // 1,700,000,000,000 ms with offset 2,500 gives 1,700,000,002,500, formatted by
            // stampToDate.
            long timeDifference = SeverConfig.SeverTimeDifference;
            long curTime = System.currentTimeMillis() + timeDifference;
            String starttimestring = DateUtils.stampToDate(String.valueOf(curTime));
            intent.putExtra("eType", clickName);
            intent.putExtra("forensicId", forensicId);
            intent.putExtra("ishome", false);
            intent.putExtra("iswycz", false);
            intent.putExtra("starttimestring", starttimestring);
            startActivityForResult(intent, EVIDENCE_INFO);
        }
    }

    /**
     * Capture screens return with request code EVIDENCE_INFO. Result codes 10011 and 10014 carry a
     * matterjson to fix, 10012 does nothing, and 10013 reloads the case's rows from the database.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            String matterjson = data.getStringExtra("matterjson");
            startFixServer(matterjson);
        } else if (requestCode == EVIDENCE_INFO && resultCode == 10012) {
        } else if (requestCode == EVIDENCE_INFO && resultCode == 10013) {
            updateSignFile();
        } else if (requestCode == EVIDENCE_INFO && resultCode == 10014) {
            String matterjson = data.getStringExtra("matterjson");
            startFixServer(matterjson);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Merges all database rows for this case into the list and keeps one item per creation time.
     * TreeSet keeps the first element added, so an item already in the list wins over its database
     * copy. Then comparator rebuilds the order.
     */
    public void updateSignFile() {
        try {
            List<MattersEvidence> mattersEvidence = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId).
                            findAll();
            if (mattersEvidence != null && mattersEvidence.size() > 0) {
                mattersAllData.addAll(mattersEvidence);
                List<MattersEvidence> collect = mattersAllData.stream().collect(Collectors.collectingAndThen(Collectors.
                        toCollection(() -> new TreeSet<>(Comparator.comparing(MattersEvidence::getCrttime))), ArrayList::new));
                comparator(collect);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 按证据包分组并按创建时间排序后刷新列表
    public void comparator(List<MattersEvidence> paramMap) {
        try {
            mattersAllData.clear();
            evidenceDetailAdapter.setpicList(paramMap);
            // Concatenates video-like types (LX, YYQZ, LY), then types containing PZ, then
            // everything else. A null mattersType throws here.
            List<MattersEvidence> videolist = paramMap.stream().filter(bean -> bean.getMattersType().equals("LX") ||
                    bean.getMattersType().equals("YYQZ") || bean.getMattersType().equals("LY")).collect(Collectors.toList());
            mattersAllData.addAll(videolist);
            List<MattersEvidence> pzlist = paramMap.stream().filter(bean -> bean.getMattersType().contains("PZ")).collect(Collectors.toList());
            mattersAllData.addAll(pzlist);
            List<MattersEvidence> otherlist = paramMap.stream().filter(bean -> !bean.getMattersType().equals("LX") && !bean.getMattersType().equals("YYQZ")
                    && !bean.getMattersType().equals("LY") && !bean.getMattersType().contains("PZ")).collect(Collectors.toList());
            mattersAllData.addAll(otherlist);
            // groupingBy returns a HashMap, so package order after this step is not the earlier
            // order. groupingBy also throws for a null package id.
            Map<String, List<MattersEvidence>> mattersbean = mattersAllData.stream().collect(Collectors.groupingBy(MattersEvidence::getEvidencePackageUUID));
            mattersAllData.clear();
            mattersbean.forEach((k, v) -> {
                mattersAllData.addAll(v);
            });
            // Each item gets its creation time as a timestamp in listsorted. The stable sort then
            // orders the whole list by that stamp, and items with equal stamps keep their grouped
            // order.
            mattersAllData.forEach(matterbean -> {
                String oprTime = matterbean.getCrttime();
                long stamp = DateUtils.dateToStamp(oprTime);
                matterbean.setListsorted(stamp);
            });
            List<MattersEvidence> resrignslist = mattersAllData.stream().sorted(Comparator.comparingLong(MattersEvidence::getListsorted)).collect(Collectors.toList());
            mattersAllData.clear();
            resrignslist.forEach(matters -> {
                mattersAllData.add(matters);
            });
            evidenceDetailAdapter.setUploadSignStatus(false);
            evidenceDetailAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up a fixed recording file in the download directory. When the file and a matching row
     * for this case exist, it saves the file timeline through FileInfoData and confirms with a
     * toast.
     */
    private void uploadErrorMatterInfo(List<MattersEvidence> data) {
        String matterPath = SeverConfig.FILE_DOWNLOAD + "YYQZ_20231115_161951148.mp4";
        File file = new File(matterPath);
        if (file.exists()) {
            try {
                MattersEvidence matters = BaseApplication.dbManager.selector(MattersEvidence.class)
                        .where("localFile", "=", matterPath)
                        .and("forensicId", "=", String.valueOf(forensicId))
                        .findFirst();
                if (matters != null) {
                    FileInfoData.saveFileTimeLine(this, matters);
                    Toast.makeText(this, "信息已缓存!", Toast.LENGTH_SHORT).show();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    //用固定的测试数据发起固证
    private void intoerror() {
        evidenceType = EVIDENCE_TYPE_YYQZ;
        String endStrTime = "";
        String startStrTime = "";
        String videoPath = "";
        String durtion = "";
        String otherpath = "";
        if (EVIDENCE_TYPE_YYQZ.equals(evidenceType)) {
            obtainWay = "应用取证";
            startStrTime = "2023-12-28 21:18:35";
            endStrTime = "2023-12-28 21:29:56";
            videoPath = SeverConfig.FILE_DOWNLOAD + "YYQZ_20231228_211835864.mp4";
            durtion = "681";
        } else if (EVIDENCE_TYPE_APP.equals(evidenceType)) {
            obtainWay = "拍照取证";
            startStrTime = "2023-12-22 17:38:00";
            endStrTime = "2023-12-22 17:58:28";
            otherpath = SeverConfig.FILE_DOWNLOAD + "1703237913322.zip";
            durtion = "1228";
        } else if (EVIDENCE_TYPE_LX.equals(evidenceType)) {
            videoPath = SeverConfig.FILE_DOWNLOAD + "YYQZ_20231228_211835864.mp4";
            obtainWay = "录像取证";
            startStrTime = "2023-12-28 21:18:35";
            endStrTime = "2023-12-28 21:29:56";
            durtion = "681";
        }
        EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
        evidenceTimebean.setCreateTime(startStrTime);
        evidenceTimebean.setEndTime(endStrTime);
        evidenceTimebean.setStartTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setEndTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.seteType(evidenceType);
        evidenceTimebean.setVideopath(videoPath);
        evidenceTimebean.setDuration(durtion);
        evidenceTimebean.setOtherpath(otherpath);
        evidenceTimebean.setPictartime("");
        evidenceTimebean.setLongitude(118.569729);
        evidenceTimebean.setLatitude(24.884045);
        evidenceTimebean.setDetailAddress("示例省示例市示例区示例街道示例大厦");
        evidenceTimebean.setPicduration(durtion);
        evidenceTimebean.setFileListJson("");
        evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
        evidenceTimebean.setEvidencePackageUUID("e840b274227b47a5acb9a798d55c3b5c");
        String matterjson = JSON.toJSONString(evidenceTimebean);
        startFixServer(matterjson);
    }

    /**
     * Fixes one captured evidence described by matterjson. With a non-empty picPoint list, frames
     * are first cut from the video on a background thread and fixing continues in yyqzHandler;
     * otherwise FixMatterModel gets the JSON unchanged. Empty input is only logged, and parse
     * errors are caught.
     */
    private void startFixServer(String matterjson) {
        try {
            if (!StringUtil.isNullOrEmpty(matterjson)) {
                FileUtil.setAppendFile("开始进行文件固证:" + matterjson, "loginfo:");
                EvidenceTimebean evidenceTimebean = JSON.parseObject(matterjson, EvidenceTimebean.class);
                List<String> recordPoint = evidenceTimebean.getPicPoint();
                Map<String, String> picpointMap = null;
                if (evidenceTimebean.getPicPointMap() != null) {
                    picpointMap = evidenceTimebean.getPicPointMap();
                }
                if (recordPoint != null) {
                    //进行录屏证据截帧处理
                    if (recordPoint.size() > 0) {
                        loadProgressDialog.show();
                        loadProgressDialog.setTvmsg("加载中...");
                        if (yyqzPicPoint != null) {
                            yyqzPicPoint.clear();
                        }
                        getYYQZPic(evidenceTimebean, recordPoint, picpointMap);
                    } else {
                        fixMatterModel.startFixMatter(matterjson, obtainWay, evidenceType, forensicId, uid);
                    }
                } else {
                    fixMatterModel.startFixMatter(matterjson, obtainWay, evidenceType, forensicId, uid);
                }
            } else {
                FileUtil.setAppendFile("开始进行文件固证异常matterjson 为null:", "loginfo:");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so the progress dialog and the fix call run on the UI thread after
     * getYYQZPic's worker finishes. The frame paths collected in yyqzPicPoint are combined by
     * FileUtil.readFile into the value stored as otherpath.
     */
    private Handler yyqzHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadProgressDialog.dismiss();
                    String yypic = "";
                    if (yyqzPicPoint.size() > 0) {
                        String filename = System.currentTimeMillis() + "";
                        yypic = FileUtil.readFile(yyqzPicPoint, filename);
                    }
                    EvidenceTimebean evidenceTimebean = (EvidenceTimebean) msg.obj;
                    evidenceTimebean.setOtherpath(yypic);
                    String videojson = JSON.toJSONString(evidenceTimebean);
                    fixMatterModel.startFixMatter(videojson, obtainWay, evidenceType, forensicId, uid);
                    break;
            }
        }
    };
    /**
     * Created on first use by the capture thread, reused by later captures, and released in
     * onDestroy.
     */
    private MediaMetadataRetriever retriever;

    /**
     * Each point is a whole number of seconds converted to microseconds, for example "15" becomes
     * 15 × 1000 × 1000 = 15,000,000 µs. OPTION_NEXT_SYNC takes the first sync frame at or after
     * that time. The frame file name comes from picpointMap when it has the point, otherwise from
     * the current millis plus ".jpg".
     */
    private void getYYQZPic(EvidenceTimebean evidenceTimebean, List<String> recordPoint, Map<String, String> picpointMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String videoPath = evidenceTimebean.getVideopath();
                if (null == retriever) {
                    //创建MediaMetadataRetriever对象
                    retriever = new MediaMetadataRetriever();
                }
                for (int i = 0; i < recordPoint.size(); i++) {
                    String timePoint = recordPoint.get(i);
                    // A non-integer point throws NumberFormatException, which ends the thread
                    // before the message is sent.
                    long timeUs = Integer.parseInt(timePoint) * 1000L * 1000;
                    String corresponPath = "" + System.currentTimeMillis() + ".jpg";
                    if (picpointMap != null) {
                        if (picpointMap.containsKey(timePoint)) {
                            corresponPath = picpointMap.get(timePoint);
                        }
                    } else {
                        corresponPath = "" + System.currentTimeMillis() + ".jpg";
                    }
                    retriever.setDataSource(videoPath);
                    Bitmap bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                    startCapture(bitmap, corresponPath);
                }
                Message message = new Message();
                message.obj = evidenceTimebean;
                message.what = 1;
                yyqzHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Writes the frame as a quality-100 JPEG under the filedown directory, creating the directory
     * if needed. The full path is added to yyqzPicPoint only after a successful write. A null
     * frame is skipped, so the list can hold fewer paths than there were points.
     */
    private void startCapture(Bitmap bitmap, String path) {
        String corresponPic = SeverConfig.FILE_ABSOULT_path + "/filedown/";
        if (bitmap != null) {
            try {
                File dirFile = new File(corresponPic);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File myCaptureFile = new File(corresponPic, path);
                if (!myCaptureFile.exists()) {
                    myCaptureFile.createNewFile();
                }
                FileOutputStream bos = new FileOutputStream(myCaptureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                yyqzPicPoint.add(corresponPic + path);
            } catch (
                    IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fix results may arrive on a worker thread, so the list update is posted to the UI thread.
     */
    @Override
    public void fixsuccess(MattersEvidence bean, boolean insertstatus) {
        EvidenceParticularsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.setAppendFile("固证完成，更新UI数据:", "loginfo:");
                updateFixList(bean, insertstatus);
            }
        });
    }

    /**
     * With insertstatus true, every row with the same creation time is replaced by the fixed bean
     * in place; when auto-upload config is "1", each replaced row starts uploading. Otherwise the
     * bean is appended as a new row.
     */
    private void updateFixList(MattersEvidence bean, boolean insertstatus) {
        try {
            if (insertstatus) {
                String time = bean.getCrttime();
                for (int i = 0; i < mattersAllData.size(); i++) {
                    if (mattersAllData.get(i).getCrttime().equals(time)) {
                        mattersAllData.remove(i);
                        mattersAllData.add(i, bean);
                        if ("1".equals(ConfigUtils.getAutoUpConfig(this))) {
                            evidenceDetailAdapter.setAuto(true);
                        } else {
                            evidenceDetailAdapter.setAuto(false);
                        }
                        evidenceDetailAdapter.notifyItemChanged(i);
                        if ("1".equals(ConfigUtils.getAutoUpConfig(this))) {
                            onClickUploadBtn(bean, i, null);
                        }
                    }
                }
            } else {
                mattersAllData.add(bean);
                evidenceDetailAdapter.setUploadSignStatus(false);
                evidenceDetailAdapter.notifyItemInserted(mattersAllData.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除业务及公证用途选择回调
    @Override
    public void getCallback(int position, String text) {
        if ("删除业务".equals(text)) {
            if (mattersAllData.size() > 0) {
                UIUtils.showToast(EvidenceParticularsActivity.this, "当前业务不允许删除！");
            } else {
                bidEvidneceController.setdlete();
            }
        } else if ("其他".equals(text)) {
            //先弹出对话框，输入公证用途
            AddHisPurposeDialog addHisPurposeDialog = new AddHisPurposeDialog(this);
            addHisPurposeDialog.sethineText("请输入公证用途");
            addHisPurposeDialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
                @Override
                public void onYesClick(String type) {
                    addHisPurposeDialog.dismiss();
                    if (StringUtil.isNullOrEmpty(type)) {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "请输入公证用途");
                    } else {
                        Intent intent = new Intent(EvidenceParticularsActivity.this, ChuZhenFristActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("forensicId", (forensicId + ""));
                        startActivity(intent);
                    }
                }
            });
            addHisPurposeDialog.show();
        } else {
            Intent intent = new Intent(EvidenceParticularsActivity.this, ChuZhenFristActivity.class);
            intent.putExtra("type", text);
            intent.putExtra("forensicId", (forensicId + ""));
            startActivity(intent);
        }
    }


    //证据申办回调
    @Override
    public void onbidEvidenceListener(String finish) {
        if ("finish".equals(finish)) {
            loadProgressDialog.dismiss();
            forensiceStatus = "4";
            setEditUnClick(false);
        } else if ("finishError".equals(finish)) {
            loadProgressDialog.dismiss();
        } else if ("delete".equals(finish)) {
            if (callrefreshInterface != null) {
                callrefreshInterface.callrefresh(true, forensicId);
            }
            finish();
        } else if ("modifySuccess".equals(finish)) {
            //如果是点击事由，此处无需进行执行
            if (!defaultClick) {
                bidEvidneceController.finishMatter();
            }

        }
    }

    //上传队列中的文件上传结束或暂停后的回调
    @Override
    public void onQueueListenerClick(boolean isFinish, UPloadDB uPloadDB) {
        int location = queueList.indexOf(queueID);
        System.out.println("总长度" + queueMatterList.size());
        if (isFinish) { //文件已经上传完成
            queueList.remove(queueID);
            queueMatterList.remove(location);
            if (queueMatterList.size() == 0) {
                //已经上传完所有的证据文件了，停止上传操作。
            } else {
                if (queueMatterList.size() >= location + 1) {
                    if (queueMatterList.size() == 1) { //只有一个元素
                        queueUpload(0);
                    } else {
                        queueUpload(location);
                    }
                } else {
                    //当前是最后一个元素，从头开始
                    queueUpload(0);
                }
            }
        } else {  //文件还没上传完成 暂停了，继续执行下一个
            //将暂停上传的证据存入缓存，继续执行下一个申请
            MattersEvidence evidence = queueMatterList.get(location).getEvidence();
            int position = queueMatterList.get(location).getPosition();
            QueueMatterBean queueMatterBean = new QueueMatterBean();
            queueMatterBean.setEvidence(evidence);
            queueMatterBean.setPosition(position);
            queueMatterBean.setuPloadDB(uPloadDB);
            queueMatterList.remove(location);
            queueMatterList.add(location, queueMatterBean);
            if (queueMatterList.size() != 0 && queueMatterList.size() != 1) {
                if (queueMatterList.size() >= location + 1) {
                    if (queueMatterList.size() == (location + 1)) {
                        //当前已是队列最后一个，再次从头开始执行
                        System.out.println("继续上传111111111:");
                        queueUpload(0);
                    } else {
                        System.out.println("继续上传22222:");
                        queueUpload(location + 1);
                    }
                } else {
                    queueUpload(0);
                }
            }
        }
    }

    /**
     * An entry whose upload record says isupload true is skipped, and no other entry is tried. An
     * entry without a record always starts.
     */
    private void queueUpload(int location) {
        MattersEvidence evidence = queueMatterList.get(location).getEvidence();
        int position = queueMatterList.get(location).getPosition();
        UPloadDB uPloadDB = queueMatterList.get(location).getuPloadDB();
        System.out.println("创建时间:" + evidence.getCrttime());
        if (uPloadDB != null) {
            if (!uPloadDB.isIsupload()) { //未上传完成
                onClickUploadBtn(evidence, position, uPloadDB);
            }
        } else {
            onClickUploadBtn(evidence, position, uPloadDB);
        }
    }

    //证据上传控制
    @Override
    public void onClickUploadBtn(MattersEvidence bean, int position, UPloadDB uPloadDB) {
        payDialog = new UploadPayDialog(this);
        List<MattersEvidence> list = new ArrayList<>();
        list.add(bean);
        if (SeverConfig.isNewPay) {
            if (uPloadDB == null) {
                List<MattersEvidence> datalist = new ArrayList<>();
                datalist.add(bean);
                forecast("1", datalist, position, uPloadDB,false);
            } else {
                if (uPloadDB.getSliceCount() == 0) {
                    //显示价格预估
                    List<MattersEvidence> datalist = new ArrayList<>();
                    datalist.add(bean);
                    forecast("1", datalist, position, uPloadDB,false);
                } else {
                    //已有上传分片，直接继续上传
                    payAfter(list, position, uPloadDB);
                }
            }
        } else {
            payAfter(list, position, uPloadDB);
        }
    }

    /**
     * Renewal of one item is priced with chargeType "2"; the chosen period is sent by
     * renewalRequest on confirm.
     */
    @Override
    public void onclickRenewal(MattersEvidence bean, int position) {
        payDialog = new UploadPayDialog(this);
        List<MattersEvidence> list = new ArrayList<>();
        list.add(bean);
        //显示价格预估
        forecast("2", list, position, null,false);
    }

    /**
     * Defaults come from the first configured entry, storeDayList for "1" and renewalDayList
     * otherwise; a missing or empty configuration shows a toast and stops. Example: a first entry
     * with day 30 and free 0 requests a price for 30 days and free 0, and sets finalDay 30 and
     * renewalfree 0. Changing the period in the dialog updates both and asks for a new price.
     */
    private void forecast(String chargeType, List<MattersEvidence> datalist, int position, UPloadDB uPloadDB, boolean isEvidenceCallBack) {
        List<StoreDayBean> storeDayList = JSON.parseArray(SeverConfig.storeDayList, StoreDayBean.class);
        List<RenewalDayBean> renewalDays = JSON.parseArray(SeverConfig.renewalDayList, RenewalDayBean.class);
        int finalFree = 0;
        int day = 0;
        if ("1".equals(chargeType)) {
            if (storeDayList == null) {
                UIUtils.showToast(EvidenceParticularsActivity.this, "暂未配置存证期限");
                return;
            }
            if (storeDayList.size() > 0) {
                finalFree = storeDayList.get(0).getFree();
                day = storeDayList.get(0).getDay();
            } else {
                UIUtils.showToast(EvidenceParticularsActivity.this, "暂未配置存证期限");
                return;
            }
        } else {
            if (renewalDays == null) {
                UIUtils.showToast(EvidenceParticularsActivity.this, "暂未配置续费期限");
                return;
            }
            if (renewalDays.size() > 0) {
                finalFree = renewalDays.get(0).getFree();
                day = renewalDays.get(0).getDay();
            } else {
                UIUtils.showToast(EvidenceParticularsActivity.this, "暂未配置续费期限");
                return;
            }
        }
        setForecastRequest(day, finalFree, chargeType, datalist);
        String noText = "关闭";
        // The no button is labelled "全选" when more than one item is priced and "关闭" otherwise; the
        // listener given here does nothing itself.
        if (datalist.size() > 1) {
            noText = "全选";
        }
        String titleText = "上传存证";
        if (isEvidenceCallBack) { //预估证据找回的费用支出
            titleText = "证据找回";
        } else {
            if ("1".equals(chargeType)) {
                titleText = "上传存证";
            } else {
                titleText = "续费存证";
            }
        }
        payDialog.setEvidenceCallBACK(isEvidenceCallBack);
        payDialog.setTitle(titleText);
        //直接将集合传过去。
        payDialog.setMessage(datalist);
        //存入全局变量，切换期限时可以更新
        finalDay = day;
        renewalfree = finalFree;
        // Confirm takes the dialog's current item list. Recovery goes to directlyBackEvidence,
        // upload to payAfter, and renewal to renewalRequest with the finalDay field as last
        // selected.
        payDialog.setYesOnclickListener("确认提交", new UploadPayDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(List<MattersEvidence> datalist, boolean isFinishBack) {
                payDialog.dismiss();
                if (isFinishBack) {
                    //直接找回证据
                    directlyBackEvidence(datalist);
                } else {
                    if ("1".equals(chargeType)) {
                        payAfter(datalist, position, uPloadDB);
                    } else {
                        //续费存证
                        renewalRequest(finalDay, datalist);
                    }
                }
            }
        });
        payDialog.setTimeLimitClickListener(chargeType, new UploadPayDialog.onSelectTimeLimitListener() {
            @Override
            public void onSelectTimeLimit(int free, int day, String chargeType, List<MattersEvidence> datalist) {
                renewalfree = free;
                finalDay = day;
                //重新发起计算请求
                setForecastRequest(day, free, chargeType, datalist);
            }
        });
        payDialog.setNoOnclickListener(noText, new UploadPayDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
            }

        });
        payDialog.show();
    }

    /**
     * Sends the item ids with the selected day and the free value from renewalfree, with charge
     * type "2" and table type 0. On success, each returned expire time is written to every row
     * with a matching id, and those rows are refreshed.
     */
    private void renewalRequest(int finalDay, List<MattersEvidence> datalist) {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            list.add(datalist.get(i).getId());
        }
        Long[] s = list.toArray(new Long[list.size()]); // 直接使用ToArray()方法转换即可
        RenewalRequest renewalRequest = new RenewalRequest();
        renewalRequest.setDay(finalDay + "");
        renewalRequest.setChargeType("2");
        renewalRequest.setFree(String.valueOf(renewalfree));
        renewalRequest.setEvidenceList(s);
        renewalRequest.setEvidenceTableType(0);
        Log.i("evindecearr", "证据ID：" + Arrays.toString(s) + "-- day:" + finalDay + "-- free:" + renewalfree);
        RenewalService service = OkHttpUtils.getRegistInstance().create(RenewalService.class);
        Call<RenewalResponse> call = service.renewal(renewalRequest);
        call.enqueue(new Callback<RenewalResponse>() {
            @Override
            public void onResponse(Call<RenewalResponse> call, Response<RenewalResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(EvidenceParticularsActivity.this, "续费失败");
                } else {
                    if (response.body().getRetCode() == 0) {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "续费成功");
                        List<RenewalResponse.RenewalData> data = response.body().getData();
                        for (int i = 0; i < data.size(); i++) {
                            RenewalResponse.RenewalData renewalData = data.get(i);
                            for (int j = 0; j < mattersAllData.size(); j++) {
                                MattersEvidence matterBean = mattersAllData.get(j);
                                if (renewalData.getForensicEvidenceId() == matterBean.getId()) {
                                    mattersAllData.get(j).setExpireTime(renewalData.getExpireTime());
                                    evidenceDetailAdapter.notifyItemChanged(j);
                                }
                            }
                        }

                    } else {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "续费失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<RenewalResponse> call, Throwable t) {
                UIUtils.showErrorToast(EvidenceParticularsActivity.this, t);
            }
        });
    }

    /**
     * Asks the server to restore items from the recycle bin. On success, matching rows get
     * dataStatus "1" and expiringFlag 0, the values that the submit check no longer treats as
     * recycled.
     */
    private void directlyBackEvidence(List<MattersEvidence> datalist) {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            list.add(datalist.get(i).getId());
        }
        Long[] s = list.toArray(new Long[list.size()]); // 直接使用ToArray()方法转换即可
        DirectlyBackRequest backRequest = new DirectlyBackRequest();
        backRequest.setEvidenceIdList(s);
        backRequest.setUid(uid);
        DirectlyBackService backService = OkHttpUtils.getJsonInstance().create(DirectlyBackService.class);
        Call<DirectlyBackResponse> call = backService.directly(backRequest);
        call.enqueue(new Callback<DirectlyBackResponse>() {
            @Override
            public void onResponse(Call<DirectlyBackResponse> call, Response<DirectlyBackResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(EvidenceParticularsActivity.this, "直接找回失败");
                } else {
                    if (response.body().getRetCode() == 0) {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "直接找回成功");
                        for (int i = 0; i < datalist.size(); i++) {
                            MattersEvidence mbean = datalist.get(i);
                            for (int j = 0; j < mattersAllData.size(); j++) {
                                MattersEvidence matterBean = mattersAllData.get(j);
                                if (mbean.getId() == matterBean.getId()) {
                                    mattersAllData.get(j).setDataStatus("1");
                                    mattersAllData.get(j).setExpiringFlag(0);
                                    evidenceDetailAdapter.notifyItemChanged(j);
                                }
                            }
                        }
                    } else {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "直接找回失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<DirectlyBackResponse> call, Throwable t) {
                UIUtils.showErrorToast(EvidenceParticularsActivity.this, t);
            }
        });
    }


    /**
     * Builds one price line per item with duration, size, case id and type. A file count is sent
     * only for types containing PZ, and the other types send an empty string. A null body or a
     * non-zero code shows a zero balance marked as not enough, and a network failure leaves the
     * dialog as it was.
     */
    private void setForecastRequest(int finalDay1, int finalFree, String chargeType, List<MattersEvidence> datalist) {
        List<BatchExpectPayRequest.BatchData> list1 = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            BatchExpectPayRequest.BatchData batchData = new BatchExpectPayRequest.BatchData();
            batchData.setDuration(datalist.get(i).getDuration());
            batchData.setFileSize(datalist.get(i).getFilesize() + "");
            batchData.setForensicId(datalist.get(i).getForensicId() + "");
            batchData.setMttype(datalist.get(i).getMattersType());
            if (datalist.get(i).getMattersType().contains("PZ")) {
                batchData.setFileCount(datalist.get(i).getFileCount() + "");
            } else {
                batchData.setFileCount("");
            }
            list1.add(batchData);
            Log.i("mattersType", "证据类型：" + datalist.get(i).getMattersType());
        }
        BatchExpectPayRequest batchExpectPayRequest = new BatchExpectPayRequest();
        batchExpectPayRequest.setChargeType(chargeType);
        batchExpectPayRequest.setDay(finalDay1 + "");
        batchExpectPayRequest.setFree(finalFree);
        batchExpectPayRequest.setUserId(uid + "");
        batchExpectPayRequest.setList(list1);
        BratchExpectPayService service = OkHttpUtils.getRegistInstance().create(BratchExpectPayService.class);
        Call<ExpectPayResponse> call = service.batchexpectPay(batchExpectPayRequest);
        call.enqueue(new Callback<ExpectPayResponse>() {
            @Override
            public void onResponse(Call<ExpectPayResponse> call, Response<ExpectPayResponse> response) {
                if (response.body() == null) {
                    payDialog.setBalance(BigDecimal.ZERO, false, 0f, 0f);
                } else {
                    if (response.body().getCode() == 0) {
                        float pay = response.body().getData().getPay();
                        BigDecimal accountAvailable = response.body().getData().getAccountAvailable();
                        float expectPay = response.body().getData().getExpectPay();
                        boolean isEnough = response.body().getData().isEnough();
                        Log.i("mattersType", "预估：" + expectPay + "----实付：" + pay);
                        payDialog.setBalance(accountAvailable, isEnough, expectPay, pay);
                    } else {
                        payDialog.setBalance(BigDecimal.ZERO, false, 0f, 0f);
                        UIUtils.showToast(EvidenceParticularsActivity.this, response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ExpectPayResponse> call, Throwable t) {

            }
        });


    }


    /**
     * Prices renewal of every uploaded item together, using position 0 and no upload record.
     */
    private void batchOptetion() {
        payDialog = new UploadPayDialog(this);
        List<MattersEvidence> data1 = mattersAllData.stream().filter(matterBean ->
                (!"1".equals(matterBean.getIsNeedUp()))).collect(Collectors.toList());
        //显示价格预估
        forecast("2", data1, 0, null,false);
    }

    /**
     * Uploads the first item of the list. Online, it adds the item to the queue by creation time,
     * or refreshes its record if already queued, then starts it only when no upload is flagged
     * active. Offline, the item is not queued: the active flag is cleared, and the user gets a
     * pause or an error message.
     */
    private void payAfter(List<MattersEvidence> datalist, int position, UPloadDB uPloadDB) {
        MattersEvidence bean = datalist.get(0);
        String localFile = bean.getLocalFile();
        FileUtil.setMatterInfoLog(BaseApplication.getContext());
        FileUtil.setAppendFile(localFile + "点击开始上传按钮", "文件上传日志：");
        if (NetWorkUtils.isNetworkConnected(this)) {
            FileUtil.setAppendFile(localFile + "网络正常时", "文件上传日志：");
            //将当前文件存入缓存，然后进行上传。
            String time = bean.getCrttime();
            if (!queueList.contains(time)) {
                FileUtil.setAppendFile(localFile + "加入上传队列", "文件上传日志：");
                queueList.add(time);
                QueueMatterBean queueMatterBean = new QueueMatterBean();
                queueMatterBean.setEvidence(bean);
                queueMatterBean.setPosition(position);
                queueMatterBean.setuPloadDB(uPloadDB);
                queueMatterList.add(queueMatterBean);
            } else {
                // An already queued item keeps its evidence and position; only the upload record
                // is swapped, so a resume continues from that record.
                if (uPloadDB != null) {
                    FileUtil.setAppendFile(localFile + "上传对象不为空时", "文件上传日志：");
                    int location = queueList.indexOf(time);
                    MattersEvidence evidence = queueMatterList.get(location).getEvidence();
                    int position1 = queueMatterList.get(location).getPosition();
                    QueueMatterBean queueMatterBean = new QueueMatterBean();
                    queueMatterBean.setEvidence(evidence);
                    queueMatterBean.setPosition(position1);
                    queueMatterBean.setuPloadDB(uPloadDB);
                    queueMatterList.remove(location);
                    queueMatterList.add(location, queueMatterBean);
                } else {
                    FileUtil.setAppendFile(localFile + "上传对象为空时", "文件上传日志：");
                }
            }
            if (!SeverConfig.isUploadMatter) {
                FileUtil.setAppendFile(localFile + "没有正在上传的文件 SeverConfig.isUploadMatter 为 false", "文件上传日志：");
                long ownserid = bean.getId();
                // A co-handler may upload only items whose id equals their uid.
                if (uid == assitUserId) {
                    if (uid == ownserid) {
                        queueID = time;
                        // The flag is set before upload starts, so a second payAfter in the
                        // meantime only queues its item.
                        SeverConfig.isUploadMatter = true;
                        uploadFailposition = position;
                        uploadFileManager.upload(bean, position, uPloadDB);
                    } else {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "协办人无权限上传此条证据！");
                    }
                } else {
                    FileUtil.setAppendFile(localFile + "没有有正在上传的文件，SeverConfig.isUploadMatter 为 true", "文件上传日志：");
                    queueID = time;
                    SeverConfig.isUploadMatter = true;
                    uploadFailposition = position;
                    uploadFileManager.upload(bean, position, uPloadDB);
                }
            }
        } else {
            FileUtil.setAppendFile(localFile + "网络异常时", "文件上传日志：");
            SeverConfig.isUploadMatter = false;
            // A record that already has a server file path is treated as a pause, which keeps its
            // progress. Without one, an error dialog is shown and the last upload row is redrawn.
            if (uPloadDB != null) {
                if (StringUtil.isNullOrEmpty(uPloadDB.getFilepath())) {
                    String msg = "当前网络未连接，请联网后再次上传！";
                    if (!StringUtil.isNullOrEmpty(msg)) {
                        UIUtils.showLocalErrorDialog(EvidenceParticularsActivity.this, msg, null);
                    }
                    evidenceDetailAdapter.notifyItemChanged(uploadFailposition);
                } else {
                    String msg = "当前网络未连接，请联网后再次上传！";
                    onUploadPause(msg, uPloadDB.getFilepath());
                }
            } else {
                String msg = "当前网络未连接，请联网后再次上传！";
                if (!StringUtil.isNullOrEmpty(msg)) {
                    UIUtils.showLocalErrorDialog(EvidenceParticularsActivity.this, msg, null);
                }
                evidenceDetailAdapter.notifyItemChanged(uploadFailposition);
            }

        }
    }


    //文件下载点击事件
    @Override
    public void onClickDownloadBtn(MattersEvidence bean, DownloadEvidenceDB downloadDB) {
        EvidenceParticularsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadmatter(bean, downloadDB);
            }
        });
    }

    /**
     * Builds the download URL from the file path; the same format is used as the queue key. ZFY
     * items use the transcoded size and stop with a toast while that size is 0. An item with a
     * download record toggles pause or starts at once. Without a record, the first download first
     * asks the server to validate the digest.
     */
    public void downloadmatter(MattersEvidence bean, DownloadEvidenceDB downloadDB) {
        String downloadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + bean.getFilepath();
        long fileSize = bean.getFilesize();
        //判断视频是否已经转码完成
        if ("ZFY".equals(bean.getMattersType())) {
            long codecSize = bean.getCodecSize();
            if (codecSize == 0) {
                //进行提示
                UIUtils.showToast(EvidenceParticularsActivity.this, "当前文件正在转码中，请稍后查看");
                return;
            } else {
                fileSize = bean.getCodecSize();
            }
        }
        if (!queueDownloadList.contains(downloadUrl)) {
            queueDownloadList.add(downloadUrl);
            QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
            queueDownloadMatterBean.setEvidence(bean);
            queueDownloadMatterBean.setPuse(false);
            queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);
            queueDownloadMatterList.add(queueDownloadMatterBean);
        } else {
            if (downloadDB != null) {
                int postion = queueDownloadList.indexOf(downloadUrl);
                MattersEvidence evidence = queueDownloadMatterList.get(postion).getEvidence();
                QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
                queueDownloadMatterBean.setEvidence(evidence);
                queueDownloadMatterBean.setPuse(false);
                queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);
                queueDownloadMatterList.remove(postion);
                queueDownloadMatterList.add(postion, queueDownloadMatterBean);
            }
        }

        if (downloadDB != null) {
            String downloadStatus = downloadDB.getDownloadStatus();
            boolean isDownload = downloadDB.isIsdownload();
            // Status "1" with isdownload true counts as running, so the tap pauses it and clears
            // the active flag.
            if (downloadStatus.equals("1") && isDownload) {
                SeverConfig.isDownloadMatter = false;
                downloadBinder.pauseDownload(downloadUrl);
            } else {
                if (!SeverConfig.isDownloadMatter) {
                    SeverConfig.isDownloadMatter = true;
                    downloadFileMatter = bean;
                    callbackURL = downloadUrl;
                    downloadBinder.newTask(downloadUrl, fileSize);
                }
            }
        } else {
            if (!SeverConfig.isDownloadMatter) {
                SeverConfig.isDownloadMatter = true;
                downloadFileMatter = bean;
                callbackURL = downloadUrl;
                System.out.println("加入下载队列地址：：" + downloadFileMatter.getFilepath());
                int location = mattersAllData.indexOf(bean);
                evidenceDetailAdapter.setisCheckDownload(true);
                evidenceDetailAdapter.notifyItemChanged(location);
                // The id goes through Integer.parseInt, so ids above Integer.MAX_VALUE throw. The
                // result comes back in loadSuccess or loadFailure.
                int evidenceId = Integer.parseInt(String.valueOf(bean.getId()));
                downloadFileModel.getFileDigest(uid, evidenceId, this);
            }
        }

    }

    //Sha核验回调
    @Override
    public void loadSuccess(ValidateDigestResponse response) {
        int location = mattersAllData.indexOf(downloadFileMatter);
        evidenceDetailAdapter.setisCheckDownload(false);
        evidenceDetailAdapter.notifyItemChanged(location);
        logId = response.getData().getLogId();
        downloadSha1Digest = response.getData().getSha1Digest();
        boolean isHash = response.getData().isSuccess();
        String message;
        String yesText;
        boolean isValidationSuccess = isHash;
        if (isValidationSuccess) {
            downloadFile();
        } else {
            // A dialog is not shown on a finishing activity, so the method returns here with the
            // active flag still set.
            if (this.isFinishing()) {
                return;
            }
            boolean IsFileEixt = false;
            yesText = "确定";
            if (StringUtil.isNullOrEmpty(downloadSha1Digest)) {
                message = "文件过大，核验需要较长时间，是否直接下载？";
                IsFileEixt = true;
            } else {
                String validateResult = response.getData().getValidateResult();
                if ("证据不存在".equals(validateResult)) {
                    message = "证据未找到，可能已丢失。";
                    IsFileEixt = false;
                } else {
                    message = "核验不通过，证据可能已被篡改，是否继续下载？";
                    yesText = "继续下载";
                    IsFileEixt = true;
                }
            }

            SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage(message);
            boolean finalIsFileEixt = IsFileEixt;
            selfDialog.setYesOnclickListener(yesText, new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    if (finalIsFileEixt) {
                        //文件存在，点击继续下载。
                        downloadFile();
                    } else {
                        //文件不存，只是取消了下载
                        SeverConfig.isDownloadMatter = false;
                        Message msg = new Message();
                        msg.what = 0;
                        updateUi(msg);
                    }
                }
            });
            selfDialog.setNoOnclickListener("取消下载", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                    SeverConfig.isDownloadMatter = false;
                    Message msg = new Message();
                    msg.what = 0;
                    updateUi(msg);
                }
            });
            selfDialog.show();
        }
    }

    /**
     * Clears the active flag so another download can start, and drops the row's checking state.
     */
    @Override
    public void loadFailure(String error) {
        //请求失败
        SeverConfig.isDownloadMatter = false;
        int location = mattersAllData.indexOf(downloadFileMatter);
        evidenceDetailAdapter.setisCheckDownload(false);
        evidenceDetailAdapter.notifyItemChanged(location);
        UIUtils.showToast(EvidenceParticularsActivity.this, error);
    }

    /**
     * Starts the download for downloadFileMatter after the digest step. The same ZFY size rule is
     * applied as in downloadmatter. Type "108005" opens its file URL in RecordVideoViewActivity
     * instead of downloading. The server digest and log id are saved under the URL before the task
     * starts, so the what=3 check can find them.
     */
    private void downloadFile() {
        try {
            String downloadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + downloadFileMatter.getFilepath();
            System.out.println("开始下载队列地址：：" + downloadFileMatter.getFilepath());
            long fileSize = downloadFileMatter.getFilesize();
            //判断视频是否已经转码完成
            if ("ZFY".equals(downloadFileMatter.getMattersType())) {
                long codecSize = downloadFileMatter.getCodecSize();
                if (codecSize == 0) {
                    //进行提示
                    UIUtils.showToast(EvidenceParticularsActivity.this, "当前文件正在转码中，请稍后查看");
                    return;
                } else {
                    fileSize = downloadFileMatter.getCodecSize();
                }
            }
            if ("108005".equals(downloadFileMatter.getMattersType())) {
                Intent intent = new Intent(this, RecordVideoViewActivity.class);
                intent.putExtra("recordurl", downloadFileMatter.getFileUrl());
                startActivity(intent);
                SeverConfig.isDownloadMatter = false;
                return;
            }
            //保存下载Sha1 和文件相关信息
            downloadFileModel.saveDownLoadSha1ToDB(downloadUrl, downloadSha1Digest, logId, forensicId, downloadFileMatter.getId());
            SeverConfig.isDownloadMatter = true;
            downloadBinder.newTask(downloadUrl, fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载控制
    private ServiceConnection downloadconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.setListener(EvidenceParticularsActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    /**
     * Keeps the URL so updateUi and the queue can find the row. Progress -1 marks the entry paused
     * after 1.5 s and moves the queue on. For 100 or more, each URL is handled once, compared with
     * SeverConfig.downloadSeverPath, which runs verification and continues the queue.
     */
    @Override
    public void onDownloadDataChange(String callbackURL, int progress) {
        EvidenceParticularsActivity.this.callbackURL = callbackURL; //下载文件链接
        Message msg = new Message();
        msg.what = 0;
        updateUi(msg);
        if (progress == -1) {
            try {
                //进行下载暂停的错误回调
                DownloadEvidenceDB uPloadDB = BaseApplication.dbManager.selector(DownloadEvidenceDB.class)
                        .where("downloadurl", "=", callbackURL)
                        .findFirst();

                DownloadEvidenceDB finalUPloadDB = uPloadDB;
                // new Handler() binds to the calling thread's Looper, so this callback has to
                // arrive on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EvidenceParticularsActivity.this.isdownloadPause = true;
                        onQueueDwonloadClick(false, finalUPloadDB);
                    }
                }, 1500);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (progress >= 100) {
            if (downloadFileMatter != null) {
                if (!callbackURL.equals(SeverConfig.downloadSeverPath)) {
                    SeverConfig.downloadSeverPath = callbackURL;
                    msg = new Message();
                    msg.what = 3;
                    updateUi(msg);
                    SeverConfig.isDownloadMatter = false;
                    onQueueDwonloadClick(true, null);
                }
            }
        }
    }

    /**
     * Same rotation as the upload queue, keyed by callbackURL; it returns early when either list
     * is empty or the URL is not queued. Example: [u1, u2, u3] with u2 done at index 1 leaves [u1,
     * u3], so u3 starts; a failure on the last entry restarts index 0.
     */
    public void onQueueDwonloadClick(boolean isFinisDown, DownloadEvidenceDB downloadDB) {
        int location = queueDownloadList.indexOf(callbackURL);
        if (queueDownloadMatterList.size() == 0) {
            return;
        }
        if (queueDownloadList.size() == 0) {
            return;
        }
        if (!queueDownloadList.contains(callbackURL)) {
            return;
        }
        if (isFinisDown) {
            System.out.println("下载长度：" + queueDownloadList.size() + "___标识__" + location);
            queueDownloadList.remove(callbackURL);
            queueDownloadMatterList.remove(location);
            if (queueDownloadMatterList.size() == 0) {
                return;
            }
            if (queueDownloadMatterList.size() >= location + 1) {
                if (queueDownloadMatterList.size() == 1) { //只有一个元素
                    queueDownload(0);
                } else {
                    queueDownload(location);
                }
            } else {
                //当前是最后一个元素，从头开始
                queueDownload(0);
            }
        } else {
            System.out.println("下载长度22：" + queueDownloadMatterList.size() + "___标识__" + location);
            QueueDownloadMatterBean queueDownloadMatterBean;
            //从对列集合中获取到当前的下载信息，然后将下载对象信息存入对列。
            MattersEvidence evidence = queueDownloadMatterList.get(location).getEvidence();
            queueDownloadMatterBean = new QueueDownloadMatterBean();
            queueDownloadMatterBean.setEvidence(evidence);
            queueDownloadMatterBean.setPuse(isdownloadPause);
            queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);
            queueDownloadMatterList.remove(location);
            queueDownloadMatterList.add(location, queueDownloadMatterBean);
            if (queueDownloadMatterList.size() != 0 && queueDownloadMatterList.size() != 1) {
                if (queueDownloadMatterList.size() >= location + 1) {

                    if (queueDownloadMatterList.size() == (location + 1)) {

                        //当前已是队列最后一个，再次从头开始执行
                        System.out.println("继续下载111111111:");
                        queueDownload(0);
                    } else {
                        System.out.println("继续下载22222:");
                        queueDownload(location + 1);
                    }
                } else {
                    queueDownload(0);
                }
            }

        }

    }

    /**
     * Entries with a download record and the pause flag set are skipped and nothing else starts;
     * entries without a record always go.
     */
    private void queueDownload(int postion) {
        MattersEvidence evidence = queueDownloadMatterList.get(postion).getEvidence();
        DownloadEvidenceDB downloadEvidenceDB = queueDownloadMatterList.get(postion).getDownloadEvidenceDB();
        QueueDownloadMatterBean queueDownloadMatterBean = queueDownloadMatterList.get(postion);
        System.out.println("创建时间:" + evidence.getCrttime());
        if (downloadEvidenceDB != null) {
            if (!queueDownloadMatterBean.isPuse()) { //未暂停
                onClickDownloadBtn(evidence, downloadEvidenceDB);
            }
        } else {
            onClickDownloadBtn(evidence, downloadEvidenceDB);
        }
    }

    /**
     * Builds an UploadFileManager as soon as the binder arrives, so uploads work even before
     * getmatterinfo builds its own.
     */
    private ServiceConnection uploadconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获取上传控制
            uPloadBinder = (UPloadService.UPloadBinder) service;
            uPloadBinder.setListener(EvidenceParticularsActivity.this);
            //实例化上传控制
            uploadFileManager = new UploadFileManager(EvidenceParticularsActivity.this, uid, uPloadBinder, forensicId);
            uploadFileManager.setlistData(mattersAllData, evidenceDetailAdapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uPloadBinder = null;
        }
    };

    //文件上传变更回调
    @Override
    public void onUPDataChange(String filePath, int progress) {
        for (int i = 0; i < mattersAllData.size(); i++) {
            if (filePath.equals(mattersAllData.get(i).getLocalFile())) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = i;
                msg.arg2 = progress;
                updateUi(msg);
            }
        }
    }

    //文件上传完成回调
    @Override
    public void onFinishChange(String filePath, String fileUrl) {
        shardPath = fileUrl; //分片位置
        callbackURL = filePath; //文件上传路径
        FileUtil.setAppendFile("文件上传完成，进度100%，文件名:" + shardPath, "loginfo:");
        Message msg = new Message();
        msg.what = 2;
        msg.arg2 = 100;
        updateUi(msg);
    }

    //文件上传异常回调
    @Override
    public void onUploadFile(String msg, String msgNo, String uploadUrl) {
        UIUtils.showToast(EvidenceParticularsActivity.this, msg);

        try {
            FileUtil.setAppendFile("文件上传失败，文件名:" + uploadUrl, "loginfo:");
            SeverConfig.isUploadMatter = false;
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                            .and("uploadurl", "=", uploadUrl),
                    new KeyValue("isupload", false),
                    new KeyValue("progress", 0),
                    new KeyValue("sliceCount", 0));
            if (evidenceDetailAdapter != null) {
                evidenceDetailAdapter.notifyItemChanged(uploadFailposition, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only isupload is cleared, so progress and slice count remain, and a later click with slices
     * resumes through payAfter without forecasting.
     */
    @Override
    public void onUploadPause(String msg, String uploadUrl) {
        try {
            if (!StringUtil.isNullOrEmpty(msg)) {
                UIUtils.showLocalErrorDialog(EvidenceParticularsActivity.this, msg, null);
            }
            SeverConfig.isUploadMatter = false;
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                            .and("uploadurl", "=", uploadUrl),
                    new KeyValue("isupload", false));
        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    /**
     * Emits the message on an io thread and delivers it on the main thread, so every branch may
     * touch views. what 0 redraws download rows, 1 redraws one upload row, and 2 hands a finished
     * upload on. 3 logs download verification, and 5 restarts a download with Bundle data. Errors
     * inside a branch are caught and printed.
     */
    private void updateUi(Message msg) {
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                emitter.onNext(msg);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Message>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Message value) {
                        try {
                            if (value.what == 0) {  //更新下载进度UI
                                if (evidenceDetailAdapter != null) {
                                    for (int i = 0; i < mattersAllData.size(); i++) {
                                        MattersEvidence matterBean = mattersAllData.get(i);
                                        // This URL format must match downloadmatter's, or
                                        // callbackURL never matches a row.
                                        String downloadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + matterBean.getFilepath();
                                        if (callbackURL.equals(downloadUrl)) {
                                            evidenceDetailAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            } else if (value.what == 1) { //更新上传UI
                                if (evidenceDetailAdapter != null) {
                                    evidenceDetailAdapter.notifyItemChanged(value.arg1, 0);
                                }
                            } else if (value.what == 2) { //文件上传完成后的回调
                                FileUtil.setAppendFile("文件上传完成，进入线程更新UI，即将调用onUPloadForinceClick():", "loginfo:");
                                for (int i = 0; i < mattersAllData.size(); i++) {
                                    String localFile = mattersAllData.get(i).getLocalFile();
                                    if (EvidenceParticularsActivity.this.callbackURL.equals(localFile)) {
                                        MattersEvidence matterInfo = mattersAllData.get(i);
                                        evidenceDetailAdapter.notifyItemChanged(i, 0);
                                        BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                                                        .and("uploadurl", "=", matterInfo.getLocalFile()),
                                                new KeyValue("isupload", false));
                                        // Passes the row's evidence with the uploaded shard path;
                                        // the callbackURL and shardPath fields are read when this
                                        // message runs, not when it was posted.
                                        uploadFileManager.onUPloadForinceClick(matterInfo, shardPath, i);

                                    }
                                }
                            } else if (value.what == 3) {  //下载完成后 更新从服务器获取的Sha 信息
                                // Reads the digest saved for this URL, shows it when non-empty,
                                // and reports the check with the saved log id, the device model
                                // and the current time as both timestamps.
                                String serverSha = downloadFileModel.getVerifySha1(downloadFileMatter, callbackURL);
                                long getlogid = downloadFileModel.getlogid(callbackURL);
                                String deviceSn = SystemTools.getTem_Model();
                                if (!EvidenceParticularsActivity.this.isFinishing()) {
                                    if (!StringUtil.isNullOrEmpty(serverSha)) {
                                        Toast.makeText(EvidenceParticularsActivity.this, serverSha, Toast.LENGTH_SHORT).show();
                                    }

                                }
                                UploadAppValidateDigestLogRequest logRequest = new UploadAppValidateDigestLogRequest(getlogid, uid, deviceSn, serverSha, System.currentTimeMillis(), System.currentTimeMillis());
                                //下载完成，请求服务端，更新下载的sha
                                downloadFileModel.uploadAppValidateDigestLog(logRequest);
                            } else if (value.what == 5) {
                                //刷新条目并重新发起下载任务
                                int postion = value.arg2;
                                String url = value.getData().getString("downloadurl");
                                long filesize = value.getData().getLong("filesize");
                                evidenceDetailAdapter.notifyItemChanged(postion);
                                downloadBinder.newTask(url, filesize);
                            }

                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Unbinds both services, which keep running because they were also started. It also
     * unregisters the network receiver, pauses upload and download tasks, and empties the download
     * queues. Then it releases the frame retriever and leaves EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑服务
        unbindService(downloadconnection);
        unbindService(uploadconnection);
        unRegisterMyReceiver();
        UploadTask.setpuse(true);
        UploadTask.cleanShade();
        DownloadAsyncTask.setPause();
        queueDownloadList.clear();
        queueDownloadMatterList.clear();
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A successful application locks the case as status "5" and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBidSuccessEvent(BidSuccessMessageEvent bindNewEventBus) {
        forensiceStatus = "5";
        setEditUnClick(false);
        detailBinding.relAddEvidence.setVisibility(View.GONE);
        detailBinding.addevidences.setVisibility(View.GONE);
        detailBinding.btnSubmit.setVisibility(View.GONE);
        detailBinding.imagemore.setVisibility(View.GONE);
        finish();
    }

    /**
     * Re-runs the search for uploads already at 100% when the event says the upload status
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadInfoEvent(UploadMatterInfoMessageEvent infoMessageEvent) {
        if (infoMessageEvent.uploadStatus) {
            uploadMatterInfoWit100();
        }
    }

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so each registration delivers the current state
     * at once and netChangeListener runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerMyReceiver();
    }

    //网络变更执行固证后的文件证据上传,注册网络监听
    public void registerMyReceiver() {
        if (mMyBroadcastReceiver == null) {
            mMyBroadcastReceiver = new NetworkReceiver();
        }
        mMyBroadcastReceiver.setNetStateInterface(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mMyBroadcastReceiver, mFilter);
    }

    public void unRegisterMyReceiver() {
        if (mMyBroadcastReceiver != null) {
            unregisterReceiver(mMyBroadcastReceiver);
        }
    }

    //网络变更回调
    @Override
    public void netChangeListener(int type) {
        evidenceDetailAdapter.setnetWorkIsConnect(true);
        switch (type) {
            case -1:
                //当前无网络。无网络进行正在处理的操作，直接进行取消，等网络恢复正常后，进行操作。
                System.out.println("当前网络连接断开，请检查网络设置。");
                netWorkNone();
                break;
            case 0:
                //网络已连接，处理未签时间戳的证据
                fixMatterNoTimeSign.doMatterNoTimeSign();
                break;
            case 1:
                //网络已连接，处理未签时间戳的证据
                fixMatterNoTimeSign.doMatterNoTimeSign();
                break;
        }
    }

    //当前无网络。无网络进行正在处理的操作，直接进行取消，等网络恢复正常后，进行操作。
    private void netWorkNone() {
        try {
            //无网络，将正在处理的上传对象停止进行让出待机状态
            SeverConfig.isUploadMatter = false;
            List<QueueMatterBean> newQueueMatterList = new ArrayList<>();
            newQueueMatterList.addAll(queueMatterList);
            for (int i = 0; i < newQueueMatterList.size(); i++) {
                QueueMatterBean queueMatterBean = newQueueMatterList.get(i);
                MattersEvidence evidence = queueMatterBean.getEvidence();
                UPloadDB uPloadDB = BaseApplication.dbManager.selector(UPloadDB.class)
                        .where("uploadurl", "=", evidence.getLocalFile())
                        .findFirst();
                int location = mattersAllData.indexOf(evidence);
                evidenceDetailAdapter.setnetWorkIsConnect(false);
                if (uPloadDB != null) {
                    //改变当前证据为未上传状态
                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                                    .and("uploadurl", "=", evidence.getLocalFile()),
                            new KeyValue("isupload", false));
                } else {
                    int positionQueue = queueList.indexOf(evidence.getCrttime());
                    queueList.remove(evidence.getCrttime());
                    queueMatterList.remove(positionQueue);
                }
                evidenceDetailAdapter.notifyItemChanged(location);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    //刷新证据列表，并将指定证据包标记为无需上传
    @Override
    public void onClickPubUpload(String evidencePackageUUID, List<MattersEvidence> matterList) {
        //刷新证据列表
        comparator(matterList);
        if (!StringUtil.isNullOrEmpty(evidencePackageUUID)) {
            mattersAllData.forEach(matterBean -> {
                int postion = mattersAllData.indexOf(matterBean);
                if (evidencePackageUUID.equals(matterBean.getEvidencePackageUUID())) {
                    mattersAllData.get(postion).setIsNeedUp("0");
                    evidenceDetailAdapter.notifyItemChanged(postion);
                }
            });
        }
    }

    /**
     * The view model gets the current list first, so its upload of picture items works on the rows
     * shown here.
     */
    @Override
    public void onUploadBdcPicItem(MattersEvidence matterBean, List<MattersEvidence> lists, boolean isNull) {
        detailViewModel.setAllList(mattersAllData);
        detailViewModel.uploadSignVideoPic(matterBean, lists, isNull);
    }

    /**
     * Downloads the chosen notarization PDF under a millis-based name; the toast appears at once,
     * before the asynchronous download has finished.
     */
    @Override
    public void getCheckPDFback(int position) {
        downloadUrl = notarizationUrllist.get(position).notarizationUrl;
        fileName = System.currentTimeMillis() + ".pdf";
        download();
        UIUtils.showToast(EvidenceParticularsActivity.this, "文件已下载至：/storage/emulated/0/realestate/" + fileName);
    }

    /*下载文件*/
    private void download() {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File file = Glide.
                        with(EvidenceParticularsActivity.this)
                        .load(downloadUrl)
                        .downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL)
                        .get();
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        String folderPath;
                        try {
                            //新建realestate文件夹
                            folderPath = SeverConfig.FILE_ABSOULT_path + "/realestate";
                            File mPhotoFile = new File(folderPath);
                            if (!mPhotoFile.exists()) {
                                mPhotoFile.mkdirs();
                            }
                            //复制到realestate文件夹并通知媒体库扫描
                            destFile = new File(mPhotoFile, fileName);
                            FileUtil.copy(file, destFile);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    //充值成功回调,立即充值需要获取存证函的协议价
    @Override
    public void rechargesuccess() {
        getStoreLetter();
    }

    /**
     * Recovery is priced as chargeType "2" with the recovery title, and the dialog's isFinishBack
     * flag then picks direct recovery or renewal.
     */
    @Override
    public void onclickEvCallBack(MattersEvidence bean, int position) {
        payDialog = new UploadPayDialog(this);
        List<MattersEvidence> list = new ArrayList<>();
        list.add(bean);
        //显示价格预估
        forecast("2", list, position, null,true);
    }

    /**
     * Status 1 means the letter exists, and its PDF URL opens in the preview screen; the name
     * after the last slash, such as "a.pdf", is kept in fileName. Any other status loads the
     * account balance and letter prices, then offers to request a letter.
     */
    @Override
    public void onOutCZHBtn(MattersEvidence entity) {
        int status = entity.getStatus();
        String furl = entity.getPdfUrl();
        if (status == 1) {
            //获取到下载地址，然后跳到预览
            String fileUrl = furl;
            if (StringUtil.isNullOrEmpty(fileUrl)) {
                UIUtils.showToast(EvidenceParticularsActivity.this, "存证函地址为空！");
                return;
            }
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
            System.out.println("下载图片地址：" + fileUrl);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(EvidenceParticularsActivity.this, CZHPDFpreviewActivity.class);
                        intent.putExtra("pdfUrl", furl);
                        startActivity(intent);
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(EvidenceParticularsActivity.this, "pdf 下载失败");
                            }
                        });

                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            GetActAccountRequest actAccountRequest = new GetActAccountRequest(uid);
            GetActAccountServices actAccountServices = OkHttpUtils.getJsonInstance().create(GetActAccountServices.class);
            Call<GetActAccountResponse> call = actAccountServices.getact(actAccountRequest);
            call.enqueue(new Callback<GetActAccountResponse>() {
                @Override
                public void onResponse(Call<GetActAccountResponse> call, Response<GetActAccountResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getRetCode() == 0) {
                            BigDecimal accountAvailable = response.body().getData().getAvailableAsset();
                            BigDecimal storeLetterCost = response.body().getData().getStoreLetterCost();
                            BigDecimal yjstoreLetterCost = response.body().getData().getYjstoreLetterCost();
                            if (storeLetterCost == null) {
                                storeLetterCost = new BigDecimal(0);
                            }
                            if (yjstoreLetterCost == null) {
                                yjstoreLetterCost = new BigDecimal(0);
                            }
                            if (accountAvailable == null) {
                                accountAvailable = new BigDecimal(0);
                            }
                            // Null amounts become 0 first. compareTo != -1 means balance ≥ cost,
                            // so a balance of 5 against a cost of 5 counts as enough.
                            boolean isEnough = accountAvailable.compareTo(storeLetterCost) != -1 ? true : false;
                            List<MattersEvidence> datalist = new ArrayList<>();
                            datalist.add(entity);
                            CZHOutDialog czhOutDialog = new CZHOutDialog(EvidenceParticularsActivity.this);
                            czhOutDialog.setTitle("存证函出具");
                            czhOutDialog.setMessage(datalist);
                            czhOutDialog.setSureText("确认提交");
                            czhOutDialog.setBalance(accountAvailable, isEnough, yjstoreLetterCost, storeLetterCost);
                            czhOutDialog.setYesOnclickListener("确认提交", new CZHOutDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick(List<MattersEvidence> datalist) {
                                    long evidenceId = 0;
                                    if (datalist != null) {
                                        if (datalist.size() > 0) {
                                            evidenceId = datalist.get(0).getId();
                                        }
                                    }
                                    ApprovalRequest approvalRequest = new ApprovalRequest();
                                    approvalRequest.setUid(uid);
                                    approvalRequest.setForensicEvidenceId(evidenceId);
                                    ApprovalServices approvalServices = OkHttpUtils.getJsonInstance().create(ApprovalServices.class);
                                    Call<ApprovalResponse> completeCall = approvalServices.approval(approvalRequest);
                                    completeCall.enqueue(new Callback<ApprovalResponse>() {
                                        @Override
                                        public void onResponse(Call<ApprovalResponse> call, Response<ApprovalResponse> response) {
                                            czhOutDialog.dismiss();
                                            if (response.body() != null) {
                                                if (response.body().getRetCode() == 0) {
                                                    UIUtils.showToast(EvidenceParticularsActivity.this, "申请成功");
                                                    int status = response.body().getData() == null ? 0 : response.body().getData().getApprovalStatus();
                                                    // Rows with the same creation time as the item get
                                                    // the returned approval status and PDF URL, or 0 and
                                                    // an empty URL when the response has no data.
                                                    mattersAllData.forEach(matterBean -> {
                                                        int location = mattersAllData.indexOf(matterBean);
                                                        if (entity.getCrttime().equals(matterBean.getCrttime())) {
                                                            mattersAllData.get(location).setStatus(status);
                                                            String pdfUrl = "";
                                                            if (response.body().getData() != null) {
                                                                pdfUrl = response.body().getData().getPdfUrl();
                                                            }
                                                            mattersAllData.get(location).setPdfUrl(pdfUrl);
                                                            evidenceDetailAdapter.notifyItemChanged(location);
                                                        }
                                                    });
                                                } else {
                                                    UIUtils.showToast(EvidenceParticularsActivity.this, response.body().getRetMsg());
                                                }
                                            } else {
                                                UIUtils.showToast(EvidenceParticularsActivity.this, "出具失败");
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<ApprovalResponse> call, Throwable t) {
                                            czhOutDialog.dismiss();
                                            UIUtils.showErrorToast(EvidenceParticularsActivity.this, t);
                                        }
                                    });

                                }
                            });
                            czhOutDialog.setNoOnclickListener("关闭", new CZHOutDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    czhOutDialog.dismiss();
                                }
                            });
                            czhOutDialog.show();
                        } else {
                            UIUtils.showToast(EvidenceParticularsActivity.this, "获取失败");
                        }
                    } else {
                        UIUtils.showToast(EvidenceParticularsActivity.this, "获取失败");
                    }
                }

                @Override
                public void onFailure(Call<GetActAccountResponse> call, Throwable t) {
                    UIUtils.showErrorToast(EvidenceParticularsActivity.this, t);
                }
            });
        }
    }

    /**
     * Delivered on the main thread with the JSON of a finished screen recording, which is fixed
     * like a returned capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYyqzFinishEvent(YyqzFinishEvent bindNewEventBus) {
        startFixServer(bindNewEventBus.json);
    }

    /**
     * The same leave logic as the back button. Repeats of a held key are ignored, and returning
     * true consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isModify) {
                modifyDetail();
            }
            if (SeverConfig.isUploadMatter) {
                UIUtils.finishActivityDialog(this);
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * costPay is stored for the low-balance message. An empty list hides the store-letter button
     * and a failed call changes nothing.
     */
    private void getStoreLetter() {
        GetStoreLetterByForensicIdResquest storeLetterResquest = new GetStoreLetterByForensicIdResquest(forensicId, uid);
        GetStoreLetterByForensicIdService actAccountServices = OkHttpUtils.getJsonInstance().create(GetStoreLetterByForensicIdService.class);
        Call<StoreListResponse> call = actAccountServices.getStoreLetter(storeLetterResquest);
        call.enqueue(new Callback<StoreListResponse>() {
            @Override
            public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
                // Any body sets czhCost true; a non-empty list then takes the server result flag and
                // shows the check button (except for the QZSZ style).
                if (response.body() != null) {
                    czhCost = true;
                    List<GetStoreLetterByForensicIdResponse> listarr = response.body().getList();
                    costPay = response.body().getPay(); //协议价
                    if (listarr.size() > 0) {
                        if (response.body().isResult()) {
                            czhCost = true;
                        } else {
                            czhCost = false;
                        }
                        getStoreLetterByForensicIdResponseList.clear();
                        getStoreLetterByForensicIdResponseList.addAll(listarr);
                        if ("QZSZ".equals(SeverConfig.AppStyle)) {
                            detailBinding.btnCheckCzh.setVisibility(View.GONE);
                        } else {
                            detailBinding.btnCheckCzh.setVisibility(View.VISIBLE);
                        }
                    } else {
                        detailBinding.btnCheckCzh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreListResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void deleteTheEvidenceSuccesee(BaseResponse response) {

    }

    @Override
    public void deleteTheEvidenceFailure(Throwable t) {

    }

}
