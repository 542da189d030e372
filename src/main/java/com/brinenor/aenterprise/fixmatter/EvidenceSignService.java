/*
 * Started service that fixes captured evidence. An AsyncTask parses the JSON from the Intent and
 * decides whether one or two file groups are fixed. Each group gets a MattersEvidence row and a
 * SHA-1 hash of its file, and the hash is sent for a time sign. Every time-sign outcome, success
 * or not, leads to continueFix. That method reports to the static FixSuccessInterface and then
 * either stops the service or starts the second group on a new thread. The steps share the
 * instance fields, and updateInfoDB finds the row through mattersEvidence. A listener must be
 * registered through callFixSuccess before a fix runs, since it is invoked without a null check.
 */
package com.brinenor.aenterprise.fixmatter;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.FixSuccessInterface;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.fileinfo.FileInfoData;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvidenceSignService extends Service implements GetTimeSignSuccessInterface {
    private String json;//入参由ui层传入，
    private String evname;
    private String obtainWay;
    private String tmpFixPath;//指向用于固定

    private String evidenceSize = "";//input 用户输入的证据参数，判断要固定几组文件
    // 证据的相关参数，2，用于校验是存在几组文件  1、证据的原始路径   2、开始时间  3、结束时间 4、证据类型
    private String evidenceType;

    private String circulation = "";//input  用户输入的证据参数，判断要固定几组文件
    private String strtoken;
    private int forensicId;
    private String strtimeStampData = "";//uploadtimesstamp
    /**
     * SHA-1 of the current group's file. It is cleared after each time-sign reply, so the next
     * group's row starts with an empty value.
     */
    private String timedigest = "";
    private String zipPath = "";
    /**
     * Static, so one listener is shared by every instance and every fix.
     */
    public static FixSuccessInterface fixSuccessInterface;
    private EvidenceTimebean timebean;
    private FixAsyncTask fixAsyncTask;
    private DbManager dbManager;
    /**
     * Row for the group being processed. saveInfoToDB replaces it when the second group starts.
     */
    private MattersEvidence mattersEvidence;

    public static void callFixSuccess(FixSuccessInterface fixSuccessInterface) {
        EvidenceSignService.fixSuccessInterface = fixSuccessInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base implementation returns START_STICKY whatever flags it gets, so a restarted
        // service may receive a null intent. In that case no task starts.
        dbManager = BaseApplication.dbManager;
        if (intent != null) {
            json = intent.getStringExtra("json");
            obtainWay = intent.getStringExtra("obtainWay");
            evidenceType = intent.getStringExtra("evidenceType");
            forensicId = intent.getIntExtra("forensicId", 0);
            // Empty JSON only shows a toast. No task runs and the service is not stopped here.
            if (StringUtil.isNullOrEmpty(json)) {
                UIUtils.showToast(EvidenceSignService.this, "固定失败，请重试");
                return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
            }
            fixAsyncTask = new FixAsyncTask();
            fixAsyncTask.execute();
        }
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    /**
     * Chooses how many groups to fix. With no video path there is one group: the other path. With
     * a video path but no other path there is also one group. With both paths there are two: the
     * video first (circulation "1"), then the zip path.
     */
    private void seteinfo(EvidenceTimebean timebean) {
        evname = obtainWay;
        if (StringUtil.isNullOrEmpty(timebean.getVideopath())) {
            evidenceSize = "1";
            tmpFixPath = timebean.getOtherpath();
        } else {
            if (StringUtil.isNullOrEmpty(timebean.getOtherpath())) {
                evidenceSize = "1";
                tmpFixPath = timebean.getOtherpath();
            } else {
                evidenceSize = "2";
                circulation = "1";
                tmpFixPath = timebean.getVideopath();
                zipPath = timebean.getOtherpath();
            }
        }
        saveMattersToDb(timebean);
    }

    private void saveMattersToDb(EvidenceTimebean timbean) {
        String path = "";
        String startTime = "";
        String duration = "0";
        Log.e("fixevidence", "setMatters....");
        // The second-group case uses the other path with the picture start time and duration.
        // Otherwise the create time is used, with the video path if present, else the other path.
        if ("2".equals(evidenceSize) && "2".equals(circulation)) {//固定视频压缩包
            path = timbean.getOtherpath();
            startTime = timbean.getPictartime();
            duration = timbean.getPicduration();
        } else {
            startTime = timbean.getCreateTime();
            if (StringUtil.isNullOrEmpty(timbean.getVideopath())) {
                path = timbean.getOtherpath();
            } else {
                path = timbean.getVideopath();
            }
        }
        // Any .mp4 path replaces the duration with the file's measured length, including in the
        // second group.
        if (path.contains(".mp4")) {
            duration = FileUtil.getMp4Duration(path) + "";
        }
        // saveInfoToDB must run first: it sets mattersEvidence, which the listener call and every
        // updateInfoDB below depend on.
        saveInfoToDB(timbean, path, startTime, duration);
        // The listener first hears false, with the row saved but no time sign. continueFix later
        // reports true.
        fixSuccessInterface.fixsuccess(mattersEvidence, false);
        File file = new File(path);
        DigestUtil digestUtil = new DigestUtil();
        // The hash is taken after the row is saved. The row is stored with the old timedigest,
        // empty after a reset, and this update overwrites it.
        timedigest = DigestUtil.getFileDigest(file, "SHA1");
        Log.e("fixevidence", "时间戳摘要 录音...." + timedigest);
        updateInfoDB("timedigest", timedigest);
        mattersEvidence.setTimedigest(timedigest);
        updateInfoDB("digest", "");
        mattersEvidence.setDigest("");
        getUserSign("");
        // The request carries the file digest, a fixed code and the file path.
        GetTimeSignRequest getTimeSignRequest = new GetTimeSignRequest(timedigest, "102010", path);
        getTimeSign(getTimeSignRequest);
    }

    private void saveInfoToDB(EvidenceTimebean timbean, String path, String tempStartTime, String duration) {
        try {
            long filesize = FileUtil.getFileSize(path);
            // Only DbException is caught, so a non-numeric duration throws here. With duration "0"
            // the end time equals the start, and the fix time is addDateMinut(end, 1).
            String endTime = DateUtils.addDateMinut(tempStartTime, Integer.parseInt(duration));
            String fixTime = DateUtils.addDateMinut(endTime, 1);
            MattersEvidence matter = new MattersEvidence();
            matter.setEvidencePackageUUID(timbean.getEvidencePackageUUID());
            matter.setClerkUserId(0);//clerkUserId 书记员id目前不确定，暂时为0，预留字段
            matter.setCreateTime(tempStartTime);
            matter.setCrttime(tempStartTime);//创建时间，即开始时间
            matter.setEndTime(endTime);//取结束，血流的结束时间
            matter.setStartTimeSource(timbean.getStartTimeSource());//开始时间源
            matter.setEndTimeSource(timbean.getEndTimeSource());//结束时间源
            matter.setFixTimeSource(timbean.getFixTimeSource());//固定时间源
            matter.setFileListJson(timbean.getFileListJson());//证据列表Json
            matter.setTimedigest(timedigest);//追加时间戳摘要，供时间戳服务使用
            matter.setUsersign("");
            matter.setEvname(evname);
            matter.setDigest("");
            matter.setFixtime(fixTime);
            matter.setTimesign("");
            matter.setForensicId(forensicId);//forensicId 取案件对象的AUTOID,主key
            matter.setId(0);//fixId,目前实现为本地存储的查看ID，此处传0，便于和服务器解藕d
            matter.setFilesize(filesize);
            matter.setLocalFile(path);
            matter.setDuration(duration);
            matter.setLatitude(timbean.getLatitude());
            matter.setLongitude(timbean.getLongitude());
            matter.setDetailAddress(timbean.getDetailAddress());
            matter.setMattersType(evidenceType);//取分销接口定义的字段   证据种类
            matter.setObtainWay(obtainWay);//指证据的获取途径，根据需求改成了取用户选择的证据类型名称
            matter.setIsNeedUp("1");//此处标识“是否需要上传文件”，取系统传递的的值
            matter.setExpireTime("");
            matter.setExpiringFlag(0);
            matter.setFileCount(timbean.getFileCount());
            // On a DbException, mattersEvidence keeps its earlier value, which is null for the
            // first group.
            dbManager.saveOrUpdate(matter);
            mattersEvidence = matter;

        } catch (DbException e) {
            Log.e("fixevidence", "setMatters error....");
            e.printStackTrace();
        }
    }

    /**
     * Runs after every time-sign outcome. Once the second group, or a lone first group, is done,
     * the service stops. After the first of two groups it switches to the zip path.
     */
    private void continueFix() {
        FileInfoData.saveFileTimeLine(EvidenceSignService.this, mattersEvidence);
        fixSuccessInterface.fixsuccess(mattersEvidence, true);
        if ("2".equals(evidenceSize) && "2".equals(circulation)) {//固定视频压缩包
            stopSelf();//停止服务
        } else {
            if ("2".equals(evidenceSize)) {//固定对象为2组多个文件
                tmpFixPath = zipPath;
                // Only a path containing "zip" changes the type: LX, YYQZ and SPJDQZ gain a "PZ"
                // suffix, and evname becomes a fixed label. Other types keep their value.
                if (tmpFixPath.contains("zip")) {
                    if ("LX".equals(evidenceType)) {
                        evidenceType = "LXPZ";
                    } else if ("YYQZ".equals(evidenceType)) {
                        evidenceType = "YYQZPZ";
                    } else if ("SPJDQZ".equals(evidenceType)) {
                        evidenceType = "SPJDQZPZ";
                    }
                    evname = "视频截图";
                }
                // Must be set before saveMattersToDb so that call takes the second-group branch
                // and the next continueFix stops the service. This runs in the network callback on
                // the main thread, so the second group's database work and hashing go to a thread.
                circulation = "2";//已经处理完第一组，则设为第二组，第2组处理完之后，即处理完毕
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveMattersToDb(timebean);
                    }
                }).start();
            } else {
                stopSelf();
            }
        }
    }


    /**
     * Updates every row with this forensicId and the current crttime, so mattersEvidence must be
     * non-null.
     */
    private void updateInfoDB(String key, String Value) {
        try {
            dbManager.update(MattersEvidence.class, WhereBuilder.b("forensicId", "=", forensicId)
                    .and("crttime", "=", mattersEvidence.getCrttime()), new KeyValue(key, Value));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with an empty string during each group's fix, which blanks the row's user sign.
     */
    public void getUserSign(String UserSign) {
        Log.e("usersign", "用户签名:" + UserSign);
        updateInfoDB("usersign", UserSign);
        mattersEvidence.setUsersign(UserSign);
    }

    @Override
    public void getTimeSignsuccess(String TimeSign) {
        strtimeStampData = TimeSign;
        timedigest = "";
        Log.e("fixevidence", "时间戳:" + strtimeStampData);
        updateInfoDB("timesign", strtimeStampData);
        mattersEvidence.setTimesign(strtimeStampData);
        continueFix();
    }

    public void getTimeSign(GetTimeSignRequest getTimeSignRequest) {
        OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(getTimeSignRequest).enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                // An answer without a body or with a non-zero retCode still continues the fix, only
                // without a time sign or fix time, as a network failure does.
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        String sign = response.body().getData().getTimeSign();
                        strtimeStampData = sign;
                        updateInfoDB("timesign", strtimeStampData);
                        mattersEvidence.setTimesign(strtimeStampData);
                        //取成功之后再更新本地时间
                        String date = DateUtils.getCurrentTime();
                        TimeInfo timeInfo = gettimeinfo(date);
                        NtpTimeUtils.saveTimeInfoToDB(timeInfo);
                        updateInfoDB("fixtime", date);
                        mattersEvidence.setFixtime(date);

                    }
                }
                // Cleared before continueFix so the second group's row starts with an empty
                // timedigest.
                timedigest = "";
                continueFix();
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                timedigest = "";//已支持离线，即使失败也要固定下来
                continueFix();
            }
        });
    }

    /**
     * The millisecond value is the device clock plus the server offset: now 1000000 with offset
     * 1500 gives 1001500. The formatted string comes from the caller.
     */
    private TimeInfo gettimeinfo(String data) {
        //获取与服务器时间的差
        long difference = SeverConfig.SeverTimeDifference;
        long sertime = System.currentTimeMillis() + difference;
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setFormatTime(data);
        timeInfo.setTimes(sertime);//写入毫秒数
        timeInfo.setTimeCode(0);
        timeInfo.setTimeSouce("国家授时中心");
        timeInfo.setLastSyncTime(0l);
        timeInfo.setTimeDifference(0l);
        timeInfo.setTimeType("E");
        return timeInfo;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through startService.
        return null;
    }

    /**
     * Parses the JSON and runs the whole first group off the main thread. The later steps continue
     * from the network callback.
     */
    class FixAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // onProgressUpdate only calls super, so this progress value has no visible effect.
            publishProgress(0);
            timebean = JSON.parseObject(json, EvidenceTimebean.class);
            seteinfo(timebean);
            return null;
        }
    }
}
