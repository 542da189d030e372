/*
 * Merges the caller's evidence list with rows stored locally for the same forensic id that still
 * wait to be uploaded, tidies those rows in the database, and posts the merged list with the
 * response as an OfferDetailDealEvent on the default EventBus. offerDetailDataDeal emits the
 * response through an RxJava Observable that is subscribed on the io scheduler but observed on the
 * Android main thread. Because of that, every database read, update and delete in onNext runs on
 * the main thread. Stored rows with no type get one from their file path, broken rows are deleted,
 * and entries with the same crttime are reduced to one.
 */
package com.brinenor.aenterprise.v2;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.v2.offerdetail.event.OfferDetailDealEvent;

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

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MatterInfoDeal {

    /**
     * Forensic id that limits every query, update and delete below to this record's rows.
     */
    private int forinceId;
    private List<MattersEvidence> sourceData;

    public MatterInfoDeal(int forinceId, List<MattersEvidence> sourceData) {
        this.forinceId = forinceId;
        this.sourceData = sourceData;
    }

    /**
     * 处理获取的取证列表数据封装进OfferDetailDealEvent
     */
    public void offerDetailDataDeal(MattersInfoResponse data) {
        //新拷贝一份数据
        List<MattersEvidence> offerDetailMatterList = new ArrayList<>();
        // Copied first so that the additions and removals below change only the copy and leave
        // sourceData's list as it was; a null sourceData would throw here.
        offerDetailMatterList.addAll(sourceData);
        // 1.获取数据
        Observable.create(new ObservableOnSubscribe<MattersInfoResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<MattersInfoResponse> emitter) throws Exception {
                // Emits the given response once and then completes; nothing is fetched here.
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MattersInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MattersInfoResponse response) {
                // A DbException from any query, update or delete ends this block early, so no
                // event is posted for that response.
                try {
                    // 查询本地待上传的取证数据
                    List<MattersEvidence> evidenceListBuf = BaseApplication.dbManager.selector(MattersEvidence.class)
                            .where("forensicId", "=", forinceId)
                            .and("isNeedUp", "=", "1")
                            .findAll();
                    // When the query returns null, no stored rows are merged and only the copied
                    // list goes through the duplicate pass below.
                    if(evidenceListBuf != null)
                    {
                        // 1.补全录像数据的类型信息
                        for (int i = 0; i < evidenceListBuf.size(); i++) {
                            MattersEvidence item = evidenceListBuf.get(i);
                            // Only rows with an empty type are filled in. The path is tested for
                            // "LX" before "zip", so a path such as "LX_01.zip" is stored as LX,
                            // not LXPZ.
                            if(StringUtil.isNullOrEmpty(item.getMattersType()))
                            {
                                if (!StringUtil.isNullOrEmpty(item.getLocalFile())) {
                                    if (item.getLocalFile().contains("LX")) {
                                        // updateInfoDB changes the stored rows matched by forensic
                                        // id and crttime, not this in-memory item, so the new
                                        // values are picked up only by the re-query after cleanup.
                                        updateInfoDB("mattersType", "LX", item);
                                        updateInfoDB("evname", "视频取证", item);
                                        updateInfoDB("obtainWay", "视频取证", item);
                                    } else if (item.getLocalFile().contains("zip")) {
                                        updateInfoDB("mattersType", "LXPZ", item);
                                        updateInfoDB("evname", "视频截图", item);
                                        updateInfoDB("obtainWay", "视频截图", item);
                                    }
                                }
                            }
                        }

                        // For each entry in the copy, every pending stored row is checked again;
                        // rows with no crttime, no local file, or a file that no longer exists on
                        // disk are deleted from the database.
                        for (int i = 0; i < offerDetailMatterList.size(); i++) {

                            String crttimeItem = offerDetailMatterList.get(i).getCrttime();
                            for (int j = 0; j < evidenceListBuf.size(); j++) {
                                MattersEvidence itembuf = evidenceListBuf.get(j);
                                if(StringUtil.isNullOrEmpty(itembuf.getCrttime()))
                                {
                                    BaseApplication.dbManager.delete(itembuf);
                                    continue;
                                }
                                if(StringUtil.isNullOrEmpty(itembuf.getLocalFile()))
                                {
                                    BaseApplication.dbManager.delete(itembuf);
                                    continue;
                                }
                                if (!StringUtil.isNullOrEmpty(itembuf.getLocalFile())) {
                                    String spiltAddressName = itembuf.getLocalFile();

                                    //本地文件不存在时删除该数据
                                    File saveFile = new File(spiltAddressName);
                                    if(!saveFile.exists())
                                    {
                                        BaseApplication.dbManager.delete(itembuf);
                                        continue;
                                    }
                                } else if (itembuf.getCrttime().equals(crttimeItem)) {
                                    BaseApplication.dbManager.delete(itembuf);
                                    continue;
                                }

                            }

                        }
                        // Re-reads the pending rows so that only rows that survived the deletes,
                        // with types filled in above, are appended to the copy.
                        List<MattersEvidence> evidenceListBufOver = BaseApplication.dbManager.selector(MattersEvidence.class)
                                .where("forensicId", "=", forinceId)
                                .and("isNeedUp", "=", "1")
                                .findAll();
                        if(evidenceListBufOver != null)
                        {
                            offerDetailMatterList.addAll(evidenceListBufOver);
                        }
                    }

                    //这里是把剩下的拷贝数据中相同日期的数据查找数据库中对应的数据删除
                    for (int i = 0; i < offerDetailMatterList.size(); i++) {
                        for (int j = offerDetailMatterList.size()-1; j > i; j--) {
                            if(offerDetailMatterList.get(i).getCrttime() != null && offerDetailMatterList.get(i).getCrttime().equals(offerDetailMatterList.get(j).getCrttime()))
                            {
                                // For each duplicate taken out of the list, the first stored row
                                // with this forensic id and crttime is also deleted, if there is
                                // one.
                                MattersEvidence itembuf = BaseApplication.dbManager.selector(MattersEvidence.class)
                                        .where("forensicId", "=", forinceId)
                                        .and("crttime", "=", offerDetailMatterList.get(j).getCrttime())
                                        .findFirst();
                                if(itembuf != null)
                                {
                                    BaseApplication.dbManager.delete(itembuf);
                                }
                                offerDetailMatterList.remove(j);
                            }
                        }
                    }

                    // Subscribers receive the original response together with the merged,
                    // de-duplicated list.
                    OfferDetailDealEvent dealEvent = new OfferDetailDealEvent(response, offerDetailMatterList);
                    EventBus.getDefault().post(dealEvent);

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
     * Sets one column on every stored row that matches this forensic id and the item's crttime; a
     * DbException is printed and swallowed, so the caller goes on with its next update.
     */
    private void updateInfoDB(String key, String value, MattersEvidence changeData) {
        try {
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                    .and("forensicId", "=", forinceId)
                    .and("crttime", "=", changeData.getCrttime()), new KeyValue(key, value));
            System.out.println("");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
