/*
 * Takes one captured evidence record from a finished chunked file transfer through to a recorded
 * metadata submission. upload() checks the saved transfer row and then does one of three things:
 * it starts or resumes a transfer through the binder, it pauses a running one, or it hands off to
 * onUPloadForinceClick(). That method refuses duplicate server paths and makes sure a time
 * signature exists, fetching one if needed. It then calls uploadMatterInfo(), which builds the
 * request from local time, log, verification and payment tables. Responses lead to dealLocalData()
 * on success, to a single signature or digest retry through getTimeSign(), or to clearing the
 * sent-path list and the SeverConfig.isUploadMatter flag.
 */
package com.brinenor.aenterprise.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BdcVerifyInfoDB;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.PayDataBean;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.eventbus.UploadMatterInfoMessageEvent;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.ui.services.UploadMattersEvidenceService;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上传文件
 */

public class UploadFileManager {

    private Context context;// 上下文
    /**
     * Sent as the user id field of every evidence submission.
     */
    private int uid;//用户id
    /**
     * Set through setlistData(); upload() and dealLocalData() call notifyItemChanged on it, so it
     * must be set before those paths run or they throw a NullPointerException.
     */
    private EvidenceDetailAdapter evidenceDetailAdapter;// 取证详情适配器
    /**
     * Its newTask(path, size) is the only way this class starts or resumes a chunked transfer.
     */
    private UPloadService.UPloadBinder uPloadBinder;// 上传文件
    private DbManager dbManager;// 数据库
    private OnUploadContinue aContinue;// 上传继续点击
    private OnQueueListener queueListener;// 队列监听器
    /**
     * Used with the record's crttime to find the MattersEvidence row that dealLocalData() marks as
     * uploaded.
     */
    private int forensicId;// 取证ID
    /**
     * Assigned only when a submission is accepted for sending; dealLocalData() refreshes this
     * adapter row.
     */
    private int position;// 位置

    /**
     * Retry and success callbacks read this field rather than their arguments, so they act on
     * whichever record onUPloadForinceClick() stored last.
     */
    private MattersEvidence uploadMattersEvidence;// 保全事项证据信息
    /**
     * Static, so the value is shared by every instance; setOpenCzh() on any instance changes what
     * all of them copy onto records in dealLocalData().
     */
    static String mainmanualApplicationDCC = "";// 接收取证函状态
    static int mainvisibleDCC = 0;// 接收取证函状态
    /**
     * Filled from each parsed submission response and written to the database in dealLocalData();
     * stays null until a response arrives.
     */
    private String expireTime;//到期时间--存证函状态
    private int expiringFlag;//是否受控--存证函状态

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param uid           用户id
     * @param uPloadBinder  上传文件
     * @param forensicId    取证id
     */
    public UploadFileManager(Context context, int uid, UPloadService.UPloadBinder uPloadBinder, int forensicId) {
        this.context = context;
        this.uid = uid;
        this.uPloadBinder = uPloadBinder;
        this.forensicId = forensicId;

        // Created here so the contains/add/clear calls on it never see null.
        serfilepathlist = new ArrayList<>();
        // Uses the application-wide DbManager, so the rows updated here are the same ones other
        // screens read.
        dbManager = BaseApplication.dbManager;
    }

    /**
     * 设置是否开通存证函信息
     *
     * @param czhstatus
     * @param information
     */
    public void setOpenCzh(int czhstatus, String information) {
        // Both values go into static fields, so every manager instance picks up the change on its
        // next successful submission.
        mainvisibleDCC = czhstatus;
        mainmanualApplicationDCC = information;
        System.out.println("存证函状态：传递参数 czhstatus：" + mainvisibleDCC + "_____manualApplicationDCC:" + mainmanualApplicationDCC);
    }

    /**
     * 上传完成后继续的回调方法
     *
     * @param aContinue
     */
    public void setOnUploadContinue(OnUploadContinue aContinue) {
        this.aContinue = aContinue;
    }

    /**
     * 队列监听器
     *
     * @param queueListener
     */
    public void setQueueListener(OnQueueListener queueListener) {
        this.queueListener = queueListener;
    }

    /**
     * 设置列表适配器
     *
     * @param evidenceDetailAdapter
     */
    public void setlistData(List<MattersEvidence> list, EvidenceDetailAdapter evidenceDetailAdapter) {
        // Only the adapter is kept, for the row refreshes after pausing and after success.
        this.evidenceDetailAdapter = evidenceDetailAdapter;
    }

    /**
     * 上传方法
     *
     * @param mattersEvidence 证据信息
     */
    public void upload(final MattersEvidence mattersEvidence, final int position, final UPloadDB uPloadDB) {
        try {
            // Runs before the branch below so every path, including the pause path, applies it to
            // the record.
            UploadTask.setUUId(mattersEvidence);
            String filename = mattersEvidence.getLocalFile();
            FileUtil.setAppendFile(filename + "开始调用 upload() 方法", "文件上传日志：");
            // A saved transfer row exists; with no row the code falls to the final else and starts
            // a fresh transfer.
            if (uPloadDB != null) {
                FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB !=null", "文件上传日志：");
                // Progress 100 means the transfer reported completion, but the saved slice count
                // is still checked against the file's chunk count before the metadata is
                // submitted.
                if (uPloadDB.getProgress() == 100) {// 切片计算方法
                    FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB.getProgress() == 100", "文件上传日志：");

                    int slice = uPloadDB.getSliceCount();
                    File file = new File(mattersEvidence.getLocalFile());// 文件切片
                    // Rounds up to whole 1 MiB chunks, for example 2,621,440 bytes gives 2 with
                    // remainder 524,288 and so 3 chunks, while exactly 2,097,152 bytes gives 2.
                    int chunckTotal = (int) (file.length() % (1024 * 1024) == 0 ? file.length() / (1024 * 1024) : file.length() / (1024 * 1024) + 1);
                    // Only a full slice count submits the metadata, using the server path saved in
                    // the row; a mismatch restarts the transfer instead.
                    if (slice == chunckTotal) {
                        FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB.getProgress() == 100 且 slice == chunckTotal", "文件上传日志：上传文件信息..");
                        onUPloadForinceClick(mattersEvidence, uPloadDB.getFilepath(), position);
                    } else {
                        FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB.getProgress() == 100 且 slice 与 chunckTotal 不相等", "文件上传日志：");
                        UploadTask.setpuse(false);
                        uPloadBinder.newTask(mattersEvidence.getLocalFile(), mattersEvidence.getFilesize());
                    }
                } else {
                    FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB为空时", "文件上传日志：");
                    // When the transfer is marked as running, this call acts as a pause toggle: it
                    // clears the submit flag, pauses, stores isupload false and refreshes the list
                    // row.
                    if (uPloadDB.isIsupload()) {
                        FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB不为空时 ，uPloadDB.isIsupload为true", "文件上传日志：");
                        SeverConfig.isUploadMatter = false;
                        UploadTask.setpuse(true);
                        dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", mattersEvidence.getLocalFile()), new KeyValue("isupload", false));
                        evidenceDetailAdapter.notifyItemChanged(position);

                        // A Handler built without a Looper uses the calling thread's looper, so
                        // upload() must run on a thread that has one. The 1.5 second delay sends
                        // the queue listener isNext false together with the paused row.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {//稍后再通知队列
                                if (queueListener != null) {
                                    queueListener.onQueueListenerClick(false, uPloadDB);
                                }
                            }
                        }, 1500);
                    } else {
                        FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB不为空时 ，uPloadDB.isIsupload为false", "文件上传日志：");
                        // Neither complete nor running, so the paused transfer is resumed as a new
                        // task.
                        UploadTask.setpuse(false);
                        uPloadBinder.newTask(mattersEvidence.getLocalFile(), mattersEvidence.getFilesize());
                    }
                }
            } else {
                FileUtil.setAppendFile(filename + "调用 upload() 方法,uPloadDB为空时 ，调用上传线程", "文件上传日志：");
                UploadTask.setpuse(false);
                uPloadBinder.newTask(mattersEvidence.getLocalFile(), mattersEvidence.getFilesize());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件--数据首传
     *
     * @param mattersEvidence 证据信息
     * @param filepath        文件路径
     */
    public void onUPloadForinceClick(MattersEvidence mattersEvidence, String filepath, int position) {
        try {
            FileUtil.setAppendFile(filepath + "开始调用onUPloadForinceClick（）方法", "文件上传日志：上传文件信息..");
            // Stored before the duplicate check so the later callbacks, which read these fields,
            // see this record and path.
            uploadMattersEvidence = mattersEvidence;
            serfilepath = filepath;
            // Each server path is submitted at most once per manager; a repeat shows a failure
            // toast instead of sending a second submission. The list is cleared whenever a
            // submission fails, so the same file may be sent again.
            if (serfilepathlist.contains(filepath)) {

                FileUtil.setAppendFile(filepath + "上传失败，调用onUPloadForinceClick（）方法", "文件上传日志：上传文件信息..");
                for (int i = 0; i < serfilepathlist.size(); i++) {
                }
                if (serfilepathlist == null) {
                    FileUtil.setAppendFile("上传失败 serfilepathlist == null，调用onUPloadForinceClick（）方法", "文件上传日志：上传文件信息..");
                } else {
                    for (int i = 0; i < serfilepathlist.size(); i++) {
                        FileUtil.setAppendFile(serfilepathlist.get(i) + "上传失败 ，调用onUPloadForinceClick（）方法", "文件上传日志：上传文件信息..");
                    }

                }
                // The repeat attempt is refused without a network call.
                UIUtils.showToast(context, "信息提交失败!");
            } else {
                FileUtil.setAppendFile(filepath + "不为空时，调用onUPloadForinceClick（）方法", "文件上传日志：上传文件信息..");
                // The path is added before any network call, so a second tap while the request is
                // pending is refused; every failure path clears the list again.
                serfilepathlist.add(filepath);
                this.position = position;
                String timeSign = uploadMattersEvidence.getTimesign();
                String timeDigest = uploadMattersEvidence.getTimedigest();
                // The literal "timesign" is handled the same as an empty value: a signature is
                // fetched first, and its success callback starts the submission through
                // uploadDATA().
                if (StringUtil.isNullOrEmpty(timeSign) || "timesign".equals(timeSign)) {// 时间签名
                    FileUtil.setAppendFile(uploadMattersEvidence.getLocalFile() + "没有时间戳的情况 ", "uploadMatterInfo:");
                    retrieveTimeSign();
                } else {
                    // A stored signature is reused together with the stored digest and fix time.
                    uploadDATA(uploadMattersEvidence, timeSign, timeDigest, uploadMattersEvidence.getFixtime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传数据
     */
    private void uploadDATA(MattersEvidence evidence, String signTime, String signDigest, String signFixTime) {
        // Keeps the latest submission's record and signature values in the uptmp fields before
        // sending.
        uptmpMatter = evidence;
        uptmptimesign = signTime;
        uptmptimedigest = signDigest;
        uptmpfixtime = signFixTime;
        uploadMatterInfo(evidence, signTime, signDigest, signFixTime);
    }

    /**
     * Shared by retrieveTimeSign() and retrieveTimedigest(); it is reset by dealLocalData() or
     * when the limit is reached. For example, a signature failure raises it to 1 and retries, and
     * any second failure before a success raises it to 2, which resets it and gives up.
     */
    private int retrieveTimedigestcycle = 0;
    private String uptmptimesign;
    private String uptmptimedigest;
    private String uptmpfixtime;
    /**
     * The server path from the transfer row; uploadMatterInfo() appends the file name only when
     * the path does not already contain it, so repeated submissions do not append it twice.
     */
    private String serfilepath;
    private MattersEvidence uptmpMatter;
    /**
     * Server paths already sent by this instance; it is the guard read by onUPloadForinceClick().
     */
    private List<String> serfilepathlist;

    /**
     * 证据信息上传
     *
     * @param infoEntity 证据信息实体
     */
    private void uploadMatterInfo(MattersEvidence infoEntity, String time_sign, String time_digest, String fixTime) {
        String model = SystemTools.getTem_Model();//手机型号
        // Kept true while a request is pending and through retries; cleared on success, on giving
        // up, or on an unhandled error.
        SeverConfig.isUploadMatter = true;
        String evidencePackageUUID = infoEntity.getEvidencePackageUUID();
        String filepath = infoEntity.getLocalFile();
        // Takes the text after the last '/', for example "/sdcard/a/b.mp4" gives "b.mp4"; with no
        // slash, lastIndexOf returns -1 and the whole path is used.
        String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
        String info = JSON.toJSONString(infoEntity);
        Log.e("matterMsg", "证据信息：" + info);
        FileUtil.setAppendFile("进入uploadMatterInfo()方法，证件信息:" + info, "uploadMatterInfo");

        String start_time = infoEntity.getCrttime();
        String end_time = infoEntity.getEndTime();
        String fix_time = infoEntity.getFixtime();

        String timedigest;
        // An empty digest argument means SHA1 of the file is computed and saved on the current
        // record; otherwise the digest is read from the record field, not from the argument.
        if (StringUtil.isNullOrEmpty(time_digest)) {
            File imageFile = new File(uploadMattersEvidence.getLocalFile());
            timedigest = DigestUtil.getFileDigest(imageFile, "SHA1");// 时间摘要

            uploadMattersEvidence.setTimedigest(timedigest);
        } else {
            timedigest = uploadMattersEvidence.getTimedigest();//时间摘要
        }

        String startTimeInfo = "";
        String endTimeInfo = "";
        String fixTimeInfo = "";

        String startTimeLogInfo = "";
        String endTimeLogInfo = "";

        String timeJsonList = "";

        TimeDataBean timeData;
        TimeLogDataBean logData;
        TimeSupplementDataDB timeSupplementDB;
        try {
            // Start, end and fix timestamps are each looked up by their formatted time string; a
            // missing row is built by NtpInfoUtils instead of failing.
            timeData = (TimeDataBean) dbManager.selector(TimeDataBean.class).where("formatTime", "=", start_time).findFirst();
            if (timeData == null) {// 开始时间
                //如果此时间戳不存在,则补充此次时间戳
                startTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(infoEntity, "startTime");//调用时间戳合成公共方法
            } else {
                // Rows with no timeType are encoded from their fields, with source "E" when the
                // source text names the national time service centre and "A" otherwise; rows with
                // a type already hold their JSON.
                if (StringUtil.isNullOrEmpty(timeData.getTimeType())) {// 为空则为旧版,不为空则为新版
                    String source = "A";
                    if (timeData.getSource().contains("国家授时中心")) {
                        source = "E";
                    }
                    startTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeData, source);//调用时间戳合成公共方法
                } else {
                    startTimeInfo = timeData.getTimeJson();//直接采取json存储的时间戳
                }
            }

            // Same rules as the start time, with the branches in the opposite order.
            timeData = (TimeDataBean) dbManager.selector(TimeDataBean.class).where("formatTime", "=", end_time).findFirst();
            if (timeData != null) {//结束
                if (StringUtil.isNullOrEmpty(timeData.getTimeType())) {
                    String source = "A";
                    if (timeData.getSource().contains("国家授时中心")) {
                        source = "E";
                    }
                    endTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeData, source);
                } else {
                    endTimeInfo = timeData.getTimeJson();
                }
            } else {
                //如果此时间戳不存在,则补充此次时间戳
                endTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(infoEntity, "endTime");//调用时间戳合成公共方法
            }

            timeData = (TimeDataBean) dbManager.selector(TimeDataBean.class).where("formatTime", "=", fix_time).findFirst();//固化时间
            if (timeData != null) {
                if (StringUtil.isNullOrEmpty(timeData.getTimeType())) {
                    String source = "A";
                    if (timeData.getSource().contains("国家授时中心")) {
                        source = "E";
                    }
                    fixTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeData, source);
                } else {
                    fixTimeInfo = timeData.getTimeJson();
                }
            } else {
                //如果此时间戳不存在,则补充此次时间戳
                fixTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(infoEntity, "fixTime");//调用时间戳合成公共方法
                //更新时间戳数据
                NtpInfoUtils.setTimeinfo(fix_time);//调用公共插入时间戳方法
                // The fix time string is converted to milliseconds once and passed as both time
                // arguments.
                long currentTimemillis = DateUtils.dateToStamp(fix_time);
                NtpInfoUtils.updateTimeInfoDB("fixTime", infoEntity.getCrttime(), currentTimemillis, currentTimemillis
                        , DateUtils.getlocalTime());
            }

            // When no log row exists for a time, its value is sent as an empty string.
            logData = (TimeLogDataBean) dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", start_time).findFirst();
            startTimeLogInfo = logData != null ? logData.getBase64Loginfo() : "";
            logData = (TimeLogDataBean) dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", end_time).findFirst();
            endTimeLogInfo = logData != null ? logData.getBase64Loginfo() : "";

            timeSupplementDB = (TimeSupplementDataDB) dbManager.selector(TimeSupplementDataDB.class).where("formatTime",
                    "=", start_time).findFirst();
            if (timeSupplementDB != null) {
                // The stored supplement JSON is parsed into TimeSupplementDto and serialised again
                // before QEncodeUtil.getBase64Eecode encodes it; with no row the field stays
                // empty.
                TimeSupplementDto timeSupplementDto = JSON.parseObject(timeSupplementDB.getSupplementDto(), TimeSupplementDto.class);
                String json = JSON.toJSONString(timeSupplementDto);
                timeJsonList = QEncodeUtil.getBase64Eecode(json);
                System.out.println("timeJsonList------:" + timeJsonList);
            }
        } catch (DbException e) {
            // A DbException in any lookup leaves the time fields it had not reached as empty
            // strings, and the request is still sent.
            e.printStackTrace();
        }
        long filesize = FileUtil.getFileSize(filepath);// 大小


        double longitude = infoEntity.getLongitude();
        double latitude = infoEntity.getLatitude();
        String detailAddress = infoEntity.getDetailAddress();

        System.out.println("上传文件摘要:" + timedigest);
        // Builds the full server file path, for example "dir/" becomes "dir/b.mp4".
        if (!serfilepath.contains(filename)) {
            serfilepath = serfilepath + filename;
        }

        String tempTimeStr = "startTimeInfo：" + startTimeInfo + "\nendTimeInfo：" + endTimeInfo
                + "\nfixTimeInfo：" + fixTimeInfo + "\nstartTimeLogInfo：" + startTimeLogInfo
                + "\nendTimeLogInfo：" + endTimeLogInfo + "\ntimeJsonList：" + timeJsonList;
        System.out.println("时间轴信息：" + tempTimeStr);
        FileUtil.setAppendFile("进入uploadMatterInfo()方法，时间轴信息:" + tempTimeStr, "uploadMatterInfo");

        String base64 = "";
        try {//查询认证信息
            // Verification JSON is matched by the evidence package UUID and encoded; when there is
            // no row, an empty string is sent.
            BdcVerifyInfoDB bdcVerifyInfoDB = (BdcVerifyInfoDB) BaseApplication.dbManager.selector(BdcVerifyInfoDB.class)
                    .where("evidencePackageUUID", "=", infoEntity.getEvidencePackageUUID()).findFirst();
            base64 = bdcVerifyInfoDB != null ? QEncodeUtil.getBase64Eecode(bdcVerifyInfoDB.getVerifySuccJson()) : "";
        } catch (DbException e) {
            e.printStackTrace();
        }
        int yzpayDay = 0;// 续期天数
        int yzpayFree = 0; // 是否免费
        // When yzUloadp is set, the global renewal days and free flag are used; otherwise they
        // come from the PayDataBean row with the same crttime, and stay 0 when there is none.
        if (SeverConfig.yzUloadp) {
            yzpayDay = SeverConfig.yzpayDay;// 续期天数
            yzpayFree = SeverConfig.yzpayFree;// 是否免费
        } else {
            try {
                PayDataBean payDataBean = (PayDataBean) BaseApplication.dbManager.selector(PayDataBean.class).where("crttime", "=", infoEntity.getCrttime()).findFirst();
                if (payDataBean != null) {
                    yzpayDay = payDataBean.getDay();// 续期天数
                    yzpayFree = payDataBean.getFree();// 是否免费
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        Log.e("证据日志信息", "续费天数：" + yzpayDay + "---是否免费：" + yzpayFree);

        String bdcbackxx = "";
        int isTx = 1;
        // For "PZ" types, the bdcSign preference chooses isTx 2 with count "1", or isTx 1 with the
        // record's file count; other types send isTx 1 and an empty count.
        if (infoEntity.getMattersType().contains("PZ")) {
            boolean isSign = (boolean) SharedPreferencesUtils.getParam(context, "bdcSign", false);
            if (isSign) {
                isTx = 2;
                bdcbackxx = "1";
            } else {
                bdcbackxx = infoEntity.getFileCount();
                isTx = 1;
            }
        }
        FileUtil.setAppendFile("费用信息: free:" + yzpayFree + ", day:" + yzpayDay + ", fileCount:" + bdcbackxx, "uploadMatterInfo");

        Retrofit retrofit = OkHttpUtils.getUploadEvidenceNofileInstance();
        UploadMattersEvidenceService service = retrofit.create(UploadMattersEvidenceService.class);
        // Arguments are positional, so their order must match the parameter order of
        // UploadMattersEvidenceService.uploadMattersEvidence.
        Call<UploadMattersEvidenceResponse> call = service.uploadMattersEvidence(serfilepath, "", filesize, infoEntity.getDuration()
                , infoEntity.getCreateTime(), infoEntity.getForensicId(), infoEntity.getMattersType(), uid, "", time_sign, timedigest, "1"
                , fixTime, infoEntity.getEvname(), "", "", "", "", "1", "", "", filename, evidencePackageUUID, infoEntity.getObtainWay()
                , "102010", infoEntity.getStartTimeSource(), infoEntity.getEndTimeSource(), infoEntity.getFixTimeSource(), infoEntity.getEndTime()
                , longitude, latitude, detailAddress, model, "", startTimeInfo, endTimeInfo, fixTimeInfo, startTimeLogInfo
                , endTimeLogInfo, timeJsonList, 0.0d, 0.0d, infoEntity.getVideoStatus(), base64, bdcbackxx, yzpayDay, yzpayFree, isTx);

        FileUtil.setAppendFile("开始调用上传信息接口", "证据信息：------请求地址" + retrofit.toString());
        // Asynchronous, so the callbacks below may run after this manager's fields have been
        // changed by another call.
        call.enqueue(new Callback<UploadMattersEvidenceResponse>() {
            @Override
            public void onResponse(Call<UploadMattersEvidenceResponse> call, Response<UploadMattersEvidenceResponse> response) {
                try {
                    FileUtil.setAppendFile("请求成功，判断响应数据", "uploadMatterInfo：" + response.code());
                    if (response.body() != null) {
                        UploadMattersEvidenceResponse body = response.body();
                        int retCode = body.getRetCode();
                        // Saved in fields because dealLocalData() writes them to the database and
                        // the record.
                        expireTime = response.body().getExpireTime();//存证函状态：存证到期时间
                        expiringFlag = response.body().getExpiringFlag();//存证函状态：证据是否受控标记
                        // The three face-verification times are reset to 0 after any response
                        // whose body parses, whatever its retCode.
                        SeverConfig.faceVerifylocalTime = 0;
                        SeverConfig.faceVerifyNtpTime = 0;
                        SeverConfig.faceVerifyserverTime = 0;
                        long id = 0;
                        id = body.getId();

                        FileUtil.setAppendFile("上传成功响应:" + body.toString(), "uploadMatterInfo：");
                        // retCode 0 is success. 1303 shows the recharge dialog and still marks the
                        // record as uploaded, and dealLocalData() also toasts the message. Any
                        // other code resets the path list and the flag and shows the server
                        // message.
                        if (retCode == 0) {
                            dealLocalData(retCode, "", id);
                        } else if (retCode == 1303) {
                            String retMsg = body.getRetMsg();
                            payMoney(retMsg);
                            dealLocalData(retCode, retMsg, id);
                        } else {
                            serfilepathlist.clear();
                            SeverConfig.isUploadMatter = false;
                            UIUtils.showToast(context, body.getRetMsg());
                        }

                    } else {
                        FileUtil.setAppendFile("请求返回:response.body() == null", "uploadMatterInfo：");
                        // With no body, the error body is read as JSON into ErrorBean to choose
                        // between retrying and giving up.
                        String string = response.errorBody().string();
                        ErrorBean errorBean = JSON.parseObject(string, ErrorBean.class);
                        FileUtil.setAppendFile("异常状态:" + (errorBean != null ? errorBean.getCode() : null), "uploadMatterInfo：");
                        if (errorBean != null) {
                            String errorCode = errorBean.getCode();//返回错误码
                            String errorMsg = errorBean.getMessage();//返回错误信息
                            // A signature failure or a hash failure starts one retry; a duplicate
                            // is handled as success with id 0; any other code resets the state.
                            if ("TIMESIGN_VERIFY_FAILURE".equals(errorCode)) {
                                SeverConfig.isUploadMatter = true;
                                retrieveTimeSign();
                            } else if ("HASH_VERIFY_ERROR".equals(errorCode)) {
                                SeverConfig.isUploadMatter = true;
                                retrieveTimedigest();
                            } else if ("DUPLICATE_EVIDENCE_ERROR".equals(errorCode)) {
                                dealLocalData(0, "", 0);
                            } else {//未知错误
                                serfilepathlist.clear();
                                SeverConfig.isUploadMatter = false;
                            }
                            // The server message is shown for every error code, including codes
                            // that lead to a retry.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                UIUtils.showToast(context, errorMsg);
                            }

                        } else {
                            serfilepathlist.clear();
                            SeverConfig.isUploadMatter = false;
                            UIUtils.showToast(context, "请求错误!");
                        }
                    }
                } catch (Exception e) {
                    // Exceptions here, such as from reading the error body, are swallowed and
                    // leave the flag and the path list unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable t) {
                // ErrorUtils maps the throwable to a code string; the same retry rules apply as
                // for an error body, and any other code resets the state and is shown.
                String errorcode = ErrorUtils.showErrorCode(t);
                FileUtil.setAppendFile("uploadMatterInfo()请求异常:" + errorcode, "uploadMatterInfo：");
                if ("TIMESIGN_VERIFY_FAILURE".equals(errorcode)) {
                    SeverConfig.isUploadMatter = true;
                    retrieveTimeSign();
                } else if ("HASH_VERIFY_ERROR".equals(errorcode)) {
                    SeverConfig.isUploadMatter = true;
                    retrieveTimedigest();
                } else {
                    serfilepathlist.clear();
                    SeverConfig.isUploadMatter = false;
                    UIUtils.showToast(context, errorcode);
                }

            }
        });
    }

    /**
     * 提示充值
     */
    private void payMoney(String errmsg) {
        // Both buttons dismiss the dialog; only "立即充值" also opens RechargeActivity using the
        // stored context.
        final SelfDialog selfDialog = new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(errmsg);
        selfDialog.setYesOnclickListener("立即充值", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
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

    /*重新获取时间戳*/
    private void retrieveTimeSign() {
        // The first call increments the counter to 1 and fetches a new signature. A second call
        // before a reset clears the counter and the sent paths and stops, leaving the upload flag
        // false.
        if (++retrieveTimedigestcycle > 1) {
            retrieveTimedigestcycle = 0;
            serfilepathlist.clear();
            SeverConfig.isUploadMatter = false;
            return;
        }
        // The digest is computed from the file only when the record has none, and it is saved back
        // on the record before the signature request.
        String localFile = uploadMattersEvidence.getLocalFile();
        String timedigest;
        if (StringUtil.isNullOrEmpty(uploadMattersEvidence.getTimedigest())) {
            File imageFile = new File(uploadMattersEvidence.getLocalFile());
            timedigest = DigestUtil.getFileDigest(imageFile, "SHA1");

        } else {
            timedigest = uploadMattersEvidence.getTimedigest();//时间摘要
        }
        uploadMattersEvidence.setTimedigest(timedigest);
        GetTimeSignRequest getTimeSignRequest = new GetTimeSignRequest(timedigest, "102010", localFile);
        // On success, getTimeSign() calls uploadDATA(), which sends the whole submission again
        // with the new signature.
        getTimeSign(getTimeSignRequest, timedigest);
    }

    /*重新获取时间摘要*/
    private void retrieveTimedigest() {
        // Unlike retrieveTimeSign(), this always recomputes SHA1 from the file, because the server
        // rejected the earlier hash.
        String localFile = uploadMattersEvidence.getLocalFile();
        // When it gives up, it also sets isUploadErrorMatter, shows the error code and resets the
        // saved transfer progress, so a later upload() call no longer takes the progress-100
        // submit branch.
        if (++retrieveTimedigestcycle > 1) {
            retrieveTimedigestcycle = 0;
            serfilepathlist.clear();
            SeverConfig.isUploadMatter = false;
            SeverConfig.isUploadErrorMatter = true;
            UIUtils.showToast(context, "HASH_VERIFY_ERROR");
            //重置本地上传进度
            updateInfoDB();

            return;
        }
        File imageFile = new File(localFile);
        String timedigest = DigestUtil.getFileDigest(imageFile, "SHA1");
        uploadMattersEvidence.setTimedigest(timedigest);
        GetTimeSignRequest getTimeSignRequest = new GetTimeSignRequest(timedigest, "102010", localFile);
        getTimeSign(getTimeSignRequest, timedigest);
    }

    /**
     * 更新数据
     */
    private void updateInfoDB() {
        // Sets progress and sliceCount to 0 on the transfer row whose uploadurl is the current
        // file; exceptions are swallowed.
        try {
            int progress = 0;
            int sliceCount = 0;
            WhereBuilder builder = WhereBuilder.b();
            builder.and("uploadurl", "=", uploadMattersEvidence.getLocalFile());
            BaseApplication.dbManager.update(UPloadDB.class, builder, new KeyValue("progress", progress)
                    , new KeyValue("sliceCount", sliceCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取时间戳签名
     *
     * @param getTimeSignRequest 请求
     * @param timeDigest         时间摘要
     */
    public void getTimeSign(GetTimeSignRequest getTimeSignRequest, final String timeDigest) {
        // Uses the JSON Retrofit instance, unlike the evidence submission, which uses
        // getUploadEvidenceNofileInstance.
        GetTimeSignServise getTimeSignApi = OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class);
        //接口请求
        Call<GetTimeSignReponse> call = getTimeSignApi.getTimeSign(getTimeSignRequest);
        call.enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                // Success needs both a body and retCode 0; the new signature and the caller's
                // digest are resubmitted with the current time as the fix time.
                if (response.body() != null && response.body().getRetCode() == 0) {
                    String timeSign = response.body().getData().getTimeSign();
                    String nowtime = DateUtils.getCurrentTime();//获取到当前时间
                    uploadDATA(uploadMattersEvidence, timeSign, timeDigest, nowtime);//重新获取时间戳开始上传
                } else {
                    serfilepathlist.clear();
                    SeverConfig.isUploadMatter = false;
                    UIUtils.showToast(context, response.body() != null ? response.body().getRetMsg() : "时间戳获取失败");
                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                serfilepathlist.clear();
                SeverConfig.isUploadMatter = false;
                UIUtils.showToast(context, "时间戳获取失败");
            }
        });
    }


    /**
     * 处理本地数据
     *
     * @param retCode 响应码
     * @param retMsg  响应信息
     * @param id      响应id
     */
    private void dealLocalData(int retCode, String retMsg, long id) {
        //本地区分开来
        try {
            // This is the success path, so both flags and the retry counter are reset before the
            // database work, and the next submission starts with a fresh retry allowance.
            SeverConfig.isUploadErrorMatter = false;
            SeverConfig.isUploadMatter = false;
            retrieveTimedigestcycle = 0;

            WhereBuilder b = WhereBuilder.b();
            // The row is matched by this manager's forensicId as a string together with the
            // record's crttime, then marked isNeedUp 0 with the response's expiry values.
            b.and("forensicId", "=", String.valueOf(forensicId)).and("crttime", "=", uploadMattersEvidence.getCrttime());
            dbManager.update(MattersEvidence.class, b, new KeyValue("isNeedUp", 0),
                    new KeyValue("expireTime", expireTime), new KeyValue("expiringFlag", expiringFlag));
            // The same values and the server id are mirrored onto the in-memory record, along with
            // the static letter status, so the refreshed row shows them without reloading.
            uploadMattersEvidence.setIsNeedUp("0");
            uploadMattersEvidence.setId(id);
            uploadMattersEvidence.setExpiringFlag(expiringFlag);
            uploadMattersEvidence.setExpireTime(expireTime);
            uploadMattersEvidence.setVisibleDCC(mainvisibleDCC);
            uploadMattersEvidence.setManualApplicationDCC(mainmanualApplicationDCC);
            System.out.println("存证函状态：更新本地数据 czhstatus：" + mainvisibleDCC + "_____manualApplicationDCC:" + mainmanualApplicationDCC);
            evidenceDetailAdapter.notifyItemChanged(position);
            // Posts a message with true so other subscribers learn that a submission succeeded.
            EventBus.getDefault().post(new UploadMatterInfoMessageEvent(true));

            // Removing the transfer row means a later upload() for this file takes the no-row path
            // instead of submitting again.
            UPloadDB upLodeDb = (UPloadDB) dbManager.selector(UPloadDB.class).where("uploadurl", "=", uploadMattersEvidence.getLocalFile()).findFirst();//上传类
            if (upLodeDb != null) {
                dbManager.delete(upLodeDb);
            }
            if (retCode == 1303) {
                UIUtils.showToast(context, retMsg);
            }
            // Listeners run only after the record is marked, first the continue callback and then
            // the queue with isNext true and a null row; an earlier exception skips both.
            if (aContinue != null) {
                aContinue.onOnUploadContinueClick();
            }
            if (queueListener != null) {
                queueListener.onQueueListenerClick(true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 定义上传继续点击事件
     */
    public interface OnUploadContinue {
        /**
         * Called only from dealLocalData(), after a submission has been recorded as successful.
         */
        void onOnUploadContinueClick();
    }

    /**
     * 定义队列监听器
     */
    public interface OnQueueListener {
        /**
         * isNext is true with a null row after success, and false with the paused row after
         * upload() pauses a running transfer.
         */
        void onQueueListenerClick(boolean isNext, UPloadDB uPloadDB);
    }

}
