/*
 * Drives a quotation detail screen: a swipeable list of MattersEvidence rows whose uploads,
 * downloads, renewals and deletions go to OfferDetailControl and whose signing goes to SignMatter.
 * onCreate reads ids from intent extras, binds the adapter to mattersAllData and registers on
 * EventBus. It then either loads the detail from the server or, when offline, signs the matter
 * JSON from the intent. Results come back as EventBus events on the main thread; each handler
 * edits mattersAllData and notifies the adapter at the affected position. The same list is also
 * passed to the controller through uploadMatterInfo and setList.
 */
package com.brinenor.aenterprise.v2.offerdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.NotarizationInfo;
import com.brinenor.aenterprise.databinding.ActivityOfferDetailBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.eventbus.YyqzFinishEvent;
import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.newpay.ExpensePayEvent;
import com.brinenor.aenterprise.v2.newpay.PayEventBean;
import com.brinenor.aenterprise.v2.offerdetail.control.OfferDetailControl;
import com.brinenor.aenterprise.v2.offerdetail.event.DeleteMatterToCalltionEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterDownloadStatusEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatus;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatusEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.OfferDetailDealEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.OfferDetailSignMatterEvent;
import com.brinenor.aenterprise.v2.offerdetail.event.UploadMatterInfoEvent;
import com.brinenor.aenterprise.v2.sign.SignMatter;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.AddEvidencePopWinDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.brinenor.aenterprise.view.checkPDFDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *报价单详情页
 */
public class OfferDetailActivity extends Activity implements EvidenceDetailAdapter.OnClickUploadBtn, EvidenceDetailAdapter.OnClickDownloadBtn, EvidenceDetailAdapter.OnClickBDCpICItem, EvidenceDetailAdapter.OnclickRenewal, EvidenceDetailAdapter.OnclickEvCallBack, EvidenceDetailAdapter.OnOutCZHBtn , AddEvidencePopWinDialog.CallEvidenceType, checkPDFDialog.CallPDFInfo, TakePhotoPopWinDialog.ReturnType{

    private ActivityOfferDetailBinding detailBinding;
    private OfferDetailControl offerDetailControl;
    private EvidenceDetailAdapter evidenceDetailAdapter;
    /**
     * Choices offered by AddEvidencePopWinDialog; getCallback(int) reads the tapped entry by its
     * position here.
     */
    public List<Evidence> evidenceList;
    private List<String> strOutBidItem;
    /**
     * Taken from the clickType extra and passed to every signing call.
     */
    public String evidenceType;
    private int uid;
    private int forensicId;
    private int customerModelId;
    /**
     * Request code onActivityResult checks before reading a matterjson extra from the result.
     */
    public int ADD_MATTER_CODE = 20001;
    /**
     * Backing list of the RecyclerView adapter; the event handlers below edit it by index and then
     * notify that same index, so the two must stay in step.
     */
    public List<MattersEvidence> mattersAllData;
    /**
     * Shown by checkPDFDialog; getCheckPDFback reads the URL at the tapped position.
     */
    public List<NotarizationInfo> notarizationUrllist;
    /**
     * Index of the row added by the latest unfinished signing; a finished signing refreshes
     * whatever index this holds, so only one pending signing is tracked at a time.
     */
    int signPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailBinding = DataBindingUtil.setContentView(this, R.layout.activity_offer_detail);
        // init must run first: it creates mattersAllData, which initAdapter hands to the adapter,
        // and it parses the ids the controller needs.
        init();
        initAdapter();
        initEventBus();

        // Created after the click listeners are set, which is fine because they read this field
        // only when tapped.
        offerDetailControl = new OfferDetailControl(this,detailBinding,uid,forensicId);

        // Both branches end with the intent's matterjson being signed: offline it happens here,
        // online onOfferMatterDealEvent passes the loaded rows to setOfferDetailData, which signs
        // the same JSON after adding them.
        if(!NetWorkUtils.isNetworkConnected(this)) {
            //断网时直接使用传入的业务数据进行签名
            String matterjson = getIntent().getExtras().getString("matterjson");
            startFixServer(matterjson);
        }else {
            offerDetailControl.getDetail(customerModelId);
        }


    }

    protected void init( ) {
        evidenceList = new ArrayList<>();
        mattersAllData = new ArrayList<>();
        notarizationUrllist = new ArrayList<>();
        strOutBidItem = new ArrayList<>();

        // These extras are required; each id arrives as a string and parseInt throws on a missing
        // or non-numeric value, so onCreate would fail.
        uid = Integer.parseInt(getIntent().getExtras().getString("uid"));
        forensicId = Integer.parseInt(getIntent().getExtras().getString("forensicId"));
        customerModelId = Integer.parseInt(getIntent().getExtras().getString("customerModelId"));
        evidenceType = getIntent().getExtras().getString("clickType");

        detailBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailBinding.addevidences.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
              addMatter();
            }
        });
        detailBinding.imagecopy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                offerDetailControl.copyOrderNo();
            }
        });
        detailBinding.imgInfomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    offerDetailControl.showPayInfoDialog();
            }
        });
        detailBinding.btnCheckCzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerDetailControl.checkCZHList();
            }
        });
        detailBinding.btnCheckFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFile();
            }
        });
        detailBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerDetailControl.submitForice();
            }
        });
        detailBinding.btnCheckBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchOptetion();
            }
        });
        detailBinding.imagemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerDetailControl.deleteForince();
            }
        });
    }

    /**
     * 添加详情证据列表
     * @param offerDetailData
     */
    public void setOfferDetailData(List<MattersEvidence> offerDetailData) {
        // Appends rather than replaces, so a second delivery would add its rows after those
        // already in the list.
        mattersAllData.addAll(offerDetailData);
        evidenceDetailAdapter.notifyDataSetChanged();
        //保存已有的业务证据信息
        offerDetailControl.uploadMatterInfo(mattersAllData);
        //进行业务签名
        startFixServer(getIntent().getExtras().getString("matterjson"));
    }
    @Override
    public void onClickUploadBtn(MattersEvidence evidence, int position, UPloadDB uPloadDB) {
        //上传点击
        offerDetailControl.uploadMatter(evidence,position,uPloadDB);
    }

    @Override
    public void onClickDownloadBtn(MattersEvidence evidence, DownloadEvidenceDB downloadEvidenceDB) {
        //下载点击
        offerDetailControl.downloadmatter(evidence,downloadEvidenceDB);
    }

    /**
     * 批量操作
     */
    private void batchOptetion(){

        // Keeps every matter whose isNeedUp is not "1", null included; for flags "1", "0" and
        // null, the last two are renewed together, with position 0 passed for the batch.
        List<MattersEvidence> batchMattersData = mattersAllData.stream()
                .filter(evidence -> !"1".equals(evidence.getIsNeedUp()))
                .collect(Collectors.toList());
      offerDetailControl.renewalMatter(batchMattersData, 0);
    }

    @Override
    public void onclickRenewal(MattersEvidence evidence, int postion) {
        //续期
        List<MattersEvidence> evidenceArray=new ArrayList<>();
        evidenceArray.add(evidence);
        offerDetailControl.renewalMatter(evidenceArray,postion);
    }

    @Override
    public void onclickEvCallBack(MattersEvidence evidence, int position) {
        //撤回
        offerDetailControl.retrieveMatter(evidence,position);
    }

    @Override
    public void onOutCZHBtn(MattersEvidence evidence) {
        //出证号
        offerDetailControl.issueCZH(evidence);
    }

    @Override
    public void onUploadBdcPicItem(MattersEvidence evidence, List<MattersEvidence> bdCpicList, boolean DeleteOrDownload) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStatusEvent(MatterDownloadStatusEvent downloadEvent){
        String downloadStatus = downloadEvent.downloadStatus;
        int downloadPosition = downloadEvent.downloadPosition;
        int downloadProgerss = downloadEvent.downloadProgerss;
        // Every status refreshes the row with a non-null payload, so the adapter can rebind it
        // partially; only "downloadFail" also shows a message.
        evidenceDetailAdapter.notifyItemChanged(downloadPosition,0);
        if("downloadFail".equals(downloadStatus)){
            MsgTipsDialog.nomalMsgDialog(this,"知道了","文件下载失败!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadStatusEvent(MatterUploadStatusEvent matterUpEvent){
       MatterUploadStatus uploadStatus = matterUpEvent.uploadStatus;
       // A successful file refreshes its row; only when the whole upload is finished is the server
       // path saved through uploadEvidenctInfo. Any failure goes to the controller's error dialog
       // with the status message.
       if(uploadStatus.isSingleFileSuccess()){
           evidenceDetailAdapter.notifyItemChanged(uploadStatus.uploadPosition, 0);
           if(uploadStatus.uploadFinish){
               offerDetailControl.uploadEvidenctInfo(mattersAllData,uploadStatus.severPath,uploadStatus.uploadPosition);
           }
       }else {
           offerDetailControl.uploadErrorDialog(matterUpEvent,uploadStatus.msg);
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadInfoEvent(UploadMatterInfoEvent uploadInfoEvent){
        boolean uploadSuccess = uploadInfoEvent.uploadSuccess;
        // When uploadSuccess is false nothing is refreshed.
        if(uploadSuccess){
            evidenceDetailAdapter.notifyItemChanged(uploadInfoEvent.position, 0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpensePayEvent(ExpensePayEvent expensePayEvent) {
        PayEventBean payEventBean = expensePayEvent.PayEventBean;
        // The payment type picks the update and an unknown type is ignored; "directlyBack" marks
        // the row with data status "1" and expiring flag 0.
        if ("directlyBack".equals(payEventBean.payType)) {
            mattersAllData.get(payEventBean.position).setDataStatus("1");
            mattersAllData.get(payEventBean.position).setExpiringFlag(0);
            evidenceDetailAdapter.notifyItemChanged(payEventBean.position,0);
        }else if ("renewal".equals(payEventBean.payType)) {
            //更新到期时间
            mattersAllData.get(payEventBean.getPosition()).setExpireTime(payEventBean.getExpireTime());
            evidenceDetailAdapter.notifyItemChanged(payEventBean.position,0);
        }else if ("uploadPay".equals(payEventBean.payType)) {
            //调用上传方法
            MattersEvidence matter = payEventBean.getMatter();
            // After an upload payment the upload resumes through upload, not uploadMatter, with
            // the matter, position and upload record carried in the event.
            int position = payEventBean.getPosition();
            UPloadDB uPloadDB = payEventBean.getuPloadDB();
            offerDetailControl.upload(matter,position,uPloadDB);
        }else if("approval".equals(payEventBean.payType))
        {
            MattersEvidence matter = payEventBean.getMatter();
            // Rows are matched by crttime, not by position, so every row with the same creation
            // time takes the new status and PDF URL. indexOf returns the first element equal to
            // item, which finds the current row unless an earlier element is equal to it. These
            // rows get a full rebind, with no payload.
            mattersAllData.forEach(item -> {
                int indexOf = mattersAllData.indexOf(item);
                if(matter.getCrttime().equals(item.getCrttime())){
                    mattersAllData.get(indexOf).setStatus(payEventBean.getApprovalStatus());
                    mattersAllData.get(indexOf).setPdfUrl(payEventBean.getPdfUrl());
                    evidenceDetailAdapter.notifyItemChanged(indexOf);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMatterToCalltionEvent(DeleteMatterToCalltionEvent matterToCalltionEvent){
        if(matterToCalltionEvent.isNewPay){
            // The flag is set on the element that the next line removes from this list.
            mattersAllData.get(matterToCalltionEvent.position).setExpiringFlag(2);
        }
        // The event's position must be the row's current index; after notifyItemRemoved the
        // following rows move up by one, so positions held for them shift too.
        mattersAllData.remove(matterToCalltionEvent.position);
        evidenceDetailAdapter.notifyItemRemoved(matterToCalltionEvent.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfferMatterDealEvent(OfferDetailDealEvent detailDealEvent){
        MattersInfoResponse data = detailDealEvent.data;
        List<MattersEvidence> list = detailDealEvent.list;
        // Rows are added, and signing started, before the controller gets the response data.
        setOfferDetailData(list);
        offerDetailControl.setMatterinfo(data,list);
    }

    /**
     * 添加业务
     */
    private void addMatter() {
        // When the server config needs a payment account, the account info is shown instead of the
        // add dialog.
        if(SeverConfig.needPayAccount){
            offerDetailControl.showAccountInfo(SeverConfig.isManager);
        }else {
            new AddEvidencePopWinDialog(OfferDetailActivity.this, evidenceList,OfferDetailActivity.this)
                    .showAtLocation((View) findViewById(R.id.addevidences), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 检验文件
     */
    private void checkFile() {
        new checkPDFDialog(OfferDetailActivity.this, notarizationUrllist,OfferDetailActivity.this).showAtLocation((View) findViewById(R.id.btn_checkFile), Gravity.CENTER, 0, 0);
    }

    private void initAdapter() {
        detailBinding.recyleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        evidenceDetailAdapter = new EvidenceDetailAdapter(mattersAllData,this);
        evidenceDetailAdapter.setClickUploadBtn(this);
        evidenceDetailAdapter.setdownloadListener(this);
        evidenceDetailAdapter.setClickBdcItemBtn(this);
        evidenceDetailAdapter.setClickRenewal(this);
        evidenceDetailAdapter.setClickCallBack(this);
        evidenceDetailAdapter.setonOutCZH(this);
        // One red delete item sits on the right of every row with width 250; height -1 equals
        // MATCH_PARENT, so it fills the row's height.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                SwipeMenuItem deSwipeMenuItem1 = new SwipeMenuItem(OfferDetailActivity.this);

                deSwipeMenuItem1
                        .setBackgroundColor(getResources().getColor(R.color.redcolor))
                        .setTextColor(0xFFFFFFFF)
                        .setImage(getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(250)
                        .setHeight(-1);
                rightMenu.addMenuItem(deSwipeMenuItem1);
            }
        };
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge) {
                // The adapter position maps straight into mattersAllData because that list backs
                // the adapter; the bridge goes to the controller along with the matter.
                int position = bridge.getAdapterPosition();
                MattersEvidence matter = mattersAllData.get(position);
                offerDetailControl.deleteMatter(matter,bridge,position);
            }
        };

        detailBinding.recyleview.setSwipeMenuItemClickListener(itemClickListener);
        detailBinding.recyleview.setSwipeMenuCreator(creator);
        detailBinding.recyleview.setAdapter(evidenceDetailAdapter);
    }

    @Override
    public void getCallback(int position) {
        // position indexes evidenceList, the list given to AddEvidencePopWinDialog.
        Evidence evidence = evidenceList.get(position);
        offerDetailControl.addMatterEvent(evidence);
    }

    @Override
    public void getCallback(int position ,String types) {
        // For the delete-matter label a toast refuses while any matter exists and an empty list
        // gets no response; any other label opens ChuZhenFristActivity with the label as type and
        // forensicId as a string.
        if ("删除业务".equals(types)) {
            if (mattersAllData.size() > 0) {
                UIUtils.showToast(OfferDetailActivity.this,"当前业务不允许删除！");
            }
        } else {
            Intent intent = new Intent(OfferDetailActivity.this, ChuZhenFristActivity.class);
            intent.putExtra("type", types);
            intent.putExtra("forensicId", "" + forensicId);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10011 and 10014 both sign the returned matterjson; 10013 and any other code do
        // nothing.
        if(requestCode==ADD_MATTER_CODE && resultCode==10011){
            //调用签名
            String matterjson = data.getStringExtra("matterjson");
            startFixServer(matterjson);
        }else if(requestCode==ADD_MATTER_CODE && resultCode==10013){
            //存证-录像，此处无需处理
        }else if(requestCode==ADD_MATTER_CODE && resultCode==10014){
            //其他存证，调用签名
            String matterjson = data.getStringExtra("matterjson");
            startFixServer(matterjson);
        }
    }

    /**
     * 调用业务签名
     * @param model
     */
    private void startFixServer(String model) {
        // A null or empty model skips signing, so an offline launch without a matterjson extra
        // adds no row.
        if(!StringUtil.isNullOrEmpty(model))
            new SignMatter(this).sign(model,evidenceType,forensicId,uid);
    }

    /**
     * 业务签名结果
     * @param signMatterEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInfoEvent(OfferDetailSignMatterEvent signMatterEvent) {
        MattersEvidence mattersEvidence = signMatterEvent.mattersEvidence;
        boolean signFinish = signMatterEvent.signFinish;
        // An unfinished signing appends a row and remembers its index; the finished one refreshes
        // that index instead of adding again. Example: with 3 rows, an unfinished event adds row 3
        // and stores 3, and the finished event updates row 3.
        if(!signFinish){
            //签名未完成时先添加到本地的list中
            mattersAllData.add(mattersEvidence);
            signPosition = mattersAllData.size() - 1;
            evidenceDetailAdapter.setUploadSignStatus(false);
            evidenceDetailAdapter.notifyItemInserted(signPosition);
        }else {
            //签名完成，刷新该条目
            evidenceDetailAdapter.notifyItemChanged(signPosition);
        }
        // The controller gets the list after every signing event, whichever branch ran.
        offerDetailControl.setList(mattersAllData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYyqzFinishEvent(YyqzFinishEvent yyqzFinishEvent) {
        //云阅取证签名
        startFixServer(yyqzFinishEvent.json);
    }

    public void outBid() {
        // Cleared first so repeated calls keep exactly four choices instead of stacking copies.
        strOutBidItem.clear();
        strOutBidItem.add("仲裁");
        strOutBidItem.add("诉讼");
        strOutBidItem.add("谈判");
        strOutBidItem.add("其他");
        new TakePhotoPopWinDialog(OfferDetailActivity.this, strOutBidItem, "请选择公证用途", OfferDetailActivity.this)
                .showAtLocation((View) findViewById(R.id.btn_submit), Gravity.CENTER, 0, 0);
    }


    private void initEventBus(){

        // Guards against a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        //修改订单金额等信息
        offerDetailControl.modifyDetailInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, and holding on to, a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getCheckPDFback(int position) {
        String notarizationUrl = notarizationUrllist.get(position).notarizationUrl;
        // A millisecond timestamp name keeps repeated checks from reusing one file name.
        String fileName = System.currentTimeMillis() + ".pdf";
        offerDetailControl.checkNotarial(notarizationUrl,fileName);
    }


}
