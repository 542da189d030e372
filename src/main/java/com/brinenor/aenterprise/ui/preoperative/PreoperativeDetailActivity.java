/*
 * Screen for one preoperative evidence matter. It opens the photo and video capture screens, fixes
 * each captured item through FixMatterModel, and moves evidence files up and down through a bound
 * UPloadService and DownloadService. Uploads and downloads each keep a pair of index-aligned lists
 * as a queue. The static SeverConfig.isUploadMatter and isDownloadMatter flags let only one task
 * of each kind start at a time, and service callbacks take the next entry. A download with no
 * local record first gets a server digest check, and its reply arrives in loadSuccess or
 * loadFailure. Network broadcasts, the back key and the finish-and-apply flow also change the
 * shared queue state.
 */
package com.brinenor.aenterprise.ui.preoperative;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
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
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.QueueDownloadMatterBean;
import com.brinenor.aenterprise.bean.QueueMatterBean;
import com.brinenor.aenterprise.databinding.PreoperativeDetailActivityBinding;
import com.brinenor.aenterprise.download.DownloadAsyncTask;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadService;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.download.downloadcheck.ValidateDigestResponse;
import com.brinenor.aenterprise.eventbus.BidSuccessMessageEvent;
import com.brinenor.aenterprise.fixmatter.FixMatterModel;
import com.brinenor.aenterprise.fixmatter.FixMatterNoTimeSign;
import com.brinenor.aenterprise.listener.CallFixMatterStatusInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.BidEvidneceController;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyPreoperativeDetailRequest;
import com.brinenor.aenterprise.ui.viewmodel.PreoperativeDetailViewModel;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UPloadService;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.network.NetworkReceiver;
import com.brinenor.aenterprise.view.AddHisPurposeDialog;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * The activity passes itself as the callback to the services, the upload manager, the fix models,
 * the bid controller, the purpose picker, the network receiver and the digest check, so all their
 * results come back through the methods below.
 */
public class PreoperativeDetailActivity extends BaseActivity implements CallFixMatterStatusInterface, UPloadService.OnUPloadChangeListener, DownloadService.OnTaskDataChangeListener, BidEvidneceController.BidEvidenceListener, TakePhotoPopWinDialog.ReturnType, NetworkReceiver.NetStatusInterface, LoadDataListener<ValidateDigestResponse>, UploadFileManager.OnQueueListener {

    private PreoperativeDetailActivityBinding binding;
    private PreoperativeDetailViewModel detailViewModel;
    private int forensicId;
    private int uid;
    private int customerModelId;
    private String obtainWay;
    private String evidenceType;
    private BidEvidneceController bidEvidneceController;

    private NetworkReceiver mMyBroadcastReceiver;
    private LoadProgressDialog loadProgressDialog;

    public boolean isClickAllUpload = false;
    public boolean isCheckDoc = true;
    /**
     * Used both as the request code in addEvidence and as the result code that onActivityResult
     * expects back from the capture screen.
     */
    private int EVIDENCE_INFO = 10011;
    /**
     * Set to true after a download reports -1, and then stamped onto the queue entry so that
     * queueDownload skips it. Nothing in this class sets it back to false.
     */
    private boolean isdownloadPause = false;

    //下载文件地址
    private String callbackURL;
    /**
     * Kept aligned with queueDownloadMatterList. Every add, remove and replace changes both lists
     * at the same index, because the index is found in this list and then used on the other one.
     */
    private List<String> queueDownloadList;//下载队列数据-----下载地址
    private List<QueueDownloadMatterBean> queueDownloadMatterList;//下载队列数据-----下载列表

    //上传文件存储地址
    private String shardPath;
    /**
     * Creation time of the evidence that is uploading now. onQueueListenerClick uses it to find
     * the entry to remove or replace.
     */
    private String queueID;
    /**
     * Upload queue keys, one crttime per evidence, held at the same index as the bean for that
     * evidence in queueMatterList.
     */
    private List<String> queueList;
    private List<QueueMatterBean> queueMatterList;
    private UploadFileManager uploadFileManager;
    private MattersEvidence uploadQueueMatter;
    /**
     * List row of the evidence being uploaded. Each upload callback passes it back to the view
     * model so that row gets the progress.
     */
    private int uploadQueuePosition;
    private List<String> strOutBidItem;
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Once the download service is bound, its binder is kept and this activity becomes its
     * listener. Until then downloadBinder is null.
     */
    private ServiceConnection downloadconnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.setListener(PreoperativeDetailActivity.this);
        }

        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };
    private UPloadService.UPloadBinder uPloadBinder;
    /**
     * The upload manager is built here so that it wraps the live binder. onClickUploadBtn builds
     * one itself if it is still null when the user taps upload.
     */
    private ServiceConnection uploadconnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            uPloadBinder = (UPloadService.UPloadBinder) service;
            uPloadBinder.setListener(PreoperativeDetailActivity.this);
            uploadFileManager = new UploadFileManager(PreoperativeDetailActivity.this, uid, uPloadBinder, forensicId);
        }

        public void onServiceDisconnected(ComponentName name) {
            uPloadBinder = null;
        }
    };
    private UploadAppValidateDigestLogRequest request; //核验文件请求
    private MattersEvidence downloadFileMatter; //需要下载的文件对象
    /**
     * SHA-1 digest from the last digest check. downloadFile saves it to the database together with
     * logId.
     */
    private String downloadSha1Digest;
    private FixMatterModel fixMatterModel;
    private long logId;//日志id，下载文件后保存日志id
    private FixMatterNoTimeSign fixMatterNoTimeSign;
    private DownloadFileModel downloadFileModel;//文件下载模组
    private DownloadEvidenceDB downloadDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.preoperative_detail_activity);
        downloadFileModel = new DownloadFileModel(this);
        // The view model and the first GetMatterInfoRequest take uid and forensicId as they stand
        // at this point. Both fields are set only in init().
        detailViewModel = new PreoperativeDetailViewModel(PreoperativeDetailActivity.this, uid, forensicId, binding, downloadFileModel);
        detailViewModel.initView();
        GetMatterInfoRequest request = new GetMatterInfoRequest(forensicId, uid);
        detailViewModel.getMatterInfo(request);
    }

    @Override
    protected void init() {
        // The three ids come in as string extras. A missing or non-numeric value makes
        // Integer.parseInt throw.
        this.uid = Integer.parseInt(getIntent().getExtras().getString("uid"));
        this.forensicId = Integer.parseInt(getIntent().getExtras().getString("forensicId"));
        this.customerModelId = Integer.parseInt(getIntent().getExtras().getString("customerModelId"));
        String scode = (String) SharedPreferencesUtils.getParam(PreoperativeDetailActivity.this, "scode", "");
        this.fixMatterNoTimeSign = new FixMatterNoTimeSign(this);
        fixMatterNoTimeSign.setFixMatterStatus(this);

        this.queueList = new ArrayList<String>();
        this.queueMatterList = new ArrayList<>();
        this.queueDownloadMatterList = new ArrayList<>();
        this.queueDownloadList = new ArrayList<String>();

        //开启后台上传队列
        Intent uploadQueueService = new Intent(PreoperativeDetailActivity.this, UPloadService.class);
        // The service is started before it is bound, so it keeps running after unbindService in
        // onDestroy. It is bound so that its binder callbacks reach this activity.
        startService(uploadQueueService);
        bindService(uploadQueueService, uploadconnection, BIND_AUTO_CREATE);

        //开启后台下载队列
        Intent downloadQueueService = new Intent(PreoperativeDetailActivity.this, DownloadService.class);
        startService(downloadQueueService);
        bindService(downloadQueueService, downloadconnection, BIND_AUTO_CREATE);

        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        bidEvidneceController = new BidEvidneceController(this, forensicId, uid);
        bidEvidneceController.setBidEvidenceListener(this);

        // These gates are static, so a busy flag left by an earlier screen would block this one.
        // Clearing them here lets the first upload and the first download start.
        SeverConfig.isDownloadMatter = false;//防止放重复下载
        SeverConfig.isUploadMatter = false;
        SeverConfig.downloadSeverPath = "";
        strOutBidItem = new ArrayList<>();
        fixMatterModel = new FixMatterModel(this);
        fixMatterModel.setFixMatterStatus(this);
        initEventBus();
    }

    /*
     * 开启事件总线
     * */
    private void initEventBus() {
        // The check keeps the activity from being subscribed twice if this runs again while it is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 拍照取证
     *
     * @param view
     */
    public void addCerPic(View view) {
        obtainWay = "拍照取证";
        evidenceType = "PZ";
        addEvidence();
    }

    /**
     * 录像取证
     *
     * @param view
     */
    public void addVideo(View view) {
        obtainWay = "录像取证";
        evidenceType = "LX";
        addEvidence();
    }

    /**
     * 拍照取证
     *
     * @param view
     */
    public void addPic(View view) {
        obtainWay = "拍照取证";
        // Same camera screen and obtainWay as addCerPic. Only the type code differs, and it is
        // later passed to startFixMatter and updateFixList.
        evidenceType = "QSWSPZ";
        addEvidence();
    }

    public void checkDoc(View view) {
        // Flips the document check state and its icon. A second tap restores the starting checked
        // state.
        if (isCheckDoc) {
            isCheckDoc = false;
            binding.imageCheck.setImageResource(R.mipmap.check_circle_no);
        } else {
            isCheckDoc = true;
            binding.imageCheck.setImageResource(R.mipmap.check_circle);
        }
    }

    public void copyNo(View view) {
        detailViewModel.copyNo();
    }

    public void noict(View view) {
        //公证须知
        Intent intent = new Intent(PreoperativeDetailActivity.this, PreoperativeNoticeActivity.class);
        startActivity(intent);
    }

    /**
     * 进入申办页面
     *
     * @param view
     */
    public void submitForince(View view) {
        // The button text picks the action. onbidEvidenceListener sets it to 提交申办 once finishing
        // succeeds, so only then does a tap offer the purpose choice instead of calling the view
        // model.
        if ("提交申办".equals(binding.btnSubmit.getText().toString())) {
            //公证用途
            strOutBidItem.clear();
            strOutBidItem.add("仲裁");
            strOutBidItem.add("诉讼");
            strOutBidItem.add("谈判");
            strOutBidItem.add("其他");
            // The chosen purpose comes back through getCallback.
            new TakePhotoPopWinDialog(PreoperativeDetailActivity.this, strOutBidItem, "请选择公证用途", PreoperativeDetailActivity.this).showAtLocation((View) findViewById(R.id.btn_submit), Gravity.CENTER, 0, 0);
        } else {
            detailViewModel.submitForince();
        }
    }

    /**
     * 进入公证取证界面
     */
    private void addEvidence() {
        Intent intent = null;
        // PZ and QSWSPZ both open the photo screen and LX opens the video screen. Any other type
        // leaves intent null.
        if ("PZ".equals(evidenceType) || "QSWSPZ".equals(evidenceType)) {
            intent = new Intent(PreoperativeDetailActivity.this, CameraOptimizeActivity.class);
        } else if ("LX".equals(evidenceType)) {
            intent = new Intent(PreoperativeDetailActivity.this, CamearVideoActivity.class);
        }

        // The local clock is shifted by the stored server offset. For example, a local time of
        // 1,000,000 ms with an offset of 2,500 gives a start stamp of 1,002,500 ms, formatted by
        // DateUtils.
        long currentTimeMillis = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
        String starttimestring = DateUtils.stampToDate(String.valueOf(currentTimeMillis));
        intent.putExtra("eType", obtainWay);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("ishome", false);
        intent.putExtra("iswycz", false);
        intent.putExtra("hasMax", true);
        intent.putExtra("starttimestring", starttimestring);
        startActivityForResult(intent, EVIDENCE_INFO);
    }

    /*
     * 退出当前页面
     * */
    public void backFinish(View view) {
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must equal EVIDENCE_INFO. A cancelled capture or any other result code is
        // ignored.
        if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            String matterjson = data.getStringExtra("matterjson");
            startFixServer(matterjson);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void startFixServer(String jsonResult) {
        // A null or empty JSON result starts no fixing. obtainWay and evidenceType still hold the
        // values from the last add call.
        if (!StringUtil.isNullOrEmpty(jsonResult)) {
            //开始固证
            fixMatterModel.startFixMatter(jsonResult, obtainWay, evidenceType, forensicId, uid);
        }
    }

    /*
     * 取证成功，更新当前列表
     * */
    @Override
    public void fixsuccess(final MattersEvidence matter, final boolean isexsit) {
        //取证成功
        //将取证文件放在Listview列表中显示
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //取证类型
                if ("QSWSPZ".equals(matter.getMattersType())) {
                    evidenceType = "QSWSPZ";
                }
                detailViewModel.updateFixList(matter, isexsit, evidenceType);
            }
        });
    }

    /*
     * 上传队列回调
     * */

    @Override
    public void onQueueListenerClick(boolean isRemove, UPloadDB uPloadDB) {
        // position is read before any change, because removing the key shifts the indexes of the
        // later entries.
        int position = queueList.indexOf(queueID);
        if (isRemove) {//移除
            //查看是否有重复点击
            queueList.remove(queueID);//开始下载的队列标识列表，区分是否重复点击
            queueMatterList.remove(position);//集合中移除后，下角标变化
            if (queueMatterList.size() == 0) {
                return;
            }

            // After a removal the entry that followed now sits at position. Example: with keys
            // [A,B,C] and A done, the lists become [B,C] and queueUpload(0) starts B. With C done
            // at index 2, the size 2 is below 3, so the queue wraps to index 0.
            if (queueMatterList.size() < position + 1 || queueMatterList.size() == 1) {
                queueUpload(0);
            } else {
                if (queueMatterList.size() >= position + 1) {
                    queueUpload(position);
                }
            }
        } else {
            // No removal here: the entry is rebuilt with the same evidence and row but the latest
            // upload record, so the saved state goes with it.
            MattersEvidence matter = queueMatterList.get(position).getEvidence();
            int uploadQueuePosition = queueMatterList.get(position).getPosition();
            QueueMatterBean queueMatterBean = new QueueMatterBean();
            queueMatterBean.setEvidence(matter);
            queueMatterBean.setPosition(uploadQueuePosition);
            queueMatterBean.setuPloadDB(uPloadDB);
            queueMatterList.remove(position);
            queueMatterList.add(position, queueMatterBean);
            // With one entry or none left there is nothing else to move to, so the queue stops.
            if (queueMatterList.size() == 0 || queueMatterList.size() == 1) {
                return;
            }

            if (queueMatterList.size() < position + 1 || queueMatterList.size() == 1) {
                queueUpload(0);
            } else {
                if (queueMatterList.size() >= position + 1) {
                    // If the updated entry is last the queue wraps to 0, otherwise it goes to the
                    // next one. Example: [A,B,C] with B updated moves to C, and with C updated
                    // moves to A.
                    if (queueMatterList.size() == position + 1) {
                        System.out.println("继续上传111111111:");
                        queueUpload(0);
                    } else {
                        System.out.println("继续上传22222:");
                        queueUpload(position + 1);
                    }
                }
            }
        }
    }

    private void queueUpload(int position) {
        MattersEvidence matter = queueMatterList.get(position).getEvidence();
        int uploadQueuePosition = queueMatterList.get(position).getPosition();
        UPloadDB uPloadDB = queueMatterList.get(position).getuPloadDB();
        System.out.println("创建时间:" + matter.getCrttime());
        // Entries whose record is already marked as uploading are skipped. Entries with no record
        // are always sent on.
        if (uPloadDB != null) {
            if (!uPloadDB.isIsupload()) {
                onClickUploadBtn(matter, uploadQueuePosition, uPloadDB);
            }
        } else {
            onClickUploadBtn(matter, uploadQueuePosition, uPloadDB);
        }
    }

    /**
     * 开始上传
     */
    public void onClickUploadBtn(MattersEvidence matter, final int uploadQueuePosition, UPloadDB uPloadDB) {
        try {
            // The record is read again by local file path, which replaces the argument passed in.
            // If the query throws, the argument is kept.
            uPloadDB = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", matter.getLocalFile()).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (uploadFileManager == null) {
            uploadFileManager = new UploadFileManager(PreoperativeDetailActivity.this, uid, uPloadBinder, forensicId);
        }
        uploadFileManager.setQueueListener(this);
        // Creation time is the queue key, so tapping the same evidence twice adds only one entry.
        String queueIDS = matter.getCrttime();//上传队列唯一标识符
        //加入队列
        if (!queueList.contains(queueIDS)) {//防止重复点击上传,加入队列
            queueList.add(queueIDS);
            QueueMatterBean queueMatterBean = new QueueMatterBean();
            queueMatterBean.setEvidence(matter);
            queueMatterBean.setPosition(uploadQueuePosition);
            queueMatterBean.setuPloadDB(uPloadDB);
            queueMatterList.add(queueMatterBean);
        } else {//修改下标
            // A repeat tap with a stored record only refreshes that entry's record. Its place in
            // the queue and its row stay the same.
            if (uPloadDB != null) {
                int position = queueList.indexOf(queueIDS);
                MattersEvidence matter1 = queueMatterList.get(position).getEvidence();
                int uploadQueuePosition1 = queueMatterList.get(position).getPosition();
                QueueMatterBean queueMatterBean = new QueueMatterBean();
                queueMatterBean.setEvidence(matter1);
                queueMatterBean.setPosition(uploadQueuePosition1);
                queueMatterBean.setuPloadDB(uPloadDB);
                queueMatterList.remove(position);
                queueMatterList.add(position, queueMatterBean);
            }
        }
        detailViewModel.setInitUploadFileManager(uploadFileManager);
        // When another upload is running the entry just waits in the queue. The upload callbacks
        // start it later through onQueueListenerClick.
        if (SeverConfig.isUploadMatter) {
            return;
        }

        SeverConfig.isUploadMatter = true;
        queueID = queueIDS;
        this.uploadQueuePosition = uploadQueuePosition;
        uploadQueueMatter = matter;
        detailViewModel.uploadFile(matter, uploadQueuePosition, uPloadDB);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume, reusing one receiver object.
        registerMyReceiver();
    }

    /**
     * 下载文件，如果正在下载则暂停下载
     *
     * @param matter
     */
    public void downloadmatter(MattersEvidence matter, DownloadEvidenceDB downloadDB) {
        // The URL is built from the server host and the evidence file path. It is the download
        // queue key and the lookup key in DownloadEvidenceDB.
        String downloadURL = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + matter.getFilepath();
        long length = matter.getFilesize();
        // A repeat tap does not add a second entry. If a record exists, the entry's record is
        // replaced and its paused flag is cleared.
        if (!queueDownloadList.contains(downloadURL)) {//防止重复点击加入队列
            queueDownloadList.add(downloadURL);
            QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
            queueDownloadMatterBean.setEvidence(matter);
            queueDownloadMatterBean.setPuse(false);
            queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);
            queueDownloadMatterList.add(queueDownloadMatterBean);
        } else {//修改下标
            if (downloadDB != null) {
                int position = queueDownloadList.indexOf(downloadURL);
                MattersEvidence matter1 = queueDownloadMatterList.get(position).getEvidence();
                QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
                queueDownloadMatterBean.setEvidence(matter1);
                queueDownloadMatterBean.setPuse(false);
                queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);
                queueDownloadMatterList.remove(position);
                queueDownloadMatterList.add(position, queueDownloadMatterBean);
            }
        }

        if (downloadDB != null) {
            String downloadStatus = downloadDB.getDownloadStatus();
            boolean isdownload = downloadDB.isIsdownload();
            // Status "1" together with isdownload counts as running, so this tap pauses it and
            // releases the gate for the next task.
            if (downloadStatus.equals("1") && isdownload) {//不是有重复点击，而是在下载状态时，点击代表是暂停下载任务
                SeverConfig.isDownloadMatter = false;
                downloadBinder.pauseDownload(downloadURL);
            } else {
                if (SeverConfig.isDownloadMatter) {
                    return;
                }
                SeverConfig.isDownloadMatter = true;
                downloadFileMatter = matter;
                callbackURL = downloadURL;
                // A download that already has a local record resumes without a new digest check.
                downloadBinder.newTask(downloadURL, length);
            }
        } else {
            if (SeverConfig.isDownloadMatter) {
                return;
            }
            SeverConfig.isDownloadMatter = true;
            downloadFileMatter = matter;
            callbackURL = downloadURL;
            detailViewModel.setCheckStatus(matter, true);
            // A first download marks its row as checking and asks for the file digest, passing the
            // id through its string form. The answer goes to loadSuccess or loadFailure, and the
            // gate stays taken until then.
            int matterId = Integer.parseInt(String.valueOf(matter.getId()));
            //核验文件
            downloadFileModel.getFileDigest(uid, matterId, this);
        }
    }

    @Override
    public void onUPDataChange(final String progressStr, int progress) {
        // Message code 1 carries upload progress in arg2, for the row saved when the upload
        // started.
        detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
        Message message = new Message();
        message.what = 1;
        message.arg2 = progress;
        updateUi(message);
    }

    @Override
    public void onFinishChange(final String callbackURL, String shardPath) {
        this.shardPath = shardPath;
        // This writes the same callbackURL field that the download queue uses in
        // onQueueDwonloadClick to find its current entry.
        this.callbackURL = callbackURL;
        detailViewModel.setShardPath(shardPath);
        detailViewModel.setDownloadURL(this.callbackURL);
        detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
        Message message = new Message();
        message.what = 2;
        message.arg2 = 100;
        updateUi(message);
    }

    @Override
    public void onUploadFile(String msg, String filePath, final String callbackUrl) {
        UIUtils.showToast(PreoperativeDetailActivity.this, msg);
        try {
            SeverConfig.isUploadMatter = false;
            detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
            // On an upload error the record's uploading flag, progress and slice count are
            // cleared, the gate is released, and the view model shows the error.
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", callbackUrl), new KeyValue("isupload", false), new KeyValue("progress", 0), new KeyValue("sliceCount", 0));
            detailViewModel.uploadError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 暂停上传
     * */
    @Override
    public void onUploadPause(String msg, final String callbackUrl) {
        try {
            if (!StringUtil.isNullOrEmpty(msg)) {
                UIUtils.showLocalErrorDialog(PreoperativeDetailActivity.this, msg, null);
            }
            detailViewModel.setuploadPosition(uploadQueuePosition, uploadQueueMatter);
            SeverConfig.isUploadMatter = false;
            // Unlike the error path, a pause clears only the uploading flag and keeps progress and
            // slice count. Message code 3 tells the view model the upload paused.
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", callbackUrl), new KeyValue("isupload", false));
            Message message = new Message();
            message.what = 3;
            updateUi(message);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*
     * 下载列表
     * */
    @Override
    public void onDownloadDataChange(final String callbackURL, int progress) {
        // Every download report refreshes the list through message code 0 and makes this URL the
        // current one for the queue.
        this.callbackURL = callbackURL;
        detailViewModel.setDownloadURL(callbackURL);

        Message message = new Message();
        message.what = 0;
        updateUi(message);
        // A progress of -1 is handled as an interruption. The record is fetched now, and the queue
        // is told 1500 ms later through a Handler on the calling thread's looper.
        if (progress == -1) {
            try {
                final DownloadEvidenceDB downloadDB = BaseApplication.dbManager.selector(DownloadEvidenceDB.class).where("downloadurl", "=", callbackURL).findFirst();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isdownloadPause = true;
                        // Passing false keeps the entry, stamps it paused and moves to the next
                        // download.
                        onQueueDwonloadClick(false, downloadDB);
                    }
                }, 1500);

            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            if (progress >= 100) {
                if (downloadFileMatter != null) {
                    System.out.println("");
                    // downloadSeverPath remembers the last URL that completed, so repeated reports
                    // of 100 or more for the same URL run this completion only once.
                    if (!callbackURL.equals(SeverConfig.downloadSeverPath)) {
                        //防止文件重复下载，导致下载队列中数据重复
                        SeverConfig.downloadSeverPath = callbackURL;
                        detailViewModel.setdownloadMatter(downloadFileMatter);
                        Message message2 = new Message();
                        message2.what = 5;
                        updateUi(message2);
                        SeverConfig.isDownloadMatter = false;
                        // Code 5 shows the finished file, then the gate is released before the
                        // entry is removed and the next download starts.
                        onQueueDwonloadClick(true, null);
                    }
                }
            }
        }
    }


    public void onQueueDwonloadClick(boolean isRemove, DownloadEvidenceDB downloadDB) {
        // The index comes from the current callbackURL and is -1 when that URL is not queued. The
        // code below acts only after a contains check.
        int position = queueDownloadList.indexOf(callbackURL);
        // An empty queue means there is nothing to remove or move on to.
        if (queueDownloadMatterList.size() == 0 || queueDownloadList.size() == 0) {
            return;
        }
        if (queueDownloadList.contains(callbackURL) && isRemove) {
            if (isRemove) {
                queueDownloadList.remove(callbackURL);
                queueDownloadMatterList.remove(position);
                if (queueDownloadMatterList.size() == 0) {
                    return;
                }

                // Same order as the upload queue: after a removal, the next entry sits at the same
                // index, or the queue wraps to 0 when the removed entry was last.
                if (queueDownloadMatterList.size() < position + 1 || queueDownloadMatterList.size() == 1) {
                    queueDownload(0);
                } else {
                    if (queueDownloadMatterList.size() >= position + 1) {
                        queueDownload(position);
                    }
                }
            }
        } else if (queueDownloadList.contains(callbackURL)) {
            System.out.println("下载长度22：" + queueDownloadMatterList.size() + "___标识__" + position);
            MattersEvidence matter = queueDownloadMatterList.get(position).getEvidence();
            QueueDownloadMatterBean queueDownloadMatterBean = new QueueDownloadMatterBean();
            queueDownloadMatterBean.setEvidence(matter);
            // The paused flag comes from isdownloadPause, which onDownloadDataChange set before
            // calling here.
            queueDownloadMatterBean.setPuse(isdownloadPause);
            queueDownloadMatterBean.setDownloadEvidenceDB(downloadDB);
            queueDownloadMatterList.remove(position);
            queueDownloadMatterList.add(position, queueDownloadMatterBean);
            if (queueDownloadMatterList.size() == 0 || queueDownloadMatterList.size() == 1) {
                return;
            }

            if (queueDownloadMatterList.size() < position + 1 || queueDownloadMatterList.size() == 1) {
                queueDownload(0);
            } else {
                if (queueDownloadMatterList.size() >= position + 1) {
                    // The last entry wraps to index 0, any other goes to the next index. With one
                    // entry or none the method has already returned.
                    if (queueDownloadMatterList.size() == position + 1) {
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


    private void queueDownload(int position) {
        MattersEvidence matter = queueDownloadMatterList.get(position).getEvidence();
        DownloadEvidenceDB downloadEvidenceDB = queueDownloadMatterList.get(position).getDownloadEvidenceDB();
        QueueDownloadMatterBean queueDownloadMatterBean = queueDownloadMatterList.get(position);
        System.out.println("创建时间:" + matter.getCrttime());
        // An entry that has a record and is stamped paused is skipped. Any other entry goes back
        // through downloadmatter, where its record can start or pause it.
        if (downloadEvidenceDB != null) {
            if (!queueDownloadMatterBean.isPuse()) {
                downloadmatter(matter, downloadEvidenceDB);
            }
        } else {
            downloadmatter(matter, downloadEvidenceDB);
        }
    }

    /**
     * Every message code is handled by the view model. This class sends 0 for a download refresh,
     * 1 for upload progress, 2 for upload done, 3 for upload paused and 5 for download done.
     */
    private void updateUi(Message message) {
        detailViewModel.updateUi(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both bindings are dropped, but the services were also started in init, so they keep
        // running.
        unbindService(downloadconnection);
        unbindService(uploadconnection);
        unRegisterMyReceiver();
        DownloadAsyncTask.setPause();
        // The download queue is cleared here. The upload lists are left as they are.
        queueDownloadList.clear();
        queueDownloadMatterList.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled. Key repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        // While an upload is running, the user must confirm leaving. Leaving from that dialog
        // closes the screen without saving the edited fields.
        if (SeverConfig.isUploadMatter) {
            String message = "当前有文件正在上传，退出页面将会导致上传异常。是否退出？";
            final SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage(message);
            selfDialog.setYesOnclickListener("退出", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    PreoperativeDetailActivity.this.finish();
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
            // With no upload running, the edited fields are saved without submitting or finishing
            // the matter, and the screen closes straight away without waiting for the save.
            modifyDetail(false, false);
            finish();
        }
    }

    /**
     * 修改公证详情
     */

    public void modifyDetail(boolean isSubmit, boolean isFinsh) {
        String suiterName = binding.edPatientName.getText().toString();
        String suiterCardNo = binding.edPatientCardNo.getText().toString();
        String otherSurgeryType = binding.edSurgeryType.getText().toString();
        // If all three fields are empty, no request is sent. The finish step still runs when asked
        // for.
        if ((StringUtil.isNullOrEmpty(suiterName) && StringUtil.isNullOrEmpty(suiterCardNo) && StringUtil.isNullOrEmpty(otherSurgeryType))) {
            //没有更该信息
            if (isFinsh) {
                finishMatterRequest();
            }
        } else {
            // The view model sends the change. modifyInfoSuccess is the hook that then goes on to
            // finishMatterRequest when isFinsh is true.
            ModifyPreoperativeDetailRequest request = new ModifyPreoperativeDetailRequest(forensicId, suiterName, suiterCardNo, otherSurgeryType);
            detailViewModel.modifyInfo(request, isSubmit, isFinsh);
        }
    }

    public void modifyInfoSuccess(boolean isFinsh) {
        if (isFinsh) {
            finishMatterRequest();
        }
    }

    /**
     * 完成取证
     */
    public void finishMatterRequest() {
        // The progress dialog is shown only while the activity is not finishing. finishMatter runs
        // either way, and its result comes to onbidEvidenceListener.
        if (!isFinishing()) {
            loadProgressDialog.show();
            loadProgressDialog.setTvmsg("提交中");
        }
        bidEvidneceController.finishMatter();
    }

    /*
     * 完成提交成功 在此提交申办信息
     * */
    @Override
    public void onbidEvidenceListener(String status) {
        // Only "finish" and "finishError" close the dialog. Any other status does nothing. On
        // success the button text turns into the apply action and the fields are locked through
        // the view model.
        if ("finish".equals(status)) {
            loadProgressDialog.dismiss();
            binding.btnSubmit.setText("提交申办");
            detailViewModel.setEditUnClick(false);
        } else if ("finishError".equals(status)) {
            loadProgressDialog.dismiss();
        }
    }

    @Override
    public void getCallback(int type, String chose) {
        // The type argument is not used, only the chosen text. 其他 asks for a purpose in the user's
        // own words, and the other choices go straight to the apply screen.
        if ("其他".equals(chose)) {
            //自定义用途
            final AddHisPurposeDialog purposeDialog = new AddHisPurposeDialog(PreoperativeDetailActivity.this);
            purposeDialog.sethineText("请输入公证用途");
            purposeDialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
                @Override
                public void onYesClick(String str) {
                    //公证申办意向
                    purposeDialog.dismiss();
                    // The dialog closes before the check, so empty input shows a toast and the
                    // user has to open the picker again.
                    if (StringUtil.isNullOrEmpty(str)) {
                        UIUtils.showToast(PreoperativeDetailActivity.this, "请输入公证用途");
                    } else {
                        Intent intent = new Intent(PreoperativeDetailActivity.this, ChuZhenFristActivity.class);
                        intent.putExtra("type", str);
                        intent.putExtra("forensicId", forensicId + "");
                        startActivity(intent);
                    }
                }
            });
            purposeDialog.show();
        } else {
            // forensicId is sent here as a string extra, while addEvidence sends it as an int.
            Intent intent = new Intent(this, ChuZhenFristActivity.class);
            intent.putExtra("type", chose);
            intent.putExtra("forensicId", forensicId + "");
            startActivity(intent);
        }
    }

    /**
     * 申办成功后关闭页面
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBidSuccessEvent(BidSuccessMessageEvent evenet) {
        // Runs on the main thread, as the annotation asks. The event arrives only while the
        // activity is registered, from init until onDestroy.
        finish();
    }

    /**
     * 开启网络广播监听
     */

    public void registerMyReceiver() {
        // A single receiver object is created once and reused. The listener is set again on every
        // call.
        if (mMyBroadcastReceiver == null) {
            mMyBroadcastReceiver = new NetworkReceiver();
        }
        mMyBroadcastReceiver.setNetStateInterface(PreoperativeDetailActivity.this);
        IntentFilter filter = new IntentFilter();
        //添加接收网络连接状态改变的Action
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver listens for connectivity changes, and each one reaches netChangeListener.
        registerReceiver(mMyBroadcastReceiver, filter);
    }

    /**
     * 关闭网络监听
     */

    public void unRegisterMyReceiver() {
        // Runs only once a receiver has been created, which happens the first time onResume runs.
        if (mMyBroadcastReceiver != null) {
            unregisterReceiver(mMyBroadcastReceiver);
        }
    }


    /**
     * 删除文件 包括删除内存文件，包含内存中添加到队列状态
     */

    public void deleteLocaLMatter(MattersEvidence matter) {
        try {
            String createtime = matter.getCrttime();
            // The upload entry is found by creation time. The index is read before removal so that
            // both parallel lists lose the same position.
            if (queueList.contains(createtime)) {
                //开始下载的队列标识列表，区分是否重复点击
                int position = queueList.indexOf(createtime);
                queueList.remove(createtime);//开始下载的队列标识列表，区分是否重复点击
                queueMatterList.remove(position);//集合中移除后，下角标变化
            }
            // The download entry is found by the same URL form that downloadmatter builds. Any
            // exception here is only printed.
            String downloadURL = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + matter.getFilepath();
            if (queueDownloadList.contains(downloadURL)) {
                int position = queueDownloadList.indexOf(downloadURL);
                queueDownloadList.remove(downloadURL);//开始下载的队列标识列表，区分是否重复点击
                queueDownloadMatterList.remove(position);//集合中移除后，下角标变化
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听网络状态
     *
     * @param netStatus--0移动数据，1WIFI连接，-1网络断开
     */
    @Override
    public void netChangeListener(int netStatus) {
        detailViewModel.setnetConnectStatus();
        // Mobile data and WiFi both run the pending signing through fixMatterNoTimeSign. Any
        // status other than 0, 1 or -1 only refreshes the view model's connection state.
        switch (netStatus) {
            case 0://移动数据
                fixMatterNoTimeSign.doMatterNoTimeSign();//无时间戳
                break;
            case 1://WIFI网络
                fixMatterNoTimeSign.doMatterNoTimeSign();//无时间戳
                break;

            // On disconnect, netWorkNone clears the running upload state.
            case -1://网络断开
                System.out.println("当前网络连接断开，请检查网络设置。");
                netWorkNone();
                break;
        }

    }

    private void netWorkNone() {
        try {
            // The upload gate is released at once, so the next tap or callback can start a new
            // upload.
            SeverConfig.isUploadMatter = false;//将所有上传标识设置为false
            //文件列表状态刷新列表发现正在上传的，直接改为点击上传，这个要清空队列状态
            List<QueueMatterBean> temp = new ArrayList<>();
            // The loop walks a copy, because entries without a record are removed from the live
            // lists while it runs.
            temp.addAll(queueMatterList);
            for (int i = 0; i < temp.size(); i++) {
                QueueMatterBean queueMatterBean = temp.get(i);
                MattersEvidence matter = queueMatterBean.getEvidence();
                String url = matter.getLocalFile();
                //本地存储数据不为空更新上传状态为false
                UPloadDB upDB = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", url).findFirst();
                // Entries with a stored record stay queued but are marked as not uploading.
                // Entries without one are dropped from both lists.
                if (upDB != null) {
                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", url), new KeyValue("isupload", false));
                } else {
                    // The index is looked up in the live list on each pass, because earlier
                    // removals in this loop shift positions.
                    int position = queueList.indexOf(matter.getCrttime());
                    queueList.remove(matter.getCrttime());
                    queueMatterList.remove(position);
                }
                detailViewModel.setnetWorkNoneStatus(matter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 核验文件摘要返回
     * */
    @Override
    public void loadSuccess(ValidateDigestResponse result) {
        // logId and the digest are stored before branching, because downloadFile reads them
        // whether it is reached directly or after the user confirms in the dialog.
        logId = result.getData().getLogId();
        downloadSha1Digest = result.getData().getSha1Digest();
        detailViewModel.setCheckStatus(downloadFileMatter, false);
        // A passed check starts the download at once. The gate stays taken from downloadmatter.
        if (result.getData().isSuccess()) {
            downloadFile();
        } else {
            // No dialog is shown while the activity is finishing, and the gate is left taken in
            // that case.
            if (isFinishing()) {
                return;
            }
            String messageInfo = "";
            boolean dialogType = false;
            String sureButton = "确定";

            // An empty digest offers a direct download. "证据不存在" only reports the loss and offers
            // no download. Any other failure warns of tampering and offers to download anyway.
            if (StringUtil.isNullOrEmpty(downloadSha1Digest)) {
                //没有返回摘要，提示可直接下载
                messageInfo = "文件过大，核验需要较长时间，是否直接下载？";
                dialogType = true;
                sureButton = "确定";
            } else if ("证据不存在".equals(result.getData().getValidateResult())) {
                messageInfo = "证据未找到，可能已丢失。";
                dialogType = false;
                sureButton = "确定";
            } else {
                //核验不成功
                messageInfo = "核验不通过，证据可能已被篡改，是否继续下载？";
                dialogType = true;
                sureButton = "继续下载";
            }

            // Both buttons read the choice through this final copy. When it is false, OK closes
            // the dialog and releases the download gate.
            final boolean isFileEixt = dialogType;
            final SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage(messageInfo);
            selfDialog.setYesOnclickListener(sureButton, new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    if (isFileEixt) {
                        downloadFile();
                    } else {
                        SeverConfig.isDownloadMatter = false;
                    }
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                    SeverConfig.isDownloadMatter = false;//状态置为false
                    // After cancelling an offered download, message code 0 refreshes the list.
                    if (isFileEixt) {
                        Message message = new Message();
                        message.what = 0;
                        updateUi(message);
                    }
                }
            });
            selfDialog.show();
        }
    }

    @Override
    public void loadFailure(String error) {
        UIUtils.showToast(PreoperativeDetailActivity.this, error);
        // On failure the checking state is cleared and the download gate released.
        SeverConfig.isDownloadMatter = false;
        detailViewModel.setCheckStatus(downloadFileMatter, false);
    }


    private void downloadFile() {
        try {
            // downloadFileMatter is the matter saved in downloadmatter before the digest check, so
            // the URL matches the one used as the queue key.
            String downloadURL = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + downloadFileMatter.getFilepath();
            long length = downloadFileMatter.getFilesize();
            // The digest and log id are saved under the download URL before the task starts,
            // linking the check to the downloaded file.
            downloadFileModel.saveDownLoadSha1ToDB(downloadURL, downloadSha1Digest, logId, forensicId, downloadFileMatter.getId());
            // The gate is set again here because the confirm path can reach this method after the
            // dialog, and the task must hold the gate while it runs.
            SeverConfig.isDownloadMatter = true;
            downloadBinder.newTask(downloadURL, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
