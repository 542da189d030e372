/*
 * Collects the time-source evidence for one matter into a TimeInfo. For the start, end and fixing
 * times it looks up the stored TimeDataBean by formatted time and either reuses its saved JSON or
 * builds a Base64 payload through NtpInfoUtils, falling back to a supplemented value when no row
 * exists. It also reads the Base64 time logs for start and end, and re-encodes any multi-fetch
 * supplement record keyed by the start time. All lookups go through the shared
 * BaseApplication.dbManager, and a missing fixing-time row is also written back, so a call can
 * change the database.
 */
package com.brinenor.aenterprise.v2.uploadinfo;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

public class MatterTimeInfo {

    /**
     * 获取时间源集合
     * @param mattersEvidence
     * @return
     */
    public TimeInfo getMatterTimeInfo(MattersEvidence mattersEvidence){
        // The setters run only after every lookup succeeds; on any exception the trace is printed
        // and the returned TimeInfo holds only its empty-string defaults, even for parts already
        // fetched.
        TimeInfo timeInfo =new TimeInfo();
        String startTimeInfo=""; //开始时间，(保全后的json数据)
        String endTimeInfo=""; //结束时间，（保全后的json数据）
        String fixTimeInfo=""; //固证时间，（保全后的json数据）
        String startTimeLogInfo=""; //开始时间日志，（保全后的json数据）
        String endTimeLogInfo=""; //结束时间日志，（保全后的json数据）
        String timeJsonList="";
        // The three times are matched as exact text against formatTime, so they only find rows
        // stored in the same format.
        String starttime = mattersEvidence.getCrttime();
        String endtime = mattersEvidence.getEndTime();
        String fixtime = mattersEvidence.getFixtime();
        try {
            /*
             * 时间源
             */
            TimeDataBean startTime_db = BaseApplication.dbManager.selector(TimeDataBean.class)
                    .where("formatTime", "=", starttime).findFirst();
            // Starts as A and is switched to E only when the start row's source contains the fixed
            // source marker; the end and fix branches make the same choice inline.
            String cusMac = "A";
            if(startTime_db != null){
                // With an empty timeType the payload is built from the row's fields; with any
                // other value the saved timeJson is taken unchanged.
                if(StringUtil.isNullOrEmpty(startTime_db.getTimeType()).booleanValue()){
                    if(startTime_db.getSource().contains("国家授时中心")){
                        cusMac = "E";
                    }
                    startTimeInfo =  NtpInfoUtils.callBase64TimeinfoJSon(startTime_db,cusMac);//开始
                }else {
                    startTimeInfo =  startTime_db.getTimeJson();//开始
                }
            }else {
                // No stored row for the start time, so NtpInfoUtils derives the value from the
                // evidence itself, selected by the key startTime.
                startTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "startTime");
            }
            TimeDataBean endTime_db = BaseApplication.dbManager.selector(TimeDataBean.class)
                    .where("formatTime", "=", endtime).findFirst();
            if (endTime_db != null) {
                if(StringUtil.isNullOrEmpty(endTime_db.getTimeType()).booleanValue()){
                    endTimeInfo =  NtpInfoUtils.callBase64TimeinfoJSon(endTime_db, endTime_db.getSource().contains("国家授时中心") ? "E" : "A");//结束
                }else {
                    endTimeInfo = endTime_db.getTimeJson();//结束
                }
            }else {
                endTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "endTime");
            }
            TimeDataBean fixTime_db = BaseApplication.dbManager.selector(TimeDataBean.class)
                    .where("formatTime", "=",fixtime).findFirst();
            if (fixTime_db != null) {
                if (StringUtil.isNullOrEmpty(fixTime_db.getTimeType()).booleanValue()) {
                    fixTimeInfo = NtpInfoUtils.callBase64TimeinfoJSon(fixTime_db, fixTime_db.getSource().contains("国家授时中心") ? "E" : "A" );
                } else {
                    fixTimeInfo = fixTime_db.getTimeJson();//固证
                }
            } else {
                // Unlike start and end, a missing fix row also calls setTimeinfo and
                // updateTimeInfoDB, passing the fix time converted to a millisecond stamp as both
                // time arguments, the record's creation time and the current local time.
                fixTimeInfo = NtpInfoUtils.supplementTimeInfoIsNull(mattersEvidence, "fixTime");
                NtpInfoUtils.setTimeinfo(fixtime);
                long time = DateUtils.dateToStamp(fixtime);
                //插入数据库
                NtpInfoUtils.updateTimeInfoDB("fixTime",mattersEvidence.getCrttime(),time,time, DateUtils.getlocalTime());
            }
            TimeLogDataBean startTimeLogDataBean = BaseApplication.dbManager.selector(TimeLogDataBean.class)
                    .where("formatTime", "=", starttime).findFirst();
            // Logs have no fallback: a missing row leaves an empty string.
            if (startTimeLogDataBean != null) {
                startTimeLogInfo = startTimeLogDataBean.getBase64Loginfo();
            } else {
                startTimeLogInfo="";
            }
            TimeLogDataBean endTimeLogDataBean = BaseApplication.dbManager.selector(TimeLogDataBean.class)
                    .where("formatTime", "=", endtime).findFirst();
            if (endTimeLogDataBean != null) {
                endTimeLogInfo = endTimeLogDataBean.getBase64Loginfo();
            } else {
                endTimeLogInfo="";
            }
            //多次时间获取
            TimeSupplementDataDB timeSupplementDataDB = BaseApplication.dbManager.selector(TimeSupplementDataDB.class)
                    .where("formatTime", "=" ,starttime).findFirst();
            // The stored supplement JSON is parsed into TimeSupplementDto and serialised again
            // before Base64 encoding, so only the fields the DTO maps reach the output.
            if (timeSupplementDataDB != null) {
                TimeSupplementDto timeSupplementDto = JSON.parseObject(timeSupplementDataDB.getSupplementDto(), TimeSupplementDto.class);
                String supplementDtoStr = JSON.toJSONString(timeSupplementDto);
                timeJsonList = QEncodeUtil.getBase64Eecode(supplementDtoStr);
            }else {
                timeJsonList = "";
            }
            timeInfo.setStartTimeInfo(startTimeInfo);
            timeInfo.setEndTimeInfo(endTimeInfo);
            timeInfo.setFixTimeInfo(fixTimeInfo);
            timeInfo.setStartTimeLogInfo(startTimeLogInfo);
            timeInfo.setEndTimeLogInfo(endTimeLogInfo);
            timeInfo.setTimeJsonList(timeJsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInfo;
    }

    /**
     * 时间数据源集合
     */
    public class TimeInfo{
        /**
         * Each part defaults to an empty string, which is what callers receive when
         * getMatterTimeInfo fails before its setters run.
         */
        String startTimeInfo = "";
        String endTimeInfo = "";
        String fixTimeInfo = "";
        String startTimeLogInfo = "";
        String endTimeLogInfo = "";
        String timeJsonList = "";

        public String getStartTimeInfo() {
            return startTimeInfo;
        }

        public void setStartTimeInfo(String startTimeInfo) {
            this.startTimeInfo = startTimeInfo;
        }

        public String getEndTimeInfo() {
            return endTimeInfo;
        }

        public void setEndTimeInfo(String endTimeInfo) {
            this.endTimeInfo = endTimeInfo;
        }

        public String getFixTimeInfo() {
            return fixTimeInfo;
        }

        public void setFixTimeInfo(String fixTimeInfo) {
            this.fixTimeInfo = fixTimeInfo;
        }

        public String getStartTimeLogInfo() {
            return startTimeLogInfo;
        }

        public void setStartTimeLogInfo(String startTimeLogInfo) {
            this.startTimeLogInfo = startTimeLogInfo;
        }

        public String getEndTimeLogInfo() {
            return endTimeLogInfo;
        }

        public void setEndTimeLogInfo(String endTimeLogInfo) {
            this.endTimeLogInfo = endTimeLogInfo;
        }

        public String getTimeJsonList() {
            return timeJsonList;
        }

        public void setTimeJsonList(String timeJsonList) {
            this.timeJsonList = timeJsonList;
        }
    }
}
