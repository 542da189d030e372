/*
 * Collects metadata for one forensic capture, adds the device location, and either saves a record
 * to the local database or renders it as JSON. An instance keeps the evidence type, forensic id
 * and one package UUID fixed at construction. Longitude, latitude and address are filled in
 * asynchronously by the location callback after getlocaltionInfo is called. Until that callback
 * arrives they stay 0 and empty, so initSave or callMatterJsonInfo called earlier record no
 * location. All times come from the device clock shifted by the configured server offset. The
 * static helpers write or delete MattersEvidence rows through the application's shared database
 * manager.
 */
package com.brinenor.aenterprise.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

import org.xutils.ex.DbException;

public class MatterInfoUtil implements CallBackLocationInteraction, LocaltionUtils.OnLocalError {
    private Context context;
    private LocaltionUtils localtionUtils;
    /**
     * Generated once per instance and reused in every JSON built by callMatterJsonInfo, so all
     * packages from one instance share it.
     */
    private String evidencePackageUUID;
    private String eType;
    private int forensicId;

    /**
     * 图片时长
     */
    private String picduration = "";
    /**
     * Photo start time, set together with picduration through setPicInfo and copied into the JSON;
     * it stays empty unless set.
     */
    private String pictartime = "";
    /**
     * 经度
     */
    private double dblongitude;
    /**
     * 纬度
     */
    private double dblatitude;

    /**
     * Filled only by callBackLocation; it stays empty if no location has been reported.
     */
    private String straddress = "";

    public MatterInfoUtil(Context context, String eType, int forensicId) {
        this.context = context;
        this.evidencePackageUUID = getevidencePackageUUID();
        this.eType = eType;
        this.forensicId = forensicId;
    }

    /**
     * 得到去掉"-"的证据包UUID
     */
    public static String getevidencePackageUUID() {
        // A random UUID with its dashes removed leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 得到实时时间
     */
    public static String getStartOrEndTime() {
        // Adds the server-to-device offset to the local millisecond clock so timestamps follow
        // server time, then formats the result through DateUtils.
        return DateUtils.stampToDate(String.valueOf(SeverConfig.SeverTimeDifference + System.currentTimeMillis()));
    }

    /**
     * 得到定位信息
     */
    public void getlocaltionInfo() {
        localtionUtils = new LocaltionUtils(context);
        // Listeners are registered before startLocation, so the first fix or error reaches this
        // instance.
        LocaltionUtils.setCallBackLocationInteraction(this);
        LocaltionUtils.seterrorlocal(this);
        localtionUtils.startLocation();
    }

    /**
     * 初始化证据信息并存入数据库
     */
    public EvidenceTimebean initSave(String filePath, int forensicId, String eType) {
        EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
        // Uses a fresh UUID, not the one stored at construction, so this saved record and the
        // later JSON packages carry different ids.
        evidenceTimebean.setEvidencePackageUUID(getevidencePackageUUID());
        evidenceTimebean.setCreateTime(getStartOrEndTime());
        evidenceTimebean.setStartTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setEndTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setStrforensicId("" + forensicId);
        evidenceTimebean.seteType(eType);
        // saveInfoToDB copies this evidence type into the record's matters type.
        evidenceTimebean.setEvidenceType("LY");
        evidenceTimebean.setPath(filePath);
        evidenceTimebean.setFileListJson("");
        evidenceTimebean.setLatitude(dblatitude);
        evidenceTimebean.setLongitude(dblongitude);
        evidenceTimebean.setDetailAddress(straddress);
        // Saved at once, so the location fields hold whatever the callback has delivered so far.
        saveInfoToDB(context, evidenceTimebean);
        return evidenceTimebean;
    }

    /**
     * 得到经纬度以及详细地址
     */
    @Override
    public void callBackLocation(double longitude, double latitude, String detaileAddress) {
        dblongitude = longitude;
        dblatitude = latitude;
        straddress = detaileAddress;
        // Only the first reported position is kept, because location is stopped as soon as it
        // arrives.
        localtionUtils.stopLocation();
    }


    /**
     * 如果申请不能得到经纬度
     */
    @Override
    public void onerrorLocal() {
        // On failure the coordinates and address keep their earlier values: 0 and empty if no fix
        // came.
        localtionUtils.stopLocation();
    }

    /**
     * 照片监控的起始时间与时长
     */
    public void setPicInfo(String picduration, String pictartime) {
        this.picduration = picduration;
        this.pictartime = pictartime;
    }

    /**
     * json串 证据包信息
     *
     * @param listtimebean 证据包缓存
     * @param startTime    开始时间
     * @param otherPath    其他路径
     * @param filePath     视频路径
     * @param listJson     文件列表
     */
    public String callMatterJsonInfo(List<EvidenceTimebean> listtimebean, String startTime, String otherPath, String filePath, String listJson) {
        String strJson = null;
        try {
            strJson = "";
            if (listtimebean != null) {
                // Removes the database rows that match each cached entry's forensic id and create
                // time before the new package is built.
                deleteExit(listtimebean);
            }

            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The start time must match yyyy-MM-dd HH:mm:ss; otherwise a ParseException ends the
            // method, which then returns the empty string after the cached rows have already been
            // deleted.
            long stime = format1.parse(startTime).getTime();
            String endTime = getStartOrEndTime();
            // The end time is parsed with the same pattern, so the DateUtils output must match it.
            long etime = format1.parse(endTime).getTime();
            // Duration is in whole seconds, truncated: a start of 10:00:00 and an end of 10:01:30
            // give 90000 ms / 1000 = 90.
            long difftime = (etime - stime) / 1000;
            String sdifftime = String.valueOf(difftime);
            EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
            evidenceTimebean.setCreateTime(startTime);
            // The clock is read again here, so the stored end time can differ slightly from the
            // one used to compute the duration.
            evidenceTimebean.setEndTime(getStartOrEndTime());
            evidenceTimebean.setStartTimeSource(SeverConfig.TIME_URL_SOURSE);
            evidenceTimebean.setEndTimeSource(SeverConfig.TIME_URL_SOURSE);
            evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
            evidenceTimebean.seteType(eType);
            evidenceTimebean.setVideopath(filePath);
            evidenceTimebean.setDuration(sdifftime);
            evidenceTimebean.setOtherpath(otherPath);
            evidenceTimebean.setLongitude(dblongitude);
            evidenceTimebean.setLatitude(dblatitude);
            evidenceTimebean.setDetailAddress(straddress);
            evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
            evidenceTimebean.setPicduration(picduration);
            evidenceTimebean.setPictartime(pictartime);
            evidenceTimebean.setFileListJson(listJson);
            evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
            // fastjson serializes the bean through its getters to produce the returned string.
            strJson = JSON.toJSONString(evidenceTimebean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strJson;
    }

    /**
     * 将证据信息存入数据库
     */
    public static void saveInfoToDB(Context context, EvidenceTimebean evidenceTimebean) {
        try {
            // The fix time is stamped when the record is saved, not taken from the bean.
            String fixTime = DateUtils.stampToDate(String.valueOf(SeverConfig.SeverTimeDifference + System.currentTimeMillis()));
            MattersEvidence matterinfo = new MattersEvidence();
            matterinfo.setEvidencePackageUUID(evidenceTimebean.getEvidencePackageUUID());
            matterinfo.setClerkUserId(0L);
            matterinfo.setCreateTime(evidenceTimebean.getCreateTime());
            matterinfo.setCrttime(evidenceTimebean.getCreateTime());
            matterinfo.setStartTimeSource(evidenceTimebean.getStartTimeSource());
            matterinfo.setEndTimeSource(evidenceTimebean.getEndTimeSource());
            matterinfo.setFixTimeSource(evidenceTimebean.getFixTimeSource());
            // The bean's forensic id string must be numeric; any other value throws
            // NumberFormatException, which the DbException catch does not handle.
            matterinfo.setForensicId(Integer.parseInt(evidenceTimebean.getStrforensicId()));
            // eType feeds both the name and the obtain way, while the evidence type becomes the
            // matters type.
            matterinfo.setEvname(evidenceTimebean.geteType());
            matterinfo.setMattersType(evidenceTimebean.getEvidenceType());
            matterinfo.setObtainWay(evidenceTimebean.geteType());
            matterinfo.setLocalFile(evidenceTimebean.getPath());
            // End time, size, duration, digests and signatures start blank or zero in this initial
            // record.
            matterinfo.setEndTime("");
            matterinfo.setFilesize(0L);
            matterinfo.setDuration("0");
            matterinfo.setFileListJson(evidenceTimebean.getFileListJson());
            matterinfo.setTimedigest("");
            matterinfo.setUsersign("");
            matterinfo.setDigest("");
            matterinfo.setFixtime(fixTime);
            matterinfo.setTimesign("");
            matterinfo.setId(0L);
            matterinfo.setLatitude(evidenceTimebean.getLatitude());
            matterinfo.setLongitude(evidenceTimebean.getLongitude());
            matterinfo.setDetailAddress(evidenceTimebean.getDetailAddress());
            matterinfo.setIsNeedUp("2");
            BaseApplication.dbManager.saveOrUpdate(matterinfo);
        } catch (DbException e) {
            Log.e("fixevidence", "setMatters error....");
            e.printStackTrace();
        }
    }

    /**
     * 删除取证ID和创建时间相同的证据信息
     */
    public static void deleteExit(List<EvidenceTimebean> listtimebean) {
        MattersEvidence matterinfo = null;
        try {
            for (int i = 0; i < listtimebean.size(); i++) {
                // Each entry is matched on forensic id and crttime, the column saveInfoToDB fills
                // from the create time; only the first match for each entry is deleted.
                matterinfo = BaseApplication.dbManager.selector(MattersEvidence.class)
                        .where("forensicId", "=", Integer.parseInt(listtimebean.get(i).getStrforensicId()))
                        .and("crttime", "=", listtimebean.get(i).getCreateTime()).findFirst();
                if (matterinfo != null) {
                    BaseApplication.dbManager.delete(matterinfo);
                }
                // Logged for every entry, whether or not a row was found.
                Log.e("dbManager", "删除缓存数据");
            }
        } catch (DbException e) {
            Log.e("dbManager", "删除缓存数据失败");
            e.printStackTrace();
        }
    }

}
