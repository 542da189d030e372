/*
 * Fixes a witness's recorded video as evidence. The JSON passed to startFixMatter is parsed on an
 * AsyncTask worker thread, and the SHA1 digest of the video file is computed. A RoleInfo holding
 * one RoleEvidence is then reported to the registered callback, and a timestamp signature is
 * requested over Retrofit. When that request returns retCode 0, a second RoleInfo carrying the
 * signature and stamped time is saved through BaseApplication.dbManager and reported with confirm
 * set to true. The digest, creation time and witness details sit in fields shared by the
 * background step and the network callback, so each startFixMatter call overwrites them.
 */
package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.RoleEvidence;
import com.brinenor.aenterprise.bean.RoleInfo;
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
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WitnessesFixMatterModel {

    /**
     * Must be set through the setter before startFixMatter is given non-empty JSON, because
     * saveMattersToDb calls it without checking for null.
     */
    private CallFixWitnessVideoStatus callrefreshInterface;
    private String matterjson;
    private String obtainWay;
    private String evidenceType;
    public int personInfoId;
    private String name;
    private String certNo;
    private String witnessType;
    private String rncResultCode;
    private Activity activity;
    private int forensicId;
    private FixAsyncTask fixAsyncTask;
    private EvidenceTimebean evidenceTimebean;
    /**
     * Written as a side effect of saveInfoToDB and read when the timestamp response arrives, so it
     * holds the creation time of the last evidence built.
     */
    private String strCrttime;
    /**
     * SHA1 digest of the video file; it stays empty until saveMattersToDb computes it and is reset
     * to empty when the timestamp request fails.
     */
    private String timedigest = "";
    private RoleInfo roleInfo;

    public WitnessesFixMatterModel(Activity context) {
        this.activity = context;
    }

    // 设置固定结果回调
    public void setFixFixWitnessVideoStatus(CallFixWitnessVideoStatus fixWitnessVideoStatus) {
        this.callrefreshInterface = fixWitnessVideoStatus;
    }

    /**
     * 开始固存
     * 获取摘要
     * 获取时间戳
     *
     * @param obtainWay  固存方式
     */
    public void startFixMatter(String matterjson, String obtainWay, String evidenceType, int forensicId, RoleInfo roleInfo) {
        this.matterjson = matterjson;
        this.obtainWay = obtainWay;
        this.evidenceType = evidenceType;
        this.forensicId = forensicId;
        // roleInfo must not be null; its identity fields are copied so both RoleInfo objects built
        // later carry the same witness.
        certNo = roleInfo.getCertNo();
        name = roleInfo.getName();
        personInfoId = roleInfo.getPersonInfoId();
        witnessType = roleInfo.getWitnessType();
        rncResultCode = roleInfo.getRncResultCode();
        // With empty JSON only a toast is shown, and the callback is never invoked.
        if (StringUtil.isNullOrEmpty(matterjson)) {
            UIUtils.showToast(activity, "固定失败，请重试");
        } else {
            fixAsyncTask = new FixAsyncTask();
            // Everything in saveMattersToDb, including the first callback, runs on the AsyncTask
            // worker thread, not the UI thread.
            fixAsyncTask.execute();
        }
    }

    /**
     * Has no onPostExecute; results reach the caller only through callrefreshInterface.
     */
    class FixAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stored in the field as well as passed on, because the timestamp response later
            // rebuilds the evidence from this field.
            evidenceTimebean = JSON.parseObject(matterjson, EvidenceTimebean.class);
            saveMattersToDb(evidenceTimebean);
            return null;
        }
    }

    private void saveMattersToDb(EvidenceTimebean evidenceTimebean) {
        // A null bean or an empty video path ends the process silently, with no callback and no
        // network request.
        if (evidenceTimebean == null) return;
        String videopath = evidenceTimebean.getVideopath();
        FileUtil.setAppendFile("见证人录像路径" + videopath, "witnessesFixMatter:");
        if (StringUtil.isNullOrEmpty(videopath)) return;
        FileUtil.setAppendFile("见证人录像计算时间戳摘要:", "witnessesFixMatter:");
        // The digestStartTime and digestEndTime entries bracket the digest computation with local
        // clock readings under the evidence creation time.
        NtpInfoUtils.updateTimeInfoDB("digestStartTime", evidenceTimebean.getCreateTime(), 0, 0, DateUtils.getlocalTime());
        timedigest = DigestUtil.getFileDigest(new File(videopath), "SHA1");
        NtpInfoUtils.updateTimeInfoDB("digestEndTime", evidenceTimebean.getCreateTime(), 0, 0, DateUtils.getlocalTime());
        FileUtil.setAppendFile("见证人录像计算时间戳摘要完成:", "witnessesFixMatter:");
        // This first RoleInfo has empty timeSign and stampedTime, since no signature has been
        // requested yet.
        RoleInfo roleInfo = newRoleinfo(evidenceTimebean, "", "");
        //无网络时先保存到本地数据库
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            try {
                // Only the offline path saves here, storing the unsigned record; when online, the
                // record is saved only after a signature is received.
                BaseApplication.dbManager.save(roleInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        FileUtil.setAppendFile("见证人录像返回预览证据:", "witnessesFixMatter:");
        // confirm false tells the receiver this is a preview before timestamping, so it can arrive
        // whether or not a signed version follows.
        callrefreshInterface.fixWitnessVideosuccess(roleInfo, false);
        FileUtil.setAppendFile("见证人录像开始获取时间戳", "witnessesFixMatter:");
        // Offline, this call only shows the disconnected message.
        getTimeSign(new GetTimeSignRequest(timedigest, "102010", videopath));
    }

    /**
     * 获取时间签名API
     */
    public void getTimeSign(GetTimeSignRequest mGetTimeSignRequest) {
        //如果没网,不需要请求时间戳,并不进行存储
        if (NetWorkUtils.isNetworkConnected(activity)) {
            OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(mGetTimeSignRequest).enqueue(new Callback<GetTimeSignReponse>() {
                @Override
                public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                    try {
                        // A null body, for example on an HTTP error status, is only logged; no
                        // message is shown and no callback fires.
                        if (response.body() == null) {
                            FileUtil.setAppendFile("见证人录像获取时间戳失败:" + response.code(), "witnessesFixMatter:");
                            return;
                        }
                        if (response.body().getRetCode() == 0) {
                            String timeSign = response.body().getData().getTimeSign();
                            String stampedTime = response.body().getData().getStampedTime();
                            String serverTime = response.body().getData().getServerTime();
                            FileUtil.setAppendFile("见证人录像获取时间戳成功:", "witnessesFixMatter:");
                            // Rebuilds the evidence with the signature and stamped time, which
                            // also refreshes strCrttime before it is used below.
                            RoleInfo roleInfo = newRoleinfo(evidenceTimebean, timeSign, stampedTime);
                            NtpInfoUtils.setTimeinfo(stampedTime);
                            long localTime;
                            long serverTimes;
                            // Both strings are turned into timestamps so the fixTime entry records
                            // server and stamped times against the local clock.
                            localTime = DateUtils.dateToStamp(stampedTime);
                            serverTimes = DateUtils.dateToStamp(serverTime);
                            NtpInfoUtils.updateTimeInfoDB("fixTime", strCrttime, serverTimes, localTime, DateUtils.getlocalTime());
                            FileUtil.setAppendFile("见证人证据更新时间轴信息:", "witnessesFixMatter:");
                            // If this save throws DbException, the catch below logs it and the
                            // confirm callback is skipped.
                            BaseApplication.dbManager.save(roleInfo);
                            FileUtil.setAppendFile("见证人信息保存到数据库成功:", "witnessesFixMatter:");
                            callrefreshInterface.fixWitnessVideosuccess(roleInfo, true);
                        } else {
                            FileUtil.setAppendFile("见证人录像获取时间戳失败:" + response.body().getRetCode(), "witnessesFixMatter:");
                        }
                    } catch (DbException e) {
                        FileUtil.setAppendFile("见证人信息保存到数据库失败:" + e.toString(), "witnessesFixMatter:");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                    FileUtil.setAppendFile("见证人录像获取时间戳失败,请求异常", "witnessesFixMatter:");
                    timedigest = "";
                    netErrorFix(2);
                }
            });
        } else {
            netErrorFix(0);
        }
    }

    /**
     * Code 0 gives the disconnected message, 2 or 3 the poor-connection message; any other code,
     * such as 1, passes an empty message.
     */
    private void netErrorFix(int wordNotConnect) {
        String msg = "";
        switch (wordNotConnect) {
            case 0:
                msg = "当前网络连接断开，请联网后继续固定。";
                break;
            case 2:
            case 3:
                msg = "当前网络连接较差。";
                break;
        }
        UIUtils.showNetWordNotConnect(activity, msg);
    }

    /**
     * Only builds a RoleEvidence in memory; the database write happens where the enclosing
     * RoleInfo is saved.
     */
    private RoleEvidence saveInfoToDB(EvidenceTimebean evidenceTimebean, String timeSign, String stampedTime) {
        RoleEvidence roleEvidence = null;
        try {
            String strCreattime = evidenceTimebean.getCreateTime();
            String videopath = evidenceTimebean.getVideopath();
            // For a path such as a.mp4 the duration is read from the file itself; for a path
            // without ".mp4" the duration from the JSON bean is used.
            String duration = videopath.contains(".mp4") ? "" + FileUtil.getMp4Duration(videopath) : evidenceTimebean.getDuration();
            long fileSize = FileUtil.getFileSize(videopath);
            String endTime = evidenceTimebean.getEndTime();
            // Side effect that getTimeSign relies on for its fixTime entry.
            strCrttime = strCreattime;
            roleEvidence = new RoleEvidence();
            roleEvidence.setEvidencePackageUUID(evidenceTimebean.getEvidencePackageUUID());
            roleEvidence.setCreateTime(strCreattime);
            roleEvidence.setCrttime(strCreattime);
            roleEvidence.setEndTime(endTime);
            roleEvidence.setPersonInfoId(personInfoId);
            roleEvidence.setTimedigest(timedigest);
            roleEvidence.setUsersign("");
            roleEvidence.setEvname("视频取证");
            roleEvidence.setDigest("");
            roleEvidence.setFixtime(stampedTime);
            roleEvidence.setForensicId(forensicId);
            // Id 0 is set on every evidence built here.
            roleEvidence.setId(0L);
            roleEvidence.setFilesize(fileSize);
            roleEvidence.setLocalFile(videopath);
            roleEvidence.setDuration(duration);
            roleEvidence.setLatitude(evidenceTimebean.getLatitude());
            roleEvidence.setLongitude(evidenceTimebean.getLongitude());
            roleEvidence.setDetailAddress(evidenceTimebean.getDetailAddress());
            roleEvidence.setMattersType("LX");
            roleEvidence.setObtainWay("视频取证");
            roleEvidence.setTimesign(timeSign);
            roleEvidence.setIsNeedUp("1");
            roleEvidence.setExpireTime("");
            roleEvidence.setExpiringFlag(0);
            roleEvidence.setFileCount(evidenceTimebean.getFileCount());
            FileUtil.setAppendFile("见证人保存证据信息成功", "witnessesFixMatter:");
        } catch (Exception e) {
            FileUtil.setAppendFile("见证人保存证据信息失败" + e.toString(), "witnessesFixMatter:");
            e.printStackTrace();
        }
        return roleEvidence;
    }

    private RoleInfo newRoleinfo(EvidenceTimebean evidenceTimebean, String timeSign, String stampedTime) {
        new RoleInfo();
        List<RoleEvidence> roleEvidences = new ArrayList<>();
        // The list always holds exactly one element, which is null when saveInfoToDB fails before
        // creating its object.
        roleEvidences.add(saveInfoToDB(evidenceTimebean, timeSign, stampedTime));
        String json = JSON.toJSONString(roleEvidences);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setForensicId(forensicId);
        roleInfo.setName(name);
        roleInfo.setPersonInfoId(personInfoId);
        roleInfo.setRncResultCode(rncResultCode);
        roleInfo.setWitnessType(witnessType);
        roleInfo.setCertNo(certNo);
        roleInfo.setRoleEvidences(roleEvidences);
        // The same evidence is kept both as a list and as its fastjson string form.
        roleInfo.setRoleEvidenceJson(json);
        roleInfo.setIsNeedUp("1");
        return roleInfo;
    }

    /**
     * 见证人录像固定结果回调
     */
    public interface CallFixWitnessVideoStatus {
        /**
         * Called first with confirm false after the digest, then again with true only when a
         * timestamp signature is obtained and saved.
         */
        void fixWitnessVideosuccess(RoleInfo roleInfo, boolean confirm);
    }

}
