/*
 * Drives the testament detail screen. It keeps the matter's fields and loads matter info through
 * TestamentDetailModel. It then merges that info with rows from the local xUtils database that are
 * still flagged unsent, and hands the split lists back to the activity. It builds three
 * swipe-to-delete RecyclerView lists (will evidence, witnesses, materials) and passes adapter
 * clicks to the activity. Upload, download and digest events arrive as Message objects in
 * updateUi, which moves to the main thread and refreshes the matching row. initView must run
 * before any such message, since the handlers use the adapters it creates.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.adapter.WitnessesVideoAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.RoleEvidence;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.databinding.TestamentDetailLayoutBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.ChuZhenFristActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.BidEvidneceController;
import com.brinenor.aenterprise.ui.model.TestamentDetailModel;
import com.brinenor.aenterprise.ui.request.CountFeeRequest;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.request.GetMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.RenewYzRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.CountFeeResponse;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.response.RenewYzResponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.CountFeeService;
import com.brinenor.aenterprise.ui.services.RenewYZService;
import com.brinenor.aenterprise.ui.testament.PayTestamentActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.AddHisPurposeDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Implements the five EvidenceDetailAdapter callbacks so both evidence adapters can report clicks
 * to one object; each callback is passed straight to the activity.
 */
public class TestamentDetailViewModel implements EvidenceDetailAdapter.OnClickUploadBtn,
        EvidenceDetailAdapter.OnClickDownloadBtn,EvidenceDetailAdapter.OnclickRenewal,EvidenceDetailAdapter.OnclickEvCallBack,EvidenceDetailAdapter.OnOutCZHBtn {

    /**
     * Target of most results and callbacks; this class also writes the activity's public
     * isClickAllUpload and saveCertificateTime fields directly.
     */
    private TestamentDetailActivity activity;
    /**
     * Sent with the payment intent in countFee and with the digest log in updateUi.
     */
    private int uid;
    /**
     * Key for every local database query and every request built here, such as fee, renewal and
     * purpose intents.
     */
    private int forinceID;
    private String processStatus;
    /**
     * renewFlag starts as "0" and saveCertificateTime as "10", which matches the first picker
     * choice in payMoney, until showDetail or the picker overwrites them.
     */
    private String orderno,no,name,year,code,expireTime,callbackURL,shardPath,uploadMatterTypel,renewFlag="0",saveCertificateTime="10",yzUserType;
    /**
     * mattersForSql holds the local rows for this forensicId whose isNeedUp is "1";
     * mattersAllEvidence holds the server evidence and is cleared and refilled on each
     * getMatterInfo success.
     */
    private List<MattersEvidence> mattersForSql, mattersAllEvidence;
    private TestamentDetailModel detailModel;
    /**
     * Backs adapter_yz and is the list the constructor received, so swipe deletes here also change
     * the caller's list.
     */
    private List<MattersEvidence> mattersAllData;
    /**
     * Backs adapter_witnesses; witness deletion removes entries from this same list.
     */
    private List<RoleInfo> roleInfoList;
    /**
     * Backs adapter_material; its rows are the "PZ" type evidence.
     */
    private List<MattersEvidence> mattersPZAllData;
    private TestamentDetailLayoutBinding detailLayoutBinding;
    private EvidenceDetailAdapter adapter_material, adapter_yz;
    private WitnessesVideoAdapter adapter_witnesses;
    private String forensiceStatus, fmappid, cost;
    private UploadFileManager uploadFileManager;
    /**
     * Last editability passed to setEditUnClick; when false, the witness swipe handler refuses
     * every delete.
     */
    private boolean viewIsClick;
    /**
     * downloadFileMatter and callbackURL feed the message 6 verification. downloadSha1Digest is
     * the expected digest that message 3 compares against.
     */
    private MattersEvidence downloadFileMatter;
    private DownloadFileModel downloadFileModel;
    private String downloadSha1Digest = "";
    /**
     * Local file paths already taken by the upload list; a witness whose first evidence file
     * appears here cannot be deleted.
     */
    private List<String> witnessUpload;

    /**
     * 初始化数据
     *
     * @param activity
     * @param uid
     * @param forinceID
     * @param detailLayoutBinding
     * @param mattersAllData
     * @param roleInfoList
     * @param mattersPZAllData
     * @param downloadFileModel
     */
    public TestamentDetailViewModel(TestamentDetailActivity activity,
                                    int uid, int forinceID,
                                    TestamentDetailLayoutBinding detailLayoutBinding,
                                    List<MattersEvidence> mattersAllData,
                                    List<RoleInfo> roleInfoList,
                                    List<MattersEvidence> mattersPZAllData,
                                    DownloadFileModel downloadFileModel) {
        // Lists are kept by reference, not copied, so this object and the activity read and change
        // the same lists.
        this.activity = activity;
        this.uid = uid;
        this.forinceID = forinceID;
        this.downloadFileModel = downloadFileModel;
        this.detailLayoutBinding = detailLayoutBinding;
        mattersForSql = new ArrayList<>();
        mattersAllEvidence = new ArrayList<>();
        // The model makes the matter-info, participator and face-verification requests; their
        // results come back through LoadDataListener callbacks.
        detailModel = new TestamentDetailModel(activity);
        this.mattersAllData = mattersAllData;
        this.roleInfoList = roleInfoList;
        this.mattersPZAllData = mattersPZAllData;
    }

    public void setInitUploadFileManager(UploadFileManager uploadFileManager) {
        this.uploadFileManager = uploadFileManager;
    }

    /**
     * Compared in message 0 with each row's rebuilt download URL and passed to downloadFileModel
     * in message 6. If it is still null when those messages arrive, the call on it throws and the
     * catch in updateUi swallows it.
     */
    public void setDownloadURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    /**
     * Passed through to uploadFileManager when a message 2 starts an upload.
     */
    public void setShardPath(String shardPath) {
        this.shardPath = shardPath;
    }

    /**
     * "PZ" routes upload messages 1, 2, 4 and 5 to the material adapter and list; any other value,
     * including null, routes them to the will adapter.
     */
    public void setuploadMatterTypel(String uploadMatterTypel) {
        this.uploadMatterTypel = uploadMatterTypel;
    }

    /**
     * Copies the response fields into state, publishes the name in SeverConfig.willName and fills
     * the text views. It then chooses between locked and editable from the status. The fields must
     * be set before setEditUnClick runs, because that method reads them.
     */
    public void showDetail(MattersInfoResponse data) {
        forensiceStatus = data.getStatus();
        fmappid = data.getType();
        cost = data.getCost();
        orderno = data.getOrderno();
        no = data.getNo();
        name = data.getName();
        // The address is only shown in the view and is not kept in a field.
        String s1 = data.getAddress();
        code = data.getFetchCode();
        expireTime = data.getExpireTime();
        year = data.getYear();
        renewFlag = data.getRenewFlag();
        processStatus = data.getProcessStatus();
        // A later countFee therefore uses the stored year unless the picker in payMoney replaces
        // it.
        saveCertificateTime = year;
        yzUserType = data.getYzUserType();
        SeverConfig.willName = name;
        detailLayoutBinding.edTvperson.setText(s1);
        detailLayoutBinding.tvUsername.setText(name);
        detailLayoutBinding.edExtractMobile.setText(no);
        detailLayoutBinding.editorderno.setText(orderno);

        // Any of these twelve status values locks the form and hides both the more icon and the
        // submit button, with no payment or notarization action offered.
        if ("5".equals(forensiceStatus) || "107007".equals(forensiceStatus) || "107006".equals(forensiceStatus) || "107008".equals(forensiceStatus) || "107009".equals(forensiceStatus)
                || "107010".equals(forensiceStatus) || "107011".equals(forensiceStatus) || "107012".equals(forensiceStatus) || "107013".equals(forensiceStatus) || "107014".equals(forensiceStatus)
        || "107015".equals(forensiceStatus) || "107090".equals(forensiceStatus)) {
            setEditUnClick(false);
            detailLayoutBinding.imagemore.setVisibility(View.GONE);
            detailLayoutBinding.btnSubmit.setVisibility(View.INVISIBLE);
        } else {
            // Status "4" or "107004" locks the form but keeps the submit button. An empty
            // processStatus, "1" or "3" labels it to go and pay; any other value hides the more
            // icon and labels it to apply for notarization.
            if ("4".equals(forensiceStatus) || "107004".equals(forensiceStatus)) {
                setEditUnClick(false);
                if (StringUtil.isNullOrEmpty(processStatus) || "1".equals(processStatus) || "3".equals(processStatus)) {
                    detailLayoutBinding.btnSubmit.setText("去支付");
                } else {
                    detailLayoutBinding.imagemore.setVisibility(View.GONE);
                    detailLayoutBinding.btnSubmit.setText("去申请公证");
                }
            } else {
                // Every other status, including null, leaves the form editable.
                setEditUnClick(true);
            }
        }
    }

    /**
     * Only updates the stored values; the result rows show them only after setEditUnClick(false)
     * runs again. processStatus and yzUserType are left as they were.
     */
    public void setFinishMatterPayInfo(String code, String expireTime, String year, String renewFlag) {
        this.code = code;
        this.expireTime = expireTime;
        this.year = year;
        this.renewFlag = renewFlag;
    }

    /**
     * Stores the flag, reports it to the activity together with the current processStatus,
     * orderno, yzUserType, code and cost, and then toggles focus and clicks on the inputs. Passing
     * true only re-enables input and does not undo the view changes made for false.
     */
    public void setEditUnClick(boolean isClick) {
        viewIsClick = isClick;
        activity.setviewIsClick(isClick, processStatus, orderno, yzUserType, code, cost);
        detailLayoutBinding.edTvperson.setFocusable(isClick);
        detailLayoutBinding.edTvperson.setFocusableInTouchMode(isClick);
        detailLayoutBinding.edExtractMobile.setFocusable(isClick);
        detailLayoutBinding.edExtractMobile.setFocusableInTouchMode(isClick);
        detailLayoutBinding.selectSaveCertificate.setClickable(isClick);
        detailLayoutBinding.relAddWillVideo.setClickable(isClick);
        detailLayoutBinding.relAddWitnessesVideo.setClickable(isClick);
        detailLayoutBinding.relMaterial.setClickable(isClick);
        // 不可编辑时只展示结果信息
        if (isClick == false) {
            // A renewFlag other than "0" or "1" leaves the renewal text as it was before.
            if ("0".equals(renewFlag)) {
                detailLayoutBinding.tvFinishAudio.setText("手动续费");
            } else if ("1".equals(renewFlag)) {
                detailLayoutBinding.tvFinishAudio.setText("自动续费");
            }
            // With year "10" and an expireTime E, the text reads "已存证10年，至E"; a null year or
            // expireTime prints as "null".
            detailLayoutBinding.tvFinishExpireTime.setText("已存证" + year + "年，至" + expireTime);
            detailLayoutBinding.edExtractCode.setText(code);
            // Only user type "2" reveals the extract-code row; nothing here hides it for other
            // types.
            if ("2".equals(yzUserType)){
                detailLayoutBinding.relExtractCode.setVisibility(View.VISIBLE);
            }
            detailLayoutBinding.relWillNoice.setVisibility(View.GONE);
            detailLayoutBinding.relFinish.setVisibility(View.GONE);
            // 处理状态为2时显示立即续费
            if ("2".equals(processStatus)) {
                detailLayoutBinding.tvToRenewal.setVisibility(View.VISIBLE);
            } else {
                detailLayoutBinding.tvToRenewal.setVisibility(View.GONE);
            }
            detailLayoutBinding.tvAddWillVideo.setVisibility(View.GONE);
            detailLayoutBinding.tvAddwitnessVideo.setVisibility(View.GONE);
            detailLayoutBinding.tvAddParticipant.setText("查看关系人");
            detailLayoutBinding.tvUploadTable.setVisibility(View.GONE);
            detailLayoutBinding.relSaveCertificate.setVisibility(View.GONE);
            detailLayoutBinding.relAutomaticRenewal.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces mattersAllEvidence with the server evidence before building the lists. On failure
     * nothing happens, so the screen keeps its previous data.
     */
    public void getMatterInfo(GetMatterInfoRequest request) {
        detailModel.getMatterInfo(request, new LoadDataListener<MattersInfoResponse>() {
            @Override
            public void loadSuccess(MattersInfoResponse data) {
                mattersAllEvidence.clear();
                mattersAllEvidence.addAll(data.getMattersEvidence());
                updateUiAdapter(data);
            }

            @Override
            public void loadFailure(String msg) {

            }
        });
    }

    /**
     * The Observable only moves the work: emission happens on the io scheduler, but observeOn
     * delivers onNext on the main thread, so the database reads below run on the main thread.
     */
    private void updateUiAdapter(MattersInfoResponse data) {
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
                            // Unsent local evidence for this matter; findAll can return null,
                            // which the loop below treats as no rows.
                            mattersForSql = BaseApplication.dbManager
                                    .selector(MattersEvidence.class).
                                            where("forensicId", "=", forinceID)
                                    .and("isNeedUp", "=", "1").findAll();
                            // In each merged list, local unsent rows come first and server rows
                            // follow, with "PZ" rows going to the materials list and all others to
                            // the evidence list.
                            List<MattersEvidence> listMations = new ArrayList<>();
                            List<MattersEvidence> listMattersEvidence = new ArrayList<>();
                            if (mattersForSql != null) {
                                for (int i = 0; i < mattersForSql.size(); i++) {
                                    MattersEvidence info = mattersForSql.get(i);
                                    if ("PZ".equals(info.getMattersType())) {
                                        listMations.add(info);
                                    } else {
                                        listMattersEvidence.add(info);
                                    }
                                }
                            }
                            for (int i = 0; i < mattersAllEvidence.size(); i++) {
                                MattersEvidence info = mattersAllEvidence.get(i);
                                if ("PZ".equals(info.getMattersType())) {
                                    listMations.add(info);
                                } else {
                                    listMattersEvidence.add(info);
                                }
                            }

                            // The evidence named "立遗嘱人活检照片" is dropped from the will list only;
                            // the materials list is not filtered by name.
                            List<MattersEvidence> list = new ArrayList<>();
                            List<RoleInfo> listrole = new ArrayList<>();
                            for (int i = 0; i < listMattersEvidence.size(); i++) {
                                MattersEvidence mattersEvidence = listMattersEvidence.get(i);
                                if (!"立遗嘱人活检照片".equals(mattersEvidence.getEvname())) {
                                    list.add(mattersEvidence);
                                }
                            }
                            listrole.addAll(data.getRoleListViews());
                            // Local roles for this matter still flagged unsent, used only to fill
                            // in evidence missing from the server roles.
                            List<RoleInfo> listrols = BaseApplication.dbManager
                                    .selector(RoleInfo.class)
                                    .where("forensicId", "=", forinceID)
                                    .and("isNeedUp", "=", "1")
                                    .findAll();
                            List<RoleEvidence> roleEvidences;
                            if (listrols == null) {
                                listrols = new ArrayList<>();
                            } else {
                                // Matches local and server roles by personInfoId. For example, if
                                // local role 7 stores JSON with one RoleEvidence and server role 7
                                // has an empty list, fastjson parses the JSON and the server role
                                // gets that one evidence. Server roles that already have evidence
                                // keep it, and a null parse leaves them unchanged.
                                for (int i = 0; i < listrols.size(); i++) {
                                    RoleInfo roleInfo = listrols.get(i);
                                    int participatorId = roleInfo.getPersonInfoId();
                                    for (int j = 0; j < listrole.size(); j++) {
                                        RoleInfo roleInfo1 = listrole.get(j);
                                        if (participatorId == roleInfo1.getPersonInfoId()) {
                                            if (roleInfo1.getRoleEvidences().size() <= 0) {
                                                String json = roleInfo.getRoleEvidenceJson();
                                                roleEvidences = JSON.parseArray(json, RoleEvidence.class);
                                                if(roleEvidences!=null){
                                                    roleInfo1.setRoleEvidences(roleEvidences);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The activity gets the raw response, the filtered will list, the
                            // merged roles and the materials list, in that order.
                            activity.getmatterinfo(data, list, listrole, listMations);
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
     * Retrofit service for deleteParticipator; the request object is serialized as the JSON body
     * of the POST.
     */
    interface GetdeleteParticipatorService {
        @POST("clerk/customer/deleteParticipator")
        Call<BaseResponse> deleteParticipator(@Body DeleteParticipatorRequest request);
    }

    /**
     * Asynchronous server-side removal only. A response without a body shows the error log as a
     * toast, and success is just logged. Local rows are handled beforehand by deleteParticipant.
     */
    public void deleteParticipator(int personInfoId) {
        DeleteParticipatorRequest request = new DeleteParticipatorRequest(personInfoId);
        OkHttpUtils.getJsonInstance().create(GetdeleteParticipatorService.class).deleteParticipator(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() == null){
                    UIUtils.showToast(activity,StringUtil.printErrorLog(response));
                }else {
                    Log.e("deleteParticipator","删除成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                UIUtils.showErrorToast(activity, t);
            }
        });
    }

    @Override
    public void onclickEvCallBack(MattersEvidence evidence, int position) {
            activity.onclickEvCallBack(evidence, position);
    }

    @Override
    public void onclickRenewal(MattersEvidence evidence, int position) {
            activity.onclickRenewal(evidence, position);
    }

    /**
     * 申请出证号
     * @param evidence
     */
    @Override
    public void onOutCZHBtn(MattersEvidence evidence) {
        // Always passes false as the second argument for clicks coming from the evidence adapters.
        activity.onOutCZHBtn(evidence, false);
    }

    /**
     * Delegates to the model with this matter's forinceID; only success is reported, through
     * addPersonSuccess, and a failure is ignored.
     */
    public void updateParticipatorRna(String participatorId, RoleInfo roleInfo, List<RoleInfo> listrole,
                                      int postion, WitnessesVideoAdapter adapter) {
        detailModel.participatorRna(participatorId, roleInfo, forinceID, listrole, postion, adapter,
                new LoadDataListener<ParticipatorRnaResponse>() {
                    @Override
                    public void loadSuccess(ParticipatorRnaResponse data) {
                        activity.addPersonSuccess();
                    }

                    @Override
                    public void loadFailure(String msg) {

                    }
                });
    }


    /**
     * Offers storage periods from 10 to 100 years in steps of 10. The picked value is written here
     * and into the activity, and countFee runs only when isrenewal is true.
     */
    public void payMoney(boolean isrenewal) {
        ArrayList<String> strOutBidItem = new ArrayList<>();
        strOutBidItem.add("10");
        strOutBidItem.add("20");
        strOutBidItem.add("30");
        strOutBidItem.add("40");
        strOutBidItem.add("50");
        strOutBidItem.add("60");
        strOutBidItem.add("70");
        strOutBidItem.add("80");
        strOutBidItem.add("90");
        strOutBidItem.add("100");
        OptionsPickerView pvOutBid = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index into the list, so index 2 picks "30" and the label then
                // reads "30年".
                saveCertificateTime = strOutBidItem.get(options1);
                activity.saveCertificateTime = saveCertificateTime;
                detailLayoutBinding.selectSaveCertificate.setText(saveCertificateTime + "年");
                if (isrenewal) {
                    countFee();
                }
            }
        })
                .setTitleText("请选择存证时间")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOutBid.setPicker(strOutBidItem);
        pvOutBid.show();
    }

    /**
     * 费用计算
     */
    private void countFee() {
        // Sends the constant 1L with the matter id and the chosen years. The cost comes back from
        // the server instead of being computed locally.
        CountFeeRequest request = new CountFeeRequest(1L, forinceID, saveCertificateTime);
        OkHttpUtils.getJsonInstance().create(CountFeeService.class).getCountFee(request).enqueue(new Callback<CountFeeResponse>() {
            @Override
            public void onResponse(Call<CountFeeResponse> call, Response<CountFeeResponse> response) {
                if (response.body() != null) {
                        // This local cost hides the field of the same name, so the field keeps the
                        // value from showDetail.
                        String cost = response.body().getCost();
                        Intent intent = new Intent(activity, PayTestamentActivity.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("forensicId", forinceID);
                        intent.putExtra("cost", cost);
                        // Started for a result so the outcome comes back to the activity under
                        // request code 10013.
                        activity.startActivityForResult(intent, 10013);

                } else {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<CountFeeResponse> call, Throwable t) {
                UIUtils.showToast(activity, t.getMessage());
            }
        });
    }

    /**
     * 续费
     *
     * @param paymentMethod
     */
    public void renewYZ(String paymentMethod) {
        // On success the new expiry and year go to renewYZSuccess; this object's own expireTime
        // and year fields are not changed here.
        RenewYzRequest request = new RenewYzRequest(forinceID, paymentMethod);
        OkHttpUtils.getJsonInstance().create(RenewYZService.class).getRenewYz(request).enqueue(new Callback<RenewYzResponse>() {
            @Override
            public void onResponse(Call<RenewYzResponse> call, Response<RenewYzResponse> response) {
                if (response.body() != null) {
                    String expireTime = response.body().getExpireTime();
                    String year = response.body().getYear();
                    activity.renewYZSuccess(expireTime, year);
                } else {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<RenewYzResponse> call, Throwable t) {
                UIUtils.showToast(activity, t.getMessage());
            }
        });
    }


    /**
     * 初始化控件
     */
    public void initView() {
        // Builds the will, witness and material adapters in that order and gives all three to the
        // activity, which must happen before updateUi messages refer to them.
        EvidenceDetailAdapter init_yz = initWillAdapter();
        WitnessesVideoAdapter init_witnesses = initWitnessesAdapter();
        EvidenceDetailAdapter init_mateial = initmaterialAdapter();
        activity.setCallAdapterInitView(init_yz, init_witnesses, init_mateial);

    }

    /**
     * The adapter over mattersAllData reports upload, download, renewal, callback and
     * certificate-number clicks to this object, which passes each one to the activity.
     */
    private EvidenceDetailAdapter initWillAdapter() {
        //遗嘱
        detailLayoutBinding.recyleviewYz.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter_yz = new EvidenceDetailAdapter(mattersAllData, activity);
        adapter_yz.setClickUploadBtn(this);
        adapter_yz.setdownloadListener(this);
        adapter_yz.setClickRenewal(this);
        adapter_yz.setClickCallBack(this);
        adapter_yz.setonOutCZH(this);
        //侧滑删除-创建
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every row gets one red right-side delete item with the delete icon, 250 px wide
                // and full row height.
                SwipeMenuItem addItem = new SwipeMenuItem(activity);
                addItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)).setWidth(250)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(addItem);
            }
        };
        //侧滑删除item点击事件
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position indexes mattersAllData directly, so the list and the
                // adapter must stay in step.
                int position = menuBridge.getAdapterPosition();
                MattersEvidence mattersEvidence = mattersAllData.get(position);
                // Only rows flagged "1" (not yet uploaded) can be deleted; any other value,
                // including null, shows a toast saying the file is already uploaded.
                if ("1".equals(mattersEvidence.getIsNeedUp())) {
                    SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            // The database row is deleted before the list and the view are
                            // changed. If the delete throws, the row stays visible and the list
                            // stays unchanged; only the cleared upload flag remains.
                            try {
                                activity.isClickAllUpload = false;
                                BaseApplication.dbManager.delete(mattersEvidence);
                                mattersAllData.remove(mattersEvidence);
                                adapter_yz.notifyItemRemoved(position);
                            } catch (DbException e) {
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
                } else {
                    UIUtils.showToast(activity, "文件已上传，无法删除！");
                }
            }
        };
        // The menu creator and the click listener are attached before the adapter is set.
        detailLayoutBinding.recyleviewYz.setSwipeMenuItemClickListener(mMenuItemClickListener);
        detailLayoutBinding.recyleviewYz.setSwipeMenuCreator(swipeMenuCreator);
        detailLayoutBinding.recyleviewYz.setAdapter(adapter_yz);
        return adapter_yz;
    }

    /**
     * 设置已上传的见证人文件
     * @param witnessUpload
     */
    public void  setwitnessUpload(List<String> witnessUpload){
        this.witnessUpload = witnessUpload;
    }

    /**
     * Unlike the evidence adapters, this adapter sends its row callbacks straight to the activity
     * rather than through this object.
     */
    private WitnessesVideoAdapter initWitnessesAdapter() {
        //见证人
        detailLayoutBinding.recyleviewWitnesses.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter_witnesses = new WitnessesVideoAdapter(roleInfoList, activity);
        adapter_witnesses.setClickItem(activity);
        adapter_witnesses.setClickIsWitnessRenewal(activity);
        adapter_witnesses.setonAddWitnessVidwo(activity);
        adapter_witnesses.setWitnessonOutCZH(activity);
        //侧滑删除-创建
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(activity);
                addItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)).setWidth(250)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(addItem);
            }
        };
        //侧滑删除item点击事件
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                RoleInfo roleInfo = roleInfoList.get(position);
                //viewIsClick==false 表示业务已提交，不能删除见证人
                if (viewIsClick==false){
                    UIUtils.showToast(activity,"业务已提交，无法删除");
                    return;
                }
                // The all-upload flag is cleared even when the delete is refused later or
                // cancelled in the dialog.
                activity.isClickAllUpload = false;
                // Only the first evidence decides. An empty isNeedUp is refused, "1" is allowed
                // unless its local file is already in witnessUpload, and any other value is
                // refused. A witness with no evidence is always offered for deletion.
                if (roleInfo.getRoleEvidences()!=null) {
                    if (roleInfo.getRoleEvidences().size() > 0) {//有视频，视频未上传则可以删除，上传了则不能删除
                        String isNeedUp = roleInfo.getRoleEvidences().get(0).getIsNeedUp();//0已上传，1未上传
                        String localFile = roleInfo.getRoleEvidences().get(0).getLocalFile();
                        if (StringUtil.isNullOrEmpty(isNeedUp)) {
                            UIUtils.showToast(activity, "文件已上传，无法删除");
                        } else if ("1".equals(isNeedUp)) {
                            //已在上传列表中的文件不能删除
                            if (witnessUpload!=null) {
                                if (!witnessUpload.contains(localFile)){
                                    deleteParticipant(roleInfo, position);
                                }else {
                                    UIUtils.showToast(activity, "文件已上传，无法删除");
                                }
                            }else {
                                deleteParticipant(roleInfo, position);
                            }
                        } else {
                            UIUtils.showToast(activity, "文件已上传，无法删除");
                        }
                    } else {//无视频，直接删除
                        deleteParticipant(roleInfo, position);
                    }
                }else {
                    if (roleInfo==null)
                        return;
                    if (roleInfo.getRoleEvidences()==null)
                        return;
                    if (roleInfo.getRoleEvidences().size()>0){
                        String isNeedUp = roleInfo.getRoleEvidences().get(0).getIsNeedUp();//0已上传，1未上传
                        String localFile = roleInfo.getRoleEvidences().get(0).getLocalFile();
                        if (StringUtil.isNullOrEmpty(isNeedUp)) {
                            UIUtils.showToast(activity, "文件已上传，无法删除");
                        } else if ("1".equals(isNeedUp)){
                            if (witnessUpload!=null) {
                                if (!witnessUpload.contains(localFile)) {
                                    deleteParticipant(roleInfo, position);
                                } else {
                                    UIUtils.showToast(activity, "文件已上传，无法删除");
                                }
                            } else{
                                deleteParticipant(roleInfo, position);
                            }
                        }else {
                            UIUtils.showToast(activity, "文件已上传，无法删除");
                        }
                    }
                }
            }
        };
        detailLayoutBinding.recyleviewWitnesses.setSwipeMenuItemClickListener(mMenuItemClickListener);
        detailLayoutBinding.recyleviewWitnesses.setSwipeMenuCreator(swipeMenuCreator);
        detailLayoutBinding.recyleviewWitnesses.setAdapter(adapter_witnesses);

        return adapter_witnesses;
    }

    /**
     * Same build as the will list, but over mattersPZAllData, and deletions go through
     * adapter_material.
     */
    private EvidenceDetailAdapter initmaterialAdapter() {
        //材料
        detailLayoutBinding.recyleviewMaterial.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter_material = new EvidenceDetailAdapter(mattersPZAllData, activity);
        adapter_material.setClickUploadBtn(this);
        adapter_material.setdownloadListener(this);
        adapter_material.setClickRenewal(this);
        adapter_material.setClickCallBack(this);
        adapter_material.setonOutCZH(this);
        //侧滑删除-创建
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(activity);
                addItem.setBackgroundColor(activity.getResources().getColor(R.color.redcolor))
                        .setTextColor(Color.WHITE)
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)).setWidth(250)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(addItem);
            }
        };
        //侧滑删除item点击事件
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                // The position indexes mattersPZAllData, the same list adapter_material shows.
                MattersEvidence mattersEvidence = mattersPZAllData.get(position);
                // As in the will list, only not-yet-uploaded rows flagged "1" open the
                // confirmation dialog.
                if ("1".equals(mattersEvidence.getIsNeedUp())) {
                    SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            try {
                                activity.isClickAllUpload = false;
                                BaseApplication.dbManager.delete(mattersEvidence);
                                mattersPZAllData.remove(mattersEvidence);
                                adapter_material.notifyItemRemoved(position);
                            } catch (DbException e) {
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
                } else {
                    UIUtils.showToast(activity, "文件已上传，无法删除！");
                }
            }
        };
        detailLayoutBinding.recyleviewMaterial.setSwipeMenuItemClickListener(mMenuItemClickListener);
        detailLayoutBinding.recyleviewMaterial.setSwipeMenuCreator(swipeMenuCreator);
        detailLayoutBinding.recyleviewMaterial.setAdapter(adapter_material);
        return adapter_material;
    }

    /**
     * Nothing changes until the user confirms in the dialog; cancelling only closes it.
     */
    private void deleteParticipant(RoleInfo roleInfo, int adapterPosition) {
        SelfDialog selfDialog = new SelfDialog(activity);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否删除见证人？");
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                try {
                    // Finds the local copy by matter and person. It is null when the witness
                    // exists only on the server, and then the update below matches no row and only
                    // the server call has effect.
                    RoleInfo roleInfo1 = BaseApplication.dbManager.selector(RoleInfo.class)
                            .where("forensicId", "=", forinceID)
                            .and("personInfoId", "=", roleInfo.getPersonInfoId())
                            .findFirst();
                    // The list and the view are updated before the database work. If a later step
                    // throws, the row is gone from the screen but the server delete is never sent.
                    roleInfoList.remove(roleInfo);
                    adapter_witnesses.notifyItemRemoved(adapterPosition);
                    // The flag is set to "0" before the delete, on the same forensicId and
                    // personInfoId match as the lookup above.
                    BaseApplication.dbManager.update(RoleInfo.class,
                            WhereBuilder.b()
                                    .and("forensicId", "=", String.valueOf(forinceID))
                                    .and("personInfoId", "=", roleInfo.getPersonInfoId())
                            , new KeyValue("isNeedUp", "0"));
                    if (roleInfo1 != null){
                        BaseApplication.dbManager.delete(roleInfo1);}
                    List<RoleInfo> listparti = BaseApplication.dbManager.selector(RoleInfo.class)
                            .where("forensicId", "=", forinceID)
                            .and("isNeedUp", "=", "1").findAll();
                    //通知后台删除见证人
                    deleteParticipator(roleInfo.getPersonInfoId());
                } catch (DbException e) {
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


    /**
     * 上传按钮点击事件
     *
     * @param mattersEvidence
     * @param position
     * @param uploadDB
     */
    @Override
    public void onClickUploadBtn(MattersEvidence mattersEvidence, int position, UPloadDB uploadDB) {
        // Passes the click on unchanged, including the adapter's UPloadDB record.
        activity.onClickUploadBtn(mattersEvidence, position, uploadDB);
    }


    /**
     * 下载按钮点击事件
     *
     * @param mattersEvidence
     * @param downloadEvidenceDB
     */
    @Override
    public void onClickDownloadBtn(MattersEvidence mattersEvidence, DownloadEvidenceDB downloadEvidenceDB) {
        // Passes the click on unchanged, including the adapter's DownloadEvidenceDB record.
        activity.onClickDownloadBtn(mattersEvidence, downloadEvidenceDB);
    }

    /**
     * 设置用于核验下载文件的摘要
     *
     * @param personSha1Digest
     */
    public void personSha1(String personSha1Digest) {
        // Nothing here resets the value, so it stays in force for later message 3 checks until it
        // is replaced.
        this.downloadSha1Digest = personSha1Digest;
    }

    public void setdownloadMatter(MattersEvidence downloadFileMatter) {
        // Must be set before message 6 arrives, because that handler verifies this matter and
        // reads its type.
        this.downloadFileMatter = downloadFileMatter;
    }


    /**
     * 更新界面
     *
     * @param msg
     */
    public void updateUi(Message msg) {
        // Dispatches on message.what. 0 refreshes rows whose download URL matches; 1, 4 and 5
        // refresh upload rows; 2 starts an upload; 3 compares digests; 6 verifies and logs. Other
        // values are ignored, and any exception is printed without being passed on.
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                emitter.onNext(msg);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Message>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Message message) {
                        try {
                            if (message.what == 0) { //刷新与当前下载地址对应的条目
                                for (int i = 0; i < mattersAllData.size(); i++) {
                                    MattersEvidence evidence = mattersAllData.get(i);
                                    // For filepath "a/b.pdf" the rebuilt URL is APP_HOST followed
                                    // by "dataFile/range/downLoadPath?path=a/b.pdf". Every row in
                                    // both lists whose URL equals callbackURL is refreshed.
                                    String callBackUrl2 = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + evidence.getFilepath();
                                    if (callbackURL.equals(callBackUrl2)) {
                                        adapter_yz.notifyItemChanged(i);
                                    }
                                }

                                for (int i = 0; i < mattersPZAllData.size(); i++) {
                                    MattersEvidence evidence = mattersPZAllData.get(i);
                                    String callBackUrl2 = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + evidence.getFilepath();
                                    if (callbackURL.equals(callBackUrl2)) {
                                        adapter_material.notifyItemChanged(i);
                                    }
                                }
                            } else if (message.what == 1) { //更新进度条
                                if ("PZ".equals(uploadMatterTypel)) {
                                    adapter_material.setUploadStatus(0);
                                    // arg1 is the row index. Payload 0 goes to the adapter's
                                    // payload-aware bind for a partial update; RecyclerView falls
                                    // back to a full rebind when payloads are not handled.
                                    adapter_material.notifyItemChanged(message.arg1, 0);
                                } else {
                                    adapter_yz.setUploadStatus(0);
                                    adapter_yz.notifyItemChanged(message.arg1, 0);
                                }
                            } else if (message.what == 2) { //开始上传保全文件
                                if ("PZ".equals(uploadMatterTypel)) {
                                    // arg1 must be a valid index into the materials list, or get
                                    // throws and the catch swallows it.
                                    MattersEvidence mattersEvidence = mattersPZAllData.get(message.arg1);
                                    adapter_material.setUploadStatus(0);
                                    adapter_material.notifyItemChanged(message.arg1, 0);
                                    // Resets isupload to false on every upload record whose
                                    // uploadurl equals this evidence's local file, then hands the
                                    // evidence, shardPath and row index to the upload manager.
                                    BaseApplication.dbManager.update(UPloadDB.class,
                                            WhereBuilder.b().and("uploadurl", "=", mattersEvidence.getLocalFile()),
                                            new KeyValue("isupload", false));
                                    uploadFileManager.onUPloadForinceClick(mattersEvidence, shardPath, message.arg1);
                                } else {
                                    MattersEvidence mattersEvidence = mattersAllData.get(message.arg1);
                                    adapter_yz.setUploadStatus(0);
                                    adapter_yz.notifyItemChanged(message.arg1, 0);
                                    BaseApplication.dbManager.update(UPloadDB.class,
                                            WhereBuilder.b().and("uploadurl", "=", mattersEvidence.getLocalFile()),
                                            new KeyValue("isupload", false));
                                    uploadFileManager.onUPloadForinceClick(mattersEvidence, shardPath, message.arg1);
                                }
                            } else if (message.what == 3) {
                                String s = (String) message.obj;
                                // The expected digest defaults to "", and an empty one from a
                                // skipped check is not compared. Any received value other than
                                // the digest set through personSha1 reports a possible tampering.
                                if (StringUtil.isNullOrEmpty(downloadSha1Digest)) {
                                    UIUtils.showToast(activity, "下载完成");
                                } else if (downloadSha1Digest.equals(s)) {
                                    UIUtils.showToast(activity, "核验成功");
                                } else {
                                    UIUtils.showToast(activity, "摘要比对不通过，证据可能已被篡改！");
                                }
                                // The digest result always sets status 2 on the witness adapter
                                // and refreshes row arg1 there, whichever way the comparison went.
                                adapter_witnesses.setUploadStatus(2);
                                adapter_witnesses.notifyItemChanged(message.arg1, 0);
                            } else if (message.what == 4) {
                                // Status 4 goes to whichever evidence adapter uploadMatterTypel
                                // selects, then that row is refreshed.
                                if ("PZ".equals(uploadMatterTypel)) {
                                    adapter_material.setUploadStatus(4);
                                    adapter_material.notifyItemChanged(message.arg1, 0);
                                } else {
                                    adapter_yz.setUploadStatus(4);
                                    adapter_yz.notifyItemChanged(message.arg1, 0);
                                }
                            } else if (message.what == 5) {
                                // Refreshes the row without changing the adapter's upload status.
                                if ("PZ".equals(uploadMatterTypel)) {
                                    adapter_material.notifyItemChanged(message.arg1, 0);
                                } else {
                                    adapter_yz.notifyItemChanged(message.arg1, 0);
                                }
                            } else if (message.what == 6) { //下载完成，核验摘要并上传日志
                                // This local variable hides the field, so the expected digest set
                                // through personSha1 is neither read nor changed here. The log id
                                // is looked up by the same callbackURL.
                                String downloadSha1Digest = downloadFileModel.getVerifySha1(downloadFileMatter, callbackURL);
                                long logid = downloadFileModel.getlogid(callbackURL);
                                String device = SystemTools.getTem_Model();
                                System.out.println("核验结果：" + downloadSha1Digest + downloadFileMatter.getMattersType());
                                // The result is shown only while the activity is alive and the
                                // result is non-empty, but the log below is sent in either case.
                                if (!activity.isFinishing() && !StringUtil.isNullOrEmpty(downloadSha1Digest)) {
                                    Toast.makeText(activity, downloadSha1Digest, Toast.LENGTH_SHORT).show();
                                }
                                // Both time arguments receive the current time in milliseconds,
                                // read twice in a row.
                                UploadAppValidateDigestLogRequest request = new UploadAppValidateDigestLogRequest(logid, uid, device, downloadSha1Digest, System.currentTimeMillis(), System.currentTimeMillis());
                                downloadFileModel.uploadAppValidateDigestLog(request);
                            }
                        } catch (Exception e) {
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
     * "删除业务" hands off to the controller's delete. "其他" asks for a custom purpose first, and an
     * empty entry only shows a toast. Any other purpose opens ChuZhenFristActivity at once with
     * that purpose as the type.
     */
    public void goToHis(String purpose, BidEvidneceController bidEvidneceController) {
        if ("删除业务".equals(purpose)) {
            bidEvidneceController.setdlete();
        } else if ("其他".equals(purpose)) {
            AddHisPurposeDialog addHisPurposeDialog = new AddHisPurposeDialog(activity);
            addHisPurposeDialog.sethineText("请输入公证用途");
            addHisPurposeDialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
                @Override
                public void onYesClick(String content) {
                    addHisPurposeDialog.dismiss();
                    if (StringUtil.isNullOrEmpty(content)) {
                        UIUtils.showToast(activity, "请输入公证用途");
                    } else {
                        Intent intent = new Intent(activity, ChuZhenFristActivity.class);
                        intent.putExtra("type", content);
                        // The id is sent as a String extra, so the receiving activity has to read
                        // it with getStringExtra.
                        intent.putExtra("forensicId", forinceID + "");
                        activity.startActivity(intent);
                    }
                }
            });
            addHisPurposeDialog.show();
        } else {
            Intent intent = new Intent(activity, ChuZhenFristActivity.class);
            intent.putExtra("type", purpose);
            intent.putExtra("forensicId", forinceID + "");
            activity.startActivity(intent);
        }
    }


    /**
     * Writes the response body to SeverConfig.FILE_DOWNLOAD plus subFilename and then posts
     * message 3 with the file's SHA1 digest and the row position. It blocks the calling thread
     * while copying.
     */
    public void downloadParicipantEvidence(ResponseBody body, String subFilename, int mposition) {
        File cacheFile;
        InputStream is;
        FileOutputStream fileOutputStream;

        cacheFile = new File(SeverConfig.FILE_DOWNLOAD + subFilename);
        try {
            File filedir = new File(SeverConfig.FILE_DOWNLOAD);
            // Creates the download directory first, because creating the file fails when its
            // parent directory is missing.
            if (!filedir.exists())
                filedir.mkdirs();
            cacheFile = new File(SeverConfig.FILE_DOWNLOAD + subFilename);
            if (!cacheFile.exists())
                cacheFile.createNewFile();
            byte[] buf = new byte[1024];
            is = body.byteStream();
            // FileOutputStream truncates an existing file, so a repeated download replaces the
            // earlier copy instead of appending to it.
            fileOutputStream = new FileOutputStream(cacheFile);
            // Copies in 1024-byte chunks until read returns -1. Each write uses len, so a short
            // final read of 300 bytes writes just those 300.
            int len = is.read(buf);
            while (len != -1) {
                if (len == 1024) {
                    fileOutputStream.write(buf, 0, len);
                    fileOutputStream.flush();
                } else {
                    fileOutputStream.write(buf, 0, len);
                    fileOutputStream.flush();
                }
                len = is.read(buf);
            }
            if (is != null)
                is.close();
            fileOutputStream.close();
            if (body != null)
                body.close();
            Message message3 = new Message();
            message3.what = 3;
            message3.arg1 = mposition;
            // The digest is taken from the finished, closed file, and message 3 compares it with
            // the digest set through personSha1.
            message3.obj = DigestUtil.getFileDigest(cacheFile, "SHA1");
            updateUi(message3);
        } catch (IOException e) {
            // On an I/O error the partial file is removed and no message is posted, so no result
            // toast appears.
            new File(cacheFile.getAbsolutePath()).delete();
            cacheFile = null;
            e.printStackTrace();
        }
    }

    /**
     * 人脸对比
     * @param personId
     * @param photoContent
     */
    public void verifyPersonFace(String personId, String photoContent) {
        // Only success reaches the activity, with the whole response; a failure is ignored.
        detailModel.verifyPersonFace(personId, photoContent, new LoadDataListener<VerifyPersonFaceResopnse>() {
            @Override
            public void loadSuccess(VerifyPersonFaceResopnse data) {
                activity.verifyPersonFaceSuccess(data);
            }

            @Override
            public void loadFailure(String msg) {

            }
        });
    }

    public void upLoadYzPic(int from, long to, long mposition) {
        // Reports success to the activity at once, without doing any upload work of its own.
        activity.UpLoadYzPicSuccess();
    }
}
