/*
 * Writes and encodes the time records of evidence in the local database. Each moment of an
 * evidence after its start is merged into one JSON TimeSupplementDto row keyed by the evidence's
 * start time. Time records and failure logs are stored as fastjson text wrapped in Base64. All
 * database errors are printed and swallowed, so callers never see a failed write.
 */
package com.brinenor.aenterprise.util.ntptime;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.bean.TimeSupplementDataDB;
import com.brinenor.aenterprise.bean.TimeSupplementDto;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;

/**
 * The time line of each piece of evidence in the local tables: TimeDataBean (one record per
 * formatted time), TimeLogDataBean (why a time is the device's) and TimeSupplementDataDB (the
 * later moments of one evidence, keyed by its start time).
 */
public class NtpInfoUtils {

    /**
     * Records one moment of the evidence started at crttimeKey. kind names the moment: endTime,
     * fixTime, digestStartTime, digestEndTime, uploadTime, verifyID or faceVerifyTime.
     */
    public static void updateTimeInfoDB(String kind, String crttimeKey, long serverTime, long sourceTime, String localTime) {
        TimeSupplementDto.Item item = new TimeSupplementDto.Item();
        item.serverTime = serverTime;
        item.sourceTime = sourceTime;
        item.localTime = localTime;
        try {
            TimeSupplementDataDB row = BaseApplication.dbManager.findById(TimeSupplementDataDB.class, crttimeKey);
            // Parsing the existing row keeps the moments already recorded; a new dto is used only
            // when the key has no row yet.
            TimeSupplementDto dto = row == null ? new TimeSupplementDto() : JSON.parseObject(row.getSupplementDto(), TimeSupplementDto.class);
            // The moment is stored in the public dto field named by kind. An unknown kind throws
            // NoSuchFieldException, which is caught, so nothing is saved.
            TimeSupplementDto.class.getField(kind).set(dto, item);
            // A fresh row with the same key lets saveOrUpdate replace the stored JSON with the
            // merged one.
            row = new TimeSupplementDataDB();
            row.setFormatTime(crttimeKey);
            row.setSupplementDto(JSON.toJSONString(dto));
            BaseApplication.dbManager.saveOrUpdate(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The same, with the local time as a millisecond stamp. */
    public static void updateTimeInfoDB(String kind, String crttimeKey, long serverTime, long sourceTime, long localTime) {
        updateTimeInfoDB(kind, crttimeKey, serverTime, sourceTime, String.valueOf(localTime));
    }

    /** Records the start moment of an evidence being created, from its time lookup. */
    public static void saveOtherTimeInfoToDB(TimeInfo timeInfo) {
        // The start moment uses the evidence's formatted time as its key, so later
        // updateTimeInfoDB calls with that key land in the same row.
        updateTimeInfoDB("startTime", timeInfo.getFormatTime(), timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
    }

    /** Keeps a time stamped by the time-stamp service as a time record, unless one exists. */
    public static void setTimeinfo(String stampedTime) {
        try {
            // A record already stored for the same stamped time is left as it is, so repeated
            // calls add no duplicate.
            if (BaseApplication.dbManager.findById(TimeDataBean.class, stampedTime) != null) {
                return;
            }
            TimeDataBean bean = new TimeDataBean();
            bean.setFormatTime(stampedTime);
            bean.setTime(DateUtils.dateToStamp(stampedTime));
            bean.setTimeType("C");
            bean.setSource("时间戳服务");
            // The JSON is taken while timeJson is still unset, so the encoded copy does not
            // contain itself.
            bean.setTimeJson(QEncodeUtil.getBase64Eecode(JSON.toJSONString(bean)));
            BaseApplication.dbManager.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The Base64 JSON of an older record that has no type yet, typed as given ("E" or "A"). */
    public static String callBase64TimeinfoJSon(TimeDataBean bean, String timeType) {
        // Changes the passed bean in place.
        bean.setTimeType(timeType);
        // Clearing timeJson keeps the old encoded copy out of the new JSON.
        bean.setTimeJson(null);
        return QEncodeUtil.getBase64Eecode(JSON.toJSONString(bean));
    }

    /**
     * The Base64 JSON of a device-clock record for the evidence's start, end or fix time
     * ("startTime", "endTime", "fixTime"), for evidence whose time record is missing.
     */
    public static String supplementTimeInfoIsNull(MattersEvidence evidence, String which) {
        // Any value of which other than "endTime" or "fixTime" falls back to the creation time.
        String time = "endTime".equals(which) ? evidence.getEndTime()
                : "fixTime".equals(which) ? evidence.getFixtime() : evidence.getCrttime();
        TimeDataBean bean = new TimeDataBean();
        bean.setFormatTime(time);
        bean.setTime(DateUtils.dateToStamp(time));
        bean.setTimeType("A");
        bean.setSource("取证设备时间");
        // Returned only; nothing is written to the database here.
        return QEncodeUtil.getBase64Eecode(JSON.toJSONString(bean));
    }

    /**
     * Records why the time at formatTime is the device's: the time type and code (1 = no network,
     * 3 = time service timed out, other = time service failed).
     */
    public static void setTimeLoginfo(String timeType, String formatTime, int code) {
        JSONObject log = new JSONObject();
        log.put("timeType", timeType);
        log.put("code", code);
        // Code 1 gives "断网", 3 gives "授时超时", and any other code, such as 2, gives "授时失败".
        log.put("reason", code == 1 ? "断网" : code == 3 ? "授时超时" : "授时失败");
        log.put("localTime", DateUtils.getlocalTime());
        TimeLogDataBean bean = new TimeLogDataBean();
        bean.setFormatTime(formatTime);
        bean.setBase64Loginfo(QEncodeUtil.getBase64Eecode(log.toJSONString()));
        try {
            BaseApplication.dbManager.saveOrUpdate(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
