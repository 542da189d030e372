/*
 * Runs the detail screen of one testament case. It keeps three in-memory evidence lists (will
 * videos, material photos and witness roles), each shown by its own adapter, and moves each item
 * through time signing, upload, fixing, renewal, download and letter issuing. Uploads and
 * downloads go through two bound services whose binders arrive asynchronously in the
 * ServiceConnection callbacks. Progress from both is turned into Message objects and passed to
 * updateUi, which forwards them to TestamentDetailViewModel. Batch submit is a chain:
 * allUploadfilter and forecast lead to allInUpload, which uploads local evidence one item at a
 * time, then witness videos, then finishMatter and modifyDetail, whose success sends the finish
 * request. Static SeverConfig flags such as isUploadMatter, isDownloadMatter, allFilter and
 * witnesspay act as single-slot locks and mode switches that other classes share.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.adapter.WitnessesVideoAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.QueueDownloadMatterBean;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.RoleEvidence;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.databinding.TestamentDetailLayoutBinding;
import com.brinenor.aenterprise.download.DownloadAsyncTask;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadService;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.ValidateDigestResponse;
import com.brinenor.aenterprise.eventbus.BidSuccessMessageEvent;
import com.brinenor.aenterprise.fixmatter.FixMatterModel;
import com.brinenor.aenterprise.fixmatter.MaterialFixMatterModel;
import com.brinenor.aenterprise.fixmatter.WitnessesFixMatterModel;
import com.brinenor.aenterprise.listener.CallFixMatterStatusInterface;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.autoloan.carservice.UploadParticipatorEvidenceService;
import com.brinenor.aenterprise.ui.autoloan.contract.DownLoadContrace;
import com.brinenor.aenterprise.ui.autoloan.contract.UploadParticipatorEvidenceContract;
import com.brinenor.aenterprise.ui.autoloan.persenter.ParticipatorDownLoadPresenter;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.ui.evidencedetail.CZHPDFpreviewActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.BidEvidneceController;
import com.brinenor.aenterprise.ui.forensics.matterbid.FinishMatterContract;
import com.brinenor.aenterprise.ui.forensics.matterbid.FinishMatterPresenter;
import com.brinenor.aenterprise.ui.request.ApprovalRequest;
import com.brinenor.aenterprise.ui.request.BatchExpectPayRequest;
import com.brinenor.aenterprise.ui.request.DirectlyBackRequest;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.request.GetActAccountResponse;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.GetStoreLetterByForensicIdResquest;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.request.RenewalRequest;
import com.brinenor.aenterprise.ui.response.ApprovalResponse;
import com.brinenor.aenterprise.ui.response.DirectlyBackResponse;
import com.brinenor.aenterprise.ui.response.ExpectPayResponse;
import com.brinenor.aenterprise.ui.response.FinishMatterResponse;
import com.brinenor.aenterprise.ui.response.GetActAccountRequest;
import com.brinenor.aenterprise.ui.response.GetStoreLetterByForensicIdResponse;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.RenewalResponse;
import com.brinenor.aenterprise.ui.response.StoreListResponse;
import com.brinenor.aenterprise.ui.response.UploadParticipatorEvidenceResponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.ApprovalServices;
import com.brinenor.aenterprise.ui.services.BratchExpectPayService;
import com.brinenor.aenterprise.ui.services.DirectlyBackService;
import com.brinenor.aenterprise.ui.services.GetActAccountServices;
import com.brinenor.aenterprise.ui.services.GetStoreLetterByForensicIdService;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.ui.services.RenewalService;
import com.brinenor.aenterprise.ui.userinformation.EvidenceSetActivity;
import com.brinenor.aenterprise.ui.viewmodel.TestamentDetailViewModel;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UPloadService;
import com.brinenor.aenterprise.upload.UpLoadUtils;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.upload.UploadManager;
import com.brinenor.aenterprise.upload.UploadTask;
import com.brinenor.aenterprise.upload.UploadTaskListener;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.network.NetworkReceiver;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.view.AddHisPurposeDialog;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.brinenor.aenterprise.view.ydtel.CZHOutDialog;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 遗嘱详情页
 */
public class TestamentDetailActivity extends BaseActivity implements View.OnClickListener, EvidenceDetailAdapter.OnClickUploadBtn,
        EvidenceDetailAdapter.OnClickDownloadBtn, CallFixMatterStatusInterface,
        MaterialFixMatterModel.CallMaterialFixMatterStatusInterface,
        UPloadService.OnUPloadChangeListener, BidEvidneceController.BidEvidenceListener,
        TakePhotoPopWinDialog.ReturnType, DownloadService.OnTaskDataChangeListener,
        FinishMatterContract.View, WitnessesVideoAdapter.OnClickItem,
        UploadTaskListener, UploadParticipatorEvidenceContract.View, DownLoadContrace.View, UploadFileManager.OnUploadContinue,
        WitnessesVideoAdapter.OnAddWitnessVideo, WitnessesFixMatterModel.CallFixWitnessVideoStatus,
        EvidenceDetailAdapter.OnIsWillOpenBtn, WitnessesVideoAdapter.OnIsWillOpenBtn,
        SelectWitnessesActivity.OnWitnessRncCodeItem, EvidenceDetailAdapter.OnClickSupplementBtn,
        NetworkReceiver.NetStatusInterface, LoadDataListener<ValidateDigestResponse>, RechargeActivity.OnrechargeListener, WitnessesVideoAdapter.OnclickWitnessRenewal, WitnessesVideoAdapter.OnWitnessOutCZHBtn {

    private TestamentDetailLayoutBinding detailLayoutBinding;//页面控件
    private TestamentDetailViewModel detailViewModel;//页面数据

    private Drawable drawable_select;
    private Drawable drawable_noselect;

    /**
     * Read in init() from shared preferences and sent with nearly every server request and DB
     * query on this screen.
     */
    private int uid;//用户ID
    private String scode;
    /**
     * Comes from the "forensicid" intent extra, with a default of 0. Every local DB query here
     * filters on it, so it must be set before the controllers and models built in init() use it.
     */
    private int forensicId;//案件ID
    private int customerModelId;
    private String modelName;//案件业务名
    private String reason;//案由
    private String name;//申请人姓名
    private String no;//申请人手机号
    /**
     * Holds the evidence whose case download is running. downloadFile rebuilds the download URL
     * from it, and onDownloadDataChange hands it to the view model when the download completes.
     */
    private MattersEvidence downloadFileMatter;//正在下载的证据

    private BigDecimal costPay;//实际价格
    private boolean payFlowSccess;
    /**
     * Set to true whenever the store-letter request returns a body. It changes only when that
     * response carries a non-empty list, in which case it copies the list's result flag.
     */
    private boolean czhCost;//true是存证函支持网络支付，false 不支持网络支付

    /**
     * The three lists below are created once in init() and passed to the view model in onCreate.
     * Code here changes them in place (addAll, or remove then add at the same index) and then
     * notifies the matching adapter at that index, so a list index and its adapter position are
     * treated as the same.
     */
    private List<MattersEvidence> mattersAllData;//遗嘱数据模型合集
    private List<RoleInfo> roleInfoList;//角色信息数据模型合集 --本地
    /**
     * Gets the same server roles that getmatterinfo adds to roleInfoList, but it is not changed
     * afterwards by local add, remove or replace steps.
     */
    private List<RoleInfo> severRoleInfoList;//角色信息数据模型合集-- 服务器
    private List<MattersEvidence> mattersPZAllData;//拍照取证数据合集

    /**
     * Process-wide upload manager used only for witness videos. Uploads start through UpLoadUtils
     * under the tag "up", and the same tag is used to cancel them in onError and
     * uploadErrorDispose.
     */
    private UploadManager uploadManager;//上传模块

    /**
     * Download queue key list. It stays index-aligned with queueDownloadMatterList, so the index
     * of a URL here is the index of its bean there. downloadmatter and onQueueDwonloadClick both
     * rely on this when they remove or replace an entry.
     */
    private List<String> queueDownloadList;//队列下载列表
    private List<QueueDownloadMatterBean> queueDownloadMatterList;//队列下载中的证据 -携带多余的状态

    /**
     * Created in the upload ServiceConnection once the binder arrives, and created again in
     * payAfter if it is still null. It is handed to the view model each time an upload starts.
     */
    private UploadFileManager uploadFileManager;
    /**
     * One of "LX", "PZ" or "Witness". It is a single field, so the last value written wins.
     * Asynchronous callbacks such as getTimeSign's response read it when they run, not when their
     * request was made.
     */
    private String uploadMatterTypel;//根据此状态获取需上传的适配器
    private List<MattersEvidence> waitingForUploadMatterlist;//等待上传的证据集
    private List<RoleInfo> waitingForUploadlocalRoleInfos;//等待上传的见证人证据集
    /**
     * Index into waitingForUploadMatterlist during a batch. It is reset to 0 by allInUpload and
     * again when the last item is passed.
     */
    private int waitingForUploadCount;//等待上传证据的序列号
    /**
     * Index into waitingForUploadlocalRoleInfos during a witness batch. It moves forward on
     * success in uploadParticipatorEvidenceResult and on failure in uploadErrorDispose, and goes
     * back to 0 when the batch ends.
     */
    private int waitingWitnessForUploadCount = 0;

    /**
     * Local file paths of witness videos whose metadata the server accepted. The whole list is
     * passed to the view model after each success.
     */
    private List<String> witnessUpload;//正在上传的见证人证据


    private DownloadFileModel downloadFileModel;
    private boolean isrenewal;
    private List<GetStoreLetterByForensicIdResponse> getStoreLetterByForensicIdResponseList;

    /**
     * payAfter sets "1" and onUploading sets "2". uploadErrorDispose reads it to decide whether a
     * failed batch item was local evidence or a witness video.
     */
    private String uploadType = "";//上传类型：1 遗嘱证据上传，2 见证人证据上传

    private String fmappid;//案件类型

    private String code;//提取码
    private String cost;//支付费用
    private String processStatus;//证据固化完成之后，是否已经支付的状态
    private String expireTime;//证据过期时间
    private String year;//存证的年限
    /**
     * "0" or "1", toggled by the two renewal text views in onCreate and sent by modifyDetail.
     * finishMatterSuccess overwrites it with the server's value.
     */
    private String renewFlag = "0";//续费状态
    public String saveCertificateTime = "10";//证据存证时限 默认为10

    private String orderno;//定点采购订单号
    private String yzUserType;//1立遗嘱人登录，2 见证人登陆 ； 0 律师登录
    private String witnessPersonDID = "";//见证人的DID

    /**
     * Becomes -1 in onSupplementBtn when a photo retake starts. The material result in
     * onActivityResult then deletes the old item before fixing the new one. A result code of 405
     * clears it back to 0.
     */
    private int supplement = 0;//补充拍照取证标识
    private int supplementPosition = 0;//补充拍照取证索引，记录失败证据的position
    /**
     * renewalfree and finalDay are reset from SeverConfig in every onResume. After that, only a
     * time-limit choice in the pay dialog changes renewalfree, while forecast and witnessforecast
     * also set finalDay to their starting day.
     */
    int renewalfree = SeverConfig.yzpayFree;//是否免费
    int finalDay = SeverConfig.yzpayDay;//存证日期

    /**
     * Set to true just before onQueueDwonloadClick runs for a download that reported -1. It is
     * copied into the queue bean, and queueDownload later skips beans marked this way.
     */
    private boolean isdownloadPause = false;//当有多个文件同时添加时，根据此状态来判断加入下载列表，如果当前是暂停状态则可以添加到下载列表中

    private LoadProgressDialog loadProgressDialog;
    private FixMatterModel fixMatterModel;
    private WitnessesFixMatterModel witnessesFixMatterModel;
    private MaterialFixMatterModel materialFixMatterModel;
    private FinishMatterPresenter finishMatterPresenter;
    private ParticipatorDownLoadPresenter participatorDownLoadPresenter;
    private BidEvidneceController bidEvidneceController;
    /**
     * Null until the download service connects and again after it disconnects. downloadmatter and
     * downloadFile call it directly, so a download click needs the connection to be in place
     * first.
     */
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * URL of the download last started or reported. onQueueDwonloadClick finds the finished or
     * paused queue entry by looking this URL up in queueDownloadList.
     */
    private String callbackURL;//当前下载/上传的地址
    private String forensiceStatus;//案件状态
    private String obtainWay;//取证方式
    private String evidenceType;//证据类型
    private String downloadWitnessFileName;//见证人证据下载文件名
    private String downloadWitnessSeverfilepath;//见证人证据服务器地址
    private long witnessdownLoadId;//见证人证据下载ID

    /**
     * Request codes for startActivityForResult. The called activities answer with result codes
     * from the same range; for example, a witness recording returns EVIDENCE_INFO as its result
     * code, and onActivityResult matches on both values.
     */
    private int WITNESS_EVIDENCE_INFO = 10010;
    private int EVIDENCE_INFO = 10011;
    private int MATERIAL_EVIDENCE_INFO = 10012;
    private int SAVE_CERTIFICATE = 10013;
    private int SELECT_PARTICIPANT = 10014;

    /**
     * Static hook so that a list screen can be told to refresh. onbidEvidenceListener calls it
     * with forensicId after a case is deleted, and the static field keeps the reference until it
     * is replaced.
     */
    public static void setCallrefreshInterface(CallrefreshInterface callrefreshInterface) {
        TestamentDetailActivity.callrefreshInterface = callrefreshInterface;
    }

    /**
     * Computes the SHA1 digest of the local file, saves it to the DB row and the object, and then
     * asks the time-sign service for a signature. On retCode 0 it stores the signature and stamped
     * time in both places, records the stamp through NtpInfoUtils, and refreshes the right list. A
     * missing file does nothing. A failure or non-zero code leaves timesign empty, so the next
     * getmatterinfo pass tries that item again.
     */
    public void getTimeSign(MattersEvidence mevidence) {
        if (StringUtil.isNullOrEmpty(mevidence.getLocalFile())) {//如果文件不存在，则不执行任何操作。
            return;
        }
        String fileTUrl = mevidence.getLocalFile();
        File fileTDigest = new File(fileTUrl);
        // The digest is stored as timedigest and sent in the request, so it must be taken from the
        // same bytes the upload will send later.
        String thumbdigest = DigestUtil.getFileDigest(fileTDigest, "SHA1");

        //本地生成的后续保存到本地数据库
        updateInfoDB("timedigest", thumbdigest, mevidence);
        mevidence.setTimedigest(thumbdigest);

        GetTimeSignRequest timeSignRequest = new GetTimeSignRequest(mevidence.getTimedigest(), "102010", mevidence.getLocalFile());
        OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(timeSignRequest).enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        String timesign = response.body().getData().getTimeSign();
                        String fixtime = response.body().getData().getStampedTime();
                        updateInfoDB("timesign", timesign, mevidence);
                        mevidence.setTimesign(timesign);
                        NtpInfoUtils.setTimeinfo(fixtime);
                        // The stamped time is parsed to milliseconds once. The same value goes
                        // into both stamp arguments, keyed by the evidence creation time.
                        long fixstamp = DateUtils.dateToStamp(fixtime);
                        NtpInfoUtils.updateTimeInfoDB("fixTime", mevidence.getCrttime(), fixstamp,fixstamp, DateUtils.getlocalTime());

                        updateInfoDB("fixtime", fixtime, mevidence);
                        mevidence.setFixtime(fixtime);
                        // The branch depends on uploadMatterTypel as it stands when the response
                        // arrives, so it picks the list that was processed last. "LX" replaces the
                        // entry in the will list, and "PZ" replaces it in the material list by
                        // crttime.
                        if ("LX".equals(uploadMatterTypel)) {
                            updateFixList(mevidence, true);
                        } else if ("PZ".equals(uploadMatterTypel)) {
                            materialFixsuccess(mevidence);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {

            }
        });
    }

    /**
     * Witness version of getTimeSign. The digest is set only on the object before the request. On
     * success the evidence becomes the role's only evidence, the UI entry is replaced by
     * personInfoId, and the evidence list is saved as JSON into the RoleInfo row for this case and
     * person. A non-zero code or a failure changes nothing.
     */
    public void getWitnessTimeSign(RoleEvidence roleEvidence, RoleInfo roleInfo) {
        if (StringUtil.isNullOrEmpty(roleEvidence.getLocalFile())) {//如果文件不存在，则不执行任何操作。
            return;
        }
        String fileTUrl = roleEvidence.getLocalFile();
        File fileTDigest = new File(fileTUrl);
        String thumbdigest = DigestUtil.getFileDigest(fileTDigest, "SHA1");

        roleEvidence.setTimedigest(thumbdigest);

        GetTimeSignRequest timeSignRequest = new GetTimeSignRequest(roleEvidence.getTimedigest(), "102010", roleEvidence.getLocalFile());
        OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(timeSignRequest).enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        String timesign = response.body().getData().getTimeSign();
                        String fixtime = response.body().getData().getStampedTime();

                        roleEvidence.setTimesign(timesign);
                        roleEvidence.setFixtime(fixtime);
                        List<RoleEvidence> roleEvidenceList = new ArrayList<>();
                        roleEvidenceList.add(roleEvidence);//组装见证视频
                        roleInfo.setRoleEvidences(roleEvidenceList);
                        NtpInfoUtils.setTimeinfo(fixtime);
                        String starttime = roleEvidence.getCreateTime();
                        long fixstamp = DateUtils.dateToStamp(fixtime);
                        NtpInfoUtils.updateTimeInfoDB("fixTime", starttime, fixstamp, fixstamp, DateUtils.getlocalTime());
                        // The single-item list is serialized because the RoleInfo row keeps its
                        // evidences as a JSON string in roleEvidenceJson. allUploadfilter and
                        // ContinueToUploadWitnessVideo parse that string back later.
                        String evidenceString = JSON.toJSONString(roleEvidenceList);//组装json
                        fixWitnessVideosuccess(roleInfo, true);
                        try {
                            BaseApplication.dbManager.update(RoleInfo.class, WhereBuilder.b().and("forensicId", "=", forensicId).and("personInfoId", "=", roleInfo.getPersonInfoId()), new KeyValue("roleEvidenceJson", evidenceString));//添加roleevidence
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {

            }
        });
    }

    /**
     * Writes one column for every MattersEvidence row with this case id and the evidence's
     * crttime, so creation time serves as the item key within a case. A DbException is only
     * printed, and the in-memory object is still updated by the caller.
     */
    private void updateInfoDB(String keyName, String keyValue, MattersEvidence mevidence) {
        try {
            KeyValue keyValues = new KeyValue(keyName, keyValue);
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b().and("forensicId", "=", forensicId).and("crttime", "=", mevidence.getCrttime()), keyValues);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 继续处理已上传完成但未固化的证据
     */
    private void uploadUnfinishedMatter(MattersEvidence mevidence, int position) {
        // Resumes fixing for an item whose upload already finished. The upload record is looked up
        // by local file path, and only a record at progress 100 leads to onClickUploadBtn. An
        // empty path, a missing record or partial progress does nothing, and those items wait for
        // a manual or batch upload.
        try {
            String filePath = mevidence.getLocalFile();
            UPloadDB upLoadDB = null;
            if (!StringUtil.isNullOrEmpty(filePath)) {
                upLoadDB = (UPloadDB) BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", filePath).findFirst();
            }
            int processValue = 0;
            if (upLoadDB != null) {
                processValue = upLoadDB.getProgress();
            }
            if (processValue == 100) {//已经上传完，进行固化操作
                onClickUploadBtn(mevidence, position, upLoadDB);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplied by setCallAdapterInitView. getmatterinfo and most callbacks notify these adapters
     * without null checks, so they must be set before server data arrives.
     */
    private EvidenceDetailAdapter adapter_yz;
    private WitnessesVideoAdapter adapter_witnesses;
    private EvidenceDetailAdapter adapter_material;

    /**
     * 传入详情数据适配器
     */
    public void setCallAdapterInitView(EvidenceDetailAdapter adapter_yz,
                                       WitnessesVideoAdapter adapter_witnesses,
                                       EvidenceDetailAdapter adapter_material) {
        this.adapter_yz = adapter_yz;
        this.adapter_witnesses = adapter_witnesses;
        this.adapter_material = adapter_material;
        // Both evidence adapters get the open-button listener and the will-code mode, and only the
        // material adapter gets the retake (supplement) listener. The witness adapter gets only
        // its own open/download listener here.
        this.adapter_yz.setIsWillCode(true);
        this.adapter_yz.setClickIsWillOpenBtn(this);
        this.adapter_material.setIsWillCode(true);
        this.adapter_material.setClickIsWillOpenBtn(this);
        this.adapter_material.setSupplementListener(this);
        this.adapter_witnesses.setClickIsWitnessOpenBtn(this);
    }

    /**
     * Last shard path reported by the upload service. It is passed to the view model together with
     * callbackURL before the finish message is sent.
     */
    private String shardPath;
    private static CallrefreshInterface callrefreshInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailLayoutBinding = DataBindingUtil.setContentView(this, R.layout.testament_detail_layout);
        // These texts come from fields that init() reads from the launching intent. Later,
        // edExtractMobile's text decides in modifyForince whether a save happens when the user
        // leaves.
        detailLayoutBinding.edTvperson.setText(reason);
        detailLayoutBinding.tvUsername.setText(name);
        detailLayoutBinding.edExtractMobile.setText(no);

        detailLayoutBinding.back.setOnClickListener(this);
        detailLayoutBinding.relAddWitnessesVideo.setOnClickListener(this);
        detailLayoutBinding.relAddWillVideo.setOnClickListener(this);
        detailLayoutBinding.relAddParticipant.setOnClickListener(this);
        detailLayoutBinding.relMaterial.setOnClickListener(this);
        detailLayoutBinding.btnSubmit.setOnClickListener(this);
        detailLayoutBinding.imagemore.setOnClickListener(this);
        // setOnClickListener keeps only the last listener set. The anonymous listener registered
        // below replaces this one, so the empty select_save_certificate case in onClick is never
        // reached from this view.
        detailLayoutBinding.selectSaveCertificate.setOnClickListener(this);
        detailLayoutBinding.tvToRenewal.setOnClickListener(this);
        detailLayoutBinding.imagecopy.setOnClickListener(this);
        detailLayoutBinding.tvTestator.setOnClickListener(this);
        detailLayoutBinding.tvHelp.setOnClickListener(this);


        getStoreLetterByForensicIdResponseList = new ArrayList<>();
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        downloadFileModel = new DownloadFileModel(this);
        // setCompoundDrawables draws nothing unless bounds are set, so each drawable is given its
        // intrinsic size once here and then reused by both renewal toggles.
        drawable_select = getResources().getDrawable(R.mipmap.select_identity_yes);
        drawable_select.setBounds(0, 0, drawable_select.getMinimumWidth(), drawable_select.getMinimumHeight());
        drawable_noselect = getResources().getDrawable(R.mipmap.select_identity_no);
        drawable_noselect.setBounds(0, 0, drawable_noselect.getMinimumWidth(), drawable_noselect.getMinimumHeight());
        //不自动续费 默认
        detailLayoutBinding.tvUnautomaticRenewal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like a two-way radio group: one view takes the highlight colour and the
                // selected icon, and the other is reset. renewFlag records the choice that
                // modifyDetail sends.
                renewFlag = "0";
                detailLayoutBinding.tvUnautomaticRenewal.setTextColor(getResources().getColor(R.color.color_yzgz));
                detailLayoutBinding.tvUnautomaticRenewal.setCompoundDrawables(drawable_select, null, null, null);

                detailLayoutBinding.tvAutomaticRenewal.setTextColor(getResources().getColor(R.color.text_black));
                detailLayoutBinding.tvAutomaticRenewal.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });

        detailLayoutBinding.selectSaveCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_evidenceset = new Intent(TestamentDetailActivity.this, EvidenceSetActivity.class);
                startActivity(intent_evidenceset);
            }
        });

        //自动续费
        detailLayoutBinding.tvAutomaticRenewal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renewFlag = "1";
                detailLayoutBinding.tvAutomaticRenewal.setTextColor(getResources().getColor(R.color.color_yzgz));
                detailLayoutBinding.tvAutomaticRenewal.setCompoundDrawables(drawable_select, null, null, null);

                detailLayoutBinding.tvUnautomaticRenewal.setTextColor(getResources().getColor(R.color.text_black));
                detailLayoutBinding.tvUnautomaticRenewal.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });
        //一键操作
        detailLayoutBinding.btnCheckBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects evidence that no longer needs uploading and opens the renewal estimate
                // for all of it.
                batchOptetion();
            }
        });

        // The view model gets uid, forensicId and the three lists as they stand now; init() is
        // what fills these fields. The lists are shared objects, so later changes here are visible
        // to it.
        detailViewModel = new TestamentDetailViewModel(this, uid, forensicId, detailLayoutBinding, mattersAllData, roleInfoList, mattersPZAllData, downloadFileModel);
        // This can still be null because the service connection that creates it runs
        // asynchronously. payAfter hands it over again before every upload.
        detailViewModel.setInitUploadFileManager(uploadFileManager);
        detailViewModel.initView();
        //从服务器中获取详情
        GetMatterInfoRequest getMatterInfoRequest = new GetMatterInfoRequest(forensicId, uid);
        // The server detail comes back as MattersInfoResponse. getmatterinfo takes that response
        // with the parsed lists and fills the screen.
        detailViewModel.getMatterInfo(getMatterInfoRequest);

        // Static registration: when a recharge succeeds, RechargeActivity calls back into this
        // instance, and rechargesuccess reloads the store-letter list.
        RechargeActivity.setrechargeListener(this);

        getStoreLetter();
    }


    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so the check lets init() run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化类
     */
    @Override
    protected void init() {
        initEventBus();
        // Clears the shared single-slot flags. payAfter and downloadmatter refuse to start while
        // these are true, so values left over from another screen would block the first upload or
        // download here.
        SeverConfig.isDownloadMatter = false;
        SeverConfig.isUploadMatter = false;
        SeverConfig.downloadSeverPath = "";
        uploadManager = UploadManager.getInstance();
        //初始化上传
        Intent uploadIntent = new Intent(this, UPloadService.class);
        // Starting the service before binding keeps it running after unbindService in onDestroy,
        // until it stops itself. Binding then delivers the binder to the connection callbacks.
        startService(uploadIntent);
        this.bindService(uploadIntent, uploadconnection, Context.BIND_AUTO_CREATE);
        //初始化下载
        Intent downloadIntent = new Intent(this, DownloadService.class);
        startService(downloadIntent);
        this.bindService(downloadIntent, downloadconnection, Context.BIND_AUTO_CREATE);
        //获取传递过来的值
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(TestamentDetailActivity.this, "uid", "").toString());
        scode = SharedPreferencesUtils.getParam(TestamentDetailActivity.this, "scode", "").toString();
        forensicId = getIntent().getIntExtra("forensicid", 0);
        customerModelId = getIntent().getIntExtra("customerModelId", 0);
        modelName = getIntent().getStringExtra("modelName");
        reason = getIntent().getStringExtra("reason");
        name = getIntent().getStringExtra("name");
        //初始化一系列固化绑定事件
        fixMatterModel = new FixMatterModel(this);
        witnessesFixMatterModel = new WitnessesFixMatterModel(this);
        materialFixMatterModel = new MaterialFixMatterModel(this);
        finishMatterPresenter = new FinishMatterPresenter(this);
        participatorDownLoadPresenter = new ParticipatorDownLoadPresenter(this);
        SelectWitnessesActivity.setWitnessRncCodeItem(this);
        FixMatterModel.setFixMatterStatus(this);
        MaterialFixMatterModel.setFixMatterStatus(this);
        witnessesFixMatterModel.setFixFixWitnessVideoStatus(this);
        //初始化一系列集合
        mattersAllData = new ArrayList<>();
        roleInfoList = new ArrayList<>();
        severRoleInfoList = new ArrayList<>();
        mattersPZAllData = new ArrayList<>();
        strOutBidItem = new ArrayList<>();
        witnessUpload = new ArrayList<>();

        queueDownloadList = new ArrayList<>();
        queueDownloadMatterList = new ArrayList<>();

        waitingForUploadMatterlist = new ArrayList<>();//等待上传的证据
        waitingForUploadlocalRoleInfos = new ArrayList<>();//等待上传的角色证据

        // The controller captures forensicId and uid here, so both must already be read above.
        bidEvidneceController = new BidEvidneceController(this, forensicId, uid);
        bidEvidneceController.setBidEvidenceListener(this);

        //设置当前系统的时间戳
        long timeDifference = SeverConfig.SeverTimeDifference;
        long mDCurrentTimeStamp = System.currentTimeMillis();
        long currentTimeStamp = mDCurrentTimeStamp + timeDifference;
        starttimestring = DateUtils.stampToDate(String.valueOf(currentTimeStamp));
    }

    /**
     * 当前页面退出时，终止上传
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both services were started as well as bound, so unbinding does not stop them. The upload
        // task and download task are paused globally instead, and the queues are cleared so that a
        // new screen starts empty.
        this.unbindService(downloadconnection);
        this.unbindService(uploadconnection);
        unRegisterMyReceiver();//取消注册广播监听网络状态
        UploadTask.setpuse(true);//当退出页面时，当前页面如果正在上传，修改上传状态为暂停。
        UploadTask.cleanShade();//清除阴影遮盖。
        DownloadAsyncTask.setPause();//退出页面 修改为暂停状态
        queueDownloadList.clear();
        queueDownloadMatterList.clear();
        // yzUloadp is true only while this screen is between onResume and onDestroy.
        SeverConfig.yzUloadp = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private boolean viewIsClick = true;//判断当前按钮是否可以点击 默认为可点击。
    /**
     * Stores the lock state and the payment details together. viewIsClick false means the case is
     * finished or read-only; it switches off saving on exit, adding witness videos and direct
     * opening of evidence for non-lawyer users.
     */
    public void setviewIsClick(boolean viewIsClick, String processStatus, String orderno, String yzUserType, String code, String cost) {
        this.viewIsClick = viewIsClick;
        this.processStatus = processStatus;
        this.orderno = orderno;
        this.yzUserType = yzUserType;
        this.code = code;
        this.cost = cost;
    }

    /**
     * 一个点击事件，来处理点击请求
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回按钮
                // Saves edits only while the case is editable. finish runs either way, so the save
                // request outlives the screen.
                if (viewIsClick) {
                    modifyForince();
                }
                finish();
                break;
            case R.id.tv_help://帮助
                Intent intent_help = new Intent(TestamentDetailActivity.this, TestamentHelpActivity.class);
                startActivity(intent_help);
                break;
            case R.id.rel_add_witnesses_video://见证人录音录像
                //跳转添加见证人
                if (mattersAllData.size() > 0) {
                    Intent intent = new Intent(this, SelectWitnessesActivity.class);
                    intent.putExtra("forensicId", forensicId);
                    intent.putExtra("uid", uid);
                    intent.putExtra("roleInfoList", (Serializable) roleInfoList);
                    intent.putExtra("starttimestring", starttimestring);
                    startActivityForResult(intent, WITNESS_EVIDENCE_INFO);
                } else {
                    UIUtils.showToast(TestamentDetailActivity.this, "请先添加遗嘱视频");
                }

                break;
            case R.id.rel_add_participant://参与人/律师信息
                //跳转参与人信息
                Intent intent_participant = new Intent(this, SelectParticipantActivity.class);
                intent_participant.putExtra("forensicId", forensicId);
                intent_participant.putExtra("uid", uid);
                intent_participant.putExtra("viewIsClick", viewIsClick);
                startActivityForResult(intent_participant, SELECT_PARTICIPANT);

                break;
            case R.id.rel_material://遗嘱材料及物品
                obtainWay = "拍照取证";
                evidenceType = "PZ";
                //跳转遗嘱材料及物品
                Intent intent_matter = new Intent(this, AddParticipantTableActivity.class);
                intent_matter.putExtra("forensicId", forensicId);
                startActivityForResult(intent_matter, MATERIAL_EVIDENCE_INFO);

                break;
            case R.id.tv_testator:
                // yZinfo stays null until getmatterinfo has run, so the testator certification
                // link does nothing before the detail loads.
                if (yZinfo == null) {
                    return;
                } else {

                    Intent intent_will = new Intent(TestamentDetailActivity.this, TakingPictureActivity.class);
                    intent_will.putExtra("uid", Long.parseLong("" + yZinfo.getId()));
                    intent_will.putExtra("isWillVerify", true);
                    startActivityForResult(intent_will, 10050);

                }
                break;
            case R.id.rel_add_will_video://立遗嘱人视频

                //录制视频
                obtainWay = "视频取证";
                evidenceType = "LX";
                verifyUserType = "1";
                // With no DID the testator must first certify through TakingPictureActivity
                // (request 10050). With a DID, a live face check runs (request 10041), and its
                // result is checked against personDID.
                if (StringUtil.isNullOrEmpty(personDID)) {
                    SelfDialog selfDialogrenz = new SelfDialog(TestamentDetailActivity.this);
                    selfDialogrenz.setTitle("提示");
                    selfDialogrenz.setMessage("立遗嘱人账号未认证，请立遗嘱人先去实名认证");
                    selfDialogrenz.setYesOnclickListener("立即认证", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialogrenz.dismiss();
                            //跳转至立遗嘱人认证
                            Intent intent_will = new Intent(TestamentDetailActivity.this, TakingPictureActivity.class);
                            intent_will.putExtra("uid", Long.parseLong("" + yZinfo.getId()));
                            intent_will.putExtra("isWillVerify", true);
                            startActivityForResult(intent_will, 10050);
                        }
                    });
                    selfDialogrenz.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialogrenz.dismiss();
                        }
                    });
                    selfDialogrenz.show();

                } else {//进行实人认证
                    Intent intent_face = new Intent(this, FaceLiveMainActivity.class);
                    intent_face.putExtra("type", "1");
                    startActivityForResult(intent_face, 10041);
                }
                break;
            case R.id.imagecopy://复制订单号
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", orderno));
                UIUtils.showToast(TestamentDetailActivity.this, "复制成功");
                break;
            case R.id.btn_submit://点击提交按钮
                try {
                    // Status "4" is set when the case is finished. An empty, "1" or "3" process
                    // status leads to payment; any other value, such as the "2" set after payment
                    // returns, opens the purpose menu whose choice comes back through getCallback.
                    if ("4".equals(forensiceStatus)) {
                        if (StringUtil.isNullOrEmpty(processStatus) || "1".equals(processStatus) || "3".equals(processStatus)) {//等待支付的状态
                            // The finish response's cost takes priority over the cost received
                            // through setviewIsClick when both are present.
                            if (finishMatterResponse != null)
                                cost = finishMatterResponse.getCost();
                            //跳转支付页面
                            Intent intent = new Intent(this, PayTestamentActivity.class);
                            intent.putExtra("uid", uid);
                            intent.putExtra("forensicId", forensicId);
                            intent.putExtra("cost", cost);
                            startActivityForResult(intent, SAVE_CERTIFICATE);
                        } else {//有效存证状态，选择公证用途
                            strOutBidItem.clear();
                            strOutBidItem.add("仲裁");
                            strOutBidItem.add("诉讼");
                            strOutBidItem.add("谈判");
                            strOutBidItem.add("其他");
                            TakePhotoPopWinDialog takePhotoPopWinDialog = new TakePhotoPopWinDialog(TestamentDetailActivity.this, strOutBidItem, "请选择公证用途", this);
                            takePhotoPopWinDialog.showAtLocation((View) findViewById(R.id.btn_submit), Gravity.CENTER, 0, 0);
                        }

                    } else {
                        //没有遗嘱录音录像时提示添加，正在批量上传时不重复处理
                        if (mattersAllData.size() == 0) {
                            UIUtils.showToast(TestamentDetailActivity.this, "请添加遗嘱录音录像");
                        } else {
                            // isClickAllUpload stays true from allInUpload until the chain ends or
                            // fails, so a second tap cannot start a parallel batch.
                            if (isClickAllUpload) {
                                UIUtils.showToast(TestamentDetailActivity.this, "文件上传中。请勿重复点击");
                                return;
                            }
                            allUploadfilter();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imagemore://点击更多
                //弹出window菜单
                strOutBidItem.clear();
                // The same popup reports the chosen text to getCallback, which passes it to the
                // view model. A successful delete comes back as "delete" in onbidEvidenceListener
                // and closes the screen.
                strOutBidItem.add("删除业务");
                TakePhotoPopWinDialog takePhotoPopWinDialog = new TakePhotoPopWinDialog(TestamentDetailActivity.this, strOutBidItem, "提示", this);
                takePhotoPopWinDialog.showAtLocation((View) findViewById(R.id.btn_submit), Gravity.CENTER, 0, 0);
                break;
            case R.id.select_save_certificate://选择存证时限
                break;
            case R.id.tv_to_renewal://点击续费按钮
                // isrenewal makes the SAVE_CERTIFICATE result renew the storage period instead of
                // marking the first payment as done.
                isrenewal = true;
                detailViewModel.payMoney(true);
                break;
        }
    }

    /**
     * 根据状态判断，是否需要强制更新模块
     */
    private void modifyForince() {
        // An empty extraction mobile skips the save completely. isFinishMatter is cleared, so the
        // "modifySuccess" result only saves and does not also send the finish request as it does
        // at the end of a batch.
        if (!StringUtil.isNullOrEmpty(detailLayoutBinding.edExtractMobile.getText().toString())) {
            isFinishMatter = false;
            modifyDetail();
        }
    }

    /**
     * 提交修改后的案件信息，存证年限取自存证设置说明中的数字
     */
    private void modifyDetail() {
        // Sends the edited reason and mobile with the testator name. The storage years value is
        // every digit found in SeverConfig.yzpayRemark, joined in order, so a remark containing 1
        // and 0 gives "10", and a remark with 3 and 5 in separate places gives "35". The result
        // arrives as "modifySuccess" or "modifyFail".
        String reasonText = detailLayoutBinding.edTvperson.getText().toString();
        String mobile = detailLayoutBinding.edExtractMobile.getText().toString();
        String yearDigits = "";
        for (int i = 0; i < SeverConfig.yzpayRemark.length(); i++) {
            SeverConfig.yzpayRemark.charAt(i);
            if (Character.isDigit(SeverConfig.yzpayRemark.charAt(i))) {
                yearDigits = yearDigits + SeverConfig.yzpayRemark.charAt(i);
            }
        }
        bidEvidneceController.modifyInfo(fmappid, mobile, reasonText, detailLayoutBinding.tvUsername.getText().toString(), "", "",
                detailLayoutBinding.tvUsername.getText().toString(), yearDigits, renewFlag, mobile, "", "");
    }

    //立遗嘱人信息
    private MattersInfoResponse.YZinfo yZinfo;
    //立遗嘱人DID
    private String personDID = "";

    /***
     * 获取各个不同的证据信息，对没有时间戳的证据获取时间戳，对已上传完成的证据继续固化。
     *
     * @param mattersAllData
     * @param roleInfoList
     */
    public void getmatterinfo(MattersInfoResponse mattersInfoResponse, List<MattersEvidence> mattersAllData, List<RoleInfo> roleInfoList, List<MattersEvidence> mattersPZAllData) {
        // Whether the testator has a DID decides whether the certified icon or the certification
        // link is shown. It also decides whether recording a will video first needs certification.
        yZinfo = mattersInfoResponse.getYzInfo();//立遗嘱人信息

        if (yZinfo != null) {
            if (StringUtil.isNullOrEmpty(yZinfo.getPersonDid())) {
                personDID = "";
                detailLayoutBinding.imageWillStatus.setVisibility(View.GONE);
                detailLayoutBinding.tvTestator.setVisibility(View.VISIBLE);
            } else {
                personDID = yZinfo.getPersonDid();
                detailLayoutBinding.imageWillStatus.setVisibility(View.VISIBLE);
                detailLayoutBinding.tvTestator.setVisibility(View.GONE);
            }
        } else {
            personDID = "";
            detailLayoutBinding.imageWillStatus.setVisibility(View.GONE);
            detailLayoutBinding.tvTestator.setVisibility(View.VISIBLE);
        }


        // The server roles go into both role lists. severRoleInfoList keeps this server copy,
        // while roleInfoList is the one the witness adapter shows and local steps change.
        severRoleInfoList.addAll(roleInfoList);
        this.roleInfoList.addAll(roleInfoList);
        adapter_witnesses.notifyDataSetChanged();

        forensiceStatus = mattersInfoResponse.getStatus();//获取到案件状态

        fmappid = mattersInfoResponse.getType();//获取到案件类型

        this.mattersAllData.addAll(mattersAllData);
        adapter_yz.notifyDataSetChanged();

        this.mattersPZAllData.addAll(mattersPZAllData);
        adapter_material.notifyDataSetChanged();
        detailViewModel.showDetail(mattersInfoResponse);

        // Items without a time signature get one now. Items that have one resume fixing only if
        // their upload record shows progress 100. The index i passed along is the item's position
        // in this list.
        for (int i = 0; i < this.mattersAllData.size(); i++) {
            MattersEvidence mevidence = this.mattersAllData.get(i);
            if (StringUtil.isNullOrEmpty(mevidence.getTimesign())) {
                uploadMatterTypel = "LX";
                getTimeSign(mevidence);
            } else {//有时间戳的，已上传完成则直接固化
                uploadUnfinishedMatter(mevidence, i);
            }

        }

        // Same pass for material photos. Here i is a position in mattersPZAllData, and
        // uploadMatterTypel is "PZ" during this loop.
        for (int i = 0; i < this.mattersPZAllData.size(); i++) {
            MattersEvidence mevidence = this.mattersPZAllData.get(i);
            if (StringUtil.isNullOrEmpty(mevidence.getTimesign())) {
                uploadMatterTypel = "PZ";
                getTimeSign(mevidence);
            } else {
                uploadUnfinishedMatter(mevidence, i);
            }
        }
        // Only the first evidence of each role is checked. A witness video without a time
        // signature gets one through getWitnessTimeSign, which also rewrites the role's stored
        // evidence JSON.
        for (int i = 0; i < roleInfoList.size(); i++) {
            RoleInfo roleInfo = roleInfoList.get(i);
            if (roleInfo.getRoleEvidences() != null) {
                if (roleInfo.getRoleEvidences().size() > 0) {
                    RoleEvidence rolevidence = roleInfo.getRoleEvidences().get(0);
                    if (StringUtil.isNullOrEmpty(rolevidence.getTimesign())) {
                        uploadMatterTypel = "Witness";
                        getWitnessTimeSign(rolevidence, roleInfo);
                    }
                }
            }
        }
    }

    private UploadPayDialog payDialog;
    /**
     * Uploads only the first item of the list. If another upload holds the slot, nothing happens
     * and the item is not queued. Otherwise it reloads the upload record by local path, claims the
     * slot, chooses list and adapter by matter type, and finds uploadPosition. It then uploads,
     * or, if the file is gone, frees the slot, marks the item with status 3 and lets a batch go
     * on.
     */
    private void payAfter(List<MattersEvidence> mattersAllData, int position, UPloadDB upLoadDB) {
        if (SeverConfig.allFilter) {
            detailLayoutBinding.btnSubmit.setText("文件上传中...");
        }

        MattersEvidence mevidence = mattersAllData.get(0);
        if (SeverConfig.isUploadMatter) {//正在上传中，不处理。

        } else {//当前没有正在上传的任务
            try {
                // The record passed in is replaced by the DB copy, so progress and slice count
                // saved since the caller read it are used for resuming.
                upLoadDB = (UPloadDB) BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", mevidence.getLocalFile()).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
            uploadType = "1";
            SeverConfig.isUploadMatter = true;
            if (uploadFileManager == null) {
                uploadFileManager = new UploadFileManager(TestamentDetailActivity.this, uid, uPloadBinder, forensicId);
            }
            detailViewModel.setInitUploadFileManager(uploadFileManager);
            uploadFileManager.setOnUploadContinue(this);
            String matterType = mevidence.getMattersType();
            String localFile = mevidence.getLocalFile();
            if (matterType.equals("PZ")) {
                uploadMatterTypel = "PZ";
                uploadFileManager.setlistData(mattersPZAllData, adapter_material);
                // uploadPosition is the last index whose local path matches. If nothing matches,
                // it keeps its previous value, and progress messages then go to that position.
                for (int i = 0; i < mattersPZAllData.size(); i++) {
                    String filePath = mattersPZAllData.get(i).getLocalFile();
                    if (mevidence.getLocalFile().equals(filePath)) {
                        uploadPosition = i;
                    }
                }

            } else {
                uploadMatterTypel = "LX";
                uploadFileManager.setlistData(this.mattersAllData, adapter_yz);

                for (int i = 0; i < this.mattersAllData.size(); i++) {
                    String filePath = this.mattersAllData.get(i).getLocalFile();
                    if (mevidence.getLocalFile().equals(filePath)) {
                        uploadPosition = i;
                    }
                }
            }
            //先判断文件是否存在，再上传
            if (new File(localFile).exists()) {
                // UploadFileManager reports progress, finish and continue through the listeners
                // this class implements. It is given the chosen list and adapter so it can update
                // the right row.
                uploadFileManager.upload(mevidence, uploadPosition, upLoadDB);
            } else {
                SeverConfig.isUploadMatter = false;
                //修改状态
                if ("LX".equals(uploadMatterTypel)) {
                    adapter_yz.setUploadStatus(3);
                    adapter_yz.notifyItemChanged(uploadPosition, 0);
                } else if ("PZ".equals(uploadMatterTypel)) {
                    adapter_material.setUploadStatus(3);
                    adapter_material.notifyItemChanged(uploadPosition, 0);
                }
                //继续批量上传，如果当前处于批量上传的状态。
                onOnUploadContinueClick();
            }
        }
    }

    /**
     * 点击立即上传，新支付模式下非批量上传且尚未开始切片时先预估费用，否则直接上传
     *
     * @param mattersEvidence
     * @param position
     * @param upLoadDB
     */
    @Override
    public void onClickUploadBtn(MattersEvidence mattersEvidence, int position, UPloadDB upLoadDB) {
        // Decision example: with the new pay mode off, payAfter runs at once. With it on during a
        // batch (allFilter), payAfter runs at once because allInUpload already showed one
        // estimate. With it on for a single item that has no record or a slice count of 0, an
        // upload estimate opens first. A partly sliced upload resumes without a new estimate.
        payDialog = new UploadPayDialog(TestamentDetailActivity.this);
        List<MattersEvidence> evidencelist = new ArrayList<>();
        evidencelist.add(mattersEvidence);
        if (SeverConfig.isNewPay) {
            if (SeverConfig.allFilter) {
                payAfter(evidencelist, position, upLoadDB);
            } else {
                if (upLoadDB == null || upLoadDB.getSliceCount() == 0) {
                    List<MattersEvidence> mattersAllData = new ArrayList<>();
                    mattersAllData.add(mattersEvidence);
                    forecast("1", mattersAllData, position, upLoadDB, false);
                } else {
                    payAfter(evidencelist, position, upLoadDB);
                }
            }
        } else {
            payAfter(evidencelist, position, upLoadDB);
        }
    }


    /**
     * Opens the renewal estimate (type "2") for one evidence item. Confirming sends renewalRequest
     * with the selected days.
     */
    public void onclickRenewal(MattersEvidence mattersEvidence, int position) {
        payDialog = new UploadPayDialog(TestamentDetailActivity.this);
        List<MattersEvidence> evidencelist = new ArrayList<>();
        evidencelist.add(mattersEvidence);
        forecast("2", evidencelist, position, null, false);
    }

    /**
     * Same estimate dialog, but in retrieval mode. Confirming calls directlyBackEvidence instead
     * of renewal.
     */
    public void onclickEvCallBack(MattersEvidence mattersEvidence, int position) {
        payDialog = new UploadPayDialog(TestamentDetailActivity.this);
        List<MattersEvidence> evidencelist = new ArrayList<>();
        evidencelist.add(mattersEvidence);
        forecast("2", evidencelist, position, null, true);
    }

    /**
     * For status 1, downloads the letter PDF on a new thread and opens the preview. The download
     * and startActivity both run on that thread, and only the failure toast is posted back with
     * runOnUiThread. For any other status, it loads the account balance and letter prices and
     * offers a dialog to request the letter.
     */
    public void onOutCZHBtn(MattersEvidence mattersEvidence, boolean isWitness) {
        //存证函打开按钮判断。
        int status = mattersEvidence.getStatus();
        if (status == 1) {//已获取到PDFURL 地址，地址为空时提示
            String PDFURL = mattersEvidence.getPdfUrl();
            if (StringUtil.isNullOrEmpty(PDFURL)) {
                UIUtils.showToast(TestamentDetailActivity.this, "存证函地址为空！");
                return;
            }
            int start = PDFURL.lastIndexOf("/");
            String fileName = PDFURL.substring(start + 1, PDFURL.length());
            //先下载存证函文件，然后跳转界面展示存证函。
            System.out.println("下载图片地址：" + PDFURL);
            final String downloadUrl = PDFURL;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //下载存证函文件
                        FileUtil.testdownload(downloadUrl, TestamentDetailActivity.this);
                        //跳转页面
                        Intent intent = new Intent(TestamentDetailActivity.this, CZHPDFpreviewActivity.class);
                        intent.putExtra("pdfUrl", downloadUrl);
                        startActivity(intent);
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(TestamentDetailActivity.this, "pdf 下载失败");
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {//未获取到PDFURL 地址，首先获取账户余额
            GetActAccountRequest getActAccountRequest = new GetActAccountRequest(uid);
            OkHttpUtils.getJsonInstance().create(GetActAccountServices.class).getact(getActAccountRequest).enqueue(new Callback<GetActAccountResponse>() {
                @Override
                public void onResponse(Call<GetActAccountResponse> call, Response<GetActAccountResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getRetCode() == 0) {
                            //成功获取到相应的账号余额
                            BigDecimal availableAsset = response.body().getData().getAvailableAsset();
                            // Missing amounts count as zero, so a missing price makes any balance
                            // enough and a missing balance fails against any positive price.
                            BigDecimal czhRealCost = response.body().getData().getStoreLetterCost();
                            BigDecimal witnessczhRealCost = response.body().getData().getYjstoreLetterCost();
                            if (czhRealCost == null) {
                                czhRealCost = new BigDecimal(0);
                            }
                            if (witnessczhRealCost == null) {
                                witnessczhRealCost = new BigDecimal(0);
                            }
                            if (availableAsset == null) {
                                availableAsset = new BigDecimal(0);
                            }
                            boolean isenough = false;
                            // compareTo returns -1 only when the balance is below the price, so an
                            // equal balance counts as enough. For example, a balance of 10 against
                            // a price of 10 is enough, and 9 is not. The witness letter price is
                            // shown but not part of this check.
                            if (availableAsset.compareTo(czhRealCost) == -1) {//余额小于存证函价格
                                isenough = false;
                            } else {
                                isenough = true;
                            }
                            List<MattersEvidence> listdata = new ArrayList<>();
                            listdata.add(mattersEvidence);
                            CZHOutDialog czhOutDialog = new CZHOutDialog(TestamentDetailActivity.this);
                            czhOutDialog.setTitle("存证函出具");
                            czhOutDialog.setMessage(listdata);
                            czhOutDialog.setSureText("确认提交");
                            czhOutDialog.setBalance(availableAsset, isenough, witnessczhRealCost, czhRealCost);
                            czhOutDialog.setYesOnclickListener("确认提交", new CZHOutDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick(List<MattersEvidence> evidenceList) {
                                    // The request uses the id of the first item the dialog
                                    // returns, or 0 if it returns none.
                                    long czhId = 0;
                                    if (evidenceList != null) {
                                        if (evidenceList.size() > 0) {
                                            czhId = evidenceList.get(0).getId();
                                        }
                                    }

                                    //请求出具存证函接口
                                    ApprovalRequest request = new ApprovalRequest();
                                    request.setUid(uid);
                                    request.setForensicEvidenceId(czhId);
                                    OkHttpUtils.getJsonInstance().create(ApprovalServices.class).approval(request).enqueue(new Callback<ApprovalResponse>() {
                                        @Override
                                        public void onResponse(Call<ApprovalResponse> call, Response<ApprovalResponse> response) {

                                            czhOutDialog.dismiss();
                                            if (response.body() != null) {
                                                if (response.body().getRetCode() == 0) {

                                                    UIUtils.showToast(TestamentDetailActivity.this, "申请成功");
                                                    // A missing data block gives approvalStatus 0 and an
                                                    // empty PDF URL. The item is updated either way, so
                                                    // the row stops showing its old status.
                                                    int approvalStatus = response.body().getData() == null ? 0 : response.body().getData().getApprovalStatus();
                                                    String matterType = mattersEvidence.getMattersType();
                                                    // Witness rows are matched by personInfoId and
                                                    // update their first role evidence. Material and
                                                    // will rows are matched by crttime, and the list
                                                    // index comes from indexOf on the matched element.
                                                    if (isWitness) {
                                                        int personInfoId = mattersEvidence.getPersonInfoId();
                                                        for (int i = 0; i < roleInfoList.size(); i++) {
                                                            if (personInfoId == roleInfoList.get(i).getPersonInfoId()) {//对比当前人ID是否正确
                                                                roleInfoList.get(i).getRoleEvidences().get(0).setStatus(approvalStatus);
                                                                String pdfUrl = "";
                                                                if (response.body().getData() != null) {
                                                                    pdfUrl = response.body().getData().getPdfUrl();
                                                                }
                                                                roleInfoList.get(i).getRoleEvidences().get(0).setPdfUrl(pdfUrl);
                                                                adapter_witnesses.notifyItemChanged(i, 0);
                                                            }
                                                        }

                                                    } else if ("PZ".equals(matterType)) {
                                                        mattersPZAllData.forEach(m -> {
                                                            int index = mattersPZAllData.indexOf(m);
                                                            if (mattersEvidence.getCrttime().equals(m.getCrttime())) {
                                                                mattersPZAllData.get(index).setStatus(approvalStatus);
                                                                String pdfUrl = "";
                                                                if (response.body().getData() != null) {
                                                                    pdfUrl = response.body().getData().getPdfUrl();
                                                                }
                                                                mattersPZAllData.get(index).setPdfUrl(pdfUrl);
                                                                adapter_material.notifyItemChanged(index);
                                                            }
                                                        });

                                                    } else {
                                                        mattersAllData.forEach(m -> {
                                                            int index = mattersAllData.indexOf(m);
                                                            if (mattersEvidence.getCrttime().equals(m.getCrttime())) {
                                                                mattersAllData.get(index).setStatus(approvalStatus);
                                                                String pdfUrl = "";
                                                                if (response.body().getData() != null) {
                                                                    pdfUrl = response.body().getData().getPdfUrl();
                                                                }
                                                                mattersAllData.get(index).setPdfUrl(pdfUrl);
                                                                adapter_yz.notifyItemChanged(index);
                                                            }
                                                        });

                                                    }
                                                } else {
                                                    UIUtils.showToast(TestamentDetailActivity.this, response.body().getRetMsg());
                                                }
                                            } else {
                                                UIUtils.showToast(TestamentDetailActivity.this, "出具失败");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ApprovalResponse> call, Throwable t) {
                                            czhOutDialog.dismiss();
                                            UIUtils.showErrorToast(TestamentDetailActivity.this, t);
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
                            UIUtils.showToast(TestamentDetailActivity.this, "获取失败");
                        }
                    } else {
                        UIUtils.showToast(TestamentDetailActivity.this, "获取失败");
                    }
                }

                @Override
                public void onFailure(Call<GetActAccountResponse> call, Throwable t) {
                    UIUtils.showErrorToast(TestamentDetailActivity.this, t);
                }
            });

        }
    }

    private void batchOptetion() {
        payDialog = new UploadPayDialog(TestamentDetailActivity.this);
        List<MattersEvidence> mlist = new ArrayList<>();
        // Picks evidence whose isNeedUp is not "1", which means items with no pending upload, from
        // both the will and material lists. An empty result still opens the dialog with no items.
        List<MattersEvidence> success = mattersAllData.stream().filter(item -> !"1".equals(item.getIsNeedUp())).collect(Collectors.toList());
        List<MattersEvidence> pzsuccess = mattersPZAllData.stream().filter(item -> !"1".equals(item.getIsNeedUp())).collect(Collectors.toList());


        mlist.addAll(success);
        mlist.addAll(pzsuccess);
        forecast("2", mlist, 0, null, false);
    }

    /**
     * Type "1" prices an upload with the configured first-storage days and free flag. Any other
     * type prices a renewal with the first entry of the configured renewal list. If that list is
     * missing or empty, a toast shows and no dialog opens. The estimate request goes out before
     * the dialog is shown, and its answer fills the dialog's balance.
     */
    private void forecast(String type, List<MattersEvidence> mevidence, int position, UPloadDB upLoadDB, boolean iscallBack) {

        List<RenewalDayBean> renewalDayBeanList = JSONObject.parseArray(SeverConfig.renewalDayList, RenewalDayBean.class);
        int free = 0;
        int day = 0;

        if ("1".equals(type)) {
            free = SeverConfig.yzpayFree;
            day = SeverConfig.yzpayDay;
        } else {
            if (renewalDayBeanList == null) {
                UIUtils.showToast(TestamentDetailActivity.this, "暂未配置续费期限");
                return;
            }
            if (renewalDayBeanList.size() <= 0) {
                UIUtils.showToast(TestamentDetailActivity.this, "暂未配置续费期限");
                return;
            }
            free = renewalDayBeanList.get(0).getFree();
            day = renewalDayBeanList.get(0).getDay();
        }
        // The estimate response calls payDialog.setBalance, so every caller assigns a new
        // UploadPayDialog before calling forecast.
        setForecastRequest(day, free, type, mevidence);

        String cancel = "关闭";
        // With more than one item the negative button reads "select all" instead of "close". Its
        // action below only clears allFilter.
        if (mevidence.size() > 1) {
            cancel = "全选";
        }
        String title = "续费存证";
        if ("1".equals(type)) {
            title = "上传存证";
        }
        if (iscallBack) {
            title = "证据找回";
        }


        payDialog.setEvidenceCallBACK(iscallBack);
        payDialog.setTitle(title);
        payDialog.setYzDialog(true);
        payDialog.setMessage(mevidence);
        // finalDay starts at the configured day and changes when the user picks another time
        // limit. The confirm handler reads it when the button is pressed, not when the dialog
        // opens.
        finalDay = day;
        payDialog.setYesOnclickListener("确认提交", new UploadPayDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(List<MattersEvidence> mlist, boolean iscallBack) {
                payDialog.dismiss();
                if (iscallBack) {
                    directlyBackEvidence(mlist);
                } else {
                    if ("1".equals(type)) {
                        // In batch mode, confirming calls allInUpload, which re-reads pending
                        // items from the DB, so the dialog's list is not what gets uploaded.
                        if (SeverConfig.allFilter) {
                            allInUpload();
                        } else {
                            payAfter(mlist, position, upLoadDB);
                        }
                    } else {
                        renewalRequest(finalDay, mlist);
                    }
                }
            }
        });
        payDialog.setTimeLimitClickListener(type, new UploadPayDialog.onSelectTimeLimitListener() {
            @Override
            public void onSelectTimeLimit(int free, int day, String selectType, List<MattersEvidence> list) {
                renewalfree = free;
                finalDay = day;
                Log.i("mattersType", "存证日期：" + finalDay + "----free：" + renewalfree);
                setForecastRequest(day, free, selectType, list);
            }
        });
        payDialog.setNoOnclickListener(cancel, new UploadPayDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Dismissing the dialog ends batch mode, so a later single upload goes through the
                // estimate path in onClickUploadBtn.
                SeverConfig.allFilter = false;
            }
        });
        payDialog.show();

    }

    /**
     * Sends only the first item's id for retrieval. On success, matching entries in the list for
     * its matter type get dataStatus "1" and expiringFlag 0, and their rows refresh.
     */
    private void directlyBackEvidence(List<MattersEvidence> list) {
        List<Long> idLong = new ArrayList<>();
        MattersEvidence matter = list.get(0);
        idLong.add(matter.getId());

        Long[] evidencearr = (Long[]) idLong.toArray(new Long[idLong.size()]);
        DirectlyBackRequest directlyBackRequest = new DirectlyBackRequest();
        directlyBackRequest.setEvidenceIdList(evidencearr);
        directlyBackRequest.setUid(uid);
        OkHttpUtils.getJsonInstance().create(DirectlyBackService.class).directly(directlyBackRequest).enqueue(new Callback<DirectlyBackResponse>() {
            @Override
            public void onResponse(Call<DirectlyBackResponse> call, Response<DirectlyBackResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(TestamentDetailActivity.this, "直接找回失败");
                } else if (response.body().getRetCode() == 0) {
                    UIUtils.showToast(TestamentDetailActivity.this, "直接找回成功");
                    if ("PZ".equals(matter.getMattersType())) {
                        for (int i = 0; i < mattersPZAllData.size(); i++) {
                            MattersEvidence mevidence = mattersPZAllData.get(i);
                            if (matter.getId() == mevidence.getId()) {
                                mattersPZAllData.get(i).setDataStatus("1");
                                mattersPZAllData.get(i).setExpiringFlag(0);
                                adapter_material.notifyItemChanged(i);
                            }
                        }
                    } else {
                        for (int i = 0; i < mattersAllData.size(); i++) {
                            MattersEvidence mevidence = mattersAllData.get(i);
                            if (matter.getId() == mevidence.getId()) {
                                mattersAllData.get(i).setDataStatus("1");
                                mattersAllData.get(i).setExpiringFlag(0);
                                adapter_yz.notifyItemChanged(i);
                            }
                        }
                    }

                } else {
                    UIUtils.showToast(TestamentDetailActivity.this, "直接找回失败");
                }
            }

            @Override
            public void onFailure(Call<DirectlyBackResponse> call, Throwable t) {
                UIUtils.showErrorToast(TestamentDetailActivity.this, t);
            }
        });
    }

    /**
     * Renews every item in the list for the given days with charge type "2". The free flag comes
     * from renewalfree, which holds the onResume value or the last time-limit choice.
     */
    private void renewalRequest(int days, List<MattersEvidence> mevidence) {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < mevidence.size(); i++) {
            list.add(mevidence.get(i).getId());
        }
        Long[] evidencearr = (Long[]) list.toArray(new Long[list.size()]);
        RenewalRequest renewalRequest = new RenewalRequest();
        renewalRequest.setDay(days + "");
        renewalRequest.setChargeType("2");
        renewalRequest.setFree(String.valueOf(renewalfree));
        renewalRequest.setEvidenceList(evidencearr);
        // witnesspay picks evidence table type 1 instead of 0. Both the response and the failure
        // path clear it, so it applies to one request only.
        if (SeverConfig.witnesspay) {
            renewalRequest.setEvidenceTableType(1);
        } else {
            renewalRequest.setEvidenceTableType(0);
        }

        Log.i("evindecearr", "证据ID：" + Arrays.toString(evidencearr) + "-- day:" + days + "-- free:" + renewalfree);
        OkHttpUtils.getRegistInstance().create(RenewalService.class).renewal(renewalRequest).enqueue(new Callback<RenewalResponse>() {
            @Override
            public void onResponse(Call<RenewalResponse> call, Response<RenewalResponse> response) {
                SeverConfig.witnesspay = false;
                if (response.body() == null) {
                    UIUtils.showToast(TestamentDetailActivity.this, "续费失败");
                } else if (response.body().getRetCode() == 0) {
                    UIUtils.showToast(TestamentDetailActivity.this, "续费成功");
                } else {
                    UIUtils.showToast(TestamentDetailActivity.this, "续费失败");
                }
            }

            @Override
            public void onFailure(Call<RenewalResponse> call, Throwable t) {
                SeverConfig.witnesspay = false;
                UIUtils.showErrorToast(TestamentDetailActivity.this, t);
            }
        });
    }

    /**
     * Witness version of renewalRequest. It always sends table type 1 and clears witnesspay when
     * the call ends.
     */
    private void witnessrenewalRequest(int days, List<MattersEvidence> mevidence) {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < mevidence.size(); i++) {
            list.add(mevidence.get(i).getId());
        }
        Long[] evidencearr = (Long[]) list.toArray(new Long[list.size()]);
        RenewalRequest renewalRequest = new RenewalRequest();
        renewalRequest.setDay(days + "");
        renewalRequest.setChargeType("2");
        renewalRequest.setFree(String.valueOf(renewalfree));
        renewalRequest.setEvidenceList(evidencearr);
        renewalRequest.setEvidenceTableType(1);

        Log.i("evindecearr", "证据ID：" + Arrays.toString(evidencearr) + "-- day:" + days + "-- free:" + renewalfree);
        OkHttpUtils.getRegistInstance().create(RenewalService.class).renewal(renewalRequest).enqueue(new Callback<RenewalResponse>() {
            @Override
            public void onResponse(Call<RenewalResponse> call, Response<RenewalResponse> response) {
                SeverConfig.witnesspay = false;
                if (response.body() == null) {
                    UIUtils.showToast(TestamentDetailActivity.this, "续费失败");
                } else if (response.body().getRetCode() == 0) {
                    UIUtils.showToast(TestamentDetailActivity.this, "续费成功");
                } else {
                    UIUtils.showToast(TestamentDetailActivity.this, "续费失败");
                }
            }

            @Override
            public void onFailure(Call<RenewalResponse> call, Throwable t) {
                SeverConfig.witnesspay = false;
                UIUtils.showErrorToast(TestamentDetailActivity.this, t);
            }
        });
    }


    /**
     * Builds one batch entry per item with duration, size, case id and matter type. A file count
     * is sent only for types containing "PZ", and video entries get an empty string. A null body
     * or a non-zero code shows a zero balance marked not enough. A network failure leaves the
     * dialog's current figures as they are.
     */
    private void setForecastRequest(int day, int free, String type, List<MattersEvidence> mevidence) {
        List<BatchExpectPayRequest.BatchData> list = new ArrayList<>();
        for (int i = 0; i < mevidence.size(); i++) {
            BatchExpectPayRequest.BatchData batchData = new BatchExpectPayRequest.BatchData();
            batchData.setDuration(mevidence.get(i).getDuration());
            batchData.setFileSize(mevidence.get(i).getFilesize() + "");
            batchData.setForensicId(mevidence.get(i).getForensicId() + "");
            batchData.setMttype(mevidence.get(i).getMattersType());
            if (mevidence.get(i).getMattersType().contains("PZ")) {
                batchData.setFileCount(mevidence.get(i).getFileCount() + "");
            } else {
                batchData.setFileCount("");
            }
            list.add(batchData);
            Log.i("mattersType", "证据类型：" + mevidence.get(i).getMattersType());
        }
        BatchExpectPayRequest batchExpectPayRequest = new BatchExpectPayRequest();
        batchExpectPayRequest.setChargeType(type);
        batchExpectPayRequest.setDay(day + "");
        batchExpectPayRequest.setFree(free);
        batchExpectPayRequest.setUserId("" + uid);
        batchExpectPayRequest.setList(list);
        OkHttpUtils.getRegistInstance().create(BratchExpectPayService.class).batchexpectPay(batchExpectPayRequest).enqueue(new Callback<ExpectPayResponse>() {
            @Override
            public void onResponse(Call<ExpectPayResponse> call, Response<ExpectPayResponse> response) {
                if (response.body() == null) {
                    payDialog.setBalance(BigDecimal.ZERO, false, 0, 0);
                } else if (response.body().getCode() == 0) {
                    float mpay = response.body().getData().getPay();
                    BigDecimal balance = response.body().getData().getAccountAvailable();
                    float expectPay = response.body().getData().getExpectPay();
                    boolean enough = response.body().getData().isEnough();
                    Log.i("mattersType", "预估：" + expectPay + "----实付：" + mpay);
                    payDialog.setBalance(balance, enough, expectPay, mpay);
                } else {
                    payDialog.setBalance(BigDecimal.ZERO, false, 0, 0);
                    UIUtils.showToast(TestamentDetailActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpectPayResponse> call, Throwable t) {

            }
        });

    }

    /**
     * 根据服务端返回的证据地址进行下载，非律师/见证人登录时需要先输入提取码
     */
    @Override
    public void onClickDownloadBtn(final MattersEvidence evidence, final DownloadEvidenceDB downloadDB) {
        // Lawyer ("0") and witness ("2") logins download directly. Every other user type must
        // enter a code equal to the case's fetch code, and an empty or different entry only shows
        // a toast.
        if (!("0".equals(yzUserType) || "2".equals(yzUserType))) {

            AddHisPurposeDialog dialog = new AddHisPurposeDialog(TestamentDetailActivity.this);
            dialog.sethineText("请输入提取码");
            dialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
                @Override
                public void onYesClick(String hisPurpose) {
                    dialog.dismiss();
                    if (StringUtil.isNullOrEmpty(hisPurpose)) {
                        UIUtils.showToast(TestamentDetailActivity.this, "请输入正确提取码");
                    } else {
                        if (hisPurpose.equals(code)) {
                            downloadmatter(evidence, downloadDB);
                        } else {
                            UIUtils.showToast(TestamentDetailActivity.this, "请输入正确提取码");
                        }
                    }
                }
            });
            dialog.show();

        } else {
            downloadmatter(evidence, downloadDB);
        }

    }

    /**
     * Builds the download URL, for example APP_HOST + "dataFile/range/downLoadPath?path=" +
     * "a/b.mp4". New URLs are added to both aligned queues. A URL already queued has its bean
     * replaced in place when a DB record is given. Then it pauses, resumes or begins the download
     * depending on the record and on the single download slot.
     */
    private void downloadmatter(MattersEvidence evidence, DownloadEvidenceDB downloadDB) {
        String filepath = evidence.getFilepath();//服务器文件地址相对路径
        String fileName = "dataFile/range/downLoadPath?path=" + filepath;//文件名
        String downloadUrl = SeverConfig.APP_HOST + fileName;
        final long fileSize = evidence.getFilesize();//服务器文件大小 单位 kb
        //如果当前并没有插入队列，则插入队列中。
        if (!queueDownloadList.contains(downloadUrl)) {
            queueDownloadList.add(downloadUrl);
            QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
            queueDownloadMatterBean.setEvidence(evidence);
            queueDownloadMatterBean.setPuse(false);//未暂停
            queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);
            queueDownloadMatterList.add(queueDownloadMatterBean);
        } else {
            if (downloadDB != null) {//已在队列中，替换对应的队列项
                int index = queueDownloadList.indexOf(downloadUrl);
                QueueDownloadMatterBean oldqueueDownloadMatterBean = queueDownloadMatterList.get(index);
                MattersEvidence oldmevidence = oldqueueDownloadMatterBean.getEvidence();
                //创建新的实体类
                QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
                queueDownloadMatterBean.setEvidence(oldmevidence);
                queueDownloadMatterBean.setPuse(false);//未暂停
                queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);

                queueDownloadMatterList.remove(index);
                queueDownloadMatterList.add(index, queueDownloadMatterBean);
            }
        }

        if (downloadDB != null) {
            String downloadStatus = downloadDB.getDownloadStatus();
            boolean isdownload = downloadDB.isIsdownload();
            // A record with status "1" that is still downloading is treated as a pause request.
            // The slot is released at once, so another queued item can start.
            if (downloadStatus.equals("1") && isdownload) {//当前是下载中。则会处理暂停动作
                SeverConfig.isDownloadMatter = false;//当前不再是下载中。改变当前下载全局
                downloadBinder.pauseDownload(downloadUrl);
            } else {
                // A record that exists but is not downloading resumes directly, without a new
                // digest check. If another download holds the slot, the item only waits in the
                // queue.
                if (!SeverConfig.isDownloadMatter) {//当前没有下载证据则开始下载，否则留在队列中
                    SeverConfig.isDownloadMatter = true;

                    downloadFileMatter = evidence;
                    callbackURL = downloadUrl;
                    //开始下载文件
                    downloadBinder.newTask(downloadUrl, fileSize);
                }
            }

        } else {
            if (!SeverConfig.isDownloadMatter) {//当前没有下载证据则开始下载，否则留在队列中
                SeverConfig.isDownloadMatter = true;
                callbackURL = downloadUrl;
                downloadFileMatter = evidence;

                //开始获取文件摘要sha1信息
                detailViewModel.setDownloadURL(downloadUrl);
                // The evidence id goes through its string form into an int, so ids beyond the int
                // range throw NumberFormatException.
                int id = Integer.parseInt(String.valueOf(evidence.getId()));
                downloadFileModel.getFileDigest(uid, id, this);
            }
        }
    }

    private long logId;
    private String downloadSha1Digest;
    /**
     * 参数校验成功 则开始下载 文件
     *
     * @param validateDigestResponse
     */
    @Override
    public void loadSuccess(ValidateDigestResponse validateDigestResponse) {
        // logId and the server SHA1 digest are kept for downloadFile, which saves them, and for
        // the later comparison. A zero personEvidenceId means case evidence. A non-zero one with a
        // zero forensicEvidenceId means a witness file, and when both are non-zero nothing starts.
        logId = validateDigestResponse.getData().getLogId();
        downloadSha1Digest = validateDigestResponse.getData().getSha1Digest();
        long personEvidenceId = validateDigestResponse.getData().getPersonEvidenceId();//立遗嘱人证据ID
        int forensicEvidenceId = validateDigestResponse.getData().getForensicEvidenceId();//案件证据ID
        if (validateDigestResponse.getData().isSuccess()) {
            if (personEvidenceId == 0) {//案件证据下载
                downloadFile();
            } else {//见证人证据下载
                if (forensicEvidenceId == 0) {
                    downloadpersonEvidence();

                }
            }
        } else {//证据异常 是否继续下载？
            if (this.isFinishing()) return;
            String dialogMsg = "核验不通过，证据可能已被篡改，是否继续下载？";
            String yesTxt = "继续下载";
            boolean isFileEixt = true;
            // An empty server digest changes the warning into a question about downloading a large
            // file directly. The confirm button then starts the download the same way as for a
            // mismatch.
            if (StringUtil.isNullOrEmpty(downloadSha1Digest)) {//文件过大，未计算摘要
                dialogMsg = "文件过大，核验需要较长时间，是否直接下载？";
                yesTxt = "确定";
            } else {

                // When the server reports the evidence as missing, the confirm button closes the
                // dialog and frees the download slot. finalIsFileEixt stays false, so no download
                // starts.
                if ("证据不存在".equals(validateDigestResponse.getData().getValidateResult())) {
                    dialogMsg = "证据未找到，可能已丢失。";
                    yesTxt = "确定";
                    isFileEixt = false;
                }
            }


            SelfDialog selfDialog = new SelfDialog(TestamentDetailActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage(dialogMsg);

            boolean finalIsFileEixt = isFileEixt;
            selfDialog.setYesOnclickListener(yesTxt, new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    if (finalIsFileEixt) {
                        if (personEvidenceId == 0) {//案件证据下载
                            downloadFile();
                        } else {//见证人证据下载
                            if (forensicEvidenceId == 0) {
                                downloadpersonEvidence();

                            }
                        }
                    } else {
                        SeverConfig.isDownloadMatter = false;
                    }

                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                    SeverConfig.isDownloadMatter = false;
                    // Cancelling a case download also sends message 0 so that the view model
                    // redraws the item without a running download.
                    if (personEvidenceId == 0) {
                        Message message = new Message();
                        message.what = 0;
                        updateUi(message);
                    }

                }
            });
            selfDialog.show();
        }
    }

    /**
     * 证据下载
     */
    private void downloadFile() {
        // Rebuilds the same URL that downloadmatter used, so the queue key, callbackURL and the
        // saved digest record all match. The digest, logId, case id and evidence id are saved
        // against that URL before the task starts.
        try {
            //下载文件时需要保存sha1到数据库中
            String fileName = "dataFile/range/downLoadPath?path=" + downloadFileMatter.getFilepath();//文件名
            String callbackURL = SeverConfig.APP_HOST + fileName;
            long fileSize = downloadFileMatter.getFilesize();//服务器文件大小 单位 kb
            downloadFileModel.saveDownLoadSha1ToDB(callbackURL, downloadSha1Digest, logId, forensicId, downloadFileMatter.getId());
            SeverConfig.isDownloadMatter = true;
            downloadBinder.newTask(callbackURL, fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 见证人证据下载，只有校验通过，才能下载文件
     */
    private void downloadpersonEvidence() {
        // The witness row is marked with status 3, and the file name is the last path segment; for
        // example, "a/b/c.mp4" gives "c.mp4". The presenter reports back through downLoadSuccess
        // or downLoadFailure.
        adapter_witnesses.setUploadStatus(3);
        adapter_witnesses.notifyItemChanged(witnessPosition, 0);
        //截取文件名称
        downloadWitnessFileName = downloadWitnessSeverfilepath.substring(downloadWitnessSeverfilepath.lastIndexOf("/") + 1, downloadWitnessSeverfilepath.length());
        //获取到文件名称之后，直接传递下载文件名称。
        participatorDownLoadPresenter.participatorDownLoad(witnessdownLoadId, downloadWitnessFileName, this);
    }

    /**
     * 加载失败
     *
     * @param msg
     */
    @Override
    public void loadFailure(String msg) {
        // Releases the download slot so that another download click can start.
        SeverConfig.isDownloadMatter = false;
        UIUtils.showToast(TestamentDetailActivity.this, msg);
    }


    /**
     * 证据固化成功
     *
     * @param mevidence
     */
    @Override
    public void fixsuccess(final MattersEvidence mevidence, final boolean issuccess) {

        // Fixing results can arrive off the main thread, so the list and adapter update is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFixList(mevidence, issuccess);
            }
        });
    }

    /**
     * On success, every entry with the same crttime is replaced by the fixed object, after the
     * adapter's upload status is set to 0. On failure, the object is appended as a new row, so a
     * failed fix still appears in the list.
     */
    private void updateFixList(MattersEvidence mevidence, boolean issuccess) {
        try {
            if (issuccess) {//固化成功，找到原有的地址，修改原有地址数据
                String crttime = mevidence.getCrttime();//创建时间
                for (int i = 0; i < mattersAllData.size(); i++) {
                    if (mattersAllData.get(i).getCrttime().equals(crttime)) {
                        adapter_yz.setUploadStatus(0);//执行成功 待支付。
                        mattersAllData.remove(i);
                        mattersAllData.add(i, mevidence);
                        adapter_yz.notifyItemChanged(i);//刷新一条数据
                    }
                }
            } else {//固化失败，直接添加到列表
                mattersAllData.add(mevidence);
                adapter_yz.notifyItemInserted(mattersAllData.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 见证人录音录像证据固化成功
     *
     * @param roleInfo
     */
    @Override
    public void fixWitnessVideosuccess(final RoleInfo roleInfo, final boolean issuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, the role with the same personInfoId is replaced and its row
                // refreshed, and counts before and after are appended to a log file. On failure,
                // the role is appended only when there is no network; with a network, the failure
                // changes nothing here.
                if (issuccess) {
                    FileUtil.setAppendFile("见证人证据，过滤前:" + roleInfoList.size(), "witnessesFixMatter:");
                    int personInfoId = roleInfo.getPersonInfoId();
                    for (int i = 0; i < roleInfoList.size(); i++) {
                        if (roleInfoList.get(i).getPersonInfoId() == personInfoId) {
                            roleInfoList.remove(i);
                            roleInfoList.add(i, roleInfo);
                            adapter_witnesses.setUploadStatus(0);//执行成功 待支付。
                            adapter_witnesses.notifyItemChanged(i, 0);//刷新一条数据
                        }
                    }
                    FileUtil.setAppendFile("见证人证据，过滤后:" + roleInfoList.size(), "witnessesFixMatter:");
                    FileUtil.setAppendFile("见证人证据固化成:" + JSON.toJSONString(roleInfoList), "witnessesFixMatter:");
                } else if (!NetWorkUtils.isNetworkConnected(TestamentDetailActivity.this)) {//无网络时先加入列表
                    roleInfoList.add(roleInfo);
                    adapter_witnesses.notifyItemInserted(roleInfoList.size() - 1);
                }
            }
        });

    }


    /**
     * 遗嘱材料及物品 证据固化完成
     *
     * @param mevidence
     */
    @Override
    public void materialFixsuccess(final MattersEvidence mevidence) {

        // A material item without a time signature is a new temporary item and is appended. One
        // with a signature, such as the object getTimeSign passes in, replaces the entry with the
        // same crttime.
        String timesign = mevidence.getTimesign();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNullOrEmpty(timesign)) {//临时固化，添加到列表
                    adapter_material.setUploadStatus(0);
                    mattersPZAllData.add(mevidence);
                    adapter_material.notifyItemInserted(mattersPZAllData.size() - 1);
                } else {
                    String crttime = mevidence.getCrttime();//创建时间
                    for (int i = 0; i < mattersPZAllData.size(); i++) {
                        if (mattersPZAllData.get(i).getCrttime().equals(crttime)) {
                            mattersPZAllData.remove(i);
                            mattersPZAllData.add(i, mevidence);
                            adapter_material.notifyItemChanged(i);//刷新一条数据
                        }
                    }

                }
            }
        });
    }

    private DownloadService.DownloadBinder getDownloadBinder() {
        return downloadBinder;
    }

    private ServiceConnection downloadconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Registers this activity for progress callbacks as soon as the binder arrives.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
            downloadBinder.setListener(TestamentDetailActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            downloadBinder = null;
        }
    };

    private UPloadService.UPloadBinder uPloadBinder;
    private ServiceConnection uploadconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            uPloadBinder = (UPloadService.UPloadBinder) iBinder;
            uPloadBinder.setListener(TestamentDetailActivity.this);
            // A new UploadFileManager is made on every connection, so it always holds the current
            // binder.
            uploadFileManager = new UploadFileManager(TestamentDetailActivity.this, uid, uPloadBinder, forensicId);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            uPloadBinder = null;
        }
    };


    /**
     * Row of the upload in progress within the list chosen by payAfter. Every upload message
     * carries it as arg1.
     */
    private int uploadPosition = 0;

    /**
     * 上传时的数据监听
     *
     * @param taskName
     * @param currProcess
     */
    @Override
    public void onUPDataChange(String taskName, int currProcess) {
        // Message 1 carries the row in arg1 and the percent in arg2. The view model decides which
        // adapter to update using the uploadMatterTypel that updateUi passes along.
        Message message = new Message();
        message.what = 1;
        message.arg1 = uploadPosition;
        message.arg2 = currProcess;
        updateUi(message);
    }

    /**
     * 上传后完成的回调数据监听
     *
     * @param callbackURL
     * @param shardPath
     */
    @Override
    public void onFinishChange(String callbackURL, String shardPath) {
        // The shard path and URL are given to the view model before message 2 is sent, so its
        // finish handling can use them.
        this.shardPath = shardPath;
        this.callbackURL = callbackURL;
        detailViewModel.setShardPath(shardPath);
        detailViewModel.setDownloadURL(callbackURL);
        Message message = new Message();
        message.what = 2;
        message.arg1 = uploadPosition;
        message.arg2 = 100;
        updateUi(message);
    }


    /**
     * 根据消息类型更新上传、下载相关的UI
     *
     * @param msg
     */
    private void updateUi(Message msg) {
        // Message codes sent here: 0 for a download update, 1 for upload progress, 2 for an upload
        // finish, 3 for a finished witness download, 4 for a batch continue, 5 for an upload pause
        // and 6 for a finished case download. Code 3 first passes the server digest for
        // comparison. Everything runs on the calling thread, including the worker thread that
        // writes witness downloads.
        if (msg.what == 3) {//下载完成后进行sha1对比
            detailViewModel.personSha1(downloadSha1Digest);
        }
        detailViewModel.setuploadMatterTypel(uploadMatterTypel);
        detailViewModel.updateUi(msg);


    }

    @Override
    public void onbidEvidenceListener(String response) {
        // Every result ends the batch guard. "finish" locks editing, sets status "4" and changes
        // the button to payment. "delete" notifies the refresh hook and closes the screen.
        // "modifySuccess" sends the finish request only when isFinishMatter is set. "finishError"
        // and "modifyFail" only close the progress dialog.
        isClickAllUpload = false;//关闭正在上传的记录

        if ("finish".equals(response)) {
            viewIsClick = false;//当前为完结状态，不可再修改
            loadProgressDialog.dismiss();

            // 取证状态
            forensiceStatus = "4";
            detailViewModel.setEditUnClick(false);
            detailLayoutBinding.btnSubmit.setText("去支付");
        } else if ("finishError".equals(response)) {

            loadProgressDialog.dismiss();
        } else if ("delete".equals(response)) {//删除案件成功
            if (callrefreshInterface != null) {
                callrefreshInterface.callrefresh(true, forensicId);
            }
            finish();
        } else if ("modifySuccess".equals(response)) {
            //当前是点击过结束取证按钮的，则结束取证。
            if (isFinishMatter) {
                FinishMatterRequest finishMatterRequest = new FinishMatterRequest(forensicId, uid);
                finishMatterPresenter.finishMatter(finishMatterRequest);
            }
        } else if ("modifyFail".equals(response)) {
            loadProgressDialog.dismiss();
        }
    }

    @Override
    public void getCallback(int requestCOde, String hisPurpose) {

        // Passes the popup's chosen text to the view model together with the controller, which
        // carries out the chosen action.
        detailViewModel.goToHis(hisPurpose,bidEvidneceController);
    }

    /**
     * 下载回调数据
     *
     * @param downloadUrl
     * @param downloadCount
     */
    @Override
    public void onDownloadDataChange(String downloadUrl, int downloadCount) {
        // Every update first redraws through message 0. A count of -1 marks the item paused after
        // 1.5 s and moves the queue on, using the DB record read now. A count of 100 or more
        // finishes the item once per URL, because a repeated callback for the same URL fails the
        // downloadSeverPath check.
        this.callbackURL = downloadUrl;
        detailViewModel.setDownloadURL(callbackURL);
        Message msg = new Message();
        msg.what = 0;
        updateUi(msg);
        if (downloadCount == -1) {
            try {
                final DownloadEvidenceDB downloadDB = (DownloadEvidenceDB) BaseApplication.dbManager.selector(DownloadEvidenceDB.class)
                        .where("downloadurl", "=", downloadUrl).findFirst();
                // new Handler() posts to the Looper of the thread that delivered the callback, so
                // the queue update runs later on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isdownloadPause = true;
                        onQueueDwonloadClick(false, downloadDB);
                    }
                }, 1500);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (downloadCount >= 100) {//下载完成

            if (downloadFileMatter != null) {
                if (!downloadUrl.equals(SeverConfig.downloadSeverPath)) {
                    SeverConfig.downloadSeverPath = downloadUrl;
                    detailViewModel.setdownloadMatter(downloadFileMatter);
                    Message msg1 = new Message();
                    msg1.what = 6;
                    updateUi(msg1);
                    // The slot is released before the queue moves, because downloadmatter, which
                    // the next item goes through, only starts a download when the slot is free.
                    SeverConfig.isDownloadMatter = false;
                    //队列中进行下一个下载任务
                    onQueueDwonloadClick(true, null);
                }
            }
        }
    }

    /**
     * 当前列表中是否有下一个需下载的文件。status 为是否是下载完成调用
     */
    public void onQueueDwonloadClick(boolean status, DownloadEvidenceDB downloadDB) {
        // Queue example for completion: with [A,B,C] and B finished (position 1), removing B
        // leaves [A,C], and index 1 starts C. With C finished (position 2), [A,B] is shorter than
        // 3, so index 0 starts A. For a pause of B in [A,B,C], B's bean is marked paused and index
        // 2 starts C. For a pause of C, the wrap-around starts index 0.
        int position = queueDownloadList.indexOf(callbackURL);//获取现在结束的下载服务
        if (queueDownloadMatterList.size() == 0 || queueDownloadList.size() == 0) return;
        if (queueDownloadList.contains(callbackURL)) {
            if (status) {
                queueDownloadList.remove(callbackURL);//当前下载完成，从下载列表中移除
                queueDownloadMatterList.remove(position);
                if (queueDownloadMatterList.size() == 0) return;
                if (queueDownloadMatterList.size() < position + 1 || queueDownloadMatterList.size() == 1) {
                    queueDownload(0);
                } else {
                    if (queueDownloadMatterList.size() >= position + 1) {
                        queueDownload(position);
                    }

                }
            } else {//更新对应队列项的暂停状态

                QueueDownloadMatterBean oldqueueDownloadMatterBean = queueDownloadMatterList.get(position);
                MattersEvidence oldmevidence = oldqueueDownloadMatterBean.getEvidence();
                //创建新的实体类
                QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
                queueDownloadMatterBean.setEvidence(oldmevidence);
                queueDownloadMatterBean.setPuse(isdownloadPause);
                queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);

                queueDownloadMatterList.remove(position);
                queueDownloadMatterList.add(position, queueDownloadMatterBean);

                // After a pause, a queue of one item has nothing else to start, so the method
                // stops.
                if (queueDownloadMatterList.size() == 0 || queueDownloadMatterList.size() == 1) return;
                //当前下载暂停之后，如果存在其他可用数据，进行其他数据的执行。
                if (queueDownloadMatterList.size() < position + 1 || queueDownloadMatterList.size() == 1) {
                    queueDownload(0);
                } else {
                    if (queueDownloadMatterList.size() >= position + 1) {

                        if (queueDownloadMatterList.size() == position + 1) {
                            //修改为第一个再次重新开始
                            System.out.println("继续下载111111111:");
                            queueDownload(0);
                        } else {
                            System.out.println("继续下载22222:");
                            queueDownload(position + 1);
                        }
                    }

                }
            }
        }
    }

    /**
     * 执行下一个任务
     *
     * @param position
     */
    private void queueDownload(int position) {

        // A bean with a DB record that is marked paused is skipped, and no other item is tried in
        // its place. A bean without a record always goes through downloadmatter, which does not
        // queue it twice because its URL is already present.
        QueueDownloadMatterBean oldqueueDownloadMatterBean = queueDownloadMatterList.get(position);
        final MattersEvidence oldmevidence = oldqueueDownloadMatterBean.getEvidence();
        final DownloadEvidenceDB downloadDB = oldqueueDownloadMatterBean.getDownloadEvidenceDB();
        System.out.println("创建时间:" + oldmevidence.getCrttime());
        if (downloadDB != null) {
            if (!oldqueueDownloadMatterBean.isPuse()) {
                downloadmatter(oldmevidence, downloadDB);
            }

        } else {
            downloadmatter(oldmevidence, downloadDB);
        }

    }

    /**
     * 接收当前证据提交成功结果
     *
     * @param bidSuccessMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBidSuccessEvent(BidSuccessMessageEvent bidSuccessMessageEvent) {
        // 取证状态
        forensiceStatus = "5";
        detailViewModel.setEditUnClick(false);
        detailLayoutBinding.btnSubmit.setVisibility(View.GONE);
        detailLayoutBinding.imagemore.setVisibility(View.GONE);
        finish();
    }

    //点击结束取证后返回数据
    private FinishMatterResponse finishMatterResponse;

    @Override
    public void finishMatterSuccess(final FinishMatterResponse finishMatterResponse) {
        // Keeps the fetch code, expiry, years, renew flag and cost from the finish result, shows
        // the finished state, and opens payment after one second. The payment's SAVE_CERTIFICATE
        // result marks the case paid.
        this.finishMatterResponse = finishMatterResponse;
        code = this.finishMatterResponse.getFetchCode();
        expireTime = this.finishMatterResponse.getExpireTime();
        year = this.finishMatterResponse.getYear();
        renewFlag = this.finishMatterResponse.getRenewFlag();
        cost = this.finishMatterResponse.getCost();
        detailViewModel.setFinishMatterPayInfo(code, expireTime, year, renewFlag);
        onbidEvidenceListener("finish");
        //跳转支付界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(TestamentDetailActivity.this, PayTestamentActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("forensicId", forensicId);
                intent.putExtra("cost", finishMatterResponse.getCost());
                startActivityForResult(intent, SAVE_CERTIFICATE);
            }
        }, 1000);


    }

    @Override
    public void finishMatterFailure(Throwable t) {
        onbidEvidenceListener("finishError");
    }

    /**
     * 见证人证据上传/下载点击回调
     *
     * @param roleInfo
     * @param roleEvidence
     * @param content
     * @param position
     */
    @Override
    public void onClickItem(RoleInfo roleInfo, RoleEvidence roleEvidence, String content, int position) {
        // mRoleInfo, mRoleEvidence and witnessPosition are stored before branching because the
        // upload and download callbacks read them later. witnessdownLoadId feeds the presenter
        // download in downloadpersonEvidence.
        mRoleInfo = roleInfo;
        mRoleEvidence = roleEvidence;
        //原始位置
        witnessPosition = position;

        witnessdownLoadId = roleEvidence.getId();


        if ("上传".equals(content)) {//点击上传
            // During a batch the witness upload starts straight away with status 1. Outside a
            // batch, the evidence is copied into a MattersEvidence of type "LX" so that an upload
            // price estimate can run first.
            if (SeverConfig.allFilter) {
                adapter_witnesses.setUploadStatus(1);
                adapter_witnesses.notifyItemChanged(witnessPosition, 0);//刷新一条数据

                UploadTask.setpuse(false);
                String uuid = roleEvidence.getEvidencePackageUUID();
                String starttime = roleEvidence.getCrttime();
                // UploadTask gets the package UUID, case id and creation time before the upload
                // starts, and the upload reports back through this activity's UploadTaskListener
                // methods.
                UploadTask.setUploadData(uuid, forensicId, starttime);
                UpLoadUtils.upLoadFile(uploadManager, "up", roleEvidence.getLocalFile(), roleEvidence.getFilepath(), SeverConfig.APP_HOST, 1, this);
            } else {
                MattersEvidence mevidence = new MattersEvidence();
                mevidence.setCrttime(roleEvidence.getCrttime());
                mevidence.setId(roleEvidence.getId());
                mevidence.setFileCount(roleEvidence.getFileCount());
                mevidence.setForensicId(roleEvidence.getForensicId());
                mevidence.setMattersType("LX");
                mevidence.setDuration(roleEvidence.getDuration());
                mevidence.setExpireTime(roleEvidence.getExpireTime());
                mevidence.setExpiringFlag(roleEvidence.getExpiringFlag());
                mevidence.setDataStatus(roleEvidence.getDataStatus());
                mevidence.setFilesize(roleEvidence.getFilesize());
                witnessPay(mevidence, "1", roleEvidence);
            }


        } else if ("下载".equals(content)) {//点击下载，先获取文件摘要，校验通过后下载
            // An empty server path only shows a toast. Otherwise the person-evidence digest check
            // runs, and loadSuccess chooses the witness download path.
            downloadWitnessSeverfilepath = roleEvidence.getFilepath();
            if (StringUtil.isNullOrEmpty(downloadWitnessSeverfilepath)) {
                UIUtils.showToast(TestamentDetailActivity.this, "文件不存在");
            } else {
                int id = Integer.parseInt(String.valueOf(roleEvidence.getId()));
                downloadFileModel.getpersonFileDigest(uid, id, this);
            }

        }

    }

    /**
     * A new dialog is created before the estimate, because the estimate response writes into
     * payDialog. witnesspay is set before the request goes out.
     */
    private void witnessPay(MattersEvidence mevidence, String type, RoleEvidence roleEvidence) {
        payDialog = new UploadPayDialog(TestamentDetailActivity.this);
        List<MattersEvidence> evidencelist = new ArrayList<>();
        evidencelist.add(mevidence);
        SeverConfig.witnesspay = true;
        witnessforecast(type, evidencelist, roleEvidence);
    }

    /**
     * Witness copy of forecast without the retrieval mode. Confirming type "1" starts the witness
     * video upload, and any other type sends witnessrenewalRequest with finalDay.
     */
    private void witnessforecast(String type, List<MattersEvidence> mevidence, RoleEvidence roleEvidence) {

        List<RenewalDayBean> renewalDayBeanList = JSONObject.parseArray(SeverConfig.renewalDayList, RenewalDayBean.class);
        int free = 0;
        int day = 0;

        if ("1".equals(type)) {
            free = SeverConfig.yzpayFree;
            day = SeverConfig.yzpayDay;
        } else {
            if (renewalDayBeanList == null) {
                UIUtils.showToast(TestamentDetailActivity.this, "暂未配置续费期限");
                return;
            }
            if (renewalDayBeanList.size() <= 0) {
                UIUtils.showToast(TestamentDetailActivity.this, "暂未配置续费期限");
                return;
            }
            free = renewalDayBeanList.get(0).getFree();
            day = renewalDayBeanList.get(0).getDay();
        }
        setForecastRequest(day, free, type, mevidence);

        String cancel = "关闭";
        if (mevidence.size() > 1) {
            cancel = "全选";
        }
        String title = "续费存证";
        if ("1".equals(type)) {
            title = "上传存证";
        }

        payDialog.setTitle(title);
        payDialog.setYzDialog(true);
        payDialog.setMessage(mevidence);
        finalDay = day;
        payDialog.setYesOnclickListener("确认提交", new UploadPayDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(List<MattersEvidence> mlist, boolean iscallBack) {
                payDialog.dismiss();
                if ("1".equals(type)) {//开始上传见证人视频
                    adapter_witnesses.setUploadStatus(1);
                    adapter_witnesses.notifyItemChanged(witnessPosition, 0);
                    UploadTask.setpuse(false);
                    String uuid = roleEvidence.getEvidencePackageUUID();
                    String starttime = roleEvidence.getCrttime();
                    UploadTask.setUploadData(uuid, forensicId, starttime);
                    UpLoadUtils.upLoadFile(uploadManager, "up", roleEvidence.getLocalFile(), roleEvidence.getFilepath(), SeverConfig.APP_HOST, 1, TestamentDetailActivity.this);
                } else {
                    witnessrenewalRequest(finalDay, mlist);
                }
            }
        });
        payDialog.setTimeLimitClickListener(type, new UploadPayDialog.onSelectTimeLimitListener() {
            @Override
            public void onSelectTimeLimit(int free, int day, String selectType, List<MattersEvidence> list) {
                renewalfree = free;
                finalDay = day;
                setForecastRequest(day, free, selectType, list);
            }
        });
        payDialog.setNoOnclickListener(cancel, new UploadPayDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                SeverConfig.allFilter = false;
            }
        });
        payDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 405 cancels a pending photo retake whatever the request code, so no old item
        // is deleted later.
        if (resultCode == 405) {
            supplement = 0;
        }
        if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            String json = data.getStringExtra("matterjson");
            startFixServer(json, "will", null);
        } else if (requestCode == WITNESS_EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            // A returned witness recording replaces any earlier entry for the same person in
            // roleInfoList, and then fixing starts with that role.
            addVideoroleInfo = (RoleInfo) data.getSerializableExtra("roleInfo");
            String json = data.getStringExtra("matterjson");

            for (int i = 0; i < roleInfoList.size(); i++) {
                if (roleInfoList.get(i).getPersonInfoId() == addVideoroleInfo.getPersonInfoId()) {
                    roleInfoList.remove(i);
                }
            }

            roleInfoList.add(addVideoroleInfo);

            //添加见证人录音录像
            startFixServer(json, "witnesses", addVideoroleInfo);
        } else if (requestCode == WITNESS_EVIDENCE_INFO && resultCode == 10040) {

            // Result 10040 adds a witness without a video. The row is inserted at the end and no
            // fixing runs.
            addVideoroleInfo = (RoleInfo) data.getSerializableExtra("roleInfo");
            roleInfoList.add(addVideoroleInfo);
            adapter_witnesses.notifyItemInserted(roleInfoList.size() - 1);

        } else if (requestCode == MATERIAL_EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            try {
                // For a retake, the old item is deleted from the DB and the list before the new
                // one is fixed. supplementPosition says which row goes.
                if (supplement == -1) {
                    supplement = 0;//重置补充状态
                    MattersEvidence mevidence = mattersPZAllData.get(supplementPosition);
                    BaseApplication.dbManager.delete(mevidence);//删除此条数据
                    mattersPZAllData.remove(mevidence);
                    adapter_material.notifyItemRemoved(supplementPosition);


                }
                String json = data.getStringExtra("matterjson");
                startFixServer(json, "material", null);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_PARTICIPANT && resultCode == SELECT_PARTICIPANT) {
            //选择参与人返回，无需处理
        } else if (requestCode == SAVE_CERTIFICATE && resultCode == SAVE_CERTIFICATE) {
            // A paid case gets process status "2", so the next submit opens the purpose menu. A
            // renewal payment only updates the storage period through renewYZ.
            processStatus = "2";
            if (isrenewal) {
                detailViewModel.renewYZ(saveCertificateTime);
            } else {
                //支付完成
                detailLayoutBinding.imagemore.setVisibility(View.GONE);
                detailLayoutBinding.tvToRenewal.setVisibility(View.VISIBLE);
                detailLayoutBinding.btnSubmit.setText("去申请公证");
            }
        } else if (requestCode == ADD_WITNESS_EVIDENCE_INFO && resultCode == 10011) {
            String json = data.getStringExtra("matterjson");
            startFixServer(json, "witnesses", addVideoroleInfo);
        } else if (requestCode == 10041) {//此处为人证核验 调用插件 的结果状态返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                String picPath = bundle.getString("facePath");
                File file = new File(picPath);
                detailViewModel.verifyPersonFace(picPath, personDID);
            }

        } else if (requestCode == 10050 && resultCode == 10050) {//立遗嘱人认证成功，修改当前按钮提示
            personDID = data.getStringExtra("personDID");
            detailLayoutBinding.tvTestator.setVisibility(View.GONE);
            detailLayoutBinding.imageWillStatus.setVisibility(View.VISIBLE);
        } else if (requestCode == 20 && data != null) {//此处为人证核验 调用插件 的结果状态返回
            Bundle bundle = data.getExtras();
            String picPath = bundle.getString("facePath");
            if (isAddWitnessVideoRncResultCode) {
                detailViewModel.verifyPersonFace(picPath, witnessPersonDID);
            } else {//添加见证人
                verifyUserType = "2";
                File file = new File(picPath);
                if (file.exists()) {
                    detailViewModel.updateParticipatorRna(picPath, addVideoroleInfo, roleInfoList, addPosition, adapter_witnesses);
                }
            }
        }
        // The base class gets the result after all handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void renewYZSuccess(String date, String year) {
        detailLayoutBinding.tvFinishExpireTime.setText("已存证" + year + "年，至" + date);
    }


    private void startFixServer(String json, String evtype, RoleInfo roleInfo) {//调用固化证据模块
        // An empty JSON result starts nothing. Each evidence type has its own fixing model, and
        // the results come back through the callbacks registered in init().
        if (!StringUtil.isNullOrEmpty(json)) {
            if ("will".equals(evtype)) {
                FileUtil.setAppendFile("开始遗嘱录音录像固证", "willFixMatter:");
                fixMatterModel.startFixMatter(json, obtainWay, evidenceType, forensicId, uid);
            } else if ("witnesses".equals(evtype)) {
                FileUtil.setAppendFile("开始见证人录像固证", "witnessesFixMatter:");
                witnessesFixMatterModel.startFixMatter(json, obtainWay, evidenceType, forensicId, roleInfo);

            } else if ("material".equals(evtype)) {
                FileUtil.setAppendFile("开始遗嘱材料固证", "materialFixMatter:");
                materialFixMatterModel.startFixMatter(json, obtainWay, evidenceType, forensicId, false);
            }

        }
    }

    /**
     * Reused item list for both popups, cleared before each one.
     */
    private ArrayList<String> strOutBidItem;//用于标识客户单击选择

    // 点击一键批量上传时做的一些列数据初始化
    public boolean isClickAllUpload = false;//是否点击了全部上传按钮
    private RoleInfo mRoleInfo;//全局角色信息。用于查询
    private RoleEvidence mRoleEvidence;//全局角色证据信息。用于查询

    /*
        标记修改成功后是否需要结束取证
     */
    private boolean isFinishMatter;

    /**
     * Turns batch mode on and collects every local row still marked isNeedUp "1". Witness rows are
     * turned into MattersEvidence copies from their first stored evidence so that one upload
     * estimate covers everything. With nothing pending, allInUpload runs at once; otherwise
     * confirming the estimate leads there.
     */
    private void allUploadfilter() {
        //点击批量上传后，需要去获取当前未上传的证据集合。
        try {
            payDialog = new UploadPayDialog(TestamentDetailActivity.this);
            SeverConfig.allFilter = true;
            List<MattersEvidence> mlist = new ArrayList<>();

            waitingForUploadMatterlist = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId)
                    .and("isNeedUp", "=", "1")
                    .findAll();
            waitingForUploadlocalRoleInfos =
                    BaseApplication.dbManager.selector(RoleInfo.class).where("forensicId", "=", forensicId).and("isNeedUp", "=", "1").findAll();

            //如果为见证人证据，则需要转换。
            if (waitingForUploadlocalRoleInfos != null) {
                for (int i = 0; i < waitingForUploadlocalRoleInfos.size(); i++) {
                    RoleInfo roleInfo = waitingForUploadlocalRoleInfos.get(i);
                    // Each pending witness row must hold evidence JSON with at least one entry,
                    // because the first entry is read without a check.
                    List<RoleEvidence> roleEvidenceList = JSON.parseArray(roleInfo.getRoleEvidenceJson(), RoleEvidence.class);
                    RoleEvidence mRoleEvidence = roleEvidenceList.get(0);
                    MattersEvidence mevidence = new MattersEvidence();
                    mevidence.setCrttime(mRoleEvidence.getCrttime());
                    mevidence.setId(mRoleEvidence.getId());
                    mevidence.setFileCount(mRoleEvidence.getFileCount());
                    mevidence.setForensicId(mRoleEvidence.getForensicId());
                    mevidence.setMattersType("LX");
                    mevidence.setDuration(mRoleEvidence.getDuration());
                    mevidence.setExpireTime(mRoleEvidence.getExpireTime());
                    mevidence.setExpiringFlag(mRoleEvidence.getExpiringFlag());
                    mevidence.setDataStatus(mRoleEvidence.getDataStatus());
                    mevidence.setFilesize(mRoleEvidence.getFilesize());
                    mlist.add(mevidence);

                }
            }
            if (waitingForUploadMatterlist != null) {//没有本地证据表时为null
                mlist.addAll(waitingForUploadMatterlist);
            }
            if (mlist.size() == 0) {
                allInUpload();
            } else {
                forecast("1", mlist, 0, null, false);
            }


        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the pending rows again and marks matching will and material rows with status 2 and
     * witness rows with status 4. It then uploads local evidence from index 0 and moves on to
     * witnesses when none is left. Because allFilter is true, onClickUploadBtn goes straight to
     * payAfter.
     */
    private void allInUpload() {
        try {
            isClickAllUpload = true;
            isFinishMatter = true;

            waitingForUploadMatterlist = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId)
                    .and("isNeedUp", "=", "1")
                    .findAll();
            waitingForUploadlocalRoleInfos =
                    BaseApplication.dbManager.selector(RoleInfo.class).where("forensicId", "=", forensicId).and("isNeedUp", "=", "1").findAll();
            if (waitingForUploadMatterlist != null) {
                if (waitingForUploadMatterlist.size() > 0) {
                    for (int i = 0; i < waitingForUploadMatterlist.size(); i++) {
                        MattersEvidence mevidence = waitingForUploadMatterlist.get(i);
                        for (int j = 0; j < mattersPZAllData.size(); j++) {
                            String url = mattersPZAllData.get(j).getLocalFile();
                            if (mevidence.getLocalFile().equals(url)) {
                                adapter_material.setUploadStatus(2);
                                adapter_material.notifyItemChanged(j, 0);
                            }

                        }

                        for (int j = 0; j < mattersAllData.size(); j++) {
                            String url = mattersAllData.get(j).getLocalFile();
                            if (mevidence.getLocalFile().equals(url)) {
                                adapter_yz.setUploadStatus(2);
                                adapter_yz.notifyItemChanged(j, 0);
                            }

                        }


                    }
                    //修改见证人按钮状态
                    updateWitnessItemStatus();
                    waitingForUploadCount = 0;
                    onClickUploadBtn(waitingForUploadMatterlist.get(waitingForUploadCount), waitingForUploadCount, null);
                } else {//修改见证人按钮状态,开始上传视频。
                    updateWitnessItemStatus();
                    uploadWitnessVideo();
                }
            } else {//修改见证人按钮状态,开始上传视频。
                updateWitnessItemStatus();
                uploadWitnessVideo();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改见证人列表状态
     */
    private void updateWitnessItemStatus() {
        // Rows are matched by personInfoId. Every pending witness row gets status 4 in the
        // adapter.
        if (waitingForUploadlocalRoleInfos != null) {
            for (int i = 0; i < waitingForUploadlocalRoleInfos.size(); i++) {
                RoleInfo mRoleInfo = waitingForUploadlocalRoleInfos.get(i);
                for (int j = 0; j < roleInfoList.size(); j++) {
                    RoleInfo mRloe = roleInfoList.get(j);
                    if (mRoleInfo.getPersonInfoId() == mRloe.getPersonInfoId()) {
                        adapter_witnesses.setUploadStatus(4);
                        adapter_witnesses.notifyItemChanged(j);
                    }
                }
            }
        }
    }

    /**
     * An empty or missing witness list goes straight to the final checks. Otherwise uploading
     * starts at the current waitingWitnessForUploadCount, which is 0 at first and after each
     * completed batch.
     */
    private void uploadWitnessVideo() {
        //开始批量上传见证人视频，
        try {
            if (waitingForUploadlocalRoleInfos == null) {

                finishMatter();
            } else {
                if (waitingForUploadlocalRoleInfos.size() > 0) {
                    ContinueToUploadWitnessVideo();
                } else {//没有待上传的见证人视频，结束取证
                    finishMatter();

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOnUploadContinueClick() {
        Message message = new Message();
        message.what = 4;
        message.arg1 = uploadPosition;
        updateUi(message);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetWorkUtils.isNetworkConnected(TestamentDetailActivity.this)) {
                    if (waitingForUploadMatterlist.size() > 0) {
                        if (waitingForUploadCount == waitingForUploadMatterlist.size() - 1) {//如果循环值到达最大值，退出此次循环
                            waitingForUploadMatterlist = null;//判断为空
                            waitingForUploadCount = 0;//循环值为零
                            //开始上传见证人证据
                            uploadWitnessVideo();
                        } else {
                            waitingForUploadCount = waitingForUploadCount + 1;//加一
                            MattersEvidence evidence = waitingForUploadMatterlist.get(waitingForUploadCount);
                            onClickUploadBtn(evidence, waitingForUploadCount, null);
                        }
                    }
                } else {
                    isClickAllUpload = false;
                    UIUtils.showToast(TestamentDetailActivity.this, "您的网络出现异常，请稍后重试。");
                }

            }
        }, 500);

    }

    //固化时传入的角色对象
    private RoleInfo addVideoroleInfo;
    /**
     * Request code for witness recordings started after a face check. Their result code 10011
     * leads to fixing with addVideoroleInfo.
     */
    private int ADD_WITNESS_EVIDENCE_INFO = 10015;

    private int witnessPosition;
    private String starttimestring;

    /**
     * 见证人视频上传进度回调
     */
    @Override
    public void onUploading(UploadTask task, String percent, String uploadUrl, long fileSize) {
        // Marks the current upload as a witness upload, so errors from here on go to the witness
        // branch. The percent is shown on the row at witnessPosition.
        uploadType = "2";
        adapter_witnesses.setpercent(percent + "%");
        adapter_witnesses.notifyItemChanged(witnessPosition, 0);
    }

    /**
     * 视频上传成功回调
     */
    @Override
    public void onUploadSuccess(UploadTask task, String shardPath) {

        // The file is on the server; its metadata still has to be submitted before the witness
        // counts as uploaded.
        uploadParticipatorEvidenceInfo(shardPath);


    }

    /**
     * 上传 见证人录音录像信息
     */
    private void uploadParticipatorEvidenceInfo(String shardPath) {
        // The local file name is added to the shard path only if the path does not already contain
        // it. For example, "dir/" and "/sd/x/v.mp4" give "dir/v.mp4".
        String evfilename = mRoleEvidence.getLocalFile();
        int slashIndex = evfilename.lastIndexOf("/");
        evfilename = evfilename.substring(slashIndex + 1);
        String bindata = SystemTools.getTem_Model();
        String birthday = mRoleEvidence.getCrttime();//获取当前创建时间

        String endDate = mRoleEvidence.getEndTime();
        String fixDate = mRoleEvidence.getFixtime();

        //服务器返回的shardPath如果包含文件名称，则不需要进行附件名称拼接处理

        if (!shardPath.contains(evfilename)) {
            shardPath = shardPath + evfilename;
        }
        String startTimeJson = "";
        String endTimeJson = "";
        String fixTimeJson = "";
        String startTimeLogInfo = "";//上链时候请求 openlogin时 请求的base64信息
        String endTimeLogInfo = "";
        String timeJsonList = "";

        try {

            // Time records are looked up by formatted time for the start, end and fix moments. A
            // record without a timeType is encoded through NtpInfoUtils with source code "A", or
            // "E" when its source text has a specific marker; a typed record sends its stored
            // JSON. A missing record leaves an empty string.
            TimeDataBean timeDataBean = (TimeDataBean) BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", birthday).findFirst();
            if (timeDataBean != null) {
                if (StringUtil.isNullOrEmpty(timeDataBean.getTimeType())) {
                    String source = "A";
                    if (timeDataBean.getSource().contains("国家授时中心")) {
                        source = "E";
                    }
                    startTimeJson = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBean, source);
                } else {
                    startTimeJson = timeDataBean.getTimeJson();
                }

            }
            timeDataBean = (TimeDataBean) BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", endDate).findFirst();
            if (timeDataBean != null) {
                if (StringUtil.isNullOrEmpty(timeDataBean.getTimeType())) {
                    String source = "A";
                    if (timeDataBean.getSource().contains("国家授时中心")) {
                        source = "E";
                    }
                    endTimeJson = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBean, source);
                } else {
                    endTimeJson = timeDataBean.getTimeJson();
                }
            }
            timeDataBean = (TimeDataBean) BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", fixDate).findFirst();
            if (timeDataBean != null) {
                if (StringUtil.isNullOrEmpty(timeDataBean.getTimeType())) {
                    String source = "A";
                    if (timeDataBean.getSource().contains("国家授时中心")) {
                        source = "E";
                    }
                    fixTimeJson = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBean, source);
                } else {
                    fixTimeJson = timeDataBean.getTimeJson();
                }
            } else {//未本地化时间戳,保存固化时间
                // If the fix time has no local record, one is saved now for later use, and this
                // request still sends an empty fix-time JSON.
                NtpInfoUtils.setTimeinfo(fixDate);
                long fixstamp = DateUtils.dateToStamp(fixDate);
                NtpInfoUtils.updateTimeInfoDB("fixTime", mRoleEvidence.getCreateTime(), fixstamp, fixstamp,DateUtils.getlocalTime());
            }

            TimeLogDataBean timeLogDataBean = (TimeLogDataBean) BaseApplication.dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", birthday).findFirst();
            if (timeLogDataBean != null) {
                startTimeLogInfo = timeLogDataBean.getBase64Loginfo();
            }
            timeLogDataBean = (TimeLogDataBean) BaseApplication.dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", endDate).findFirst();
            if (timeLogDataBean != null) {
                endTimeLogInfo = timeLogDataBean.getBase64Loginfo();
            }

            // Supplementary time data is parsed from its stored JSON, serialized again, and
            // Base64-encoded before being sent as timeJsonList.
            TimeSupplementDataDB timeSupplementDataDB = (TimeSupplementDataDB) BaseApplication.dbManager.selector(TimeSupplementDataDB.class).where("formatTime", "=", birthday).findFirst();
            if (timeSupplementDataDB != null) {
                String timesupplementDto = timeSupplementDataDB.getSupplementDto();
                TimeSupplementDto timeSupplementDto = JSON.parseObject(timesupplementDto, TimeSupplementDto.class);
                String timesupplementDtojson = JSON.toJSONString(timeSupplementDto);
                timesupplementDtojson = QEncodeUtil.getBase64Eecode(timesupplementDtojson);
                timeJsonList = timesupplementDtojson;
                System.out.println("timeJsonList------:" + timeJsonList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Witness metadata always carries the configured first-storage days and free flag, not a
        // time limit chosen in a dialog.
        int witnessDays = SeverConfig.yzpayDay;
        int free = SeverConfig.yzpayFree;
        Log.e("证据日志信息", "续费天数：" + witnessDays + "---是否免费：" + free);
        Log.e("证据日志信息", "\nstartTimeInfo：" + startTimeJson + "\nendTimeInfo：" + endTimeJson + "\nfixTimeInfo：" + fixTimeJson + "\nstartTimeLogInfo：" + startTimeLogInfo + "\nendTimeLogInfo：" + endTimeLogInfo + "\ntimeJsonList：" + timeJsonList);
        //发送见证人上传信息接口
        Call<UploadParticipatorEvidenceResponse> uploadParticipatorEvidenceResponseCall = OkHttpUtils.getUploadEvidenceNofileInstance().create(UploadParticipatorEvidenceService.class)
                .uploadParticipatorEvidence(shardPath, mRoleEvidence.getDigest(),
                        mRoleEvidence.getFilesize(), mRoleEvidence.getDuration(),
                        mRoleEvidence.getCreateTime(), forensicId, mRoleEvidence.getPersonInfoId(),
                        "LX", uid, mRoleEvidence.getUsersign(),
                        mRoleEvidence.getTimesign(), mRoleEvidence.getTimedigest(), forensiceStatus,
                        mRoleEvidence.getFixtime(), mRoleEvidence.getEvname(),
                        mRoleEvidence.getPurpose(), "", "", "",
                        "1", "", "", evfilename,
                        mRoleEvidence.getEvidencePackageUUID(), mRoleEvidence.getObtainWay(),"102010", mRoleEvidence.getLongitude(), mRoleEvidence.getLatitude(),
                        mRoleEvidence.getDetailAddress(), bindata, "",
                        startTimeJson, endTimeJson, fixTimeJson,
                        startTimeLogInfo, endTimeLogInfo, timeJsonList, 0.0, 0.0, "",
                        witnessDays, free);

        uploadParticipatorEvidenceResponseCall.enqueue(new Callback<UploadParticipatorEvidenceResponse>() {
            @Override
            public void onResponse(Call<UploadParticipatorEvidenceResponse> call, Response<UploadParticipatorEvidenceResponse> response) {
                // A null body releases the upload slot and shows the error. A body of any kind
                // marks the local file as uploaded and continues through
                // uploadParticipatorEvidenceResult.
                if (response.body() == null) {
                    SeverConfig.isUploadMatter = false;
                    UIUtils.showToast(TestamentDetailActivity.this, StringUtil.printErrorLog(response));
                } else {
                    //记录已上传的见证人视频
                    witnessUpload.add(mRoleEvidence.getLocalFile());
                    detailViewModel.setwitnessUpload(witnessUpload);
                    UploadParticipatorEvidenceResponse uploadParticipatorEvidenceResponse = response.body();
                    uploadParticipatorEvidenceResult(uploadParticipatorEvidenceResponse);
                }
            }

            @Override
            public void onFailure(Call<UploadParticipatorEvidenceResponse> call, Throwable t) {
                uploadParticipatorEvidenceFail(t);
            }
        });

    }

    //见证人录音录像上传失败回调
    @Override
    public void onUploadFile(String json, String url, String percent) {
        // The percent parameter carries the upload URL key, as uploadFail's documentation says.
        // Online during a batch, the item is skipped. Online for a single upload, its progress is
        // reset. Offline, the batch stops and progress is kept so the upload can resume.
        if (NetWorkUtils.isNetworkConnected(this)) {//当前网络畅通，可能收到其他异常。
            if (this.isClickAllUpload == true) {//点击批量上传
                uploadErrorDispose();
            } else {//点击上传提示用户上传失败，请重试。
                UIUtils.showToast(TestamentDetailActivity.this, "文件上传失败请重试");
                uploadFail(percent, true);
            }

        } else {//网络异常 批量上传取消，修改为上传失败
            UIUtils.showToast(TestamentDetailActivity.this, "网络异常，请检测网络连接");
            isClickAllUpload = false;
            detailLayoutBinding.btnSubmit.setText("一键上传，提交证据");
            uploadFail(percent, false);
        }
    }

    /**
     * 上传失败，支持继续上传/重新上传
     *
     * @param percent 上传文件地址
     * @param isCHang 是否重置上传进度
     */
    private void uploadFail(String percent, boolean isCHang) {
        // Releases the slot and pauses the shared upload task. With isCHang, progress and slice
        // count go back to 0, so the next onClickUploadBtn sees slice count 0 and asks for a new
        // estimate; without it, the slices are kept for resuming.
        try {
            SeverConfig.isUploadMatter = false;//修改为可上传状态
            UploadTask.setpuse(true);//上传暂停
            if (isCHang) {
                BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", percent), new KeyValue("isupload", false), new KeyValue("progress", 0), new KeyValue("sliceCount", 0));
            } else {
                BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", percent), new KeyValue("isupload", false));
            }

            if ("LX".equals(uploadMatterTypel)) {
                if (adapter_yz != null) {
                    adapter_yz.notifyItemChanged(uploadPosition, 0);
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(UploadTask task, String s, String s1) {

        //判定当前是否为批量上传，如果是，回调上传失败结果
        if (this.isClickAllUpload == true) {
            uploadErrorDispose();
        } else {//点击上传。则取消上传。
            SeverConfig.isUploadMatter = false;//修改为可上传状态
            uploadManager.cancel("up", this);
        }
    }


    @Override
    public void onPause(UploadTask task, String originUrl, String url) {
        if (this.isClickAllUpload) {
            uploadErrorDispose();
        } else {
            this.isClickAllUpload = false;
        }
    }

    /**
     * 上传错误处理，如果是全部上传模式，加入循环继续上传体系。
     */
    private void uploadErrorDispose() {
        if (this.isClickAllUpload == true) {//批量上传，进行异常处理并且，循环继续上传证据
            //判断当前网络是否畅通，畅通则继续上传，否则停止上传
            if (NetWorkUtils.isNetworkConnected(this)) {
                SeverConfig.isUploadMatter = false;//修改为可上传状态
                uploadManager.cancel("up", TestamentDetailActivity.this);//切换上传状态
                // A failed local item is marked with status 3 in its adapter and the batch moves
                // to the next local item. The item keeps isNeedUp "1", so finishMatter later finds
                // it and stops.
                if ("1".equals(uploadType)) {//上传失败，不进行固化
                    if ("PZ".equals(uploadMatterTypel)) {
                        adapter_material.setUploadStatus(3);
                        adapter_material.notifyItemChanged(uploadPosition, 0);
                    } else {
                        adapter_yz.setUploadStatus(3);
                        adapter_yz.notifyItemChanged(uploadPosition, 0);
                    }
                    onOnUploadContinueClick();
                } else if ("2".equals(uploadType)) {
                    // In a witness batch a failed item is skipped by moving the index forward, and
                    // the batch continues with the next witness, or ends after the last one.
                    waitingWitnessForUploadCount = waitingWitnessForUploadCount + 1;
                    if (waitingWitnessForUploadCount >= waitingForUploadlocalRoleInfos.size()) {
                        waitingForUploadlocalRoleInfos = null;
                        waitingWitnessForUploadCount = 0;
                        SeverConfig.allFilter = false;
                        finishMatter();
                    } else {
                        ContinueToUploadWitnessVideo();
                    }
                }
            } else {
                this.isClickAllUpload = false;
                UIUtils.showToast(TestamentDetailActivity.this, "您的网络出现异常，请稍后重试。");
            }
        }

    }


    /**
     * 开始批量上传 见证人视频
     */
    private void ContinueToUploadWitnessVideo() {
        // Finds the adapter row of the current pending witness by personInfoId; the last match
        // wins, and 0 is used if nothing matches. It then starts that witness's first stored
        // evidence through onClickItem, which uploads directly because allFilter is on.
        if (NetWorkUtils.isNetworkConnected(this)) {

            RoleInfo mRoleInfo = waitingForUploadlocalRoleInfos.get(waitingWitnessForUploadCount);
            List<RoleEvidence> mRoleEvidences = JSON.parseArray(mRoleInfo.getRoleEvidenceJson(), RoleEvidence.class);
            if (mRoleEvidences != null && mRoleEvidences.size() > 0) {
                RoleEvidence mRoleEvidence = mRoleEvidences.get(0);
                //修改position
                int position = 0;
                for (int i = 0; i < roleInfoList.size(); i++) {
                    if (roleInfoList.get(i).getPersonInfoId() == mRoleInfo.getPersonInfoId()) {
                        position = i;
                    }
                }

                onClickItem(mRoleInfo, mRoleEvidence, "上传", position);

            }
        } else {
            isClickAllUpload = false;
            UIUtils.showToast(TestamentDetailActivity.this, "您的网络出现异常，请稍后重试。");
        }


    }

    /**
     * 所有证据上传完成后检查见证人状态，通过后提交案件信息
     */
    private void finishMatter() {
        // Checks the DB again: any local item or witness still pending stops the submit and resets
        // the button. Every shown witness must be certified (code "2") and have at least one
        // video. Only then does the progress dialog show and modifyDetail save; its success sends
        // the finish request because isFinishMatter is set.
        try {
            waitingForUploadMatterlist = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId)
                    .and("isNeedUp", "=", "1")
                    .findAll();
            waitingForUploadlocalRoleInfos =
                    BaseApplication.dbManager.selector(RoleInfo.class).where("forensicId", "=", forensicId).and("isNeedUp", "=", "1").findAll();
            if (waitingForUploadMatterlist != null && waitingForUploadMatterlist.size() > 0) {
                isClickAllUpload = false;
                detailLayoutBinding.btnSubmit.setText("一键上传，提交证据");
                return;
            }
            if (waitingForUploadlocalRoleInfos != null && waitingForUploadlocalRoleInfos.size() > 0) {
                isClickAllUpload = false;
                detailLayoutBinding.btnSubmit.setText("一键上传，提交证据");
                return;
            }
            for (int i = 0; i < roleInfoList.size(); i++) {
                if (!"2".equals(roleInfoList.get(i).getRncResultCode())) {
                    isClickAllUpload = false;
                    detailLayoutBinding.btnSubmit.setText("一键上传，提交证据");
                    UIUtils.showToast(TestamentDetailActivity.this, "当前有见证人尚未通过实名认证");
                    return;
                }
                List<RoleEvidence> roleEvidences = roleInfoList.get(i).getRoleEvidences();
                if (roleEvidences == null) {
                    isClickAllUpload = false;
                    detailLayoutBinding.btnSubmit.setText("一键上传，提交证据");
                    UIUtils.showToast(TestamentDetailActivity.this, "当前有见证人尚未添加见证录像");
                    return;
                }
                if (roleEvidences.size() == 0) {
                    isClickAllUpload = false;
                    detailLayoutBinding.btnSubmit.setText("一键上传，提交证据");
                    UIUtils.showToast(TestamentDetailActivity.this, "当前有见证人尚未添加见证录像");
                    return;
                }
            }
            isClickAllUpload = false;
            loadProgressDialog.show();
            loadProgressDialog.setTvmsg("提交中..");
            modifyDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 见证人上传证据成功，修改见证人列表为已上传状态并继续上传下一条
     *
     * @param uploadParticipatorEvidenceResponse
     */

    @Override
    public void uploadParticipatorEvidenceResult(
            final UploadParticipatorEvidenceResponse uploadParticipatorEvidenceResponse) {
        //修改见证人列表的存储状态
        adapter_witnesses.setUploadStatus(2);
        adapter_witnesses.notifyItemChanged(witnessPosition, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    RoleInfo roleinfo = (RoleInfo) BaseApplication.dbManager.selector(RoleInfo.class).where("personInfoId", "=", mRoleInfo.getPersonInfoId()).and("forensicId", "=", forensicId).findFirst();
                    roleInfoList.get(witnessPosition).setIsNeedUp("0");
                    KeyValue value = new KeyValue("isNeedUp", "0");
                    BaseApplication.dbManager.update(RoleInfo.class, WhereBuilder.b().and("forensicId", "=", String.valueOf(forensicId)).and("personInfoId", "=", roleInfoList.get(witnessPosition).getPersonInfoId()), value);
                    if (roleinfo != null) {
                        BaseApplication.dbManager.delete(roleinfo);
                    }

                    List<RoleInfo> roleInfos = BaseApplication.dbManager.selector(RoleInfo.class).where("forensicId", "=", forensicId).and("isNeedUp", "=", "1").findAll();
                    if (waitingForUploadlocalRoleInfos.size() > 0) {
                        if (waitingWitnessForUploadCount == waitingForUploadlocalRoleInfos.size() - 1) {//如果循环值到达最大值，退出此次循环
                            waitingForUploadlocalRoleInfos = null;//判断为空
                            waitingWitnessForUploadCount = 0;//循环值为零
                            //见证人证据上传完毕，结束取证
                            SeverConfig.allFilter = false;
                            finishMatter();
                        } else {
                            waitingWitnessForUploadCount = waitingWitnessForUploadCount + 1;//加一
                            ContinueToUploadWitnessVideo();
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }


            }
        }, 500);

    }

    @Override
    public void uploadParticipatorEvidenceFail(Throwable t) {
        UIUtils.showErrorToast(TestamentDetailActivity.this, t);
    }

    private ResponseBody downBody;

    @Override
    public void downLoadSuccess(ResponseBody body) {
        // The body is stored in a field and written on a new thread, because reading a response
        // stream can block.
        downBody = body;
        new Thread(networkTask).start();

    }

    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            downloadWitnessFile(downBody, downloadWitnessFileName);//下载见证人录音录像，异步执行，不影响主线程使用

        }
    };

    @Override
    public void downLoadFailure(Throwable t) {
    }


    /**
     * 进行下载
     */

    private void downloadWitnessFile(ResponseBody responseBody, String oldfileName) {

        // Writes the body to FILE_DOWNLOAD plus the file name, replacing any existing file, in 1
        // KB reads. It then hashes the result with SHA1 and sends message 3 with the digest in obj
        // and the row in arg1. An IOException deletes the partial file.
        String filePath = "";
        try {
            String dir = SeverConfig.FILE_DOWNLOAD;
            File dirf = new File(dir);
            if (!dirf.exists()) {
                dirf.mkdirs();
            }
            String fileName = oldfileName;
            filePath = dir + fileName;

            File filevideo = new File(filePath);

            if (!filevideo.exists()) {//如果文件不存在
                filevideo.createNewFile();
            }

            byte[] buf = new byte[1024];
            int len = 0;
            InputStream is = responseBody.byteStream();
            OutputStream outer = new FileOutputStream(filevideo);
            len = is.read(buf);
            while (len != -1) {
                if (len != 1024) {
                    outer.write(buf, 0, len);
                    outer.flush();
                } else {
                    outer.write(buf, 0, len);
                    outer.flush();
                }
                len = is.read(buf);

            }
            if (is != null) {
                is.close();
            }
            outer.close();

            if (responseBody != null) {
                responseBody.close();
            }
            //下载文件成功，计算sha1
            String downloadSha1 = DigestUtil.getFileDigest(filevideo, "SHA1");
            Message msg = new Message();
            msg.what = 3;
            msg.obj = downloadSha1;
            msg.arg1 = witnessPosition;
            updateUi(msg);
        } catch (IOException e) {
            File FileName = new File("" + filePath);
            FileName.delete();
            e.printStackTrace();
        }

    }

    private String verifyUserType;//1 立遗嘱人认证，2 见证人认证
    //addPosition 标记添加见证人的位置
    private int addPosition;

    /**
     * 见证人录音录像开始录制
     *
     * @param roleInfo
     */
    @Override
    public void onAddWitnessVideo(RoleInfo roleInfo, int position) {
        // A witness that already has a video is ignored. The witness name is stored in SeverConfig
        // before recording starts.
        SeverConfig.witnessName = roleInfo.getName();
        if (roleInfo.getRoleEvidences() != null) {
            if (roleInfo.getRoleEvidences().size() > 0) {
                return;
            } else {
                addWitnessVideo(roleInfo, position);
            }
        } else {
            addWitnessVideo(roleInfo, position);
        }


    }

    private void addWitnessVideo(RoleInfo roleInfo, int position) {
        // Only an editable case can add witness videos. Role and row are remembered for the face
        // result at request 20. Whether the witness is already certified decides whether that
        // result is a face check or a certification.
        if (viewIsClick) {
            verifyUserType = "2";
            addVideoroleInfo = roleInfo;
            addPosition = position;

            witnessPersonDID = roleInfo.getPersonDid();
            if ("2".equals(roleInfo.getRncResultCode())) {//已实名认证
                isAddWitnessVideoRncResultCode = true;

            } else {
                isAddWitnessVideoRncResultCode = false;//当前并未实名认证
            }

            // 跳转到插件实人认证
            Intent intent_faceLive = new Intent(this, FaceLiveMainActivity.class);
            intent_faceLive.putExtra("type", "1");
            startActivityForResult(intent_faceLive, 20);
        }

    }

    private boolean isAddWitnessVideoRncResultCode;//添加的见证人是否已实名认证


    /**
     * 点击返回按钮，判断当前页面，
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the back button's behaviour. Only the first key event of a press is handled, so
        // holding the key does not save twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (viewIsClick) {
                modifyForince();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击打开按钮 展示证据。
     */
    @Override
    public void onClickWillOpenBtn(MattersEvidence mevidence) {
        // Lawyers and witnesses open evidence directly. Other users need the fetch code once the
        // case is locked, while an editable case opens without it.
        if ("0".equals(yzUserType) || "2".equals(yzUserType)) {//律师/见证人登录 直接打开视频证据

            FileUtil.checkMatter(this, mevidence);
        } else {
            if (!viewIsClick) {
                AddHisPurposeDialog dialog = new AddHisPurposeDialog(TestamentDetailActivity.this);
                dialog.sethineText("请输入提取码");
                dialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
                    @Override
                    public void onYesClick(String hisPurpose) {
                        dialog.dismiss();
                        if (StringUtil.isNullOrEmpty(hisPurpose)) {
                            UIUtils.showToast(TestamentDetailActivity.this, "请输入正确提取码");
                        } else {
                            if (hisPurpose.equals(code)) {
                                FileUtil.checkMatter(TestamentDetailActivity.this, mevidence);
                            } else {
                                UIUtils.showToast(TestamentDetailActivity.this, "请输入正确提取码");
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                FileUtil.checkMatter(this, mevidence);
            }
        }

    }

    @Override
    public void onClickWillOpenBtn(RoleInfo roleInfo, RoleEvidence roleEvidence, String content, int position) {

        // Witness version of the open button. "打开" plays the video and "下载" goes through
        // onClickItem's download path, with the same fetch-code rule as for will evidence.
        if (viewIsClick) {
            if ("打开".equals(content)) {
                checkWitnessVideo(roleEvidence);
            } else if ("下载".equals(content)) {
                onClickItem(roleInfo, roleEvidence, "下载", position);
            }
        } else {
            if ("0".equals(yzUserType) || "2".equals(yzUserType)) {//律师/见证人登录 直接下载文件/打开
                if ("打开".equals(content)) {
                    checkWitnessVideo(roleEvidence);
                } else if ("下载".equals(content)) {
                    onClickItem(roleInfo, roleEvidence, "下载", position);
                }
            } else {
                AddHisPurposeDialog dialog = new AddHisPurposeDialog(TestamentDetailActivity.this);
                dialog.sethineText("请输入提取码");
                dialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
                    @Override
                    public void onYesClick(String hisPurpose) {
                        dialog.dismiss();
                        if (StringUtil.isNullOrEmpty(hisPurpose)) {
                            UIUtils.showToast(TestamentDetailActivity.this, "请输入正确提取码");
                        } else {
                            if (hisPurpose.equals(code)) {
                                if ("打开".equals(content)) {
                                    checkWitnessVideo(roleEvidence);
                                } else if ("下载".equals(content)) {
                                    onClickItem(roleInfo, roleEvidence, "下载", position);
                                }
                            } else {
                                UIUtils.showToast(TestamentDetailActivity.this, "请输入正确提取码");
                            }
                        }
                    }
                });
                dialog.show();

            }
        }


    }

    private void checkWitnessVideo(RoleEvidence roleEvidence) {

        // The local path is tried first, then the download folder under the last segment of the
        // server path; for example, "a/b/v.mp4" gives FILE_DOWNLOAD + "v.mp4". If neither file
        // exists, the viewer gets an empty string.
        String localurl = roleEvidence.getLocalFile();
        String FilePath = roleEvidence.getFilepath();
        if (StringUtil.isNullOrEmpty(localurl)) {//没有本地地址，查找下载目录中的文件
            String fileName = FilePath.substring(FilePath.lastIndexOf("/") + 1, FilePath.length());
            String filePath = SeverConfig.FILE_DOWNLOAD + fileName;
            File filevideo = new File(filePath);

            if (filevideo.exists()) {//文件存在,打开此路径视频
                localurl = filePath;
            } else {
                localurl = "";
            }
        } else {
            File file = new File(localurl);
            if (!file.exists()) {
                localurl = "";
            }
        }
        Intent intent = new Intent(this, RecordVideoViewActivity.class);
        intent.putExtra("recordurl", localurl);
        startActivity(intent);
    }

    /**
     * 人证核验成功
     */
    public void verifyPersonFaceSuccess(VerifyPersonFaceResopnse verifyPersonFaceResopnse) {
        // verifyId is reset first, so a failed check never keeps an old id. On success, testator
        // checks upload the photo, which leads to UpLoadYzPicSuccess, and witness checks open the
        // witness recorder with request ADD_WITNESS_EVIDENCE_INFO.
        verifyId = 0;
        if (verifyPersonFaceResopnse != null) {
            if (verifyPersonFaceResopnse.getRetCode() == 0) {

                verifyId = verifyPersonFaceResopnse.getVerifyId();
                if ("1".equals(verifyUserType)) {
                    detailViewModel.upLoadYzPic(verifyPersonFaceResopnse.getVerifyId(), forensicId, uid);
                } else {
                    String eType = "见证录音录像";
                    Intent intent = new Intent(TestamentDetailActivity.this, CamearVideoActivity.class);
                    intent.putExtra("eType", eType);
                    intent.putExtra("forensicId", forensicId);
                    intent.putExtra("ishome", false);
                    intent.putExtra("iswycz", false);
                    intent.putExtra("iswill", false);
                    intent.putExtra("verifyId", verifyId);
                    intent.putExtra("roleInfo", addVideoroleInfo);
                    startActivityForResult(intent, ADD_WITNESS_EVIDENCE_INFO);
                }
            } else {
                UIUtils.showToast(TestamentDetailActivity.this, verifyPersonFaceResopnse.getRetMsg());
            }
        } else {
            UIUtils.showToast(TestamentDetailActivity.this, "人脸验证失败");
        }
    }

    private int verifyId = 0;

    public void verifyPersonFaceFail() {
        verifyId = 0;
    }

    /**
     * 立遗嘱人照片上传成功，开放立遗嘱人录像
     */
    public void UpLoadYzPicSuccess() {
        // Opens will recording with iswill set and the start time from init(). Its EVIDENCE_INFO
        // result starts fixing of type "will".
        String eType = "视频取证";
        Intent intent = new Intent(TestamentDetailActivity.this, CamearVideoActivity.class);
        intent.putExtra("eType", eType);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("ishome", false);
        intent.putExtra("iswycz", false);
        intent.putExtra("iswill", true);
        intent.putExtra("verifyId", verifyId);
        intent.putExtra("roleInfo", addVideoroleInfo);
        intent.putExtra("starttimestring", starttimestring);
        startActivityForResult(intent, EVIDENCE_INFO);
    }

    /**
     * 添加见证人成功
     */
    public void addPersonSuccess() {
        // Opens the witness recorder for addVideoroleInfo with the current verifyId. The returned
        // JSON is fixed in onActivityResult under ADD_WITNESS_EVIDENCE_INFO.
        String eType = "见证录音录像";
        Intent intent = new Intent(TestamentDetailActivity.this, CamearVideoActivity.class);
        intent.putExtra("eType", eType);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("ishome", false);
        intent.putExtra("iswycz", false);
        intent.putExtra("iswill", false);
        intent.putExtra("verifyId", verifyId);
        intent.putExtra("roleInfo", addVideoroleInfo);
        startActivityForResult(intent, ADD_WITNESS_EVIDENCE_INFO);
    }

    /**
     * 见证人实名认证回调
     *
     * @param result
     */
    @Override
    public void onWitnessRncCode(String result, int personInfoId, String personDid) {
        // Updates every role with this personInfoId, setting its DID and certification code.
        // finishMatter later requires the code to be "2" for each one.
        for (int i = 0; i < roleInfoList.size(); i++) {
            if (personInfoId == roleInfoList.get(i).getPersonInfoId()) {
                roleInfoList.get(i).setPersonDid(personDid);
                roleInfoList.get(i).setRncResultCode(result);
                adapter_witnesses.notifyItemChanged(i, 0);
            }
        }
    }

    /**
     * 物品证据失败 再次上传重拍
     *
     * @param content
     * @param position 物品证据补充
     *                 1、不修改本地证据信息
     *                 2、获得第二次重拍的证据信息之后
     *                 3、如果，第二次重拍的证据信息获得成功，则删除第一次证据信息，上传第二次信息
     */

    @Override
    public void onSupplementBtn(String content, int position) {
        // Remembers which material row is being retaken and passes the old archive path to the
        // photo screen. The old item stays until a new result comes back.
        supplement = -1;
        supplementPosition = position;
        MattersEvidence mevidence = mattersPZAllData.get(supplementPosition);
        obtainWay = "拍照取证";
        evidenceType = "PZ";
        //跳转遗嘱材料及物品
        Intent intent_matter = new Intent(this, AddParticipantTableActivity.class);
        intent_matter.putExtra("forensicId", forensicId);
        intent_matter.putExtra("supplement", supplement);
        intent_matter.putExtra("zippath", mevidence.getLocalFile());
        startActivityForResult(intent_matter, MATERIAL_EVIDENCE_INFO);

    }

    /**
     * 上传暂停回调，修改上传状态并刷新UI
     *
     * @param resultmsg
     * @param pausUrl
     */
    @Override
    public void onUploadPause(String resultmsg, String pausUrl) {
        // Shows the pause reason if there is one, releases the slot and clears the DB uploading
        // flag for that URL. Message 5 then lets the view model redraw the row as paused.
        try {
            if (!StringUtil.isNullOrEmpty(resultmsg)) {
                UIUtils.showLocalErrorDialog(TestamentDetailActivity.this, resultmsg, null);
            }
            SeverConfig.isUploadMatter = false;
            //修改上传状态
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b()
                    .and("uploadurl", "=", pausUrl), new KeyValue("isupload", false));

            Message msg = new Message();
            msg.what = 5;
            msg.arg1 = uploadPosition;
            updateUi(msg);

        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        // Each resume registers for network changes and resets the pay defaults from SeverConfig,
        // so an earlier time-limit choice does not carry over. The remark text shown here is also
        // what modifyDetail takes the storage years from.
        super.onResume();
        //开始注册广播监听网络变化
        registerMyReceiver();
        SeverConfig.yzUloadp = true;
        renewalfree = SeverConfig.yzpayFree;
        finalDay = SeverConfig.yzpayDay;
        detailLayoutBinding.selectSaveCertificate.setText(SeverConfig.yzpayRemark);
    }

    private NetworkReceiver mMyBroadcastReceiver;

    /**
     * 开始注册广播监听网络变化
     */
    public void registerMyReceiver() {
        // One receiver object is reused. onDestroy unregisters it only if it was created.
        if (mMyBroadcastReceiver == null) {
            mMyBroadcastReceiver = new NetworkReceiver();
        }
        mMyBroadcastReceiver.setNetStateInterface(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    /**
     * 取消广播监听网络状态变化
     */
    public void unRegisterMyReceiver() {
        if (mMyBroadcastReceiver != null) {
            unregisterReceiver(mMyBroadcastReceiver);
        }
    }

    @Override
    public void netChangeListener(int onCheckNetWokerStatus) {
    }

    @Override
    public void rechargesuccess() {
        // After a recharge the store-letter list and payment flag are loaded again.
        getStoreLetter();
    }

    /**
     * Loads the store letters for this case. Any non-null body sets czhCost to true; a non-empty
     * list then applies the response's result flag and replaces the cached letters. An empty list
     * leaves the old cache, and a failure is ignored.
     */
    private void getStoreLetter() {
        GetStoreLetterByForensicIdResquest getStoreLetterByForensicIdResquest = new GetStoreLetterByForensicIdResquest(forensicId, uid);
        OkHttpUtils.getJsonInstance().create(GetStoreLetterByForensicIdService.class).getStoreLetter(getStoreLetterByForensicIdResquest).enqueue(new Callback<StoreListResponse>() {
            @Override
            public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
                if (response.body() != null) {
                    czhCost = true;
                    List<GetStoreLetterByForensicIdResponse> mListdata = response.body().getList();
                    costPay = response.body().getPay();
                    //存证函出具状态
                    if (mListdata.size() > 0) {
                        boolean result = response.body().isResult();
                        if (result) {
                            czhCost = true;
                        } else {
                            czhCost = false;
                        }
                        getStoreLetterByForensicIdResponseList.clear();
                        getStoreLetterByForensicIdResponseList.addAll(mListdata);

                    }

                }
            }

            @Override
            public void onFailure(Call<StoreListResponse> call, Throwable t) {

            }
        });

    }

    /**
     * 见证人录音录像续费按钮点击事件
     *
     * @param mevidence
     * @param position
     */
    @Override
    public void onclickWitnessRenewal(MattersEvidence mevidence, int position) {

        // witnesspay makes the renewal request use table type 1. It is cleared when that request
        // ends.
        payDialog = new UploadPayDialog(TestamentDetailActivity.this);
        SeverConfig.witnesspay = true;
        List<MattersEvidence> mlist = new ArrayList<>();
        mlist.add(mevidence);
        forecast("2", mlist, position, null, false);
    }

    @Override
    public void onWitnessOutCZHBtn(MattersEvidence mattersEvidence, int position) {

        // Uses the same letter flow with isWitness set, so the result is matched to the witness
        // row by personInfoId.
        onOutCZHBtn(mattersEvidence, true);
    }

}
