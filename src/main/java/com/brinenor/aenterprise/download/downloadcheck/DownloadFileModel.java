/*
 * Talks to the server about SHA-1 digests of downloaded evidence files, and checks local copies
 * against them. getFileDigest and getpersonFileDigest post an evidence id and a forensic id. They
 * hand a reply with retCode 0 to the caller's LoadDataListener, and most other outcomes end in a
 * toast. saveDownLoadSha1ToDB stores a digest and log id in the DownloadFileDigestDB table, and
 * getVerifySha1 and getlogid read that row back by download URL. Only getFileDigest clears the
 * shared SeverConfig.isDownloadMatter flag, when there is no network, no response body or a failed
 * call.
 */
package com.brinenor.aenterprise.download.downloadcheck;

import android.app.Activity;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.download.DownloadFileDigestDB;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.net.SocketTimeoutException;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadFileModel {

    /**
     * Context for the connectivity check, the toasts and the error messages shown by the
     * callbacks.
     */
    private Activity activity;

    public DownloadFileModel(Activity mainActivity) {
        activity = mainActivity;
    }

    private void dismssUIPrggress() {
    }

    //获取下载文件的摘要
    public void getFileDigest(int ForinceId, int evidenceId, final LoadDataListener<ValidateDigestResponse> loadDataListener) {
        // Without a connection no request is sent and the listener is never called. The only
        // signals are the cleared flag and a toast.
        if (NetWorkUtils.isNetworkConnected(activity)) {
            // The request constructor takes the evidence id first, the reverse of this method's
            // parameter order.
            final ValidateDigestRequest request = new ValidateDigestRequest(evidenceId, ForinceId);
            OkHttpUtils.getJsonInstance().create(ValidateDigestService.class).getValidateDigest(request).enqueue(new Callback<ValidateDigestResponse>() {
                @Override
                public void onResponse(Call<ValidateDigestResponse> call, Response<ValidateDigestResponse> response) {
                    dismssUIPrggress();
                    // Retrofit gives a null body for a non-2xx HTTP status. The user sees the
                    // logged error and the listener gets no call.
                    if (response.body() == null) {
                        SeverConfig.isDownloadMatter = false;
                        UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                    } else if (response.body().getRetCode() == 0) {
                        // Only retCode 0 counts as success. A non-zero code goes to loadFailure
                        // with the server message and leaves isDownloadMatter untouched.
                        loadDataListener.loadSuccess(response.body());
                    } else {
                        loadDataListener.loadFailure(response.body().getRetMsg());
                    }
                }

                @Override
                public void onFailure(Call<ValidateDigestResponse> call, Throwable t) {
                    SeverConfig.isDownloadMatter = false;
                    dismssUIPrggress();
                    // A timeout is not reported as a failure. The listener gets loadSuccess with a
                    // built response whose data has success false, logId 0 and an empty digest.
                    if (t instanceof SocketTimeoutException) {
                        ValidateDigestResponse tolist = new ValidateDigestResponse();
                        ValidateDigestResponse.Data data = new ValidateDigestResponse.Data();
                        data.setSuccess(false);
                        data.setLogId(0);
                        data.setSha1Digest("");
                        tolist.setData(data);
                        loadDataListener.loadSuccess(tolist);
                    } else {
                        // Failures other than timeouts only show a toast, so the listener is never
                        // told.
                        String err = ErrorUtils.showError(t);
                        UIUtils.showToast(activity, err);
                    }
                }
            });
        }else {
            SeverConfig.isDownloadMatter = false;
            UIUtils.showToast(activity,"网络连接不可用，请检查网络设置。");
        }
    }

    //获取个人版下载文件的摘要
    public void getpersonFileDigest(int ForinceId, int evidenceId, final LoadDataListener<ValidateDigestResponse> loadDataListener) {
        // The personal variant skips the connectivity check and never touches isDownloadMatter. It
        // treats a timeout like any other failure, with a toast and no listener call.
        final ValiPersondateDigestRequest request = new ValiPersondateDigestRequest(evidenceId, ForinceId);
        OkHttpUtils.getJsonInstance().create(ValipersondateDigestService.class).getPersonValidateDigest(request).enqueue(new Callback<ValidateDigestResponse>() {
            @Override
            public void onResponse(Call<ValidateDigestResponse> call, Response<ValidateDigestResponse> response) {
                dismssUIPrggress();
                if (response.body() == null) {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                } else if (response.body().getRetCode() == 0) {
                    loadDataListener.loadSuccess(response.body());
                } else {
                    loadDataListener.loadFailure(response.body().getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<ValidateDigestResponse> call, Throwable t) {
                dismssUIPrggress();
                String err = ErrorUtils.showError(t);
                UIUtils.showToast(activity, err);
            }
        });
    }


    //上报App核验证据摘要日志
    public void uploadAppValidateDigestLog(UploadAppValidateDigestLogRequest uploadAppValidateDigestLogRequest){

        // The report is sent without waiting for a result. The outcome is only printed, and a
        // non-zero retCode prints nothing.
        OkHttpUtils.getJsonInstance().create(UploadAppValidateDigestLogService.class).uploadValidateDigestLog(uploadAppValidateDigestLogRequest).enqueue(new Callback<UploadAppValidateDigestLogResponse>() {
            @Override
            public void onResponse(Call<UploadAppValidateDigestLogResponse> call, Response<UploadAppValidateDigestLogResponse> response) {
                dismssUIPrggress();
                if (response.body() ==  null){
                    System.out.println(StringUtil.printErrorLog(response));
                }else if (response.body().getRetCode() == 0){
                    System.out.println("上报APP核验证据摘要日志成功...");
                }
            }

            @Override
            public void onFailure(Call<UploadAppValidateDigestLogResponse> call, Throwable t) {
                System.out.println(t.getMessage());
            }
        });
    }

    /**
     * Returns an empty string when no stored digest exists or the database fails. Otherwise it
     * returns evname followed by a success or mismatch message.
     */
    public String getVerifySha1(MattersEvidence matter,String downloadUrl){
        try {
            String localfilepath = "";
            String returnStr = "";
            String evname = matter.getEvname();
            File file = null;
            // For "ZFY" the local name is the last path segment of filepath, so "a/b/c.mp4" gives
            // FILE_DOWNLOAD + "c.mp4". Other types use the matter's name.
            if("ZFY".equals(matter.getMattersType())){
                String filepath = matter.getFilepath();
                String filename = filepath.substring(filepath.lastIndexOf("/") + 1, filepath.length());
                localfilepath = SeverConfig.FILE_DOWNLOAD + filename;
                file = new File(localfilepath);
            }else {
                localfilepath = SeverConfig.FILE_DOWNLOAD + matter.getName();
                file = new File(localfilepath);
            }
            String digest = "";
            String downloadSha1Digest = "";
            // The local hash is computed before the lookup, even when the method later returns an
            // empty string.
            digest = DigestUtil.getFileDigest(file, "SHA1");
            // The row must match the download URL, the forensic id and the evidence id. The first
            // match wins.
            DownloadFileDigestDB digestDB = BaseApplication.dbManager.selector(DownloadFileDigestDB.class)
                    .where("downloadurl", "=", downloadUrl)
                    .and("forinceId","=",matter.getForensicId())
                    .and("evidenceId","=",matter.getId())
                    .findFirst();
            if (digestDB != null){
                downloadSha1Digest = digestDB.getDownloadSha1Digest();
            }

            // The log text is built before lowercasing, so it records the stored digest as it was
            // saved. It is appended even when no verdict follows.
            String logcontent = file + "：服务器文件摘要：" + downloadSha1Digest + "\n本地文件摘要" + digest;
            downloadSha1Digest = downloadSha1Digest.toLowerCase();
            FileUtil.setMatterInfoLog(BaseApplication.getContext());
            FileUtil.setAppendFile(logcontent, "文件摘要：");
            if (StringUtil.isNullOrEmpty(downloadSha1Digest)){
                return "";
            }
            // Only the stored digest is lowercased, so a match also needs the local digest to be
            // lowercase.
            if (digest.equals(downloadSha1Digest)) {
                returnStr = evname + "核验成功";
                return returnStr;
            } else {
                returnStr = evname + "摘要比对不通过，证据可能已被篡改！";
                return returnStr;
            }
        }catch (DbException e){
            e.printStackTrace();
            return "";
        }

    }

    /**
     * The lookup uses the URL alone. It returns 0 both when no row exists and on a database error.
     */
    public long getlogid(String downloadUrl){
        try {
            DownloadFileDigestDB digestDB = BaseApplication.dbManager.selector(DownloadFileDigestDB.class)
                    .where("downloadurl", "=", downloadUrl)
                    .findFirst();
            if (digestDB != null){
                return digestDB.getLogId();
            }
            return 0;
        }catch (DbException e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Errors are printed and swallowed, so the caller gets no sign that the save failed.
     */
    public void saveDownLoadSha1ToDB(String downloadUrl,String SHA1,long logid,long forinceId,long evidenceId){
        try {
            DownloadFileDigestDB digestDB = new DownloadFileDigestDB();
            digestDB.setDownloadurl(downloadUrl);
            digestDB.setDownloadSha1Digest(SHA1);
            digestDB.setLogId(logid);
            digestDB.setForinceId(forinceId);
            digestDB.setEvidenceId(evidenceId);
            BaseApplication.dbManager.saveOrUpdate(digestDB);
        }catch (DbException e){
            e.printStackTrace();
        }

    }
}
