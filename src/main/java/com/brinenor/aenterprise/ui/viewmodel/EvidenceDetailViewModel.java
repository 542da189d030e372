/*
 * Loads a forensic case's business model and evidence list from the server and merges that list
 * with locally pending evidence rows kept through the app's xUtils database. The merged list is
 * handed to the particulars activity. It also runs an upload queue in which each evidence package,
 * keyed by its package UUID, has its entries sent one file at a time: first the file bytes, then
 * the evidence metadata. A success or a skip starts the next entry through uploadpicMatter. The
 * upload steps share listPic, uploadQuereList, uploadQuereListAll and isUploadPic, and they update
 * alllist and the adapter, so setAdapter and setAllList must be called before any upload starts.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.PayDataBean;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.model.EvidenceDetailModel;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.UploadFileServices;
import com.brinenor.aenterprise.ui.services.UploadMattersEvidenceService;
import com.brinenor.aenterprise.upload.UploadResult;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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

public class EvidenceDetailViewModel {

    /**
     * Performs the network requests for this view model and owns the progress indicator that
     * dismssUIPrggress closes.
     */
    private EvidenceDetailModel detailModel;
    private EvidenceParticularsActivity particularsActivity;
    /**
     * User id sent with the matter info request and with every evidence metadata upload.
     */
    private int uid;
    /**
     * Local rows for this case that are still marked isNeedUp "1"; updateUiAdapter reloads this
     * list twice.
     */
    private List<MattersEvidence> mattersForSql;
    /**
     * Case id that scopes every database query and update made here, and the matter info request.
     */
    private int forinceID;
    /**
     * Starts as the server's evidence list, then gets the surviving pending local rows appended,
     * then is reduced to one entry per crttime.
     */
    private List<MattersEvidence> mattersAllEvidence;
    private EvidenceDetailAdapter evidenceDetailAdapter;

    /**
     * Every list is created empty here so that the upload methods never work with a null list,
     * even though some of them are declared further down.
     */
    public EvidenceDetailViewModel(EvidenceParticularsActivity particularsActivity, int uid, int forinceID) {
        this.particularsActivity = particularsActivity;
        this.uid = uid;
        this.forinceID = forinceID;
        mattersForSql = new ArrayList<>();
        mattersAllEvidence = new ArrayList<>();
        listPic = new ArrayList<>();
        uploadQuereList = new ArrayList<>();
        uploadQuereListAll = new ArrayList<>();
        detailModel = new EvidenceDetailModel(particularsActivity);
    }

    public void setAdapter(EvidenceDetailAdapter evidenceDetailAdapter) {
        this.evidenceDetailAdapter = evidenceDetailAdapter;
    }

    /**
     * On success the predefineModel JSON is parsed into a BusinessModel and passed to the
     * activity, and its evidence definitions are appended to the activity's evidenceList. A second
     * request then loads the case's evidence. The progress indicator is closed here only when
     * there is no model or the model has no evidences. The failure callback does nothing.
     */
    public void getMoudleInfo(ModelInfoRequest request) {
        detailModel.getModelInfo(request, new LoadDataListener<ModeInfoRespose>() {
            @Override
            public void loadSuccess(ModeInfoRespose data) {
                //predefineModel
                if (!StringUtil.isNullOrEmpty(data.getPredefineModel())) {
                    BusinessModel businessModel = JSON.parseObject(data.getPredefineModel(), BusinessModel.class);
                    particularsActivity.setAila(businessModel);
                    if(businessModel.getEvidences()!=null){
                        // addAll appends, so each successful call adds the model's evidence
                        // definitions to whatever evidenceList already holds.
                        particularsActivity.evidenceList.addAll(businessModel.getEvidences());
                        // Built from this view model's own forinceID and uid, not from the request
                        // passed in.
                        GetMatterInfoRequest request = new GetMatterInfoRequest(forinceID, uid);
                        getMatterInfo(request);
                    }else {
                        detailModel.dismssUIPrggress();
                    }

                } else {
                    detailModel.dismssUIPrggress();
                    UIUtils.showToast(particularsActivity, "获取业务详情失败");
                }

            }

            @Override
            public void loadFailure(String string) {

            }
        });

    }


    /*
    * 获取证据详情
    * */
    public void getMatterInfo(GetMatterInfoRequest request) {
        // On success the server list replaces mattersAllEvidence, and the merge with local data
        // continues in updateUiAdapter. Failures are ignored.
        detailModel.getMatterInfo(request, new LoadDataListener<MattersInfoResponse>() {
            @Override
            public void loadSuccess(MattersInfoResponse data) {
                mattersAllEvidence.clear();
                mattersAllEvidence.addAll(data.getMattersEvidence());
                updateUiAdapter(data);
            }


            @Override
            public void loadFailure(String string) {
            }
        });
    }

    /*
    * 更新UI数据
    * */
    private void updateUiAdapter(MattersInfoResponse data) {
        // Emits the response once, with subscribeOn on the io scheduler and observeOn on the main
        // thread. onNext, and therefore all the database work below, runs on the main thread.
        Observable.create(new ObservableOnSubscribe<MattersInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MattersInfoResponse> emitter) throws Exception {
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MattersInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MattersInfoResponse data) {
                        try {
                            // findAll may return null, which is why the whole local merge is
                            // guarded by the null check below.
                            mattersForSql = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forinceID).and("isNeedUp", "=", "1").findAll();

                            if (mattersForSql != null) {
                                for (int i = 0; i < mattersForSql.size(); i++) {
                                    MattersEvidence mattersEvidence = mattersForSql.get(i);
                                    // Rows with no mattersType but with a local path get a type
                                    // inferred from the path. A path containing "LX" becomes LX
                                    // with the video-forensics label as evname and obtainWay.
                                    // Otherwise a path containing "zip" becomes LXPZ with the
                                    // screenshot label. Because LX is tested first, a path such as
                                    // ".../LX_1.zip" becomes LX. Only the database is changed,
                                    // keyed by forensicId and crttime; the objects in
                                    // mattersForSql keep their old values until the query is run
                                    // again.
                                    if (StringUtil.isNullOrEmpty(mattersEvidence.getMattersType()) && !StringUtil.isNullOrEmpty(mattersEvidence.getLocalFile())) {
                                        if (mattersEvidence.getLocalFile().contains("LX")) {
                                            updateInfoDB("mattersType", "LX", mattersEvidence);
                                            updateInfoDB("evname", "视频取证", mattersEvidence);
                                            updateInfoDB("obtainWay", "视频取证", mattersEvidence);
                                        } else if (mattersEvidence.getLocalFile().contains("zip")) {
                                            updateInfoDB("mattersType", "LXPZ", mattersEvidence);
                                            updateInfoDB("evname", "视频截图", mattersEvidence);
                                            updateInfoDB("obtainWay", "视频截图", mattersEvidence);
                                        }

                                    }
                                }
                                // Each pending row is re-checked once per server record, and once
                                // when there are no server records. A row is deleted when its
                                // crttime or localFile is empty or its file is gone, and a row
                                // deleted once may be deleted again on a later pass.
                                for (int i = 0; i < Math.max(1, mattersAllEvidence.size()); i++) {
                                    String crttime = mattersAllEvidence.isEmpty() ? null : mattersAllEvidence.get(i).getCrttime();
                                    for (int j = 0; j < mattersForSql.size(); j++) {
                                        MattersEvidence mattersEvidence = mattersForSql.get(j);
                                        if (StringUtil.isNullOrEmpty(mattersEvidence.getCrttime())) {
                                            BaseApplication.dbManager.delete(mattersEvidence);
                                        } else if (StringUtil.isNullOrEmpty(mattersEvidence.getLocalFile())) {
                                            BaseApplication.dbManager.delete(mattersEvidence);
                                        } else if (!StringUtil.isNullOrEmpty(mattersEvidence.getLocalFile())) {
                                            File file = new File(mattersEvidence.getLocalFile());
                                            if (!file.exists()) {
                                                BaseApplication.dbManager.delete(mattersEvidence);
                                            }
                                        } else {
                                            if (mattersEvidence.getCrttime().equals(crttime)) {
                                                BaseApplication.dbManager.delete(mattersEvidence);
                                            }
                                        }
                                    }
                                }

                                // Runs the query again so that only rows that survived the
                                // deletions, with their updated types, are appended.
                                mattersForSql = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forinceID).and("isNeedUp", "=", "1").findAll();
                                if (mattersForSql != null) {
                                    // Local rows go after the server entries, so in the duplicate
                                    // pass below a server entry, which has a lower index, is the
                                    // one that is kept.
                                    mattersAllEvidence.addAll(mattersForSql);
                                }
                            }

                            // For each i, j walks from the end down to i+1 and removes later
                            // entries whose crttime equals entry i's. Walking backwards means
                            // remove(j) never shifts an index that is still to be visited.
                            // Example: [A(t1), B(t2), C(t1)] at i=0 matches C at j=2; the database
                            // row for t1 is deleted and C is removed, leaving [A, B].
                            for (int i = 0; i < mattersAllEvidence.size(); i++) {
                                for (int j = mattersAllEvidence.size() - 1; j > i; j--) {
                                    // An entry at i with no crttime is not matched.
                                    if (mattersAllEvidence.get(i).getCrttime() != null && mattersAllEvidence.get(i).getCrttime().equals(mattersAllEvidence.get(j).getCrttime())
                                    ) {
                                        // findFirst matches on forensicId and crttime only, so the
                                        // row it deletes is whichever stored row has that crttime,
                                        // not necessarily the removed object itself.
                                        MattersEvidence mattersEvidencej = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forinceID).and("crttime", "=", mattersAllEvidence.get(j).getCrttime()).findFirst();
                                        if (mattersEvidencej != null) {
                                            BaseApplication.dbManager.delete(mattersEvidencej);
                                        }
                                        mattersAllEvidence.remove(j);
                                    }
                                }
                            }

                            // Receives the raw response together with the merged list. A
                            // DbException anywhere above skips this call, so the activity is not
                            // updated.
                            particularsActivity.getmatterinfo(data, mattersAllEvidence);
                        } catch (DbException e) {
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
     * 修改本地数据中（ID==',业务时间,mattersType=null）的mattersType重新赋值
     * 视频取证的mattersType==LX
     * 视频取证的文字信息的evname/obtainWay==视频取证
     */
    private void updateInfoDB(String colunm, String params, MattersEvidence mattersEvidence) {
        // Sets one column on every row of this case that has the entry's crttime. A failure is
        // printed and then ignored.
        try {
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b().and("forensicId", "=", forinceID)
                            .and("crttime", "=", mattersEvidence.getCrttime())
                    , new KeyValue(colunm, params));
            System.out.println("");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list the adapter displays, supplied through setAllList; notifyPicIndex changes its
     * entries and refreshes them by position.
     */
    private List<MattersEvidence> alllist;
    /**
     * Tells whether the running package should upload its entries. Each call to uploadSignVideoPic
     * overwrites it, and it is forced back to true when the next queued package starts.
     */
    private boolean isUploadPic;

    public void setAllList(List<MattersEvidence> alllist) {
        this.alllist = alllist;
    }

    /*
    * 证据队列，里面包含视频和图片证据对象
    * */
    private List<MattersEvidence> listPic, uploadQuereList, uploadQuereListAll;

    /**
     * The boundary is built into MEDIA_TYPE_MARKDOWN, which is used as the content type of the
     * uploaded file part.
     */
    private String BOUNDARY = "----------12345678";
    /*
     * 请求类型，post请求的内容以二进制的方式传入
     */
    private final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);

    /**
     * All given picture entries go into uploadQuereListAll, and signMatterEvidence joins
     * uploadQuereList as the marker for its package. If the queue was empty, this package starts
     * at once: the entries sharing its package UUID, excluding types LX and YYQZ, are copied into
     * listPic and uploaded. Otherwise the package waits until uploadpicMatter finishes the package
     * at the head of the queue. Example: P1 arrives on an empty queue and starts; P2 arrives while
     * P1 runs, so the queue becomes [P1, P2], and P2 starts when P1 ends.
     */
    public void uploadSignVideoPic(MattersEvidence signMatterEvidence, List<MattersEvidence> picMatterEvidenceList, boolean isUploadPic) {
        this.isUploadPic = isUploadPic;
        uploadQuereListAll.addAll(picMatterEvidenceList);
        if (uploadQuereList.size() == 0) {
            //执行上传操作
            uploadQuereList.add(signMatterEvidence);
            List<MattersEvidence> mattersEvidenceList = uploadQuereListAll.stream().filter(mattersEvidence -> uploadQuereList.get(0).getEvidencePackageUUID().equals(mattersEvidence.getEvidencePackageUUID()) && !"LX".equals(mattersEvidence.getMattersType()) && !"YYQZ".equals(mattersEvidence.getMattersType())).collect(Collectors.toList());
            listPic.clear();
            listPic.addAll(mattersEvidenceList);
            // listPic holds the same objects as this list, so later isNeedUp changes made through
            // listPic are seen by both.
            uploadpicMatter(mattersEvidenceList);
        } else {
            uploadQuereList.add(signMatterEvidence);
        }
    }


    /*
     *  上传的图片
     * */
    private void uploadpicMatter(List<MattersEvidence> list) {
        // Entries whose isNeedUp is "1" are the ones still pending. Example: 5 entries with 2
        // still pending gives the progress text "3/5".
        List<MattersEvidence> unUploadlist = list.stream().filter(mattersEvidence -> "1".equals(mattersEvidence.getIsNeedUp())).collect(Collectors.toList());
        int available = list.size();
        int un = unUploadlist.size();
        String uploadmessage = (available - un) + "/" + available;
        Log.e("upload...", "上传进度：" + uploadmessage);
        if (isUploadPic && unUploadlist.size() > 0) {
            // Only the first pending entry is uploaded per call. Each later entry is started by
            // dealLocalData after the previous one succeeds, or by skipEntry after it fails, so
            // uploads run one after another.
            list.forEach(evi -> {
                // The first pending entry is identified by comparing crttime values.
                if (evi.getCrttime().equals(unUploadlist.get(0).getCrttime())) {
                    // isUploadPic is true here; a package with picture upload off only gives up
                    // its queue slot below so the next package can start.
                    if (isUploadPic) {
                        // Passing isLoad true shows the progress text on every adapter row that
                        // has this package UUID and type.
                        notifyPicIndex(unUploadlist.get(0).getEvidencePackageUUID(), unUploadlist.get(0).getMattersType(), uploadmessage, true);
                        uploadFileByte(unUploadlist.get(0));
                    }
                }
            });
        } else {
            // Reached when nothing in the package is pending or when picture upload is switched
            // off.
            Log.e("upload...", "全部上传完成");
            if (list.size() > 0) {
                // Every entry in the list shares this UUID because of the filter used to build the
                // list.
                String evidencePackageUUID = list.get(0).getEvidencePackageUUID();
                // A package whose pictures were not sent keeps its pending marks.
                if (unUploadlist.isEmpty()) {
                    notifyPicIndex(evidencePackageUUID, list.get(0).getMattersType(), "", false);
                }
                try {
                    // Drops the finished package's marker from the queue so that the head becomes
                    // the next waiting package.
                    for (int i = 0; i < uploadQuereList.size(); i++) {
                        if (evidencePackageUUID.equals(uploadQuereList.get(i).getEvidencePackageUUID())) {
                            uploadQuereList.remove(i);
                        }
                    }
                    // The next package is filtered from uploadQuereListAll in the same way as in
                    // uploadSignVideoPic, and it starts with isUploadPic set to true.
                    if (uploadQuereList.size() > 0) {
                        MattersEvidence mattersEvidence = uploadQuereList.get(0);
                        List<MattersEvidence> mattersEvidenceList = uploadQuereListAll.stream().filter(mattersEvidence1 -> mattersEvidence1.getEvidencePackageUUID().equals(mattersEvidence.getEvidencePackageUUID()) && !"LX".equals(mattersEvidence1.getMattersType()) && !"YYQZ".equals(mattersEvidence1.getMattersType())).collect(Collectors.toList());
                        isUploadPic = true;
                        listPic.clear();
                        listPic.addAll(mattersEvidenceList);
                        Log.e("upload...", "总数：" + listPic.size());
                        uploadpicMatter(mattersEvidenceList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFileByte(MattersEvidence mattersEvidence) {
        // Kept so the upload's time data can be stored under this entry's key when the server
        // accepts the file.
        final String crttime = mattersEvidence.getCrttime();

        final String localFile = mattersEvidence.getLocalFile();
        // The name is the text after the last "/"; "/sdcard/a/IMG_1.jpg" gives "IMG_1.jpg", and a
        // path with no slash gives the whole path.
        String filename = localFile.substring(localFile.lastIndexOf("/") + 1, localFile.length());
        File file = new File(localFile);
        // A missing file is skipped: its row stays pending in the database and the next entry is
        // started.
        if (!file.exists()) {
            UIUtils.showToast(particularsActivity, "文件不存在");
            skipEntry(mattersEvidence);
            return;
        }
        // The file's length in bytes, written as a decimal string.
        final String fileSize = String.valueOf(file.length());
        // The whole file is read and sent as block 1 of 1, so the MD5 covers the whole file.
        byte[] addbuffer = FileUtil.getBlock(0, file, (int) file.length());
        //获取MD5值
        String blockM5 = DigestUtil.md5DigestAsHex(addbuffer);

        // The bytes are sent under the form field "uploadFile" with the original file name.
        RequestBody requestFile = RequestBody.create(MEDIA_TYPE_MARKDOWN, addbuffer);
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("uploadFile", filename, requestFile);
        UploadFileServices loadFileServices = OkHttpUtils.getUploadInstance().create(UploadFileServices.class);
        // Sends the file size, the block length and the MD5 of the block, the file name, the
        // forensic id and the package UUID. The two 1L values go with the single-block send.
        Call<UploadResult> call = loadFileServices.upload(file1, null, fileSize, 1L, String.valueOf(addbuffer.length), blockM5, 1L, filename, String.valueOf(mattersEvidence.getForensicId()), mattersEvidence.getEvidencePackageUUID());
        call.enqueue(new Callback<UploadResult>() {
            @Override
            public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {

                // A null body, for example on an HTTP error, falls through to skipEntry.
                if (response.body() != null) {
                    UploadResult uploadVideoBack = response.body();
                    if (uploadVideoBack.getRetCode() == 0) {
                        String filePath = uploadVideoBack.getData().getFilePath();

                        // Only status 1 moves on to posting evidence info; any other status, error
                        // code or network failure skips this entry and starts the next one.
                        if (uploadVideoBack.getData().getStatus() == 1) {
                            // The NTP time and server time from the reply, with the current local
                            // time, are stored as this entry's uploadTime record, keyed by
                            // crttime.
                            long systemTime = uploadVideoBack.getData().getNtpTime();
                            long servertime = uploadVideoBack.getData().getServerTime();
                            String systemmesg = DateUtils.getlocalTime();
                            NtpInfoUtils.updateTimeInfoDB("uploadTime", crttime, servertime, systemTime, systemmesg);
                            String mergePath = uploadVideoBack.getData().getMergePath();
                            // The merge path returned by the server becomes the paths argument of
                            // the metadata upload.
                            uploadMatterInfo(mattersEvidence, mergePath);
                            return;
                        }
                    }
                }
                skipEntry(mattersEvidence);

            }

            @Override
            public void onFailure(Call<UploadResult> call, Throwable t) {
                skipEntry(mattersEvidence);
            }
        });
    }

    // The database row stays pending; only the in-memory entry is passed over so the next one runs.
    private void skipEntry(MattersEvidence mattersEvidence) {
        // Setting isNeedUp to "0" in memory removes the entry from uploadpicMatter's pending
        // filter. The next step is posted to the main thread instead of being called directly, so
        // it runs after the current call returns; this matters when skipEntry is reached
        // synchronously from inside uploadpicMatter's loop, as it is for a missing file.
        listPic.forEach(evi -> {
            if (evi.getCrttime().equals(mattersEvidence.getCrttime())) {
                evi.setIsNeedUp("0");
            }
        });
        AndroidSchedulers.mainThread().scheduleDirect(() -> uploadpicMatter(listPic));
    }

    /**
     * 上传证据信息
     */
    private void uploadMatterInfo(MattersEvidence mattersEvidence, String paths) {

        String platformmodel = SystemTools.getTem_Model();

        // Stays true while the metadata request is in flight; dealLocalData and each failure path
        // set it back to false.
        SeverConfig.isUploadMatter = true;
        String uuid = mattersEvidence.getEvidencePackageUUID();
        String localFile = mattersEvidence.getLocalFile();
        String evidencename = localFile.substring(localFile.lastIndexOf("/") + 1);
        Log.e("matterMsg", "证据信息：" + JSON.toJSONString(mattersEvidence));

        String timesign = mattersEvidence.getTimesign();
        String timeDigest = mattersEvidence.getTimedigest();
        // The start time (crttime), end time and fix time are each looked up in TimeDataBean by
        // formatTime to build the time info sent to the server.
        String formatTime1 = mattersEvidence.getCrttime();
        //结束时间
        String formatTime2 = mattersEvidence.getEndTime();
        //固化时间
        String formatTime = mattersEvidence.getFixtime();

        String fixTimeInfo = "";
        String startTimeJson = "";
        String endTimeJson = "";
        String startTimeLogInfo = "";
        String endTimeLogInfo = "";
        String timeJsonList = "";
        try {
            // When a row is found and its timeType is empty, a base64 time JSON is built from the
            // row with flag "E" if its source contains the national time service label, and "A"
            // otherwise. When timeType is set, the stored timeJson is used. When no row exists,
            // supplementTimeInfoIsNull produces the value.
            TimeDataBean timeDataBean1 = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", formatTime1).findFirst();
            if (timeDataBean1 != null) {
                if (StringUtil.isNullOrEmpty(timeDataBean1.getTimeType())) {
                    String souflag = "";
                    if (timeDataBean1.getSource().contains("国家授时中心")) {
                        souflag = "E";
                    } else {
                        souflag = "A";
                    }
                    startTimeJson = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBean1, souflag);
                } else {
                    startTimeJson = timeDataBean1.getTimeJson();
                }
            } else {
                startTimeJson = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "startTime");
            }

            TimeDataBean timeDataBean2 = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", formatTime2).findFirst();
            if (timeDataBean2 != null) {
                if (StringUtil.isNullOrEmpty(timeDataBean2.getTimeType())) {
                    String souflag = "";
                    if (timeDataBean2.getSource().contains("国家授时中心")) {
                        souflag = "E";
                    } else {
                        souflag = "A";
                    }
                    endTimeJson = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBean2, souflag);
                } else {
                    endTimeJson = timeDataBean2.getTimeJson();
                }
            } else {
                endTimeJson = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "endTime");
            }

            TimeDataBean timeDataBean3 = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", formatTime).findFirst();
            if (timeDataBean3 != null) {
                if (StringUtil.isNullOrEmpty(timeDataBean3.getTimeType())) {
                    String souflag = "";
                    if (timeDataBean3.getSource().contains("国家授时中心")) {
                        souflag = "E";
                    } else {
                        souflag = "A";
                    }
                    fixTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBean3, souflag);
                } else {
                    fixTimeInfo = timeDataBean3.getTimeJson();
                }
            } else {
                fixTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "fixTime");
                // With no stored fix time, the time info is also recorded and a fixTime record is
                // written, using the local timestamp of the fix time as both the server time and
                // the NTP time.
                NtpInfoUtils.setTimeinfo(formatTime);
                long localfix = DateUtils.dateToStamp(formatTime);
                NtpInfoUtils.updateTimeInfoDB("fixTime", mattersEvidence.getCrttime(), localfix, localfix, DateUtils.getlocalTime());
            }

            // The start and end log info are the stored base64 strings, or empty strings when no
            // log row exists.
            TimeLogDataBean timelogDataBean = BaseApplication.dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", formatTime1).findFirst();
            if (timelogDataBean != null) {
                startTimeLogInfo = timelogDataBean.getBase64Loginfo();
            } else {
                startTimeLogInfo = "";
            }

            TimeLogDataBean timeLogDataBean1 = BaseApplication.dbManager.selector(TimeLogDataBean.class).where("formatTime", "=", formatTime2).findFirst();
            if (timeLogDataBean1 != null) {
                endTimeLogInfo = timeLogDataBean1.getBase64Loginfo();
            } else {
                endTimeLogInfo = "";
            }

            TimeSupplementDataDB supplementDataDB = BaseApplication.dbManager.selector(TimeSupplementDataDB.class).where("formatTime", "=", formatTime1).findFirst();
            if (supplementDataDB != null) {
                // The stored supplement DTO is parsed and serialized again before being
                // base64-encoded.
                TimeSupplementDto supplementDto = JSON.parseObject(supplementDataDB.getSupplementDto(), TimeSupplementDto.class);
                timeJsonList = QEncodeUtil.getBase64Eecode(JSON.toJSONString(supplementDto));
                System.out.println("timeJsonList------:" + timeJsonList);
            } else {
                timeJsonList = "";
            }
        } catch (DbException e) {
            // After a database failure, the fields not yet assigned keep their empty-string
            // defaults and the upload still goes ahead.
            e.printStackTrace();
        }
        /**
         * 文件大小
         */
        long fileSize = FileUtil.getFileSize(mattersEvidence.getLocalFile());
        double longitude = mattersEvidence.getLongitude();
        double latitude = mattersEvidence.getLatitude();

        String detailAddress = mattersEvidence.getDetailAddress();
        Log.e("证据日志信息", "startTimeInfo：" + startTimeJson + "\n" +
                "endTimeInfo：" + endTimeJson + "\n" +
                "fixTimeInfo：" + fixTimeInfo + "\n" +
                "startTimeLogInfo：" + startTimeLogInfo + "\n" +
                "endTimeLogInfo：" + endTimeLogInfo + "\n" +
                "timeJsonList：" + timeJsonList);

        // Both values stay 0 when no pay record has this crttime or the query fails.
        int day = 0,free=0;
        try {
            PayDataBean payDataBean = BaseApplication.dbManager.selector(PayDataBean.class).where("crttime", "=", mattersEvidence.getCrttime()).findFirst();
            if (payDataBean != null) {
                day = payDataBean.getDay();
                free=payDataBean.getFree();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


        // 2 only when the type contains "PZ", such as LXPZ, and the bdcSign preference is true;
        // "LX" always gives 1.
        int photoType = 1;
        if (mattersEvidence.getMattersType().contains("PZ")) {
            boolean bdcSign = (boolean) SharedPreferencesUtils.getParam(particularsActivity, "bdcSign", false);
            if (bdcSign) {
                photoType = 2;
            }
        }
        // Sends the merge path, file size, time data, location, device model, pay values and
        // photoType, together with fixed empty strings and constants for the other fields.
        OkHttpUtils.getUploadEvidenceNofileInstance().create(UploadMattersEvidenceService.class).uploadMattersEvidence(paths,
                "", fileSize, mattersEvidence.getDuration(), mattersEvidence.getCreateTime(),
                mattersEvidence.getForensicId(), mattersEvidence.getMattersType(), uid,
                "", timesign, timeDigest, "1", formatTime,
                mattersEvidence.getEvname(), mattersEvidence.getPurpose(), "", "",
                "", "1", "", "",
                evidencename, uuid, mattersEvidence.getObtainWay(), "102010",
                mattersEvidence.getStartTimeSource(), mattersEvidence.getEndTimeSource(),
                mattersEvidence.getFixTimeSource(), mattersEvidence.getEndTime(),
                longitude, latitude, detailAddress, platformmodel, "", startTimeJson, endTimeJson,
                fixTimeInfo, startTimeLogInfo, endTimeLogInfo, timeJsonList, 0, 0, null, "", mattersEvidence.getFileCount(), day, free,photoType)
                .enqueue(new Callback<UploadMattersEvidenceResponse>() {
                    @Override
                    public void onResponse(Call<UploadMattersEvidenceResponse> call, Response<UploadMattersEvidenceResponse> response) {
                        try {
                            if (response.body() != null) {
                                int i = response.body().getRetCode();
                                // The face-verification times are reset whenever a body arrives,
                                // whatever the retCode.
                                SeverConfig.faceVerifylocalTime = 0L;
                                SeverConfig.faceVerifyNtpTime = 0L;
                                SeverConfig.faceVerifyserverTime = 0L;
                                // Only retCode 0 marks the entry uploaded and starts the next one;
                                // any other reply skips the entry below.
                                if (i == 0) {
                                    //上传成功
                                    dealLocalData(mattersEvidence);
                                    return;
                                }
                            } else {
                                // The error body is parsed as an ErrorBean only for logging; if
                                // parsing throws, the catch below still leads to skipEntry.
                                String message = JSON.parseObject(response.errorBody().string(), ErrorBean.class).getMessage();
                                Log.e("upload...", "上传失败" + message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SeverConfig.isUploadMatter = false;
                        skipEntry(mattersEvidence);
                    }

                    @Override
                    public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable t) {
                        Log.e("upload...", "上传异常");
                        SeverConfig.isUploadMatter = false;
                        skipEntry(mattersEvidence);
                    }
                });

    }

    private void dealLocalData(MattersEvidence mattersEvidence) {
        try {
            // Both upload flags are cleared first. The stored row, matched by forensicId and
            // crttime, is then marked uploaded, and the same mark is mirrored on the listPic
            // entry. The next pending entry starts when isUploadPic is true; otherwise only the
            // adapter rows of this package are refreshed. Exceptions are printed, and the queue
            // then stops for this package.
            SeverConfig.isUploadErrorMatter = false;
            SeverConfig.isUploadMatter = false;
            //修改本地证据的上传状态
            System.out.println("上传成功：" + mattersEvidence.getCrttime());
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                            .and("forensicId", "=", mattersEvidence.getForensicId())
                            .and("crttime", "=", mattersEvidence.getCrttime())
                    , new KeyValue("isNeedUp", "0"));
            // Entries are matched by crttime, and indexOf gives the position of the first element
            // equal to each one.
            listPic.forEach(mattersEvidence1 -> {
                int i = listPic.indexOf(mattersEvidence1);
                if (mattersEvidence1.getCrttime().equals(mattersEvidence.getCrttime())) {
                    listPic.get(i).setIsNeedUp("0");
                }
            });
            if (isUploadPic) {
                //执行上传成功下一个操作
                uploadpicMatter(listPic);
            } else {
                notifyPicIndex(mattersEvidence.getEvidencePackageUUID(), mattersEvidence.getMattersType(), "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every entry in alllist with the same package UUID and mattersType is set to isNeedUp "0" and
     * gets the given progress text. For each such entry the adapter's upload status is set to
     * isLoad and that row is refreshed by its position.
     */
    public void notifyPicIndex(String uuid, String mattersType, String message, boolean isLoad) {
        alllist.forEach((mattersEvidence1) -> {
            int i = alllist.indexOf(mattersEvidence1);
            if (uuid.equals(mattersEvidence1.getEvidencePackageUUID()) && mattersType.equals(mattersEvidence1.getMattersType())) {
                alllist.get(i).setIsNeedUp("0");
                alllist.get(i).setUploadProgress(message);
                evidenceDetailAdapter.setUploadSignStatus(isLoad);
                evidenceDetailAdapter.notifyItemChanged(i);
            }
        });
    }
}
