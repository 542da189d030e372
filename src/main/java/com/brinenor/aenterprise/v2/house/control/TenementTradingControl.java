/*
 * Drives a house-transaction detail screen. It loads one matter from the server through
 * TenementTradingModel and fills shared evidence and party lists that the adapters built by
 * InitAdapter display. Events for payment, upload progress, signing and deletion then edit those
 * lists and notify the matching adapter. Evidence is split by type: "PZ" items live in
 * mattersPZAllData with adapter_pic, every other type in mattersLXData with adapter_video, and the
 * positions carried by events index into those lists. showDetail turns the server status, check
 * status and revoke status into what is visible and editable, and submission runs submitForince,
 * modifyForinceCheck, modifyBDCinfo, then setModifyBDCInfoSuccess.
 */
package com.brinenor.aenterprise.v2.house.control;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.BuyerRealestateAdapter;
import com.brinenor.aenterprise.adapter.EntrustAdapter;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.adapter.RealestateAdapter;
import com.brinenor.aenterprise.adapter.TrusteeAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.ReleateInfo;
import com.brinenor.aenterprise.bean.Schema;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import com.brinenor.aenterprise.databinding.HouseOfferDetailLayoutV2Binding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.realestate.AddCameraActivity;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteTheEvidenceRequest;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ReqRevokeProofRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.ConfigUtils;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.Timer;
import com.brinenor.aenterprise.v2.house.HouseDetailDataDo;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.house.model.TenementTradingModel;
import com.brinenor.aenterprise.v2.newpay.ExpenseControl;
import com.brinenor.aenterprise.v2.newpay.ExpensePayEvent;
import com.brinenor.aenterprise.v2.newpay.PayEventBean;
import com.brinenor.aenterprise.v2.offerdetail.OfferMatterUploadThread;
import com.brinenor.aenterprise.v2.offerdetail.event.DeleteMatterToCalltionEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatus;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatusEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.OfferDetailSignMatterEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.UploadMatterInfoEvent;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.xutils.ex.DbException;

/**
 * Holds every piece of state for one forensic matter, identified by forinceID. initAdapter must
 * run before any event handler or showDetail, since those call the adapters directly.
 * getBDCDetailInfo must run before getResponse, setBDCSuccess, modifyForinceCheck or
 * setFinishSuccess, because it is the only place that creates loadProgressDialog.
 */
public class TenementTradingControl {
    private HouseOfferDetailLayoutV2Binding binding;
    private TenementTradingActivity activity;
    private TrusteeAdapter trusteeAdapter;
    private EntrustAdapter entrustAdapter;
    private BuyerRealestateAdapter realestateAdapterbuyer;
    private RealestateAdapter realestateAdapterseller;
    private EvidenceDetailAdapter adapter_video;
    private EvidenceDetailAdapter adapter_pic;
    /**
     * isSubmit is written by modifyBDCinfo and read by setModifyBDCInfoSuccess to decide whether a
     * successful save goes on to the finish request. forinceIsClick mirrors editability as set by
     * setEditUnClick and gates whether modifyBDCinfo sends anything. isForinceOutBid is set when
     * showDetail finds a status in the locked group.
     */
    private boolean isSubmit, forinceIsClick, isForinceOutBid;
    /**
     * Matter id sent with every request here and passed to the camera and recorder screens as
     * "forensicId".
     */
    private int forinceID;
    /**
     * Video-type evidence rows shown by adapter_video; setList can replace this reference, and
     * InitAdapter and HouseDetailDataDo receive whichever list object exists when initAdapter or
     * setBDCSuccess runs.
     */
    public List<MattersEvidence> mattersLXData;
    /**
     * Picture-type ("PZ") evidence rows shown by adapter_pic; it is handled the same way as
     * mattersLXData.
     */
    public List<MattersEvidence> mattersPZAllData;
    public List<SellerInfoList> sellerlist;// 卖方信息
    public List<BuyerInfoList> buyerlist;// 买方信息
    public List<EntrustInfoList> entrustInfoList;// 委托人信息
    public List<TrusteeInfoList> trusteeInfoList;// 受托人信息
    /**
     * Created only in getBDCDetailInfo and then reused for the "submitting" state and dismissed by
     * getResponse, setBDCSuccess and setFinishSuccess.
     */
    private LoadProgressDialog loadProgressDialog;
    private int uid;
    private ExpenseControl expenseControl;
    public String evidenceType;
    public String obtainWay;
    private TenementTradingModel tradingModel;
    private HouseDetailDataDo houseDetailDataDo;
    /**
     * personInfoId and the clickItem fields below are written by dealClickBuyer or
     * dealClickSeller, so that updateParticipatorRna knows which party row to update once a face
     * image exists. Only the latest click is kept.
     */
    private int personInfoId;
    private String clickItemType;
    private SellerInfoList clickItemSeller;
    private BuyerInfoList clickItembuyer;
    private int clickItemPosition;
    /**
     * Copied from the last response in showDetail; forensiceStatus also decides the "4"/"107004"
     * label in the check-status stage.
     */
    private String forensiceStatus,checkStatus,revokeStatus;
    private String forinceMsg;
    /**
     * Both are set by showDetail, but downloadForensicLetter tests only forensicLetterUrl before
     * opening the viewer.
     */
    private String forensicLetterImgUrl, forensicLetterUrl;

    /**
     * Starts all six lists empty, so size checks in checkPerson, submitForince and showDetail work
     * before any server data arrives. The model receives this control together with the activity.
     */
    public TenementTradingControl(TenementTradingActivity activity, HouseOfferDetailLayoutV2Binding binding,int uid,
                                  int forinceID) {
        this.activity = activity;
        this.binding = binding;
        this.uid=uid;
        this.forinceID=forinceID;
        mattersLXData = new ArrayList<>();
        mattersPZAllData = new ArrayList<>();
        sellerlist = new ArrayList();
        buyerlist = new ArrayList();
        entrustInfoList = new ArrayList();
        trusteeInfoList = new ArrayList();
        expenseControl = new ExpenseControl(activity);
        tradingModel = new TenementTradingModel(TenementTradingControl.this, activity);
    }

    /**
     * Gives InitAdapter the six current list objects and keeps each adapter it returns. Every
     * later notify call goes to these adapters, so the lists must be changed in place afterwards
     * for the rows to match.
     */
    public void initAdapter() {
        InitAdapter initAdapter = new InitAdapter(binding, activity, TenementTradingControl.this);
        initAdapter.setAdapterList(mattersLXData, mattersPZAllData, sellerlist, buyerlist, entrustInfoList, trusteeInfoList);
        adapter_video = initAdapter.initVideoAdapter();
        adapter_pic = initAdapter.initPicAdapter();
        realestateAdapterseller = initAdapter.initSellerAdapter();
        realestateAdapterbuyer = initAdapter.initBuyerAdapter();
        entrustAdapter = initAdapter.initentrustInfoAdapter();
        trusteeAdapter = initAdapter.initTrusteeAdapter();
    }

    /**
     * Shows a loading dialog and asks the model for the matter by forinceID; setBDCSuccess is
     * where the dialog is dismissed again.
     */
    public void getBDCDetailInfo() {
        loadProgressDialog = new LoadProgressDialog(activity, R.style.MyDialog);
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("加载中");
        GetBUCMatterInfoRequest request = new GetBUCMatterInfoRequest(forinceID);
        tradingModel.getBDCMatterInfo(request);
    }

    /**
     * Builds a working copy of the server evidence, then lets a fresh HouseDetailDataDo fill the
     * shared lists through the given adapters. An empty evidence array simply yields an empty
     * copy.
     */
    public void setBDCSuccess(BDCMattersInfoResponse response) {
        loadProgressDialog.dismiss();
        List<MattersEvidence> evidences = new ArrayList<>();
        for (MattersEvidence evidence : response.getData().getMattersEvidence()) {
            // Each evidence starts with videoStatus equal to its signStatus, so both fields agree
            // before HouseDetailDataDo processes them.
            evidence.setVideoStatus(evidence.getSignStatus());
            evidences.add(evidence);
        }
        // A new HouseDetailDataDo replaces the old one on each load, and updateSignFile and
        // signVideoPic later act on this latest instance.
        houseDetailDataDo = new HouseDetailDataDo(activity, forinceID, evidences);
        houseDetailDataDo.setDealDealList(mattersLXData, mattersPZAllData,
                sellerlist, buyerlist, entrustInfoList, trusteeInfoList);
        houseDetailDataDo.setAdapter(adapter_pic, adapter_video);
        houseDetailDataDo.houseDetailDataDeal(response);
    }


    /**
     * Collects every evidence whose isNeedUp is not "1" from both lists, video first, and asks
     * ExpenseControl for a type "2" forecast at position 0 with no upload record. Example: LX [A
     * with "1", B with null] and PZ [C with "0"] give the list [B, C].
     */
    public void clickBatchOptetion() {
        List<MattersEvidence> listLX = new ArrayList<>();
        List<MattersEvidence> listPic = new ArrayList<>();

        listLX.addAll(mattersLXData.stream().filter(e -> !"1".equals(e.getIsNeedUp())).collect(Collectors.toList()));
        listPic.addAll(mattersPZAllData.stream().filter(e -> !"1".equals(e.getIsNeedUp())).collect(Collectors.toList()));
        List<MattersEvidence> list = new ArrayList<>();
        list.addAll(listLX);
        list.addAll(listPic);
        expenseControl.setExpensePayData(uid, list);
        expenseControl.forecast("2", list, 0, null, false);
    }


    /**
     * Copies the caller's list and picks the pay-data list from the type of its first element, so
     * an empty list fails at get(0).
     */
    public void clickRenewalMatter(List<MattersEvidence> list, int position) {
        List<MattersEvidence> matterList = new ArrayList<>();
        matterList.addAll(list);

        if (matterList.get(0).getMattersType().equals("PZ")) {
            expenseControl.setExpensePayData(uid, mattersPZAllData);
        } else {
            expenseControl.setExpensePayData(uid, mattersLXData);
        }

        // Same forecast type "2" as the batch path, but it carries the caller's position so a
        // later pay event can update that row.
        expenseControl.forecast("2", matterList, position, null, false);
    }

    /**
     * Same as clickRenewalMatter for a single matter, except that the last forecast argument is
     * true, which separates this retrieve path from renewal.
     */
    public void retrieveMatter(MattersEvidence matter, int position) {
        List<MattersEvidence> list = new ArrayList<>();
        list.add(matter);
        if (list.get(0).getMattersType().equals("PZ")) {
            expenseControl.setExpensePayData(uid, mattersPZAllData);
        } else {
            expenseControl.setExpensePayData(uid, mattersLXData);
        }
        expenseControl.forecast("2", list, position, null, true);
    }


    /**
     * Under new pay, a record with a non-zero slice count goes straight to upload. Otherwise a
     * type "1" forecast is requested first, and the upload runs later when clickPayEvent receives
     * "uploadPay". Without new pay, the upload starts at once.
     */
    public void uploadMatter(MattersEvidence matter, int position, UPloadDB u_dbManager) {
        List<MattersEvidence> list = new ArrayList<>();
        list.add(matter);
        if (SeverConfig.isNewPay) {
            if (u_dbManager != null && u_dbManager.getSliceCount() != 0) {
                upload(matter, position, u_dbManager);
            } else {
                String type = matter.getMattersType();
                List<MattersEvidence> uploadExpenseList = new ArrayList<>();
                uploadExpenseList.add(matter);
                if (type.equals("PZ")) {
                    expenseControl.setExpensePayData(uid, mattersPZAllData);
                } else {
                    expenseControl.setExpensePayData(uid, mattersLXData);
                }
                expenseControl.forecast("1", uploadExpenseList, position, u_dbManager, false);

            }
        } else {
            upload(matter, position, u_dbManager);
        }
    }

    /**
     * TEMP_CLF_MATTER_UPLOAD is set true before the upload starts. It is cleared on the
     * no-network, DbException and paused-record paths, and later by uploadMatterItemStatus when an
     * upload finishes or fails.
     */
    public void upload(MattersEvidence item, int position, UPloadDB u_dbManager) {
        String filePath = item.getLocalFile();
        long fileSize = item.getFilesize();
        SeverConfig.TEMP_CLF_MATTER_UPLOAD = true;
        // 判断网络是否可用
        if (NetWorkUtils.isNetworkConnected(activity)) {
            OfferMatterUploadThread uploadThread = new OfferMatterUploadThread();
            try {
                // No record yet: a new UPloadDB is saved with slice count 1, progress 0, isupload
                // true and an empty file path, and the thread starts from slice 1 unpaused.
                if (u_dbManager == null) {
                    UPloadDB dbManager = new UPloadDB();
                    dbManager.setUploadurl(filePath);
                    dbManager.setFilesize(fileSize);
                    dbManager.setProgress(0);
                    dbManager.setSliceCount(1);
                    dbManager.setIsupload(true);
                    dbManager.setFilepath("");
                    // If saving throws DbException, the thread is never started and the catch
                    // clears the in-progress flag.
                    BaseApplication.dbManager.save(dbManager);
                    uploadThread.setUploadInfo(item, position, 1, "");
                    uploadThread.setIsPuse(false);
                    uploadThread.setBDCUploadInfo(item.getMattersType());
                    uploadThread.start();
                } else {
                    // Existing record: the thread resumes from the stored slice count and file
                    // path.
                    uploadThread.setUploadInfo(item, position, u_dbManager.getSliceCount(), u_dbManager.getFilepath());
                    uploadThread.setBDCUploadInfo(item.getMattersType());
                    // A record flagged isupload only marks the thread as paused and does not start
                    // it; otherwise the thread starts unpaused.
                    if (u_dbManager.isIsupload()) {
                        SeverConfig.TEMP_CLF_MATTER_UPLOAD = false;
                        uploadThread.setIsPuse(true);
                    } else {
                        uploadThread.setIsPuse(false);
                        uploadThread.start();
                    }
                }
            } catch (DbException e) {
                SeverConfig.TEMP_CLF_MATTER_UPLOAD = false;
                e.printStackTrace();
            }
        } else {
            SeverConfig.TEMP_CLF_MATTER_UPLOAD = false;
            Toast.makeText(activity, "当前网络未连接!", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Dispatches on payType. The matter's type picks the list and adapter, and position must be a
     * valid index into that list for the first three branches.
     */
    public void clickPayEvent(ExpensePayEvent event) {
        PayEventBean payEventBean = event.PayEventBean;
        String payType = payEventBean.payType;
        int position = payEventBean.position;
        MattersEvidence matter = payEventBean.getMatter();
        String mattersType = matter.getMattersType();

        // Returning without paying resets the row to dataStatus "1" and expiringFlag 0; payload 0
        // asks the adapter for a partial rebind of that row.
        if ("directlyBack".equals(payType)) {  //直接返回，修改状态
            if ("PZ".equals(mattersType)) {
                mattersPZAllData.get(position).setDataStatus("1");
                mattersPZAllData.get(position).setExpiringFlag(0);
                adapter_pic.notifyItemChanged(position, 0);
            } else {
                mattersLXData.get(position).setDataStatus("1");
                mattersLXData.get(position).setExpiringFlag(0);
                adapter_video.notifyItemChanged(position, 0);
            }

        } else if ("renewal".equals(payType)) { //续期，过期时间

            // Renewal copies only the new expire time from the event into the row.
            if ("PZ".equals(mattersType)) {
                mattersPZAllData.get(position).setExpireTime(payEventBean.getExpireTime());
                adapter_pic.notifyItemChanged(position, 0);
            } else {
                mattersLXData.get(position).setExpireTime(payEventBean.getExpireTime());
                adapter_video.notifyItemChanged(position, 0);
            }


        } else if ("uploadPay".equals(payType)) { //计费成功 上传文件、
            // A successful charge starts the upload with the record carried by the event; if that
            // record is null, upload creates a new one.
            upload(matter, position, payEventBean.getuPloadDB());
        } else if ("approval".equals(payType)) { //上传审批状态
            // Approval events find rows by crttime instead of position, so every row whose crttime
            // equals the event matter's is updated and redrawn.
            if ("PZ".equals(mattersType)) {

                mattersPZAllData.forEach((item) -> {
                    int index = mattersPZAllData.indexOf(item);
                    if (matter.getCrttime().equals(item.getCrttime())) {
                        mattersPZAllData.get(index).setStatus(payEventBean.getApprovalStatus());
                        mattersPZAllData.get(index).setPdfUrl(payEventBean.getPdfUrl());
                        adapter_pic.notifyItemChanged(index);
                    }
                });

            } else {
                mattersLXData.forEach((item) -> {
                    int index = mattersLXData.indexOf(item);
                    if (matter.getCrttime().equals(item.getCrttime())) {
                        mattersLXData.get(index).setStatus(payEventBean.getApprovalStatus());
                        mattersLXData.get(index).setPdfUrl(payEventBean.getPdfUrl());
                        adapter_video.notifyItemChanged(index);
                    }
                });
            }
        }

    }

    /**
     * Under new pay the row is first marked expiringFlag 2, but it is removed in both cases.
     * Removing from the list before notifyItemRemoved keeps the adapter count equal to the list
     * size.
     */
    public void deleteToCalltion(DeleteMatterToCalltionEvent event) {

        if (event.isNewPay) {
            if ("PZ".equals(event.eType)) {
                mattersPZAllData.get(event.position).setExpiringFlag(2);
            } else {
                mattersLXData.get(event.position).setExpiringFlag(2);
            }

        }
        if ("PZ".equals(event.eType)) {
            mattersPZAllData.remove(event.position);
            adapter_pic.notifyItemRemoved(event.position);

        } else {
            mattersLXData.remove(event.position);
            adapter_video.notifyItemRemoved(event.position);

        }
    }

    /**
     * A successful slice redraws the row. On the last slice it clears the in-progress flag and
     * sends the matter at that position, with the server path, to the model.
     */
    public void uploadMatterItemStatus(MatterUploadStatusEvent event) {
        MatterUploadStatus matterUploadStatus = event.uploadStatus;
        String eType = matterUploadStatus.eType;
        int uploadPosition = matterUploadStatus.uploadPosition;
        if (matterUploadStatus.isSingleFileSuccess()) { //每分片上传成功
            if ("PZ".equals(eType)) {
                adapter_pic.notifyItemChanged(uploadPosition, 0);
            } else {
                adapter_video.notifyItemChanged(uploadPosition, 0);
            }
            if (matterUploadStatus.uploadFinish) {
                SeverConfig.TEMP_CLF_MATTER_UPLOAD = false;
                MattersEvidence matter = null;
                if ("PZ".equals(eType)) {
                    matter = mattersPZAllData.get(uploadPosition);
                } else {
                    matter = mattersLXData.get(uploadPosition);
                }

                tradingModel.uploadMatterInfo(matter, matterUploadStatus.severPath, uploadPosition, uid);
            }
        } else {
            // Any failure clears the in-progress flag and redraws the row before deciding whether
            // to show the message.
            SeverConfig.TEMP_CLF_MATTER_UPLOAD = false;
            if ("PZ".equals(eType)) {
                adapter_pic.notifyItemChanged(uploadPosition, 0);
            } else {
                adapter_video.notifyItemChanged(uploadPosition, 0);
            }


            // A pause whose message is "继续上传" (continue upload) stays silent; every other failure
            // shows its message in a dialog.
            if (matterUploadStatus.isPuse() && "继续上传".equals(matterUploadStatus.getPusemsg())) {

            } else {
                getResponse(matterUploadStatus.msg);
            }

        }

    }

    //上传文件成功
    public void uploadForinceSuccess(UploadMatterInfoEvent event) {
        // The row has already been updated elsewhere, so a partial redraw at the event's position
        // is all that is needed.
        if ("PZ".equals(event.eType)) {
            adapter_pic.notifyItemChanged(event.position, 0);
        } else {
            adapter_video.notifyItemChanged(event.position, 0);
        }
    }


    /**
     * Appends without checking for duplicates and refreshes the whole buyer list; the three
     * methods below follow the same pattern.
     */
    public void updateBuyer(BuyerInfoList t) {
        buyerlist.add(t);
        realestateAdapterbuyer.notifyDataSetChanged();
    }

    public void updateSeller(SellerInfoList t) {
        sellerlist.add(t);
        realestateAdapterseller.notifyDataSetChanged();
    }
    public void updateentrust(EntrustInfoList t) {
        entrustInfoList.add(t);
        entrustAdapter.notifyDataSetChanged();
    }
    public void updatetrustee(TrusteeInfoList t) {
        trusteeInfoList.add(t);
        trusteeAdapter.notifyDataSetChanged();
    }

    /**
     * Delegates to the HouseDetailDataDo created in setBDCSuccess, so a detail load must have
     * finished first.
     */
    public void updateSignFile(){
        houseDetailDataDo.updateSignFile();
    }

    //更新签署状态
    int signPosition;
    /**
     * An unsigned event appends the new evidence and animates its insertion. A finished event
     * swaps in the signed copy at each index whose crttime matches and sets the adapter's auto
     * mode from the auto-upload config.
     */
    public void updateSignStatus(OfferDetailSignMatterEvent event) {
        MattersEvidence evidence = event.mattersEvidence;
        String eType = evidence.getMattersType();
        if (!event.signFinish) {
            if ("PZ".equals(eType)) {
                mattersPZAllData.add(evidence);
                signPosition = mattersPZAllData.size() - 1;
                adapter_pic.notifyItemInserted(mattersPZAllData.size() - 1);

            } else {
                mattersLXData.add(evidence);
                signPosition = mattersLXData.size() - 1;
                adapter_video.notifyItemInserted(mattersLXData.size() - 1);

            }
        } else {
            if ("PZ".equals(eType)) {
                // Removing and re-adding at the same index keeps size and order unchanged, so the
                // loop index stays valid while it continues.
                for (int i = 0; i < mattersPZAllData.size(); i++) {
                    if (mattersPZAllData.get(i).getCrttime().equals(evidence.getCrttime())) {
                        mattersPZAllData.remove(i);
                        mattersPZAllData.add(i, evidence);
                        // Auto mode is on only when the auto-upload config equals "1"; any other
                        // value, including none, turns it off.
                        if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                            adapter_pic.setAuto(true);
                        } else {
                            adapter_pic.setAuto(false);
                        }
                        adapter_pic.notifyItemChanged(i);
                        if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                        }
                    }
                }

            } else {
                for (int i = 0; i < mattersLXData.size(); i++) {
                    if (mattersLXData.get(i).getCrttime().equals(evidence.getCrttime())) {
                        mattersLXData.remove(i);
                        mattersLXData.add(i, evidence);
                        adapter_video.notifyItemChanged(i);
                        // The video branch redraws before and after setting auto mode; the second
                        // redraw is the one that reflects the new mode.
                        if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                            adapter_video.setAuto(true);
                        } else {
                            adapter_video.setAuto(false);
                        }
                        adapter_video.notifyItemChanged(i);

                        if ("1".equals(ConfigUtils.getAutoUpConfig(activity))) {
                        }
                    }
                }

                //本地视频  签署图片
                if ((boolean) SharedPreferencesUtils.getParam(activity, "bdcSign", false)) {
                    // Only the video branch checks the "bdcSign" preference (default false) and
                    // then asks HouseDetailDataDo to sign the video pictures.
                    houseDetailDataDo.signVideoPic();
                }

            }
        }
    }

    /**
     * Deletes the stored entity from the local database, then drops the row. Any exception, such
     * as a database error or an invalid position, is printed and swallowed. If the delete throws,
     * the list is left unchanged.
     */
    public void updatePICSupplement(int position) {
        try {
            MattersEvidence evidence = mattersPZAllData.get(position);
            BaseApplication.dbManager.delete(evidence);
            adapter_pic.notifyItemRemoved(position);
            mattersPZAllData.remove(evidence);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all six list references at once; the methods here use the new lists from then on.
     */
    public void setList(List<MattersEvidence> listLX, List<MattersEvidence> listPZ,
                        List<SellerInfoList> sellerInfoList, List<BuyerInfoList> buyerinfolist,
                        List<EntrustInfoList> entrustInfoList, List<TrusteeInfoList> trusteeInfoList) {
        mattersLXData = listLX;
        mattersPZAllData = listPZ;
        sellerlist = sellerInfoList;
        buyerlist = buyerinfolist;
        this.entrustInfoList = entrustInfoList;
        this.trusteeInfoList = trusteeInfoList;

    }

    /**
     * Requires at least one seller and one buyer, and a fast-click guard drops rapid repeats. It
     * marks the activity with supplement -1 and type "LX" and clears focus from the edit fields
     * before opening the recorder.
     */
    public void addVideoCheck(){
        if(checkPerson()){
            if (Timer.isFastClick()) {
                activity.supplement = -1;
                evidenceType = "LX";
                activity.evidenceType = "LX";
                obtainWay = "录像资料";
                cleanFource();
                addEvidence();
            }
        }else{
            getResponse("请先添加卖方、买方信息!");
        }

    }
    /**
     * Unlike the video path, the photo path has no party check, no fast-click guard and no focus
     * clearing.
     */
    public void addPicCheck(){
        activity.supplement = -1;
        evidenceType = "PZ";
        activity.evidenceType = "PZ";
        obtainWay = "拍照资料";
        addEvidence();
    }
    //卖方和买方信息都已添加时返回true
    public boolean checkPerson(){
            if (sellerlist.size() == 0 || buyerlist.size() == 0) {
                return false;
            }
        return true;
    }


    /**
     * Opens the camera in supplement mode with the given file list JSON; the result comes back to
     * the activity under MATERIAL_EVIDENCE_INFO.
     */
    public void clickupplementBtnDeal(String filelistjson,int position) {
        obtainWay = "拍照资料";
        evidenceType = "PZ";
        Intent i3 = new Intent(activity, AddCameraActivity.class);
        i3.putExtra("eType", obtainWay);
        i3.putExtra("forensicId", forinceID);
        i3.putExtra("uid", uid);
        i3.putExtra("filelistjson", filelistjson);
        i3.putExtra("isHomeFragment", false);
        activity.startActivityForResult(i3, activity.MATERIAL_EVIDENCE_INFO);
    }

    /**
     * With a letter URL, opens the viewer with both the image and document URLs and "issave" true.
     * Without one, a dialog offers a refresh that asks the model for the letter URL again by
     * forinceID.
     */
    public void downloadForensicLetter(){
        if(!StringUtil.isNullOrEmpty(forensicLetterUrl)){
            Intent intent = new Intent(activity, RegDelegateAuthLetterActivity.class);
            intent.putExtra("regDelegateAuthLetter",forensicLetterImgUrl);
            intent.putExtra("forensicLetterUrl",forensicLetterUrl);
            intent.putExtra("issave",true);
            activity.startActivity(intent);
        }else{
            SelfDialog selfDialog = new SelfDialog(activity);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("存证函暂未生成，请刷新。");
            selfDialog.setYesOnclickListener("刷新", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    GetBUCMatterInfoRequest request = new GetBUCMatterInfoRequest(forinceID);
                    tradingModel.getforensicLetterUrl(request);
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
     * Only the exact strings "video" and "pz" (lowercase) pick an adapter; any other value redraws
     * nothing.
     */
    public void updateAdapterNoSign(int position, String type) {
        if ("video".equals(type)) {
            adapter_video.notifyItemChanged(position);
        }
        if ("pz".equals(type)) {
            adapter_pic.notifyItemChanged(position);
        }
    }



    /**
     * Refreshes all six adapters and fills the form, then sets visibility in stages: payment
     * schema, forensic status, check status, revoke status and batch button. Later stages override
     * earlier ones. Example: status "107009" locks the form, but checkStatus "3" then unlocks it
     * and shows the resubmit button.
     */
    public void showDetail(BDCMattersInfoResponse response){
        forensiceStatus=response.getData().getStatus();
        checkStatus=response.getData().getCheckStatus();
        revokeStatus=response.getData().getRevokeStatus();
        forinceMsg= response.getData().getNoPassReason();
        adapter_video.notifyDataSetChanged();
        adapter_pic.notifyDataSetChanged();
        realestateAdapterbuyer.notifyDataSetChanged();
        realestateAdapterseller.notifyDataSetChanged();
        entrustAdapter.notifyDataSetChanged();
        trusteeAdapter.notifyDataSetChanged();
        forensicLetterImgUrl= response.getData().getForensicLetterImgUrl();
        forensicLetterUrl = response.getData().getForensicLetterUrl();
        String address = response.getData().getLocated();
        // An empty address from the server keeps whatever the field already shows instead of
        // clearing it.
        if(!StringUtil.isNullOrEmpty(address)){
            binding.editaddress.setText(address);
        }

        if( response.getData().getAmount()!= null){
            BigDecimal amountDou = response.getData().getAmount();
            binding.edHoseMoney.setText(amountDou.toString());
        }
        boolean isPayType=false;
        List<Schema> schemaList= response.getData().getSchema();
        // Each schema entry fills its field by inputName. Only the area field is set even when its
        // value is empty, and if several pay-type entries exist, the last non-empty one wins.
        if(schemaList != null && schemaList.size() >0){
            String typeStr = "";
            for (int i=0;i<schemaList.size();i++){
                binding.rePayType.setVisibility(View.VISIBLE);
                String inputName = schemaList.get(i).getInputName();
                String inputValue = schemaList.get(i).getInputValue();
                //支付方式
                if("支付方式".equals(schemaList.get(i).getInputName()) && !StringUtil.isNullOrEmpty(schemaList.get(i).getInputValue())){
                    typeStr = schemaList.get(i).getInputValue();
                    binding.tvScopePay.setText(schemaList.get(i).getInputValue());
                }
                //首付
                if("首付".equals(schemaList.get(i).getInputName()) && !StringUtil.isNullOrEmpty(schemaList.get(i).getInputValue())){
                    binding.editFirstMoney.setText(schemaList.get(i).getInputValue());
                }
                //贷款
                if("贷款".equals(schemaList.get(i).getInputName()) && !StringUtil.isNullOrEmpty(schemaList.get(i).getInputValue())){
                    binding.editLoanMoney.setText(schemaList.get(i).getInputValue());
                }
                //面积
                if("面积".equals(schemaList.get(i).getInputName()) ){
                    binding.edHoseArea.setText(schemaList.get(i).getInputValue());
                }
            }
            // isPayType becomes true for any non-empty schema, even one without a pay-type entry.
            isPayType=true;
            //按揭时显示首付和贷款
            if("按揭".equals(typeStr)){
                binding.reFirstPay.setVisibility(View.VISIBLE);
                binding.reLoanMoney.setVisibility(View.VISIBLE);
            }else{
                binding.reFirstPay.setVisibility(View.GONE);
                binding.reLoanMoney.setVisibility(View.GONE);
            }
        }else{
            // Without a schema the pay-type row stays visible for input, and isPayType false lets
            // the locked stages hide it again.
            binding.rePayType.setVisibility(View.VISIBLE);
            binding.reFirstPay.setVisibility(View.GONE);
            binding.reLoanMoney.setVisibility(View.GONE);
            isPayType=false;
        }

        // These twelve status values lock the form: fields become read-only, the add and submit
        // buttons are hidden, and withdraw and bid are shown. setforinceStatus has no branch for
        // "107090", so the label keeps its previous text for that status.
        if("5".equals(forensiceStatus) || "107007".equals(forensiceStatus)
                || "107006".equals(forensiceStatus) || "107008".equals(forensiceStatus)
                || "107009".equals(forensiceStatus) || "107010".equals(forensiceStatus)
                || "107011".equals(forensiceStatus) || "107012".equals(forensiceStatus)
                || "107013".equals(forensiceStatus) || "107014".equals(forensiceStatus)
                || "107015".equals(forensiceStatus) || "107090".equals(forensiceStatus)){
            isForinceOutBid=true;
            //数据不可编辑
            setEditUnClick(false);
            //状态控制
            if(!isPayType){
                binding.rePayType.setVisibility(View.GONE);
                binding.reFirstPay.setVisibility(View.GONE);
                binding.reLoanMoney.setVisibility(View.GONE);
            }
            binding.linoutbid.setVisibility(View.VISIBLE);//出价
            binding.nextBack.setVisibility(View.VISIBLE);//撤销
            binding.nextBtn.setVisibility(View.GONE);//提交
            binding.tvaddbuyer.setVisibility(View.GONE);//添加买方
            binding.tvaddseller.setVisibility(View.GONE);//添加卖方
            binding.tvaddwtf.setVisibility(View.GONE);//添加委托
            binding.tvaddstf.setVisibility(View.GONE);//添加受托
            binding.tvaddlx.setVisibility(View.GONE);//添加录像
            binding.tvaddpz.setVisibility(View.GONE);//添加拍照
            binding.tvPayType.setClickable(false);//支付方式
            setforinceStatus(forensiceStatus);
        } else if("4".equals(forensiceStatus) ||  "107004".equals(forensiceStatus)){
            // Statuses "4" and "107004" lock the form the same way but keep the pay-type row
            // visible and show a fixed blue label.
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
            binding.rePayType.setVisibility(View.VISIBLE);
            binding.relForincestatus.setVisibility(View.VISIBLE);
            binding.textForinceStatus.setText("待提交申办");
            binding.textForinceStatus.setTextColor( activity.getResources().getColor(R.color.blue_text_color));

        } else{
            // Any other status leaves the form editable and the buttons as the layout defines
            // them.
            setEditUnClick(true);
        }






        //审核状态：0未审核，1审核中，2审核通过，3审核未通过（显示审核意见，可编辑）

        //审核通过
        if("2".equals(checkStatus)){

            if(!isPayType){
                binding.rePayType.setVisibility(View.GONE);
                binding.reFirstPay.setVisibility(View.GONE);
                binding.reLoanMoney.setVisibility(View.GONE);
            }
            binding.downloadev.setVisibility(View.VISIBLE);
            binding.relForincestatus.setVisibility(View.VISIBLE);
            binding.textForinceMsg.setVisibility(View.GONE);
            binding.textForinceStatus.setText("审核通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("0".equals(checkStatus) || "1".equals(checkStatus)
                || "3".equals(checkStatus)){
            binding.relForincestatus.setVisibility(View.VISIBLE);
            binding.downloadev.setVisibility(View.GONE);

            // An unchecked matter shows its label only for statuses "4"/"107004"; otherwise the
            // status panel is hidden, even if setforinceStatus had just shown it. For example,
            // status "107009" with check "0" ends with no panel.
            if("0".equals(checkStatus)){
                if("4".equals(forensiceStatus) || "107004".equals(forensiceStatus)){
                    binding.textForinceStatus.setText("未审核");
                    binding.textForinceMsg.setVisibility(View.GONE);
                    binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));

                }else{
                    binding.relForincestatus.setVisibility(View.GONE);
                }

            }

            //审核中
            else if("1".equals(checkStatus)){

                if(!isPayType){
                    binding.rePayType.setVisibility(View.GONE);
                    binding.reFirstPay.setVisibility(View.GONE);
                    binding.reLoanMoney.setVisibility(View.GONE);
                }
                binding.downloadev.setVisibility(View.GONE);
                binding.textForinceMsg.setVisibility(View.GONE);
                binding.textForinceStatus.setText("审核中");
                binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.orange_FF8030));
            }
            //审核未通过
            else if("3".equals(checkStatus)){
                // A failed check undoes the locking: the fields and add buttons come back, the
                // submit button reads "重新提交" (resubmit), and any rejection reason is shown in
                // parentheses.
                forinceIsClick=true;
                //数据可编辑
                setEditUnClick(true);

                //状态控制
                binding.linoutbid.setVisibility(View.GONE);//出价
                binding.nextBack.setVisibility(View.GONE);//撤销
                binding.nextBtn.setVisibility(View.VISIBLE);//提交
                binding.tvaddbuyer.setVisibility(View.VISIBLE);//添加买方
                binding.tvaddseller.setVisibility(View.VISIBLE);//添加卖方
                binding.tvaddwtf.setVisibility(View.VISIBLE);//添加委托
                binding.tvPayType.setClickable(true);//支付方式
                binding.tvaddstf.setVisibility(View.GONE);//添加受托
                binding.tvaddlx.setVisibility(View.VISIBLE);//添加录像
                binding.tvaddpz.setVisibility(View.VISIBLE);//添加拍照
                // tvaddstf is hidden a few lines earlier and shown here; the later call wins, so
                // the trustee button ends visible.
                binding.tvaddstf.setVisibility(View.VISIBLE);//添加受托
                binding.nextBtn.setText("重新提交");
                binding.textForinceStatus.setText("审核未通过");
                if(StringUtil.isNullOrEmpty(forinceMsg)){
                    binding.textForinceMsg.setVisibility(View.GONE);
                }else{
                    binding.textForinceMsg.setVisibility(View.VISIBLE);
                    binding.textForinceMsg.setText("("+forinceMsg+")");
                }

                binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
            }


        }

        //撤销状态  0：撤销按钮不可点击，1、2：撤销按钮可以点击
        if("0".equals(revokeStatus)){
            binding.nextBack.setEnabled(false);
            binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttongrystyle));
        }else if("1".equals(revokeStatus)){
            binding.nextBack.setEnabled(true);
            binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttonstyle));
        }else if("2".equals(revokeStatus)){
            binding.nextBack.setEnabled(true);
            binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttonstyle));
        }

        // The batch button needs new pay and at least one evidence whose isNeedUp is not "1" in
        // either list.
        List<MattersEvidence> listLX = mattersLXData.stream().filter(e -> !"1".equals(e.getIsNeedUp())).collect(Collectors.toList());
        List<MattersEvidence> listPz = mattersPZAllData.stream().filter(e -> !"1".equals(e.getIsNeedUp())).collect(Collectors.toList());
        if (listLX.size() > 0 || listPz.size() > 0) {
            if (SeverConfig.isNewPay) {
                binding.btnCheckBatch.setVisibility(View.VISIBLE);
            } else {
                binding.btnCheckBatch.setVisibility(View.GONE);
            }
        } else {
            binding.btnCheckBatch.setVisibility(View.GONE);
        }

        // The watcher is attached only to the loan field, so changes to the total or first payment
        // are rechecked only when the loan text changes next. Empty fields count as 0, so 0 + 0
        // against an empty total hides the warning. Non-numeric text leaves the warning as it
        // was. Each call to showDetail adds one more watcher.
        TextWatcher textWatcherA = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String totalMoney = binding.edHoseMoney.getText().toString();
                if(StringUtil.isNullOrEmpty(totalMoney)){
                    totalMoney="0";
                }
                String firstMoney = binding.editFirstMoney.getText().toString();
                if(StringUtil.isNullOrEmpty(firstMoney)){
                    firstMoney="0";
                }

                String loanMoney = binding.editLoanMoney.getText().toString();
                if(StringUtil.isNullOrEmpty(loanMoney)){
                    loanMoney="0";
                }

                BigDecimal totalbig;//房屋价格
                BigDecimal firstbig;//首次付款金额
                BigDecimal loanbig;//贷款金额
                try {
                    totalbig=new BigDecimal(totalMoney);
                    firstbig=new BigDecimal(firstMoney);
                    loanbig=new BigDecimal(loanMoney);
                } catch (NumberFormatException e) {
                    return;
                }
                BigDecimal adds= firstbig.add(loanbig);//首付款金额+贷款金额
                // compareTo ignores scale, so a down payment of 30 plus a loan of 70.00 gives
                // 100.00, which matches a total of 100 and hides the warning.
                if (adds.compareTo(totalbig) != 0) {
                    Log.e("金额..","金额不相同");
                    binding.tvShowMsg.setVisibility(View.VISIBLE);//提醒金额错误
                }else{
                    binding.tvShowMsg.setVisibility(View.GONE);
                }


            }
        };

        binding.editLoanMoney.addTextChangedListener(textWatcherA);

    }
    /**
     * Also stores the flag in forinceIsClick, so locking the fields also stops modifyBDCinfo from
     * sending changes. The pay-type view's clickability is not touched here.
     */
    public void setEditUnClick(boolean isclick){
        forinceIsClick=isclick;
        binding.editaddress.setFocusable(isclick);
        binding.editaddress.setFocusableInTouchMode(isclick);

        binding.edHoseMoney.setFocusable(isclick);
        binding.edHoseMoney.setFocusableInTouchMode(isclick);

        binding.editFirstMoney.setFocusable(isclick);
        binding.editFirstMoney.setFocusableInTouchMode(isclick);

        binding.editLoanMoney.setFocusable(isclick);
        binding.editLoanMoney.setFocusableInTouchMode(isclick);

        binding.edHoseArea.setFocusable(isclick);
        binding.edHoseArea.setFocusableInTouchMode(isclick);

    }
    /**
     * Clears focus from all five editable fields so that none of them keeps the cursor while the
     * recorder opens.
     */
    public void cleanFource(){
        binding.editaddress.clearFocus();
        binding.edHoseMoney.clearFocus();
        binding.edHoseArea.clearFocus();
        binding.editFirstMoney.clearFocus();
        binding.editLoanMoney.clearFocus();

    }


    /**
     * Shows the status panel and picks the label: blue for waiting or positive states, red for
     * rejection, termination, revocation and send-back. Unlisted values keep the current text.
     */
    private void setforinceStatus(String status){
        binding.relForincestatus.setVisibility(View.VISIBLE);
        if("5".equals(status) || "107006".equals(status)){
            binding.textForinceStatus.setText("待预审");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));

        }else if("107007".equals(status)){
            binding.textForinceStatus.setText("预审通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("107008".equals(status)){
            binding.textForinceStatus.setText("预审不通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107009".equals(status)){
            binding.textForinceStatus.setText("已受理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("107010".equals(status)){
            binding.textForinceStatus.setText("拒绝受理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107011".equals(status)){
            binding.textForinceStatus.setText("已出证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("107012".equals(status)){
            binding.textForinceStatus.setText("终止公证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107013".equals(status)){
            binding.textForinceStatus.setText("撤销公证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107014".equals(status)){
            binding.textForinceStatus.setText("撤销申办");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107015".equals(status)){
            binding.textForinceStatus.setText("打回处理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }


    }




    //买方信息点击人脸识别
    public void dealClickBuyer(BuyerInfoList buyerlist, int position){
        // A code of 2 is what updateParticipatorRna writes after a successful check, so an already
        // verified buyer is not sent to face capture again.
        if(buyerlist.getRncResultCode()==2){
            return;
        }else{
            clickItembuyer= buyerlist;
            clickItemType="buyer";
            clickItemPosition=position;
            personInfoId= buyerlist.getPersonInfoId();
            // Opens face capture with type "1" under request code 20, after remembering the row
            // for updateParticipatorRna.
            Intent intent3=new Intent(activity, FaceLiveMainActivity.class);
            intent3.putExtra("type","1");
            activity.startActivityForResult(intent3,20);
        }
    }

    //卖方信息点击人脸识别
    public void dealClickSeller(SellerInfoList sellerlist, int position){
        // Same flow as dealClickBuyer, but it remembers the seller row and the type "seller".
        if(sellerlist.getRncResultCode()==2){
            return;
        }else{
            clickItemSeller= sellerlist;
            clickItemPosition=position;
            clickItemType="seller";
            personInfoId= sellerlist.getPersonInfoId();
            Intent i=new Intent(activity, FaceLiveMainActivity.class);
            i.putExtra("type","1");
            activity.startActivityForResult(i,20);
        }
    }








    // Real-name check of the party remembered by dealClickBuyer / dealClickSeller, with its face image.
    public void updateParticipatorRna(String facePath){
        // Sends the face file as the multipart part "biometricFile" along with personInfoId,
        // forinceID and false. Success requires a body whose rncResultCode is the string "2"; the
        // remembered row then gets the returned personDID and code 2 and is redrawn at
        // clickItemPosition.
        com.brinenor.aenterprise.base.OkHttpUtils.getJsonInstance().create(com.brinenor.aenterprise.ui.services.ParticipatorRnaService.class)
                .participatorRna(com.brinenor.aenterprise.util.RetrofitMutiPartTool.UpLoadFile(facePath,"biometricFile"), personInfoId, forinceID, false)
                .enqueue(new retrofit2.Callback<com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse> call, retrofit2.Response<com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse> response) {
                        com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse r = response.body();
                        if(r==null||!"2".equals(r.getRncResultCode())){
                            // A missing body shows the logged HTTP error, while a body with
                            // another result code shows its own result text.
                            getResponse(r==null?StringUtil.printErrorLog(response):r.getRncResult());
                        }else if("seller".equals(clickItemType)){
                            clickItemSeller.setPersonDID(r.getPersonDID());
                            clickItemSeller.setRncResultCode(2);
                            realestateAdapterseller.notifyItemChanged(clickItemPosition);
                        }else if("buyer".equals(clickItemType)){
                            clickItembuyer.setPersonDID(r.getPersonDID());
                            clickItembuyer.setRncResultCode(2);
                            realestateAdapterbuyer.notifyItemChanged(clickItemPosition);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse> call, Throwable t) {
                        // A transport failure is turned into a readable message by ErrorUtils
                        // before being shown.
                        getResponse(com.brinenor.aenterprise.util.ErrorUtils.showError(t));
                    }
                });
    }

    // 添加证据----录像，拍摄，附带已实名通过的人员信息
    //LX录像   PZ 拍摄
    private void addEvidence() {
        Intent i = null;
        if ("PZ".equals(evidenceType)) {
            i = new Intent(activity, AddCameraActivity.class);
        } else if ("LX".equals(evidenceType)) {
            i = new Intent(activity, CamearVideoActivity.class);
        }

        long SeverTimeDifference = SeverConfig.SeverTimeDifference;
        long currentTimeMillis = System.currentTimeMillis();
        // The start time is the local clock plus SeverTimeDifference, so the time string follows
        // server time instead of device time.
        long time = currentTimeMillis + SeverTimeDifference;
        String starttimestring = DateUtils.stampToDate(String.valueOf(time));
        List<ReleateInfo> releateInfoList = new ArrayList<>();
        for (SellerInfoList sp : sellerlist) {
            ReleateInfo r = new ReleateInfo();
            if (r.getSignStatus() == null && sp.getRncResultCode()==2) {
                r.setIdCardNo(sp.getIdCardNo());
                r.setName(sp.getName());
                r.setPersonDID(sp.getPersonDID());
                r.setPersonInfoId(sp.getPersonInfoId());
                r.setRncResultCode(sp.getRncResultCode());
                r.setType("2");
                releateInfoList.add(r);
            }
        }
        for (BuyerInfoList sp : buyerlist) {
            ReleateInfo r = new ReleateInfo();
            if (r.getSignStatus() == null && sp.getRncResultCode()==2) {
                r.setIdCardNo(sp.getIdCardNo());
                r.setName(sp.getName());
                r.setPersonDID(sp.getPersonDID());
                r.setPersonInfoId(sp.getPersonInfoId());
                r.setRncResultCode(sp.getRncResultCode());
                r.setType("1");
                releateInfoList.add(r);
            }
        }
        for (EntrustInfoList sp : entrustInfoList) {
            ReleateInfo r = new ReleateInfo();
            if (r.getSignStatus() == null && sp.getRncResultCode()==2) {
                r.setIdCardNo(sp.getIdCardNo());
                r.setName(sp.getName());
                r.setPersonDID(sp.getPersonDID());
                r.setPersonInfoId(sp.getPersonInfoId());
                r.setRncResultCode(sp.getRncResultCode());
                r.setType("1");
                releateInfoList.add(r);
            }
        }
        for (TrusteeInfoList sp : trusteeInfoList) {
            ReleateInfo r = new ReleateInfo();
            if (r.getSignStatus() == null && sp.getRncResultCode()==2) {
                r.setIdCardNo(sp.getIdCardNo());
                r.setName(sp.getName());
                r.setPersonDID(sp.getPersonDID());
                r.setPersonInfoId(sp.getPersonInfoId());
                r.setRncResultCode(sp.getRncResultCode());
                r.setType("1");
                releateInfoList.add(r);
            }
        }

        // Video evidence needs at least one verified person; the early return means no screen
        // opens. Photos may go ahead with an empty list.
        if("LX".equals(evidenceType) && releateInfoList.size() ==0){
            getResponse("当前人员信息实名未通过，请核验实名信息!");
            return;
        }

        // The recorder or camera reports back to the activity under EVIDENCE_INFO, with the
        // verified people passed as a serializable list.
        i.putExtra("eType", obtainWay);
        i.putExtra("forensicId", forinceID);
        i.putExtra("ishome", false);
        i.putExtra("iswycz", false);
        i.putExtra("hasMax", true);
        i.putExtra("BDCDJ", true);
        i.putExtra("realeList", (Serializable) releateInfoList);
        i.putExtra("starttimestring", starttimestring);
        activity.startActivityForResult(i, activity.EVIDENCE_INFO);
    }


    //提交申办要判断数据完整性
    public void submitForince(){
        // Checks run in a fixed order and only the first failure is shown. The payment check
        // compares the view's text with its placeholder "请选择付款方式" (choose a payment method), so an
        // unchosen method shows that placeholder as the error.
        try {
            String houseMoney = binding.edHoseMoney.getText().toString();
            String houseAddress = binding.editaddress.getText().toString();
            String firstMoney = binding.editFirstMoney.getText().toString();
            String loanMoney = binding.editLoanMoney.getText().toString();
            String payType = binding.tvScopePay.getText().toString();
            if(StringUtil.isNullOrEmpty(houseAddress)){
                getResponse("请添加房屋坐落地址");
            }else if(StringUtil.isNullOrEmpty(houseMoney)){
                getResponse("请添加房屋价格");
            }else if(sellerlist.size() == 0){
                getResponse("请添加卖方信息");
            }else if(buyerlist.size() == 0){
                getResponse("请添加买方信息");
            }else if(mattersLXData.size() == 0){
                getResponse("请添加录像证据");
            }else if(mattersPZAllData.size() == 0){
                getResponse("请添加拍照证据");
            }else if("请选择付款方式".equals(payType)){
                getResponse("请选择付款方式");
            }else if("按揭".equals(payType) && StringUtil.isNullOrEmpty(firstMoney)){
                getResponse("请输入首次付款金额");
            }else if("按揭".equals(payType) && StringUtil.isNullOrEmpty(loanMoney)){
                getResponse("请输入贷款金额");
            }else {
                // Local records for this matter with isNeedUp "1" block submission when any of
                // them has a non-empty crttime. Example: two such records, one with a crttime,
                // show "upload evidence first"; records whose crttime is empty let submission
                // continue.
                List<MattersEvidence> videoList = BaseApplication.dbManager.selector(MattersEvidence.class)
                        .where("forensicId", "=", forinceID).and("isNeedUp", "=", "1").findAll();
                if(videoList !=null && videoList.size()>0){
                    boolean canupdate=true;
                    for(int i=0;i<videoList.size();i++){
                        String filetime= videoList.get(i).getCrttime();
                        if(!StringUtil.isNullOrEmpty(filetime)){
                            canupdate=false;
                        }
                    }

                    if(canupdate){
                        //检验申办状态
                        modifyForinceCheck();
                    }else{
                        getResponse("请先上传完证据");
                    }
                }else{
                    modifyForinceCheck();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    //通过接口确认最新的申办信息
    public void modifyForinceCheck(){
        // The dialog is shown only while the activity is alive, but the save request is sent
        // either way.
        if (activity != null && !activity.isFinishing()) {
            loadProgressDialog.show();
            loadProgressDialog.setTvmsg("提交中");
        }
        modifyBDCinfo(true);

    }

    /**
     * A true argument means submit, while false only saves. Nothing is sent while the form is
     * locked. The schema is always built in the order matter, payType, downPayment, loan, area,
     * and an empty house price is sent as 0.
     */
    public void modifyBDCinfo(boolean type){
        isSubmit=type;
        //forinceIsClick数据不可编辑时不请求接口
        if(forinceIsClick){
            String houseMoney = binding.edHoseMoney.getText().toString();
            if(StringUtil.isNullOrEmpty(houseMoney)){
                houseMoney="0";
            }


            ArrayList<Schema> schemaList = new ArrayList<>();
            String firstMoney = binding.editFirstMoney.getText().toString();
            String loanMoney = binding.editLoanMoney.getText().toString();
            String payType = binding.tvScopePay.getText().toString();
            String area = binding.edHoseArea.getText().toString();

            BigDecimal totalbig=new BigDecimal(houseMoney);//房屋价格
            Schema s2=new Schema("事项","matter",null);
            Schema s1=new Schema("支付方式","payType",null);
            Schema s3=new Schema("首付","downPayment",null);
            Schema s4=new Schema("贷款","loan",null);
            Schema s5=new Schema("面积","area",area);
            // With no payment method chosen, payType, downPayment and loan are all sent with null
            // values.
            if(!"请选择付款方式".equals(payType)){
                s1.setInputValue(payType);
                if("按揭".equals(payType)){
                    if(!StringUtil.isNullOrEmpty(firstMoney)){
                        BigDecimal firstbig=new BigDecimal(firstMoney);//首次付款金额
                        s3.setInputValue(firstbig.toString());
                    }
                    if(!StringUtil.isNullOrEmpty(loanMoney)){
                        BigDecimal loanbig=new BigDecimal(loanMoney);//贷款金额
                        s4.setInputValue(loanbig.toString());
                    }

                    // Only a submission with both amounts present is checked. Example: price 100,
                    // down payment 30 and loan 60 give 90, which is not equal to 100, so the
                    // warning is shown and no request is sent.
                    if (isSubmit && s3.getInputValue() != null && s4.getInputValue() != null) {
                        BigDecimal bigDecimalA=new BigDecimal(s3.getInputValue());//首付
                        BigDecimal bigDecimalB=new BigDecimal(s4.getInputValue());//贷款
                        BigDecimal adds=bigDecimalA.add(bigDecimalB);
                        if (adds.compareTo(totalbig) != 0) {
                            binding.tvShowMsg.setVisibility(View.VISIBLE);//提醒金额错误
                            getResponse("首付款+贷款金额≠房屋价格");
                            return;
                        }
                        binding.tvShowMsg.setVisibility(View.GONE);
                    }

                }
            }

            schemaList.add(s2);
            schemaList.add(s1);
            schemaList.add(s3);
            schemaList.add(s4);
            schemaList.add(s5);


            String address = binding.editaddress.getText().toString();
            // The request goes out when either the address or the price text is non-empty; the
            // price text has already fallen back to "0" when blank.
            if(!StringUtil.isNullOrEmpty(address) || !StringUtil.isNullOrEmpty(houseMoney)){
                //修改为最新数据
                ModifyBUCMatterInfoRequest request = new ModifyBUCMatterInfoRequest(forinceID,
                        binding.editaddress.getText().toString(), totalbig,schemaList);
                tradingModel.modifyBDCMatterInfo(request,isSubmit);
            }
        }

    }


    //修改申办信息成功
    public void setModifyBDCInfoSuccess(ModifyMattersInfoResponse response){
        // A save without submit ends here, while a submit continues to the finish request for this
        // matter and uid.
        if(isSubmit){
            //提交申办
            FinishMatterRequest request = new FinishMatterRequest(forinceID, uid);
            tradingModel.submitForince(request);
        }
    }



    //提交成功
    public void setFinishSuccess(){
        // Puts the screen into the same locked state that showDetail uses for submitted statuses,
        // with the label reset to not yet checked.
        loadProgressDialog.dismiss();
        setEditUnClick(false);//设置不可编辑
        binding.linoutbid.setVisibility(View.VISIBLE);//出价
        binding.nextBack.setVisibility(View.VISIBLE);//撤销
        binding.nextBtn.setVisibility(View.GONE);//提交
        binding.tvaddbuyer.setVisibility(View.GONE);//添加买方
        binding.tvaddseller.setVisibility(View.GONE);//添加卖方
        binding.tvaddwtf.setVisibility(View.GONE);//添加委托
        binding.tvaddstf.setVisibility(View.GONE);//添加受托
        binding.tvaddlx.setVisibility(View.GONE);//添加录像
        binding.tvaddpz.setVisibility(View.GONE);//添加拍照
        binding.tvPayType.setClickable(false);//支付方式
        binding.textForinceStatus.setText("未审核");
        binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
    }



    //转至呼叫站
    public void deleteSeverMatter(MattersEvidence mattersEvidence,int position){
        // Under new pay, the evidence id is sent as a one-element array to the expired-evidence
        // delete; otherwise the older delete takes the id and forensicId as Long. The model
        // receives the position and type in both cases.
        if (SeverConfig.isNewPay) {
            int evidenceId = Integer.parseInt(String.valueOf(mattersEvidence.getId()));
            List<Integer> list = new ArrayList<>();
            list.add(evidenceId);
            Integer[] evidenceIdArray = list.toArray(new Integer[list.size()]);

            DeleteExpireForensicEvidenceRequest deleteExpireRequest = new DeleteExpireForensicEvidenceRequest();
            deleteExpireRequest.setUid(uid);
            deleteExpireRequest.setEvidenceIdList(evidenceIdArray);
            tradingModel.deltetToCallStation(deleteExpireRequest, position, mattersEvidence.getMattersType());
        } else {
            DeleteTheEvidenceRequest deleteTheEvidenceRequest = new DeleteTheEvidenceRequest(Long.valueOf(mattersEvidence.getId()), Long.valueOf(Long.parseLong(String.valueOf(mattersEvidence.getForensicId()))));
            tradingModel.deleteSeverMatterNomal(deleteTheEvidenceRequest, position, mattersEvidence.getMattersType());
        }
    }

    //点击撤销申办
    public void relCallApply(){
        // The withdraw button is disabled and greyed before the request, so repeated taps cannot
        // send a second revoke while the first is pending.
        binding.nextBack.setEnabled(false);
        binding.nextBack.setBackground(activity.getResources().getDrawable(R.drawable.buttongrystyle));
        ReqRevokeProofRequest request = new ReqRevokeProofRequest(forinceID);
        tradingModel.reqRevokeProof(request);
    }
    public void getResponse(String msg) {
        // Dismisses the loading dialog first, so every error path also ends the progress state;
        // both dialog buttons only close it.
        loadProgressDialog.dismiss();
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msg);
        selfDialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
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



    /**
     * Shows the fixed fee notes; "查看更多" (see more) opens the recharge screen and "取消" only closes
     * the dialog.
     */
    public void showPayInfoDialog() {
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("注意事项");
        selfDialog.setMessage("* 收费内容包括证据存储收费、续费收费、附加收费\n"
                + "* 存证收费按照不同的证据类型不同的收费方式进行\n"
                + "* 存证内容在基准价范围内，按照基准价收费；超出基准价按照增量价格进行收费，不足最低消耗标准的按照最低标准进行计算");
        selfDialog.setYesOnclickListener("查看更多", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(activity, RechargeActivity.class);
                activity.startActivity(intent);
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


    /**
     * Takes its title and message from the caller, and its confirm button opens the recharge
     * screen.
     */
    public void rechargeMoney(String setTitle, String setMessage) {
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle(setTitle);
        selfDialog.setMessage(setMessage);
        selfDialog.setYesOnclickListener("立即充值", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(activity, RechargeActivity.class);
                activity.startActivity(intent);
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
