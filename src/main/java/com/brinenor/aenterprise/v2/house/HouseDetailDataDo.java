/*
 * Merges the evidence records passed in by the caller with pending records from the local xUtils
 * database for one forensic id. It splits them into photo and video lists, fills the caller's list
 * objects and two adapters, and then hands everything to the activity. setDealDealList and
 * setAdapter must be called before houseDetailDataDeal, because that work changes those lists in
 * place and pushes data into both adapters. houseDetailDataDeal runs comparatorPz and signVideoPic
 * itself, and updateSignFile later reuses the photo lists built there. Each deduplication keeps
 * the first record per key by collecting into a TreeSet ordered on that key.
 */
package com.brinenor.aenterprise.v2.house;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class HouseDetailDataDo
{
    private EvidenceDetailAdapter adapter_pic;
    private EvidenceDetailAdapter adapter_video;
    /**
     * Caller-owned list of non-photo evidence; it is cleared, refilled and reordered in place, but
     * the field is never reassigned.
     */
    private List<MattersEvidence> mattersLXData;
    /**
     * Caller-owned list of photo evidence with one entry per evidence package; comparatorPz
     * appends to it and updateSignFile rebuilds it.
     */
    private List<MattersEvidence> mattersPZAllData;
    private List<SellerInfoList> sellerlist;
    private List<BuyerInfoList> buyerlist;
    private List<EntrustInfoList> entrustInfoList;
    private List<TrusteeInfoList> trusteeInfoList;
    /**
     * Evidence given to the constructor; each houseDetailDataDeal call copies it into
     * mattersAllEvidence.
     */
    private List<MattersEvidence> sourceData;
    /**
     * Working list of sourceData plus pending database rows, later split by mattersType.
     */
    private List<MattersEvidence> mattersAllEvidence;

    private TenementTradingActivity activity;
    private int forinceId;
    /**
     * Pending rows (isNeedUp = "1") for this forensic id; each query replaces the list.
     */
    private List<MattersEvidence> mattersForSql;
    /**
     * Photo evidence offered for signing; it only grows, and signVideoPic appends all of it to the
     * video adapter's list.
     */
    private List<MattersEvidence> signPzList;
    /**
     * Mirrors the photo records set on adapter_pic; updateSignFile clears and refills it.
     */
    private List<MattersEvidence> mattersPicLisSql;

    /**
     * Only stores references and creates the internal lists; the caller's lists and adapters
     * arrive through the two setters.
     */
    public HouseDetailDataDo(TenementTradingActivity activity,int forinceId,List<MattersEvidence> mattersSourceList)
    {
        this.activity=activity;
        this.forinceId=forinceId;
        this.sourceData=mattersSourceList;
        mattersAllEvidence=new ArrayList<>();
        mattersForSql=new ArrayList<>();
        signPzList=new ArrayList<>();
        mattersPicLisSql=new ArrayList<>();
    }

    /**
     * Keeps references to the six lists, so every later add and clear is visible to the caller.
     */
    public void setDealDealList(List<MattersEvidence> mattersLXData,
                                List<MattersEvidence> mattersPZAllData,
                                List<SellerInfoList> sellerlist,
                                List<BuyerInfoList> buyerlist,
                                List<EntrustInfoList> entrustInfoList,
                                List<TrusteeInfoList> trusteeInfoList)
    {
        this.mattersLXData=mattersLXData;
        this.mattersPZAllData=mattersPZAllData;
        this.sellerlist=sellerlist;
        this.buyerlist=buyerlist;
        this.entrustInfoList=entrustInfoList;
        this.trusteeInfoList=trusteeInfoList;
    }

    public void setAdapter(EvidenceDetailAdapter adapter_pic,EvidenceDetailAdapter adapter_video)
    {
        this.adapter_pic=adapter_pic;
        this.adapter_video=adapter_video;
    }

    public void houseDetailDataDeal(BDCMattersInfoResponse data)
    {
        // Appended on every call, so calling this twice lists sourceData twice.
        mattersAllEvidence.addAll(sourceData);
        // Only the emission runs on the io scheduler; onNext, with its database queries and list
        // work, runs on the Android main thread.
        Observable.create(new ObservableOnSubscribe<BDCMattersInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BDCMattersInfoResponse> emitter) throws Exception {
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BDCMattersInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BDCMattersInfoResponse response) {
                        // Loads this forensic id's rows still marked isNeedUp = "1"; a DbException
                        // is only printed, and the activity is then not updated.
                        try {
                            //处理数据库
                            mattersForSql=BaseApplication.dbManager.selector(MattersEvidence.class)
                                    .where("forensicId","=",forinceId).and("isNeedUp","=","1").findAll();
                            // A null result is skipped, so no database rows are added.
                            if(mattersForSql!=null)
                            {
                                //mattersType为空时按本地文件名补全类型
                                for(int i=0;i< mattersForSql.size();i++)
                                {
                                    MattersEvidence mattersTemp= mattersForSql.get(i);
                                    // Only rows with an empty type but a local file path are
                                    // repaired.
                                    if(StringUtil.isNullOrEmpty(mattersTemp.getMattersType())&&!StringUtil.isNullOrEmpty(mattersTemp.getLocalFile()))
                                    {
                                        // LX is tested first, so a path containing both, such as
                                        // a_LX.zip, becomes LX.
                                        if(mattersTemp.getLocalFile().contains("LX"))
                                        {
                                            // These writes change only the database rows;
                                            // mattersTemp keeps its empty type, so the split below
                                            // treats it as non-photo.
                                            updateInfoDB("mattersType","LX",mattersTemp);
                                            updateInfoDB("evname","录像资料",mattersTemp);
                                            updateInfoDB("obtainWay","录像资料",mattersTemp);
                                        }else if(mattersTemp.getLocalFile().contains("zip"))
                                        {
                                            updateInfoDB("mattersType","LXPZ",mattersTemp);
                                            updateInfoDB("evname","视频截图",mattersTemp);
                                            updateInfoDB("obtainWay","视频截图",mattersTemp);
                                        }
                                    }
                                }
                                mattersAllEvidence.addAll(mattersForSql);
                            }
                            List<MattersEvidence> filterPICList=new ArrayList<>();
                            for(int i=0;i<mattersAllEvidence.size();i++)
                            {
                                MattersEvidence evidenceTemp=mattersAllEvidence.get(i);
                                // Only type PZ counts as photo; every other type, including null
                                // or empty, goes to the caller's mattersLXData.
                                if("PZ".equals(evidenceTemp.getMattersType())) {
                                    filterPICList.add(evidenceTemp);
                                }
                                else
                                {
                                    mattersLXData.add(evidenceTemp);
                                }
                            }
                            // The same photo list seeds the signing list, the adapter mirror and
                            // the adapter itself.
                            signPzList.addAll(filterPICList);
                            mattersPicLisSql.addAll(filterPICList);
                            adapter_pic.setpicList(filterPICList);
                            // Must follow the split: comparatorPz fills mattersPZAllData and
                            // signVideoPic merges and reorders mattersLXData, which the activity
                            // receives below.
                            comparatorPz(filterPICList);
                            signVideoPic();

                            //房屋所有交易列表
                            buyerlist.addAll(response.getData().getBuyerInfoList());
                            sellerlist.addAll(response.getData().getSellerInfoList());
                            // Entrust and trustee lists are skipped when the response has null for
                            // them; buyer and seller lists are added without a check.
                            if(response.getData().getEntrustInfoList()!=null)
                                entrustInfoList.addAll(response.getData().getEntrustInfoList());
                            if(response.getData().getTrusteeInfoList()!=null)
                            {
                                trusteeInfoList.addAll(response.getData().getTrusteeInfoList());
                            }
                            // Reached only when no DbException occurred above.
                            activity.setList(response,mattersLXData,mattersPZAllData,sellerlist,buyerlist, entrustInfoList, trusteeInfoList);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                    // Stream errors are dropped without any action.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 图片证据按照证据包去重
     */
    public void comparatorPz(List<MattersEvidence> pzList)
    {
        // The TreeSet is keyed on the evidence package UUID, so a record whose UUID was already
        // seen is ignored, and the result is ordered by UUID; UUIDs [b, a, b] give [a, b] with the
        // first b kept. Each UUID must be non-null, because the comparator calls compareTo on it.
        List<MattersEvidence> tempPzList = pzList.stream().collect(
                Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(
                                MattersEvidence::getEvidencePackageUUID))),
                        ArrayList::new));
        // Appends without clearing, so each call adds its result after whatever mattersPZAllData
        // already holds.
        mattersPZAllData.addAll(tempPzList);
    }

    /**
     * 签字更新
     */
    public void updateSignFile()
    {
        // Only DbException is caught, and when it is thrown the status reset and refresh below are
        // skipped.
        try {
            //查询待上传的拍照资料
            List<MattersEvidence> lsitLXpz=BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=",forinceId).and("evname","=","拍照资料").and("isNeedUp","=","1").findAll();
            // With no pending photo rows, only the upload status reset and refresh run.
            if(lsitLXpz!=null&&lsitLXpz.size()>0)
            {
                List<MattersEvidence> comparatorlist=new ArrayList<>();
                // Existing entries are added before the new rows, so when a package UUID is shared
                // the existing record wins.
                comparatorlist.addAll(mattersPZAllData);
                comparatorlist.addAll(lsitLXpz);
                //按证据包去重
                List<MattersEvidence> tempPzList = comparatorlist.stream().collect(
                        Collectors.collectingAndThen(
                                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(
                                        MattersEvidence::getEvidencePackageUUID))),
                                ArrayList::new));
                //刷新mattersdata
                mattersPZAllData.clear();
                mattersPZAllData.addAll(tempPzList);
                //刷新signPzList全部数据
                //查询下已经签字的
                List<MattersEvidence> lsitLXpzSigned=BaseApplication.dbManager.selector(MattersEvidence.class)
                        .where("forensicId", "=",forinceId).and("evname","=","拍照资料").and("isNeedUp","=","0").findAll();
                // signPzList keeps its earlier contents, so records can repeat; the crttime-keyed
                // set below keeps one per crttime.
                signPzList.addAll(lsitLXpz);
                signPzList.addAll(lsitLXpzSigned);
                //显示所有拍照资料
                List<MattersEvidence> mpzList = signPzList.stream().collect(
                        Collectors.collectingAndThen(
                                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(
                                        MattersEvidence::getCrttime))),
                                ArrayList::new));
                // mpzList holds one record per crttime in crttime's natural order, and the first
                // record added wins a tie.
                adapter_pic.setpicList(mpzList);
                //刷新mattersPicLisSql 更新全部数据
                mattersPicLisSql.clear();
                mattersPicLisSql.addAll(mpzList);
            }
            // Runs whether or not pending photos were found.
            adapter_pic.setUploadSignStatus(false);
            adapter_pic.notifyDataSetChanged();

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 签字图片---->添加图片到录像视频
     */
    public void signVideoPic()
    {
        // Any exception is caught; because mattersLXData is cleared partway through, a failure
        // after that point can leave it empty or partial.
        try {
            //查询待上传的视频截图
            List<MattersEvidence> lsitLXpz=BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=",forinceId).and("evname","=","视频截图").and("isNeedUp","=","1").findAll();
            List<MattersEvidence> tempLXList =new ArrayList<>();
            //将原来录像的数据重新添加进来
            tempLXList.addAll(mattersLXData);
            if(lsitLXpz!=null&&lsitLXpz.size()>0)
            {
                tempLXList.addAll(lsitLXpz);
            }
            List<MattersEvidence> tempLXList1 = new ArrayList<>();
            // Cleared here and rebuilt from the filtered lists below.
            mattersLXData.clear();
            //按时间去重排序
            tempLXList1.addAll(tempLXList.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(
                                    MattersEvidence::getCrttime))),
                            ArrayList::new)));
            //添加签字图片到其中
            tempLXList1.addAll(signPzList);
            // adapter_video gets the full merged list, including the photos from signPzList, while
            // mattersLXData keeps only LX, LXPZ and SPPZ records.
            adapter_video.setpicList(tempLXList1);
            //筛选录像
            List<MattersEvidence> tempList_LX= tempLXList1.stream().filter((MattersEvidence evidence)-> "LX".equals(evidence.getMattersType())).collect(Collectors.toList());
            mattersLXData.addAll(tempList_LX);
            //视频截图和视频拍照
            List<MattersEvidence> tempLXpzlist=tempLXList1.stream().filter((MattersEvidence evidence)-> "LXPZ".equals(evidence.getMattersType())||"SPPZ".equals(evidence.getMattersType())).collect(Collectors.toList());
            //按照证据包去重
            List<MattersEvidence> mLXPZData = tempLXpzlist.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(
                                    MattersEvidence::getEvidencePackageUUID))),
                            ArrayList::new));
            // Screenshot types LXPZ and SPPZ are cut to one record per package before joining the
            // LX records.
            mattersLXData.addAll(mLXPZData);
            //按证据包分组
            Map<String,List<MattersEvidence>> maps= mattersLXData.stream().collect(Collectors.groupingBy((MattersEvidence e)->{return e.getEvidencePackageUUID();} ));
            mattersLXData.clear();
            maps.forEach((key,value)->{
                mattersLXData.addAll(value);
            });

            //转为时间戳,最终排序
            Iterator<MattersEvidence> it1 = mattersLXData.iterator();
            while(it1.hasNext()) {
                MattersEvidence mattersEvidence=it1.next();
                // The sort key is the timestamp DateUtils.dateToStamp derives from crttime, stored
                // on each record.
                mattersEvidence.setListsorted(DateUtils.dateToStamp(mattersEvidence.getCrttime()));
            }
            // Sorted ascending into a new list, then copied back so the caller keeps the same list
            // object.
            List<MattersEvidence> sortedList = mattersLXData.stream().sorted(Comparator.comparingLong(MattersEvidence::getListsorted)).collect(Collectors.toList());
            mattersLXData.clear();
            sortedList.forEach(item->{
                mattersLXData.add(item);
            });
            adapter_video.setUploadSignStatus(false);
            adapter_video.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据库中证据的字段
     */
    private void updateInfoDB(String key,String key1,MattersEvidence evidence)
    {
        // Sets column key to the value key1 on every row with this forensic id and the record's
        // crttime, so all rows sharing that crttime change; a failure is only printed.
        try {
            BaseApplication.dbManager.update(MattersEvidence.class,
                    WhereBuilder.b().and("forensicId","=",forinceId).and("crttime","=",evidence.getCrttime()), new KeyValue(key,key1));
            System.out.println("");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
