/*
 * Fixes a piece of material evidence described by a JSON string. An AsyncTask parses it into an
 * EvidenceTimebean, hashes the referenced file with SHA1, stores a MattersEvidence row with an
 * empty time sign, and then asks the server for a time stamp of that digest. The static listener,
 * shared by every instance, receives the stored record right after saving. It receives it again
 * after a successful stamp reply, once timesign and fixtime have been written to both the row and
 * the object. For these updates, rows are located by forensicId and crttime, which equals the
 * material's create time.
 */
package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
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
 * 资料 固定
 */

public class MaterialFixMatterModel{

    private String timedigest = "";
    private String matterjson;//材料实体
    private String obtainWay;//证据获取途径
    private String evidenceType;//证据类型
    private int forensicId;//案卷的Id
    private FixAsyncTask fixAsyncTask;
    private MattersEvidence mattersEvidence;
    private Activity activity;
    /**
     * Static, so the last listener set applies to all instances. It is called without a null
     * check, so it must be set before startFixMatter runs.
     */
    private static CallMaterialFixMatterStatusInterface  callrefreshInterface;
    private EvidenceTimebean evidenceTimebean;

    /**
     * Selects which of the two evidence names saveInfoToDB stores.
     */
    private boolean isBDCDJ = false;

    public MaterialFixMatterModel(Activity activity) {
        this.activity = activity;
    }

    public static void setFixMatterStatus(CallMaterialFixMatterStatusInterface callrefreshInterface) {
        MaterialFixMatterModel.callrefreshInterface = callrefreshInterface;
    }

    /**执行固证功能
     * @param matterjson 资料数据  json字符串
     * @param obtainWay  证据获取方式
     * @param evidenceType 证据类型
     * @param forensicId 案卷的Id
     * @param isBDCDJ 为true时证据名称为拍照资料
     */
    public void startFixMatter(String matterjson, String obtainWay, String evidenceType, int forensicId, boolean isBDCDJ) {
        this.matterjson = matterjson;
        this.obtainWay = obtainWay;
        this.evidenceType = evidenceType;
        this.forensicId= forensicId;
        this.isBDCDJ = isBDCDJ;
        // Null or empty JSON only shows a failure toast, but the fields above have already been
        // overwritten.
        if (StringUtil.isNullOrEmpty(matterjson)){
            UIUtils.showToast(activity,"固定失败，请重试");
            return;
        }else{
            fixAsyncTask = new FixAsyncTask();
            // Each call starts a new task and overwrites the fields above, so overlapping calls
            // share timedigest and mattersEvidence; each time-stamp reply still updates its own
            // record.
            fixAsyncTask.execute();
        }
    }

    /**
     * 固定生成时间,完成逻辑
     * @param evidenceTimebean
     */
    private void saveMattersToDb(EvidenceTimebean evidenceTimebean) {
        // Runs on the AsyncTask's background thread, so the first materialFixsuccess call is made
        // from that thread.
        String otherpath = evidenceTimebean.getOtherpath();
        String matterTime = evidenceTimebean.getCreateTime();

        File file = new File(otherpath);

        // The digest start and end times, keyed by the create time, bracket the SHA1 call in the
        // timing table.
        NtpInfoUtils.updateTimeInfoDB("digestStartTime",matterTime,0l ,0l, DateUtils.getlocalTime());
        timedigest = DigestUtil.getFileDigest(file, "SHA1");
        NtpInfoUtils.updateTimeInfoDB("digestEndTime",matterTime,0l ,0l, DateUtils.getlocalTime());


        // The empty string becomes the stored timesign; the real value is written later by
        // getTimeSign.
        MattersEvidence saveInfoToDB = saveInfoToDB(evidenceTimebean,"");

        mattersEvidence = saveInfoToDB;
        callrefreshInterface.materialFixsuccess(saveInfoToDB);
        // No connectivity check is made here; a failure shows a network dialog from onFailure.
        getTimeSign(new GetTimeSignRequest(timedigest,"102010",otherpath));//获取时间戳

    }

    /**
     * @param GetTimeSignRequest 获取时间戳
     */
    public void getTimeSign(GetTimeSignRequest GetTimeSignRequest) {
        // Captured before enqueueing, so a later run that replaces this.mattersEvidence does not
        // change which record this reply updates.
        final MattersEvidence mattersEvidence = this.mattersEvidence;
        OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(GetTimeSignRequest)
                .enqueue(new Callback<GetTimeSignReponse>() {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response) {
                // A missing body shows an error dialog, and a non-zero retCode does nothing, so
                // the listener is called a second time only on success.
                if (response.body() == null) {
                    String result = StringUtil.printErrorLog(response);
                    UIUtils.showNetWordNotConnect(activity, result);
                }else{
                    if (0 == response.body().getRetCode()) {//获取时间戳成功
                        String timesign = response.body().getData().getTimeSign();
                        String fixtime = response.body().getData().getStampedTime();
                        String severTime = response.body().getData().getServerTime();
                        //UI显示的时间戳结果
                        updateInfoDB("timesign",timesign,mattersEvidence);
                        mattersEvidence.setTimesign(timesign);//获取的时间戳
                        //设置UI层易传水印中的固定时间
                        NtpInfoUtils.setTimeinfo(fixtime);

                        long localTime = DateUtils.dateToStamp(fixtime);
                        long neendTime = DateUtils.dateToStamp(severTime);
                        NtpInfoUtils.updateTimeInfoDB("fixTime",mattersEvidence.getCrttime(),neendTime ,localTime, DateUtils.getlocalTime());

                        updateInfoDB("fixtime",fixtime,mattersEvidence);
                        mattersEvidence.setFixtime(fixtime);

                        callrefreshInterface.materialFixsuccess(mattersEvidence);
                    }

                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
                // The dialog text comes from ErrorUtils for the throwable.
                UIUtils.showNetWordNotConnect(activity, ErrorUtils.showError(t));
            }
        });
    }


    /**
     * 保存到数据库
     * @param evidenceTimebean 实体
     * @param timesign 时间戳  空串
     * @return
     */
    private MattersEvidence saveInfoToDB(EvidenceTimebean evidenceTimebean, String timesign) {
        // If saveOrUpdate throws, the filled object is still returned although it was not stored,
        // and the caller passes it on regardless.
        MattersEvidence mattersEvidence = null;
        try {
            String otherpath = evidenceTimebean.getOtherpath();//本地资料路径
            String matterTime = evidenceTimebean.getCreateTime();//资料生成时间
            String duration = evidenceTimebean.getDuration();
            // The file size passes through a double and is truncated, e.g. 2048.0 becomes 2048.
            double mHour = FileUtil.getFileSize(otherpath);//文件大小
            //去掉小数部分
            long filesize = new Double(mHour).longValue();
            String endTime = evidenceTimebean.getEndTime();//结束时间
            String fixtime =  DateUtils.addDateMinut(endTime, 1);//固定结束
            // true stores 拍照资料 and false stores 拍照取证 as the evidence name.
            String evname = isBDCDJ ?"拍照资料":"拍照取证";
             mattersEvidence = new MattersEvidence();
            mattersEvidence.setEvidencePackageUUID(evidenceTimebean.getEvidencePackageUUID());
            mattersEvidence.setClerkUserId(0L);

            mattersEvidence.setCreateTime(matterTime);//制作时间(时间戳)
            // crttime equals the create time and, together with forensicId, is the key
            // updateInfoDB matches on.
            mattersEvidence.setCrttime(matterTime);

            mattersEvidence.setEndTime(endTime);
            mattersEvidence.setStartTimeSource(evidenceTimebean.getStartTimeSource());
            mattersEvidence.setEndTimeSource(evidenceTimebean.getEndTimeSource());
            mattersEvidence.setFixTimeSource(evidenceTimebean.getFixTimeSource());
            mattersEvidence.setFileListJson(evidenceTimebean.getFileListJson());//逗号分隔的文件路径列表的字符串

            // Reads the field that saveMattersToDb filled just before this call.
            mattersEvidence.setTimedigest(timedigest);
            mattersEvidence.setUsersign("");
            mattersEvidence.setEvname(evname);
            mattersEvidence.setDigest("");
            mattersEvidence.setFixtime(fixtime);
            mattersEvidence.setForensicId(forensicId);
            mattersEvidence.setId(0L);
            mattersEvidence.setFilesize(filesize);
            mattersEvidence.setLocalFile(otherpath);
            mattersEvidence.setDuration(duration);
            mattersEvidence.setLatitude(evidenceTimebean.getLatitude());//图片保留主要字段字段
            mattersEvidence.setLongitude(evidenceTimebean.getLongitude());//图片保留主要字段字段
            mattersEvidence.setDetailAddress(evidenceTimebean.getDetailAddress());//图片保留主要字段字段
            mattersEvidence.setMattersType(evidenceType);//图片保留主要字段字段
            mattersEvidence.setObtainWay(obtainWay);//图片保留主要字段字段
            mattersEvidence.setTimesign(timesign);//图片保留主要字段字段
            mattersEvidence.setIsNeedUp("1");//图片保留主要字段字段
            mattersEvidence.setExpireTime("");//过期时间
            mattersEvidence.setExpiringFlag(0);//过期标记
            mattersEvidence.setFileCount(evidenceTimebean.getFileCount());//文件个数

            BaseApplication.dbManager.saveOrUpdate(mattersEvidence);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mattersEvidence;
    }

    /**
     * 更新表字段
     * @param key
     * @param value
     * @param mattersEvidence
     */
    private void updateInfoDB(String key, String value, MattersEvidence mattersEvidence) {
        try {
            // Updates each row with this forensicId and crttime; errors are printed and swallowed.
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b()
                            .and("forensicId", "=", forensicId)
                            .and("crttime", "=", mattersEvidence.getCrttime())
                    , new KeyValue(key, value));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 固定异步线程
     */
    class FixAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }
        @Override
        protected Void doInBackground(Void... params) {

             evidenceTimebean = JSON.parseObject(matterjson, EvidenceTimebean.class);//实体

            saveMattersToDb(evidenceTimebean);
            return null;
        }
    }

    /**
     * 材料固定结果信息
     */
    public interface CallMaterialFixMatterStatusInterface {
        /**
         * Called once with the locally stored record and its empty timesign, and again after a
         * successful stamp, with timesign and fixtime set.
         */
        void materialFixsuccess( MattersEvidence mattersEvidence );
    }
}
