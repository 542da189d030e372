/*
 * Uploads one file to a server in 1 MB slices, one slice request at a time per task, and reports
 * progress through a listener on the main thread. run sizes the file and starts uploadFileByte,
 * which reads the slice for the current index, hashes it and sends it with Retrofit. Each response
 * then advances the index and calls uploadFileByte again, retries, or stops with an error or pause
 * status. Every status change goes through onCallBack, which posts the status code to a
 * main-looper Handler that calls the matching listener method. Evidence identifiers, the pause
 * flag and the in-flight digest list are static and shared by all tasks.
 */
package com.brinenor.aenterprise.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.services.UploadFileServices;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件分片上传业务
 */

public class UploadTask implements Runnable {

    /**
     * Source file whose slices are read; its path is also the key of this task's row in the
     * UPloadDB table.
     */
    private File file;
    private String url, id;
    /**
     * String form of the file length, recomputed in run and sent with every slice.
     */
    private String fileSize;
    private String fileName;
    //当前上传的片序号
    private long chunck;
    //文件总共片数
    private long chunckTotal;
    //每片数据大小
    private long block;
    private String filePath;
    /**
     * Int copy of block, used as the read length and the divisor when counting slices.
     */
    private int blockLength;
    //用于存放每次上传的md5的值
    public static List<String> uploadShade;
    /**
     * Holds the shared digest-list owner; uploadShade is taken from it in run, so uploadFileByte
     * must not run before run has set it.
     */
    private HungrySingletonUploadShade singletonUploadShade;
    //本地上传状态
    private int uploadStatus;

    //服务器返回的上传错误信息
    private String uploadErrorRetMsg;
    //暂停时的提示信息
    private String puseMsg;
    private Builder mBuilder;
    /**
     * A default client is created in the constructor and can be replaced through setClient.
     */
    private OkHttpClient mClient;

    private UploadTaskListener mListener;
    //连续请求
    private int continueCount;
    /**
     * Static, so setpuse affects every task; it is checked after each successful slice, and
     * failure paths also set it.
     */
    private static boolean ispuse;
    public static boolean isStop;
    /**
     * Either 0 or 1; 1 means a failed slice has already been retried once, so the next failure of
     * the same kind pauses instead.
     */
    private int uploadError;
    /**
     * Static evidence identifiers sent with every slice request; set them with setUUId or
     * setUploadData before any task runs.
     */
    public static int forinceID;
    public static String euuid;
    /**
     * Creation time passed to the NTP time record once the last slice is merged.
     */
    private static String crttime;
    private String BOUNDARY = "----------12345678";
    /**
     * Media type of each slice's request body, carrying the fixed boundary above.
     */
    private final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);

    /**
     * Copies the builder's values. The builder's chunck must be 1 or more, because slice offsets
     * are computed as (chunck - 1) * block.
     */
    private UploadTask(Builder builder) {
        this.mBuilder = builder;
        if (mClient == null) {
            mClient = new OkHttpClient();

        }
        id = mBuilder.id;

        this.url = mBuilder.url;
        this.fileName = mBuilder.fileName;
        this.fileSize = mBuilder.fileSize;
        this.filePath = mBuilder.filePath;
        this.file = mBuilder.file;
        this.uploadStatus = mBuilder.uploadStatus;
        this.chunck = mBuilder.chunck;
        setmListener(mBuilder.listener);
    }

    public static void setUUId(MattersEvidence mEvidence) {
        euuid = mEvidence.getEvidencePackageUUID();
        forinceID = mEvidence.getForensicId();
        crttime = mEvidence.getCrttime();
    }

    public static void setUploadData(String uuid, int forinceID, String crttime) {
        euuid = uuid;
        UploadTask.forinceID = forinceID;
        UploadTask.crttime = crttime;
    }

    /**
     * Runs on the main looper. The field values each case passes, such as chunck, filePath or
     * puseMsg, are read when the message is handled, not when it was sent.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在上传
                case 2:
                    System.out.println("UploadStatushandleMessage=====:正在上传");
                    mListener.onUploading(UploadTask.this, getDownLoadPercent(), filePath, chunck);
                    break;
                // 上传完成
                case 5:
                    System.out.println("UploadStatushandleMessage=====:上传完成");
                    mListener.onUploadSuccess(UploadTask.this, filePath);
                    break;
                // 暂停上传
                case 6:
                    System.out.println("UploadStatushandleMessage=====:暂停上传");
                    mListener.onPause(UploadTask.this, filePath, puseMsg);
                    break;
                // 上传失败
                case 4:
                    System.out.println("UploadStatushandleMessage=====:上传失败");
                    mListener.onError(UploadTask.this, uploadErrorRetMsg, filePath);
                    break;
            }
        }
    };

    @Override
    public void run() {
        try {

            // The slice count comes from this size: a 2.5 MB file (2621440 bytes) leaves a
            // remainder of 524288 bytes, so it needs 2 + 1 = 3 slices, while an exact 2 MB file
            // needs 2.
            block = 1 * 1024 * 1024;    //这里可以自定义文件的分块大小
            blockLength = (int) block;
            FileUtil.setAppendFile(fileName + "进入上传方法 UploadTask.run()", "文件上传日志：");
            fileSize = String.valueOf(file.length());
            if ((file.length() % blockLength) == 0) {
                chunckTotal = (int) (file.length() / blockLength);
            } else {
                chunckTotal = (int) (file.length() / blockLength) + 1;
            }
            FileUtil.setAppendFile(fileName + "文件片数" + chunckTotal, "文件上传日志：");
            // Only an empty file gives zero slices; it ends with status 4 (failure) before any
            // request is made.
            if (chunckTotal == 0) {
                FileUtil.setAppendFile(fileName + "上传异常，本地文件为空。", "文件上传日志：");
                uploadErrorRetMsg = "上传异常，本地文件为空。";
                uploadStatus = 4;
                onCallBack();
                return;
            } else {
                FileUtil.setAppendFile(fileName + "分片正常。", "文件上传日志：");
                singletonUploadShade = HungrySingletonUploadShade.getInstance();
                uploadShade = HungrySingletonUploadShade.getuploadShades();
                uploadFileByte();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sends the slice at index chunck and, from its response callback, drives the next step, so
     * retries and later slices run from the callback rather than from a loop.
     */
    private void uploadFileByte() {
        //读取文件
        if (!file.exists()) {
            FileUtil.setAppendFile(fileName + "本地文件不存在，无法上传！", "文件上传日志：");
            ispuse = true;
            uploadStatus = 6;
            puseMsg = "本地文件不存在，无法上传！";
            onCallBack();
            return;
        }

        // Slice 3 with a 1 MB block starts at (3 - 1) * 1048576 = 2097152 bytes.
        long offset = (chunck - 1) * block;
        FileUtil.setAppendFile(fileName + "文件 offset：" + offset, "文件上传日志：");
        //从offset位置起读取block个byte
        byte[] mBlock = FileUtil.getBlock(offset, file, blockLength);
        FileUtil.setAppendFile(fileName + "文件 mBlock：" + mBlock, "文件上传日志：");
        String sliceMd5 = DigestUtil.md5DigestAsHex(mBlock);
        FileUtil.setAppendFile(fileName + "文件 sliceMd5：" + sliceMd5, "文件上传日志：");
        // A digest already in the shared list means an identical slice is in flight, so this call
        // returns without a request or a callback.
        if (uploadShade.contains(sliceMd5)) {
            Log.i("REPEATREQUEST", fileName + "第" + chunck + "重复上传请求" + sliceMd5);
            FileUtil.setAppendFile(fileName + "第" + chunck + "重复上传请求" + sliceMd5, "文件上传日志：");
            return;
        }

        uploadShade.add(sliceMd5);
        Log.i("REPEATREQUEST", fileName + "第" + chunck + "添加上传请求" + sliceMd5);
        Log.i("REPEATREQUEST", fileName + "第" + chunck + "片上传请求------" + sliceMd5);
        //获取文件的RequestBody
        RequestBody file = RequestBody.create(MEDIA_TYPE_MARKDOWN, mBlock);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("uploadFile", fileName, file);
        // The first slice is sent with no server path; later slices send the path the server
        // returned for the previous slice.
        if (chunck == 1) {
            filePath = null;
        }
        FileUtil.setAppendFile(fileName + "文件 开始上传请求：", "文件上传日志：");
        Call<UploadResult> call = OkHttpUtils.getUploadInstance().create(UploadFileServices.class).upload(body, filePath,
                fileSize, chunckTotal, String.valueOf(mBlock.length), sliceMd5, chunck,
                fileName, String.valueOf(forinceID), euuid);

        call.enqueue(new Callback<UploadResult>() {
            @Override
            public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {

                // A missing body means the server reported an error. Each branch first removes the
                // digest so the slice can be sent again.
                if (response.body() == null) {
                    FileUtil.setAppendFile(fileName + "上传失败，response.body() == null：", "文件上传日志：");
                    removePosition(sliceMd5);
                    // A second failure in a row, after a retry set uploadError to 1, pauses the
                    // upload with status 6.
                    if (uploadError == 1) {
                        uploadError = 0;
                        ispuse = true;
                        uploadStatus = 6;
                        puseMsg = StringUtil.printErrorLog(response);
                        onCallBack();
                    } else {
                        ErrorBean mErrorBean = StringUtil.getResponseErrorBean(response);
                        if (mErrorBean != null) {
                            // This server code stops the upload at once and clears the retry
                            // counter; any other parsed error code resends the same slice
                            // immediately.
                            if ("FORENSIC_NOT_EXIT".equals(mErrorBean.getCode())) {
                                continueCount = 0;
                                ispuse = true;
                                uploadStatus = 6;
                                puseMsg = mErrorBean.getMessage();
                                onCallBack();
                            } else {
                                continueCount++;
                                uploadFileByte();
                            }

                        } else {
                            ispuse = true;
                            uploadStatus = 6;
                            puseMsg = StringUtil.printErrorLog(response);
                            onCallBack();
                        }
                    }

                } else {
                    FileUtil.setAppendFile(fileName + "当前片数上传失败：", "文件上传日志：");
                    UploadResult result = response.body();
                    //上传成功
                    if (result.getRetCode() == 0) {
                        FileUtil.setAppendFile(fileName + "result.getRetCode() == 0)：", "文件上传日志：");
                        // On success the server's file path is kept and sent with the next slice.
                        removePosition(sliceMd5);
                        uploadError = 0;
                        puseMsg = "";
                        uploadStatus = 2;
                        filePath = result.getData().getFilePath();
                        if (chunck == chunckTotal) {

                            // On the last slice the server status must be 1 for the upload to
                            // count as complete; its time values are stored, and the merged path
                            // replaces filePath before status 5 is reported.
                            if (result.getData().getStatus() == 1) {
                                long mNtpTime = result.getData().getNtpTime();
                                long mServerTime = result.getData().getServerTime();
                                NtpInfoUtils.updateTimeInfoDB("uploadTime", crttime, mServerTime,
                                        mNtpTime, DateUtils.getlocalTime());
                                filePath = result.getData().getMergePath();
                                uploadStatus = 5;
                            } else {
                                uploadErrorRetMsg = result.getRetMsg();
                                uploadStatus = 4;
                            }
                        } else {
                            // An index beyond the total reports failure and stops, so the index is
                            // never sent past the last slice.
                            if (chunck > chunckTotal) {
                                uploadErrorRetMsg = "上传失败,请重新上传。";
                                uploadStatus = 4;
                                onCallBack();
                                return;
                            }
                        }
                        try {
                            String progress = getDownLoadPercent();
                            // Saves progress, server path and slice index under this file's path
                            // so an upload can later be resumed; database errors are caught and do
                            // not stop the upload.
                            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=",
                                    UploadTask.this.file.getPath()), new KeyValue("progress", progress), new KeyValue("isupload", true),
                                    new KeyValue("filepath", UploadTask.this.filePath), new KeyValue("sliceCount", UploadTask.this.chunck));
                            UPloadDB unloaderDbEntity = BaseApplication.dbManager.selector(UPloadDB.class)
                                    .where("uploadurl", "=", UploadTask.this.file.getPath()).findFirst();
                            int sliceCount = 0;
                            if (unloaderDbEntity != null) {
                                sliceCount = unloaderDbEntity.getSliceCount();
                            }
                            System.out.println("上传请求成功当前进度为第" + chunck + "片,总数：" + chunckTotal + "----" + sliceCount);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Reports the current status (uploading, complete or failure) before
                        // checking for a pause request.
                        onCallBack();
                        // A pause requested during this slice is honored only here, after the
                        // slice was accepted, so no partial slice is left.
                        if (ispuse) {
                            puseMsg = "";
                            uploadStatus = 6;
                            onCallBack();
                            return;
                        }
                        // The index moves on only after the pause check; once it passes
                        // chunckTotal the chain ends.
                        chunck++;
                        if (chunck <= chunckTotal) {
                            uploadFileByte();
                        }

                    } else {
                        FileUtil.setAppendFile(fileName + "result.getRetCode() ！= 0)：", "文件上传日志：");
                        removePosition(sliceMd5);
                        // The server may name the slice it is missing; the index jumps there, so
                        // the retry resends that slice instead of the current one.
                        String missSlice = result.getData().getMissSlice();
                        if (!StringUtil.isNullOrEmpty(missSlice)) {
                            chunck = Long.parseLong(missSlice);
                        }

                        // The first rejection sets uploadError and retries; a second one resets it
                        // and pauses with status 6.
                        if (uploadError == 1) {
                            uploadError = 0;
                            uploadErrorRetMsg = result.getRetMsg();
                            uploadStatus = 6;
                            onCallBack();
                        } else {
                            continueCount++;
                            uploadError = 1;
                            uploadFileByte();
                        }

                    }


                }


            }

            // Transport failures, such as timeouts or no connection, land here; the digest is
            // removed so a retry is not treated as a duplicate.
            @Override
            public void onFailure(Call<UploadResult> call, Throwable t) {
                System.out.println("分片上传失败：" + t.toString());
                removePosition(sliceMd5);
                uploadError(t);
            }


        });
    }

    /**
     * A timeout gets a fixed network message; other errors are turned into text by ErrorUtils.
     */
    private void uploadError(Throwable t) {
        String msg = "";
        if (t instanceof SocketTimeoutException) {
            msg = "当前网络较差，请换到良好网络环境再执行此操作！";
        } else {
            msg = ErrorUtils.showError(t);
        }
        // Starting from zero, the first failure schedules a retry that raises the count to one, so
        // the next failure pauses the upload and resets the count.
        if (continueCount == 1) {
            continueCount = 0;
            ispuse = true;
            uploadStatus = 6;
            puseMsg = msg;
            onCallBack();
        } else {
            continueUpload();
        }
    }


    /**
     * Removes every copy of the given digest from the shared list, not just the first.
     */
    private void removePosition(String mUuid) {
        List<String> removeList = new ArrayList<>();
        for (int i = 0; i < uploadShade.size(); i++) {
            String uuid = uploadShade.get(i);
            if (uuid.equals(mUuid)) {
                removeList.add(uuid);
            }
        }
        uploadShade.removeAll(removeList);
    }


    /**
     * Resends the current slice after 8000 ms and raises continueCount, which uploadError uses to
     * decide when to stop retrying.
     */
    private void continueUpload() {
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("8s尝试再次请求上传");
                continueCount++;
                uploadFileByte();
            }
        }, 8000);

    }

    /**
     * Only acts when a listener is set; it calls onPause directly, with an empty message, instead
     * of going through the Handler.
     */
    public void cancel() {

        if (mListener != null) {
            isStop = true;
            mListener.onPause(UploadTask.this, filePath, "");
        }
    }


    public static void setpuse(boolean puse) {
        if (puse) {
            ispuse = true;
        } else {
            ispuse = false;
        }
    }

    /**
     * Clears the list shared by all tasks, so digests of slices still in flight are forgotten as
     * well.
     */
    public static void cleanShade() {
        if (uploadShade != null)
            uploadShade.clear();
    }

    /**
     * The status value is used as the message code: 2 uploading, 4 failure, 5 complete, 6 paused;
     * any other value is ignored by the Handler.
     */
    private void onCallBack() {
        mHandler.sendEmptyMessage(uploadStatus);
    }


    /**
     * Returns a whole percentage: slice 1 of 3 gives 33.33, shown as "33", and slice 2 of 3 gives
     * 66.67, shown as "67". Any index at or past the total returns "100", and a zero total returns
     * "0".
     */
    private String getDownLoadPercent() {
        if (chunck >= chunckTotal) {
            return 100 + "";
        }
        String percent = "0";
        double baiFenBi = 0;
        if (chunckTotal * 1.0 > 0) {
            baiFenBi = chunck * 1.0 / (chunckTotal * 1.0) * 100;
            DecimalFormat df = new DecimalFormat("0");
            percent = df.format(baiFenBi);
        }

        return percent;
    }

    public void setClient(OkHttpClient client) {
        this.mClient = client;
    }


    public Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }


    /**
     * An empty id falls back to the url, and the fallback is stored for later calls.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            id = url;
        }
        return id;
    }

    public String getUrl() {
        return url;
    }


    public String getFileName() {
        return fileName;
    }


    public void setUploadStatus(int status) {
        this.uploadStatus = status;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Also clears the static stop flag, so building or relistening any task resets it for all
     * tasks.
     */
    public void setmListener(UploadTaskListener mListener) {
        isStop = false;
        this.mListener = mListener;
    }

    public static class Builder {
        private String id, url, fileName, fileSize, filePath;
        private File file;
        /**
         * Default status 1, which matches no case in the Handler.
         */
        private int uploadStatus = 1;
        /**
         * Defaults to 0, which would give a negative offset, so callers set it to 1 for a new
         * upload or to a saved slice index to resume.
         */
        private int chunck;
        private UploadTaskListener listener;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setUploadStatus(int status) {
            this.uploadStatus = status;
            return this;
        }

        public Builder setChunck(int chunck) {
            this.chunck = chunck;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setListener(UploadTaskListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only builds the task; it starts uploading when run is called, for example on an
         * executor.
         */
        public UploadTask build() {
            return new UploadTask(this);
        }
    }
}
