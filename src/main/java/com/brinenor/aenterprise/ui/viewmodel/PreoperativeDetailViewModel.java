/*
 * Drives the video and photo lists and the patient form of PreoperativeDetailActivity.
 * getMatterInfo rebuilds both lists from the server evidence plus local rows still flagged
 * isNeedUp "1", and routes each item by its matters type: "LX" goes to videos and anything else to
 * photos. Upload and download clicks from the adapters are passed to the activity. The activity
 * then sends progress Messages back into updateUi, which uses the remembered
 * uploadMatter/uploadPosition and callbackURL to find the row to redraw. initView must run first,
 * because both adapters are null until it does.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.graphics.Color;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.databinding.PreoperativeDetailActivityBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.ui.preoperative.PreoperativeDetailActivity;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyPreoperativeDetailRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.services.GetMatterInfoService;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.util.ConfigUtils;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.SelfDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Lists and patient data of the preoperative informed-consent matter: the video list (LX) and the
 * photo list (PZ, QSWSPZ), each merged from the server and from evidence still waiting on the
 * device, with their upload and download states.
 */
public class PreoperativeDetailViewModel implements EvidenceDetailAdapter.OnClickUploadBtn, EvidenceDetailAdapter.OnClickDownloadBtn {
    private final PreoperativeDetailActivity activity;
    /**
     * Passed as the user id into the digest-verification log after a download completes.
     */
    private final int uid;
    /**
     * Selects which local database rows showDetail adds to the lists.
     */
    private final int forensicId;
    private final PreoperativeDetailActivityBinding binding;
    private final DownloadFileModel downloadFileModel;
    /**
     * This list and picList are handed to their adapters in initList, and every change made to
     * them here is followed by a notify call on the matching adapter.
     */
    private final List<MattersEvidence> videoList = new ArrayList<>();
    private final List<MattersEvidence> picList = new ArrayList<>();
    private EvidenceDetailAdapter videoAdapter;
    private EvidenceDetailAdapter picAdapter;
    /**
     * Set through setInitUploadFileManager. It must be set before uploadFile is called or an
     * upload-done message arrives.
     */
    private UploadFileManager uploadFileManager;
    private String orderNo;
    /**
     * URL of the current download. refreshDownloadRow matches rows against it, and it also keys
     * the verification and log id on download done.
     */
    private String callbackURL;
    private String shardPath;
    /**
     * Only the most recent upload is tracked. Each setuploadPosition call replaces this index and
     * uploadMatter together.
     */
    private int uploadPosition;
    private MattersEvidence uploadMatter;
    /**
     * Set by setdownloadMatter. Message 5 in updateUi does nothing while it is null.
     */
    private MattersEvidence downloadFileMatter;

    public PreoperativeDetailViewModel(PreoperativeDetailActivity activity, int uid, int forensicId,
                                       PreoperativeDetailActivityBinding binding, DownloadFileModel downloadFileModel) {
        this.activity = activity;
        this.uid = uid;
        this.forensicId = forensicId;
        this.binding = binding;
        this.downloadFileModel = downloadFileModel;
    }

    /**
     * Creates both adapters, so this must run before getMatterInfo, updateFixList or any status
     * update touches them.
     */
    public void initView() {
        videoAdapter = initList(binding.recyleviewLx, videoList);
        picAdapter = initList(binding.recyleviewPz, picList);
    }

    /**
     * Wires one list: vertical layout, upload/download listeners pointing back to this object, and
     * a swipe-to-delete menu that only removes evidence not yet uploaded.
     */
    private EvidenceDetailAdapter initList(SwipeMenuRecyclerView recyclerView, final List<MattersEvidence> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        final EvidenceDetailAdapter adapter = new EvidenceDetailAdapter(list, activity);
        adapter.setClickUploadBtn(this);
        adapter.setdownloadListener(this);
        // Every row gets one red right-side delete item, 250 wide and as tall as the row.
        SwipeMenuCreator creator = (leftMenu, rightMenu, viewType) -> rightMenu.addMenuItem(new SwipeMenuItem(activity)
                .setBackgroundColor(Color.RED).setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                .setWidth(250).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setSwipeMenuCreator(creator);
        recyclerView.setSwipeMenuItemClickListener(menuBridge -> {
            final int position = menuBridge.getAdapterPosition();
            final MattersEvidence evidence = list.get(position);
            // Any value other than "1", null included, counts as already uploaded, and the delete
            // is refused.
            if (!"1".equals(evidence.getIsNeedUp())) {
                UIUtils.showToast(activity, "文件已上传，无法删除！");
                return;
            }
            final SelfDialog selfDialog = new SelfDialog(activity);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
            selfDialog.setYesOnclickListener("删除", () -> {
                selfDialog.dismiss();
                // The database row is deleted first. If that throws, the activity, list and
                // adapter are left untouched and the row stays visible.
                try {
                    BaseApplication.dbManager.delete(evidence);
                    activity.deleteLocaLMatter(evidence);
                    // The item is removed by object, then the adapter is told about the position
                    // captured when the menu was clicked.
                    list.remove(evidence);
                    adapter.notifyItemRemoved(position);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            });
            selfDialog.setNoOnclickListener("取消", selfDialog::dismiss);
            selfDialog.show();
        });
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private boolean isVideo(MattersEvidence evidence) {
        // Only the exact type "LX" is a video. A null type falls into the photo list.
        return "LX".equals(evidence.getMattersType());
    }

    private List<MattersEvidence> listOf(MattersEvidence evidence) {
        return isVideo(evidence) ? videoList : picList;
    }

    private EvidenceDetailAdapter adapterOf(MattersEvidence evidence) {
        return isVideo(evidence) ? videoAdapter : picAdapter;
    }

    /** Loads the matter, adds the evidence still waiting on this device and shows the patient data. */
    public void getMatterInfo(GetMatterInfoRequest request) {
        OkHttpUtils.getJsonInstance().create(GetMatterInfoService.class).getMatterInfo(request).enqueue(new Callback<MattersInfoResponse>() {
            @Override
            public void onResponse(Call<MattersInfoResponse> call, Response<MattersInfoResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                } else {
                    showDetail(response.body());
                }
            }

            @Override
            public void onFailure(Call<MattersInfoResponse> call, Throwable t) {
                UIUtils.showToast(activity, ErrorUtils.showError(t));
            }
        });
    }

    /**
     * Clears and refills both lists on every call, so repeated loads do not accumulate rows. Local
     * pending rows are appended after the server's evidence.
     */
    private void showDetail(MattersInfoResponse data) {
        videoList.clear();
        picList.clear();
        List<MattersEvidence> all = new ArrayList<>();
        if (data.getMattersEvidence() != null) {
            all.addAll(data.getMattersEvidence());
        }
        try {
            // Uses the same isNeedUp "1" flag that the delete and submit checks treat as not yet
            // uploaded.
            List<MattersEvidence> local = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId).and("isNeedUp", "=", "1").findAll();
            if (local != null) {
                all.addAll(local);
            }
        } catch (DbException e) {
            // A database error is only logged, and the lists then show the server evidence alone.
            e.printStackTrace();
        }
        for (MattersEvidence evidence : all) {
            listOf(evidence).add(evidence);
        }
        videoAdapter.notifyDataSetChanged();
        picAdapter.notifyDataSetChanged();
        // Remembered for copyNo, which copies it through SystemTools.
        orderNo = data.getOrderno();
        MattersInfoResponse.SqgzInfo info = data.getSqgzInfo();
        if (info != null) {
            binding.edPatientName.setText(info.getPatientName());
            binding.edPatientCardNo.setText(info.getPatientCardNo());
            binding.edSurgeryType.setText(info.getSurgeryType());
        }
        String status = data.getStatus();
        // Status "4", "5" or any value starting "1070" except "107001" locks the form. For
        // example, "107002" disables the three fields and relabels the button, while "107001" and
        // null leave them as they are. Nothing here re-enables the fields.
        if ("4".equals(status) || "5".equals(status) || (status != null && status.startsWith("1070") && !"107001".equals(status))) {
            binding.btnSubmit.setText("提交申办");
            setEditUnClick(false);
        }
    }

    public void copyNo() {
        SystemTools.copyOrderNo(activity, orderNo);
    }

    /** Checks the form and that every file is uploaded, then saves the patient data and finishes the matter. */
    public void submitForince() {
        // Checks run in order: name, card number, at least one evidence, agreement read, then no
        // evidence still pending upload. The first check that fails shows its toast and stops.
        if (StringUtil.isNullOrEmpty(binding.edPatientName.getText().toString())) {
            UIUtils.showToast(activity, "请输入患者姓名");
        } else if (StringUtil.isNullOrEmpty(binding.edPatientCardNo.getText().toString())) {
            UIUtils.showToast(activity, "请输入患者身份证号");
        } else if (videoList.isEmpty() && picList.isEmpty()) {
            UIUtils.showToast(activity, "请先添加证据");
        } else if (!activity.isCheckDoc) {
            UIUtils.showToast(activity, "请先阅读并同意公证须知");
        } else {
            // One row still flagged "1" in either list is enough to block submission.
            for (MattersEvidence evidence : videoList) {
                if ("1".equals(evidence.getIsNeedUp())) {
                    UIUtils.showToast(activity, "请先上传完证据");
                    return;
                }
            }
            for (MattersEvidence evidence : picList) {
                if ("1".equals(evidence.getIsNeedUp())) {
                    UIUtils.showToast(activity, "请先上传完证据");
                    return;
                }
            }
            activity.modifyDetail(true, true);
        }
    }

    /** A fixed evidence replaces its row (isexsit) or is appended; with auto-upload it is sent at once. */
    public void updateFixList(MattersEvidence evidence, boolean isexsit, String type) {
        // Videos and photos are kept apart by the same LX rule used in showDetail.
        List<MattersEvidence> list = listOf(evidence);
        EvidenceDetailAdapter adapter = adapterOf(evidence);
        // The auto-upload setting is re-read on every call, and the adapter is told it before the
        // row is drawn.
        boolean auto = "1".equals(ConfigUtils.getAutoUpConfig(activity));
        adapter.setAuto(auto);
        int index = -1;
        if (isexsit) {
            for (int i = 0; i < list.size(); i++) {
                // Rows are matched by creation time, and the last match wins. For example, equal
                // crttime at indexes 1 and 3 replaces index 3. A null crttime never matches, so
                // that evidence is appended.
                if (evidence.getCrttime() != null && evidence.getCrttime().equals(list.get(i).getCrttime())) {
                    index = i;
                }
            }
        }
        if (index >= 0) {
            list.set(index, evidence);
            adapter.notifyItemChanged(index);
        } else {
            list.add(evidence);
            // An appended item lands at the old size, so a list of 2 gives index 2.
            index = list.size() - 1;
            adapter.notifyItemInserted(index);
        }
        if (auto) {
            // Auto-upload takes the same path as a button press, so the position is recorded
            // before the activity starts the upload.
            onClickUploadBtn(evidence, index, null);
        }
    }

    @Override
    public void onClickUploadBtn(MattersEvidence evidence, int position, UPloadDB uploadDB) {
        // The row is recorded before the activity starts the upload, so progress messages can find
        // it.
        setuploadPosition(position, evidence);
        activity.onClickUploadBtn(evidence, position, uploadDB);
    }

    @Override
    public void onClickDownloadBtn(MattersEvidence evidence, DownloadEvidenceDB downloadDb) {
        activity.downloadmatter(evidence, downloadDb);
    }

    public void setInitUploadFileManager(UploadFileManager uploadFileManager) {
        this.uploadFileManager = uploadFileManager;
    }

    public void uploadFile(MattersEvidence evidence, int position, UPloadDB uPloadDB) {
        setuploadPosition(position, evidence);
        // Gives the upload manager the list and adapter of this evidence's kind. The upload starts
        // only when the local file exists, and otherwise the call returns after only the
        // bookkeeping.
        uploadFileManager.setlistData(listOf(evidence), adapterOf(evidence));
        if (new File(evidence.getLocalFile()).exists()) {
            uploadFileManager.upload(evidence, position, uPloadDB);
        }
    }

    public void setuploadPosition(int position, MattersEvidence evidence) {
        uploadPosition = position;
        uploadMatter = evidence;
    }

    public void setShardPath(String shardPath) {
        this.shardPath = shardPath;
    }

    public void setDownloadURL(String url) {
        callbackURL = url;
    }

    public void setdownloadMatter(MattersEvidence evidence) {
        downloadFileMatter = evidence;
    }

    public void uploadError() {
        // With no tracked upload nothing is redrawn. Otherwise the tracked row's adapter gets
        // status 4 and a partial redraw with payload 0.
        if (uploadMatter != null) {
            adapterOf(uploadMatter).setUploadStatus(4);
            adapterOf(uploadMatter).notifyItemChanged(uploadPosition, 0);
        }
    }

    /** what: 0 download progress, 1 upload progress, 2 upload done, 3 upload paused, 5 download done. */
    public void updateUi(final Message msg) {
        // Posted to the UI thread so callers on any thread can use it. runOnUiThread runs the
        // block at once when already on that thread.
        activity.runOnUiThread(() -> {
            // On download progress, every row in either list whose URL matches callbackURL is
            // redrawn.
            if (msg.what == 0) {
                refreshDownloadRow(videoList, videoAdapter);
                refreshDownloadRow(picList, picAdapter);
            } else if (uploadMatter != null && msg.what >= 1 && msg.what <= 3) {
                EvidenceDetailAdapter adapter = adapterOf(uploadMatter);
                adapter.setUploadStatus(0);
                adapter.notifyItemChanged(uploadPosition, 0);
                if (msg.what == 2) {
                    // On upload done, the UPloadDB row whose uploadurl equals the local file gets
                    // isupload false, and then the manager is told using shardPath. A database
                    // error is only logged, and the manager call still runs.
                    try {
                        BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", uploadMatter.getLocalFile()),
                                new KeyValue("isupload", false));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    uploadFileManager.onUPloadForinceClick(uploadMatter, shardPath, uploadPosition);
                }
            } else if (msg.what == 5 && downloadFileMatter != null) {
                // The verification message is toasted only while the activity is alive and the
                // message is non-empty. The log is sent in every case, with the same timestamp as
                // both its start and end.
                String verifyMsg = downloadFileModel.getVerifySha1(downloadFileMatter, callbackURL);
                if (!activity.isFinishing() && !StringUtil.isNullOrEmpty(verifyMsg)) {
                    Toast.makeText(activity, verifyMsg, Toast.LENGTH_SHORT).show();
                }
                long now = System.currentTimeMillis();
                downloadFileModel.uploadAppValidateDigestLog(new UploadAppValidateDigestLogRequest(
                        downloadFileModel.getlogid(callbackURL), uid, SystemTools.getTem_Model(), verifyMsg, now, now));
            }
        });
    }

    private void refreshDownloadRow(List<MattersEvidence> list, EvidenceDetailAdapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            // The URL is built from APP_HOST, the range download path and the row's filepath. It
            // must be the exact string the download stored in callbackURL, or no row is redrawn.
            String url = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + list.get(i).getFilepath();
            if (url.equals(callbackURL)) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void setCheckStatus(final MattersEvidence evidence, final boolean checking) {
        activity.runOnUiThread(() -> {
            EvidenceDetailAdapter adapter = adapterOf(evidence);
            // The checking flag is set on the whole adapter, and only this evidence's row is
            // redrawn.
            adapter.setisCheckDownload(checking);
            adapter.notifyItemChanged(listOf(evidence).indexOf(evidence));
        });
    }

    /** Saves the patient data; on success the activity goes on (and finishes the matter when isFinish). */
    public void modifyInfo(ModifyPreoperativeDetailRequest request, final boolean isSubmit, final boolean isFinish) {
        // Any non-null body counts as saved. isSubmit only decides whether failures are shown, so
        // a save with isSubmit false fails silently.
        OkHttpUtils.getJsonInstance().create(ModifyService.class).modify(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    activity.modifyInfoSuccess(isFinish);
                } else if (isSubmit) {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isSubmit) {
                    UIUtils.showToast(activity, ErrorUtils.showError(t));
                }
            }
        });
    }

    public void setEditUnClick(boolean editable) {
        // true enables the fields; showDetail passes false to lock them.
        binding.edPatientName.setEnabled(editable);
        binding.edPatientCardNo.setEnabled(editable);
        binding.edSurgeryType.setEnabled(editable);
    }

    public void setnetConnectStatus() {
        // Marks both adapters connected without redrawing any row, unlike setnetWorkNoneStatus,
        // which redraws the affected row.
        videoAdapter.setnetWorkIsConnect(true);
        picAdapter.setnetWorkIsConnect(true);
    }

    public void setnetWorkNoneStatus(final MattersEvidence evidence) {
        activity.runOnUiThread(() -> {
            EvidenceDetailAdapter adapter = adapterOf(evidence);
            adapter.setnetWorkIsConnect(false);
            adapter.notifyItemChanged(listOf(evidence).indexOf(evidence));
        });
    }

    /**
     * Its path is resolved against the base URL of the JSON client that
     * OkHttpUtils.getJsonInstance returns.
     */
    interface ModifyService {
        @POST("clerk/customer/modifySqgzInfo")
        Call<BaseResponse> modify(@Body ModifyPreoperativeDetailRequest request);
    }
}
