/*
 * Records one captured file as fixed evidence and asks a remote service to time-sign it.
 * setMatterJsonInfo saves an "E"-type time record from the caller's time string, fills an
 * EvidenceTimebean with the location from setLocation and the caller's paths, and passes it to
 * fix. fix hashes the file with SHA1, saves a MattersEvidence row and sends the digest to the
 * signing service. When the answer has retCode 0, the callback writes timesign and fixtime into
 * that row, found by forensicId and crttime. isCreateTime and signTime are static, so all
 * instances share them.
 */
package com.brinenor.aenterprise.util.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.MatterInfoUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import java.io.File;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignFileTimeinfo {
    private Context activity;
    /**
     * These stay at 0 and null until setLocation is called; setMatterJsonInfo copies them as they
     * are at that moment, so setLocation must come first.
     */
    private double dblongitude;
    private double dblatitude;
    private String straddress;
    /**
     * Set by saveInfoToDB to the row just saved; updateInfoDB finds the row to change through its
     * crttime.
     */
    private MattersEvidence mattersEvidence;
    private int forensicId;
    private int uid;
    private String ename;
    /**
     * Static, so a getSignTime call from any instance changes what saveTimeInfoToDB sees for all
     * of them.
     */
    private static boolean isCreateTime;
    private String evidencePackageUUID;

    public SignFileTimeinfo(Context activity, int forensicId, int uid, String ename, String evidencePackageUUID) {
        this.activity = activity;
        this.forensicId = forensicId;
        this.uid = uid;
        this.ename = ename;
        this.evidencePackageUUID = evidencePackageUUID;
    }

    public void setLocation(double dblongitude, double dblatitude, String straddress) {
        this.dblatitude = dblatitude;
        this.dblongitude = dblongitude;
        this.straddress = straddress;
    }

    /**
     * The oldSavePath of the latest setMatterJsonInfo call, stored as the row's purpose.
     */
    private String imagename;

    public void setMatterJsonInfo(String saveImagePath, String oldSavePath, String time) {
        try {

            // The single time string serves as create time, end time and sign time, and is parsed
            // by DateUtils.dateToStamp for the stamps below.
            imagename = oldSavePath;
            String endTimeStamp;
            // Runs before the evidence is built, so the "E" time record is saved even if a later
            // step throws.
            getSignTime(true, time);
            endTimeStamp = time;
            long longStamp = DateUtils.dateToStamp(endTimeStamp);
            NtpInfoUtils.updateTimeInfoDB("endTime", endTimeStamp, longStamp, longStamp, DateUtils.getlocalTime());

            EvidenceTimebean evidenceTimebean = new EvidenceTimebean();

            evidenceTimebean.setCreateTime(endTimeStamp);
            evidenceTimebean.setEndTime(endTimeStamp);
            // Both of these are fixed labels; only the fix time source comes from
            // SeverConfig.TIME_URL_SOURSE.
            evidenceTimebean.setStartTimeSource("国家授时中心");
            evidenceTimebean.setEndTimeSource("国家授时中心");
            evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
            evidenceTimebean.seteType("不动产登记");
            evidenceTimebean.setVideopath("");
            evidenceTimebean.setDuration("1");
            // This path is the file that fix hashes and signs.
            evidenceTimebean.setOtherpath(saveImagePath);
            evidenceTimebean.setLongitude(dblongitude);
            evidenceTimebean.setLatitude(dblatitude);
            evidenceTimebean.setDetailAddress(straddress);
            evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
            evidenceTimebean.setPicduration("1");
            // Taken from MatterInfoUtil, not from the caller's time.
            evidenceTimebean.setPictartime(MatterInfoUtil.getStartOrEndTime());
            evidenceTimebean.setFileListJson("");
            evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
            fix(evidenceTimebean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void fix(EvidenceTimebean evidenceTimebean) {
        String textPath = evidenceTimebean.getOtherpath();
        String createTime = evidenceTimebean.getCreateTime();
        // The digest start and end records bracket the SHA1 hash, each stamped with
        // DateUtils.getlocalTime.
        NtpInfoUtils.updateTimeInfoDB("digestStartTime", createTime, 0, 0, DateUtils.getlocalTime());

        String signdigestStr = DigestUtil.getFileDigest(new File(textPath), "SHA1");
        NtpInfoUtils.updateTimeInfoDB("digestEndTime", createTime, 0, 0, DateUtils.getlocalTime());
        // Must run before getTimeSign, because the request captures the mattersEvidence that
        // saveInfoToDB assigns.
        saveInfoToDB(evidenceTimebean, textPath, createTime, "1", signdigestStr);
        // The request carries the digest, the fixed code "102010" and the file path.
        GetTimeSignRequest timeSignRequest = new GetTimeSignRequest(signdigestStr, "102010", textPath);
        getTimeSign(timeSignRequest);

    }

    public void getTimeSign(GetTimeSignRequest timeSignRequest) {

        // With no network or APN type 2 or 3 no request is sent, so the saved row keeps its empty
        // timesign and provisional fixtime.
        if (!NetWorkUtils.isNetworkConnected(activity)) {//判断有无网络，没有的话
            netErrorFix(0);
            return;
        }

        if (NetWorkUtils.getAPNType(activity) == 2 || NetWorkUtils.getAPNType(activity) == 3) {//APN 类型为 2 或 3 时不请求时间签名接口
            netErrorFix(2);
            return;
        }
        GetTimeSignServise upServise = OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class);
        Call<GetTimeSignReponse> call = upServise.getTimeSign(timeSignRequest);
        // The answer belongs to this request's row, even when a later file was signed meanwhile.
        final MattersEvidence row = mattersEvidence;
        call.enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {

                // An empty body is only logged; like a non-zero retCode, it leaves the row
                // unchanged.
                if (response.body() == null) {
                    StringUtil.printErrorLog(response);
                    return;
                }
                if (response.body().getRetCode() == 0) {
                    // updateInfoDB reads the field rather than the captured row, so the field is
                    // pointed back at this request's row before any update.
                    mattersEvidence = row;
                    String timesign = response.body().getData().getTimeSign();
                    String datetime = response.body().getData().getStampedTime();
                    String loadCurrentTime = response.body().getData().getServerTime();
                    try {
                        BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId).findAll().size();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    updateInfoDB("timesign", timesign);
                    // Each value is written to the database first and then to the in-memory
                    // object, keeping both in step.
                    mattersEvidence.setTimesign(timesign);
                    NtpInfoUtils.setTimeinfo(datetime);
                    // The stamped time becomes endStamp and the service's current time becomes
                    // loadCurrentStamp for the fixTime record, which is keyed by the row's
                    // crttime.
                    long endStamp = DateUtils.dateToStamp(datetime);
                    long loadCurrentStamp = DateUtils.dateToStamp(loadCurrentTime);

                    NtpInfoUtils.updateTimeInfoDB("fixTime", mattersEvidence.getCrttime(), loadCurrentStamp, endStamp, DateUtils.getlocalTime());
                    // Replaces the provisional fixtime that saveInfoToDB derived from the end
                    // time.
                    updateInfoDB("fixtime", datetime);
                    mattersEvidence.setFixtime(datetime);

                }

            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                netErrorFix(2);
            }
        });
    }

    private void netErrorFix(int code){

    }


    private void saveInfoToDB(EvidenceTimebean mEvidenceTimebean, String textPath, String crttime, String duration, String signdigestStr) {
        try {
            // Saves a new row with empty timesign, usersign and digest and isNeedUp "1"; the
            // signing callback fills in timesign and fixtime later.
            long filesize = FileUtil.getFileSize(textPath);

            String endTime = mEvidenceTimebean.getEndTime();
            // Provisional value from DateUtils.addDateMinut(endTime, 1), kept only if no answer
            // with retCode 0 arrives.
            String fixTime = DateUtils.addDateMinut(endTime, 1);
            MattersEvidence evidence = new MattersEvidence();
            evidence.setEvidencePackageUUID(mEvidenceTimebean.getEvidencePackageUUID());
            evidence.setClerkUserId(0);
            evidence.setCreateTime(crttime);
            evidence.setCrttime(crttime);
            evidence.setEndTime(endTime);
            evidence.setStartTimeSource(mEvidenceTimebean.getStartTimeSource());
            evidence.setEndTimeSource(mEvidenceTimebean.getEndTimeSource());
            evidence.setFixTimeSource(mEvidenceTimebean.getFixTimeSource());
            evidence.setFileListJson(mEvidenceTimebean.getFileListJson());
            evidence.setTimedigest(signdigestStr);
            evidence.setUsersign("");
            evidence.setEvname(ename);
            evidence.setDigest("");

            evidence.setFixtime(fixTime);
            evidence.setForensicId(forensicId);
            evidence.setId(uid);
            evidence.setFilesize(filesize);

            evidence.setLocalFile(textPath);
            evidence.setDuration(duration);
            evidence.setLatitude(mEvidenceTimebean.getLatitude());
            evidence.setLongitude(mEvidenceTimebean.getLongitude());
            evidence.setDetailAddress(mEvidenceTimebean.getDetailAddress());
            // "视频截图" gives "LXPZ"; any other ename, null included since equals is called on the
            // literal, gives "PZ".
            if ("视频截图".equals(ename)) {
                evidence.setMattersType("LXPZ");
            } else {
                evidence.setMattersType("PZ");
            }
            evidence.setObtainWay(ename);
            evidence.setTimesign("");
            evidence.setIsNeedUp("1");
            evidence.setPurpose(imagename);
            BaseApplication.dbManager.saveOrUpdate(evidence);
            // Assigned only after saveOrUpdate returns, so after a DbException the field still
            // holds the previous row.
            this.mattersEvidence = evidence;

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新固证数据库
     *
     * @param key   要更新的列名
     * @param value 新的值
     */

    private void updateInfoDB(String key, String value) {
        try {
            // Every row matching both forensicId and the current row's crttime gets the new value,
            // so mattersEvidence must already be set.
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b().and("forensicId", "=", forensicId)
                    .and("crttime", "=", mattersEvidence.getCrttime()), new KeyValue(key, value));
            System.out.println("");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by getSignTime just before gettimeinfo reads it.
     */
    private static String signTime;


    public static void getSignTime(boolean isCreate, String time) {
        // Set first so that saveTimeInfoToDB, called next, sees it; the record is saved with
        // timeCode 0.
        isCreateTime = isCreate;

        signTime = time;
        TimeInfo timeInfo = gettimeinfo(0);
        saveTimeInfoToDB(timeInfo);
    }

    private static TimeInfo gettimeinfo(int timeCode) {
        TimeInfo timeInfo = new TimeInfo();
        // Every value comes from signTime except formatTime; times and serverTime share one stamp,
        // and the sync time and offset are 0, as in the "E" branch of NtpTimeUtils.
        long time = DateUtils.dateToStamp(signTime);
        timeInfo.setFormatTime(MatterInfoUtil.getStartOrEndTime());
        timeInfo.setTimeCode(timeCode);
        timeInfo.setTimeSouce("国家授时中心");
        timeInfo.setServerTime(time);
        timeInfo.setCreateTime(isCreateTime);
        timeInfo.setTimes(time);
        timeInfo.setLastSyncTime(0);
        timeInfo.setTimeDifference(0);
        timeInfo.setTimeType("E");
        return timeInfo;
    }

    /**
     * Serializes the bean with fastjson, encodes it into timeJson and saves it. From
     * setMatterJsonInfo isCreateTime is true, so the record also goes through
     * NtpInfoUtils.saveOtherTimeInfoToDB; a DbException is printed and skips that write.
     */
    public static void saveTimeInfoToDB(TimeInfo timeInfo) {

        try {
            TimeDataBean timeDataBean = new TimeDataBean();
            timeDataBean.setFormatTime(timeInfo.getFormatTime());
            timeDataBean.setTime(timeInfo.getTimes());
            timeDataBean.setLastSyncTime(timeInfo.getLastSyncTime());
            timeDataBean.setTimeDifference(timeInfo.getTimeDifference());
            timeDataBean.setTimeType(timeInfo.getTimeType());
            timeDataBean.setSource(timeInfo.getTimeSouce());
            String data = JSON.toJSONString(timeDataBean);
            String newData = QEncodeUtil.getBase64Eecode(data);
            timeDataBean.setTimeJson(newData);
            BaseApplication.dbManager.saveOrUpdate(timeDataBean);
            if (isCreateTime) {//是创建固证
                NtpInfoUtils.saveOtherTimeInfoToDB(timeInfo);
            }

        } catch (DbException e) {
            e.printStackTrace();

        }
    }
}
