/*
 * Builds the time-line evidence for one matter and hands it to the file logger. The start, end and
 * fix time strings of the MattersEvidence are each matched against TimeDataBean rows in the shared
 * xUtils database and turned into a time-info string. Start and end log blobs and a Base64
 * supplement record are added alongside them. The six strings are packed into a FileInfoLineData
 * and passed to the FileMatterInfoHandler singleton, after its log directory has been set.
 */
package com.brinenor.aenterprise.util.fileinfo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FileInfoData {
    /**
     * Every output string starts as "", so a missing row leaves "" in its slot. A DbException
     * stops the remaining lookups, but the values already found are kept and the file is still
     * written.
     */
    public static void saveFileTimeLine(Context context, MattersEvidence mMattersEvidence) {
        String startTimeInfo = "";
        String endTimeInfo = "";
        String fixTimeInfo = "";
        String startTimeLogInfo = "";
        String endTimeLogInfo = "";
        String timeJsonList = "";

        String startTimeStr = mMattersEvidence.getCrttime();
        String endTimeStr = mMattersEvidence.getEndTime();
        String fixTimeStr = mMattersEvidence.getFixtime();
        DbManager db = BaseApplication.dbManager;
        try {
            // Rows are matched by exact equality between formatTime and the evidence's crttime
            // string, and only the first match is used.
            TimeDataBean timeDataBean = (TimeDataBean) db.selector(TimeDataBean.class).where("formatTime", "=", startTimeStr).findFirst();
            if (timeDataBean != null) {
                // With an empty timeType, the info is rebuilt from the bean by NtpInfoUtils using
                // a one-letter code, "E" when the source contains 国家授时中心 and "A" otherwise. With
                // any timeType set, the stored timeJson is used as is.
                if (StringUtil.isNullOrEmpty(timeDataBean.getTimeType())) {
                    String mPayBaseUrl = "";
                    if (timeDataBean.getSource().contains("国家授时中心")) {
                        mPayBaseUrl = "E";
                    } else {
                        mPayBaseUrl = "A";
                    }
                    startTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBean, mPayBaseUrl);
                } else {
                    startTimeInfo = timeDataBean.getTimeJson();
                }

            } else {
                // With no recorded row, NtpInfoUtils derives the info from the evidence itself,
                // tagged "startTime".
                startTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mMattersEvidence, "startTime");
            }

            // Same three-way choice as for the start time, keyed by the end time string and tagged
            // "endTime".
            TimeDataBean timeDataBeanEnd = (TimeDataBean) db.selector(TimeDataBean.class).where("formatTime", "=", endTimeStr).findFirst();
            if (timeDataBeanEnd != null) {
                if (StringUtil.isNullOrEmpty(timeDataBeanEnd.getTimeType())) {
                    String mPayBaseUrl = "";
                    if (timeDataBeanEnd.getSource().contains("国家授时中心")) {
                        mPayBaseUrl = "E";
                    } else {
                        mPayBaseUrl = "A";
                    }
                    endTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBeanEnd, mPayBaseUrl);
                } else {
                    endTimeInfo = timeDataBeanEnd.getTimeJson();
                }
            } else {
                endTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mMattersEvidence, "endTime");
            }

            // Same choice again for the fix time, except that a missing row also triggers the
            // write-back below.
            TimeDataBean timeDataBeanFix = (TimeDataBean) db.selector(TimeDataBean.class).where("formatTime", "=", fixTimeStr).findFirst();
            if (timeDataBeanFix != null) {
                if (StringUtil.isNullOrEmpty(timeDataBeanFix.getTimeType())) {
                    String mPayBaseUrl = "";
                    if (timeDataBeanFix.getSource().contains("国家授时中心")) {
                        mPayBaseUrl = "E";
                    } else {
                        mPayBaseUrl = "A";
                    }
                    fixTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(timeDataBeanFix, mPayBaseUrl);
                } else {
                    fixTimeInfo = timeDataBeanFix.getTimeJson();
                }
            } else {
                fixTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mMattersEvidence, "fixTime");
                // Only the fix time is written back when missing. The string is converted to a
                // stamp that is passed as both stamp arguments, keyed by the start time crttime,
                // together with the current local time.
                NtpInfoUtils.setTimeinfo(fixTimeStr);
                long DataStr = DateUtils.dateToStamp(fixTimeStr);
                //将修正时间写入数据库
                NtpInfoUtils.updateTimeInfoDB("fixTime", mMattersEvidence.getCrttime(), DataStr, DataStr, DateUtils.getlocalTime());
            }

            // Log blobs are optional; with no row the slot stays "".
            TimeLogDataBean timeLogDataBean = (TimeLogDataBean) db.selector(TimeLogDataBean.class).where("formatTime", "=", startTimeStr).findFirst();
            if (timeLogDataBean != null) {
                startTimeLogInfo = timeLogDataBean.getBase64Loginfo();

            }
            TimeLogDataBean timeLogDataBeanEnd = (TimeLogDataBean) db.selector(TimeLogDataBean.class).where("formatTime", "=", endTimeStr).findFirst();
            if (timeLogDataBeanEnd != null) {
                endTimeLogInfo = timeLogDataBeanEnd.getBase64Loginfo();
            }

            // The supplement record is looked up by the start time only. Its stored JSON is parsed
            // into a TimeSupplementDto and serialised again, so the encoded text is fastjson's
            // output for the DTO rather than the stored string itself.
            TimeSupplementDataDB timeSupplementDataDB = (TimeSupplementDataDB) db.selector(TimeSupplementDataDB.class).where("formatTime", "=", startTimeStr).findFirst();
            if (timeSupplementDataDB != null) {
                TimeSupplementDto supplementDto = JSON.parseObject(timeSupplementDataDB.getSupplementDto(), TimeSupplementDto.class);
                String timeJson = JSON.toJSONString(supplementDto);
                timeJsonList = QEncodeUtil.getBase64Eecode(timeJson);
                System.out.println("timeJsonList------:" + timeJsonList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // All six values are copied in even when empty, so every key appears in the serialised
        // time line.
        FileInfoLineData mFileInfoLineData = new FileInfoLineData();
        mFileInfoLineData.setStartTimeInfo(startTimeInfo);
        mFileInfoLineData.setEndTimeInfo(endTimeInfo);
        mFileInfoLineData.setFixTimeInfo(fixTimeInfo);
        mFileInfoLineData.setStartTimeLogInfo(startTimeLogInfo);
        mFileInfoLineData.setEndTimeLogInfo(endTimeLogInfo);
        mFileInfoLineData.setTimeJsonList(timeJsonList);

        // The directory is set before saving because saveCrashInfoToFile writes into whatever
        // directory the shared singleton currently holds.
        FileMatterInfoHandler.getInstance(context).setFileInfoLogDir(SeverConfig.FILE_ABSOULT_path + "/enotary/fileinfo/");
        FileMatterInfoHandler.getInstance(context).saveCrashInfoToFile(mMattersEvidence, mFileInfoLineData);
    }
}
