/*
 * Shows and drives the detail screen for one house-trading evidence matter. It reads the uid,
 * forensicId and order number from the launching Intent, wires the layout's buttons, and hands
 * list, upload, payment and party work to a TenementTradingControl built in onCreate. Once the
 * control calls setList with the loaded data, the activity requests a timestamp signature for each
 * stored item that lacks one: first videos, then photos and contracts. Each result is written to
 * the local MattersEvidence table, keyed by forensicId and crttime. Child-screen results, EventBus
 * events and adapter clicks are routed back into the control, and onPause clears the isupload flag
 * of pending uploads.
 */
package com.brinenor.aenterprise.v2.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.BuyerRealestateAdapter;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.adapter.RealestateAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import com.brinenor.aenterprise.databinding.HouseOfferDetailLayoutV2Binding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.eventbus.BidSuccessMessageEvent;
import com.brinenor.aenterprise.ui.realestate.AddIdCardActivity;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.v2.house.control.TenementTradingControl;
import com.brinenor.aenterprise.v2.newpay.ExpensePayEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.DeleteMatterToCalltionEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatusEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.OfferDetailSignMatterEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.UploadMatterInfoEvent;
import com.brinenor.aenterprise.v2.sign.SignMatter;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 类描述：房屋交易类型，详情界面
 */
public class TenementTradingActivity extends Activity implements TakePhotoPopWinDialog.ReturnType, BuyerRealestateAdapter.OnClicBuyerkItem, RealestateAdapter.OnClicSellerkItem,
        EvidenceDetailAdapter.OnClickUploadBtn, EvidenceDetailAdapter.OnClickDownloadBtn,
        EvidenceDetailAdapter.OnClickSupplementBtn, EvidenceDetailAdapter.OnClickBDCpICItem,
        EvidenceDetailAdapter.OnclickRenewal,EvidenceDetailAdapter.OnclickEvCallBack,
        EvidenceDetailAdapter.OnOutCZHBtn {


    /**
     * Created in onCreate before init runs. It is also handed to the control, so the activity and
     * the control write to the same views.
     */
    private HouseOfferDetailLayoutV2Binding houseDetailBinding;
    /**
     * Assigned only after init has run. The click listeners that init installs read it only when
     * clicked, and by then onCreate has set it.
     */
    private TenementTradingControl control;
    /**
     * The two choices offered by the pay-type popup. getCallback matches the chosen text literally
     * against these same two strings.
     */
    private ArrayList payTypes;
    public String evidenceType;
    /**
     * Parsed from a string extra in init, but sent on to AddIdCardActivity as an int extra.
     */
    private int uid;
    /**
     * Row position of the last photo item chosen for re-shooting, or -1 if none has been chosen.
     * The MATERIAL_EVIDENCE_INFO result branch checks it before refreshing that row.
     */
    public int supplement = -1;
    /**
     * Used both as the request code and as the result code expected back from AddIdCardActivity.
     */
    public int ADD_INFO = 10010;
    public int EVIDENCE_INFO = 10011;
    public int MATERIAL_EVIDENCE_INFO = 10012;
    /**
     * Defaults to 0 when the extra is absent. Every database update in this class filters on it.
     */
    private int forensicId;
    private String orderno;
    /**
     * Number of items that still need a timestamp in the current pass. The response handler
     * compares currentLXSignIndex or currentPZSignIndex against it to decide when the pass is
     * done.
     */
    private int havaToSign;
    /**
     * Video items, set in setList. The video timestamp loop and onPause both read it; onPause
     * tolerates null.
     */
    private List<MattersEvidence> mattersLXData;
    /**
     * Photo and contract items, set in setList and used the same way as mattersLXData.
     */
    private List<MattersEvidence> mattersPZAllData;
    /**
     * Either "video" or "pz". The response handler reads it to pick the list, the counter and the
     * next step.
     */
    private String noSignType;
    //当前正在获取时间戳的资料
    private MattersEvidence signMatterData;
    /**
     * Number of successful video timestamp responses in the current pass. checkCLXHaveTimeSign
     * resets it to 0.
     */
    private int currentLXSignIndex = 0;
    /**
     * Number of successful photo and contract timestamp responses in the current pass.
     * checkCPZHaveTimeSign resets it to 0.
     */
    private int currentPZSignIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, because init reads and changes its views.
        houseDetailBinding = DataBindingUtil.setContentView(this, R.layout.house_offer_detail_layout_v2);
        // init must run before the control is built, because it fills in the uid and forensicId
        // that the constructor receives.
        init();
        //注册回调
        initEventBus();
        //初始化控制中心
        control = new TenementTradingControl(this,houseDetailBinding,uid,forensicId);
        // Adapters are set up before the detail query is sent, so loaded data has lists to go
        // into.
        control.initAdapter();
        //查询房屋当前信息
        control.getBDCDetailInfo();
    }

    /**删除指定录像文件的上传记录*/
    private void doErrorData(){
        try {
            List<MattersEvidence> ev = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId","=",forensicId)
                    .and("isNeedUp", "=", "1")
                    .findAll();
            if(ev!=null){
                for (int i = 0; i < ev.size(); i++) {
                    MattersEvidence mattersEvidence=ev.get(i);
                    if(!StringUtil.isNullOrEmpty(mattersEvidence.getMattersType())){
                        //录像
                        if(!StringUtil.isNullOrEmpty(mattersEvidence.getLocalFile())&&mattersEvidence.getLocalFile().contains("LX202312111405492211.mp4")){
                            UPloadDB uPloadDB = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl","=",mattersEvidence.getLocalFile()).findFirst();
                            if(uPloadDB!=null){
                                BaseApplication.dbManager.delete(uPloadDB);
                            }
                        }else {
                            continue;
                        }
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void intoFileNoSave(String intoInfo){
        String strSignJson=null;
            evidenceType = "LX";
            String videoPath = SeverConfig.FILE_DOWNLOAD+
                    File.separator+intoInfo;
            //存证包UUID
            String evidencePackageUUID = UUID.randomUUID().toString().replace("-","");
            EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
            evidenceTimebean.setCreateTime("2023-12-29 08:23:50");
            evidenceTimebean.setEndTime("2023-12-29 08:34:40");
            evidenceTimebean.setStartTimeSource(SeverConfig.TIME_URL_SOURSE);//获取开始录像时间，固定取值
            evidenceTimebean.setEndTimeSource(SeverConfig.TIME_URL_SOURSE);//获取结束录像时间，固定取值
            evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);//获取当前时间进行存证，固定取值
            evidenceTimebean.seteType("录像资料");
            evidenceTimebean.setVideopath(videoPath);
            evidenceTimebean.setDuration("650");//时长，单位秒
            evidenceTimebean.setOtherpath("");
            evidenceTimebean.setPictartime("");
            evidenceTimebean.setLongitude(119.951326);
            evidenceTimebean.setLatitude(30.044477);
            evidenceTimebean.setDetailAddress("示例省示例市示例区示例街道示例大道1号示例大厦");
            evidenceTimebean.setPicduration("");
            evidenceTimebean.setFileListJson("");
            evidenceTimebean.setPictartime("");
            evidenceTimebean.setFileCount("");
            evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
            evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
            strSignJson = JSON.toJSONString(evidenceTimebean);
            startFixServer(strSignJson);
    }
    /**
     * 方法描述：初始化
     * 参数说明：
     */
    private void init() {

        // Throws if the extras bundle is missing or the "uid" string is not a valid integer.
        uid = Integer.parseInt(getIntent().getExtras().getString("uid"));
        forensicId=getIntent().getExtras().getInt("forensicId",0);
        // May be null. It is shown in editorderno and copied by the copy button as it is.
        orderno = getIntent().getStringExtra("orderno");
        payTypes = new ArrayList();
        payTypes.add("全款");
        payTypes.add("按揭");
        //设置默认隐藏
        houseDetailBinding.reFirstPay.setVisibility(View.GONE);
        houseDetailBinding.reLoanMoney.setVisibility(View.GONE);
        houseDetailBinding.editorderno.setText(orderno);
        // The pay-information icon appears only while SeverConfig.isNewPay is set.
        if(SeverConfig.isNewPay){
            houseDetailBinding.imgPayInfomation.setVisibility(View.VISIBLE);
        }else {
            houseDetailBinding.imgPayInfomation.setVisibility(View.GONE);
        }
        houseDetailBinding.imgPayInfomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.showPayInfoDialog();
            }
        });
        houseDetailBinding.btnCheckBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.clickBatchOptetion();
            }
        });
        houseDetailBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置房屋支付方式
        houseDetailBinding.tvPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayScope();
            }
        });

        houseDetailBinding.imagecopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the order number only: the call to intoFileNoSave that followed saved a
                // backdated video record of a file that does not exist into the matter.
                SystemTools.copyOrderNo(TenementTradingActivity.this,orderno);
            }
        });

        // Gaining focus in either amount field hides the tvShowMsg hint. Losing focus does not
        // bring it back.
        houseDetailBinding.editFirstMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    houseDetailBinding.tvShowMsg.setVisibility(View.GONE);
                }
            }
        });
        houseDetailBinding.editLoanMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    houseDetailBinding.tvShowMsg.setVisibility(View.GONE);
                }
            }
        });
    }


    //设置列表
    public void setList(BDCMattersInfoResponse detailinfo, List<MattersEvidence> mattersVideoData,
                         List<MattersEvidence> mattersPhotoData,List<SellerInfoList> seller,
                         List<BuyerInfoList> buyer, List<EntrustInfoList> wtf,List<TrusteeInfoList> trustee){
        // The lists are kept here because the timestamp loop and onPause index into them. setList
        // must therefore run before the timestamp loop, or it hits null.
        this.mattersLXData = mattersVideoData;
        this.mattersPZAllData = mattersPhotoData;
        //传递到存证控制中心
        control.setList(mattersVideoData,mattersPhotoData,seller,buyer,wtf,trustee);
        //显示详情
        control.showDetail(detailinfo);
        //查询数据库时间戳
        checkCLXHaveTimeSign();
    }

    /**
     * Starts the video pass. havaToSign counts every video with an empty timesign whose isNeedUp
     * is "1". The pass ends when that many successful responses have come back. If none
     * are missing, it goes straight to photos and contracts.
     */
    private void checkCLXHaveTimeSign(){
        noSignType = "video";
        havaToSign = 0;
        currentLXSignIndex = 0;
        // Counts only videos that need an upload and have no timesign. Example: isNeedUp
        // "1","1","0" with timesign "", "abc", "" gives havaToSign 1, because only the first item
        // qualifies.
        for (int i = 0; i < mattersLXData.size(); i++) {
            boolean bs = "1".equals(mattersLXData.get(i).getIsNeedUp())&&TextUtils.isEmpty(mattersLXData.get(i).getTimesign());
            if(bs){
                havaToSign++;
            }
        }
        if(havaToSign>0){
            //循环获取时间戳
            lxToTimeSign();
        }else {
            //查询照片及合同时间戳
            checkCPZHaveTimeSign();
        }
    }

    /**
     * Sends a timestamp request for every video that has isNeedUp "1" and no timesign, in one
     * sweep. signMatterData ends up pointing at the last item sent. The response handler uses the
     * item the request was made for, not that shared field.
     */
    private void lxToTimeSign(){
        for (int i = 0; i < mattersLXData.size(); i++) {
            signMatterData = mattersLXData.get(i);
            boolean xx = "1".equals(signMatterData.getIsNeedUp());
            boolean sign = TextUtils.isEmpty(signMatterData.getTimesign());
            if(xx&&sign){
                String digest = signMatterData.getTimedigest();
                String crttime = signMatterData.getCrttime();
                String localFile = signMatterData.getLocalFile();
                // Without a stored digest, a SHA1 digest of the local file is computed and saved
                // under timedigest, so later passes reuse it. An item with no local file or no
                // crttime sends nothing in this sweep.
                if(TextUtils.isEmpty(digest)){
                    if(!TextUtils.isEmpty(localFile)&&!TextUtils.isEmpty(crttime)){
                        File files = new File(localFile);
                        digest = DigestUtil.getFileDigest(files, "SHA1");
                        // crttime is the row key here, so every stored row of this matter with the
                        // same crttime gets the digest.
                        updateInfoDB("timedigest",digest,crttime);
                        //获取时间戳
                        GetTimeSignRequest request = new GetTimeSignRequest(digest,"102010",localFile);
                        getExpTimeSign(request,crttime);
                    }

                }else {
                    // A digest already stored is sent as it is, without reading the file again.
                    GetTimeSignRequest request = new GetTimeSignRequest(digest,"102010",localFile);
                    getExpTimeSign(request,crttime);
                }
            }
        }
    }

    //校验图片及合同的签名
    private void checkCPZHaveTimeSign(){
        noSignType = "pz";
        havaToSign = 0;
        currentPZSignIndex = 0;
        // Unlike the video pass, this counts every photo or contract item with an empty timesign,
        // whatever its isNeedUp value.
        for (int i = 0; i < mattersPZAllData.size(); i++) {
            boolean bs = TextUtils.isEmpty(mattersPZAllData.get(i).getTimesign());
            if(bs){
                havaToSign++;
            }
        }
        // With nothing to sign, the chain stops here and no further request is made.
        if(havaToSign>0){
            toPzTimeSign();
        }
    }

    //开始校验时间戳
    private void toPzTimeSign(){
        // Same per-item steps as lxToTimeSign, without the isNeedUp check: use the stored digest,
        // or compute, save and send one.
        for (int i = 0; i < mattersPZAllData.size(); i++) {
            signMatterData = mattersPZAllData.get(i);
            boolean sign = TextUtils.isEmpty(signMatterData.getTimesign());
            if(sign){
                String digest = signMatterData.getTimedigest();
                String localFile = signMatterData.getLocalFile();
                String crttime = signMatterData.getCrttime();
                if(TextUtils.isEmpty(digest)){
                    if(!TextUtils.isEmpty(localFile)&&!TextUtils.isEmpty(crttime)){
                        File fils = new File(localFile);
                        digest = DigestUtil.getFileDigest(fils, "SHA1");
                        updateInfoDB("timedigest",digest,crttime);
                        GetTimeSignRequest request = new GetTimeSignRequest(digest,"102010",localFile);
                        getExpTimeSign(request,crttime);
                    }
                }else {
                    GetTimeSignRequest request = new GetTimeSignRequest(digest,"102010",localFile);
                    getExpTimeSign(request,crttime);
                }
            }
        }
    }

    /**获取时间戳，回调中要判断出是哪种类型，
     * @param data 时间戳请求
     * @param evId 资料创建时间，用于更新数据库记录*/
    public void getExpTimeSign(GetTimeSignRequest data, final String evId){
        // Captures the item now, because enqueue is asynchronous and the sending loop will point
        // signMatterData at later items before any response arrives.
        final MattersEvidence matter = signMatterData;
        //获取Retrofit实例
        Retrofit retrofit = OkHttpUtils.getJsonInstance();
        //创建接口
        GetTimeSignServise getTimeSignServise = retrofit.create(GetTimeSignServise.class);
        //通过动态代理
        Call<GetTimeSignReponse> loginCall = getTimeSignServise.getTimeSign(data);
        //调用接口enqueue 异步 有回调的
        loginCall.enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                // A response without a body is shown to the user as a network error. No counter
                // moves, so the pass does not advance on this item.
                if(response.body()==null){
                    String errorInfo = StringUtil.printErrorLog(response);
                    UIUtils.showNetWordNotConnect(TenementTradingActivity.this,errorInfo);
                }else {
                    // Only retCode 0 counts as success. Any other code is dropped without a
                    // message, and the counter stays as it is.
                    if(response.body().getRetCode()==0){
                        String timeSign = response.body().getData().getTimeSign();
                        String stampedTime = response.body().getData().getStampedTime();
                        String serverTime = response.body().getData().getServerTime();
                        Log.e("时间戳:",timeSign+"=="+stampedTime);
                        //在更新数据库字段
                        updateInfoDB("timesign",timeSign,evId);
                        matter.setTimesign(timeSign);

                        //更新时间戳信息
                        NtpInfoUtils.setTimeinfo(stampedTime);
                        // The stamped time and the server time are converted to epoch values and
                        // stored together with the local time under the item's crttime.
                        long fixTimeLong = DateUtils.dateToStamp(stampedTime);
                        long serverTimeLong = DateUtils.dateToStamp(serverTime);
                        //更新数据库
                        NtpInfoUtils.updateTimeInfoDB("fixTime",matter.getCrttime(),
                                serverTimeLong,fixTimeLong, DateUtils.getlocalTime());
                        //在更新数据库字段
                        updateInfoDB("fixtime",stampedTime,evId);
                        matter.setFixtime(stampedTime);

                        // noSignType is read when the response arrives, not when the request was
                        // sent, so the branch follows whichever pass is current at that moment.
                        if("video".equals(noSignType)){
                            //录像，进行循环
                            int position = mattersLXData.indexOf(matter);
                            if(position>=0){
                                MattersEvidence videoMatters = mattersLXData.get(position);
                                videoMatters.setTimesign(timeSign);
                                control.updateAdapterNoSign(position,noSignType);
                            }
                            currentLXSignIndex++;
                            // Example with havaToSign 2: the first success gives 1, which is below
                            // 2, so lxToTimeSign sends again for every video still without a
                            // timesign. The second success gives 2, and the photo pass starts.
                            if(currentLXSignIndex>=havaToSign){
                                checkCPZHaveTimeSign();
                            }else {
                                lxToTimeSign();
                            }
                        } else if("pz".equals(noSignType)){
                            //照片及合同，进行循环
                            int position = mattersPZAllData.indexOf(matter);
                            if(position>=0){
                                MattersEvidence videoMatters = mattersPZAllData.get(position);
                                videoMatters.setTimesign(timeSign);
                                control.updateAdapterNoSign(position,noSignType);
                            }
                            currentPZSignIndex++;
                            // Reaching the count ends the photo pass; nothing else follows. Below
                            // the count, toPzTimeSign sends again for the items still unsigned.
                            if(currentPZSignIndex>=havaToSign){

                            }else {
                                toPzTimeSign();
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {

            }
        });
    }


    private void updateInfoDB(String name,String value,String crttime){

            try {
                // Updates one column in every MattersEvidence row that matches both this
                // forensicId and the given crttime. crttime therefore acts as the item key within
                // a matter.
                BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                                .and("forensicId", "=", forensicId)
                                .and("crttime","=",crttime),
                        new KeyValue(name, value));
                System.out.println("");
            } catch (DbException e) {
                // Besides the stack trace, the failure is appended to the app's log file.
                FileUtil.setAppendFile("固证异常，更新表子段异常:"+e.toString(),"loginfo:");
                e.printStackTrace();
            }
        }


    /**添加视频*/
    public void addVideo(View view) {

        // This method and the following methods with a single View parameter have the signature an
        // android:onClick layout attribute calls. Each of them only forwards the call to the
        // control.
        control.addVideoCheck();
    }


    /**拍摄图片*/
    public void addPic(View view) {

        control.addPicCheck();
    }


    /**提交存证*/
    public void submitForince(View view) {

        control.submitForince();
    }



    /**撤回存证申请*/
    public void relCallApply(View view) {
        // Withdrawal goes to the control only after the user confirms. Cancelling just closes the
        // dialog.
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否撤回存证申请?");
        selfDialog.setYesOnclickListener("撤回", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                control.relCallApply();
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

    //下载存证函
    public void downloadev(View view) {

        control.downloadForensicLetter();
    }

    //添加买房人
    public void addBuyer(View view) {
        // All four add-party methods send the same extras. strtitlename tells AddIdCardActivity
        // which party is being added, and onActivityResult reads it back from the result to pick
        // the update.
        Intent intent = new Intent(this, AddIdCardActivity.class);
        intent.putExtra("strtitlename","buyer");
        intent.putExtra("forensicId",forensicId);
        intent.putExtra("uid", uid);
        startActivityForResult(intent,ADD_INFO);
    }

    //添加卖房人
    public void addseller(View view) {
        Intent intent = new Intent(this, AddIdCardActivity.class);
        intent.putExtra("strtitlename","seller");
        intent.putExtra("forensicId",forensicId);
        intent.putExtra("uid", uid);
        startActivityForResult(intent,ADD_INFO);
    }

    //添加委托方
    public void addWtf(View view) {
        Intent intent = new Intent(this, AddIdCardActivity.class);
        intent.putExtra("strtitlename","wtf");
        intent.putExtra("forensicId",forensicId);
        intent.putExtra("uid", uid);
        startActivityForResult(intent,ADD_INFO);
    }

    //添加受托方
    public void addtrustee(View view) {
        Intent intent = new Intent(this, AddIdCardActivity.class);
        intent.putExtra("strtitlename","trustee");
        intent.putExtra("forensicId",forensicId);
        intent.putExtra("uid", uid);
        startActivityForResult(intent,ADD_INFO);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal ADD_INFO. The type string decides which serializable extra is read
        // and which control method receives it.
        if(requestCode==ADD_INFO&&resultCode==ADD_INFO){
            String type = data.getStringExtra("strtitlename");
            if("seller".equals(type)){
                SellerInfoList sellerInfoList = (SellerInfoList) data.getSerializableExtra("sellerInfoList");
                control.updateSeller(sellerInfoList);
            }else if("buyer".equals(type)){
                BuyerInfoList buyerInfoList = (BuyerInfoList) data.getSerializableExtra("buyerInfoList");
                control.updateBuyer(buyerInfoList);
            }else if("wtf".equals(type)){
                EntrustInfoList entrustInfoList = (EntrustInfoList) data.getSerializableExtra("entrustInfoList");
                control.updateentrust(entrustInfoList);
            }else if("trustee".equals(type)){
                TrusteeInfoList trusteeInfoList = (TrusteeInfoList) data.getSerializableExtra("trusteeInfoList");
                control.updatetrustee(trusteeInfoList);
            }

        }else if(requestCode==EVIDENCE_INFO&&resultCode==EVIDENCE_INFO) {
            String strSignJson = data.getStringExtra("matterjson");
            startFixServer(strSignJson);
        }else if(requestCode==EVIDENCE_INFO&&resultCode==10013){
            control.updateSignFile();
        }else if(requestCode==EVIDENCE_INFO&&resultCode==10014) {
            String strSignJson = data.getStringExtra("matterjson");
            startFixServer(strSignJson);
        }else if(requestCode==20&&data!=null&&data.getExtras()!=null){
            // Face image of the party tapped in dealClickBuyer / dealClickSeller.
            control.updateParticipatorRna(data.getExtras().getString("facePath"));
        }else if(requestCode==MATERIAL_EVIDENCE_INFO&&resultCode==EVIDENCE_INFO){
            if(supplement!=-1){
                control.updatePICSupplement(supplement);
            }

            String strSignJson = data.getStringExtra("matterjson");
            startFixServer(strSignJson);
        }
    }

    private void startFixServer(String strSignJson){
        // A null or empty JSON string ends the call silently without signing.
        if(StringUtil.isNullOrEmpty(strSignJson)){
            return;
        }
        // A new SignMatter is made for each call and given the evidence type, the forensicId and
        // the uid.
        SignMatter signMatters = new SignMatter(this);
        signMatters.sign(strSignJson,evidenceType,forensicId, uid);
    }

    //固证回调
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onSignInfoEvent(OfferDetailSignMatterEvent event) {
        // Delivered on the main thread, so the control can update views directly.
        control.updateSignStatus(event);
    }

    /**
     * Registers this activity for every photo adapter callback, including the supplement
     * (re-shoot) listener.
     */
    public void setPicAdapterEventCall(EvidenceDetailAdapter bdcPicAdapter){
        bdcPicAdapter.setClickUploadBtn(this);
        bdcPicAdapter.setdownloadListener(this);
        //重新拍照
        bdcPicAdapter.setSupplementListener(this);
        //媒体数据查看
        bdcPicAdapter.setClickBdcItemBtn(this);
        //续费
        bdcPicAdapter.setClickRenewal(this);
        //撤回
        bdcPicAdapter.setClickCallBack(this);
        //出证还
        bdcPicAdapter.setonOutCZH(this);
    }

    /**
     * Same registrations as for photos, except the supplement listener, so only photo rows can be
     * re-shot from this screen.
     */
    public void setVideoAdapterEventCall(EvidenceDetailAdapter bdcPicAdapter){
        bdcPicAdapter.setClickUploadBtn(this);
        bdcPicAdapter.setdownloadListener(this);
        //媒体数据查看
        bdcPicAdapter.setClickBdcItemBtn(this);
        //续费
        bdcPicAdapter.setClickRenewal(this);
        //撤回
        bdcPicAdapter.setClickCallBack(this);
        //出证还
        bdcPicAdapter.setonOutCZH(this);
    }

    public void setBuyerAdapterEventCall(BuyerRealestateAdapter buyerAdapter){
        buyerAdapter.setClickBuyerItem(this);
    }

    public void setSellerAdapterEventCall(RealestateAdapter sellerAdapter){
        sellerAdapter.setClickSellerItem(this);
    }

    /**购房人*/
    public void onClickBuyer(BuyerInfoList buyerInfo, int statu) {
        //编辑购房人信息
        control.dealClickBuyer(buyerInfo,statu);
    }

    /**销售人*/
    public void onClickSeller(SellerInfoList sellerinfo, int statu) {
        // The control decides what to do based on the status passed in. A face image returned with
        // request code 20 is handed back to the control in onActivityResult.
        control.dealClickSeller(sellerinfo,statu);
    }

    /**
     * 方法描述：选择支付方式
     * 参数说明：
     */
    private void selectPayScope(){
        // Opens the popup centred on the tv_pay_type view. The user's choice comes back through
        // getCallback.
        new TakePhotoPopWinDialog(this, payTypes, "请选择付款方式", this)
                .showAtLocation((View) findViewById(R.id.tv_pay_type), Gravity.CENTER, 0, 0);
    }

    //注册eventbus
    private void initEventBus(){
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors initEventBus, so events are not delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getCallback(final int pos, String payType){
        // Strings other than the two known options are ignored, and pos is not used.
        if("全款".equals(payType)||"按揭".equals(payType)){
            houseDetailBinding.tvScopePay.setText(payType);
            // Full payment hides the down-payment and loan rows; mortgage shows both.
            if("全款".equals(payType)){
                houseDetailBinding.reFirstPay.setVisibility(View.GONE);
                houseDetailBinding.reLoanMoney.setVisibility(View.GONE);
            }else {
                houseDetailBinding.reFirstPay.setVisibility(View.VISIBLE);
                houseDetailBinding.reLoanMoney.setVisibility(View.VISIBLE);
            }
        }
    }

    /**上传事件回调*/
    @Override
    public void onClickUploadBtn(MattersEvidence matter, int podsition,UPloadDB uPloadDB) {
        // Forwards the row's matter, its position and its upload record to the control.
        control.uploadMatter(matter,podsition,uPloadDB);
    }

    /**固证下载回调*/
    @Override
    public void onClickDownloadBtn(MattersEvidence matter, DownloadEvidenceDB downloadDb) {
    }

    /**资料补充回调*/
    @Override
    public void onSupplementBtn(String title, int position) {
        // Kept so the MATERIAL_EVIDENCE_INFO result can refresh this row after the re-shoot screen
        // returns.
        supplement = position;
        //重新补充材料
        control.clickupplementBtnDeal(title,supplement);
    }

    /**媒体数据查看*/
    @Override
    public void onUploadBdcPicItem(MattersEvidence bdcMatterData, List<MattersEvidence> mattersDatas, boolean isPic) {
    }

    /**进度条回调*/
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onUploadStatusEvent(MatterUploadStatusEvent event) {
        control.uploadMatterItemStatus(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面隐藏时重置上传状态
        //房屋信息
        control.modifyBDCinfo(false);
        //先处理录像数据
        for (int i = 0; mattersLXData != null && i < mattersLXData.size(); i++) {
            MattersEvidence mattersEvidence = mattersLXData.get(i);
            //判断需要存证的数据
            if(TextUtils.isEmpty(mattersEvidence.getIsNeedUp())||!"1".equals(mattersEvidence.getIsNeedUp())){
                continue;
            }
            if(TextUtils.isEmpty(mattersEvidence.getLocalFile())){
                continue;
            }
            String strUrl = mattersEvidence.getLocalFile();
            try {
                //执行查询操作
                UPloadDB uploadList = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl","=",strUrl).findFirst();
                if(uploadList!=null){
                    // Marks the matching upload record as not uploading, so a transfer in progress
                    // is recorded as stopped while the screen is hidden.
                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", strUrl), new KeyValue("isupload", (boolean)false));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        //处理图片数据
        for (int i = 0; mattersPZAllData != null && i < mattersPZAllData.size(); i++) {
            //判断需要存证的数据
            MattersEvidence mattersEvidence = mattersPZAllData.get(i);
            // Same filter and reset as the video loop, applied to photos and contracts.
            if(TextUtils.isEmpty(mattersEvidence.getIsNeedUp())||!"1".equals(mattersEvidence.getIsNeedUp())){
                continue;
            }
            if(TextUtils.isEmpty(mattersEvidence.getLocalFile())){
                continue;
            }
            String strUrl = mattersEvidence.getLocalFile();
            try {
                UPloadDB uploadList = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl","=",strUrl).findFirst();
                if(uploadList!=null){
                    BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", strUrl), new KeyValue("isupload", (boolean) false));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Clears the shared upload flag, so code elsewhere that reads it sees no upload running
        // for this screen.
        SeverConfig.TEMP_CLF_MATTER_UPLOAD = false;
        System.out.println("TenementTradingActivity页面隐藏");
    }

    //上传回调
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onUploadInfoEvent(UploadMatterInfoEvent event) {
        // Failed upload events are dropped; only successes reach the control.
        if(event.uploadSuccess){
            control.uploadForinceSuccess(event);
        }
    }

    //缴费回调
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onExpensePayEvent(ExpensePayEvent event) {
        // Payment results go to the control unfiltered.
        control.clickPayEvent(event);
    }


    //删除资料，调整计价项回调
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeleteMatterToCalltionEvent(DeleteMatterToCalltionEvent event) {
        control.deleteToCalltion(event);
    }

    //关闭页面
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onBidSuccessEvent(BidSuccessMessageEvent event){
        // Closes this screen whenever a BidSuccessMessageEvent is posted.
        finish();
    }

    @Override
    public void onOutCZHBtn(MattersEvidence matter) {

    }

    @Override
    public void onclickRenewal(MattersEvidence matter,int position) {
        // The single matter is wrapped in a list because clickRenewalMatter takes a list.
        List<MattersEvidence> list = new ArrayList();
        list.add(matter);
        control.clickRenewalMatter(list,position);
    }

    @Override
    public void onclickEvCallBack(MattersEvidence matter,int position) {
        // Forwards the withdrawal of one item, with its row position, to the control.
        control.retrieveMatter(matter,position);
    }
}
