/*
 * Binds each MattersEvidence record to a RecyclerView row, showing its type icon, size or
 * duration, coordinates, proof status, validity period and one action button whose label reflects
 * upload and download state. onBindViewHolder reads that state from two xUtils tables (UPloadDB
 * keyed by local path, DownloadEvidenceDB keyed by a built download URL) and from files under
 * SeverConfig.FILE_DOWNLOAD. It then applies adapter-wide flags set by the host screen in a fixed
 * override order. ViewHolder.onClick chooses its action from the button's current label, so the
 * labels written during binding and the strings compared in onClick must stay identical.
 * Uploading, downloading, renewal and the other actions are handed to listener interfaces the host
 * registers through the setters.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.ConfigUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.xutils.ex.DbException;

/**
 * Host flags such as isWillCode, isAuto, uploadStatus and netWorkIsConnect apply to every row at
 * once, and they change nothing on screen until the rows are bound again.
 */
public class EvidenceDetailAdapter extends RecyclerView.Adapter<EvidenceDetailAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same items;
     * onClick indexes it with the holder's layout position.
     */
    private List<MattersEvidence> mData;
    /**
     * Static, so every adapter instance shares this one list. onClick filters it by package UUID
     * when a '上传中' label is clicked.
     */
    private static List<MattersEvidence> BdcpicList;// 拍照资料
    private Context context;
    private OnClickUploadBtn onClickUploadBtn;
    private OnClickDownloadBtn dwonloadListener;
    private OnIsWillOpenBtn onClickWillOpenBtn;
    private OnClickBDCpICItem clickItem;

    private OnclickEvCallBack onclickEvCallBack;
    private OnclickRenewal onclickRenewal;

    private OnClickSupplementBtn supplementListener;// 补录按钮
    private boolean isWillCode = false;// 是不是待执行漏取证
    private boolean isAuto = false;
    /**
     * Adapter-wide override applied after each row's own label: 2 forces '等待中', 3 '继续上传' and 4
     * '打开'; any other value, including the default 0, leaves the label as computed.
     */
    private int uploadStatus;
    /**
     * When true, every row whose button does not read '打开' shows '核验中' instead.
     */
    private boolean isCheck = false;
    /**
     * When false, rows that have a local file show '继续上传' or '上传' whatever label was computed
     * before.
     */
    private boolean netWorkIsConnect = true;
    /**
     * Enables the package name line, for LX, YYQZ, 108005 and plain PZ rows only; setIsBdc is the
     * only setter and it only sets true.
     */
    private boolean isBdc = false;
    private boolean uploadSignStatus = false;
    private boolean scratchStart = false;
    private OnOutCZHBtn onOutCZHBtn;

    /**
     * Assigning a new static list here means that building another adapter drops any items set
     * through setpicList on an earlier instance.
     */
    public EvidenceDetailAdapter(List<MattersEvidence> data, Context context) {
        this.mData = data;
        this.context = context;
        BdcpicList = new ArrayList<>();
    }

    /**
     * Replaces the shared list's contents with the given items; passing null makes addAll throw.
     */
    public void setpicList(List<MattersEvidence> list) {
        BdcpicList.clear();
        BdcpicList.addAll(list);
    }

    /**
     * Removes the first element equal to evidence under MattersEvidence.equals; the size check
     * only skips the call when the list is empty.
     */
    public void removeData(MattersEvidence evidence){
        if(BdcpicList.size()>0){
            BdcpicList.remove(evidence);
        }
    }

    public void setUploadSignStatus(boolean uploadSignStatus) {
        this.uploadSignStatus = uploadSignStatus;
    }

    public void setIsBdc() {
        this.isBdc = true;
    }

    /**
     * Only matters for rows with no upload progress, where the label becomes '等待上传中' if the
     * auto-upload config reads '1'.
     */
    public void setAuto(boolean is) {
        this.isAuto = is;
    }

    public void setisCheckDownload(boolean is) {
        this.isCheck = is;
    }

    public void setnetWorkIsConnect(boolean is) {
        this.netWorkIsConnect = is;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setonOutCZH(OnOutCZHBtn onOutCZHBtn) {
        this.onOutCZHBtn = onOutCZHBtn;
    }

    /**
     * Changes two behaviours: icon taps go to onClickWillOpenBtn when it is set, and the
     * supplement button follows the '拍照取证' rule in binding.
     */
    public void setIsWillCode(boolean is) {
        this.isWillCode = is;
    }

    /**
     * 待执行点击打开监听
     *
     * @param onClickWillOpenBtn
     */
    public void setClickIsWillOpenBtn(OnIsWillOpenBtn onClickWillOpenBtn) {
        this.onClickWillOpenBtn = onClickWillOpenBtn;
    }

    public void setClickUploadBtn(OnClickUploadBtn onClickUploadBtn) {
        this.onClickUploadBtn = onClickUploadBtn;
    }

    public void setClickCallBack(OnclickEvCallBack onclickEvCallBack) {
        this.onclickEvCallBack = onclickEvCallBack;
    }

    public void setClickRenewal(OnclickRenewal onclickRenewal) {
        this.onclickRenewal = onclickRenewal;
    }

    public void setdownloadListener(OnClickDownloadBtn onClickDownloadBtn) {
        this.dwonloadListener = onClickDownloadBtn;
    }

    public void setSupplementListener(OnClickSupplementBtn supplementListener) {
        this.supplementListener = supplementListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.evidence_detail_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so every view property that varies by row has to be set again
        // here, or it keeps the value from the item previously shown.
        MattersEvidence evidence = mData.get(position);
        String type = evidence.getMattersType();
        String title = evidence.getEvname();
        String crttime = evidence.getCrttime();
        double Latitude = evidence.getLatitude();
        double longitudl = evidence.getLongitude();
        String timesign = evidence.getTimesign();

        String servePath = evidence.getName();
        String filepath = evidence.getFilepath();
        // 本地路径
        String localFile = evidence.getLocalFile();
        String isNeedUp = evidence.getIsNeedUp();
        String fileCount = evidence.getFileCount();
        long size = evidence.getFilesize();
        // Formatted once from the byte count and shown in both the photo text and the duration
        // text.
        String fileSize = FileUtil.getNetFileSizeDescription(size);
        String duration = evidence.getDuration();

        String expireTime = evidence.getExpireTime();
        int expiringFlag = evidence.getExpiringFlag();
        String dataStatus = evidence.getDataStatus();

        int status = evidence.getStatus();
        int visibleDCC = evidence.getVisibleDCC();
        // Defaults to empty so the '1' comparison below is a plain string check.
        String manualApplicationDCC ="";
        if (!StringUtil.isNullOrEmpty(evidence.getManualApplicationDCC())){
            manualApplicationDCC = evidence.getManualApplicationDCC();
        }

        // Wrapped in parentheses here and shown only for the refused status 3.
        String remark = "";
        if (!StringUtil.isNullOrEmpty(evidence.getRefuseRemarks())){
            remark = "(" + evidence.getRefuseRemarks() + ")";
        }

        // With visibleDCC 1 the proof section shows. Status 1 offers '查看', status 0 offers '申请出具'
        // only when manualApplicationDCC is '1', and statuses 2 and 3 hide the button, with 3 also
        // showing the refusal remark.
        if (visibleDCC == 1){
            holder.lin_czh_detail.setVisibility(View.VISIBLE);
            if (status == 1){
                holder.tv_item_stats.setText("已出具");
                holder.tv_remark.setVisibility(View.GONE);
                holder.btn_cjczh.setVisibility(View.VISIBLE);
                holder.btn_cjczh.setText("查看");
            }else {
                holder.btn_cjczh.setVisibility(View.GONE);
                holder.tv_remark.setVisibility(View.GONE);
                if (status == 0){
                    holder.tv_item_stats.setText("未出具");
                    if ("1".equals(manualApplicationDCC)){
                        holder.btn_cjczh.setVisibility(View.VISIBLE);
                        holder.btn_cjczh.setText("申请出具");
                    }else {
                        holder.btn_cjczh.setVisibility(View.GONE);
                    }
                }else if (status == 2){
                    holder.tv_item_stats.setText("待审核");
                }else if (status == 3){
                    holder.tv_item_stats.setText("已拒绝");
                    holder.tv_remark.setVisibility(View.VISIBLE);
                    holder.tv_remark.setText(remark);
                }
            }
        }else {
            holder.lin_czh_detail.setVisibility(View.GONE);
            holder.btn_cjczh.setVisibility(View.GONE);
        }

        // Any type containing "PZ", or a missing type, counts as photos and shows the count and
        // size. Every other type must carry a numeric duration string in seconds.
        if (StringUtil.isNullOrEmpty(type) || type.contains("PZ")) {
            if (StringUtil.isNullOrEmpty(fileCount)){
                holder.tv_pay_msg.setText("(" + fileSize + ")");
            }else {
                holder.tv_pay_msg.setText("(" + fileCount + "张，" + fileSize + ")");
            }
        } else {
            // Minutes are integer seconds divided by 60, plus one: 125 s gives 2+1 = 3, exactly
            // 120 s also gives 3, and 0 s gives 1. A null or non-numeric duration throws
            // NumberFormatException, which nothing in this method catches.
            int duration_int = Integer.parseInt(duration);
            int duration_min = duration_int / 60 + 1;
            holder.tv_pay_msg.setText("(" + duration_min + "min，" + fileSize + ")");
        }

        // new BigDecimal(double) keeps the exact binary value, and setScale then rounds it half-up
        // to six decimals. For example, 116.4074 prints as 116.407400, so the label reads
        // E116.407400,N39.904200.
        BigDecimal bdlatitude = new BigDecimal(Latitude);
        BigDecimal brlatitude = bdlatitude.setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal bdlongitudl = new BigDecimal(longitudl);
        BigDecimal brlongitudl = bdlongitudl.setScale(6, BigDecimal.ROUND_HALF_UP);
        // A zero in either coordinate is treated as no fix. The prefixes are always E and N, and
        // the number's own sign is printed as it is.
        if (longitudl != 0 && Latitude != 0) {
            String longitu = "E" + brlongitudl + "";
            String latit = "N" + brlatitude + "";
            String location = longitu + "," + latit;
            holder.tvlocaltion.setText(location);
        } else {
            holder.tvlocaltion.setText("定位失败");
        }
        holder.tvname.setText(title);
        holder.tvtime.setText("创建日期:" + crttime);
        // Reset on each bind because the holder may come from a row where the progress text was
        // shown or the button disabled.
        holder.tv_uploadPrgresss.setVisibility(View.GONE);
        holder.btn.setClickable(true);
        // 设置资料类型

        if (StringUtil.isNullOrEmpty(type)) {
            if (!StringUtil.isNullOrEmpty(localFile)) {
                if (localFile.contains("mp4")) {
                    type = "LX";
                } else {
                    type = "LXPZ";
                }
            } else {
                title = "文件关联失败";
                type = "LXPZ";
            }
        }
        // Branch order decides the icon. '108005' is caught by the video branch, and exact 'PZ' is
        // tested before the contains('PZ') branch.
        if (type.equals("LY")) {
            holder.imagetype.setImageResource(R.mipmap.file_audio);
        } else if (type.equals("LX") || type.equals("YYQZ")|| type.equals("108005")) {
            holder.imagetype.setImageResource(R.mipmap.file_video);
            // videoStatus '0' shows the red unfinished label, '1' the green passed label, and null
            // or any other value hides it.
            if (evidence.getVideoStatus() != null) {
                if ("0".equals(evidence.getVideoStatus())) {
                    holder.tv_videoStatus.setVisibility(View.VISIBLE);
                    holder.tv_videoStatus.setText("活检未完成");
                    holder.tv_videoStatus.setTextColor(context.getResources().getColor(R.color.redcolor));
                } else if ("1".equals(evidence.getVideoStatus())) {
                    holder.tv_videoStatus.setVisibility(View.VISIBLE);
                    holder.tv_videoStatus.setText("活检已通过");
                    holder.tv_videoStatus.setTextColor(context.getResources().getColor(R.color.green_color));
                } else {
                    holder.tv_videoStatus.setVisibility(View.GONE);
                }
            } else {
                holder.tv_videoStatus.setVisibility(View.GONE);
            }
            // 资料包名称
            if (isBdc) {
                if (evidence.getPackageName() != null) {
                    holder.pagename.setVisibility(View.VISIBLE);
                    holder.pagename.setText(evidence.getPackageName());
                } else {
                    holder.pagename.setVisibility(View.GONE);
                }
            } else {
                holder.pagename.setVisibility(View.GONE);
            }

        } else if (type.equals("PZ")) {
            holder.imagetype.setImageResource(R.mipmap.file_image);
            // 资料包名称
            if (isBdc) {
                if (evidence.getPackageName() != null) {
                    holder.pagename.setVisibility(View.VISIBLE);
                    holder.pagename.setText(evidence.getPackageName());
                } else {
                    holder.pagename.setVisibility(View.GONE);
                }
            } else {
                holder.pagename.setVisibility(View.GONE);
            }
        } else if (type.contains("PZ")||type.equals("108009")) {
            holder.imagetype.setImageResource(R.mipmap.file_screenshot);
            holder.tv_videoStatus.setVisibility(View.GONE);


        } else if ("ZFY".equals(type)) {
            holder.imagetype.setImageResource(R.mipmap.file_device);
        }else if ("108005".equals(type)) {
            holder.imagetype.setImageResource(R.mipmap.file_device);
        }

        // 判断下载状态，设置显示
        String downloadStatus = "";
        // These defaults stand when no records are found: not downloaded, not uploading, progress
        // 0.
        boolean isdownload = false;
        int uploadProgress = 0;
        boolean isupload = false;
        // Both lookups can throw DbException. On failure the rest of the label logic is skipped,
        // but the validity-period block after the catch still runs.
        try {
            UPloadDB uploadDB = null;

            // 关联失败状态
            if (!StringUtil.isNullOrEmpty(localFile)) {
                // Upload records are keyed by the local file path, so rows without one never get
                // an upload record.
                uploadDB = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", evidence.getLocalFile()).findFirst();
            }

            // Must be built exactly as in onClick, because the download record is found by string
            // equality on this URL.
            String downloadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + evidence.getFilepath();
            DownloadEvidenceDB mDownloadDB = BaseApplication.dbManager.selector(DownloadEvidenceDB.class).where("downloadurl", "=", downloadUrl).findFirst();
            // 获取件是否确定本地有没有该文件
            if (mDownloadDB != null) {
                downloadStatus = mDownloadDB.getDownloadStatus();
                isdownload = mDownloadDB.isIsdownload();
            }
            // 获取本设备是否有该文件信息 上传表给出答案
            if (uploadDB != null) {
                isupload = uploadDB.isIsupload();
                uploadProgress = uploadDB.getProgress();
            }
            // An active upload takes priority over every download state, and the label becomes the
            // percentage, for example '37%'.
            if (isupload) {
                if (uploadProgress == 100) {
                    holder.btn.setText("关联");
                }
                holder.btn.setText(uploadProgress + "%");
                holder.btn.setClickable(true);
            } else {

                // The expected local file is FILE_DOWNLOAD plus a name: the last segment of
                // filepath for ZFY rows, otherwise name. The last segment of localFile overrides
                // both when it is present.
                if (isdownload) {
                    if ("ZFY".equals(evidence.getMattersType())) {
                        servePath = SeverConfig.FILE_DOWNLOAD + evidence.getFilepath().substring(evidence.getFilepath().lastIndexOf("/") + 1, evidence.getFilepath().length());
                    } else {
                        servePath = SeverConfig.FILE_DOWNLOAD + servePath;
                    }
                    if (!StringUtil.isNullOrEmpty(evidence.getLocalFile())) {
                        String name1 = evidence.getLocalFile().substring(evidence.getLocalFile().lastIndexOf("/") + 1, evidence.getLocalFile().length());
                        servePath = SeverConfig.FILE_DOWNLOAD + name1;
                    }
                    File localFile1 = new File(servePath);
                    long httpLength = 0;
                    long localLength = localFile1.length();// 本地的长度
                    // 判断文件是否存在 大小是否正确
                    if (localFile1.exists()) {// 存在
                        if ("ZFY".equals(evidence.getMattersType())) {
                            httpLength = evidence.getCodecSize();
                        } else {
                            httpLength = evidence.getFilesize();
                        }
                        if (localLength == httpLength) {//长度正确    下载结束
                            holder.btn.setText("打开");
                            holder.btn.setClickable(true);
                        } else if (downloadStatus.equals("1") && isdownload) {// 在下载列表中
                            if (httpLength > 0) {// 下载进度
                                int progress = (int) ((localLength * 100) / httpLength);

                                holder.btn.setText(progress + "%");
                            } else {
                                holder.btn.setText("重新下载");
                            }
                        } else if (downloadStatus.equals("3")) {// 下载失败 暂停状态
                            if (localLength != 0) {
                                holder.btn.setText("继续下载");
                            } else {
                                holder.btn.setText("下载");
                                localFile1.delete();
                            }
                        }
                    } else {
                        holder.btn.setText("下载");
                    }
                } else {
                    // 关联失败 本地无文件
                    if (StringUtil.isNullOrEmpty(localFile)) {
                        if ("1".equals(isNeedUp)) {
                            holder.btn.setTextSize(10);
                            holder.btn.setText("文件已删除");
                        } else {
                            // 1.本地无，下载表有,服务器有上传，状态正常判断是否下载完成
                            String name = filepath.substring(filepath.lastIndexOf("/") + 1, filepath.length());
                            servePath = SeverConfig.FILE_DOWNLOAD + name;
                            File localFile1 = new File(servePath);
                            if (localFile1.exists()) {

                                long serverLength = 0;
                                if ("ZFY".equals(evidence.getMattersType())) {
                                    serverLength = evidence.getCodecSize();
                                } else {
                                    serverLength = evidence.getFilesize();
                                }
                                // Binding this row clears the global download flag that onClick
                                // reads before starting a download.
                                SeverConfig.isDownloadMatter = false;

                                if (localFile1.length() == serverLength) {
                                    holder.btn.setText("打开");
                                    // A finished download that still has a record is promoted. The
                                    // record is deleted and the evidence is saved with isNeedUp
                                    // '5' and the downloaded path, so later binds take the
                                    // local-file branch and show '打开'.
                                    if (mDownloadDB != null) {
                                        BaseApplication.dbManager.delete(mDownloadDB);
                                        evidence.setIsNeedUp("5");
                                        evidence.setLocalFile(servePath);
                                        BaseApplication.dbManager.saveOrUpdate((evidence));
                                    }
                                } else {

                                    holder.btn.setText("继续下载");
                                }
                            } else {
                                holder.btn.setText("下载");
                            }
                        }
                    } else {// 判断完成后判断是否已经上传
                        // With a local file, isNeedUp '1' means not uploaded yet. An empty
                        // timesign shows '固证中' and disables the button, and onClick does nothing
                        // for that label.
                        if ("1".equals(isNeedUp)) {
                            if (StringUtil.isNullOrEmpty(timesign)) {
                                holder.btn.setText("固证中");
                                holder.btn.setClickable(false);
                            } else {
                                if (uploadProgress == 100) {
                                    // 分片数与本地文件一致时显示校验中，否则继续上传
                                    int sliceCount = uploadDB.getSliceCount();
                                    File file = new File(localFile);
                                    long length = file.length();
                                    long offset = 1024 * 1024;
                                    // Expected slices are 1 MiB each, rounded up. A 2,621,440-byte
                                    // file has 2 full slices and a 524,288-byte remainder, so it
                                    // needs 3.
                                    long sliceCount2 = length % offset == 0 ? file.length() / offset : file.length() / offset + 1;

                                    if (sliceCount == (int) sliceCount2) {
                                        holder.btn.setText("文件校验中");
                                    } else {
                                        holder.btn.setText("继续上传");
                                    }
                                    holder.btn.setClickable(true);
                                } else if (uploadProgress != 0) {
                                    // 断点续传
                                    holder.btn.setText("继续上传");
                                    holder.btn.setClickable(true);
                                } else {
                                    // With zero progress, auto mode shows the queued label only
                                    // when the stored auto-upload config is '1'; otherwise the
                                    // plain upload label is shown.
                                    if (isAuto) {
                                        String openAutoUpConfig = ConfigUtils.getAutoUpConfig(context);
                                        if ("1".equals(openAutoUpConfig)) {
                                            holder.btn.setText("等待上传中");
                                        } else {
                                            holder.btn.setText("上传");
                                        }
                                    } else {
                                        holder.btn.setText("上传");
                                    }
                                    holder.btn.setClickable(true);
                                }
                            }
                        } else if ("2".equals(isNeedUp)) {

                            holder.btn.setText("上传");
                            holder.btn.setClickable(true);
                        } else {

                            holder.btn.setText("打开");
                            holder.btn.setClickable(true);
                        }
                    }
                }
            }
            // The overrides below run in sequence after the per-row label, so a later one wins:
            // uploadStatus, then isCheck, then offline, then 108005, which always ends as '播放'.
            if (uploadStatus == 2) {
                holder.btn.setText("等待中");
            } else if (uploadStatus == 3) {
                holder.btn.setText("继续上传");
            } else if (uploadStatus == 4) {
                holder.btn.setText("打开");
            }

            if (isCheck) {
                // Runs after uploadStatus, so a row forced to '打开' by status 4 keeps that label.
                if (!"打开".equals(holder.btn.getText().toString())) {
                    holder.btn.setText("核验中");
                }
            }
            //断网情况
            if(!netWorkIsConnect && !StringUtil.isNullOrEmpty(localFile)){
                if(uploadDB!=null){
                    holder.btn.setText("继续上传");
                }else {
                    holder.btn.setText("上传");
                }
            }
            // 视频回放
            if ("108005".equals(type)) {
                holder.btn.setText("播放");
            }
            // 待执行显示补录按钮
            if (isWillCode) {
                if ("拍照取证".equals(title)) {
                    try {
                        if ("1".equals(isNeedUp)) {
                            holder.btnsupplement.setVisibility(View.VISIBLE);
                        } else {
                            holder.btnsupplement.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 区分单独资料和拍照合集中的拍照的显示
            if (type.contains("PZ")) {
                if (!isWillCode) {
                    if (!StringUtil.isNullOrEmpty(evidence.getFileListJson())) {
                        if ("1".equals(isNeedUp)) {
                            if("LXPZ".equals(type)||"SPPZ".equals(type)){
                                holder.btnsupplement.setVisibility(View.GONE);
                            }else {
                                holder.btnsupplement.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.btnsupplement.setVisibility(View.GONE);
                        }
                    }
                }

            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reset before the isNewPay block, which may hide the main button for expired rows.
        holder.tv_station.setVisibility(View.GONE);
        holder.btn.setVisibility(View.VISIBLE);
        holder.btn_callstation.setVisibility(View.GONE);
        // isNewPay enables the validity UI. Rows with an empty or non-'1' isNeedUp show renewal
        // and the expiry date. dataStatus '0' or expiringFlag 2 swaps the main button for the
        // station text and the call button, and flag 1 colours the date red. isNeedUp '1' hides
        // renewal and expiry.
        if (SeverConfig.isNewPay) {
            if (StringUtil.isNullOrEmpty(isNeedUp)) {
                holder.btn_renve.setVisibility(View.VISIBLE);
                if (StringUtil.isNullOrEmpty(expireTime)) {
                    holder.tv_expireTime.setVisibility(View.GONE);
                } else {
                    holder.tv_expireTime.setVisibility(View.VISIBLE);
                    holder.tv_expireTime.setText("有效期：" + expireTime);
                    if ("0".equals(dataStatus)) {
                        holder.tv_expireTime.setVisibility(View.GONE);
                        holder.btn.setVisibility(View.GONE);
                        holder.tv_station.setVisibility(View.VISIBLE);
                        holder.btn_callstation.setVisibility(View.VISIBLE);
                    } else {
                        if (expiringFlag == 1) {//即将过期
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.redcolor));
                        } else if (expiringFlag == 2) {//已过期
                            holder.tv_expireTime.setVisibility(View.GONE);
                            holder.btn.setVisibility(View.GONE);
                            holder.tv_station.setVisibility(View.VISIBLE);
                            holder.btn_callstation.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.black));
                        }
                    }
                }
            } else if ("1".equals(isNeedUp)) {
                holder.btn_renve.setVisibility(View.GONE);
                holder.tv_expireTime.setVisibility(View.GONE);
            } else {
                holder.btn_renve.setVisibility(View.VISIBLE);
                if (StringUtil.isNullOrEmpty(expireTime)) {
                    holder.tv_expireTime.setVisibility(View.GONE);
                } else {
                    holder.tv_expireTime.setVisibility(View.VISIBLE);
                    holder.tv_expireTime.setText("有效期：" + expireTime);
                    if ("0".equals(dataStatus)) {
                        holder.tv_expireTime.setVisibility(View.GONE);
                        holder.btn.setVisibility(View.GONE);
                        holder.btn_callstation.setVisibility(View.VISIBLE);
                        holder.tv_station.setVisibility(View.VISIBLE);
                    } else {
                        if (expiringFlag == 1) {//即将过期
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.redcolor));
                        } else if (expiringFlag == 2) {//已过期
                            holder.tv_expireTime.setVisibility(View.GONE);
                            holder.btn.setVisibility(View.GONE);
                            holder.btn_callstation.setVisibility(View.VISIBLE);
                            holder.tv_station.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.black));
                        }
                    }
                }
            }
        } else {
            // In this mode the size and duration text filled in earlier is hidden as well.
            holder.btn_renve.setVisibility(View.GONE);
            holder.tv_pay_msg.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the row's views once and routes clicks on six of them through the single onClick
     * below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvname;
        public TextView tvlocaltion;
        public TextView tvtime;
        public TextView tv_videoStatus;
        // 资料包名称
        public TextView pagename;
        public Button btn;
        public Button btnsupplement;
        public ImageView imagetype;
        public TextView tv_uploadPrgresss;
        public TextView tv_pay_msg;
        public Button btn_renve;
        public TextView tv_expireTime;
        public Button btn_callstation;
        public TextView tv_station;

        /*出具证明*/
        public LinearLayout lin_czh_detail;
        public Button btn_cjczh;
        public TextView tv_item_stats;
        public TextView tv_remark;

        ViewHolder(View itemView) {
            super(itemView);
            tv_uploadPrgresss = (TextView) itemView.findViewById(R.id.tv_uploadPrgresss);
            pagename = (TextView) itemView.findViewById(R.id.pagename);
            tv_videoStatus = (TextView) itemView.findViewById(R.id.tv_videoStatus);
            imagetype = (ImageView) itemView.findViewById(R.id.imagetype);
            tvname = (TextView) itemView.findViewById(R.id.tvname);
            tvtime = (TextView) itemView.findViewById(R.id.tvtime);
            tvlocaltion = (TextView) itemView.findViewById(R.id.tvlocaltion);
            btn = (Button) itemView.findViewById(R.id.btn);
            btnsupplement = itemView.findViewById(R.id.btnsupplement);
            tv_pay_msg = (TextView) itemView.findViewById(R.id.tv_pay_msg);
            btn_renve = (Button) itemView.findViewById(R.id.btn_renve);
            tv_expireTime = (TextView) itemView.findViewById(R.id.tv_expireTime);
            btn_callstation = (Button) itemView.findViewById(R.id.btn_callstation);
            tv_station = (TextView) itemView.findViewById(R.id.tv_station);

            lin_czh_detail = itemView.findViewById(R.id.lin_czh_detail);
            btn_cjczh = itemView.findViewById(R.id.btn_cjczh);
            tv_item_stats = itemView.findViewById(R.id.tv_item_stats);
            tv_remark = itemView.findViewById(R.id.tv_remark);

            // Registered once per holder. The item is resolved at click time, so a recycled holder
            // always acts on the row it currently shows.
            btn.setOnClickListener(this);
            imagetype.setOnClickListener(this);
            btnsupplement.setOnClickListener(this);
            btn_renve.setOnClickListener(this);
            btn_callstation.setOnClickListener(this);
            btn_cjczh.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            final int position = getLayoutPosition();
            final MattersEvidence evidence = mData.get(getLayoutPosition());
            // An icon tap opens the file through FileUtil.checkMatter, except in will-code mode
            // with a listener set, where the host handles it.
            if (id == R.id.imagetype) {
                if (isWillCode) {

                    if (onClickWillOpenBtn != null) {
                        onClickWillOpenBtn.onClickWillOpenBtn(evidence);
                    } else {
                        FileUtil.checkMatter(context, evidence);
                    }
                } else {
                    FileUtil.checkMatter(context, evidence);
                }

            } else if (id == R.id.btnsupplement) {
                if (supplementListener != null) {
                    supplementListener.onSupplementBtn(evidence.getFileListJson(), position);
                }

            } else if (id == R.id.btn_renve) {
                if (onclickRenewal != null) {
                    onclickRenewal.onclickRenewal(evidence, position);
                }

            } else if (id == R.id.btn_callstation) {
                if (onclickEvCallBack != null) {
                    onclickEvCallBack.onclickEvCallBack(evidence, position);
                }
            }else if (id == R.id.btn_cjczh) {
                if (onOutCZHBtn != null) {
                    onOutCZHBtn.onOutCZHBtn(evidence);
                }
            }
            else if (id == R.id.btn) {
                try {
                    // The action depends on the visible label, so these comparisons must match the
                    // exact strings written in onBindViewHolder and in this method.
                    String status = btn.getText().toString();

                    // Looks up the same two records as binding, using the same keys; either one
                    // may be null.
                    UPloadDB uploaddb = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", evidence.getLocalFile()).findFirst();

                    String downloadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + mData.get(position).getFilepath();
                    DownloadEvidenceDB dbfindFirst = BaseApplication.dbManager.selector(DownloadEvidenceDB.class).where("downloadurl", "=", downloadUrl).findFirst();
                    if ("打开".equals(status)) {// 打开功能
                        FileUtil.checkMatter(context, evidence);

                    } else if ("播放".equals(status)) {
                        Intent intent = new Intent(context, RecordVideoViewActivity.class);
                        intent.putExtra("recordurl", evidence.getFileUrl());
                        context.startActivity(intent);

                    } else if ("固证中".equals(status)) {

                    } else if ("100%".equals(status) || "文件校验中".equals(status)) {// 点击上传 ，暂停上传功能
                        // At 100% or while verifying, the host listener decides what happens; it
                        // is called without a null check, so it must be registered.
                        onClickUploadBtn.onClickUploadBtn(evidence, position, uploaddb);
                    } else {
                        if ("下载".equals(status) || "继续下载".equals(status)) {
                            // When a download is already running, the label switches to the queued
                            // text and the request is still passed to the host with its record.
                            if (SeverConfig.isDownloadMatter) {
                                btn.setText("等待下载中");
                                dwonloadListener.onClickDownloadBtn(evidence, dbfindFirst);

                            } else {
                                // 下载
                                if (NetWorkUtils.isNetworkConnected(context)) {
                                    // Makes sure the download directory exists before the host
                                    // writes into it.
                                    File file = new File(SeverConfig.FILE_DOWNLOAD);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                    int progress;
                                    // Progress here compares the local file named by getName()
                                    // with the record's server size, so 300 of 1200 bytes shows
                                    // 25%.
                                    if (dbfindFirst != null) {
                                        String name = SeverConfig.FILE_DOWNLOAD + evidence.getName();
                                        File localFile = new File(name);
                                        if (localFile.exists()) {
                                            long length = localFile.length();
                                            long serverFilesize = dbfindFirst.getServerFilesize();
                                            progress = (int) ((length * 100) / serverFilesize);
                                            btn.setText(progress + "%");
                                        } else {
                                            btn.setText("等待下载中");
                                        }
                                    } else {
                                        btn.setText("等待下载中");
                                    }

                                    dwonloadListener.onClickDownloadBtn(evidence, dbfindFirst);
                                } else {
                                    // Offline, it clears the global flag and informs the user;
                                    // nothing is queued.
                                    SeverConfig.isDownloadMatter = false;
                                    UIUtils.showToast(context, "网络连接不可用，请检查网络设置。");
                                }
                            }
                        } else if ("上传中".equals(status)) {
                            // Only '拍照资料' rows react. Every shared photo item from the same
                            // evidence package is collected and passed to the host with state
                            // false.
                            if ("拍照资料".equals(evidence.getEvname())) {
                                btn.setText("继续上传");
                                List<MattersEvidence> list = BdcpicList.stream()
                                        .filter(item -> evidence.getEvidencePackageUUID().equals(item.getEvidencePackageUUID()))
                                        .collect(Collectors.toList());
                                if (clickItem != null) {
                                    clickItem.onUploadBdcPicItem(evidence, list, false);
                                }
                            }
                        } else if ("上传".equals(status)) // 上传
                        {
                            // A global upload lock refuses new uploads while one is under way.
                            if (SeverConfig.TEMP_CLF_MATTER_UPLOAD) {
                                Toast.makeText(context, "请等待当前文件上传完成!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 是否文件在本地
                            String localUrl = evidence.getLocalFile();
                            File fileupLoad = null;
                            fileupLoad = new File(localUrl);

                            if (fileupLoad.exists()) {
                                if (uploaddb != null) {
                                    // A record still marked as uploading clears the global upload
                                    // flag before the restart is requested. The label then shows
                                    // the recorded percentage.
                                    if (uploaddb.isIsupload()) {
                                        SeverConfig.isUploadMatter = false;
                                    }
                                    btn.setText(uploaddb.getProgress() + "%");
                                    uploadDelay(evidence, position, uploaddb);
                                } else {
                                    // With no upload record, the isNewPay flow leaves the label
                                    // unchanged, while the other flow shows the queued text first.
                                    if (SeverConfig.isNewPay) {
                                        uploadDelay(evidence, position, uploaddb);
                                    } else {
                                        btn.setText("等待上传中");
                                        uploadDelay(evidence, position, uploaddb);
                                    }
                                }

                            } else {
                                UIUtils.showToast(context, "本地文件不存在，无法上传");
                            }
                        } else if (!"等待上传中".equals(status) && !"等待下载中".equals(status)) {
                            if (SeverConfig.TEMP_CLF_MATTER_UPLOAD) {
                                Toast.makeText(context, "请等待当前文件上传完成!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (uploaddb != null) {
                                if (uploaddb.isIsupload()) {
                                    SeverConfig.isUploadMatter = false;
                                }
                                if ("继续上传".equals(status)) {
                                    btn.setText("等待上传中");
                                } else {
                                    btn.setText(uploaddb.getProgress() + "%");
                                }
                                uploadDelay(evidence, position, uploaddb);
                            } else {
                                if (dbfindFirst != null) {
                                    btn.setText("继续下载");
                                    SeverConfig.isDownloadMatter = false;
                                    dwonloadListener.onClickDownloadBtn(evidence, dbfindFirst);
                                }
                            }
                        } else {
                            // Queued labels are ignored, except in will-code mode, where a queued
                            // upload is requested again.
                            if (isWillCode) {
                                if ("等待上传中".equals(status)) {
                                    uploadDelay(evidence, position, uploaddb);
                                }
                            }
                        }
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets flags[0] to true when the evidence type contains PZ and isNeedUp is '1'. It never sets
     * the flag back to false, so a caller can collect the result across many items in one array.
     */
    private static void markPzNeedUp(boolean[] flags, MattersEvidence evidence) {
        String type = evidence.getMattersType();
        if (type.contains("PZ") && "1".equals(evidence.getIsNeedUp())) {
            flags[0] = true;
        }
    }

    /**
     * Gives the host the tapped photo item together with all shared items from its package.
     */
    public interface OnClickBDCpICItem {
        void onUploadBdcPicItem(MattersEvidence evidence, List<MattersEvidence> list, boolean state);

    }

    public void setClickBdcItemBtn(OnClickBDCpICItem clickBdcpICItem) {
        this.clickItem = clickBdcpICItem;
    }


    /**
     * Single hand-off point for upload requests from onClick; onClickUploadBtn must be registered
     * before any upload click reaches it.
     */
    private void uploadDelay(MattersEvidence evidence, int position, UPloadDB uploaddb) {
        onClickUploadBtn.onClickUploadBtn(evidence, position, uploaddb);
    }

    /*上传*/
    public interface OnClickUploadBtn {
        /**
         * uploadDB is null when no upload record exists for the row's local path.
         */
        void onClickUploadBtn(MattersEvidence evidence, int position, UPloadDB uploadDB);
    }

    /*下载*/
    public interface OnClickDownloadBtn {
        /**
         * downloadDb is null when no record matches the built download URL.
         */
        void onClickDownloadBtn(MattersEvidence evidence, DownloadEvidenceDB downloadDb);
    }

    /*待执行打开*/
    public interface OnIsWillOpenBtn {
        void onClickWillOpenBtn(MattersEvidence evidence);
    }

    /*补录*/
    public interface OnClickSupplementBtn {
        /**
         * Receives the row's file list JSON string and its position.
         */
        void onSupplementBtn(String evidenceUuList, int position);
    }

    public interface OnclickRenewal {
        void onclickRenewal(MattersEvidence evidence, int position);
    }

    public interface OnOutCZHBtn {
        /**
         * Fired by the proof button whichever label it shows, '查看' or '申请出具'.
         */
        void onOutCZHBtn(MattersEvidence evidence);
    }

    public interface OnclickEvCallBack {
        /**
         * Fired by the call button that replaces the main button for status-0 or expired rows.
         */
        void onclickEvCallBack(MattersEvidence evidence, int position);
    }

}
