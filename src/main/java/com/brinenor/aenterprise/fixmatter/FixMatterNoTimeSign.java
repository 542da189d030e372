/*
 * Retries the time sign for evidence rows saved with an empty timesign and isNeedUp "1".
 * doMatterNoTimeSign loads them and processes them one at a time: each row is rehashed, its digest
 * written back, and a time-sign request sent. Only a response with a body and retCode 0 writes the
 * sign and stamped time and moves on to the next row, so a failed or rejected request ends the
 * run. errorCount indexes the next row to try, and the forensicId and crttime fields pick the row
 * updateInfoDB changes.
 */
package com.brinenor.aenterprise.fixmatter;

import android.content.Context;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.listener.CallFixMatterStatusInterface;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.fileinfo.FileInfoData;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//时间戳获取失败证据进行后台处理
public class FixMatterNoTimeSign {

    /**
     * Optional here: it is null-checked before use, unlike in FixMatterModel.
     */
    private static CallFixMatterStatusInterface callrefreshInterface;
    private MattersEvidence mattersEvidence;
    private int forensicId;
    private String crttime = "";
    private Context context;
    private DbManager dbManager;
    private List<MattersEvidence> mattersEvidenceList;
    /**
     * Despite its name, this is the index of the next row in mattersEvidenceList to process.
     */
    private int errorCount;

    public FixMatterNoTimeSign(Context context) {
        this.context = context;
    }

    public static void setFixMatterStatus(CallFixMatterStatusInterface refreshInterface) {
        callrefreshInterface = refreshInterface;
    }

    public void doMatterNoTimeSign() {
        // Reset on every run so processing restarts at the first pending row.
        errorCount = 0;
        dbManager = BaseApplication.dbManager;
        try {
            mattersEvidenceList =
                    BaseApplication.dbManager.selector(MattersEvidence.class).where("isNeedUp",
                            "=", "1").and("timesign", "=", "").findAll();
            // A null or empty result ends the run without any request.
            if (mattersEvidenceList != null && mattersEvidenceList.size() > 0) {
                mattersEvidence = mattersEvidenceList.get(0);
                fixNoTiemSign(mattersEvidence);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void fixNoTiemSign(MattersEvidence evidence) {
        forensicId = evidence.getForensicId();
        String tmpfixpath = evidence.getLocalFile();
        // A row with no crttime cannot be matched by updateInfoDB, so it is skipped and the next
        // index is tried recursively.
        if (StringUtil.isNullOrEmpty(evidence.getCrttime())) {
            errorCount += 1;
            if (errorCount < mattersEvidenceList.size()) {
                mattersEvidence = mattersEvidenceList.get(errorCount);
                fixNoTiemSign(mattersEvidence);
            }
        } else {
            // crttime and forensicId are set before any update, so updateInfoDB targets this row.
            crttime = evidence.getCrttime();
            // A path containing one fixed file name is redirected to another fixed name under
            // SeverConfig.FILE_DOWNLOAD. The row's localFile column is rewritten before hashing.
            if (tmpfixpath.contains("LX202209171539462739.mp4")) {
                tmpfixpath = SeverConfig.FILE_DOWNLOAD + "LX202209171527176710.mp4";
                updateInfoDB("localFile", tmpfixpath);
            }
            String hash = DigestUtil.getFileDigest(new File(tmpfixpath), "SHA1");
            updateInfoDB("timedigest", hash);
            evidence.setTimedigest(hash);
            FileUtil.saveTimeLog(context, evidence, "无时间戳固定证据摘要，文件信息");
            // An empty hash skips to the next row. Otherwise the index advances before the
            // request, so the response handler continues from the following row. For example, with
            // 3 rows where row 0 lacks crttime, row 1 is requested with the index at 2.
            if (StringUtil.isNullOrEmpty(hash)) {
                errorCount += 1;
                if (errorCount < mattersEvidenceList.size()) {
                    mattersEvidence = mattersEvidenceList.get(errorCount);
                    fixNoTiemSign(mattersEvidence);
                }
            } else {
                errorCount += 1;
                getTimeSign(new GetTimeSignRequest(hash, "102010", tmpfixpath));
            }
        }
    }

    //请求时间戳并写入数据库
    public void getTimeSign(GetTimeSignRequest getTimeSignRequest) {

        Call<GetTimeSignReponse> call =
                OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(getTimeSignRequest);
        call.enqueue(new Callback<GetTimeSignReponse>() {

            @Override
            public void onResponse(Call<GetTimeSignReponse> call,
                                   Response<GetTimeSignReponse> response) {
                // Only a non-null body with retCode 0 updates the row and continues the chain.
                if (response.body() != null && response.body().getRetCode() == 0) {
                    String timesigne = response.body().getData().getTimeSign();
                    String fixtime = response.body().getData().getStampedTime();
                    String serverTime = response.body().getData().getServerTime();

                    updateInfoDB("timesign", timesigne);
                    mattersEvidence.setTimesign(timesigne);
                    NtpInfoUtils.setTimeinfo(fixtime);
                    long fixTimeStamp = DateUtils.dateToStamp(fixtime);
                    long serverTimeStamp = DateUtils.dateToStamp(serverTime);
                    NtpInfoUtils.updateTimeInfoDB("fixTime" , mattersEvidence.getCrttime() , serverTimeStamp,
                            fixTimeStamp, DateUtils.getlocalTime());
                    updateInfoDB("fixtime", fixtime);
                    mattersEvidence.setFixtime(fixtime);
                    FileUtil.saveTimeLog(context, mattersEvidence, "无时间戳固定证据完成，文件信息");
                    FileInfoData.saveFileTimeLine(context, mattersEvidence);
                    if (callrefreshInterface != null) {
                        callrefreshInterface.fixsuccess(mattersEvidence, true);
                    }

                    // Continuing the 3-row example: after row 2's request the index is 3, and 3 <
                    // 3 fails, so the run stops.
                    if (mattersEvidenceList != null && errorCount < mattersEvidenceList.size()) {
                        mattersEvidence = mattersEvidenceList.get(errorCount);
                        fixNoTiemSign(mattersEvidence);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t) {
            }
        });
    }

    /**
     * Updates one column on rows matching the forensicId and crttime of the row currently being
     * processed.
     */
    private void updateInfoDB(String setcolumn, String setvalue) {
        try {
            dbManager.update(MattersEvidence.class,
                    WhereBuilder.b().and("forensicId", "=", forensicId).and("crttime", "=", crttime),
                    new KeyValue(setcolumn, setvalue));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
