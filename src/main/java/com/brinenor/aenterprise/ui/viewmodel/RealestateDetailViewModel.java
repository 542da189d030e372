/*
 * Drives the property transaction detail screen: it loads one matter from the server through
 * RealestateDetailModel, merges it with evidence rows stored on the device that still wait for
 * upload, and fills six RecyclerView lists (video, photo, buyer, seller and two party lists) and
 * the property form on the binding. Photo and video evidence live in static lists behind static
 * adapters, so the static helpers such as notifyPicIndex can redraw rows from outside, and
 * initView must run before any data arrives because it creates those adapters. Per-row uploads go
 * through the activity and UploadFileManager and report back as updateUi messages. Batch uploads
 * from onUploadBdcPicItem send each pending file whole, post its metadata with time records, mark
 * it done locally and move to the next. Form edits are saved through modifyBDCinfo, and
 * submitForince checks required inputs before asking the activity to submit.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.BuyerRealestateAdapter;
import com.brinenor.aenterprise.adapter.EntrustAdapter;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.adapter.RealestateAdapter;
import com.brinenor.aenterprise.adapter.TrusteeAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.Schema;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import com.brinenor.aenterprise.databinding.RealestateDetailLayoutBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.DeleteEvidenceFileContract;
import com.brinenor.aenterprise.ui.forensics.matterbid.DeleteEvidenceFilePresenter;
import com.brinenor.aenterprise.ui.model.RealestateDetailModel;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.realestate.contract.DeleteParticipatorContract;
import com.brinenor.aenterprise.ui.realestate.contract.ModifyBDCMatterInfoContract;
import com.brinenor.aenterprise.ui.realestate.presenter.DeleteParticipatorPresenter;
import com.brinenor.aenterprise.ui.realestate.presenter.ModifyBUCMatterPresenter;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ReqRevokeProofRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.response.ReqRevokeProofResponse;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.ReqRevokeProofService;
import com.brinenor.aenterprise.ui.services.UploadFileServices;
import com.brinenor.aenterprise.ui.services.UploadMattersEvidenceService;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.upload.UploadResult;
import com.brinenor.aenterprise.util.ConfigUtils;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.view.SelfDialog;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 房产申办详情
 */
public class RealestateDetailViewModel implements EvidenceDetailAdapter.OnClickUploadBtn
        , EvidenceDetailAdapter.OnClickDownloadBtn, BuyerRealestateAdapter.OnClicBuyerkItem,
        RealestateAdapter.OnClicSellerkItem, ModifyBDCMatterInfoContract.View,
        DeleteParticipatorContract.View, EvidenceDetailAdapter.OnClickSupplementBtn,
        DeleteEvidenceFileContract.View, EvidenceDetailAdapter.OnClickBDCpICItem {

    /**
     * User id sent with the evidence metadata upload and with the digest check log after a
     * download.
     */
    private int uid;
    /**
     * Id of the matter on screen, used as the forensicId filter in most local queries here and in
     * the detail, modify, revoke and delete requests.
     */
    private int forinceID;
    private RealestateDetailActivity activity;
    /**
     * Static like the two evidence lists below and both evidence adapters, so the static notify
     * methods can reach them. Each constructor call replaces these lists with new empty ones, so
     * the static helpers always work on the latest instance's data. This one holds the initial
     * photo rows and, after updateSignFile, the per-creation-time photo list given to the adapter.
     */
    private static List<MattersEvidence> mattersPicLisSql;
    /**
     * Local rows for this matter still flagged isNeedUp "1", reloaded on each detail merge.
     */
    private List<MattersEvidence> mattersForSql;
    /**
     * Server evidence plus local pending rows, rebuilt on each detail load and then split into the
     * photo and video lists.
     */
    private List<MattersEvidence> mattersAllEvidence;

    /**
     * Adapter index of the row being uploaded. Set by the upload click and setuploadPosition,
     * recomputed from the file path by getUploadPosition, and read when progress messages arrive
     * in updateUi.
     */
    private int uploadPosition = 0;
    /**
     * Backing list of adapter_video; after signVideoPic it holds LX rows and one LXPZ or SPPZ row
     * per package, sorted by creation time.
     */
    private static List<MattersEvidence> mattersLXData;//录像资料和录像证据
    /**
     * Backing list of adapter_pic; filled with one PZ row per evidencePackageUUID by comparatorPz
     * and updateSignFile.
     */
    private static List<MattersEvidence> mattersPZAllData; //拍照资料和拍照证据

    private List<SellerInfoList> sellerlist;
    private List<BuyerInfoList> buyerlist;

    private List<EntrustInfoList> entrustInfoList;
    private List<TrusteeInfoList> trusteeInfoList;

    private RealestateDetailModel detailModel;
    private RealestateDetailLayoutBinding binding;
    /**
     * forensiceStatus, checkStatus and forinceMsg come from the last detail response; callbackURL
     * is the download URL last reported through setDownloadURL, matched in updateUi.
     */
    private String forensiceStatus, checkStatus, forinceMsg, callbackURL;
    private UploadFileManager uploadFileManager;
    private EntrustAdapter entrustAdapter;
    private TrusteeAdapter trusteeAdapter;
    private RealestateAdapter realestateAdapterseller;
    private BuyerRealestateAdapter realestateAdapterbuyer;
    /**
     * forinceIsClick gates modifyBDCinfo and is set by setEditUnClick, by check status 3 and by
     * upload messages 1 and 2. isSubmit remembers whether the last save was a real submission, and
     * isUploadPic whether a batch upload should continue to the next pending file.
     */
    private boolean forinceIsClick, isForinceOutBid, isSubmit, isUploadPic;
    private String forensicLetterUrl, forensicLetterImgUrl;
    private static EvidenceDetailAdapter adapter_video;
    private static EvidenceDetailAdapter adapter_pic;
    /**
     * Fixed multipart boundary built into MEDIA_TYPE_MARKDOWN, which is the content type of the
     * raw file part sent by uploadFileByte.
     */
    private String BOUNDARY = "----------12345678";
    private final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary="
            + BOUNDARY);

    private DownloadFileModel downloadFileModel;
    /**
     * signPzList caches every photo row seen so far; updateSignFile adds signed rows to it and
     * signVideoPic appends it to the video side's picture list.
     */
    private List<MattersEvidence> allPzList, signPzList;
    /**
     * The person row tapped for face verification, with its index and "buyer" or "seller", kept
     * until the identity result arrives so the right list row is replaced.
     */
    private int clickItemPosition;
    private SellerInfoList clickItemSeller;
    private BuyerInfoList clickItembuyer;
    private String clickItemType;
    private DeleteEvidenceFilePresenter deleteEvidenceFilePresenter;
    private ModifyBUCMatterPresenter modifyBUCMatterPresenter;
    private DeleteParticipatorPresenter deleteParticipatorPresenter;
    /**
     * Set only by isNullForince and called after the empty matter has been deleted on the server.
     */
    private CallrefreshInterface callrefreshInterface;

    /**
     * Revoke status from the server; showDetail enables the withdraw button for "1" and "2" and
     * greys it out for "0".
     */
    private String revokeStatus;
    /**
     * Evidence row of the current download, read when message 5 reports the download finished.
     */
    private MattersEvidence downloadFileMatter;
    /**
     * Type of the row being uploaded; "PZ" routes progress messages to the photo adapter, any
     * other value to the video adapter.
     */
    private String uploadMatterTypel;
    /**
     * List handed over by the adapter for a batch upload; dealLocalData marks finished rows in it
     * and passes it back to uploadMatter.
     */
    private List<MattersEvidence> listPic;
    /**
     * Person id of the row under face verification, sent with the ID number in
     * updateParticipatorRna.
     */
    private int personInfoId;
    /**
     * Path handed to UploadFileManager.onUPloadForinceClick once a row's file upload reports done.
     */
    private String shardPath;

    /**
     * Only stores collaborators and creates empty lists and presenters; no view is touched.
     * initView must be called afterwards and before getBDCMatterInfo, since the adapters it
     * creates are used by the merge. The three presenters get this object as their view and answer
     * through the contract callbacks further down.
     */
    public RealestateDetailViewModel(RealestateDetailActivity activity, int uid, int forinceID,
                                     RealestateDetailLayoutBinding binding, DownloadFileModel downloadFileModel) {

        this.activity = activity;
        this.uid = uid;
        this.forinceID = forinceID;
        this.downloadFileModel = downloadFileModel;
        this.binding = binding;
        detailModel = new RealestateDetailModel(activity);
        mattersForSql = new ArrayList<>();
        mattersAllEvidence = new ArrayList<>();
        // The static lists are replaced rather than cleared, so an adapter built before this call
        // keeps the old list; initView then builds fresh adapters over the new ones.
        mattersLXData = new ArrayList<>();
        mattersPZAllData = new ArrayList<>();
        sellerlist = new ArrayList<>();
        buyerlist = new ArrayList<>();
        entrustInfoList = new ArrayList<>();
        trusteeInfoList = new ArrayList<>();
        mattersPicLisSql = new ArrayList<>();
        signPzList = new ArrayList<>();
        allPzList = new ArrayList<>();
        deleteEvidenceFilePresenter = new DeleteEvidenceFilePresenter(this);
        modifyBUCMatterPresenter = new ModifyBUCMatterPresenter(this);
        deleteParticipatorPresenter = new DeleteParticipatorPresenter(this);
    }

    /**
     * 更新UI
     *
     * @param matter
     * @param pogress
     * @param isSignStatus
     */
    public static void notifyPicIndex(MattersEvidence matter, String pogress, boolean isSignStatus) {
        // Finds every row sharing the given package UUID, marks it no longer pending and stores
        // the progress text, such as "2/5", with the sign-upload flag. For LXPZ or SPPZ the video
        // list is searched and only rows whose type contains "PZ" change, so the LX video row
        // itself is left alone; for PZ the photo list is searched. Any other type changes nothing.
        String evidencePackageUUID = matter.getEvidencePackageUUID();
        if ("LXPZ".equals(matter.getMattersType()) || "SPPZ".equals(matter.getMattersType())) {
            mattersLXData.forEach(itemEvidence -> {
                // indexOf gives the position of the first equal element, which is passed to the
                // adapter so only that row is redrawn.
                int index = mattersLXData.indexOf(itemEvidence);
                if (evidencePackageUUID.equals(itemEvidence.getEvidencePackageUUID()) && itemEvidence.getMattersType().contains("PZ")) {
                    mattersLXData.get(index).setIsNeedUp("0");
                    mattersLXData.get(index).setUploadProgress(pogress);
                    adapter_video.setUploadSignStatus(isSignStatus);
                    adapter_video.notifyItemChanged(index);
                }
            });
        } else if ("PZ".equals(matter.getMattersType())) {
            mattersPZAllData.forEach(evidenceMatter -> {
                int index = mattersPZAllData.indexOf(evidenceMatter);
                if (evidencePackageUUID.equals(evidenceMatter.getEvidencePackageUUID())) {
                    mattersPZAllData.get(index).setIsNeedUp("0");
                    mattersPZAllData.get(index).setUploadProgress(pogress);
                    adapter_pic.setUploadSignStatus(isSignStatus);
                    adapter_pic.notifyItemChanged(index);
                }
            });
        }
    }

    //获取图片列表信息
    public static void updaptPic(List<MattersEvidence> picList) {
        // Replaces only the adapter's picture list; the backing mattersPZAllData is left as it is.
        adapter_pic.setpicList(picList);
    }

    //当签名是并完成，数据为空删除
    public static void updaptPicIsNull(String evidenceUUID) {
        // Walks backward so removing an element does not shift the indexes still to be checked;
        // every row with the UUID is announced to the adapter and then removed.
        for (int index = mattersPZAllData.size() - 1; index >= 0; index--) {
            if (evidenceUUID.equals(mattersPZAllData.get(index).getEvidencePackageUUID())) {
                adapter_pic.notifyItemRemoved(index);
                mattersPZAllData.remove(index);
            }
        }
    }

    /**
     * Creates all six adapters and binds them to their RecyclerViews. The photo and video adapters
     * are static and must exist before detail data or any static notify call arrives.
     */
    public void initView() {
        initVideoAdapter();
        initPicAdapter();
        initBuyerAdapter();
        initSellerAdapter();
        initentrustInfoAdapter();
        initTrusteeAdapter();
    }

    public void setInitUploadFileManager(UploadFileManager uploadFileManager) {
        this.uploadFileManager = uploadFileManager;
    }

    /**
     * Stores the download URL; updateUi message 0 compares it with each row's download URL, and
     * message 5 uses it for the digest check and the log id.
     */
    public void setDownloadURL(String url) {
        callbackURL = url;
    }

    /**
     * Kept for the call to UploadFileManager after a row's file upload finishes, in updateUi
     * message 2.
     */
    public void setShardPath(String shardPath) {
        this.shardPath = shardPath;
    }

    /**
     * 获取申办详情
     */
    public void getBDCMatterInfo(GetBUCMatterInfoRequest request) {

        // Loads the matter from the server. On success the server's evidence rows are copied into
        // mattersAllEvidence, each with videoStatus set from its signStatus, and the whole
        // response goes to updateUiAdapter to be merged with local rows. A failure does nothing,
        // so the screen keeps what it showed.
        detailModel.getBDCMatterInfo(request, new LoadDataListener<BDCMattersInfoResponse>() {
            @Override
            public void loadSuccess(BDCMattersInfoResponse data) {
                // Cleared first so a repeated load starts from the new server rows; the photo,
                // video and person lists are not cleared here, so a second load adds to them.
                mattersAllEvidence.clear();
                List<MattersEvidence> temList = new ArrayList<>();
                data.getData().getMattersEvidence().forEach(mattersEvidence -> {
                    // 加同步状态
                    mattersEvidence.setVideoStatus(mattersEvidence.getSignStatus());
                    temList.add(mattersEvidence);
                });

                mattersAllEvidence.addAll(temList);
                updateUiAdapter(data);
            }

            @Override
            public void loadFailure(String msg) {
            }
        });
    }


    /**
     * 更新数据
     *
     * @param data
     */
    private void updateUiAdapter(BDCMattersInfoResponse data) {

        // Wraps the response in a one-item Observable with subscribeOn io and observeOn main
        // thread; the emit does no work, so the database reads and list building in onNext run on
        // the main thread, where the adapters can be touched.
        Observable.create(new ObservableOnSubscribe<BDCMattersInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BDCMattersInfoResponse> emitter) throws Exception {
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BDCMattersInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BDCMattersInfoResponse bectResponse) {
                        try {
                            // Reloads this matter's local rows still flagged for upload, which are
                            // added to the server rows below.
                            mattersForSql = BaseApplication.dbManager.selector(MattersEvidence.class)
                                    .where("forensicId", "=", forinceID).and("isNeedUp", "=", "1").findAll();
                            if (mattersForSql != null) {
                                for (int i = 0; i < mattersForSql.size(); i++) {
                                    MattersEvidence sqliteMatter = mattersForSql.get(i);
                                    // Rows saved without a mattersType are repaired in the
                                    // database from their file name: a name containing "LX"
                                    // becomes an LX video row, otherwise one containing "zip"
                                    // becomes an LXPZ screenshot row. Only the stored rows change;
                                    // the objects in memory keep an empty type for this pass.
                                    if (StringUtil.isNullOrEmpty(sqliteMatter.getMattersType())) {
                                        if (!StringUtil.isNullOrEmpty(sqliteMatter.getLocalFile())) {
                                            //修复录像申请事项异常，不上传
                                            if (sqliteMatter.getLocalFile().contains("LX")) {
                                                updateInfoDB("mattersType", "LX", sqliteMatter);
                                                updateInfoDB("evname", "录像资料", sqliteMatter);
                                                updateInfoDB("obtainWay", "录像资料", sqliteMatter);
                                            } else if (sqliteMatter.getLocalFile().contains("zip")) {
                                                updateInfoDB("mattersType", "LXPZ", sqliteMatter);
                                                updateInfoDB("evname", "视频截图", sqliteMatter);
                                                updateInfoDB("obtainWay", "视频截图", sqliteMatter);
                                            }
                                        }
                                    }
                                }
                                //获取所有自己上传的事项详情
                                mattersAllEvidence.addAll(mattersForSql);
                            }

                            // Splits on type: only "PZ" goes to the photo side, while every other
                            // type, including an empty one, goes straight into the static video
                            // list, which signVideoPic rebuilds afterwards.
                            List<MattersEvidence> pzData = new ArrayList<>();
                            for (int i = 0; i < mattersAllEvidence.size(); i++) {
                                MattersEvidence evidence = mattersAllEvidence.get(i);
                                //拍照
                                if ("PZ".equals(evidence.getMattersType())) {
                                    //拍照
                                    pzData.add(evidence);
                                } else {
                                    //录像  放到外面
                                    mattersLXData.add(evidence);
                                }
                            }

                            //缓存拍照信息
                            signPzList.addAll(pzData);
                            //缓存初始拍照数据
                            mattersPicLisSql.addAll(pzData);
                            // The adapter gets every photo row, including several for one package,
                            // while comparatorPz below adds only one row per package to
                            // mattersPZAllData.
                            adapter_pic.setpicList(pzData);
                            //对拍照数据去重传给适配器
                            comparatorPz(pzData);

                            //将录像相关数据传给适配器
                            signVideoPic();
                            //更新房产详细信息
                            buyerlist.addAll(bectResponse.getData().getBuyerInfoList());
                            sellerlist.addAll(bectResponse.getData().getSellerInfoList());
                            // The two party lists may be missing from the response, so they are
                            // added only when present.
                            if(bectResponse.getData().getEntrustInfoList() != null){
                                entrustInfoList.addAll(bectResponse.getData().getEntrustInfoList());
                            }
                            if(bectResponse.getData().getTrusteeInfoList() != null){
                                trusteeInfoList.addAll(bectResponse.getData().getTrusteeInfoList());
                            }

                            // Runs after every list is filled so its notifyDataSetChanged calls
                            // show the merged data.
                            showDetail(bectResponse);
                        } catch (DbException e) {
                            // A database failure skips the rest of the merge, including
                            // showDetail, so the form stays unfilled.
                            e.printStackTrace();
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
     * 修复数据库异常的数据使其能够在列表展示
     */
    private void updateInfoDB(String key, String value, MattersEvidence matters) {
        // Sets one column on every stored row of this matter whose crttime equals the given row's;
        // crttime is the row key here, so rows sharing a creation time all change. Failures are
        // only printed.
        try {

            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                            .and("forensicId", "=", forinceID).and("crttime", "=", matters.getCrttime())
                    , new KeyValue(key, value));

            System.out.println("");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示详情
     *
     * @param bectResponse
     */
    public void showDetail(BDCMattersInfoResponse bectResponse) {
        //获取房产验证结果和提交审核状态结果
        forensiceStatus = bectResponse.getData().getStatus();
        // Status fields are read first because the layout choices below depend on forensiceStatus,
        // checkStatus and revokeStatus.
        checkStatus = bectResponse.getData().getCheckStatus();
        revokeStatus = bectResponse.getData().getRevokeStatus();
        forinceMsg = bectResponse.getData().getNoPassReason();

        // Redraws all six lists, since the caller has just filled them.
        adapter_video.notifyDataSetChanged();
        adapter_pic.notifyDataSetChanged();
        realestateAdapterbuyer.notifyDataSetChanged();
        realestateAdapterseller.notifyDataSetChanged();
        entrustAdapter.notifyDataSetChanged();
        trusteeAdapter.notifyDataSetChanged();

        //存证函
        forensicLetterImgUrl = bectResponse.getData().getForensicLetterImgUrl();
        forensicLetterUrl = bectResponse.getData().getForensicLetterUrl();

        //房屋地址
        String addressBody = bectResponse.getData().getLocated();
        // An empty address keeps whatever the field already shows.
        if (!StringUtil.isNullOrEmpty(addressBody)) {
            binding.editaddress.setText(addressBody);
        }

        //房屋价格
        if (bectResponse.getData().getAmount() != null) {
            BigDecimal money = bectResponse.getData().getAmount();
            binding.edHoseMoney.setText(money.toString());
        }

        //遍历schema
        int isHavePayTypeCount = 0;
        // isHavePayTypeCount is only ever 0 or 1: it becomes 1 when the schema list has any entry,
        // and the locked and reviewed branches below hide the payment rows when it is 0.
        List<Schema> schemaList = bectResponse.getData().getSchema();
        String className = "";
        if (schemaList != null && schemaList.size() > 0) {
            isHavePayTypeCount = 1;
            // Each schema entry is matched on its display name and entries with other names are
            // ignored. The payment entry's value is remembered in className, and only the value
            // compared after the loop shows the down payment and loan rows. Example: payment "按揭"
            // with down payment 120 and loan 180 fills both fields and shows both rows.
            for (int i = 0; i < schemaList.size(); i++) {
                binding.rePayType.setVisibility(View.VISIBLE);
                String inputName = schemaList.get(i).getInputName();
                String inputValue = schemaList.get(i).getInputValue();

                //付款方式
                if ("支付方式".equals(schemaList.get(i).getInputName())) {
                    if (!StringUtil.isNullOrEmpty(schemaList.get(i).getInputValue())) {
                        className = schemaList.get(i).getInputValue();
                        binding.tvScopePay.setText(schemaList.get(i).getInputValue());
                    }
                }

                //首次
                if ("首付".equals(schemaList.get(i).getInputName())) {
                    if (!StringUtil.isNullOrEmpty(schemaList.get(i).getInputValue())) {
                        binding.editFirstMoney.setText(schemaList.get(i).getInputValue());
                    }
                }

                //贷款
                if ("贷款".equals(schemaList.get(i).getInputName())) {
                    if (!StringUtil.isNullOrEmpty(schemaList.get(i).getInputValue())) {
                        binding.editLoanMoney.setText(schemaList.get(i).getInputValue());
                    }
                }

                //面积
                if ("面积".equals(schemaList.get(i).getInputName())) {
                    // Unlike the three entries above, the area is written even when its value is
                    // empty.
                    binding.edHoseArea.setText(schemaList.get(i).getInputValue());
                }
            }

            if ("按揭".equals(className)) {
                binding.reFirstPay.setVisibility(View.VISIBLE);
                binding.reLoanMoney.setVisibility(View.VISIBLE);
            } else {
                binding.reFirstPay.setVisibility(View.GONE);
                binding.reLoanMoney.setVisibility(View.GONE);
            }
        } else {
            // With no schema the payment row still shows but both amount rows are hidden; a locked
            // status below can hide the payment row as well.
            binding.rePayType.setVisibility(View.VISIBLE);
            binding.reFirstPay.setVisibility(View.GONE);
            binding.reLoanMoney.setVisibility(View.GONE);
        }

        //按钮布局处理
        if ("5".equals(forensiceStatus) || "107007".equals(forensiceStatus) || "107006".equals(forensiceStatus)
                || "107008".equals(forensiceStatus) || "107009".equals(forensiceStatus) || "107010".equals(forensiceStatus)
                || "107011".equals(forensiceStatus) || "107012".equals(forensiceStatus) || "107013".equals(forensiceStatus)
                || "107014".equals(forensiceStatus) || "107015".equals(forensiceStatus) || "107090".equals(forensiceStatus)) {
            // Any status in the list above locks the form: fields become read-only, the add
            // buttons and the submit button hide, the withdraw row shows, and setforinceStatus
            // picks the label text and colour.
            isForinceOutBid = true;
            setEditUnClick(false);

            //未输入信息-隐藏支付方式
            if (isHavePayTypeCount == 0) {
                // A locked matter with no stored schema has nothing to show, so the whole payment
                // block is hidden.
                binding.rePayType.setVisibility(View.GONE);
                binding.reFirstPay.setVisibility(View.GONE);
                binding.reLoanMoney.setVisibility(View.GONE);
            }

            binding.linoutbid.setVisibility(View.VISIBLE);
            binding.nextBack.setVisibility(View.VISIBLE);
            binding.nextBtn.setVisibility(View.GONE);
            binding.tvaddbuyer.setVisibility(View.GONE);
            binding.tvaddseller.setVisibility(View.GONE);
            binding.tvaddwtf.setVisibility(View.GONE);
            binding.tvPayType.setClickable(false);
            binding.tvaddstf.setVisibility(View.GONE);
            binding.tvaddlx.setVisibility(View.GONE);
            binding.tvaddpz.setVisibility(View.GONE);
            //设置申办状态
            setforinceStatus(forensiceStatus);
        } else if ("4".equals(forensiceStatus) || "107004".equals(forensiceStatus)) {
            // The two pre-submit statuses get the same read-only layout, but the payment row
            // always shows and the label text is fixed.
            setEditUnClick(false);
            binding.linoutbid.setVisibility(View.VISIBLE);
            binding.nextBack.setVisibility(View.VISIBLE);
            binding.nextBtn.setVisibility(View.GONE);
            binding.tvaddbuyer.setVisibility(View.GONE);
            binding.tvaddseller.setVisibility(View.GONE);
            binding.tvaddwtf.setVisibility(View.GONE);
            binding.tvPayType.setClickable(false);
            binding.tvaddstf.setVisibility(View.GONE);
            binding.tvaddlx.setVisibility(View.GONE);
            binding.tvaddpz.setVisibility(View.GONE);
            //支付方式
            binding.rePayType.setVisibility(View.VISIBLE);
            binding.relForincestatus.setVisibility(View.VISIBLE);
            binding.textForinceStatus.setText("待提交申办");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));

        } else {
            // Every other status leaves the form editable and sets forinceIsClick so saves go
            // through.
            setEditUnClick(true);
        }


        //下载存证函--已审核通过才显示
        if ("0".equals(checkStatus) || "1".equals(checkStatus) || "3".equals(checkStatus)) {
            // Check status 0, 1 or 3 shows the status row and hides the letter download; "2" below
            // is the only check status that shows the download.
            binding.relForincestatus.setVisibility(View.VISIBLE);
            binding.downloadev.setVisibility(View.GONE);

            // Check status 0 shows its label only together with one of the two pre-submit
            // statuses; otherwise the status row is hidden again.
            if ("0".equals(checkStatus)) {
                if ("4".equals(forensiceStatus) || "107004".equals(forensiceStatus)) {
                    binding.textForinceStatus.setText("未审核");
                    //隐藏审核失败的原因
                    binding.textForinceMsg.setVisibility(View.GONE);
                    binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
                } else {
                    binding.relForincestatus.setVisibility(View.GONE);
                }
            } else if ("1".equals(checkStatus)) {
                // While under review, a matter with no schema hides the payment rows, just as in
                // the locked branch.
                if (isHavePayTypeCount == 0) {
                    binding.rePayType.setVisibility(View.GONE);
                    binding.reFirstPay.setVisibility(View.GONE);
                    binding.reLoanMoney.setVisibility(View.GONE);
                }
                binding.downloadev.setVisibility(View.GONE);
                //隐藏审核失败的原因
                binding.textForinceMsg.setVisibility(View.GONE);
                binding.textForinceStatus.setText("审核中");
                binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.orange_FF8030));
            } else if ("3".equals(checkStatus)) {
                //审核失败
                forinceIsClick = true;
                // Check status 3 reverses the locked layout: fields editable, add buttons and
                // submit shown and relabelled, withdraw row hidden. It runs after the
                // forensiceStatus branch, so it overrides that branch's layout.
                setEditUnClick(true);
                binding.linoutbid.setVisibility(View.GONE);
                binding.nextBack.setVisibility(View.GONE);
                binding.nextBtn.setVisibility(View.VISIBLE);
                binding.tvaddbuyer.setVisibility(View.VISIBLE);
                binding.tvaddseller.setVisibility(View.VISIBLE);
                binding.tvaddwtf.setVisibility(View.VISIBLE);
                binding.tvPayType.setClickable(true);
                binding.tvaddstf.setVisibility(View.GONE);
                binding.tvaddlx.setVisibility(View.VISIBLE);
                binding.tvaddpz.setVisibility(View.VISIBLE);
                binding.tvaddstf.setVisibility(View.VISIBLE);

                binding.nextBtn.setText("重新提交");
                binding.textForinceStatus.setText("审核未通过");
                // The rejection reason is shown in parentheses only when the server sent one.
                if (StringUtil.isNullOrEmpty(forinceMsg)) {
                    binding.textForinceMsg.setVisibility(View.GONE);
                } else {
                    binding.textForinceMsg.setVisibility(View.VISIBLE);
                    binding.textForinceMsg.setText("(" + forinceMsg + ")");
                }
                binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
            }
        } else if ("2".equals(checkStatus)) {
            // An approved matter with no schema hides the payment rows and shows the letter
            // download.
            if (isHavePayTypeCount == 0) {
                binding.rePayType.setVisibility(View.GONE);
                binding.reFirstPay.setVisibility(View.GONE);
                binding.reLoanMoney.setVisibility(View.GONE);
            }
            binding.downloadev.setVisibility(View.VISIBLE);
            binding.relForincestatus.setVisibility(View.VISIBLE);
            //隐藏审核失败的原因
            binding.textForinceMsg.setVisibility(View.GONE);
            binding.textForinceStatus.setText("审核通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }

        //设置撤回按钮状态
        if ("0".equals(revokeStatus)) {
            // Revoke status "0" greys out and disables the withdraw button, "1" and "2" enable it;
            // any other value keeps the state set above.
            binding.nextBack.setEnabled(false);
            binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttongrystyle));
        } else if ("1".equals(revokeStatus)) {
            binding.nextBack.setEnabled(true);
            binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttonstyle));
        } else if ("2".equals(revokeStatus)) {
            binding.nextBack.setEnabled(true);
            binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttonstyle));
        }

        //检查金额是否相同
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String firstMoney, loanMoney, hoseMoney;
                // Empty fields count as zero. Example: price 300, down payment 120, loan 180 gives
                // 300, so the hint hides; a loan of 170 gives 290 and the hint shows.
                String hoseMoneyStr = binding.edHoseMoney.getText().toString();
                hoseMoney = StringUtil.isNullOrEmpty(hoseMoneyStr) ? "0" : hoseMoneyStr;

                String firstMoneyStr = binding.editFirstMoney.getText().toString();
                firstMoney = StringUtil.isNullOrEmpty(firstMoneyStr) ? "0" : firstMoneyStr;

                String loanMoneyStr = binding.editLoanMoney.getText().toString();
                loanMoney = StringUtil.isNullOrEmpty(loanMoneyStr) ? "0" : loanMoneyStr;

                // Text that is not a number yet, such as a lone ".", leaves the hint as it was.
                BigDecimal bgHoseMoney;
                BigDecimal bgLoanMoney;
                BigDecimal bgFistMoney;
                try {
                    bgHoseMoney = new BigDecimal(hoseMoney);
                    bgLoanMoney = new BigDecimal(loanMoney);
                    bgFistMoney = new BigDecimal(firstMoney);
                } catch (NumberFormatException e) {
                    return;
                }

                // compareTo ignores scale, so 300 and 300.00 count as equal, which equals would
                // not.
                BigDecimal bgCount = bgFistMoney.add(bgLoanMoney);

                if (bgCount.compareTo(bgHoseMoney) != 0) {
                    Log.e("金额..", "金额不相同");
                    binding.tvShowMsg.setVisibility(View.VISIBLE);
                } else {
                    binding.tvShowMsg.setVisibility(View.GONE);
                }
            }
        };

        // The watcher is attached only to the loan field, so the sum is checked when the loan text
        // changes.
        binding.editLoanMoney.addTextChangedListener(textWatcher);
    }

    /**
     * 上传申办资料信息
     */
    private void uploadMatterInfo() {
        // Resubmits each photo row and then each video row whose file upload is recorded at 100 in
        // the UPloadDB table, found by matching the row's local path against uploadurl. Rows with
        // no path or no record count as 0 and are skipped; matches go to onClickUploadBtn with
        // their list index.
        try {
            //拍照资料
            for (int i = 0; i < mattersPZAllData.size(); i++) {
                UPloadDB upLoadDB = null;
                String localFile = mattersPZAllData.get(i).getLocalFile();
                if (!StringUtil.isNullOrEmpty(localFile)) {
                    upLoadDB = BaseApplication.dbManager.selector(UPloadDB.class)
                            .where("uploadurl", "=", localFile).findFirst();
                }

                int progress = upLoadDB == null ? 0 : upLoadDB.getProgress();
                //如果上传完成就去上传表里面信息
                if (progress == 100) {
                    onClickUploadBtn(
                            mattersPZAllData.get(i), i, upLoadDB);
                }
            }

            //录像资料
            for (int i = 0; i < mattersLXData.size(); i++) {
                UPloadDB upLoadDB = null;
                String localFile = mattersLXData.get(i).getLocalFile();
                if (!StringUtil.isNullOrEmpty(localFile)) {
                    upLoadDB = BaseApplication.dbManager.selector(UPloadDB.class)
                            .where("uploadurl", "=", localFile).findFirst();
                }

                int progress = upLoadDB == null ? 0 : upLoadDB.getProgress();
                //如果上传完成就去上传表里面信息
                if (progress == 100) {
                    onClickUploadBtn(
                            mattersLXData.get(i), i, upLoadDB);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    //存证函
    public void downloadForensicLetter() {
        // With a letter URL the letter screen opens with both URLs and the save flag; without one
        // a dialog offers a refresh that asks detailModel to fetch the letter for this matter
        // again.
        if (!StringUtil.isNullOrEmpty(forensicLetterUrl)) {
            Intent intent = new Intent(activity, RegDelegateAuthLetterActivity.class);
            intent.putExtra("regDelegateAuthLetter", forensicLetterImgUrl);
            intent.putExtra("forensicLetterUrl", forensicLetterUrl);
            intent.putExtra("issave", true);
            activity.startActivity(intent);
        } else {
            final SelfDialog selfDialog = new SelfDialog(activity);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("存证函暂未生成，请刷新。");
            selfDialog.setYesOnclickListener("刷新", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    GetBUCMatterInfoRequest getBUCMatterInfoRequest = new GetBUCMatterInfoRequest(forinceID);
                    detailModel.getforensicLetterUrl(getBUCMatterInfoRequest);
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


    /**
     * 设置是否可点击
     *
     * @param ischeck
     */
    public void setEditUnClick(boolean ischeck) {
        // Also sets forinceIsClick, which modifyBDCinfo requires to be true before it sends
        // anything. Both focusable flags are set so a locked field takes neither keyboard focus
        // nor focus on tap.
        forinceIsClick = ischeck;

        binding.editaddress.setFocusable(ischeck);
        binding.editaddress.setFocusableInTouchMode(ischeck);

        binding.edHoseMoney.setFocusable(ischeck);
        binding.edHoseMoney.setFocusableInTouchMode(ischeck);

        binding.editFirstMoney.setFocusable(ischeck);
        binding.editFirstMoney.setFocusableInTouchMode(ischeck);

        binding.editLoanMoney.setFocusable(ischeck);
        binding.editLoanMoney.setFocusableInTouchMode(ischeck);

        binding.edHoseArea.setFocusable(ischeck);
        binding.edHoseArea.setFocusableInTouchMode(ischeck);
    }


    /**
     * Drops focus from the five form fields without changing whether they can be focused again.
     */
    public void cleanFource() {
        binding.editaddress.clearFocus();
        binding.edHoseMoney.clearFocus();
        binding.edHoseArea.clearFocus();
        binding.editFirstMoney.clearFocus();
        binding.editLoanMoney.clearFocus();
    }

    /**
     * Sets the label text and colour for each locked status code. Codes that pass the locked test
     * in showDetail but have no branch here, such as "107090", only make the row visible and keep
     * its previous text.
     */
    private void setforinceStatus(String forinceStatus) {
        binding.relForincestatus.setVisibility(View.VISIBLE);
        if ("5".equals(forinceStatus) || "107006".equals(forinceStatus)) {
            //预审状态待预审
            binding.textForinceStatus.setText("待预审");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));

        } else if ("107007".equals(forinceStatus)) {
            //预审状态预审通过
            binding.textForinceStatus.setText("预审通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));

        } else if ("107008".equals(forinceStatus)) {
            //预审状态预审失败
            binding.textForinceStatus.setText("预审不通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));

        } else if ("107009".equals(forinceStatus)) {
            //预审状态已受理
            binding.textForinceStatus.setText("已受理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        } else if ("107010".equals(forinceStatus)) {
            //预审状态受理失败
            binding.textForinceStatus.setText("拒绝受理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        } else if ("107011".equals(forinceStatus)) {
            //完成取证文案
            binding.textForinceStatus.setText("已出证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        } else if ("107012".equals(forinceStatus)) {
            //预审状态终止公证
            binding.textForinceStatus.setText("终止公证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        } else if ("107013".equals(forinceStatus)) {
            //预审状态撤销公证
            binding.textForinceStatus.setText("撤销公证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        } else if ("107014".equals(forinceStatus)) {
            //预审状态撤销申办
            binding.textForinceStatus.setText("撤销申办");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        } else if ("107015".equals(forinceStatus)) {
            //预审状态退回
            binding.textForinceStatus.setText("打回处理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }
    }


    /**
     * 修改数据更新ui
     *
     * @param isAdd
     */
    public void updateFixList(MattersEvidence evidence, boolean isAdd) {
        // isAdd true means replace: the row with the same crttime is swapped in place, redrawn,
        // and uploaded at once when the auto-upload setting is "1". isAdd false appends the row
        // and announces the new last position. Any exception is only printed.
        try {
            String mattersType = evidence.getMattersType();

            if (isAdd) {
                String crtime = evidence.getCrttime();
                if ("PZ".equals(mattersType)) {
                    for (int i = 0; i < mattersPZAllData.size(); i++) {
                        // crttime is the row key for the swap; each matching row is swapped and,
                        // with auto-upload on, uploaded.
                        if (mattersPZAllData.get(i).getCrttime().equals(crtime)) {
                            mattersPZAllData.remove(i);
                            mattersPZAllData.add(i, evidence);
                            //更新自动上传按钮
                            if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                                adapter_pic.setAuto(true);
                            } else {
                                adapter_pic.setAuto(false);
                            }
                            //刷新adapter
                            adapter_pic.notifyItemChanged(i);
                            //上传
                            if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                                //去上传
                                onClickUploadBtn(evidence, i, null);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < mattersLXData.size(); i++) {
                        if (mattersLXData.get(i).getCrttime().equals(crtime)) {
                            mattersLXData.remove(i);
                            mattersLXData.add(i, evidence);
                            adapter_video.notifyItemChanged(i);
                            //更新自动上传按钮
                            if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                                adapter_video.setAuto(true);
                            } else {
                                adapter_video.setAuto(false);
                            }
                            adapter_video.notifyItemChanged(i);

                            //上传
                            if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                                //去上传
                                onClickUploadBtn(evidence, i, null);
                            }
                        }
                    }

                    // After a video-side replace, the bdcSign preference decides whether the whole
                    // video list is rebuilt by signVideoPic to pull in screenshot rows from the
                    // database.
                    boolean isNeedUpdate = (boolean) SharedPreferencesUtils.getParam(activity, "bdcSign", false);
                    if (isNeedUpdate) {
                        signVideoPic();
                    }

                }

            } else {
                //添加
                if ("PZ".equals(mattersType)) {
                    mattersPZAllData.add(evidence);
                    adapter_pic.notifyItemInserted(mattersPZAllData.size() - 1);
                } else {
                    mattersLXData.add(evidence);
                    adapter_video.notifyItemInserted(mattersLXData.size() - 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the static photo adapter over mattersPZAllData with this object as its upload,
     * download, supplement and batch listener, and adds a red delete item to each row's right
     * swipe menu. Only rows still pending (isNeedUp "1") can be deleted; uploaded rows show a
     * toast instead.
     */
    private EvidenceDetailAdapter initPicAdapter() {
        binding.recyleviewpz.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter_pic = new EvidenceDetailAdapter(mattersPZAllData, activity);
        adapter_pic.setClickUploadBtn(this);
        adapter_pic.setdownloadListener(this);
        adapter_pic.setSupplementListener(this);
        adapter_pic.setClickBdcItemBtn(this);

        //只是房产申办才有
        adapter_pic.setIsBdc();

        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu menuleft, SwipeMenu menuRight, int position) {
                // Every swipe menu in this class uses one item of width 250 at full row height.
                int width = 250;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem rightItem = new SwipeMenuItem(activity);
                rightItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(width)
                        .setHeight(height);
                menuRight.addMenuItem(rightItem);
            }
        };

        SwipeMenuItemClickListener mSwipeItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                /**
                 * 获取点击位置
                 */
                int pos = menuBridge.getAdapterPosition();
                // The adapter position indexes the static list directly, so both must hold the
                // same rows in the same order.
                MattersEvidence mattersEvidence = mattersPZAllData.get(pos);
                //判断删除的文件是否上传
                if ("1".equals(mattersEvidence.getIsNeedUp())) {
                    final SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            try {
                                // Reads the package's stored photo rows and then its pending ones,
                                // and deletes the pending ones. The list row and local files go
                                // only when every stored row was pending; otherwise the pending
                                // rows are already gone from the database but the list row stays.
                                // Example: 3 stored and 3 pending removes the row; 3 stored and 2
                                // pending deletes 2 rows and shows the toast.
                                List<MattersEvidence> allPicMatter = BaseApplication.dbManager.selector(MattersEvidence.class)
                                        .where("forensicId", "=", mattersEvidence.getForensicId())
                                        .and("evidencePackageUUID", "=", mattersEvidence.getEvidencePackageUUID())
                                        .and("evname", "=", "拍照资料").findAll();

                                List<MattersEvidence> isNeedUpPic = BaseApplication.dbManager.selector(MattersEvidence.class)
                                        .where("forensicId", "=", mattersEvidence.getForensicId())
                                        .and("evidencePackageUUID", "=", mattersEvidence.getEvidencePackageUUID())
                                        .and("evname", "=", "拍照资料").and("isNeedUp", "=", "1").findAll();

                                if (isNeedUpPic != null && isNeedUpPic.size() > 0) {
                                    for (MattersEvidence matterDb : isNeedUpPic) {
                                        BaseApplication.dbManager.delete(matterDb);
                                    }
                                }

                                if (allPicMatter != null && isNeedUpPic != null) {
                                    if (allPicMatter.size() == isNeedUpPic.size()) {
                                        activity.deleteLocaLMatter(mattersEvidence);
                                        mattersPZAllData.remove(mattersEvidence);
                                        adapter_pic.notifyItemRemoved(pos);
                                    } else {
                                        UIUtils.showToast(activity, "无法全部删除!");
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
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
                    UIUtils.showToast(activity, "文件已上传");
                }
            }
        };

        // 菜单点击监听。
        binding.recyleviewpz.setSwipeMenuItemClickListener(mSwipeItemClickListener);
        binding.recyleviewpz.setSwipeMenuCreator(mSwipeMenuCreator);
        binding.recyleviewpz.setAdapter(adapter_pic);
        return adapter_pic;
    }


    /**
     * Same layout as the photo list but over mattersLXData and without a supplement listener. A
     * swipe delete of a pending row deletes that single database row, calls FileUtil.setAppendFile
     * with its path and a deletion note, lets the activity remove the local copy, then removes the
     * list row.
     */
    private EvidenceDetailAdapter initVideoAdapter() {
        binding.recyleviewlx.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter_video = new EvidenceDetailAdapter(mattersLXData, activity);
        adapter_video.setClickUploadBtn(this);
        adapter_video.setdownloadListener(this);
        adapter_video.setClickBdcItemBtn(this);

        //只是房产申办才有
        adapter_video.setIsBdc();

        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu menuleft, SwipeMenu menuRight, int position) {
                int width = 250;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem rightItem = new SwipeMenuItem(activity);
                rightItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(width)
                        .setHeight(height);
                menuRight.addMenuItem(rightItem);
            }
        };

        SwipeMenuItemClickListener mSwipeItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                /**
                 * 获取点击位置
                 */
                int pos = menuBridge.getAdapterPosition();
                MattersEvidence mattersEvidence = mattersLXData.get(pos);

                //判断删除的文件是否上传
                if ("1".equals(mattersEvidence.getIsNeedUp())) {

                    final SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            try {
                                BaseApplication.dbManager.delete(mattersEvidence);
                                FileUtil.setMatterInfoLog(BaseApplication.getContext());
                                String path = mattersEvidence.getLocalFile();
                                FileUtil.setAppendFile(path, "存量房文件手动删除");

                                activity.deleteLocaLMatter(mattersEvidence);
                                mattersLXData.remove(mattersEvidence);
                                adapter_video.notifyItemRemoved(pos);
                            } catch (DbException e) {
                                e.printStackTrace();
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
                    UIUtils.showToast(activity, "文件已上传");
                }
            }
        };

        // 菜单点击监听。
        binding.recyleviewlx.setSwipeMenuItemClickListener(mSwipeItemClickListener);
        binding.recyleviewlx.setSwipeMenuCreator(mSwipeMenuCreator);
        binding.recyleviewlx.setAdapter(adapter_video);
        return adapter_video;
    }


    /**
     * Entrusting-party list, with only a swipe delete. Confirming sends a delete request for the
     * person's personInfoId and removes the row at once without waiting for the answer; a
     * personInfoId of 0 is treated as no stored person, so only a toast is shown.
     */
    private void initentrustInfoAdapter() {
        binding.wtfList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        entrustAdapter = new EntrustAdapter(entrustInfoList, activity);

        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu menuleft, SwipeMenu menuRight, int position) {
                int width = 250;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem rightItem = new SwipeMenuItem(activity);
                rightItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(width)
                        .setHeight(height);
                menuRight.addMenuItem(rightItem);
            }
        };

        SwipeMenuItemClickListener mSwipeItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                /**
                 * 获取点击位置
                 */
                int pos = menuBridge.getAdapterPosition();
                final EntrustInfoList wtfBean = entrustInfoList.get(pos);

                final SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除委托方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();

                            if (wtfBean.getPersonInfoId() == 0) {
                                UIUtils.showToast(activity, "用户不存在");
                            } else {
                                DeleteParticipatorRequest deleteParticipatorRequest = new DeleteParticipatorRequest(wtfBean.getPersonInfoId());
                                deleteParticipatorPresenter.deleteParticitor(deleteParticipatorRequest);
                                // The adapter is told before the list shrinks; a failed delete
                                // only shows a toast in deleteParticitorFailure and the row is not
                                // put back.
                                entrustAdapter.notifyItemRemoved(pos);
                                entrustInfoList.remove(wtfBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        };

        // 菜单点击监听。
        binding.wtfList.setSwipeMenuItemClickListener(mSwipeItemClickListener);
        binding.wtfList.setSwipeMenuCreator(mSwipeMenuCreator);

        binding.wtfList.setAdapter(entrustAdapter);
    }


    /**
     * Trustee list, with the same swipe delete flow as the entrusting-party list above, over
     * trusteeInfoList.
     */
    private void initTrusteeAdapter() {
        binding.trusteeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        trusteeAdapter = new TrusteeAdapter(trusteeInfoList, activity);

        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu menuleft, SwipeMenu menuRight, int position) {
                int width = 250;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem rightItem = new SwipeMenuItem(activity);
                rightItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(width)
                        .setHeight(height);
                menuRight.addMenuItem(rightItem);
            }
        };

        SwipeMenuItemClickListener mSwipeItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                /**
                 * 获取点击位置
                 */
                int pos = menuBridge.getAdapterPosition();
                final TrusteeInfoList stfBean = trusteeInfoList.get(pos);

                final SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除委托方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();

                            if (stfBean.getPersonInfoId() == 0) {
                                UIUtils.showToast(activity, "用户不存在");
                            } else {
                                DeleteParticipatorRequest deleteParticipatorRequest = new DeleteParticipatorRequest(stfBean.getPersonInfoId());
                                deleteParticipatorPresenter.deleteParticitor(deleteParticipatorRequest);
                                trusteeAdapter.notifyItemRemoved(pos);
                                trusteeInfoList.remove(stfBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        };

        // 菜单点击监听。
        binding.trusteeList.setSwipeMenuItemClickListener(mSwipeItemClickListener);
        binding.trusteeList.setSwipeMenuCreator(mSwipeMenuCreator);

        binding.trusteeList.setAdapter(trusteeAdapter);
    }

    /**
     * 买方人员
     */
    private void initBuyerAdapter() {
        // Buyer list; a tap goes to onClickBuyer for face verification, and the swipe delete
        // follows the same send-then-remove flow as the party lists.
        binding.rvbuyer.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        realestateAdapterbuyer = new BuyerRealestateAdapter(buyerlist, activity);
        realestateAdapterbuyer.setClickBuyerItem(this);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu menuleft, SwipeMenu menuRight, int position) {
                int width = 250;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem rightItem = new SwipeMenuItem(activity);
                rightItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(width)
                        .setHeight(height);
                menuRight.addMenuItem(rightItem);
            }
        };

        SwipeMenuItemClickListener mSwipeItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                /**
                 * 获取点击位置
                 */
                int pos = menuBridge.getAdapterPosition();
                final BuyerInfoList buyBealtor = buyerlist.get(pos);

                final SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除买方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();

                            if (buyBealtor.getPersonInfoId() == 0) {
                                UIUtils.showToast(activity, "用户不存在");
                            } else {
                                DeleteParticipatorRequest deleteParticipatorRequest = new DeleteParticipatorRequest(buyBealtor.getPersonInfoId());
                                deleteParticipatorPresenter.deleteParticitor(deleteParticipatorRequest);

                                realestateAdapterbuyer.notifyItemRemoved(pos);
                                buyerlist.remove(buyBealtor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        };

        // 菜单点击监听。
        binding.rvbuyer.setSwipeMenuItemClickListener(mSwipeItemClickListener);
        binding.rvbuyer.setSwipeMenuCreator(mSwipeMenuCreator);
        binding.rvbuyer.setAdapter(realestateAdapterbuyer);
    }

    /**
     * 卖方人员
     */
    private void initSellerAdapter() {
        // Seller list, mirroring the buyer list with onClickSeller and sellerlist.
        binding.rvseller.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        realestateAdapterseller = new RealestateAdapter(sellerlist, activity);
        realestateAdapterseller.setClickSellerItem(this);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu menuleft, SwipeMenu menuRight, int position) {
                int width = 250;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem rightItem = new SwipeMenuItem(activity);
                rightItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(width)
                        .setHeight(height);
                menuRight.addMenuItem(rightItem);
            }
        };

        SwipeMenuItemClickListener mSwipeItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                /**
                 * 获取点击位置
                 */
                int pos = menuBridge.getAdapterPosition();
                final SellerInfoList sellerBean = sellerlist.get(pos);

                final SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除卖方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();

                            if (sellerBean.getPersonInfoId() == 0) {
                                UIUtils.showToast(activity, "用户不存在");
                            } else {
                                DeleteParticipatorRequest deleteParticipatorRequest = new DeleteParticipatorRequest(sellerBean.getPersonInfoId());
                                deleteParticipatorPresenter.deleteParticitor(deleteParticipatorRequest);

                                realestateAdapterseller.notifyItemRemoved(pos);
                                sellerlist.remove(sellerBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        };

        // 菜单点击监听。
        binding.rvseller.setSwipeMenuItemClickListener(mSwipeItemClickListener);
        binding.rvseller.setSwipeMenuCreator(mSwipeMenuCreator);
        binding.rvseller.setAdapter(realestateAdapterseller);
    }


    /**
     * Records the row's type and position so later progress messages reach the right adapter, then
     * passes the row to the activity.
     */
    @Override
    public void onClickUploadBtn(MattersEvidence mattersEvidence, int postion, UPloadDB upLoadDB) {
        uploadMatterTypel = mattersEvidence.getMattersType();
        uploadPosition = postion;
        activity.onClickUploadBtn(mattersEvidence, postion, upLoadDB);
    }


    /**
     * Downloads are handled by the activity with the row and its download record.
     */
    @Override
    public void onClickDownloadBtn(MattersEvidence mattersEvidence, DownloadEvidenceDB mDownloadDB) {
        activity.downloadmatter(mattersEvidence, mDownloadDB);
    }


    /**
     * Points UploadFileManager at the list and adapter matching the row's type, then starts the
     * upload only if the local file exists; a missing file does nothing and shows no message. The
     * position used is the stored uploadPosition, not the postion argument.
     */
    public void uploadFile(MattersEvidence mattersEvidence, int postion, UPloadDB upLoadDB) {
        String mattersType = mattersEvidence.getMattersType();
        String localFile = mattersEvidence.getLocalFile();

        if (mattersType.equals("PZ")) {
            uploadFileManager.setlistData(mattersPZAllData, adapter_pic);
        } else {
            uploadFileManager.setlistData(mattersLXData, adapter_video);
        }

        File upfile = new File(localFile);
        if (upfile.exists()) {
            uploadFileManager.upload(mattersEvidence, uploadPosition, upLoadDB);
        }
    }

    /**
     * 更新委托人员信息
     *
     * @param entrustInfoList
     */
    public void updateentrust(EntrustInfoList entrustInfoList) {
        // Appends a newly added person and redraws the whole list; the same holds for the three
        // methods below.
        this.entrustInfoList.add(entrustInfoList);
        this.entrustAdapter.notifyDataSetChanged();
    }

    public void updatetrustee(TrusteeInfoList trusteeInfoList) {
        this.trusteeInfoList.add(trusteeInfoList);
        this.trusteeAdapter.notifyDataSetChanged();
    }

    /**
     * 更新买方人员信息
     *
     * @param buyerInfoList
     */
    public void updateBuyer(BuyerInfoList buyerInfoList) {
        buyerlist.add(buyerInfoList);
        realestateAdapterbuyer.notifyDataSetChanged();
    }

    /**
     * 更新卖方人员信息
     *
     * @param sellerInfoList
     */
    public void updateSeller(SellerInfoList sellerInfoList) {
        sellerlist.add(sellerInfoList);
        realestateAdapterseller.notifyDataSetChanged();
    }

    /**
     * Nothing to do here, since the row was removed when the delete was confirmed.
     */
    @Override
    public void deleteParticitorSuccess(BaseResponse data) {
    }

    @Override
    public void deleteParticitorFailure(Throwable error) {
        UIUtils.showErrorToast(activity, error);
    }

    /**
     * 移除不合格拍照证据
     *
     * @param position
     */
    public void updatePICSupplement(int position) {
        // Deletes the photo row at the position from the local database and from the list; an
        // out-of-range position throws inside the try and is only printed, leaving everything as
        // it was.
        try {
            MattersEvidence supMatter = mattersPZAllData.get(position);
            BaseApplication.dbManager.delete(supMatter);
            adapter_pic.notifyItemRemoved(position);
            mattersPZAllData.remove(supMatter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Merges this matter's pending photo rows from the database into the photo list, keeping one
     * per package UUID, then rebuilds the adapter's picture list from all cached, pending and
     * finished photo rows, one per creation time. With no pending rows the lists stay as they are,
     * but the sign-upload flag is still cleared and the list redrawn.
     */
    public void updateSignFile() {
        try {
            List<MattersEvidence> isSignNeedUpPic = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forinceID)
                    .and("evname", "=", "拍照资料").and("isNeedUp", "=", "1").findAll();

            if (isSignNeedUpPic != null && isSignNeedUpPic.size() > 0) {
                //更新源数据
                List<MattersEvidence> temData = new ArrayList<>();
                temData.addAll(mattersPZAllData);
                temData.addAll(isSignNeedUpPic);

                // A TreeSet keyed by package UUID keeps the first element per key and sorts by
                // UUID, so rows already on screen win over database rows and the list ends up in
                // UUID order. Example: UUIDs b, a, b leave a, b.
                List<MattersEvidence> list = temData.stream()
                        .collect(Collectors.collectingAndThen(Collectors
                                .toCollection(() -> new TreeSet<>(Comparator.comparing(MattersEvidence::getEvidencePackageUUID))), ArrayList::new));

                //更新数据源数据
                mattersPZAllData.clear();
                mattersPZAllData.addAll(list);

                /**
                 * 缓存电子签名的拍照数据
                 */
                List<MattersEvidence> isSignfinishPic = BaseApplication.dbManager.selector(MattersEvidence.class)
                        .where("forensicId", "=", forinceID)
                        .and("evname", "=", "拍照资料").and("isNeedUp", "=", "0").findAll();

                //加上签名数据
                signPzList.addAll(isSignNeedUpPic);
                //加上已完成的数据
                signPzList.addAll(isSignfinishPic);

                //缓存需要更新的数据
                List<MattersEvidence> sortsignPzList = signPzList.stream()
                        .collect(Collectors.collectingAndThen(Collectors
                                .toCollection(() -> new TreeSet<>(Comparator.comparing(MattersEvidence::getCrttime))), ArrayList::new));

                //更新图片UI
                adapter_pic.setpicList(sortsignPzList);
                // The adapter and the static copy get the same per-crttime list; signPzList itself
                // keeps growing with each call and the TreeSet collapses the repeats.
                mattersPicLisSql.clear();
                mattersPicLisSql.addAll(sortsignPzList);
            }

            adapter_pic.setUploadSignStatus(false);
            adapter_pic.notifyDataSetChanged();

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row per package UUID to the photo list, sorted by UUID; for a package with several
     * photos only the first in pzData is added, and the rest appear only in the adapter's picture
     * list. Example: UUIDs c, a, c add rows for a and c.
     */
    public void comparatorPz(List<MattersEvidence> pzData) {
        List<MattersEvidence> sortList = pzData.stream()
                .collect(Collectors.collectingAndThen(Collectors
                        .toCollection(() -> new TreeSet<>(Comparator.comparing(MattersEvidence::getEvidencePackageUUID))), ArrayList::new));

        mattersPZAllData.addAll(sortList);
    }

    /**
     * Rebuilds the static video list in five steps: add pending screenshot rows from the database
     * to the current rows, keep one row per crttime, append the cached photo rows and give that
     * list to the adapter as its picture list, keep LX rows plus one LXPZ or SPPZ row per package,
     * then group by package and sort by time. An exception stops the rebuild where it is and is
     * only printed.
     */
    public void signVideoPic() {
        try {
            //截图需要同步的录像截图
            List<MattersEvidence> videoPic = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forinceID)
                    .and("evname", "=", "视频截图").and("isNeedUp", "=", "1").findAll();

            //再打开页面加载
            List<MattersEvidence> uiVideoPic = new ArrayList<>();
            uiVideoPic.addAll(mattersLXData);
            // A null or empty query result leaves only the rows already in the list.
            if (videoPic != null && videoPic.size() > 0) {
                //UI界面的数据
                uiVideoPic.addAll(videoPic);
            }

            //缓存处理录像相关数据
            List<MattersEvidence> uiLxData = new ArrayList<>();
            // Cleared only after its rows were copied into uiVideoPic, since the steps below
            // refill it.
            mattersLXData.clear();
            // Rows with the same crttime collapse to the first one. Example: crttimes t1, t2, t1
            // keep t1 and t2.
            List<MattersEvidence> temLxPic = uiVideoPic.stream()
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(() ->
                            new TreeSet<>(Comparator.comparing(MattersEvidence::getCrttime))), ArrayList::new));

            //拍照数据
            uiLxData.addAll(temLxPic);
            // Rows of type PZ added here reach the adapter's picture list but not mattersLXData,
            // since the filters below keep only LX, LXPZ and SPPZ.
            uiLxData.addAll(signPzList);

            //截图信息
            adapter_video.setpicList(uiLxData);

            //筛选录像数据
            List<MattersEvidence> list = uiLxData.stream().filter(detailbeen -> "LX".equals(detailbeen.getMattersType())).collect(Collectors.toList());
            // Rows with any other type, including an empty one, are dropped from the video list at
            // this point.
            mattersLXData.addAll(list);

            //添加录像相关
            List<MattersEvidence> lxpic = uiLxData.stream().filter(detailbeen -> "LXPZ".equals(detailbeen.getMattersType())
                    || "SPPZ".equals(detailbeen.getMattersType())).collect(Collectors.toList());

            // Keeps one LXPZ or SPPZ row per package UUID, so a package of screenshots is one
            // entry beside the LX rows.
            List<MattersEvidence> temDeletePz = lxpic.stream().collect(Collectors.collectingAndThen(Collectors
                    .toCollection(() -> new TreeSet<>(Comparator.comparing(MattersEvidence::getEvidencePackageUUID))), ArrayList::new));


            //去除录像相关的重复
            mattersLXData.addAll(temDeletePz);

            //将拍照的放入录像列表中
            Map<String, List<MattersEvidence>> uiDataMap = mattersLXData.stream().collect(Collectors.groupingBy(MattersEvidence::getEvidencePackageUUID));

            // groupingBy builds a HashMap, so packages come out in hash order with each package's
            // rows together; the time sort below sets the final order.
            mattersLXData.clear();
            uiDataMap.forEach((strings, mattersPicList) -> {
                mattersLXData.addAll(mattersPicList);
            });

            //根据时间戳排序
            mattersLXData.forEach(paizhao -> {
                // listsorted receives the crttime as a timestamp; the stream sort is stable, so
                // rows with equal times keep their grouped order.
                paizhao.setListsorted(DateUtils.dateToStamp(paizhao.getCrttime()));
            });

            List<MattersEvidence> timeSortedList = mattersLXData.stream().sorted(Comparator.comparingLong(MattersEvidence::getListsorted)).collect(Collectors.toList());
            mattersLXData.clear();
            timeSortedList.forEach(mattersEvidence -> {
                mattersLXData.add(mattersEvidence);
            });

            // Clears the sign-upload flag and redraws, since the whole list may have changed.
            adapter_video.setUploadSignStatus(false);
            adapter_video.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows with rncResultCode 2 are skipped; modifyParticipatorRnaSuccess sets that code when
     * verification passes. Otherwise the row, its position and type are remembered and the face
     * check screen opens with request code 20.
     */
    @Override
    public void onClickBuyer(BuyerInfoList buyerInfoList, int postion) {
        if (buyerInfoList.getRncResultCode() == 2) {
            return;
        }
        clickItembuyer = buyerInfoList;
        clickItemType = "buyer";
        clickItemPosition = postion;

        //人脸核验
        personInfoId = buyerInfoList.getPersonInfoId();

        Intent intent = new Intent(activity, FaceLiveMainActivity.class);
        intent.putExtra("type", "1");
        activity.startActivityForResult(intent, 20);
    }

    /**
     * Seller counterpart of onClickBuyer, with the same skip on code 2 and the same request code.
     */
    @Override
    public void onClickSeller(SellerInfoList sellerInfoList, int postion) {
        if (sellerInfoList.getRncResultCode() == 2) {
            return;
        }
        clickItemSeller = sellerInfoList;
        clickItemPosition = postion;
        clickItemType = "seller";

        //人脸核验
        personInfoId = sellerInfoList.getPersonInfoId();

        Intent intent = new Intent(activity, FaceLiveMainActivity.class);
        intent.putExtra("type", "1");
        activity.startActivityForResult(intent, 20);
    }

    /**
     * 修改人员身份信息
     *
     * @param idcardNo
     */
    public void updateParticipatorRna(String idcardNo) {
        // Sends the ID number with the remembered personInfoId and this matter's id; only success
        // is handled, so a failed call leaves the row as it was without a message.
        detailModel.modifyIdentityInfo(idcardNo, personInfoId, forinceID, new LoadDataListener<ParticipatorRnaResponse>() {
            @Override
            public void loadSuccess(ParticipatorRnaResponse response) {
                modifyParticipatorRnaSuccess(response);
            }

            @Override
            public void loadFailure(String msg) {
            }
        });
    }

    /**
     * A result code "2" marks the remembered person verified, copies the returned personDID and
     * redraws that row; remove then add at the same index keeps its position. Any other code shows
     * the server's result text.
     */
    private void modifyParticipatorRnaSuccess(ParticipatorRnaResponse response) {

        //修改完信息，更新用户状态
        if ("2".equals(response.getRncResultCode())) {
            if ("seller".equals(clickItemType)) {
                clickItemSeller.setPersonDID(response.getPersonDID());
                clickItemSeller.setRncResultCode(2);
                sellerlist.remove(clickItemPosition);
                sellerlist.add(clickItemPosition, clickItemSeller);
                realestateAdapterseller.notifyItemChanged(clickItemPosition);
            } else if ("buyer".equals(clickItemType)) {
                clickItembuyer.setPersonDID(response.getPersonDID());
                clickItembuyer.setRncResultCode(2);
                buyerlist.remove(clickItemPosition);
                buyerlist.add(clickItemPosition, clickItembuyer);
                realestateAdapterbuyer.notifyItemChanged(clickItemPosition);
            }
        } else {
            UIUtils.showToast(activity, response.getRncResult());
        }
    }


    public void setdownloadMatter(MattersEvidence mattersEvidence) {
        downloadFileMatter = mattersEvidence;
    }

    /**
     * Sets the same two fields as onClickUploadBtn without starting an upload.
     */
    public void setuploadPosition(int postion, MattersEvidence mattersEvidence) {
        uploadPosition = postion;
        uploadMatterTypel = mattersEvidence.getMattersType();
    }


    //某文件是否正在下载中
    public void setCheckStatus(final MattersEvidence mattersEvidence, final boolean b) {
        // Posts to the UI thread so it can be called from any thread. The flag applies to the
        // whole adapter, and the row found by indexOf is redrawn to show it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("PZ".equals(mattersEvidence.getMattersType())) {
                    int index = mattersPZAllData.indexOf(mattersEvidence);
                    adapter_pic.setisCheckDownload(b);
                    adapter_pic.notifyItemChanged(index);
                } else {
                    int index = mattersLXData.indexOf(mattersEvidence);
                    adapter_video.setisCheckDownload(b);
                    adapter_video.notifyItemChanged(index);
                }
            }
        });
    }

    /**
     * 判断人员信息为空
     * @return
     */
    public boolean checkPerson(){
        // True only when both the seller and buyer lists hold at least one person; the party lists
        // are not checked.
        if(sellerlist.size() == 0 || buyerlist.size() == 0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Returns the live list, not a copy, so changes by the caller reach the adapter's data; the
     * same holds for the three getters below.
     */
    public List<BuyerInfoList> returnBuyer() {
        return buyerlist;
    }

    public List<SellerInfoList> returnSeller() {
        return sellerlist;
    }

    public List<EntrustInfoList> returnentrustList(){
        return entrustInfoList;
    }

    public List<TrusteeInfoList> returnTrusteeList(){
        return trusteeInfoList;
    }

    /**
     * 网络中断
     *
     * @param mattersEvidence
     */
    public void setnetWorkNoneStatus(MattersEvidence mattersEvidence) {
        // Same pattern as setCheckStatus: on the UI thread, the adapter-wide network flag is
        // cleared and only the row of the given evidence is redrawn.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("PZ".equals(mattersEvidence.getMattersType())) {
                    int index = mattersPZAllData.indexOf(mattersEvidence);
                    adapter_pic.setnetWorkIsConnect(false);
                    adapter_pic.notifyItemChanged(index);
                } else {
                    int index = mattersLXData.indexOf(mattersEvidence);
                    adapter_video.setnetWorkIsConnect(false);
                    adapter_video.notifyItemChanged(index);
                }
            }
        });
    }

    /**
     * 网络恢复
     */
    public void setnetConnectStatus() {
        // Sets the flag back on both adapters without a notify call.
        adapter_pic.setnetWorkIsConnect(true);
        adapter_video.setnetWorkIsConnect(true);
    }

    /**
     * 更新UI
     */
    public void updateUi(final Message msg) {
        // Moves a Message from the upload or download code to the main thread and acts on
        // msg.what: 0 redraws rows whose download URL matches callbackURL, 1 and 2 find the row by
        // the local path in msg.obj, 3 redraws the current row, 4 gives it upload status 4, and 5
        // checks a finished download and logs the result. Other values do nothing.
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                emitter.onNext(msg);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Message>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Message msg) {
                        try {
                            if (msg.what == 0) {
                                //刷新下载状态
                                for (int i = 0; i < mattersPZAllData.size(); i++) {
                                    // Each row's download URL is rebuilt from the server host and
                                    // its filepath, so only a callbackURL formed the same way
                                    // matches.
                                    String url = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + mattersPZAllData.get(i).getFilepath();
                                    if (callbackURL.equals(url)) {
                                        adapter_pic.notifyItemChanged(i);
                                    }
                                }

                                for (int i = 0; i < mattersLXData.size(); i++) {
                                    String url = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + mattersLXData.get(i).getFilepath();
                                    if (callbackURL.equals(url)) {
                                        adapter_video.notifyItemChanged(i);
                                    }
                                }
                            } else if (msg.what == 1) {
                                // Re-enables saving, finds the row by the path in msg.obj and
                                // resets its upload status to 0; the payload 0 asks the adapter
                                // for a partial rebind.
                                forinceIsClick = true;
                                String uploadurl = msg.obj.toString();

                                //获取资料的位置
                                uploadPosition = getUploadPosition(uploadurl);

                                if ("PZ".equals(uploadMatterTypel)) {
                                    adapter_pic.setUploadStatus(0);
                                    adapter_pic.notifyItemChanged(uploadPosition, 0);
                                } else {
                                    adapter_video.setUploadStatus(0);
                                    adapter_video.notifyItemChanged(uploadPosition, 0);
                                }
                            } else if (msg.what == 2) {
                                // File upload finished: the row's UPloadDB record is set to not
                                // uploading, then UploadFileManager.onUPloadForinceClick gets the
                                // row, shardPath and its position.
                                forinceIsClick = true;
                                System.out.println("上传完成标识位：" + uploadPosition);

                                String uploadurl = msg.obj.toString();

                                //获取资料的位置
                                uploadPosition = getUploadPosition(uploadurl);


                                if ("PZ".equals(uploadMatterTypel)) {
                                    // Both list lookups use the index from getUploadPosition,
                                    // which keeps the previous value when no row matches.
                                    MattersEvidence mattersEvidence = mattersPZAllData.get(uploadPosition);
                                    adapter_pic.setUploadStatus(0);
                                    adapter_pic.notifyItemChanged(uploadPosition, 0);
                                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                                                    .and("uploadurl", "=", mattersEvidence.getLocalFile())
                                            , new KeyValue("isupload", false));

                                    uploadFileManager.onUPloadForinceClick(mattersEvidence, shardPath, uploadPosition);
                                } else {
                                    MattersEvidence mattersEvidence = mattersLXData.get(uploadPosition);
                                    adapter_video.setUploadStatus(0);
                                    adapter_video.notifyItemChanged(uploadPosition, 0);

                                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                                                    .and("uploadurl", "=", mattersEvidence.getLocalFile())
                                            , new KeyValue("isupload", false));

                                    //执行上传
                                    uploadFileManager.onUPloadForinceClick(mattersEvidence, shardPath, uploadPosition);
                                }
                            } else if (msg.what == 3) {
                                // Redraws the current row without changing the adapter's upload
                                // status.
                                if ("PZ".equals(uploadMatterTypel)) {
                                    adapter_pic.notifyItemChanged(uploadPosition, 0);
                                } else {
                                    adapter_video.notifyItemChanged(uploadPosition, 0);
                                }
                            } else if (msg.what == 4) {
                                // Upload status 4 is set for the whole adapter and the current row
                                // redrawn.
                                if ("PZ".equals(uploadMatterTypel)) {
                                    adapter_pic.setUploadStatus(4);
                                    adapter_pic.notifyItemChanged(uploadPosition, 0);
                                } else {
                                    adapter_video.setUploadStatus(4);
                                    adapter_video.notifyItemChanged(uploadPosition, 0);
                                }
                            } else if (msg.what == 5) {
                                //下载完成
                                //获取核验结果
                                String verifyMsg = downloadFileModel.getVerifySha1(downloadFileMatter, callbackURL);
                                // The digest check result and log id come from DownloadFileModel
                                // using downloadFileMatter and callbackURL, so both must be set
                                // before this message arrives. The result is shown if the screen
                                // is still open and sent in a log request with the device model
                                // and the current time as both timestamps.
                                long logid = downloadFileModel.getlogid(callbackURL);

                                String model = SystemTools.getTem_Model();

                                System.out.println("核验结果：" + verifyMsg + downloadFileMatter.getMattersType());

                                if (!activity.isFinishing() && !StringUtil.isNullOrEmpty(verifyMsg)) {
                                    Toast.makeText(activity, verifyMsg, Toast.LENGTH_SHORT).show();
                                }

                                //上传校验
                                UploadAppValidateDigestLogRequest uploadAppValidateDigestLogRequest
                                        = new UploadAppValidateDigestLogRequest(logid,
                                        uid, model, verifyMsg, System.currentTimeMillis(), System.currentTimeMillis());

                                downloadFileModel.uploadAppValidateDigestLog(uploadAppValidateDigestLogRequest);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取拍照和录像的postion
     *
     * @param uploadurl
     * @return
     */
    private int getUploadPosition(String uploadurl) {
        // Searches the list chosen by uploadMatterTypel for the row whose local file equals the
        // path, stores the index and returns it. With no match it returns the previous
        // uploadPosition. Example: a photo upload whose path is at index 3 returns 3.
        if ("PZ".equals(uploadMatterTypel)) {
            for (int i = 0; i < mattersPZAllData.size(); i++) {
                if (uploadurl.equals(mattersPZAllData.get(i).getLocalFile())) {
                    uploadPosition = i;
                    return uploadPosition;
                }
            }
        } else {
            for (int i = 0; i < mattersLXData.size(); i++) {
                if (uploadurl.equals(mattersLXData.get(i).getLocalFile())) {
                    uploadPosition = i;
                    return uploadPosition;
                }
            }
        }
        return uploadPosition;
    }

    /**
     * 上传失败
     */
    public void uploadError(String localfile) {
        // Finds the failed row by its path and redraws it; the null checks let this run even
        // before initView has created the adapters.
        System.out.println("上传失败标识位：" + uploadPosition);
        uploadPosition = getUploadPosition(localfile);

        if ("PZ".equals(uploadMatterTypel)) {
            if (adapter_pic != null) {
                adapter_pic.notifyItemChanged(uploadPosition, 0);
            }
        } else {
            if (adapter_video != null) {
                adapter_video.notifyItemChanged(uploadPosition, 0);
            }
        }
    }

    /**
     * 修改房产信息
     */
    public void modifyBDCinfo(boolean isSign) {
        // isSign marks a real submission: only then is the amount sum enforced and the result
        // reported to the activity. Nothing is sent unless forinceIsClick is true.
        this.isSubmit = isSign;
        if (forinceIsClick) {
            // An empty price is sent as 0; other text that is not a number makes the BigDecimal
            // below throw NumberFormatException, which is not caught here.
            String hoseMoneyStr = binding.edHoseMoney.getText().toString();
            String hoseMoney = StringUtil.isNullOrEmpty(hoseMoneyStr) ? "0" : hoseMoneyStr;

            List<Schema> schemaTemList = new ArrayList<>();

            //付款方式
            String firstPay = binding.editFirstMoney.getText().toString();
            String loanMoneyStr = binding.editLoanMoney.getText().toString();

            String scopePay = binding.tvScopePay.getText().toString();
            String hoseArea = binding.edHoseArea.getText().toString();

            //判断金额
            BigDecimal bgHousemoney = new BigDecimal(hoseMoney);

            //Schema的赋值
            Schema schemaMatter = new Schema("事项", "matter", null);
            // Five schema entries are sent in this order: matter, payment type, down payment,
            // loan, area. The matter entry always has no value, and down payment and loan stay
            // null unless the payment type equals the value compared below.
            Schema schemaPay = new Schema("支付方式", "payType", null);
            Schema schemaDownPay = new Schema("首付", "downPayment", null);
            Schema schemaLoan = new Schema("贷款", "loan", null);
            Schema schemaArea = new Schema("面积", "area", hoseArea);

            // The placeholder text means no payment type was chosen, so the payment entry is sent
            // with no value.
            if ("请选择付款方式".equals(scopePay)) {
                schemaTemList.add(schemaMatter);
                schemaTemList.add(schemaPay);
                schemaTemList.add(schemaDownPay);
                schemaTemList.add(schemaLoan);
                schemaTemList.add(schemaArea);

            } else {
                schemaPay.setInputValue(scopePay);
                //按揭
                if ("按揭".equals(scopePay)) {
                    //首付
                    if (!StringUtil.isNullOrEmpty(firstPay)) {
                        // Parsing through BigDecimal normalises the text; for example "0120" is
                        // sent as "120".
                        BigDecimal bgPayDown = new BigDecimal(firstPay);
                        schemaDownPay.setInputValue(bgPayDown.toString());
                    }
                    //贷款
                    if (!StringUtil.isNullOrEmpty(loanMoneyStr)) {
                        BigDecimal bgLoanMoney = new BigDecimal(loanMoneyStr);
                        schemaLoan.setInputValue(bgLoanMoney.toString());
                    }

                    //判断金额相同
                    // For a real submission with both amounts filled, a mismatch between down
                    // payment + loan and the price stops the save. Example: 120 + 170 against 300
                    // shows the hint and returns.
                    if (isSign && schemaDownPay.getInputValue() != null && schemaLoan.getInputValue() != null) {
                        BigDecimal bgDownPay = new BigDecimal(schemaDownPay.getInputValue());
                        BigDecimal bgLoan = new BigDecimal(schemaLoan.getInputValue());
                        BigDecimal bgCount = bgDownPay.add(bgLoan);
                        if (bgCount.compareTo(bgHousemoney) != 0) {
                            Log.e("金额..", "金额不相同相同");
                            binding.tvShowMsg.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            binding.tvShowMsg.setVisibility(View.GONE);
                        }
                    }
                }

                schemaTemList.add(schemaMatter);
                schemaTemList.add(schemaPay);
                schemaTemList.add(schemaDownPay);
                schemaTemList.add(schemaLoan);
                schemaTemList.add(schemaArea);
            }

            // Builds the request from the address text, price and schema list; the presenter
            // answers through the two callbacks below.
            if (!StringUtil.isNullOrEmpty(binding.editaddress.getText().toString())
                    || !StringUtil.isNullOrEmpty(hoseMoney)) {

                ModifyBUCMatterInfoRequest request = new ModifyBUCMatterInfoRequest(forinceID, binding.editaddress.getText().toString(),
                        bgHousemoney, schemaTemList);
                modifyBUCMatterPresenter.getModifyBDCMatterInfo(request);
            }
        }
    }

    /**
     * Background saves stay silent; a submission tells the activity it succeeded.
     */
    @Override
    public void getModifyBDCMatterInfoResult(ModifyMattersInfoResponse response) {
        if (isSubmit) {
            activity.moidfyResult(true, "");
        }
    }

    /**
     * A failed submission passes the formatted error to the activity; background save failures are
     * dropped.
     */
    @Override
    public void getModifyBDCMatterInfoError(Throwable error) {
        if (isSubmit) {
            String errMsg = ErrorUtils.showError(error);
            activity.moidfyResult(false, errMsg);
        }
    }

    /**
     * Called after isNullForince deleted an empty matter; the stored callback receives the matter
     * id.
     */
    @Override
    public void deleteFilefSuccess(DeleteEvidenceResponse response) {
        if (callrefreshInterface != null) {
            callrefreshInterface.callrefresh(true, forinceID);
        }
    }

    @Override
    public void deleteFileFailure(Throwable error) {
    }

    /**
     * The supplement action is handled by the activity with the file path and position.
     */
    @Override
    public void onSupplementBtn(String filepath, int position) {
        activity.onSupplementBtn(filepath, position);
    }

    /**
     * 撤回房屋存证申办
     */
    public void relCallApply() {
        // Disables the withdraw button before sending so it cannot be tapped twice; it stays
        // disabled whatever the answer, until showDetail sets it again from revokeStatus.
        binding.nextBack.setEnabled(false);
        binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttongrystyle));
        ReqRevokeProofRequest request = new ReqRevokeProofRequest(forinceID);
        reqRevokeProof(request);
    }

    /**
     * 撤回存证申请
     *
     * @param reqRevokeProofRequest
     */
    public void reqRevokeProof(ReqRevokeProofRequest reqRevokeProofRequest) {
        // Sends the withdraw request and shows one of three toasts: a missing body shows the
        // printed error text, a non-zero retCode shows the server message, and retCode 0 shows the
        // waiting-for-review text. Network failures show the formatted error.
        OkHttpUtils.getJsonInstance().create(ReqRevokeProofService.class)
                .reqRevokeProof(reqRevokeProofRequest)
                .enqueue(new Callback<ReqRevokeProofResponse>() {
                    @Override
                    public void onResponse(Call<ReqRevokeProofResponse> call, Response<ReqRevokeProofResponse> response) {
                        if (response.body() == null) {
                            UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                        } else if (response.body().getRetCode() != 0) {
                            UIUtils.showToast(activity, response.body().getRetMsg());
                        } else {
                            UIUtils.showToast(activity, "提交撤回存证申请，请等待审核！");
                        }
                    }

                    @Override
                    public void onFailure(Call<ReqRevokeProofResponse> call, Throwable error) {
                        String errMsg = ErrorUtils.showError(error);
                        UIUtils.showToast(activity, errMsg);
                    }
                });
    }


    /**
     * 提交申办存证
     */
    public void submitForince() {
        try {
            // Checks required inputs in a fixed order and stops at the first gap with a toast:
            // address, price, seller, buyer, video evidence, photo evidence, payment type, then
            // for the payment type compared below the down payment and the loan.
            String hoseMoney = binding.edHoseMoney.getText().toString();
            String edHoseAddress = binding.editaddress.getText().toString();
            String firstPay = binding.editFirstMoney.getText().toString();
            String loanMoneny = binding.editLoanMoney.getText().toString();
            String scopePay = binding.tvScopePay.getText().toString();

            if (StringUtil.isNullOrEmpty(edHoseAddress)) {
                UIUtils.showToast(this.activity, "请添加房屋坐落地址");
            } else if (StringUtil.isNullOrEmpty(hoseMoney)) {
                UIUtils.showToast(this.activity, "请添加房屋价格");
            } else if (sellerlist.size() == 0) {
                UIUtils.showToast(this.activity, "请添加卖方信息");
            } else if (buyerlist.size() == 0) {
                UIUtils.showToast(this.activity, "请添加买方信息");
            } else if (mattersLXData.size() == 0) {
                UIUtils.showToast(this.activity, "请添加录像证据");
            } else if (mattersPZAllData.size() == 0) {
                UIUtils.showToast(this.activity, "请添加拍照证据");
            } else if ("请选择付款方式".equals(scopePay)) {
                UIUtils.showToast(this.activity, "请选择付款方式");
            } else if ("按揭".equals(scopePay) && StringUtil.isNullOrEmpty(firstPay)) {
                UIUtils.showToast(this.activity, "请输入首次付款金额");
            } else if ("按揭".equals(scopePay) && StringUtil.isNullOrEmpty(loanMoneny)) {
                UIUtils.showToast(this.activity, "请输入贷款金额");
            } else {
                // Then loads this matter's local rows still pending upload. With none the activity
                // submits; with some, it submits only when every pending row has an empty crttime,
                // otherwise the user is asked to finish uploading first.
                List<MattersEvidence> mattersEvidenceList = BaseApplication.dbManager.selector(MattersEvidence.class)
                        .where("forensicId", "=", forinceID).and("isNeedUp", "=", "1").findAll();

                if (mattersEvidenceList != null && mattersEvidenceList.size() > 0) {

                    //检查证据是否上传完成
                    boolean item = true;
                    for (int i = 0; i < mattersEvidenceList.size(); i++) {
                        if (!StringUtil.isNullOrEmpty(mattersEvidenceList.get(i).getCrttime())) {
                            item = false;
                        }
                    }

                    if (item) {
                        //提交申办
                        activity.modifyForince();
                    } else {
                        UIUtils.showToast(this.activity, "请先上传完证据");
                    }
                } else {
                    //提交申办
                    activity.modifyForince();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the video, photo, seller and buyer lists are all empty, stores the callback and asks
     * the server to delete the matter; otherwise nothing happens and the callback is not called.
     */
    public void isNullForince(CallrefreshInterface callrefreshInterface) {
        if (mattersLXData.size() == 0 && mattersPZAllData.size() == 0
                && sellerlist.size() == 0 && buyerlist.size() == 0) {

            this.callrefreshInterface = callrefreshInterface;
            DeleteEvidenceRequest request = new DeleteEvidenceRequest(forinceID);
            deleteEvidenceFilePresenter.deleteFile(request);
        }
    }

    /**
     * Entry of the batch upload from a row in either evidence adapter: keeps the row's list and
     * the continue flag, then starts with the first pending file.
     */
    @Override
    public void onUploadBdcPicItem(MattersEvidence mattersEvidence, List<MattersEvidence> list, boolean isAllUpload) {
        listPic = list;
        isUploadPic = isAllUpload;
        uploadMatter(list);
    }

    /**
     * 存证详情上传记录
     *
     * @param list
     */
    private void uploadMatter(List<MattersEvidence> list) {
        // Progress is done/total, where done counts rows not flagged "1". Example: 5 rows with 2
        // pending give "3/5". If any remain, the first pending row is shown with that text and its
        // file is uploaded; dealLocalData calls back here after each success, so the chain ends
        // when none are pending and the first row's upload display is cleared.
        List<MattersEvidence> newlist = list.stream().filter(mattersEvidence -> "1".equals(mattersEvidence.getIsNeedUp()))
                .collect(Collectors.toList());

        int allCount = list.size();
        int curCount = allCount - newlist.size();
        String progress = curCount + "/" + allCount;
        Log.e("upload...", "上传进度：" + progress);

        if (newlist.size() > 0) {
            // Nothing is uploaded here while isUploadPic is false.
            list.forEach(mattersEvidence -> {
                if (mattersEvidence.getCrttime().equals(newlist.get(0).getCrttime()) && isUploadPic) {
                    Log.e("upload...", "进行下一个上传");

                    notifyPicIndex(newlist.get(0), progress, true);

                    //先上传文件，后上传资料信息
                    uploadFileByte(newlist.get(0));
                }
            });
        } else {
            Log.e("upload...", "全部上传完成");
            if (list.size() > 0) {
                //结束上传状态
                notifyPicIndex(list.get(0), "", false);
            }
        }
    }

    /**
     * 上传文件
     *
     * @param mattersEvidence
     */
    private void uploadFileByte(MattersEvidence mattersEvidence) {
        String tmCrttime = mattersEvidence.getCrttime();
        String filePath = mattersEvidence.getLocalFile();
        // 文件分片上传
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());

        // A missing file shows a toast and ends the batch, since uploadMatter is not called again
        // for it.
        File file = new File(filePath);
        if (!file.exists()) {
            UIUtils.showToast(activity, "文件不存在");
            Log.e("upload...", "文件不存在");
            return;
        }
        // The whole file is read into memory in one block; its length is cast to int for getBlock,
        // so the size must fit in an int.
        String fileSizeStr = String.valueOf(file.length());
        long index = 0;
        // Sends the whole file from offset 0, declared as chunk 1 of 1. The MD5 covers exactly
        // that block.
        byte[] sectionFile = FileUtil.getBlock(index, file, (int) file.length());
        String txtMD5 = DigestUtil.md5DigestAsHex(sectionFile);

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, sectionFile);
        MultipartBody.Part requestFile = MultipartBody.Part.createFormData("uploadFile",
                fileName, requestBody);
        long totalChunks = 1;
        long chunkNumber = 1;

        OkHttpUtils.getUploadInstance().create(UploadFileServices.class).upload(
                requestFile,
                null, fileSizeStr, totalChunks, String.valueOf(sectionFile.length), txtMD5, chunkNumber, fileName,
                String.valueOf(mattersEvidence.getForensicId()), mattersEvidence.getEvidencePackageUUID())
                .enqueue(new Callback<UploadResult>() {
                    @Override
                    public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
                        if (response.body() == null) {
                            Log.e("upload...", "分片上传失败1");
                        } else {
                            UploadResult data = response.body();
                            // Success needs retCode 0 and status 1; the server and NTP times are
                            // then stored against the row's crttime and the merge path goes on to
                            // the metadata upload. Every failure branch only logs, which also ends
                            // the batch.
                            if (data.getRetCode() == 0) {
                                String url = data.getData().getFilePath();
                                if (data.getData().getStatus() == 1) {
                                    long ntptime = data.getData().getNtpTime();
                                    long servertime = data.getData().getServerTime();

                                    NtpInfoUtils.updateTimeInfoDB("uploadTime", tmCrttime, servertime, ntptime, DateUtils.getlocalTime());

                                    //合并路径-上传专用
                                    String merpath = data.getData().getMergePath();
                                    uploadMatterInfo(mattersEvidence, merpath);
                                } else {
                                    Log.e("upload...", "分片上传失败2");
                                }
                            } else {
                                Log.e("upload...", "分片上传失败3");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadResult> call, Throwable t) {
                        Log.e("upload...", "分片上传失败");
                    }
                });
    }


    /***
     * 存证详情-上传申办资料接口
     * @param matter
     * @param pzpath
     */
    private void uploadMatterInfo(MattersEvidence matter, String pzpath) {
        //备注
        String remark = "";
        //设备型号
        String model = SystemTools.getTem_Model();
        // Gathers the time records for the row, then posts the evidence metadata with the server
        // merge path; retCode 0 leads to dealLocalData, which marks the row uploaded and continues
        // the batch.
        String evidencePackageUUID = matter.getEvidencePackageUUID();

        //文件名称
        String fileName = matter.getLocalFile().substring(matter.getLocalFile().lastIndexOf("/") + 1);

        JSON.toJSONString(matter);

        //获取所有时间，查询失败时保留已取得的值，其余为空
        String startTimeInfo = "", endTimeInfo = "", fixTimeInfo = "";
        String startTimeLogInfo = "", endTimeLogInfo = "", supplementInfo = "";

        //开始时间信息
        String evidenceTimestamp = matter.getTimesign();
        String nodeMessageDisgesk = matter.getTimedigest();
        String timeServer = matter.getFixtime();

        //获取时间
        String startTime = matter.getCrttime();
        String endTime = matter.getEndTime();
        String fixedTime = matter.getFixtime();

        try {
            // Creation, end and fixed time are each looked up by their formatted text in
            // TimeDataBean. A stored time JSON is used as it is; a row without a time type gets
            // one built with type "E" when its source contains the compared name and "A"
            // otherwise; a missing row falls back to NtpInfoUtils.supplementTimeInfoIsNull.
            TimeDataBean timeStartDataBean = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", startTime).findFirst();
            if (timeStartDataBean != null) {
                if (StringUtil.isNullOrEmpty(timeStartDataBean.getTimeType())) {
                    String source = timeStartDataBean.getSource();
                    String timeType = source.contains("国家授时中心") ? "E" : "A";
                    startTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeStartDataBean, timeType);
                } else {
                    startTimeInfo = timeStartDataBean.getTimeJson();
                }
            } else {
                startTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(matter, "startTime");
            }

            startTimeLogInfo = "";
            endTimeLogInfo = "";
            fixTimeInfo = "";

            //结束时间
            TimeDataBean timeEndDataBean = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", endTime).findFirst();

            if (timeEndDataBean != null) {
                if (StringUtil.isNullOrEmpty(timeEndDataBean.getTimeType())) {
                    String source = timeEndDataBean.getSource();
                    String timeType = source.contains("国家授时中心") ? "E" : "A";
                    endTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeEndDataBean, timeType);
                } else {
                    endTimeInfo = timeEndDataBean.getTimeJson();
                }
            } else {
                endTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(matter, "endTime");
            }

            //固定时间
            endTimeLogInfo = "";
            TimeDataBean fixTimeDataBean = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", fixedTime).findFirst();
            if (fixTimeDataBean != null) {
                if (StringUtil.isNullOrEmpty(fixTimeDataBean.getTimeType())) {
                    String source = fixTimeDataBean.getSource();
                    String timeType = source.contains("国家授时中心") ? "E" : "A";
                    fixTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(fixTimeDataBean, timeType);
                } else {
                    fixTimeInfo = fixTimeDataBean.getTimeJson();
                }
            } else {
                // With no record for the fixed time, a fallback is built and the fixed time is
                // also recorded through NtpInfoUtils, with the local timestamp used for both the
                // server and NTP values.
                fixTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(matter, "fixTime");
                startTimeLogInfo = "";
                endTimeLogInfo = "";
                NtpInfoUtils.setTimeinfo(fixedTime);

                long localtime = DateUtils.dateToStamp(fixedTime);
                NtpInfoUtils.updateTimeInfoDB("fixTime", matter.getCrttime(), localtime, localtime, DateUtils.getlocalTime());
            }

            String startTimelog = matter.getCrttime();
            String endtimelog = matter.getEndTime();

            // Log data for start and end comes from TimeLogDataBean under the row's creation and
            // end times; a missing row sends an empty string.
            TimeLogDataBean timeStartLogData = BaseApplication.dbManager.selector(TimeLogDataBean.class)
                    .where("formatTime", "=", startTimelog).findFirst();
            if (timeStartLogData != null) {
                startTimeLogInfo = timeStartLogData.getBase64Loginfo();
            } else {
                startTimeLogInfo = "";
            }

            endTimeLogInfo = "";
            TimeLogDataBean timeEndLogData = BaseApplication.dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", endtimelog).findFirst();
            if (timeEndLogData != null) {
                endTimeLogInfo = timeEndLogData.getBase64Loginfo();
            } else {
                endTimeLogInfo = "";
            }

            //补时信息
            supplementInfo = "";
            // The supplement record is parsed and serialised again with fastjson before Base64
            // encoding; a database failure above empties only the supplement and keeps the other
            // values found so far.
            TimeSupplementDataDB timeSupplementDBData = BaseApplication.dbManager.selector(TimeSupplementDataDB.class).where("formatTime", "=", startTimelog).findFirst();
            if (timeSupplementDBData != null) {
                TimeSupplementDto timeSupplement_dto = JSON.parseObject(timeSupplementDBData.getSupplementDto(), TimeSupplementDto.class);
                String timeSupplementInfo = JSON.toJSONString(timeSupplement_dto);
                supplementInfo = QEncodeUtil.getBase64Eecode(timeSupplementInfo);
            } else {
                supplementInfo = "";
            }
        } catch (DbException e) {
            e.printStackTrace();
            supplementInfo = "";
        }

        //文件大小
        long fileSize = FileUtil.getFileSize(matter.getLocalFile());

        double longitude = matter.getLongitude();
        double latitude = matter.getLatitude();

        String address = matter.getDetailAddress();

        // signType is 2 only for a row whose type contains "PZ" while the bdcSign preference is
        // on; otherwise it stays 1.
        boolean isBdc = (boolean) SharedPreferencesUtils.getParam(activity, "bdcSign", false);

        int signType = 1;

        if (matter.getMattersType().contains("PZ")) {
            if (isBdc) {
                signType = 2;
            }
        }

        // The row's own fields fill most arguments; the remaining positions are fixed values,
        // zeros and empty strings.
        OkHttpUtils.getUploadEvidenceNofileInstance().create(UploadMattersEvidenceService.class).
                uploadMattersEvidence(pzpath, "", fileSize
                        , matter.getDuration(), matter.getCreateTime(), matter.getForensicId(), matter.getMattersType(), uid, ""
                        , evidenceTimestamp, nodeMessageDisgesk, "1", timeServer
                        , matter.getEvname(), matter.getPurpose(),
                        "", "", "", "1", "", "", fileName,
                        evidencePackageUUID, matter.getObtainWay(),
                        "102010", matter.getStartTimeSource(), matter.getEndTimeSource(), matter.getFixTimeSource(), matter.getEndTime(),
                        longitude, latitude, address, model, remark, startTimeInfo, endTimeInfo
                        , fixTimeInfo, startTimeLogInfo, endTimeLogInfo, supplementInfo,
                        0.0, 0.0, null, "", matter.getFileCount(), 0, 0, signType
                ).
                enqueue(new Callback<UploadMattersEvidenceResponse>() {
                    @Override
                    public void onResponse(Call<UploadMattersEvidenceResponse> call, Response<UploadMattersEvidenceResponse> response) {
                        try {
                            if (response.body() == null) {
                                // A missing body means an error status; the message parsed from
                                // its JSON body is only logged, which ends the batch.
                                String errMsg = JSON.parseObject(response.errorBody().string(), ErrorBean.class).getMessage();
                                Log.e("upload...", "上传失败" + errMsg);
                            } else {
                                int retCode = response.body().getRetCode();

                                //清空数据
                                SeverConfig.faceVerifylocalTime = 0;
                                SeverConfig.faceVerifyserverTime = 0;
                                SeverConfig.faceVerifyNtpTime = 0;
                                if (0 == retCode) {
                                    dealLocalData(matter);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable t) {
                        Log.e("upload...", "上传异常");
                    }
                });
    }

    /**
     * Marks the stored row uploaded by forensicId and crttime, mirrors that on the matching items
     * of listPic, then either continues the batch through uploadMatter or, for a single upload,
     * clears the row's upload display with notifyPicIndex.
     */
    private void dealLocalData(MattersEvidence matter) {
        try {
            System.out.println("上传成功：" + matter.getCrttime());
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                            .and("forensicId", "=", matter.getForensicId())
                            .and("crttime", "=", matter.getCrttime())
                    , new KeyValue("isNeedUp", "0"));

            //更新数据源-提交申办UI刷新状态
            listPic.forEach(mattersEvidence -> {
                int index = listPic.indexOf(mattersEvidence);
                if (mattersEvidence.getCrttime().equals(matter.getCrttime())) {
                    listPic.get(index).setIsNeedUp("0");
                }
            });

            if (isUploadPic) {
                uploadMatter(listPic);
            } else {
                notifyPicIndex(matter, "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
