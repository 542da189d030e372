/*
 * Fixes a captured screen picture or recording as evidence. On a worker thread it records timing
 * info, hashes the file with SHA1, stores a MattersEvidence row marked for upload, and then
 * requests a server time stamp for that hash. The listener set through setFixPicStatus is told
 * first with false, once the local record is stored, and again with true when a reply with a body
 * arrives. The fields evidenceType, evname, timedigest and mattersEvidence carry state between
 * these steps, so updateInfoDB depends on saveInfoToDB having run first to know the row's crttime.
 * If the network is missing or slow, before or during the request, a dialog is shown instead of a
 * stamp.
 */
package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;
import android.util.Log;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.listener.CallFixSceenPicStatus;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import java.io.File;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 固定截图结果
 */

public class FixSceentPicModel {

    /**
     * Only set in the zip branch of fixSceenPicFun; otherwise it stays null or keeps a value from
     * an earlier call on this instance.
     */
    private String evname;
    /**
     * SHA1 digest of the evidence file; it is sent in the time-stamp request and cleared to an
     * empty string once a reply with a body is handled.
     */
    private String timedigest;
    private int forensicId;
    private int uid;
    /**
     * Record built by saveInfoToDB; its crttime is the key updateInfoDB matches on, and it is the
     * object handed to the listener.
     */
    private MattersEvidence mattersEvidence;
    private CallFixSceenPicStatus fixSceenPicStatus;
    private Activity activity;
    /**
     * Rewritten in place for zip files, so later calls on the same instance start from the renamed
     * type.
     */
    private String evidenceType;
    private String obtainWay;

    /**
     * Optional; each notification checks for null, so without a listener the fixing still runs.
     */
    public void setFixPicStatus(CallFixSceenPicStatus fixSceenPicStatus) {
        this.fixSceenPicStatus = fixSceenPicStatus;
    }

    /**
     * @param forensicId    案件编号
     * @param uid           用户ID
     * @param evidenceType  证据类型
     * @param obtainWay     证据获取方式
     */

    public FixSceentPicModel(Activity activity, int forensicId, int uid, String evidenceType, String obtainWay) {
        this.activity = activity;
        this.forensicId = forensicId;
        this.uid = uid;
        this.evidenceType = evidenceType;
        this.obtainWay = obtainWay;
    }

    /**
     * 固定屏幕图片返回结果
     *
     * @param timebean
     */
    public void fixSceenPicFun(final EvidenceTimebean timebean) {
        // The timing, digest and database work run on a plain thread, so the listener's first
        // notification is delivered on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String otherpath = timebean.getOtherpath();//文件路径
                String pictartime = timebean.getPictartime();//生产证据时间
                String picduration = timebean.getPicduration();//持续时间
                // Paths containing zip are handled as video evidence: the three listed types gain
                // a PZ suffix, e.g. LX becomes LXPZ, and any other type is left unchanged.
                if (otherpath.contains("zip")) {
                    //视频操作
                    if ("LX".equals(evidenceType)) {
                        evidenceType = "LXPZ";
                    } else if ("YYQZ".equals(evidenceType)) {
                        evidenceType = "YYQZPZ";
                    } else if ("SPJDQZ".equals(evidenceType)) {
                        evidenceType = "SPJDQZPZ";
                    }
                    evname = "视频截图";
                }

                // Parsed from the bean's end time; it is the base for both values written to the
                // timing table below.
                long startTime = DateUtils.dateToStamp(timebean.getEndTime());//结束时间戳
                long neendTime = 0;//ntp时间
                long localTime = 0;//本地时间
                long timecha = 0;//ntp时间减去本地时间

                // Without a network, localTime and neendTime both stay 0 and are still written.
                boolean isNetworkConnected = NetWorkUtils.isNetworkConnected(activity);
                if (isNetworkConnected) {
                    //获取开始点时间及服务器时间
                    String severTimeType = SeverConfig.severTimeType;
                    // In E mode the end-time stamp is recorded as the server time; in L mode 0 is
                    // recorded.
                    if ("E".equals(severTimeType)) {//表示联网状态 使用服务时间
                        neendTime = startTime;//服务器时间
                    } else if ("L".equals(severTimeType)) {//无网络使用本地时间
                        neendTime = 0;
                    }
                    //时间差
                    timecha = SeverConfig.SeverTimeLocal;
                    // SeverTimeLocal is the stored offset, so an end stamp of 1000000 with an
                    // offset of 500 gives a localTime of 1000500.
                    localTime = startTime + timecha;
                }
                // The endTime timing entry is keyed by pictartime and written before hashing
                // starts.
                NtpInfoUtils.updateTimeInfoDB("endTime", pictartime, localTime, neendTime, DateUtils.dateToStamp(timebean.getEndTime()));
                getMatterDigest(otherpath, picduration, pictartime, timebean);
            }
        }).start();
    }

    /**
     * 获取时间摘要
     *
     * @param otherpath
     * @param picduration
     * @param pictartime
     * @param timebean
     */
    private void getMatterDigest(String otherpath, String picduration, String pictartime, EvidenceTimebean timebean) {
        // For .mp4 paths the duration is read from the file and turned into a string by
        // concatenation, e.g. 15000 becomes "15000". Other paths use the duration the bean
        // carried.
        String primet = "";
        if (otherpath.contains(".mp4")) {//视频文件
            long Duration = FileUtil.getMp4Duration(otherpath);
            primet = primet + Duration;//持续时间
        } else {
            primet = picduration;
        }
        // The digest start and end times are written around the SHA1 call, both keyed by
        // pictartime, so the table brackets how long hashing took.
        NtpInfoUtils.updateTimeInfoDB("digestStartTime", pictartime, 0l, 0l, DateUtils.getlocalTime());
        FileUtil.setAppendFile("开始计算时间摘要:", "loginfo:");
        timedigest = DigestUtil.getFileDigest(new File(otherpath), "SHA1");
        NtpInfoUtils.updateTimeInfoDB("digestEndTime", pictartime, 0l, 0l, DateUtils.getlocalTime());
        FileUtil.setAppendFile("结束计算时间摘要:", "loginfo:");
        //图片生成记录更新进度入库
        saveInfoToDB(timebean, otherpath, pictartime, primet, timedigest);
        if (null != fixSceenPicStatus) {
            fixSceenPicStatus.fixSceenStatus(mattersEvidence, false);//摘要计算完成后通知UI层
        }

        //查询本案件待上传的证据
        try {
            BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId).and("isNeedUp", "=", "1").findAll().size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The request carries the SHA1 digest, a fixed type code and the file path; the reply is
        // handled asynchronously in getTimeSign.
        getTimeSign(new GetTimeSignRequest(timedigest,"102010",otherpath));//获取时间戳
    }

    /**
     * 保存到本地数据库
     *
     * @param timebean    传入的实体
     * @param otherpath   本地文件路径
     * @param pictartime  制作时间
     * @param primet      持续时间
     * @param timedigest  时间摘要
     */
    private void saveInfoToDB(EvidenceTimebean timebean, String otherpath,
                              String pictartime, String primet, String timedigest) {
        // A DbException is only printed, and in that case mattersEvidence is not replaced.
        try {
            long filesize = FileUtil.getFileSize(otherpath);//文件大小
            String endTime = timebean.getEndTime();//结束时间
            // This provisional fixtime is derived from the end time; getTimeSign overwrites it
            // with the server's stamped time on success.
            String fixtime = DateUtils.addDateMinut(endTime, 1);//固定结束
            MattersEvidence mattersEvidence0 = new MattersEvidence();
            mattersEvidence0.setEvidencePackageUUID(timebean.getEvidencePackageUUID());
            mattersEvidence0.setClerkUserId(0L);

            mattersEvidence0.setCreateTime(pictartime);
            // Together with forensicId, crttime is what updateInfoDB uses to find this row later.
            mattersEvidence0.setCrttime(pictartime);//作为唯一标识
            mattersEvidence0.setEndTime(endTime);
            mattersEvidence0.setStartTimeSource(timebean.getStartTimeSource());
            mattersEvidence0.setEndTimeSource(timebean.getEndTimeSource());
            mattersEvidence0.setFixTimeSource(timebean.getFixTimeSource());
            mattersEvidence0.setFileListJson(timebean.getFileListJson());//逗号分隔的文件路径列表的字符串

            mattersEvidence0.setTimedigest(timedigest);
            mattersEvidence0.setUsersign("");
            mattersEvidence0.setEvname(evname);
            mattersEvidence0.setDigest("");
            mattersEvidence0.setFixtime(fixtime);
            mattersEvidence0.setForensicId(forensicId);
            // setId receives the user id passed to the constructor.
            mattersEvidence0.setId(uid);
            mattersEvidence0.setFilesize(filesize);
            mattersEvidence0.setLocalFile(otherpath);
            mattersEvidence0.setDuration(primet);//图片保留主要字段字段
            mattersEvidence0.setLatitude(timebean.getLatitude());//图片保留主要字段字段
            mattersEvidence0.setLongitude(timebean.getLongitude());//图片保留主要字段字段
            mattersEvidence0.setDetailAddress(timebean.getDetailAddress());//图片保留主要字段字段
            mattersEvidence0.setMattersType(evidenceType);//图片保留主要字段字段
            mattersEvidence0.setObtainWay(obtainWay);//图片保留主要字段字段
            // Timesign starts empty and is filled by getTimeSign after a successful reply.
            mattersEvidence0.setTimesign("");//图片保留主要字段字段
            // Value 1 makes the record match the isNeedUp = 1 query that getMatterDigest runs for
            // this case.
            mattersEvidence0.setIsNeedUp("1");//图片保留主要字段字段
            // A null video status is skipped, so the entity keeps its own default.
            if (timebean.getVideoStatus() != null) {
                mattersEvidence0.setVideoStatus(timebean.getVideoStatus());//图片保留主要字段字段
            }
            mattersEvidence0.setExpireTime("");//过期时间
            mattersEvidence0.setExpiringFlag(0);//过期标记
            mattersEvidence0.setFileCount(timebean.getFileCount());//文件个数

            BaseApplication.dbManager.saveOrUpdate(mattersEvidence0);
            mattersEvidence = mattersEvidence0;
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param GetTimeSignRequest 获取时间戳
     */
    private void getTimeSign(GetTimeSignRequest GetTimeSignRequest) {
        // Without a network, or on 2G or 3G, no request is sent; only a dialog is shown, and the
        // stored record keeps an empty timesign.
        if (NetWorkUtils.isNetworkConnected(activity)) {//网路是否连接状态
            // APN types 2 and 3 both lead to netErrorFix(2), the poor-connection message.
            if (NetWorkUtils.getAPNType(activity) == 2 || NetWorkUtils.getAPNType(activity) == 3) {//是否2g 或 3g
                netErrorFix(2);//显示网速较差
            } else {
                OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(GetTimeSignRequest)
                        .enqueue(new Callback<GetTimeSignReponse>() {

                    @Override
                    public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                        // A reply without a body shows error text built from the response and
                        // skips the second listener call.
                        if (response.body() == null) {
                            String result = StringUtil.printErrorLog(response);
                            UIUtils.showNetWordNotConnect(activity, result);
                        } else {
                            // On a non-zero retCode no fields are updated, but timedigest is still
                            // cleared and the listener still gets the record with true.
                            if (0 == response.body().getRetCode()) {//获取时间戳成功
                                String timesign = response.body().getData().getTimeSign();
                                String fixtime = response.body().getData().getStampedTime();
                                String severTime = response.body().getData().getServerTime();
                                Log.e("时间戳:", timesign + "==" + fixtime);
                                try {
                                    BaseApplication.dbManager.selector(MattersEvidence.class)
                                            .where("forensicId", "=", forensicId).findAll().size();
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }

                                //UI显示的时间戳结果
                                updateInfoDB("timesign", timesign);
                                mattersEvidence.setTimesign(timesign);//获取的时间戳
                                //设置UI层易传水印中的固定时间
                                NtpInfoUtils.setTimeinfo(fixtime);
                                long localTime = DateUtils.dateToStamp(fixtime);
                                long neendTime = DateUtils.dateToStamp(severTime);
                                NtpInfoUtils.updateTimeInfoDB("fixTime", mattersEvidence.getCrttime(), neendTime, localTime, DateUtils.getlocalTime());

                                updateInfoDB("fixtime", fixtime);
                                mattersEvidence.setFixtime(fixtime);
                                // The completed record is written to the time log through
                                // saveTimeLog.
                                FileUtil.saveTimeLog(activity, mattersEvidence, "固定证据完成，文件信息");

                            }
                            //给UI层对应的界面表数据控制业务逻辑,实例化对应的证据类进去(此类里面有属性可以提交服务器)
                            timedigest = "";
                            if (null != fixSceenPicStatus) {
                                fixSceenPicStatus.fixSceenStatus(mattersEvidence, true);//给UI数据显示实体
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                        // Any transport failure is reported as a poor connection, not as a lost
                        // network.
                        netErrorFix(2);//网速较差
                    }
                });
            }
        } else {
            netErrorFix(0);//无网络
        }
    }


    /**
     * @param type
     *      0 - 无网络
     *      2、3 - 网络较差
     */
    private void netErrorFix(int type) {
        // Type 0 gives the disconnected message and 2 or 3 the poor-connection message. Any other
        // value leaves msg empty, and the dialog is still shown.
        String msg = "";
        switch (type) {
            case 0:
                //无网络
                msg = "当前网络连接断开，请联网后继续固定。";
                break;
            case 2:
            case 3:
                //网络较差
                msg = "当前网络连接较差。";
                break;
            default:
                break;
        }
        UIUtils.showNetWordNotConnect(activity, msg);
    }

    /**
     * 更新表字段
     *
     * @param key   字段
     * @param value 值
     */
    private void updateInfoDB(String key, String value) {
        // Rows are matched on forensicId and the current record's crttime, so saveInfoToDB must
        // already have set mattersEvidence. Failures are appended to the log file and printed, not
        // rethrown.
        try {
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                            .and("forensicId", "=", forensicId)
                            .and("crttime", "=", mattersEvidence.getCrttime())
                    , new KeyValue(key, value));
            System.out.println("");
        } catch (DbException throwable) {
            FileUtil.setAppendFile("固证异常，更新表子段异常:" + throwable.toString(), "loginfo:");
            throwable.printStackTrace();
        }
    }

}
