/*
 * Fixes one piece of evidence described by a JSON string. startFixMatter parses it on an AsyncTask
 * into an EvidenceTimebean and picks the file to fix. The file is hashed with SHA1 and saved as a
 * MattersEvidence row that is still pending upload and a time sign. The server is then asked for a
 * time sign, and the returned sign and stamped time are written back into that row. The static
 * listener must be set before a fix starts, because it is called without a null check.
 */
package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.listener.CallFixMatterStatusInterface;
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
import com.brinenor.aenterprise.util.fileinfo.FileInfoData;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import java.io.File;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixMatterModel implements CallFixSceenPicStatus {

    /**
     * Static, so it is shared by every instance; the last call to setFixMatterStatus replaces any
     * earlier listener.
     */
    private static CallFixMatterStatusInterface callrefreshInterface;
    private FixAsyncTask fixAsyncTask;
    private String matterjson, obtainWay, evidenceType, evname;
    private int forensicId;
    private int uid;
    private MattersEvidence mattersEvidence;
    private Activity activity;
    /**
     * Assigned only when both the video path and the other path are present.
     */
    private String zipPath = "";
    /**
     * Holds the SHA1 digest of the fixed file until a time-sign response with a body arrives; it
     * is then cleared.
     */
    private String timedigest = "";
    private EvidenceTimebean evidenceTimebean;
    private String tmpFixPath;

    public FixMatterModel(Activity activity) {
        this.activity = activity;
    }

    public static void setFixMatterStatus(CallFixMatterStatusInterface refreshInterface) {
        callrefreshInterface = refreshInterface;
    }

    /**
     * The arguments are stored before the JSON is checked, so they persist even when no fix is
     * started.
     */
    public void startFixMatter(String matterjson, String obtainWay, String evidenceType,
                               int forensicId, int uid) {
        this.matterjson = matterjson;
        this.obtainWay = obtainWay;
        this.evidenceType = evidenceType;
        this.forensicId = forensicId;
        this.uid = uid;
        // Empty or null JSON shows a toast, and no task is started, so nothing is saved or
        // reported to the listener.
        if (StringUtil.isNullOrEmpty(matterjson)) {
            UIUtils.showToast(activity, "固定失败，请重试");
        } else {
            fixAsyncTask = new FixAsyncTask();
            fixAsyncTask.execute();
        }

    }

    /**
     * doInBackground runs the parsing, hashing and database save, up to enqueueing the time-sign
     * request, on the AsyncTask's background thread rather than the UI thread.
     */
    class FixAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {

            evidenceTimebean = JSON.parseObject(matterjson, EvidenceTimebean.class);
            seteinfo(evidenceTimebean);

            return null;
        }
    }

    //保存数据
    private void seteinfo(EvidenceTimebean evidenceTimebean) {

        evname = obtainWay;

        // Empty video path: the other path is fixed. Both paths present: the picture and the video
        // are fixed. Video only: the video is fixed. In every branch saveMattersToDb hashes the
        // video path whenever it is non-empty; tmpFixPath only records the choice.
        if (StringUtil.isNullOrEmpty(evidenceTimebean.getVideopath())) {
            tmpFixPath = evidenceTimebean.getOtherpath();
            saveMattersToDb(evidenceTimebean);
        } else {
            if (!StringUtil.isNullOrEmpty(evidenceTimebean.getOtherpath())) {
                tmpFixPath = evidenceTimebean.getVideopath();
                zipPath = evidenceTimebean.getOtherpath();
                fixVideoAndPic(evidenceTimebean);
            } else {
                tmpFixPath = evidenceTimebean.getOtherpath();
                saveMattersToDb(evidenceTimebean);
            }
        }
    }

    //进行视频和图片固定
    private void fixVideoAndPic(EvidenceTimebean evidenceTimebean) {
        // The picture fix is started first; the video is then saved on a new thread, and both use
        // this instance's shared fields.
        fixPic(evidenceTimebean);
        fixVideo(evidenceTimebean);
    }

    //进行视频固定
    private void fixVideo(EvidenceTimebean evidenceTimebean) {
        // Runs the video hash and save on its own thread, separate from the AsyncTask thread that
        // called fixPic.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveMattersToDb(evidenceTimebean);
            }
        }).start();
    }

    //进行图片固定
    private void fixPic(EvidenceTimebean evidenceTimebean) {
        FixSceentPicModel fixSceentPicModel = new FixSceentPicModel(activity, forensicId, uid,
                evidenceType, obtainWay);
        fixSceentPicModel.setFixPicStatus(this);
        fixSceentPicModel.fixSceenPicFun(evidenceTimebean);
    }

    /**
     * Forwards the picture model's result to the shared listener unchanged.
     */
    @Override
    public void fixSceenStatus(MattersEvidence mattersEvidence, boolean isNeedTime) {
        callrefreshInterface.fixsuccess(mattersEvidence, isNeedTime);
    }

    //即拍即传数据库保存
    private void saveMattersToDb(EvidenceTimebean evidenceTimebean) {
        // The creation time is the key that ties this row, its NTP time records and the later
        // column updates together.
        String crt = evidenceTimebean.getCreateTime();

        String duration = "";
        String path;
        // Without a video, the stored duration is parsed as a long, so it must be a decimal number
        // string. A positive value is reduced by one, e.g. "12" becomes "11", while "0" stays "0".
        if (StringUtil.isNullOrEmpty(evidenceTimebean.getVideopath())) {
            path = evidenceTimebean.getOtherpath();
            duration = evidenceTimebean.getDuration();
            long timem = Long.parseLong(duration);
            if (timem > 0) {
                duration = String.valueOf(timem - 1);
            }
        } else {
            path = evidenceTimebean.getVideopath();
            duration = "0";
        }
        getMatterDigest(path, duration, crt, evidenceTimebean);

    }

    private void getMatterDigest(String fixFilePath, String duration, String crt,
                                 EvidenceTimebean evidenceTimebean) {
        // Any path containing ".mp4" gets its duration from the file itself, overriding the value
        // chosen in saveMattersToDb.
        if (fixFilePath.contains(".mp4")) {
            duration = "" + FileUtil.getMp4Duration(fixFilePath);
        }

        // Local times just before and just after hashing are recorded under the creation time,
        // bracketing the digest computation.
        String digestStartTime = DateUtils.getlocalTime();
        NtpInfoUtils.updateTimeInfoDB("digestStartTime", crt, 0, 0, digestStartTime);
        FileUtil.setAppendFile("开始计算时间戳摘要:", "loginfo:");
        timedigest = DigestUtil.getFileDigest(new File(fixFilePath), "SHA1");

        digestStartTime = DateUtils.getlocalTime();
        NtpInfoUtils.updateTimeInfoDB("digestEndTime", crt, 0, 0, digestStartTime);
        FileUtil.setAppendFile("结束计算时间戳摘要:", "loginfo:");
        // The row is saved before the listener is told: fixsuccess with false means the row exists
        // without a time sign yet.
        saveInfoToDB(evidenceTimebean, fixFilePath, crt, duration, timedigest);
        callrefreshInterface.fixsuccess(mattersEvidence, false);
        try {
            BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId"
                    , "=", forensicId).and("isNeedUp", "=", "1").findAll().size();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The request carries the file's digest, the fixed code "102010" and the file path.
        getTimeSign(new GetTimeSignRequest(timedigest, "102010", fixFilePath));
    }

    //请求时间戳并写入数据库
    public void getTimeSign(GetTimeSignRequest getTimeSignRequest) {
        // With no network, netErrorFix(0) runs; APN type 2 or 3 gives netErrorFix(2) and sends
        // nothing. Either way the row keeps an empty timesign and isNeedUp "1", the state
        // FixMatterNoTimeSign later selects.
        if (NetWorkUtils.isNetworkConnected(activity)) {
            if (NetWorkUtils.getAPNType(activity) == 2 || NetWorkUtils.getAPNType(activity) == 3) {
                netErrorFix(2);
            } else {
                Call<GetTimeSignReponse> call =
                        OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(getTimeSignRequest);
                call.enqueue(new Callback<GetTimeSignReponse>() {

                    @Override
                    public void onResponse(Call<GetTimeSignReponse> call,
                                           Response<GetTimeSignReponse> response) {
                        // With a null body only an error message is shown, and continueFix is not
                        // called.
                        if (response.body() == null) {
                            String errorMsg = StringUtil.printErrorLog(response);
                            UIUtils.showNetWordNotConnect(activity, errorMsg);
                        } else {
                            // Only retCode 0 writes the sign and the stamped time, to both the
                            // database row and the in-memory object. The stamped time replaces the
                            // provisional fixtime set in saveInfoToDB.
                            if (response.body().getRetCode() == 0) {
                                String timesigne = response.body().getData().getTimeSign();
                                String fixtime = response.body().getData().getStampedTime();
                                String serverTime = response.body().getData().getServerTime();
                                Log.e("时间戳:", timesigne + "==" + fixtime);
                                try {
                                    BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId).findAll().size();
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                updateInfoDB("timesign", timesigne);
                                mattersEvidence.setTimesign(timesigne);
                                NtpInfoUtils.setTimeinfo(fixtime);
                                // The stamped and server times are converted to timestamps and
                                // recorded with the local time under the "fixTime" key for this
                                // creation time.
                                long fixTimeStamp = DateUtils.dateToStamp(fixtime);
                                long serverTimeStamp = DateUtils.dateToStamp(serverTime);
                                NtpInfoUtils.updateTimeInfoDB("fixTime" , mattersEvidence.getCrttime(), serverTimeStamp, fixTimeStamp, DateUtils.getlocalTime());
                                updateInfoDB("fixtime", fixtime);
                                mattersEvidence.setFixtime(fixtime);
                                FileUtil.saveTimeLog(activity, mattersEvidence, "固定证据完成，文件信息");
                            }
                            // Any non-null body, including a non-zero retCode, clears the digest
                            // and continues. So fixsuccess(true) is reported even when the row
                            // keeps an empty timesign.
                            timedigest = "";
                            continueFix();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                        // A transport failure is reported with the same poor-network message as
                        // APN type 2 or 3.
                        netErrorFix(2);
                    }
                });
            }
        } else {
            netErrorFix(0);
        }
    }

    //网络异常提示
    private void netErrorFix(int netstauts) {
        // 0 maps to the disconnected message, 2 or 3 to the poor-connection message, and any other
        // value to an empty message.
        String showMsg = "";
        if (netstauts == 0) {
            showMsg = "当前网络连接断开，请联网后继续固定。";
        } else if (netstauts == 2 || netstauts == 3) {
            showMsg = "当前网络连接较差。";
        }
        UIUtils.showNetWordNotConnect(activity, showMsg);
    }

    //获取时间戳后继续执行后面的流程
    private void continueFix() {
        // Saves the file timeline for the current evidence, then tells the listener the timed step
        // finished.
        FileInfoData.saveFileTimeLine(activity, mattersEvidence);
        callrefreshInterface.fixsuccess(mattersEvidence, true);

    }

    /**
     * Builds the row from the parsed bean plus this instance's forensicId, uid, obtainWay,
     * evidenceType and evname, and saves it.
     */
    private void saveInfoToDB(EvidenceTimebean evidenceTimebean, String tmpFixPath, String crt,
                              String duration, String hash) {
        try {
            long fileSize = FileUtil.getFileSize(tmpFixPath);
            String endTime = evidenceTimebean.getEndTime();
            // Provisional fix time: endTime passed through DateUtils.addDateMinut with 1; a
            // successful time-sign response overwrites it.
            String fixtime = DateUtils.addDateMinut(endTime, 1);
            MattersEvidence mattersEvidence = new MattersEvidence();
            mattersEvidence.setEvidencePackageUUID(evidenceTimebean.getEvidencePackageUUID());
            mattersEvidence.setClerkUserId(0L);
            mattersEvidence.setCreateTime(crt);
            mattersEvidence.setCrttime(crt);
            mattersEvidence.setEndTime(endTime);
            mattersEvidence.setStartTimeSource(evidenceTimebean.getStartTimeSource());
            mattersEvidence.setEndTimeSource(evidenceTimebean.getEndTimeSource());
            mattersEvidence.setFixTimeSource(evidenceTimebean.getFixTimeSource());
            mattersEvidence.setFileListJson(evidenceTimebean.getFileListJson());
            mattersEvidence.setTimedigest(hash);
            mattersEvidence.setUsersign("");
            mattersEvidence.setEvname(evname);
            mattersEvidence.setDigest("");
            mattersEvidence.setFixtime(fixtime);
            mattersEvidence.setForensicId(forensicId);
            // The row's id is the uid passed to startFixMatter.
            mattersEvidence.setId(uid);
            mattersEvidence.setFilesize(fileSize);
            mattersEvidence.setLocalFile(tmpFixPath);
            mattersEvidence.setDuration(duration);
            mattersEvidence.setLatitude(evidenceTimebean.getLatitude());
            mattersEvidence.setLongitude(evidenceTimebean.getLongitude());
            mattersEvidence.setDetailAddress(evidenceTimebean.getDetailAddress());
            mattersEvidence.setMattersType(evidenceType);
            mattersEvidence.setObtainWay(obtainWay);
            // An empty timesign together with isNeedUp "1" marks the row as waiting for a time
            // sign.
            mattersEvidence.setTimesign("");
            mattersEvidence.setIsNeedUp("1");
            if (evidenceTimebean.getVideoStatus() != null) {
                mattersEvidence.setVideoStatus(evidenceTimebean.getVideoStatus());
            }
            mattersEvidence.setExpireTime("");
            mattersEvidence.setExpiringFlag(0);
            mattersEvidence.setFileCount(evidenceTimebean.getFileCount());

            BaseApplication.dbManager.saveOrUpdate(mattersEvidence);

            // The field is assigned only after saveOrUpdate succeeds. On a DbException it keeps
            // its previous value, possibly null, and updateInfoDB and the listener calls still use
            // it.
            this.mattersEvidence = mattersEvidence;

            FileUtil.setAppendFile("固证完成，返回固证后数据:" + JSONObject.toJSONString(mattersEvidence), "loginfo:");
        } catch (DbException e) {
            FileUtil.setAppendFile("固证异常，保存到本地数据库异常:" + e.toString(), "loginfo:");
            e.printStackTrace();
        }
    }


    /**
     * Sets one column on rows matching forensicId and the current mattersEvidence's crttime, so
     * saveInfoToDB must have set that field first.
     */
    private void updateInfoDB(String setcolumn, String setvalue) {
        try {
            BaseApplication.dbManager.update(MattersEvidence.class,
                    WhereBuilder.b().and("forensicId", "=", forensicId).and("crttime", "=", mattersEvidence.getCrttime()),
                    new KeyValue(setcolumn, setvalue));
            System.out.println("");
        } catch (DbException e) {
            FileUtil.setAppendFile("固证异常，更新表子段异常:" + e.toString(), "loginfo:");
            e.printStackTrace();
        }
    }

}
