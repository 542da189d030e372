/*
 * Hosts the old real-estate matter screen: RealestateDetailViewModel does the view work and this
 * class routes the events. Child screens return parties and captured evidence through
 * onActivityResult. Evidence JSON goes to FixMatterModel and comes back through fixsuccess.
 * Uploads wait in two parallel lists and run one at a time, guarded by the global
 * SeverConfig.isUploadMatter flag. Downloads are guarded by SeverConfig.isDownloadMatter and pass
 * a digest check first unless a download record already exists; both services are started and
 * bound in init.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.QueueMatterBean;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import com.brinenor.aenterprise.databinding.RealestateDetailLayoutBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadService;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.ValidateDigestResponse;
import com.brinenor.aenterprise.fixmatter.FixMatterModel;
import com.brinenor.aenterprise.listener.CallFixMatterStatusInterface;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.BidEvidneceController;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.viewmodel.RealestateDetailViewModel;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UPloadService;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.network.NetworkReceiver;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-estate registration matter, old flow (used while SeverConfig.isNewHouse is off): parties,
 * house data, video and photo evidence, submit / revoke and the deposit letter. Uploads run one at
 * a time through UploadFileManager, downloads through DownloadService after a digest check.
 */
public class RealestateDetailActivity extends BaseActivity implements CallFixMatterStatusInterface,
        UPloadService.OnUPloadChangeListener, DownloadService.OnTaskDataChangeListener, TakePhotoPopWinDialog.ReturnType,
        NetworkReceiver.NetStatusInterface, LoadDataListener<ValidateDigestResponse>, UploadFileManager.OnQueueListener,
        BidEvidneceController.BidEvidenceListener {

    /**
     * These are request codes. ADD_INFO and EVIDENCE_INFO also equal the result codes set by
     * AddIdCardActivity and SaveForinceModel, and the reshoot request expects EVIDENCE_INFO as its
     * result.
     */
    private static final int ADD_INFO = 10010;
    private static final int EVIDENCE_INFO = 10011;
    private static final int MATERIAL_EVIDENCE_INFO = 10012;
    private static final int FACE_VERIFY = 20;
    /**
     * Static, so a listener set by another screen is kept across instances. It is told about a
     * successful submit and is handed to isNullForince on leaving.
     */
    private static CallrefreshInterface callrefreshInterface;

    private RealestateDetailLayoutBinding binding;
    private RealestateDetailViewModel detailViewModel;
    private int forensicId;
    private int uid;
    private String obtainWay;
    private String evidenceType;
    /**
     * Position of the photo package being reshot; -1 means no reshoot is pending.
     */
    private int supplement = -1;
    private LoadProgressDialog loadProgressDialog;
    private BidEvidneceController bidEvidneceController;
    private FixMatterModel fixMatterModel;
    private DownloadFileModel downloadFileModel;
    private NetworkReceiver networkReceiver;
    private UploadFileManager uploadFileManager;

    /**
     * queueList holds the crttime ids, and queueMatterList holds the matching entries at the same
     * index. Every add or remove must change both lists, or their indexes drift apart.
     */
    private final List<String> queueList = new ArrayList<>();
    private final List<QueueMatterBean> queueMatterList = new ArrayList<>();
    /**
     * queueID, uploadQueueMatter and uploadQueuePosition describe the upload running now, and they
     * tag every progress message sent to the view model.
     */
    private String queueID;
    private MattersEvidence uploadQueueMatter;
    private int uploadQueuePosition;

    /**
     * State of the single running download. It is set in downloadmatter and loadSuccess, and read
     * by downloadFile and onDownloadDataChange.
     */
    private MattersEvidence downloadFileMatter;
    private String callbackURL;
    private String downloadSha1Digest;
    private long logId;

    private DownloadService.DownloadBinder downloadBinder;
    private final ServiceConnection downloadconnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.setListener(RealestateDetailActivity.this);
        }

        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };
    private UPloadService.UPloadBinder uPloadBinder;
    private final ServiceConnection uploadconnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            uPloadBinder = (UPloadService.UPloadBinder) service;
            uPloadBinder.setListener(RealestateDetailActivity.this);
            // The upload manager needs the bound binder, so it is normally built here.
            // onClickUploadBtn builds its own if a tap comes first.
            uploadFileManager = new UploadFileManager(RealestateDetailActivity.this, uid, uPloadBinder, forensicId);
        }

        public void onServiceDisconnected(ComponentName name) {
            uPloadBinder = null;
        }
    };

    public static void setCallrefreshInterface(CallrefreshInterface refreshInterface) {
        callrefreshInterface = refreshInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.realestate_detail_layout);
        downloadFileModel = new DownloadFileModel(this);
        detailViewModel = new RealestateDetailViewModel(this, uid, forensicId, binding, downloadFileModel);
        detailViewModel.initView();
        binding.back.setOnClickListener(v -> finishActivity());
        binding.tvaddbuyer.setOnClickListener(v -> addParty("buyer"));
        binding.tvaddseller.setOnClickListener(v -> addParty("seller"));
        binding.tvaddwtf.setOnClickListener(v -> addParty("wtf"));
        binding.tvaddstf.setOnClickListener(v -> addParty("trustee"));
        binding.tvaddlx.setOnClickListener(v -> addEvidence("LX", "录像资料"));
        binding.tvaddpz.setOnClickListener(v -> addEvidence("PZ", "拍照资料"));
        binding.tvPayType.setOnClickListener(v -> {
            ArrayList<String> payTypes = new ArrayList<>();
            payTypes.add("全款");
            payTypes.add("按揭");
            new TakePhotoPopWinDialog(this, payTypes, "请选择付款方式", this).showAtLocation(binding.tvPayType, Gravity.CENTER, 0, 0);
        });
        binding.nextBtn.setOnClickListener(v -> detailViewModel.submitForince());
        binding.nextBack.setOnClickListener(v -> detailViewModel.relCallApply());
        binding.downloadev.setOnClickListener(v -> detailViewModel.downloadForensicLetter());
        detailViewModel.getBDCMatterInfo(new GetBUCMatterInfoRequest(forensicId));
    }

    @Override
    protected void init() {
        forensicId = getIntent().getIntExtra("forensicId", 0);
        Object uidExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("uid");
        uid = uidExtra == null || StringUtil.isNullOrEmpty(uidExtra.toString()) ? 0 : Integer.parseInt(uidExtra.toString());
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        bidEvidneceController = new BidEvidneceController(this, forensicId, uid);
        bidEvidneceController.setBidEvidenceListener(this);
        fixMatterModel = new FixMatterModel(this);
        fixMatterModel.setFixMatterStatus(this);
        // These SeverConfig flags are shared static state. Clearing them on entry drops any lock
        // left over from earlier screens, so transfers can start here.
        SeverConfig.isDownloadMatter = false;
        SeverConfig.isUploadMatter = false;
        SeverConfig.downloadSeverPath = "";

        Intent uploadQueueService = new Intent(this, UPloadService.class);
        // Starting as well as binding keeps each service running after onDestroy unbinds it.
        startService(uploadQueueService);
        bindService(uploadQueueService, uploadconnection, BIND_AUTO_CREATE);
        Intent downloadQueueService = new Intent(this, DownloadService.class);
        startService(downloadQueueService);
        bindService(downloadQueueService, downloadconnection, BIND_AUTO_CREATE);
    }

    private void addParty(String type) {
        Intent intent = new Intent(this, AddIdCardActivity.class);
        intent.putExtra("strtitlename", type);
        intent.putExtra("forensicId", forensicId);
        // Sent as an int extra; AddIdCardActivity converts it through toString, so an int is
        // accepted there.
        intent.putExtra("uid", uid);
        startActivityForResult(intent, ADD_INFO);
    }

    private void addEvidence(String type, String way) {
        // Kept in fields because startFixServer reads them when the capture returns; the result
        // does not carry them.
        evidenceType = type;
        obtainWay = way;
        Intent intent = new Intent(this, "LX".equals(type) ? CamearVideoActivity.class : AddCameraActivity.class);
        // The capture start time is shown in server time: the local clock plus the stored offset.
        long time = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        intent.putExtra("eType", obtainWay);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("uid", uid);
        intent.putExtra("ishome", false);
        intent.putExtra("iswycz", false);
        intent.putExtra("hasMax", true);
        intent.putExtra("BDCDJ", true);
        intent.putExtra("isHomeFragment", false);
        intent.putExtra("starttimestring", DateUtils.stampToDate(String.valueOf(time)));
        startActivityForResult(intent, EVIDENCE_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without a result returns null data, and nothing is done then.
        if (data == null) {
            return;
        }
        // Both codes must match, so a party screen closed with any other result is ignored.
        if (requestCode == ADD_INFO && resultCode == ADD_INFO) {
            String type = data.getStringExtra("strtitlename");
            if ("seller".equals(type)) {
                detailViewModel.updateSeller((SellerInfoList) data.getSerializableExtra("sellerInfoList"));
            } else if ("buyer".equals(type)) {
                detailViewModel.updateBuyer((BuyerInfoList) data.getSerializableExtra("buyerInfoList"));
            } else if ("wtf".equals(type)) {
                detailViewModel.updateentrust((EntrustInfoList) data.getSerializableExtra("entrustInfoList"));
            } else if ("trustee".equals(type)) {
                detailViewModel.updatetrustee((TrusteeInfoList) data.getSerializableExtra("trusteeInfoList"));
            }
        } else if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            startFixServer(data.getStringExtra("matterjson"));
        } else if (requestCode == MATERIAL_EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            // The reshoot position is applied and cleared before the new package is processed, so
            // a later normal capture is not taken as a reshoot.
            if (supplement >= 0) {
                detailViewModel.updatePICSupplement(supplement);
                supplement = -1;
            }
            startFixServer(data.getStringExtra("matterjson"));
        } else if (requestCode == FACE_VERIFY && data.getExtras() != null) {
            String facePath = data.getExtras().getString("facePath");
            if (!StringUtil.isNullOrEmpty(facePath)) {
                detailViewModel.updateParticipatorRna(facePath);
            }
        }
    }

    private void startFixServer(String jsonResult) {
        if (!StringUtil.isNullOrEmpty(jsonResult)) {
            // Uses obtainWay and evidenceType from the last addEvidence or onSupplementBtn call.
            // An empty JSON is ignored.
            fixMatterModel.startFixMatter(jsonResult, obtainWay, evidenceType, forensicId, uid);
        }
    }

    @Override
    public void fixsuccess(final MattersEvidence matter, final boolean isexsit) {
        // The list update runs on the main thread, whatever thread FixMatterModel reports from.
        runOnUiThread(() -> detailViewModel.updateFixList(matter, isexsit));
    }

    @Override
    public void getCallback(int type, String payType) {
        // The type argument is ignored and only the two offered pay types change the view. 按揭 also
        // shows the down-payment and loan rows.
        if ("全款".equals(payType) || "按揭".equals(payType)) {
            binding.tvScopePay.setText(payType);
            int visibility = "按揭".equals(payType) ? View.VISIBLE : View.GONE;
            binding.reFirstPay.setVisibility(visibility);
            binding.reLoanMoney.setVisibility(visibility);
        }
    }

    /** A failed photo package is shot again; the old package is removed once the new one returns. */
    public void onSupplementBtn(String filelistjson, int position) {
        // The MATERIAL_EVIDENCE_INFO request code sends the reply to the reshoot branch of
        // onActivityResult, which reads this position.
        supplement = position;
        obtainWay = "拍照资料";
        evidenceType = "PZ";
        Intent intent = new Intent(this, AddCameraActivity.class);
        intent.putExtra("eType", obtainWay);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("uid", uid);
        intent.putExtra("filelistjson", filelistjson);
        intent.putExtra("isHomeFragment", false);
        startActivityForResult(intent, MATERIAL_EVIDENCE_INFO);
    }

    /** Called by the view model once the submission checks pass: the house data is saved first. */
    public void modifyForince() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("提交中");
        // true marks the save as part of a submission. The progress dialog stays up until
        // onbidEvidenceListener answers or the save fails in moidfyResult.
        detailViewModel.modifyBDCinfo(true);
    }

    /** Result of saving the house data; a submission then finishes the matter. */
    public void moidfyResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            bidEvidneceController.finishMatter();
        } else {
            loadProgressDialog.dismiss();
            UIUtils.showToast(this, msg);
        }
    }

    @Override
    public void onbidEvidenceListener(String response) {
        loadProgressDialog.dismiss();
        // Any response closes the dialog, but only "finish" counts as submitted. In that case the
        // opener is refreshed and the screen closes.
        if ("finish".equals(response)) {
            UIUtils.showToast(this, "提交成功，请等待审核");
            if (callrefreshInterface != null) {
                callrefreshInterface.callrefresh(true, forensicId);
            }
            finish();
        }
    }

    // ---------------- upload queue ----------------

    public void onClickUploadBtn(MattersEvidence matter, int position, UPloadDB uPloadDB) {
        try {
            // The stored record for this local file replaces the argument, or null when there is
            // none. The argument survives only if the query throws.
            uPloadDB = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", matter.getLocalFile()).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (uploadFileManager == null) {
            uploadFileManager = new UploadFileManager(this, uid, uPloadBinder, forensicId);
        }
        uploadFileManager.setQueueListener(this);
        String id = matter.getCrttime();
        QueueMatterBean bean = new QueueMatterBean();
        bean.setEvidence(matter);
        bean.setPosition(position);
        bean.setuPloadDB(uPloadDB);
        // A new id is appended to the queue. A known id keeps its slot and gets the fresh entry
        // only when a stored record exists, so its place in the order never changes.
        if (!queueList.contains(id)) {
            queueList.add(id);
            queueMatterList.add(bean);
        } else if (uPloadDB != null) {
            queueMatterList.set(queueList.indexOf(id), bean);
        }
        detailViewModel.setInitUploadFileManager(uploadFileManager);
        // Another upload already holds the global lock, so this one only waits in the queue for
        // onQueueListenerClick.
        if (SeverConfig.isUploadMatter) {
            return;
        }
        // The lock is taken and the current item recorded before uploadFile starts, so progress
        // callbacks are tagged with this evidence.
        SeverConfig.isUploadMatter = true;
        queueID = id;
        uploadQueuePosition = position;
        uploadQueueMatter = matter;
        detailViewModel.setuploadPosition(position, matter);
        detailViewModel.uploadFile(matter, position, uPloadDB);
    }

    @Override
    public void onQueueListenerClick(boolean isRemove, UPloadDB uPloadDB) {
        // Finds the slot of the upload that just ended. If the slot is gone, for example because
        // the evidence was deleted, nothing more starts.
        int position = queueList.indexOf(queueID);
        if (position < 0) {
            return;
        }
        if (isRemove) {
            queueList.remove(position);
            queueMatterList.remove(position);
        } else {
            queueMatterList.get(position).setuPloadDB(uPloadDB);
            // A removed entry leaves its index pointing at the next one, while a kept entry needs
            // the index to step past it. With [A,B,C] and A ending, both cases pick B. With C
            // ending and kept, index 3 wraps to A.
            position++;
        }
        // Stops when the queue is empty, or when the only entry is the one just kept, so a single
        // paused upload does not restart itself.
        if (queueMatterList.size() == 0 || (!isRemove && queueMatterList.size() == 1)) {
            return;
        }
        QueueMatterBean next = queueMatterList.get(position < queueMatterList.size() ? position : 0);
        // If the next entry's record shows it is already uploading, it is skipped and the chain
        // stops there.
        if (next.getuPloadDB() == null || !next.getuPloadDB().isIsupload()) {
            onClickUploadBtn(next.getEvidence(), next.getPosition(), next.getuPloadDB());
        }
    }

    private void updateUi(int what, int progress) {
        // This class sends 0 for download progress, 1 for upload progress, 2 for upload done, 3
        // for upload paused and 5 for download done. arg2 carries the percentage, and obj carries
        // the current upload's local file, even on download messages.
        Message message = new Message();
        message.what = what;
        message.arg2 = progress;
        if (uploadQueueMatter != null) {
            message.obj = uploadQueueMatter.getLocalFile();
        }
        detailViewModel.updateUi(message);
    }

    @Override
    public void onUPDataChange(String progressStr, int progress) {
        // Sent again on every tick, so the view model updates the row of the upload running now.
        detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
        updateUi(1, progress);
    }

    @Override
    public void onFinishChange(String callbackURL, String shardPath) {
        // The shard path and callback URL are handed over before the done message, so the view
        // model has them when it redraws the row.
        detailViewModel.setShardPath(shardPath);
        detailViewModel.setDownloadURL(callbackURL);
        detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
        updateUi(2, 100);
    }

    @Override
    public void onUploadFile(String msg, String filePath, String callbackUrl) {
        UIUtils.showToast(this, msg);
        // A failed upload releases the global lock. It also resets the record's progress and slice
        // count to 0, so the record keeps no partial progress.
        SeverConfig.isUploadMatter = false;
        try {
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", callbackUrl),
                    new KeyValue("isupload", false), new KeyValue("progress", 0), new KeyValue("sliceCount", 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
        detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
        detailViewModel.uploadError(callbackUrl);
    }

    @Override
    public void onUploadPause(String msg, String callbackUrl) {
        if (!StringUtil.isNullOrEmpty(msg)) {
            UIUtils.showToast(this, msg);
        }
        // Unlike a failure, a pause clears only isupload and keeps the progress and slice count in
        // the record.
        SeverConfig.isUploadMatter = false;
        try {
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", callbackUrl), new KeyValue("isupload", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
        updateUi(3, 0);
    }

    // ---------------- download ----------------

    public void downloadmatter(MattersEvidence matter, DownloadEvidenceDB downloadDB) {
        String downloadURL = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + matter.getFilepath();
        // A record with status "1" that is still downloading means this tap is a pause: the lock
        // is released and the service pauses.
        if (downloadDB != null && "1".equals(downloadDB.getDownloadStatus()) && downloadDB.isIsdownload()) {
            SeverConfig.isDownloadMatter = false;
            downloadBinder.pauseDownload(downloadURL);
            return;
        }
        // Only one download runs at a time; a second tap while the lock is held gets only a toast.
        if (SeverConfig.isDownloadMatter) {
            UIUtils.showToast(this, "当前有文件正在下载，请稍后");
            return;
        }
        SeverConfig.isDownloadMatter = true;
        downloadFileMatter = matter;
        callbackURL = downloadURL;
        detailViewModel.setdownloadMatter(matter);
        // With an existing record, the service resumes directly and the digest check is skipped.
        // Without one, the row is marked as checking and the server digest is fetched first; the
        // answer comes in loadSuccess or loadFailure.
        if (downloadDB != null) {
            downloadBinder.newTask(downloadURL, matter.getFilesize());
        } else {
            detailViewModel.setCheckStatus(matter, true);
            downloadFileModel.getFileDigest(uid, (int) matter.getId(), this);
        }
    }

    @Override
    public void loadSuccess(ValidateDigestResponse result) {
        // logId and digest are kept even when the check fails, because downloadFile saves them if
        // the user chooses to continue.
        logId = result.getData().getLogId();
        downloadSha1Digest = result.getData().getSha1Digest();
        detailViewModel.setCheckStatus(downloadFileMatter, false);
        if (result.getData().isSuccess()) {
            downloadFile();
            return;
        }
        // When no digest came back, the message shown is the "file too large" one. The confirm
        // button, though, follows canDownload alone. So if the server also reported that the
        // evidence does not exist, confirming only releases the lock.
        final boolean canDownload = !"证据不存在".equals(result.getData().getValidateResult());
        String message = StringUtil.isNullOrEmpty(downloadSha1Digest) ? "文件过大，核验需要较长时间，是否直接下载？"
                : canDownload ? "核验不通过，证据可能已被篡改，是否继续下载？" : "证据未找到，可能已丢失。";
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(message);
        selfDialog.setYesOnclickListener("确定", () -> {
            selfDialog.dismiss();
            if (canDownload) {
                downloadFile();
            } else {
                // Every path that does not start a download must release the lock, or every later
                // download tap gets only the busy toast.
                SeverConfig.isDownloadMatter = false;
            }
        });
        selfDialog.setNoOnclickListener("取消", () -> {
            selfDialog.dismiss();
            SeverConfig.isDownloadMatter = false;
        });
        selfDialog.show();
    }

    @Override
    public void loadFailure(String error) {
        UIUtils.showToast(this, error);
        // A failed digest request ends the attempt. It releases the lock and clears the checking
        // state set in downloadmatter.
        SeverConfig.isDownloadMatter = false;
        detailViewModel.setCheckStatus(downloadFileMatter, false);
    }

    private void downloadFile() {
        // The digest and logId are stored against the URL before the task starts.
        downloadFileModel.saveDownLoadSha1ToDB(callbackURL, downloadSha1Digest, logId, forensicId, downloadFileMatter.getId());
        downloadBinder.newTask(callbackURL, downloadFileMatter.getFilesize());
    }

    @Override
    public void onDownloadDataChange(String url, int progress) {
        // The service reports progress by URL, and that URL becomes the current one. A progress of
        // -1 ends the attempt and releases the lock.
        callbackURL = url;
        detailViewModel.setDownloadURL(url);
        updateUi(0, progress);
        if (progress == -1) {
            SeverConfig.isDownloadMatter = false;
        } else if (progress >= 100 && downloadFileMatter != null && !url.equals(SeverConfig.downloadSeverPath)) {
            SeverConfig.downloadSeverPath = url;
            SeverConfig.isDownloadMatter = false;
            detailViewModel.setdownloadMatter(downloadFileMatter);
            updateUi(5, 100);
        }
    }

    /** Drops a deleted local evidence from the upload queue. */
    public void deleteLocaLMatter(MattersEvidence matter) {
        // Keeps both queue lists aligned. queueID is left as is, so if this was the running
        // upload, onQueueListenerClick later finds no slot and stops the chain.
        int position = queueList.indexOf(matter.getCrttime());
        if (position >= 0) {
            queueList.remove(position);
            queueMatterList.remove(position);
        }
    }

    // ---------------- network, lifecycle ----------------

    @Override
    public void netChangeListener(int netStatus) {
        // -1 is read as no network: the upload lock is released and every queued evidence is
        // marked. The loop walks a copy, so changes to the queue during the loop cannot break it.
        if (netStatus == -1) {
            SeverConfig.isUploadMatter = false;
            for (QueueMatterBean bean : new ArrayList<>(queueMatterList)) {
                detailViewModel.setnetWorkNoneStatus(bean.getEvidence());
            }
        } else {
            detailViewModel.setnetConnectStatus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
        }
        networkReceiver.setNetStateInterface(this);
        // The receiver is registered in onResume and unregistered in onPause, so network changes
        // are handled only while the screen is in front.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding does not stop the services, because init also started them.
        unbindService(downloadconnection);
        unbindService(uploadconnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event is handled, so holding the key does not call finishActivity
        // again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Saves the edited house data (or removes an empty matter) and leaves; asks first while a file uploads. */
    private void finishActivity() {
        if (SeverConfig.isUploadMatter) {
            final SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("当前有文件正在上传，退出页面将会导致上传异常。是否退出？");
            selfDialog.setYesOnclickListener("退出", () -> {
                selfDialog.dismiss();
                // Runs only after the user confirms leaving a running upload. The exit steps are
                // the same as below: save without submitting (false), then isNullForince with the
                // refresh listener.
                detailViewModel.modifyBDCinfo(false);
                detailViewModel.isNullForince(callrefreshInterface);
                finish();
            });
            selfDialog.setNoOnclickListener("取消", selfDialog::dismiss);
            selfDialog.show();
            return;
        }
        detailViewModel.modifyBDCinfo(false);
        detailViewModel.isNullForince(callrefreshInterface);
        finish();
    }
}
