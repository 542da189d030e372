/*
 * Runs the offer-detail screen for one forensic matter: it loads the matter's model and details,
 * fills and locks the bound form, and handles the upload, download, delete, renewal, store-letter
 * and submit actions for its evidence. Loading is a chain: getDetail asks offerDetailModel for
 * model info, getModelInfoSuccess applies alias labels and requests the matter info, and
 * getMatterInfoSuccess replaces the evidence list and hands it to MatterInfoDeal. The public
 * success and fail handlers take the responses for requests sent through offerDetailModel, which
 * is given this control in its constructor. State is shared with OfferDetailActivity through its
 * public fields and with the xUtils database through UPloadDB, DownloadEvidenceDB and
 * MattersEvidence rows. In new-pay mode, upload and renewal go through ExpenseControl.forecast
 * instead of acting at once.
 */
package com.brinenor.aenterprise.v2.offerdetail.control;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.NotarizationInfo;
import com.brinenor.aenterprise.databinding.ActivityOfferDetailBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.evidencedetail.CZHPDFpreviewActivity;
import com.brinenor.aenterprise.ui.evidencedetail.StoreLetterActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.forensics.CameraOptimizeActivity;
import com.brinenor.aenterprise.ui.forensics.LiveingRecording;
import com.brinenor.aenterprise.ui.forensics.ScreenRecordActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.ModifyMattersInfoRequest;
import com.brinenor.aenterprise.ui.model.ZFYModel;
import com.brinenor.aenterprise.ui.request.ApprovalRequest;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteExpireForensicEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteTheEvidenceRequest;
import com.brinenor.aenterprise.ui.request.FinishMatterRequest;
import com.brinenor.aenterprise.ui.request.GetActAccountResponse;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.GetStoreLetterByForensicIdResquest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.response.ApprovalResponse;
import com.brinenor.aenterprise.ui.response.GetActAccountRequest;
import com.brinenor.aenterprise.ui.response.GetStoreLetterByForensicIdResponse;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.response.StoreListResponse;
import com.brinenor.aenterprise.ui.userinformation.AccountActivity;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.SettingsCompat;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.YYQZAuthorization;
import com.brinenor.aenterprise.v2.MatterInfoDeal;
import com.brinenor.aenterprise.v2.newpay.ExpenseControl;
import com.brinenor.aenterprise.v2.newpay.ExpensePayEvent;
import com.brinenor.aenterprise.v2.newpay.PayEventBean;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferMatterDownloadThread;
import com.brinenor.aenterprise.v2.offerdetail.OfferMatterUploadThread;
import com.brinenor.aenterprise.v2.offerdetail.event.DeleteMatterToCalltionEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatusEvent;
import com.brinenor.aenterprise.v2.offerdetail.model.OfferDetailModel;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.ydtel.CZHOutDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.DbException;

/**
 * Holds the per-screen state for one matter: uid and forinceID are fixed at construction, and the
 * other fields are filled from server responses as they arrive.
 */
public class OfferDetailControl {

    /**
     * Used as the Android context and also as a holder of shared state: evidenceType,
     * evidenceList, notarizationUrllist, mattersAllData and ADD_MATTER_CODE are read or written on
     * it directly.
     */
    private OfferDetailActivity activity;
    /**
     * Every visibility, label and focus change made here goes through this binding, so it must be
     * the binding of the activity passed in with it.
     */
    private ActivityOfferDetailBinding detailBinding;
    //uid customerModelId forinceID
    private int uid,customerModelId,forinceID;
    private String userName;
    /**
     * Filled in setMatterinfo; forensiceStatus decides editing and deletion rules, and fmappid
     * relabels the form when it equals "XXBQQZ" and is sent back as the type in modifyInfo.
     */
    private String forensiceStatus,fmappid,orderno,no,name,address,amount,optFullName,xxbqtype;
    /**
     * Set only when the matter response carries wgInfo and otherwise left at 0; comparing uid with
     * assitUserId is how the screen treats the current user as the assisting user.
     */
    private long majorUserId,assitUserId;
    //存证提交的业务明细
    private List<MattersEvidence> mattersAllEvidence;
    /**
     * Created only in getDetail, so issueCZH, submitForice, getFail, showErrorHttpMsg and the
     * finish handlers need getDetail to have run first, or they dereference null.
     */
    private LoadProgressDialog loadProgressDialog;
    private OfferDetailModel offerDetailModel;
    /**
     * Set in issueCZH to the last path segment of the letter's pdf url.
     */
    private String czhFileName;
    /**
     * Gate for checkCZHList: true opens the letter list, false shows the recharge prompt instead.
     */
    private boolean czhCost;
    private String expressCompany;
    private String expressNumber;
    private String bzInfo;//电子公证文件
    private String obtainWay;

    /**
     * The same list object is assigned to activity.notarizationUrllist in setMatterinfo, so
     * entries added here are seen by the activity without another assignment.
     */
    private List<NotarizationInfo> notarizationUrllist;
    /**
     * Refilled by setStoreLetter and passed whole to StoreLetterActivity as a Serializable extra.
     */
    private List<GetStoreLetterByForensicIdResponse> getStoreLetterByForensicIdResponseList;

    /**
     * Balance from the store-letter response, printed by checkCZHList when czhCost is false.
     */
    private BigDecimal costPay;
    /**
     * Both flags always take the same value, set by setEditUnClick.
     */
    private boolean forinceisOperation,isModify;

    //NewPay
    private ExpenseControl expenseControl;


    /**
     * 主构造函数
     * @param activity
     * @param detailBinding
     * @param uid
     * @param forinceID
     */
    public OfferDetailControl(OfferDetailActivity activity, ActivityOfferDetailBinding detailBinding, int uid, int forinceID){
        // Builds the lists empty and creates the helpers; OfferDetailModel gets this instance, so
        // it must be built last, after the fields it may use are ready.
        this.activity = activity;
        this.detailBinding = detailBinding;
        this.uid = uid;
        this.forinceID = forinceID;
        userName = SeverConfig.REL_NAME;
        mattersAllEvidence = new ArrayList<>();
        notarizationUrllist = new ArrayList<>();
        getStoreLetterByForensicIdResponseList = new ArrayList<>();
        expenseControl = new ExpenseControl(activity);
        offerDetailModel = new OfferDetailModel(this,activity);
    }

    /**
     * 初始化数据
     * @param list
     */
    public void setList(List<MattersEvidence> list){
        // Copies the entries so a later clear of this list does not empty the caller's list.
        mattersAllEvidence.clear();
        mattersAllEvidence.addAll(list);
    }
    /**
     * getdetail
     */
    public void getDetail(int customerModelId){
        // A fresh dialog is made on every call, and it becomes the one that later handlers show or
        // dismiss.
        loadProgressDialog = new LoadProgressDialog(activity, R.style.MyDialog);
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("加载中");
        this.customerModelId = customerModelId;
        // The request uses the model id and uid only; forinceID is used in the follow-up
        // matter-info request.
        ModelInfoRequest modelInfoRequest = new ModelInfoRequest(customerModelId,uid);
        offerDetailModel.getModelInfo(modelInfoRequest);
    }

    /**
     * 设置电子文件相关字段信息
     * @param mattersDetailInfo
     */
    public void setMatterinfo(MattersInfoResponse mattersDetailInfo,List<MattersEvidence> mattersAllEvidery){
        // Copies the response into fields first, because setdata, called below, reads those fields
        // rather than the response.
        forensiceStatus = mattersDetailInfo.getStatus();
        fmappid = mattersDetailInfo.getType();
        orderno = mattersDetailInfo.getOrderno();
        no = mattersDetailInfo.getNo();
        name = mattersDetailInfo.getName();
        address = mattersDetailInfo.getAddress();
        amount = mattersDetailInfo.getAmount();
        optFullName = mattersDetailInfo.getExtOptFullName();
        xxbqtype = mattersDetailInfo.getExtType();
        expressCompany = mattersDetailInfo.getExpressCompany();
        expressNumber = mattersDetailInfo.getExpressNumber();

        // The information icon is hidden in the old pay mode and left as the layout sets it in
        // new-pay mode.
        if(!SeverConfig.isNewPay){
            detailBinding.imgInfomation.setVisibility(View.GONE);
        }
        // bzInfo is overwritten only by a non-empty value, so an empty proof keeps whatever an
        // earlier call stored.
        if(mattersDetailInfo.getProof() != null && !StringUtil.isNullOrEmpty(mattersDetailInfo.getProof().getBzInfo())){
            bzInfo = mattersDetailInfo.getProof().getBzInfo();
        }

        // Without wgInfo both ids stay as they were, 0 on first load, so uid == assitUserId is
        // then false for any non-zero uid.
        if(mattersDetailInfo.getWgInfo() != null) {
            majorUserId = mattersDetailInfo.getWgInfo().getMajorUserId();
            assitUserId = mattersDetailInfo.getWgInfo().getAssitUserId();
        }
        if(StringUtil.isNullOrEmpty(bzInfo)){
            detailBinding.btnCheckFile.setVisibility(View.GONE);
        }else{
            detailBinding.btnCheckFile.setVisibility(View.VISIBLE);
            // The parsed info holds two comma-separated lists that pair by position:
            // notarizationNum "A,B" with notarizationUrl "u1,u2" yields two entries (A,u1) and
            // (B,u2); the url list needs at least as many items as the number list.
            NotarizationInfo notarizationInfo = JSONObject.parseObject(bzInfo, NotarizationInfo.class);
            String[] split = notarizationInfo.notarizationNum.split(",");
            String[] split1 = notarizationInfo.notarizationUrl.split(",");
            for(int i = 0; i<split.length; i++ ){
                NotarizationInfo notarizationinfo = new NotarizationInfo();
                notarizationinfo.setNotarizationNum(split[i]);
                notarizationinfo.setNotarizationUrl(split1[i]);
                notarizationUrllist.add(notarizationinfo);
            }
        }
        // Shares the list reference with the activity, so its later reads see this content.
        activity.notarizationUrllist = notarizationUrllist;
        if(StringUtil.isNullOrEmpty(expressCompany)){
            detailBinding.relExpressCompany.setVisibility(View.GONE);
        }else {
            detailBinding.relExpressCompany.setVisibility(View.VISIBLE);
            detailBinding.edExpressCompany.setText(expressCompany);
        }
        if(StringUtil.isNullOrEmpty(expressNumber)){
            detailBinding.relExpressNumber.setVisibility(View.GONE);
        }else {
            detailBinding.relExpressNumber.setVisibility(View.VISIBLE);
            detailBinding.edExpressNumber.setText(expressNumber);
        }
        // Runs after the fields above are set, because setdata reads them and applies the status
        // rules that decide what can be edited.
        setdata();
        detailBinding.editName.setText(userName);
        detailBinding.editorderno.setText(orderno);


        mattersDetailInfo.getVisibleDCC();
        if(!StringUtil.isNullOrEmpty(mattersDetailInfo.getManualApplicationDCC())){
            mattersDetailInfo.getManualApplicationDCC();
        }

        // In new-pay mode the store letters are requested here; the response is meant for
        // setStoreLetter, which sets czhCost and the check button.
        if(SeverConfig.isNewPay){
            GetStoreLetterByForensicIdResquest stroreletter = new GetStoreLetterByForensicIdResquest(forinceID,uid);
            offerDetailModel.getStoreLetter(stroreletter);
        }
        // Keeps evidence whose isNeedUp is anything but "1", null included; with items flagged
        // "1","0",null, two remain and the batch button is shown in new-pay mode only.
        List<MattersEvidence> mattersEvidences = mattersAllEvidence.stream().filter(item -> !"1".equals(item.getIsNeedUp())).collect(Collectors.toList());
        if(mattersEvidences.size() > 0){
            if(SeverConfig.isNewPay){
                detailBinding.btnCheckBatch.setVisibility(View.VISIBLE);
            }else {
                detailBinding.btnCheckBatch.setVisibility(View.GONE);
            }
        }else {
            detailBinding.btnCheckBatch.setVisibility(View.GONE);
        }
        // The dialog shown by getDetail is closed only here in the success path, after all views
        // have been updated.
        loadProgressDialog.dismiss();
    }

    /**
     * 动态设置相关字段信息每个tab对应的显示信息
     */
    private void setdata(){
        // Each optional field hides its row when empty and otherwise shows its value; for "XXBQQZ"
        // the label and hint are also replaced with the store and registration wording.
        if(StringUtil.isNullOrEmpty(no)){
            detailBinding.relno.setVisibility(View.GONE);
        }else {
            detailBinding.edno.setText(no);
            if("XXBQQZ".equals(fmappid)){
                detailBinding.edno.setHint("请输入经营者负责人");
                detailBinding.tvno.setText("经营者负责人");
            }
        }
        if(StringUtil.isNullOrEmpty(name)){
            detailBinding.rename.setVisibility(View.GONE);
        }else {
            detailBinding.edname.setText(name);
            if("XXBQQZ".equals(fmappid)){
                detailBinding.edname.setHint("请输入门店名称");
                detailBinding.tvname.setText("门店名称");
            }
        }
        // Unlike the other fields, an empty address does not hide its row; only the text and label
        // are left unchanged.
        if(!StringUtil.isNullOrEmpty(address)){
            detailBinding.edreason.setText(address);
            if("XXBQQZ".equals(fmappid)){
                detailBinding.edreason.setHint("请输入门店地址");
                detailBinding.tvreason.setText("门店地址");
            }
        }
        if(StringUtil.isNullOrEmpty(amount)){
            detailBinding.relAmount.setVisibility(View.GONE);
        }else {
            detailBinding.relAmount.setVisibility(View.VISIBLE);
            detailBinding.edAmount.setText(amount);
        }
        if(StringUtil.isNullOrEmpty(optFullName)){
            detailBinding.relOptFullName.setVisibility(View.GONE);
        }else {
            detailBinding.relOptFullName.setVisibility(View.VISIBLE);
            detailBinding.edOptFullName.setText(optFullName);
            if("XXBQQZ".equals(fmappid)){
                detailBinding.edOptFullName.setHint("请输入工商登记主体");
                detailBinding.tvOptFullName.setText("工商登记主体");
            }
        }
        if(StringUtil.isNullOrEmpty(xxbqtype)){
            detailBinding.relXxbqtype.setVisibility(View.GONE);
        }else {
            detailBinding.relXxbqtype.setVisibility(View.VISIBLE);
            detailBinding.edXxbqtype.setText(xxbqtype);
            if("XXBQQZ".equals(fmappid)){
                detailBinding.edXxbqtype.setHint("请输入工商登记地址");
                detailBinding.tvXxbqtype.setText("工商登记地址");
            }
        }
        //已提交的状态下不可编辑、不可添加证据
        if("5".equals(forensiceStatus) || "8".equals(forensiceStatus) || "107007".equals(forensiceStatus) || "107006".equals(forensiceStatus) || "107008".equals(forensiceStatus) ||
                "107009".equals(forensiceStatus) ||"107010".equals(forensiceStatus) || "107011".equals(forensiceStatus) || "107012".equals(forensiceStatus) || "107013".equals(forensiceStatus) ||
                "107014".equals(forensiceStatus) ||"107015".equals(forensiceStatus) ||"107090".equals(forensiceStatus)){
            // setEditUnClick(false) can make the submit button visible for a non-assisting user,
            // so the hides that follow must come after it to keep the button hidden for these
            // statuses.
            setEditUnClick(false);
            detailBinding.relAddEvidence.setVisibility(View.GONE);
            detailBinding.addevidences.setVisibility(View.GONE);
            detailBinding.btnSubmit.setVisibility(View.GONE);
            detailBinding.imagemore.setVisibility(View.GONE);
        }else if("4".equals(forensiceStatus) || "107004".equals(forensiceStatus)) {
            setEditUnClick(false);
        }else {
            // Any other status counts as still editable; the add-evidence area is opened and the
            // fields made focusable.
            if(uid == assitUserId){
                detailBinding.imagemore.setVisibility(View.GONE);
                detailBinding.btnSubmit.setVisibility(View.GONE);
            }
            setEditUnClick(true);
            detailBinding.addevidences.setVisibility(View.VISIBLE);
            detailBinding.btnSubmit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置字段是否可编辑
     * @param isfinish
     */
    private void setEditUnClick(boolean isfinish){
        // Both flags mirror the argument, so true means editable and operable, false means locked.
        forinceisOperation = isfinish;
        isModify = isfinish;
        if(!isfinish){
            detailBinding.relAddEvidence.setVisibility(View.GONE);
            detailBinding.addevidences.setVisibility(View.GONE);
            // When locking, the assisting user loses the more menu and the submit button; any
            // other user gets a submit button labelled by app style, "去办证" for "SHSJ" and "提交申办"
            // otherwise.
            if(uid == assitUserId){
                detailBinding.imagemore.setVisibility(View.GONE);
                detailBinding.btnSubmit.setVisibility(View.GONE);
            }else {
                detailBinding.btnSubmit.setVisibility(View.VISIBLE);
                if ("SHSJ".equals(SeverConfig.AppStyle)){
                    detailBinding.btnSubmit.setText("去办证");
                }else {
                    detailBinding.btnSubmit.setText("提交申办");
                }
            }
        }
        // Focus is switched in pairs because setFocusable alone still leaves touch focus, and both
        // are needed to stop text entry.
        detailBinding.edno.setFocusable(isfinish);
        detailBinding.edno.setFocusableInTouchMode(isfinish);

        detailBinding.edreason.setFocusable(isfinish);
        detailBinding.edreason.setFocusableInTouchMode(isfinish);

        detailBinding.edname.setFocusable(isfinish);
        detailBinding.edname.setFocusableInTouchMode(isfinish);

        detailBinding.edExpressNumber.setFocusable(isfinish);
        detailBinding.edExpressNumber.setFocusableInTouchMode(isfinish);

        detailBinding.edExpressCompany.setFocusable(isfinish);
        detailBinding.edExpressCompany.setFocusableInTouchMode(isfinish);

    }

    /**
     * 设置别名相关字段信息
     * @param businessModel
     */
    public void setAila(BusinessModel businessModel){
        // Labels are replaced only when the model has entity info with an alias; each empty alias
        // name falls back to a fixed default label.
        if(businessModel.getEntityInfo() !=null && businessModel.getEntityInfo().getAlias() !=null){
            String no = businessModel.getEntityInfo().getAlias().getNo();
            String name = businessModel.getEntityInfo().getAlias().getName();
            String address = businessModel.getEntityInfo().getAlias().getAddress();
            String optFullName = businessModel.getEntityInfo().getAlias().getOptFullName();
            // In both branches the edno field gets the configured mobile number; only the label
            // depends on the alias.
            if(TextUtils.isEmpty(no)){
                detailBinding.tvno.setText("电话");
                detailBinding.edno.setText(SeverConfig.MOBILE);
            }else {
                detailBinding.tvno.setText(no);
                detailBinding.edno.setText(SeverConfig.MOBILE);
            }
            if(TextUtils.isEmpty(address)){
                detailBinding.tvreason.setText("事由");
            }else {
                detailBinding.tvreason.setText(address);
            }
            if(TextUtils.isEmpty(name)){
                detailBinding.tvname.setText("当事人");
            }else {
                detailBinding.tvname.setText(name);
            }
            if(TextUtils.isEmpty(optFullName)){
                detailBinding.tvusername.setText("保全人");
            }else {
                detailBinding.tvusername.setText(optFullName);
            }
        }
    }

    /**
     * 下载文件
     */
    public void downloadmatter(MattersEvidence mattersEvidence, DownloadEvidenceDB downloadEvidenceDB) {
        // The server path of the evidence goes straight into the query string of the range
        // download endpoint.
        String downloadurl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + mattersEvidence.getFilepath();
        // indexOf uses MattersEvidence equality and returns -1 when the item is not in the current
        // list; that position is what the download thread receives.
        int proIndex = mattersAllEvidence.indexOf(mattersEvidence);
        long serverFilesize = 0;
        // For "ZFY" evidence the codec size is the expected size, and 0 means the file is not
        // ready yet, so the download stops after the notice.
        if ("ZFY".equals(mattersEvidence.getMattersType())) {
            serverFilesize = mattersEvidence.getCodecSize();
            if (serverFilesize == 0) {
                MsgTipsDialog.nomalMsgDialog(activity, "知道了", "当前文件正在转码中，请稍后查看");
                return;
            }
        } else {
            serverFilesize = mattersEvidence.getFilesize();
        }
        try {
            OfferMatterDownloadThread matterDownloadThread = new OfferMatterDownloadThread();
            matterDownloadThread.setDownloadInfo(downloadurl, serverFilesize, proIndex);
            // With no download record, one is saved with status "1", the server size and
            // isdownload true, and the thread starts; the caller is responsible for looking up an
            // existing record.
            if (downloadEvidenceDB == null) {
                DownloadEvidenceDB matterDownloadDb = new DownloadEvidenceDB();
                matterDownloadDb.setDownloadurl(downloadurl);
                matterDownloadDb.setDownloadStatus("1");
                matterDownloadDb.setServerFilesize(serverFilesize);
                matterDownloadDb.setIsdownload(true);
                BaseApplication.dbManager.save(matterDownloadDb);
                matterDownloadThread.setPuse(false);
                matterDownloadThread.start();
            } else {
                // For an existing record, isdownload true marks the thread paused and does not
                // start it; false starts a new thread that continues the download.
                if (downloadEvidenceDB.isIsdownload()) {
                    matterDownloadThread.setPuse(true);
                } else {
                    matterDownloadThread.setPuse(false);
                    matterDownloadThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启文件上传
     */
    public void uploadMatter(MattersEvidence mattersEvidence,int proIndex,UPloadDB uPloadDB){
        List<MattersEvidence> uPloadlist = new ArrayList<>();
        uPloadlist.add(mattersEvidence);
        // In new-pay mode a fresh upload (no record or zero slice count) first goes through the
        // cost forecast for this single item; a partly uploaded file resumes directly. The old pay
        // mode always uploads directly.
        if(SeverConfig.isNewPay){
            if(uPloadDB == null || uPloadDB.getSliceCount() == 0){
                List<MattersEvidence> expenselist = new ArrayList<>();
                expenselist.add(mattersEvidence) ;
                // The expense data is refreshed from the activity's full list before each
                // forecast, so the forecast sees the current set of matters.
                expenseControl.setExpensePayData(uid, activity.mattersAllData);
                expenseControl.forecast("1",expenselist,proIndex, uPloadDB, false);
            }else {
                upload(mattersEvidence,proIndex,uPloadDB);
            }
        }else {
            upload(mattersEvidence,proIndex,uPloadDB);
        }

    }

    public void upload(MattersEvidence mattersEvidence,int proIndex,UPloadDB uPloadDB) {
        // The local path is also the key for the UPloadDB row: it is stored as uploadurl and
        // uploadMatterInfo and uploadErrorDialog look rows up by it.
        String filePath = mattersEvidence.getLocalFile();
        long fsize = mattersEvidence.getFilesize();
        String farUrl = "";
        // Without a network connection nothing is written or started; only the toast is shown.
        if (NetWorkUtils.isNetworkConnected(activity)) {
            try {
                int sliceNum = 1;
                String sliceId = "";
                // A first upload saves a record with progress 0, slice count 1, isupload true and
                // an empty remote path, and the thread starts at slice 1 with an empty slice id.
                if (uPloadDB == null) {
                    UPloadDB uploda = new UPloadDB();
                    uploda.setUploadurl(filePath);
                    uploda.setFilesize(fsize);
                    uploda.setProgress(0);
                    uploda.setSliceCount(1);
                    uploda.setIsupload(true);
                    uploda.setFilepath(farUrl);
                    BaseApplication.dbManager.save(uploda);

                } else {
                    // A resumed upload starts from the stored slice count, and the stored filepath
                    // is passed as the slice id.
                    sliceNum = uPloadDB.getSliceCount();
                    sliceId = uPloadDB.getFilepath();
                }
                OfferMatterUploadThread offerMatterUploadThread = new OfferMatterUploadThread();
                offerMatterUploadThread.setUploadInfo(mattersEvidence, proIndex, sliceNum, sliceId);
                offerMatterUploadThread.start();
            } catch (DbException e) {
                // A database failure while saving the record is rethrown unchecked, so the caller
                // sees the exception instead of a silent failure.
                throw new RuntimeException(e);
            }
        } else {
            Toast.makeText(activity, "当前网络未连接!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 续保
     */
    public void renewalMatter(List<MattersEvidence> list,int proIndex){
        // Renewal prices the whole list at once, passing "2" with no upload record and false as
        // the last flag.
        List<MattersEvidence> renewalmattersEvidence = new ArrayList<>();
        renewalmattersEvidence.addAll(list);
        expenseControl.setExpensePayData(uid, activity.mattersAllData);
        expenseControl.forecast("2",renewalmattersEvidence,proIndex,null,false);
    }

    /**
     * 取回
     */
    public void retrieveMatter(MattersEvidence list,int proIndex){
        List<MattersEvidence> renewalmattersEvidence = new ArrayList<>();
        renewalmattersEvidence.add(list);
        expenseControl.setExpensePayData(uid, activity.mattersAllData);
        // Retrieval uses the same forecast as renewal for one item; the only difference is true as
        // the last flag.
        expenseControl.forecast("2",renewalmattersEvidence,proIndex,null,true);
    }

    /**
     * 处理存证函数
     * @param storeListResponse
     */
    public void setStoreLetter(StoreListResponse storeListResponse){
        // Defaults to allowed; only a non-empty letter list can set the flag from the result, so
        // an empty list leaves it true while the check button is hidden.
        czhCost = true;
        List<GetStoreLetterByForensicIdResponse>  getStoreLetterByForensicIdResponseList1 = storeListResponse.getList();
        costPay = storeListResponse.getPay();
        // getList must not return null here, since size is called on it directly.
        if(getStoreLetterByForensicIdResponseList1.size() >0 ){
            if(storeListResponse.isResult()){
                czhCost = true;
            }else {
                czhCost = false;
            }
            getStoreLetterByForensicIdResponseList.clear();
            getStoreLetterByForensicIdResponseList.addAll(getStoreLetterByForensicIdResponseList1);
            // The check button is shown for every style but QZSZ.
            if("QZSZ".equals(SeverConfig.AppStyle)){
                detailBinding.btnCheckCzh.setVisibility(View.GONE);
            }else {
                detailBinding.btnCheckCzh.setVisibility(View.VISIBLE);
            }
        }else {
            detailBinding.btnCheckCzh.setVisibility(View.GONE);
        }
    }

    /**
     * 出证函
     * @param mattersEvidence
     */
    public void issueCZH(MattersEvidence mattersEvidence){
        // Status 1 with a pdf url opens the letter; any other status starts the balance check and
        // approval flow.
        int status = mattersEvidence.getStatus();
        String downloadUrl= mattersEvidence.getPdfUrl();
        if(status == 1){
            if (StringUtil.isNullOrEmpty(downloadUrl)){
                Toast.makeText(activity,"存证函地址为空！",Toast.LENGTH_SHORT).show();
                return;
            }
            // Takes the text after the last slash, so ".../letters/a.pdf" gives "a.pdf"; with no
            // slash, lastIndexOf gives -1 and the whole url is kept.
            czhFileName=downloadUrl.substring(downloadUrl.lastIndexOf("/")+1,downloadUrl.length());//截取文件名;
            System.out.println("下载图片地址："+downloadUrl);
            // The download runs on a plain thread; only the failure toast is posted back to the UI
            // thread, while the preview activity is started from this worker thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        FileUtil.testdownload(downloadUrl,activity);
                        Intent intent = new Intent(activity, CZHPDFpreviewActivity.class);
                        intent.putExtra("pdfUrl",downloadUrl);
                        activity.startActivity(intent);
                    }catch (Exception e){
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(activity, "pdf 下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            // The response to this account request goes to outCZHbeforeCheckInfo together with the
            // same evidence.
            loadProgressDialog.setTvmsg("加载中");
            loadProgressDialog.show();
            GetActAccountRequest getActAccountRequest = new GetActAccountRequest(uid);
            offerDetailModel.outCZHbeforeCheck(getActAccountRequest,mattersEvidence);
        }
    }

    /**
     * outCZHbeforeCheck
     * @param getActAccountResponse
     */
    public void outCZHbeforeCheckInfo(GetActAccountResponse getActAccountResponse,MattersEvidence mattersEvidence){
        // The loader from the request is closed first on both the success and the failure path.
        loadProgressDialog.dismiss();
        if(getActAccountResponse.getRetCode() == 0){
            BigDecimal availibalance= getActAccountResponse.getData().getAvailableAsset();
            BigDecimal storeLetterCosts = getActAccountResponse.getData().getStoreLetterCost();
            BigDecimal yjstoreLetterCosts = getActAccountResponse.getData().getYjstoreLetterCost();
            // Missing amounts count as zero, so a null cost with any balance gives isBalance true.
            if(storeLetterCosts == null){
                storeLetterCosts = new BigDecimal(0);
            }
            if(yjstoreLetterCosts == null){
                yjstoreLetterCosts = new BigDecimal(0);
            }
            if(availibalance == null){
                availibalance = new BigDecimal(0);
            }
            // compareTo ignores scale and returns -1, 0 or 1: 5.00 against 8 gives -1 and
            // isBalance false, while 8.00 against 8 gives 0 and isBalance true.
            int ret= availibalance.compareTo(storeLetterCosts);//0相等 1 当前值大
            boolean isBalance;
            if(ret != -1){
                isBalance = true;
            }else {
                isBalance = false;
            }
            List<MattersEvidence> list = new ArrayList<>();
            list.add(mattersEvidence);
            CZHOutDialog czhOutDialog = new CZHOutDialog(activity);
            czhOutDialog.setTitle("存证函出具");
            czhOutDialog.setMessage(list);
            czhOutDialog.setSureText("确认提交");
            czhOutDialog.setBalance(availibalance,isBalance,yjstoreLetterCosts,storeLetterCosts);
            czhOutDialog.setYesOnclickListener("确认提交", new CZHOutDialog.onYesOnclickListener() {
                @Override
                public void onYesClick(List<MattersEvidence> array) {
                    // The id comes from the first item of the list the dialog returns and stays 0
                    // when that list is null or empty.
                    long forensicEvidenceId = 0;
                    if(array != null && array.size() > 0){
                        forensicEvidenceId = array.get(0).getId();
                    }
                    ApprovalRequest approvalRequest = new ApprovalRequest();
                    approvalRequest.setUid(uid);
                    approvalRequest.setForensicEvidenceId(forensicEvidenceId);
                    offerDetailModel.approvalCZH(approvalRequest,mattersEvidence);
                }
            });
            czhOutDialog.setNoOnclickListener("关闭", new CZHOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    czhOutDialog.dismiss();
                }
            });
            czhOutDialog.show();
        }else {
            Toast.makeText(activity,"获取失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 成功请求送审
     * @param approvalResponse
     */
    public void approvalSuccessInfo(ApprovalResponse approvalResponse,MattersEvidence mattersEvidence){
        // Only retCode 0 posts the approval event; any other code shows the server message as a
        // toast.
        if(approvalResponse.getRetCode() == 0){
            Toast.makeText(activity,"申请成功",Toast.LENGTH_SHORT).show();
            // Status and pdf url are read only when the response carries data.
            int approvalStatus = 0;
            String pdfUrl = "";
            if(approvalResponse.getData() != null){
                approvalStatus = approvalResponse.getData().getApprovalStatus();
                pdfUrl = approvalResponse.getData().getPdfUrl();
            }

            // Posting with pay type "approval" hands the status, pdf url and evidence to the
            // subscribers of ExpensePayEvent instead of updating the screen here.
            PayEventBean payEventBean = new PayEventBean();
            payEventBean.setPayType("approval");
            payEventBean.setApprovalStatus(approvalStatus);
            payEventBean.setPdfUrl(pdfUrl);
            payEventBean.setMatter(mattersEvidence);
            EventBus.getDefault().post(new ExpensePayEvent(payEventBean));
        }else {
            Toast.makeText(activity,approvalResponse.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 文件列表上传需要更新业务详情的接口
     * @param mattersEvidences
     */
    public void uploadMatterInfo(List<MattersEvidence> mattersEvidences){
        // The index i passed on is the position in the given list, not in mattersAllEvidence, so
        // the callee must use the same list.
        for(int i = 0;i<mattersEvidences.size();i++){
            MattersEvidence mattersEvidenceinfo = mattersEvidences.get(i);
            String localfilepath = mattersEvidenceinfo.getLocalFile();
            try{
                UPloadDB uploadDB = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl","=",localfilepath).findFirst();
                if(uploadDB != null){
                    int progress =  uploadDB.getProgress();
                    boolean isupload =  uploadDB.isIsupload();
                    String filepath =  uploadDB.getFilepath();
                    // Only rows whose progress reached 100 and whose isupload flag is false are
                    // reported, with the stored remote path; a database error on one item is
                    // printed and the loop goes on to the next.
                    if(progress == 100 && !isupload){
                        offerDetailModel.uploadMatterInfo(mattersEvidenceinfo,filepath,i,uid);
                    }
                }
            }catch (DbException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传单个文件需要更新业务的接口
     * @param mattersEvidences
     * @param filepath
     * @param i
     */
    public void uploadEvidenctInfo(List<MattersEvidence> mattersEvidences,String filepath,int i){
        // i must be a valid index of the given list, or get throws.
        MattersEvidence mattersEvidenceinfo = mattersEvidences.get(i);
        offerDetailModel.uploadMatterInfo(mattersEvidenceinfo,filepath,i,uid);
    }

    /**
     * 添加证据
     */
    public void addMatterEvent(Evidence evidence){
        // The type is saved on the activity before any branch, so the activity result can tell
        // which kind of evidence came back.
        String name = evidence.getName();
        String addEvidence = evidence.getType();
        activity.evidenceType = addEvidence;
        if("ZFY".equals(addEvidence)){
            YYQZAuthorization yyqzAuthorization = new YYQZAuthorization(activity);
            boolean authorization = yyqzAuthorization.authorization();
            if (authorization){
                // "ZFY" needs both the authorization check and the overlay permission; without
                // overlay permission only the settings prompt is shown and the list is not loaded.
                if(!Settings.canDrawOverlays(activity)){
                    SettingsCompat.windowShowDialog(activity);
                }else {
                    ZFYModel zfyModel = new ZFYModel(activity,uid);
                    zfyModel.setInitData(forinceID, customerModelId);
                    zfyModel.getZFYList();

                }
            }
        }else {
            // Each other type must be "PZ", "LX", "LY" or an authorized "YYQZ"; any other value
            // leaves intent null and the putExtra calls below fail.
            Intent intent = null;
            if ("PZ".equals(addEvidence)) {
                intent = new Intent(activity, CameraOptimizeActivity.class);
            } else if ("LX".equals(addEvidence)) {
                intent = new Intent(activity, CamearVideoActivity.class);
            } else if ("LY".equals(addEvidence)) {
                intent = new Intent(activity, LiveingRecording.class);
            } else if ("YYQZ".equals(addEvidence)) {
                YYQZAuthorization yyqzAuthorization = new YYQZAuthorization(activity);
                boolean authorization = yyqzAuthorization.authorization();
                if (!authorization){
                    return;
                }
                intent = new Intent(activity, ScreenRecordActivity.class);
            }
            // The start time is device time corrected by the server offset: 1,000,000 ms with an
            // offset of 5,000 gives 1,005,000 ms, which is then formatted as a date string.
            long systemdifftime = SeverConfig.SeverTimeDifference;
            String startTime = DateUtils.stampToDate(String.valueOf(System.currentTimeMillis() + systemdifftime));
            intent.putExtra("eType", name);
            intent.putExtra("forensicId", forinceID);
            intent.putExtra("ishome",false);
            intent.putExtra("iswycz",false);
            intent.putExtra("starttimestring", startTime);
            activity.startActivityForResult(intent,activity.ADD_MATTER_CODE);
        }
    }

    /***
     * 上传文件回调错误 重新上传提示
     */
    public void uploadErrorDialog(MatterUploadStatusEvent event,String errorMsg){
        // The retry uses the position from the event as an index into mattersAllEvidence, so that
        // list must not have changed since the upload began.
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(errorMsg);
        selfDialog.setYesOnclickListener("重新上传", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                int proposition = event.uploadStatus.getUploadPosition();
                MattersEvidence mattersEvidence = mattersAllEvidence.get(proposition);
                try {
                    // The old upload record is deleted first so that upload, called with null,
                    // saves a fresh record and restarts at slice 1 instead of resuming.
                    UPloadDB uPloadDB1 = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl","=",mattersEvidence.getLocalFile()).findFirst();
                    if(uPloadDB1 != null){
                        BaseApplication.dbManager.delete(uPloadDB1);
                    }
                    upload(mattersEvidence,proposition,null);
                } catch (DbException e) {
                    throw new RuntimeException(e);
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

    /**
     * 显示账号信息弹框
     */
    public void showAccountInfo(boolean iszero){
        // iszero picks the low-balance message; false picks the not-opened account message, but
        // both dialogs offer the same recharge button.
        String ifneedAts = "";
        if(iszero){
            ifneedAts = "账户余额不足，无法取证。";
        }else {
            ifneedAts = "账号未开通，请联系管理员开通。";
        }

        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(ifneedAts);
        selfDialog.setYesOnclickListener("立即充值", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // The recharge button opens RechargeActivity in new-pay mode and AccountActivity
                // otherwise.
                if(SeverConfig.isNewPay){
                    Intent intent1=new Intent(activity, RechargeActivity.class);
                    activity.startActivity(intent1);
                }else {
                    Intent intent1=new Intent(activity, AccountActivity.class);
                    activity.startActivity(intent1);
                }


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


    public void getModelInfoSuccess(ModeInfoRespose modeInfoRespose){
        // An empty predefined model or one with no evidences ends in getFail; only a model with
        // evidences goes on to the matter-info request.
        if(!StringUtil.isNullOrEmpty(modeInfoRespose.getPredefineModel())){
            BusinessModel predefineModel = JSON.parseObject(modeInfoRespose.getPredefineModel(), BusinessModel.class);
            //设置别名数据
            setAila(predefineModel);
            if(predefineModel.getEvidences() != null){
                // Evidences are appended to the activity's list, not replaced.
                activity.evidenceList.addAll(predefineModel.getEvidences());
                GetMatterInfoRequest getMatterInfoRequest = new GetMatterInfoRequest(forinceID,uid);
                offerDetailModel.getMatterInfo(getMatterInfoRequest);
            }else {
                getFail("获取业务详情失败");
            }
        }else {
            getFail("获取业务详情失败");
        }
    }

    public void getMatterInfoSuccess(MattersInfoResponse mattersInfoResponse){
        // Replaces the whole evidence list with the server's; getMattersEvidence must not return
        // null, since addAll is called on it.
        mattersAllEvidence.clear();
        mattersAllEvidence.addAll(mattersInfoResponse.getMattersEvidence());
        //加工数据
        updateUiAdapter(mattersInfoResponse);
    }

    /**
     * 删除文件提示
     * @param mattersEvidence
     * @param menuBridge
     * @param position
     */
    public void deleteMatter(MattersEvidence mattersEvidence, SwipeMenuBridge menuBridge, int position){
        // This list of blocked statuses is the one setdata uses without "8", so a matter in status
        // "8" still reaches the delete prompt.
        if ("5".equals(forensiceStatus) || "107007".equals(forensiceStatus) || "107006".equals(forensiceStatus) || "107008".equals(forensiceStatus) ||
                "107009".equals(forensiceStatus) ||"107010".equals(forensiceStatus) || "107011".equals(forensiceStatus) || "107012".equals(forensiceStatus) || "107013".equals(forensiceStatus) ||
                "107014".equals(forensiceStatus) ||"107015".equals(forensiceStatus) ||"107090".equals(forensiceStatus)){
            menuBridge.closeMenu();
            UIUtils.showToast(activity,"已提交申办的业务不支持手动删除证据！");
            return;
        }
        String msg = "是否删除证据?";
        if(SeverConfig.isNewPay){
            msg = "确定删除该证据吗？删除之后，证据进入回收站?";
        }
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msg);
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                menuBridge.closeMenu();
                selfDialog.dismiss();
                // Evidence flagged "1" exists only locally and is removed from the database; any
                // other value goes to the server delete.
                if ("1".equals(mattersEvidence.getIsNeedUp())) {
                    long uidinfo = mattersEvidence.getId();
                    // An assisting user may delete only their own items: for local rows the
                    // evidence id is compared with uid, for server rows the owner id is; e.g. uid
                    // 42 as assistant with owner 42 deletes, with owner 7 gets the toast. Other
                    // users delete without this check.
                    if(uid == assitUserId){
                        if(uid == uidinfo){
                            deleteLocaLMatterDB(mattersEvidence,position);
                        }else {
                            UIUtils.showToast(activity,"协办人无权限删除此条证据！");
                        }
                    }else {
                        deleteLocaLMatterDB(mattersEvidence,position);
                    }
                }else {
                    long uidinfo = mattersEvidence.getOwnerUserId();
                    if(uid == assitUserId){
                        if(uid == uidinfo){
                            deleteSeverMatter(mattersEvidence,position);
                        }else {
                            UIUtils.showToast(activity,"协办人无权限删除此条证据！");
                        }
                    }else {
                        deleteSeverMatter(mattersEvidence,position);
                    }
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

    /**
     * 删除线上证据
     * @param mattersEvidence
     * @param position
     */
    private void deleteSeverMatter(MattersEvidence mattersEvidence,int position){
        if(SeverConfig.isNewPay){
            // The long id goes through its decimal string into an int, so 123 becomes 123, while
            // an id above the int range throws NumberFormatException.
            int allfileId = Integer.parseInt(String.valueOf(mattersEvidence.getId()));
            List  childsList= new ArrayList<>();
            childsList.add(allfileId);
            Object[] childorarry = childsList.toArray(new Integer[childsList.size()]);
            DeleteExpireForensicEvidenceRequest deleteTheEvidenceRequests = new DeleteExpireForensicEvidenceRequest();
            deleteTheEvidenceRequests.setUid(uid);
            deleteTheEvidenceRequests.setEvidenceIdList((Integer[]) childorarry);
            offerDetailModel.deltetToCallStation(deleteTheEvidenceRequests,position,mattersEvidence.getMattersType());
        }else {
            // The old pay mode deletes by evidence id and forensic id, both as longs.
            DeleteTheEvidenceRequest deleteTheEvidenceRequest = new DeleteTheEvidenceRequest(Long.valueOf(mattersEvidence.getId()),Long.parseLong(String.valueOf(mattersEvidence.getForensicId())));
            offerDetailModel.deleteSeverMatterNomal(deleteTheEvidenceRequest,position,mattersEvidence.getMattersType());
        }
    }

    /**
     * 删除本地文件
     * @param mattersEvidence
     * @param position
     */
    public void deleteLocaLMatterDB(MattersEvidence mattersEvidence,int position){
        try {
            // Only a row flagged "1" is deleted and announced through DeleteMatterToCalltionEvent
            // with its list position; a null, empty or other flag shows the already-uploaded
            // toast.
            if(!StringUtil.isNullOrEmpty(mattersEvidence.getIsNeedUp())){
                if ("1".equals(mattersEvidence.getIsNeedUp())) {
                    BaseApplication.dbManager.delete(mattersEvidence);
                    EventBus.getDefault().post(new DeleteMatterToCalltionEvent(2,position,false,mattersEvidence.getMattersType()));
                } else {
                    UIUtils.showToast(activity, "文件已上传");
                }
            }else {
                UIUtils.showToast(activity, "文件已上传");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看存证函函数
     */
    public void checkCZHList(){
        // czhCost comes from setStoreLetter; the list travels as a Serializable extra.
        if(czhCost){
            Intent intent = new Intent(activity, StoreLetterActivity.class);
            intent.putExtra("list", (Serializable) getStoreLetterByForensicIdResponseList);
            activity.startActivity(intent);
        }else {
            // The message joins the stored balance and the price suffix, so costPay 3.50 shows as
            // "当前账户余额3.50" followed by the suffix; a null costPay prints "null".
            String userCost = "当前账户余额"+costPay + SeverConfig.PAY_PRICE_TXT;
            rechargeMoney("账户余额不足，无法查看存证函",userCost);
        }
    }

    /**
     * 删除业务
     */
    public void deleteForince(){
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否删除该业务?");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // The delete request carries only the matter id.
                DeleteEvidenceRequest deleteEvidenceRequest = new DeleteEvidenceRequest(forinceID);
                offerDetailModel.deleteForince(deleteEvidenceRequest);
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

    public void deleteForinceSuccess(){
        // Leaving the screen is the whole success handling; nothing is refreshed here.
        activity.finish();
    }

    /**
     * 提交录制业务 是公证的去申办 其它的直接提交公证
     */
    public void submitForice(){
        // The reason must be non-empty and not the default label text "事由", which setAila also
        // uses as the fallback label.
        String reasonString = detailBinding.edreason.getText().toString();
        if (StringUtil.isNullOrEmpty(reasonString)) {
            UIUtils.showToast(activity, "请填写事由");
            return;
        }
        if ("事由".equals(detailBinding.edreason.getText().toString())) {
            UIUtils.showToast(activity, "请填写事由");
            return;
        }
        // Only "4" takes this path; in style "SHSJ" the user confirms and outBid runs without the
        // recycle-bin check used below.
        if ("4".equals(forensiceStatus)) {
            if ("SHSJ".equals(SeverConfig.AppStyle)) {
                SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否去办理公证。");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            selfDialog.dismiss();
                            activity.outBid();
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
            }else {
                // One matching item is enough to block: with three items where only the second has
                // expiringFlag 2, submission is refused.
                boolean isReceycleNode = false;
                for(int i = 0; i < mattersAllEvidence.size(); i++){
                    MattersEvidence mattersEvidenceInfo = mattersAllEvidence.get(i);
                    int expiringFlag = mattersEvidenceInfo.getExpiringFlag();
                    String dataStatus = mattersEvidenceInfo.getDataStatus();
                    if("0".equals(dataStatus) || expiringFlag == 2){
                        isReceycleNode = true;
                    }
                }
                if(isReceycleNode){
                    Toast.makeText(activity, "当前业务中存在回收站证据，无法提交申办", Toast.LENGTH_SHORT).show();
                }else {
                    activity.outBid();
                }
            }
        }else {
            boolean isReceycleNode = false;
            for(int i = 0; i < mattersAllEvidence.size(); i++){
                MattersEvidence mattersEvidenceInfo = mattersAllEvidence.get(i);
                int expiringFlag = mattersEvidenceInfo.getExpiringFlag();
                String dataStatus = mattersEvidenceInfo.getDataStatus();
                if("0".equals(dataStatus) || expiringFlag == 2){
                    isReceycleNode = true;
                }
            }
            if(isReceycleNode){
                Toast.makeText(activity, "当前业务中存在回收站证据，无法提交存证", Toast.LENGTH_SHORT).show();
                return;
            }
            loadProgressDialog.show();
            loadProgressDialog.setTvmsg("提交中..");
            try {
                // Any local row of this matter still flagged "1" blocks submission, so all files
                // must be uploaded before the matter can be finished.
                List<MattersEvidence> mattersEvidencea = BaseApplication.dbManager.selector(MattersEvidence.class)
                        .where("forensicId", "=", forinceID).and("isNeedUp", "=",  "1").findAll();
                if (mattersEvidencea != null && mattersEvidencea.size() > 0) {
                    Toast.makeText(activity, "请先上传完证据", Toast.LENGTH_SHORT).show();
                    loadProgressDialog.dismiss();
                    return;
                }
                // An empty evidence list blocks submission; otherwise the finish request is stored
                // on the model before the modify request is sent.
                if (mattersAllEvidence.size() > 0) {
                    offerDetailModel.finishAfterModify = new FinishMatterRequest(forinceID, uid);
                    modifyDetailInfo();
                } else {
                    Toast.makeText(activity, "请先添加证据", Toast.LENGTH_SHORT).show();
                    loadProgressDialog.dismiss();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制订单号
     */
    public void copyOrderNo(){
        // Copies the order number set by setMatterinfo, null before that.
        SystemTools.copyOrderNo(activity, orderno);
    }

    /**
     * 查看收费规则
     */
    public void showPayInfoDialog(){
        // Static text only; "查看更多" opens the recharge screen.
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("注意事项");
        selfDialog.setMessage("* 收费内容包括证据存储收费、续费收费、附加收费\n" +
                "* 存证收费按照不同的证据类型不同的收费方式进行\n" +
                "* 存证内容在基准价范围内，按照基准价收费；超出基准价按照增量价格进行收费，不足最低消耗标准的按照最低标准进行计算");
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
     * 数据处理
     */
    private void updateUiAdapter(MattersInfoResponse mattersInfoResponse){
        // The shared evidence list, already replaced by getMatterInfoSuccess, is passed with the
        // response for further processing.
        MatterInfoDeal matterInfoDeal = new MatterInfoDeal(forinceID,mattersAllEvidence);
        matterInfoDeal.offerDetailDataDeal(mattersInfoResponse);
    }

    /**
     * 下载公证文件
     * @param notarizationurl
     */
    public void checkNotarial(String notarizationurl,String newString) {
        // The download and copy run asynchronously, so the toast appears at once, before the file
        // is written.
        notarizlDownload(notarizationurl,newString);
        String ss ="文件已下载至：/storage/emulated/0/realestate/"+newString;
        Toast.makeText(activity,ss,Toast.LENGTH_SHORT).show();
    }

    /**
     * 使用Glide下载文件，供PDF打开
     */
    private void notarizlDownload(String netImgUrl,String newString) {
        //下载图片,这里是直接下载了，需要权限处理
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // Glide's get blocks until the original-size file is cached, so this runs on the
                // io scheduler; a failure goes to the error consumer.
                File file = Glide.with(activity).load(netImgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        try {
                            // The target folder is created when missing, then the cached file is
                            // copied in under the given name.
                            String path = SeverConfig.FILE_ABSOULT_path + "/realestate";
                            File nfile=new File(path);
                            if(!nfile.exists()){ //如果文件夹不存在
                                nfile.mkdirs(); //创建文件夹
                            }
                            File desFile = new File(nfile, newString);
                            //文件拷贝
                            FileUtil.copy(file, desFile);
                            // The media-scanner broadcast makes the copied file visible to other
                            // apps.
                            activity.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .fromFile(new File(desFile.getPath()))));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * getMatterInfo fail
     */
    public void getFail(String error){
        // Closes the loader from getDetail before the message; both buttons just dismiss.
        loadProgressDialog.dismiss();
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(error);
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
     * http请求返回错误信息显示
     * @param error
     */
    public void showErrorHttpMsg(String error){
        // Closes the loader as well, so a failed request does not leave the progress dialog up.
        loadProgressDialog.dismiss();
        Toast.makeText(activity,error,Toast.LENGTH_SHORT).show();
    }

    /**
     * 账户余额不足充值提示
     */
    public void rechargeMoney(String tile,String message){
        // Both the title and the message come from the caller; the confirm button always opens
        // RechargeActivity.
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle(tile);
        selfDialog.setMessage(message);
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

    /**
     * modifyDetailInfo
     */
    public void modifyDetailInfo(){
        // Text is read from the edit fields at submit time, but express company and number are the
        // stored values from setMatterinfo; the four reserved values are sent empty.
        modifyInfo(fmappid,detailBinding.edno.getText().toString(),detailBinding.edreason.getText().toString(),detailBinding.edname.getText().toString(),
                detailBinding.edOptFullName.getText().toString(),detailBinding.edXxbqtype.getText().toString(),"","","","",expressCompany,expressNumber);
    }

    /**
     * 修改信息
     * @param fmappid
     * @param no
     * @param address
     * @param name
     * @param extOptFullName
     * @param extType
     */
    public void modifyInfo(String fmappid,String no,String address,String name,String extOptFullName,String extType,String rese1,String rese2,String rese3,String rese4,String expressCompany,String expressNumber){
        // The request constructor takes its values in its own order, address first and fmappid
        // ninth, so a new argument must be placed by that order, not the order of this method.
        ModifyMattersInfoRequest modifyMattersInfoRequest = new ModifyMattersInfoRequest(address,"",forinceID,name,no,extOptFullName,extType,"",fmappid,rese1,rese2,rese3,rese4,expressCompany,expressNumber);
        offerDetailModel.modifyOfferDetailInfo(modifyMattersInfoRequest);
    }

    /**
     * 提交业务成功
     */
    public void setFinishSuccess(){
        loadProgressDialog.dismiss();
        // Setting the status to "4" locally means a later submitForice takes the "4" path without
        // reloading, and the fields are locked at once.
        forensiceStatus = "4";
        setEditUnClick(false);
    }

    /**
     * 提交业务失败了
     * @param fail
     */
    public void setFinishFail(String fail){
        loadProgressDialog.dismiss();
        Toast.makeText(activity,fail,Toast.LENGTH_SHORT).show();
    }

}
