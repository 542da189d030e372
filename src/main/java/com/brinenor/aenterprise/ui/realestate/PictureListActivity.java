/*
 * Lists the evidence entries from the intent whose type contains "PZ", and lets the user upload
 * them one at a time or as a batch, delete pending ones, and download uploaded ones with a digest
 * check. An upload takes two Retrofit calls: uploadFileByte sends the file bytes, and on success
 * uploadMatterInfo sends metadata plus time records read from the local xUtils database.
 * dealLocalData then marks the entry done and calls uploadMatter again, which picks the next
 * pending entry, so a batch keeps going until none remain or isUploadAll is cleared.
 * mattersAllData backs the adapter, while picAllData is the full list reported to the static
 * uploadListener or, without one, to RealestateDetailViewModel. Downloads first ask
 * DownloadFileModel for a digest check, which answers through loadSuccess or loadFailure; a
 * background thread then saves the file and posts the result back to the UI thread.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.PiclistItemAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.databinding.ActivityPicListBinding;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.ValidateDigestResponse;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.UploadFileServices;
import com.brinenor.aenterprise.ui.services.UploadMattersEvidenceService;
import com.brinenor.aenterprise.ui.viewmodel.RealestateDetailViewModel;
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
import com.brinenor.aenterprise.view.SelfDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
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

/**
 * 证据列表页面
 */
public class PictureListActivity extends Activity implements
        PiclistItemAdapter.OnClickItem,PiclistItemAdapter.OnClickDown, LoadDataListener<ValidateDigestResponse> {
    /**
     * Set once in onCreate; every view reference in this class goes through it.
     */
    private ActivityPicListBinding detailBinding;

    /**
     * Positions passed to notifyItem* calls are indexes into mattersAllData, so that list and the
     * adapter must change in step.
     */
    private PiclistItemAdapter adapter;
    /**
     * Holds only the entries whose type contains "PZ". isNeedUp "1" marks an entry as pending; it
     * is set to "0" after an upload and to "5" after a download.
     */
    private List<MattersEvidence> mattersAllData;
    /**
     * The unfiltered list from the "allList" extra. It is matched against mattersAllData by
     * crttime rather than by identity, and it is handed outward after deletes and uploads.
     */
    private List<MattersEvidence> picAllData;
    /**
     * True while a batch upload chain runs. uploadMatter reads it only when choosing the next
     * entry, so pausing lets the upload already in flight finish and then stops the chain.
     */
    private boolean isUploadAll = false;
    /**
     * Built in onCreate with this activity; onDownItem uses it for the digest check.
     */
    private DownloadFileModel downloadFileModel;
    /**
     * The entry whose digest check is outstanding. loadSuccess reads this field, so a second
     * download tap before the callback replaces the target.
     */
    private MattersEvidence downloadMatter;

    //接口回调
    private static OnPubUploadBtn uploadListener;

    /**
     * Receives a package UUID (an empty string after a delete) and the whole picAllData list.
     */
    public interface OnPubUploadBtn {
        void onClickPubUpload(String evidencePackageUUID, List<MattersEvidence> personDetails);

    }

    /**
     * The listener is static, so it outlives any one activity until clearListener runs. While it
     * is null, the code falls back to RealestateDetailViewModel's static methods.
     */
    public static void setOnPubUploadBtn(OnPubUploadBtn uploadListener) {
        PictureListActivity.uploadListener = uploadListener;
    }

    public static void clearListener(){
        uploadListener = null;
    }

    /**
     * This boundary goes into MEDIA_TYPE_MARKDOWN, which becomes the content type of the uploaded
     * file part.
     */
    private String BOUNDARY = "----------" + "12345678";//数据分隔线
    private final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);//body的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and keeps its binding; every later view access in onCreate depends
        // on this.
        detailBinding = DataBindingUtil.setContentView(this, R.layout.activity_pic_list);
        mattersAllData = new ArrayList<>();
        downloadFileModel = new DownloadFileModel(this);
        // The "matters" extra must be present, because the loop below iterates it directly. Every
        // entry's mattersType must also be non-null for the contains check.
        List<MattersEvidence> matters = (List<MattersEvidence>) getIntent().getSerializableExtra("matters");
        picAllData = (List<MattersEvidence>) getIntent().getSerializableExtra("allList");
        for(MattersEvidence matter: matters){
            if(matter.getMattersType().contains("PZ")){
                mattersAllData.add(matter);
            }
        }
        detailBinding.recyleview.setLayoutManager(new LinearLayoutManager(PictureListActivity.this,LinearLayoutManager.VERTICAL,false));
        adapter = new PiclistItemAdapter(mattersAllData, PictureListActivity.this);
        adapter.setClickItemBtn(this);
        adapter.setClickdown(this);
        // The pending count decides the button. With nothing pending at creation, the button is
        // hidden and nothing in this class shows it again.
        List<MattersEvidence> picUpLoadFileList = mattersAllData.stream().filter(s -> "1".equals(s.getIsNeedUp())).collect(Collectors.toList());
        if(picUpLoadFileList.size()>0) {
            detailBinding.uploadAll.setText("全部上传");
        }else {
            detailBinding.uploadAll.setVisibility(View.GONE);
        }
        detailBinding.uploadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press while a batch runs only clears the flag. A press while idle sets it and
                // starts the chain through uploadMatter.
                if(isUploadAll){
                    isUploadAll = false;
                    detailBinding.uploadAll.setText("全部上传");
                }else {
                    isUploadAll = true;
                    detailBinding.uploadAll.setText("暂停上传");
                    uploadMatter();
                }
            }
        });
        // Every view type gets a single delete item in the right-hand menu, 250 pixels wide and as
        // tall as the row.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            /**
             * @param swipeLeftMenu  侧滑的时候，显示左侧的菜单，比如置顶等。
             * @param swipeRightMenu 侧滑的时候，显示右侧的菜单，比如删除和红点等。
             * @param viewType       如果有多种item布局，这个参数也许对你有用。
             */
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // viewType参数用于区分多个不同的Item。

                SwipeMenuItem deleteItem = new SwipeMenuItem(PictureListActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE).setImage(getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(250)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                swipeRightMenu.addMenuItem(deleteItem); // 添加一个删除按钮到右侧菜单。
            }
        };


        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position doubles as an index into mattersAllData, which holds only
                // as long as both change together.
                int adapterPosition = menuBridge.getAdapterPosition();
                // 原理和Item点击一样，调用MenuBridge的closeMenu()关闭，// 如果用户想删除当前Item。
                MattersEvidence matter = mattersAllData.get(adapterPosition);
                SelfDialog selfDialog = new SelfDialog(PictureListActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("证据删除后将无法恢复，请谨慎操作？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Any exception raised while closing the menu or deleting is printed and
                        // otherwise ignored.
                        try{
                            menuBridge.closeMenu();
                            selfDialog.dismiss();
                            String isNeedUp = matter.getIsNeedUp();
                            // Only pending entries ("1") are removed locally. Uploaded ("0") and
                            // downloaded ("5") entries only get a toast.
                            if("1".equals(isNeedUp)){
                                deleteLocaLMatter(matter,adapterPosition);
                            }else {
                                UIUtils.showToast(PictureListActivity.this,"文件已上传，无法删除!");
                            }
                        }catch (Exception e){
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


        // The swipe listener and menu creator are attached before the adapter is set.
        detailBinding.recyleview.setSwipeMenuItemClickListener(mMenuItemClickListener);
        detailBinding.recyleview.setSwipeMenuCreator(swipeMenuCreator);
        detailBinding.recyleview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        detailBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply finishes the activity; any upload still in flight continues to its
                // callback.
                finish();
            }
        });
    }

    /**
     * Takes the first pending entry in list order, finds its row by crttime, flags the adapter and
     * starts the byte upload. Example: for [A "0", B "1", C "1"], fileList is [B, C] and B is
     * sent; once dealLocalData marks B "0", the next call picks C. Every row whose crttime equals
     * the chosen entry's triggers an upload of that same entry, so crttime is treated as unique.
     */
    private void uploadMatter() {
        List<MattersEvidence> fileList = mattersAllData.stream().filter(s -> "1".equals(s.getIsNeedUp())).collect(Collectors.toList());
        if(fileList.size() > 0){
            mattersAllData.forEach(item ->{
                // indexOf returns the first equal element, and that index is used as the adapter
                // position to refresh.
                int i = mattersAllData.indexOf(item);
                if(item.getCrttime().equals(fileList.get(0).getCrttime())) {
                    if (isUploadAll) {
                        adapter.setuploadStatus(true);
                        adapter.notifyItemChanged(i);
                        uploadFileByte(fileList.get(0));
                    }
                }
            });
        }else {
            // This branch is reached when no pending entry is left, either on the first press or
            // at the end of the chain. If mattersAllData is empty, nothing is reported. The button
            // is hidden when there are no pending entries at creation, and a full delete followed
            // by this path stops here.
            isUploadAll = false;
            detailBinding.uploadAll.setText("上传完成");
            if (mattersAllData.isEmpty()) {
                return;
            }
            // The first remaining entry's package UUID stands in for the whole list.
            MattersEvidence matterModel = mattersAllData.get(0);
            String packageUUID = matterModel.getEvidencePackageUUID();
            if (uploadListener != null) {
                // On completion, the listener receives the full unfiltered list, not just the
                // photo entries.
                uploadListener.onClickPubUpload(packageUUID, picAllData);
            }else {
                //修改最新数据的证据完成状态
                RealestateDetailViewModel.notifyPicIndex(matterModel,"",false);
            }
        }
    }

    /**
     * 删除本地证据
     * @param matterModel
     * @param i
     */
    private void deleteLocaLMatter(MattersEvidence matterModel, int i) {
        // The database row is deleted first. If that throws a DbException, the list, the view and
        // the file are all left untouched.
        try{
            BaseApplication.dbManager.delete(matterModel);
            // Read before the list changes; only the branch for an empty list uses it.
            String packageUUID = matterModel.getEvidencePackageUUID();
            adapter.notifyItemRemoved(i);
            mattersAllData.remove(matterModel);
            // The local file is removed only if it exists; a missing file is skipped without
            // error.
            String localFile = matterModel.getLocalFile();
            File f = new File(localFile);
            if (f.exists()) {
                f.delete();
            }
            // When entries remain, the list is shown and the empty view hidden; otherwise the
            // reverse.
            if(mattersAllData.size()>0){
                detailBinding.relNoData.setVisibility(View.GONE);
                detailBinding.scroll.setVisibility(View.VISIBLE);
                //证据已有完成，直接更新证据大小和每个证据完成状态
                new ArrayList<>(picAllData).forEach(item->{
                    //修改页面数据
                    int j = picAllData.indexOf(item);
                    // A match by crttime removes the entry and reports the shortened list, with an
                    // empty package UUID.
                    if(item.getCrttime().equals(matterModel.getCrttime())) {
                        picAllData.remove(j);
                        if (uploadListener != null) {
                            uploadListener.onClickPubUpload("", picAllData);
                        }else {
                            RealestateDetailViewModel.updaptPic(picAllData);
                        }
                    }
                });
            }else {
                // When the last entry is removed, the empty view is shown. Without a listener,
                // RealestateDetailViewModel is told which package became empty through the UUID
                // captured earlier.
                detailBinding.relNoData.setVisibility(View.VISIBLE);
                detailBinding.scroll.setVisibility(View.GONE);
                if(uploadListener!=null){
                    uploadListener.onClickPubUpload("", picAllData);

                }else {
                    //修改最新数据的证据完成状态
                    RealestateDetailViewModel.updaptPicIsNull(packageUUID);
                }

            }

        }catch (DbException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadItem(MattersEvidence matterModel) {
        if (isUploadAll) {
            UIUtils.showToast(PictureListActivity.this, "一键上传中");
        } else {
            uploadFileByte(matterModel);
        }
    }


    /*****************
     * 上传文件流
     *****************/
    private void uploadFileByte(final MattersEvidence mattersEvidence) {
        //获取开始时间
        final String startTime = mattersEvidence.getCrttime();
        // The file name is the text after the last "/". For example, "/a/b/img.jpg" gives
        // "img.jpg".
        String path = mattersEvidence.getLocalFile();
        //获得证据名称
        final String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        // The file's length becomes the reported total size, and the whole file is then read into
        // memory as one block.
        File file = new File(path);
        //获得证据大小
        String sliceTotalsize = String.valueOf(file.length());
        // The whole file is read and sent as slice 1 of 1.
        byte[] blockBytes = FileUtil.getBlock(0L, file, (int) file.length());
        //获取摘要
        String sha1Digest = DigestUtil.md5DigestAsHex(blockBytes);
        // The block bytes are wrapped under the multipart media type and sent as the "uploadFile"
        // form field.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, blockBytes);
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", fileName, fileBody);
        // Sends the block together with its size, digest, name, forensic id and package UUID. The
        // result arrives on Retrofit's callback.
        OkHttpUtils.getUploadInstance().create(UploadFileServices.class)
                .upload(part, null, sliceTotalsize, 1L, String.valueOf(blockBytes.length),sha1Digest, 1L, fileName, String.valueOf(mattersEvidence.getForensicId()), mattersEvidence.getEvidencePackageUUID())
                .enqueue(new Callback<UploadResult>() {
                    @Override
                    public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
                        // A response without a body returns here. Since uploadMatter is never
                        // reached, a running batch stops at this entry.
                        if(response.body()==null){
                            if(response.body() == null) {
                                return;
                            }
                        }
                        UploadResult uploadResult = response.body();
                        // The chain continues only when retCode is 0 and the data status is 1. The
                        // returned server and NTP times are stored under "uploadTime", keyed by
                        // the entry's start time.
                        if (uploadResult.getRetCode() == 0) {
                            uploadResult.getData().getFilePath();
                            if(uploadResult.getData().getStatus()==1){
                                //需要时间校验
                                long ntpTime = uploadResult.getData().getNtpTime();//ntp校验时间
                                long serverTime = uploadResult.getData().getServerTime();//服务器校验时间
                                NtpInfoUtils.updateTimeInfoDB("uploadTime",startTime,serverTime,ntpTime,DateUtils.getlocalTime());
                                String mergePath = uploadResult.getData().getMergePath();

                                // The server's mergePath identifies the stored file in the
                                // metadata call that follows.
                                uploadMatterInfo(mattersEvidence,mergePath);
                            }else {
                                Log.e("upload...","文件上传失败...异常");
                            }
                        }else {
                            Log.e("upload...","文件上传失败..." + uploadResult.getRetCode());
                        }

                    }

                    @Override
                    public void onFailure(Call<UploadResult> call, Throwable t) {

                    }
                });

    }




    /**
     * 上传证据信息
     *
     * @param matter
     */
    private void uploadMatterInfo(MattersEvidence matter,String mergePath) {
        // Gathers time evidence for the start, end and fix times from TimeDataBean rows, log data
        // from TimeLogDataBean rows, and supplement data from TimeSupplementDataDB. Each lookup
        // matches the formatTime column against the entry's time string exactly, and the results
        // go into one metadata request.
        String deviceVersion = SystemTools.getTem_Model();
        // Set true here and back to false in dealLocalData, so it stays true if the metadata call
        // does not succeed.
        SeverConfig.isUploadMatter = true;
        // The uid comes from the intent and defaults to 0 when the extra is missing.
        int uid = getIntent().getIntExtra("uid",0);
        String packageId = matter.getEvidencePackageUUID();//证据包ID及证据ID
        //获取证据路径
        String path = matter.getLocalFile();
        //获得证据名称
        final String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        Log.e("matterMsg", "证据信息：" + JSON.toJSONString(matter));
        String startTime = matter.getTimesign();//时间签名
        String nontime = matter.getTimedigest();//时间摘要
        // beginTime and fix_time are both read from getFixtime.
        String beginTime = matter.getFixtime();//固证时间
        String start_time = matter.getCrttime();//开始时间
        String end_time = matter.getEndTime();//结束时间
        String fix_time = matter.getFixtime();//固证时间
        //声明时间，开始时间固证信息
        String startTimeInfo = "";
        //声明时间，结束时间固证信息
        String endTimeInfo = "";
        //声明时间，固证时间固证信息
        String fixTimeInfo = "";
        // These log values stay as empty strings when no log row exists.
        String startTimeLogInfo = "";
        String endTimeLogInfo = "";
        //纠偏数据
        String timeJsonList = "";
        //任一查询失败时跳过其后的全部查询
        try {
            //开始时间start
            TimeDataBean startDbData = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime","=",start_time).findFirst();
            if (startDbData != null) {
                //兼容两种调取方式，一次GPS&&NTP接口(NetworkTimeInfo)，
                // 一次单独调取GPS接口(RecorderGpsJson)
                String startGpsJson = startDbData.getTimeType();
                // An empty timeType means the row holds raw source data, so a base64 time JSON is
                // built with flag "A", or "E" when the source contains the marker text. Otherwise
                // the stored timeJson is used as it is.
                if(StringUtil.isNullOrEmpty(startGpsJson)){
                    String gpsData = startDbData.getSource();
                    //接口来源（A：NTP标准时间  E：国家授时中心）
                    String ntpFlag = "A";
                    if (gpsData.contains("国家授时中心")) {
                        ntpFlag = "E";
                    }
                    startTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(startDbData, ntpFlag);
                }else {
                    startTimeInfo = startDbData.getTimeJson();
                }

            }else {
                // With no row for the start time, the time info is built from the entry itself
                // under the "startTime" key.
                startTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(matter,"startTime");

            }
            //结束时间start
            TimeDataBean endDbData = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime","=",end_time).findFirst();
            // Handled the same way as the start time, with the "endTime" key for the fallback.
            if (endDbData != null) {
                String endGpsJson = endDbData.getTimeType();
                if(StringUtil.isNullOrEmpty(endGpsJson)){
                    //接口来源（A：NTP标准时间   E：国家授时中心）
                    String gpsData = endDbData.getSource();
                    String ntpFlag = "A";
                    if (gpsData.contains("国家授时中心")) {
                        ntpFlag = "E";
                    }
                    endTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(endDbData,ntpFlag);

                }else {
                    endTimeInfo = endDbData.getTimeJson();
                }

            }else {
                endTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(matter,"endTime");

            }

            //固证时间start
            TimeDataBean fixDbData = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime","=",fix_time).findFirst();
            if (fixDbData != null) {
                String fixGpsJson = fixDbData.getTimeType();
                if(StringUtil.isNullOrEmpty(fixGpsJson)){
                    //接口来源（A：NTP标准时间   E：国家授时中心）
                    String gpsData = fixDbData.getSource();
                    String ntpFlag = "A";
                    if (gpsData.contains("国家授时中心")) {
                        ntpFlag = "E";
                    }
                    fixTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(fixDbData, ntpFlag);
                }else {
                    fixTimeInfo = fixDbData.getTimeJson();
                }

            }else {
                // fixTimeInfo is computed before the fallback record is written. The record then
                // uses the fix time's own timestamp as both the server and the NTP time, keyed by
                // crttime, so a later lookup can find a row.
                fixTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(matter,"fixTime");
                //无固证时间记录时，以固证时间本身补录
                NtpInfoUtils.setTimeinfo(fix_time);
                long fixTimeStamp = DateUtils.dateToStamp(fix_time);
                NtpInfoUtils.updateTimeInfoDB("fixTime", matter.getCrttime(), fixTimeStamp, fixTimeStamp, DateUtils.getlocalTime());
            }

            // Log info is taken from rows keyed by the start and end time strings; an empty string
            // is sent when none exists.
            TimeLogDataBean startTimeLogDataBean = BaseApplication.dbManager.selector(TimeLogDataBean.class).where("formatTime","=",start_time).findFirst();
            if (startTimeLogDataBean != null) {
                startTimeLogInfo = startTimeLogDataBean.getBase64Loginfo();
            }
            TimeLogDataBean endTimeLogDataBean = BaseApplication.dbManager.selector(TimeLogDataBean.class).where("formatTime","=",end_time).findFirst();
            if (endTimeLogDataBean != null) {
                endTimeLogInfo = endTimeLogDataBean.getBase64Loginfo();
            }

            // The supplement row is keyed by the start time. Its JSON is parsed into a
            // TimeSupplementDto, serialized again and base64-encoded for the request.
            TimeSupplementDataDB timeSupplementDataDB = BaseApplication.dbManager.selector(TimeSupplementDataDB.class).where("formatTime","=",start_time).findFirst();
            if(timeSupplementDataDB!=null){
                String supplementDto = timeSupplementDataDB.getSupplementDto();
                TimeSupplementDto timeSupplementDto = JSON.parseObject(supplementDto, TimeSupplementDto.class);
                timeJsonList = QEncodeUtil.getBase64Eecode(JSON.toJSONString(timeSupplementDto));

                System.out.println("timeJsonList------:"+timeJsonList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // This runs even when a query above failed, so any values not yet filled are sent as empty
        // strings.
        long fileSize = FileUtil.getFileSize(matter.getLocalFile());
        double longitude = matter.getLongitude();
        double latitude = matter.getLatitude();
        String address = matter.getDetailAddress();

        Log.e("证据日志信息","startTimeInfo："+startTimeInfo+"\nendTimeInfo："+endTimeInfo+"\nfixTimeInfo："+fixTimeInfo+"\nstartTimeLogInfo："+startTimeLogInfo+"\nendTimeLogInfo："+endTimeLogInfo
                +"\ntimeJsonList："+timeJsonList);
        // Privacy defaults to 1 and becomes 2 when the "bdcSign" preference is true. Entries taken
        // from mattersAllData always contain "PZ", so for them only the preference decides.
        int isPrivacyProtection = 1;
        if(matter.getMattersType().contains("PZ")){
            boolean bdcSign = (boolean) SharedPreferencesUtils.getParam(PictureListActivity.this, "bdcSign", false);
            if(bdcSign){
                //开启不动产，隐私模式默认开启
                isPrivacyProtection = 2;
            }
        }
        int hasPrivacy = isPrivacyProtection;
        // Sends the metadata and time evidence without the file; the file is referenced through
        // mergePath.
        OkHttpUtils.getUploadEvidenceNofileInstance().create(UploadMattersEvidenceService.class)
                .uploadMattersEvidence(mergePath, "", fileSize, matter.getDuration(), matter.getCreateTime(),
                        matter.getForensicId(), matter.getMattersType(), uid, "", startTime, nontime,
                        "1", beginTime, matter.getEvname(), matter.getPurpose(), "",
                        "", "", "1", "", "",
                        fileName, packageId, matter.getObtainWay(), "102010",
                        matter.getStartTimeSource(),matter.getEndTimeSource(),matter.getFixTimeSource(),
                        matter.getEndTime(), longitude, latitude, address,
                        deviceVersion,"",startTimeInfo,endTimeInfo,fixTimeInfo,startTimeLogInfo,endTimeLogInfo,timeJsonList,0.0,0.0,"",""
                        ,matter.getFileCount(),0,0,hasPrivacy)
                .enqueue(new Callback<UploadMattersEvidenceResponse>() {
                    @Override
                    public void onResponse
                            (Call<UploadMattersEvidenceResponse> call,
                             Response<UploadMattersEvidenceResponse> response) {
                        try {
                            // Without a body, the error body is parsed as an ErrorBean. The code
                            // "DUPLICATE_EVIDENCE_ERROR" is treated like success, so evidence the
                            // server already holds is marked uploaded and the chain moves on. Any
                            // exception raised while parsing is caught by the outer try.
                            if (response.body() == null) {
                                try {
                                    String errorStr = response.errorBody().string();
                                    ErrorBean errorBean = JSON.parseObject(errorStr, ErrorBean.class);
                                    String errorCode = errorBean.getCode();
                                    if ("DUPLICATE_EVIDENCE_ERROR".equals(errorCode)) {
                                        dealLocalData(matter);
                                    } else {
                                        Log.e("upload...", "上传失败" + errorBean.getMessage());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            int retCode = response.body().getRetCode();
                            // The three face-verify times are reset to 0 on any response that has
                            // a body, whatever its retCode.
                            SeverConfig.faceVerifylocalTime = 0;
                            SeverConfig.faceVerifyNtpTime = 0;
                            SeverConfig.faceVerifyserverTime = 0;
                            if (retCode == 0) {
                                dealLocalData(matter);
                            } else {
                                Log.e("upload...", "上传失败..."+ retCode);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable t) {
                        // On failure the request is only logged; nothing is updated or retried.
                        Log.e("upload...", "上传失败....onFailure");
                    }
                });
    }


    /**
     * Marks the entry as uploaded in the database, matching on both forensicId and crttime, then
     * mirrors that in both lists and advances the chain. An exception at any step stops the chain
     * at this entry.
     */
    private void dealLocalData(MattersEvidence matter) {
        try {
            SeverConfig.isUploadErrorMatter = false;
            SeverConfig.isUploadMatter = false;
            System.out.println("上传成功："+matter.getCrttime());
            BaseApplication.dbManager.update(MattersEvidence.class,WhereBuilder.b().and("forensicId", "=", matter.getForensicId()).and("crttime","=",matter.getCrttime()),new KeyValue("isNeedUp","0"));
            // The listener, or the view model, is notified once for each picAllData entry whose
            // crttime matches.
            picAllData.forEach(i->{
                int j = picAllData.indexOf(i);
                if(i.getCrttime().equals(matter.getCrttime())) {
                    //修改页面数据
                    picAllData.get(j).setIsNeedUp("0");
                    if(uploadListener != null){
                        uploadListener.onClickPubUpload(matter.getEvidencePackageUUID(),picAllData);
                    }else {
                        //修改最新数据的证据完成状态
                        RealestateDetailViewModel.updaptPic(picAllData);
                    }
                }
            });
            mattersAllData.forEach(i->{
                int j = mattersAllData.indexOf(i);
                // Each matching row is set to "0" and redrawn, so it drops out of the next pending
                // filter.
                if(i.getCrttime().equals(matter.getCrttime())){
                    mattersAllData.get(j).setIsNeedUp("0");
                    adapter.notifyItemChanged(j);
                }
            });
            // This call is what links one finished upload to the next one; without it a batch
            // would stop after a single entry.
            uploadMatter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownItem(MattersEvidence mattersEvidence) {
        downloadMatter = mattersEvidence;
        // The uid is stored in preferences and parsed from its string form, with "0" as the
        // default. The entry id goes through String.valueOf before parsing as an int, and the
        // answer comes back through loadSuccess or loadFailure on this activity.
        int uid = Integer.parseInt(SharedPreferencesUtils.getParam(this,"uid","0").toString());
        downloadFileModel.getFileDigest(uid,Integer.parseInt(String.valueOf(mattersEvidence.getId())),this);
    }

    @Override
    public void loadSuccess(ValidateDigestResponse response) {
        String sha1Digest = response.getData().getSha1Digest();
        // A passed check downloads at once and compares against the server's digest. Otherwise a
        // dialog picks its text: an empty digest gives the large-file message, a validate result
        // equal to the not-found text gives the lost-evidence message, and anything else warns
        // that the evidence may have been altered.
        if(response.getData().isSuccess()){
            downloadFile(downloadMatter,sha1Digest);
        }else {
            String msg = "核验不通过，证据可能已被篡改，是否继续下载？";
            String btn = "继续下载";
            if(StringUtil.isNullOrEmpty(sha1Digest)){
                msg = "文件过大，核验需要较长时间，是否直接下载？";
                btn = "确定";
            }else {
                if("证据不存在".equals(response.getData().getValidateResult())){
                    msg = "证据未找到，可能已丢失。";
                    btn = "确定";
                }
            }
            SelfDialog selfDialog = new SelfDialog(PictureListActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage(msg);
            String finalBtn = btn;
            selfDialog.setYesOnclickListener(finalBtn, new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    // Confirming downloads in every case, even after the not-found message.
                    downloadFile(downloadMatter,sha1Digest);
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                    // Both branches refresh the same row, so cancelling redraws it whatever the
                    // validate result was.
                    if("证据不存在".equals(response.getData().getValidateResult())){
                        mattersAllData.forEach(i->{
                            int j = mattersAllData.indexOf(i);
                            if(i.getCrttime().equals(downloadMatter.getCrttime())){
                                adapter.notifyItemChanged(j);
                            }
                        });
                    }else {
                        //通知刷新
                        mattersAllData.forEach(i->{
                            int j = mattersAllData.indexOf(i);
                            if(i.getCrttime().equals(downloadMatter.getCrttime())){
                                adapter.notifyItemChanged(j);
                            }
                        });
                    }
                }
            });
            selfDialog.show();
        }
    }

    @Override
    public void loadFailure(String error) {
        // The error text from DownloadFileModel is shown unchanged.
        UIUtils.showToast(PictureListActivity.this,error);
    }

    /**
     * Canonical paths resolve "." and ".." segments. The separator is appended so that a sibling
     * folder does not pass: for example, "/d/realeastate2/x" does not start with
     * "/d/realeastate/".
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        String child = target.getCanonicalPath();
        return child.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 下载并核验
     * @param matterBean
     * @param sha1Digest
     */
    private void downloadFile(MattersEvidence matterBean,String sha1Digest) {
        // The network read and the file write run off the main thread; results reach the UI
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取url
                    URL url = null;
                    //证据下载地址
                    url = new URL(matterBean.getFileUrl());
                    //打开连接
                    URLConnection conn = url.openConnection();
                    //打开输入流
                    InputStream is = conn.getInputStream();
                    //创建字节流
                    byte[] bs = new byte[1024];
                    int len;
                    //创建存储的文件夹
                    String path = SeverConfig.CAPTURE_PATH + "realeastate/";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    //证据文件名
                    String fileName = matterBean.getName();
                    //保存路径
                    String strPath = path + fileName;
                    // A name that resolves outside the folder, such as one containing "../",
                    // throws here. The catch below then only prints it, so the user sees no toast.
                    if (!isInsideFolder(file, new File(strPath))) {
                        is.close();
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // FileOutputStream truncates an existing file of the same name, so a repeat
                    // download overwrites it.
                    FileOutputStream os = new FileOutputStream(strPath);
                    //开始读取
                    int i = 0;
                    // Reads in 1024-byte chunks until read returns -1; i is the running byte count
                    // that gets printed.
                    while ((len = is.read(bs)) != -1){
                        i += len;
                        System.out.println(i);
                        // read(bs)表示文件里面的数据写入byte[]数组bs中，并返回读到的字节总数
                        os.write(bs, 0, len);
                    }
                    //完毕，关闭所有连接
                    os.close();
                    is.close();
                    //刷新数据信息
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The matching row is redrawn, then the entry is saved with isNeedUp
                            // "5" and the local path. Since "5" is not "1", a downloaded entry is
                            // neither uploaded again nor deletable through the swipe menu.
                            mattersAllData.forEach(i->{
                                int j = mattersAllData.indexOf(i);
                                if(i.getCrttime().equals(matterBean.getCrttime())) {
                                    adapter.notifyItemChanged(j);
                                    try {
                                        matterBean.setIsNeedUp("5");
                                        matterBean.setLocalFile(strPath);
                                        BaseApplication.dbManager.saveOrUpdate(matterBean);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    // The saved file is hashed with SHA1 and compared with the
                                    // digest from the check. An empty digest from a skipped check
                                    // is not compared.
                                    String digest = DigestUtil.getFileDigest(new File(strPath),"SHA1");
                                    // Without a server digest the toast says only that the
                                    // download finished. With one, a SHA1 mismatch gives the
                                    // warning toast and a match gives the success toast.
                                    String toastContent = "核验成功";
                                    if(StringUtil.isNullOrEmpty(sha1Digest)){
                                        toastContent = "下载完成";
                                    }else if(!digest.equals(sha1Digest)){
                                        toastContent = "摘要比对不通过，证据可能已被篡改！";
                                    }
                                    UIUtils.showToast(PictureListActivity.this,toastContent);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Any failure, whether network, file or name check, is printed and otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
