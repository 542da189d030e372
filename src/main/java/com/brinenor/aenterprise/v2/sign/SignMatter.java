/*
 * Fixes captured evidence files by hashing each one, saving a MattersEvidence record and asking a
 * server for a timestamp signature. sign parses the JSON info into an EvidenceTimebean and starts
 * a background task that runs setSignMatterIntoDB. That method picks the file, computes its SHA1
 * digest, saves the record through saveInfoToDB and sends the digest through getTimeSign. When the
 * server answers with a body, the record gets the returned time sign and stamped time, and
 * continueSign decides whether a second pass is needed. A bundle with both a video and another
 * file fixes the video first and the other file second, with evidenceSize and circulation as the
 * shared state that tracks the pass.
 */
package com.brinenor.aenterprise.v2.sign;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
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
import com.brinenor.aenterprise.v2.offerdetail.event.OfferDetailSignMatterEvent;
import com.brinenor.aenterprise.view.OrdinaryDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance keeps per-run state that both the background task and the network callbacks read
 * and write.
 */
public class SignMatter {

    /**
     * Starts as the caller's type; continueSign swaps LX, YYQZ and SPJDQZ for their PZ forms
     * before a zip second pass.
     */
    private String evidenceType;
    private Activity activity;

    /**
     * Parsed once in sign and reused unchanged by both passes.
     */
    private EvidenceTimebean evidenceTimebean;

    /**
     * Record saved by the latest successful saveInfoToDB call; the timestamp callback writes the
     * time sign and fix time into it and uses its crttime to find the row.
     */
    private MattersEvidence signMatterData;

    private int forensicId;

    private int uid;

    private String tmpFixPath;

    /**
     * "1" for a single file, "2" when the video and the other file are fixed in turn.
     */
    private String evidenceSize = "";

    /**
     * Pass marker: empty or "1" during the first pass, "2" once continueSign starts the second.
     */
    private String circulation = "";

    /**
     * Other file kept from the first pass of a two-file bundle for the second pass.
     */
    private String zipPath = "";

    /**
     * Saved as both evname and obtainWay; set from eType on the first pass and replaced in
     * continueSign when the second path contains zip.
     */
    private String evname;

    /**
     * Digest of the file being fixed; cleared after each server answer that has a body.
     */
    private String timedigest = "";

    /**
     * sign resets neither circulation nor evidenceSize, so an instance reused after a two-file run
     * keeps the values that run left.
     */
    public SignMatter(Activity activitys) {
        this.activity = activitys;
        circulation = "";
    }

    /**
     * Stores the ids and type used by every record this run saves, then hands the first pass to
     * SignAsyncTask; empty info only shows a toast.
     */
    public void sign(String info, String evidenceType, int forensicId, int uid) {
        this.forensicId = forensicId;
        this.uid = uid;
        this.evidenceType = evidenceType;
        if (StringUtil.isNullOrEmpty(info)) {
            UIUtils.showToast(activity, "固定失败，请重试");
        } else {
            evidenceTimebean = JSON.parseObject(info, EvidenceTimebean.class);
            new SignAsyncTask().execute();
        }
    }

    /**
     * Runs one pass: choose the file and timing data, hash the file, save the record, then request
     * the timestamp whose callback may start the next pass.
     */
    private void setSignMatterIntoDB(EvidenceTimebean info1) {
        //判断是视频还是音频还是截图
        if (!"2".equals(circulation)) {
            evname = info1.geteType();
            if (StringUtil.isNullOrEmpty(info1.getVideopath())) {
                //图片，音频
                evidenceSize = "1";
                tmpFixPath = info1.getOtherpath();
            } else if (StringUtil.isNullOrEmpty(info1.getOtherpath())) {
                evidenceSize = "1";
                tmpFixPath = info1.getOtherpath();
            } else {
                // Both paths present, e.g. a.mp4 and b.zip: evidenceSize "2", circulation "1", the
                // video is fixed now and b.zip is kept for the second pass.
                evidenceSize = "2";
                //先固定一个视频，然后固定它的打包后的视频截图
                circulation = "1";
                tmpFixPath = info1.getVideopath();
                zipPath = info1.getOtherpath();
            }
        }

        String fixpath = "";
        String time = "";
        String frequency = "";
        // Second pass of a two-file bundle: fixes the other file with the picture start time and
        // duration, and records the end time.
        if ("2".equals(evidenceSize) && "2".equals(circulation)) {
            fixpath = info1.getOtherpath();
            time = info1.getPictartime();
            frequency = info1.getPicduration();
            System.out.println("times固定时截图时间：" + time);
            //设置最后固定时间
            long endTime = DateUtils.dateToStamp(info1.getEndTime());
            long sever = 0;
            long localTime = 0;
            // Without network both times stay 0; with network the server time is the end time
            // shifted by SeverConfig.SeverTimeLocal, and the local time is the end time only for
            // time type E.
            if (NetWorkUtils.isNetworkConnected(activity)) {
                if ("E".equals(SeverConfig.severTimeType)) {
                    localTime = endTime;
                }
                sever = endTime + SeverConfig.SeverTimeLocal;
            }
            NtpInfoUtils.updateTimeInfoDB("endTime", time, sever, localTime, DateUtils.dateToStamp(info1.getEndTime()));

        } else {
            time = info1.getCreateTime();
            if (StringUtil.isNullOrEmpty(info1.getVideopath())) {
                //图片，音频
                fixpath = info1.getOtherpath();
                frequency = info1.getDuration();
                //校准音频时长
                long acc = Long.parseLong(frequency);
                if (acc > 0) {
                    acc = acc - 1;
                    frequency = String.valueOf(acc);
                }

            } else {
                fixpath = info1.getVideopath();
                frequency = "0";
            }
        }
        // Any path containing .mp4 takes its duration from the file itself, overriding the values
        // chosen above, including the "0" set for video.
        if (fixpath.contains(".mp4")) {
            long lt = FileUtil.getMp4Duration(fixpath);
            frequency = "" + lt;
        }

        //开始摘要
        NtpInfoUtils.updateTimeInfoDB("digestStartTime", time, 0, 0, DateUtils.getlocalTime());
        FileUtil.setAppendFile("开始计算时间戳摘要:", "loginfo:");
        final File f = new File(fixpath);
        timedigest = DigestUtil.getFileDigest(f, "SHA1");
        NtpInfoUtils.updateTimeInfoDB("digestEndTime", time, 0, 0, DateUtils.getlocalTime());
        FileUtil.setAppendFile("结束计算时间戳摘要:", "loginfo:");
        // The record is saved before the server is asked, so it exists with an empty time sign
        // even if the request fails.
        saveInfoToDB(info1, fixpath, time, frequency, timedigest);

        //请求时间戳
        GetTimeSignRequest test = new GetTimeSignRequest(timedigest, "102010", fixpath);
        getTimeSign(test);

    }

    /**
     * Builds a fresh MattersEvidence from the bean and this pass's values; fixtime starts as the
     * end time passed through DateUtils.addDateMinut with 1 and is replaced once the server stamps
     * it. On DbException the error is only printed, signMatterData keeps its previous value and no
     * event is posted.
     */
    private void saveInfoToDB(EvidenceTimebean info, String fixpath, String time, String frequency, String timedigest) {
        try {
            long size = FileUtil.getFileSize(fixpath);
            String endTime = info.getEndTime();
            String fixtime = DateUtils.addDateMinut(endTime, 1);
            MattersEvidence md = new MattersEvidence();
            md.setEvidencePackageUUID(info.getEvidencePackageUUID());
            md.setClerkUserId(0);
            md.setCreateTime(time);
            md.setCrttime(time);
            md.setEndTime(endTime);
            md.setStartTimeSource(info.getStartTimeSource());
            md.setEndTimeSource(info.getEndTimeSource());
            md.setFixTimeSource(info.getFixTimeSource());
            md.setFileListJson(info.getFileListJson());
            md.setTimedigest(timedigest);
            md.setUsersign("");
            md.setEvname(evname);
            md.setDigest("");
            md.setFixtime(fixtime);
            md.setForensicId(forensicId);
            md.setId(uid);
            md.setFilesize(size);
            md.setLocalFile(fixpath);
            md.setDuration(frequency);
            md.setLatitude(info.getLatitude());
            md.setLongitude(info.getLongitude());
            md.setDetailAddress(info.getDetailAddress());
            md.setMattersType(evidenceType);
            md.setObtainWay(evname);
            md.setTimesign("");
            md.setIsNeedUp("1");
            if (info.getVideoStatus() != null)
                md.setVideoStatus(info.getVideoStatus());
            md.setExpireTime("");
            md.setExpiringFlag(0);
            md.setFileCount(info.getFileCount());
            BaseApplication.dbManager.saveOrUpdate(md);
            // The event with false announces the record before it has a time sign.
            signMatterData = md;
            OfferDetailSignMatterEvent offerDetailSignMatterEvent = new OfferDetailSignMatterEvent(md, false);
            EventBus.getDefault().post(offerDetailSignMatterEvent);
        } catch (DbException e) {
            System.out.println("固证异常:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends the request only when connected and the APN type is neither 2 nor 3; those two types
     * and a lost connection end the run with a dialog instead.
     */
    public void getTimeSign(GetTimeSignRequest timeSignRequest) {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            showAccountInfo("当前网络连接断开，请联网后继续固定！");
        } else if (!(NetWorkUtils.getAPNType(activity) == 2 || NetWorkUtils.getAPNType(activity) == 3)) {
            GetTimeSignServise requestService = OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class);
            Call<GetTimeSignReponse> call = requestService.getTimeSign(timeSignRequest);
            call.enqueue(new Callback<GetTimeSignReponse>() {
                @Override
                public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                    // A missing body shows the error and stops the run, since continueSign is not
                    // called.
                    if (response.body() == null) {
                        //请求失败
                        //显示打印的错误信息
                        String eror = StringUtil.printErrorLog(response);
                        UIUtils.showNetWordNotConnect(activity, eror);
                    } else {
                        // Only retCode 0 stores the time sign and stamped time; any other code
                        // skips the update but still goes on to continueSign.
                        if (response.body().getRetCode() == 0) {
                            //请求成功！
                            //将核心的证据信息存储到本地。
                            String timesign = response.body().getData().getTimeSign();
                            String fixtime = response.body().getData().getStampedTime();
                            String sevTime = response.body().getData().getServerTime(); //服务器时间
                            Log.e("时间戳:", timesign + "==" + fixtime);

                            try {
                                BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId).findAll().size();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // Rows are matched by forensicId plus crttime, so the two passes' rows
                            // are only told apart when their times differ.
                            updateInfoDB("timesign", timesign);
                            signMatterData.setTimesign(timesign);

                            //检查网络时间是不是和电脑一致，（中间件传过来的才是正确的）
                            NtpInfoUtils.setTimeinfo(fixtime);
                            //将中间件传过来的时间记录
                            long fixTime = DateUtils.dateToStamp(fixtime);
                            long serTime = DateUtils.dateToStamp(sevTime);

                            // Logs the server time and the stamped time under fixTime, keyed by
                            // the record's creation time.
                            NtpInfoUtils.updateTimeInfoDB("fixTime",signMatterData.getCrttime(),serTime,fixTime,DateUtils.getlocalTime());
                            updateInfoDB("fixtime", fixtime);
                            signMatterData.setFixtime(fixtime);
                        }
                        //如果是结尾的截图成功了就不进行打包。
                        timedigest = "";
                        // continueSign, and with it any second pass and its digest, runs on the
                        // thread Retrofit delivers this callback on, not in SignAsyncTask.
                        continueSign();
                    }
                }

                @Override
                public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                    // A transport failure only shows the message; there is no retry and no second
                    // pass.
                    showAccountInfo(t.getMessage());
                }
            });
        } else {
            showAccountInfo("当前网络连接较差！");
        }
    }

    /**
     * 视频固定后，继续固定打包后的截图文件
     */
    private void continueSign() {
        //继续固定压缩包
        FileInfoData.saveFileTimeLine(activity,signMatterData);
        // Posts the record again with true after each pass's server answer.
        OfferDetailSignMatterEvent offerDetailSignMatterEvent = new OfferDetailSignMatterEvent(signMatterData, true);
        EventBus.getDefault().post(offerDetailSignMatterEvent);
        // Two-file bundle after its second pass: nothing is left to fix. Single-file runs with
        // evidenceSize "1" fail both checks and also end here.
        if ("2".equals(evidenceSize) && "2".equals(circulation)) {
            //证据固定结束 都循环一圈了
            return;
        } else {
            // Two-file bundle after the first pass: switch to the stored other file, rename the
            // type if it is a zip, and rerun with circulation "2".
            if ("2".equals(evidenceSize)) {
                tmpFixPath = zipPath;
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
                circulation = "2";
                setSignMatterIntoDB(evidenceTimebean);
            }
        }
    }

    /**
     * Sets one column on rows with this forensicId and the current record's crttime; failures are
     * appended to the log file and otherwise ignored.
     */
    private void updateInfoDB(String first, String sec) {
        try {
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                    .and("forensicId", "=", forensicId).and("crttime", "=", signMatterData.getCrttime())
                    , new KeyValue(first, sec));
            System.out.println("");
        } catch (DbException e1) {
            FileUtil.setAppendFile("固证异常，更新表子段异常:" + e1.toString(), "loginfo:");
            e1.printStackTrace();
        }
    }


    /** Shown on the main thread: the first pass reaches it from the background task. */
    public void showAccountInfo(String temp) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final OrdinaryDialog ordinaryDialog = new OrdinaryDialog(activity);
                ordinaryDialog.setTitle(temp);
                // The single button only dismisses; the stopped run is not resumed.
                ordinaryDialog.setYesOnclickListener("确定", new OrdinaryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        ordinaryDialog.dismiss();
                    }
                });
                ordinaryDialog.show();
            }
        });
    }
    /**
     * Runs only the first pass off the UI thread; later steps are driven by the network callback.
     */
    class SignAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            setSignMatterIntoDB(evidenceTimebean);
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }
    }
}
