/*
 * Writes one evidence record per call to a log file named by date. The record holds the fastjson
 * form of the matter and its time line, a Base64 verification blob, and renewal day and free
 * values. These are prefixed with the record time, phone model and app version, and the text is
 * passed to CrashUtils.writeToFile. A lazily created singleton keeps the first Context it
 * receives, and setFileInfoLogDir must be called before saving.
 */
package com.brinenor.aenterprise.util.fileinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BdcVerifyInfoDB;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.PayDataBean;
import com.brinenor.aenterprise.util.CrashUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FileMatterInfoHandler {
    /**
     * Taken from the first getInstance call and kept for the singleton's life; contexts passed to
     * later calls are ignored.
     */
    private Context mContext;
    /**
     * Null until setFileInfoLogDir is called; the target of every write.
     */
    private String mLogDir;
    private static final String LOG_FILE_CREATE_TIME_FORMAT = "yyyy-MM-dd";
    private static final String LOG_RECORD_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String LOG_FILE_SUFFIX = ".log";
    /**
     * Holds the last record built; each save overwrites it.
     */
    private StringBuffer sb;
    private static FileMatterInfoHandler sInstance;

    private FileMatterInfoHandler(Context context) {
        mContext = context;
    }

    public static FileMatterInfoHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileMatterInfoHandler(context);
        }
        return sInstance;
    }

    public void setFileInfoLogDir(String logDir) {
        mLogDir = logDir;
    }

    public void saveCrashInfoToFile(MattersEvidence mMattersEvidence, FileInfoLineData mFileInfoLineData) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        String infoStr = JSON.toJSONString(mMattersEvidence);
        String mFileInfoLineDatainfoStr = JSON.toJSONString(mFileInfoLineData);
        String resultEntlife = "";
        try {
            // The verification lookup runs only for a non-empty package UUID. The blob stays ""
            // when there is no UUID, no row, or a database error.
            if (!TextUtils.isEmpty(mMattersEvidence.getEvidencePackageUUID())) {
                DbManager db = BaseApplication.dbManager;
                BdcVerifyInfoDB bdcVerifyInfoDB = (BdcVerifyInfoDB) db.selector(BdcVerifyInfoDB.class).where("evidencePackageUUID", "=", mMattersEvidence.getEvidencePackageUUID()).findFirst();
                if (bdcVerifyInfoDB != null) {
                    resultEntlife = QEncodeUtil.getBase64Eecode(bdcVerifyInfoDB.getVerifySuccJson());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        int day = 0;
        int free = 0;
        // With yzUloadp set, day and free come from SeverConfig statics and the database is not
        // read. Otherwise they come from the PayDataBean matched by crttime, and both stay 0 when
        // no row is found or the query fails.
        if (SeverConfig.yzUloadp) {
            day = SeverConfig.yzpayDay;
            free = SeverConfig.yzpayFree;
        } else {
            try {
                DbManager db = BaseApplication.dbManager;
                PayDataBean payDataBean = (PayDataBean) db.selector(PayDataBean.class).where("crttime", "=", mMattersEvidence.getCrttime()).findFirst();
                if (payDataBean != null) {
                    day = payDataBean.getDay();
                    free = payDataBean.getFree();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        Log.e("证据日志信息","续费天数："+day+"---是否免费："+free);
        printWriter.close();
        // This local shadows the field of the same name; the finished buffer is stored into the
        // field just before writing.
        StringBuffer sb = new StringBuffer();
        // One timestamp serves both the record header and the file name, so the two always agree
        // on the day.
        long current = System.currentTimeMillis();
        sb.append(">>>>>>>时间 ")
                .append(CrashUtils.formatDate(new Date(current), LOG_RECORD_TIME_FORMAT))
                .append("\r\n");
        sb.append(">>>>>>>手机型号 ").append(CrashUtils.getPhoneModel(mContext)).append("\r\n");
        sb.append(">>>>>>>应用版本号 ")
                .append(CrashUtils.getAppVersionCode(mContext))
                .append("\r\n");
        sb.append(">>>>>>>文件信息: ").append(infoStr).append("\r\n");
        sb.append(">>>>>>>文件时间轴信息: ").append(mFileInfoLineDatainfoStr).append("\r\n");
        sb.append(">>>>>>>存量房人脸活检 ").append(resultEntlife).append("\r\n");
        sb.append(">>>>>>>续费天数 ").append(day).append("\r\n");
        sb.append(">>>>>>>是否免费 ").append(free).append("\r\n");
        sb.append("\r\n");

        this.sb = sb;
        // Records made on the same day share the name fileInfo_ followed by yyyy-MM-dd and .log,
        // written as UTF-8.
        CrashUtils.writeToFile(mLogDir, generateLogFileName("fileInfo", current), sb.toString(), "utf-8");
    }


    /**
     * Combines the type prefix, the day of current in yyyy-MM-dd form and the .log suffix; the
     * time of day plays no part in the name.
     */
    private String generateLogFileName(String crashType, long current) {
        return crashType + "_" + CrashUtils.formatDate(new Date(current), LOG_FILE_CREATE_TIME_FORMAT) + LOG_FILE_SUFFIX;
    }
}
