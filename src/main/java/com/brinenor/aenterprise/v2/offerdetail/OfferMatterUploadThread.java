/*
 * Uploads one local file in 1 MiB chunks, starting from a given 1-based chunk number and the
 * server path from earlier chunks, which lets an interrupted upload resume. setUploadInfo, and
 * optionally setBDCUploadInfo, must be called before start(). run() computes the chunk count and
 * sends one chunk asynchronously. Each successful chunk callback saves progress to UPloadDB, posts
 * a MatterUploadStatusEvent and sends the next chunk, so chunks go one at a time and in order. On
 * the last chunk a server status of 1 completes the file. Every failure path goes through
 * uploadFail, which stores the resume point and raises the pause flag.
 */
package com.brinenor.aenterprise.v2.offerdetail;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.services.UploadFileServices;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UploadResult;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatus;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterUploadStatusEvent;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferMatterUploadThread extends Thread {
	private String BOUNDARY = "----------" + "12345678";
	private final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);
	private File file;
	private String fileLocalPath;
	private int blockLength;
	private String fileName;
	private long fileSize;
	private long block;
	/**
	 * 1-based index of the next chunk to send; its byte offset is (chunck - 1) * block.
	 */
	private long chunck;
	private long chunckTotal;
	/**
	 * Server path returned by the previous chunk response and sent back with the next chunk;
	 * replaced by the merge path once the file is complete.
	 */
	private String severFilePath;
	private String crttime;
	private String euuid;
	private int forinceID;
	private MatterUploadStatus uploadStatus;
	private int position;
	private String etype;
	private boolean uploadPuse = false;
	private MattersEvidence matter;

	/**
	 * chunck is the chunk to start from, and severPath is the server path for chunks already sent.
	 */
	public void setUploadInfo(MattersEvidence matter, int position, int chunck, String severPath) {
		this.uploadStatus = new MatterUploadStatus();

		this.matter = matter;
		this.position = position;
		this.chunck = chunck;
		this.severFilePath = severPath;
		this.crttime = matter.getCrttime();
		this.euuid = matter.getEvidencePackageUUID();
		this.forinceID = matter.getForensicId();
		this.fileSize = matter.getFilesize();
		this.fileLocalPath = matter.getLocalFile();
		this.fileName = fileLocalPath.substring(fileLocalPath.lastIndexOf("/") + 1);
		file = new File(fileLocalPath);
	}

	public void setBDCUploadInfo(String E) {
		this.etype = E;
	}


	public void setIsPuse(boolean p) {
		this.uploadPuse = p;
	}

	@Override
	public void run() {
		super.run();
		block = 1 * 1024 * 1024;  //块大小
		blockLength = 1 * 1024 * 1024;//长度
		FileUtil.setAppendFile(fileName + "进入上传方法 UploadTask.run()" , "文件上传日志：");
		// Ceiling division, e.g. 2621440 bytes (2.5 MiB) gives 2 + 1 = 3 chunks, and exactly
		// 2097152 bytes gives 2.
		if (fileSize % blockLength == 0) {
			chunckTotal = (int) (fileSize / blockLength);
		} else {
			chunckTotal = (int) (fileSize / blockLength + 1);
		}
		FileUtil.setAppendFile(fileName + "文件片数" + chunckTotal, "文件上传日志：");
		// Only the first chunk is queued here; run() then returns and the Retrofit callbacks drive
		// the rest of the upload.
		continueUploadFile();
	}

	private void continueUploadFile() {
		// Pause is checked before each chunk, so a chunk already in flight still finishes.
		if (uploadPuse) {
			uploadFail("", "继续上传");
			return;
		}
		// Chunk 3 starts at offset 2097152; the size sent is blockBytes.length, whatever getBlock
		// returned for a short final chunk.
		byte[] blockBytes = FileUtil.getBlock((chunck - 1) * block, file, blockLength);
		final String fileMD5 = DigestUtil.md5DigestAsHex(blockBytes);//块md5
		long blocks = chunckTotal;//文件块数（文件切成多少块）
		// The first chunk always goes without a server path, even if a stale one was passed in.
		if (chunck == 1) {
			severFilePath = null;
		}
		RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, blockBytes);
		MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", fileName, requestBody);

		//retrofit + okhttp上传文件接口
		UploadFileServices uploadFileServices = OkHttpUtils.getUploadInstance().create(UploadFileServices.class);
		Call<UploadResult> call = uploadFileServices.upload(part, severFilePath, fileSize + "", blocks, blockBytes.length + "", fileMD5, chunck, fileName, forinceID + "", euuid);
		call.enqueue(new Callback<UploadResult>() {
			@Override
			public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
				// A null body, e.g. from a non-2xx reply, is logged and treated as a failure.
				if (response.body() == null) {
					uploadPuse = true;
					String errorInfo = StringUtil.printErrorLog(response);
					uploadFail(errorInfo, "");
				} else {
					UploadResult result = response.body();
					if (result.getRetCode() == 0) {
						severFilePath = result.getData().getFilePath();
						if (chunck == chunckTotal) {
							//判断文件是否全部上传完成
							if (result.getData().getStatus() == 1) {
								long ntpTime = result.getData().getNtpTime();
								long serverTime = result.getData().getServerTime();
								NtpInfoUtils.updateTimeInfoDB("uploadTime", crttime, serverTime, ntpTime, DateUtils.getlocalTime());
								severFilePath = result.getData().getMergePath();
								uploadStatus.setSingleFileSuccess(true);
								uploadStatus.setUploadFinish(true);
								uploadStatus.setUploadPosition(position);
								uploadStatus.setMsg("");
								uploadStatus.setSeverPath(severFilePath);
								uploadStatus.seteType(etype);
								uploadStatus.setPuse(false);
								try {
									BaseApplication.dbManager.update(UPloadDB.class
											, WhereBuilder.b().and("uploadurl", "=", fileLocalPath)
											, new KeyValue("isupload", false));
								} catch (DbException e) {
									e.printStackTrace();
								}
								EventBus.getDefault().post(new MatterUploadStatusEvent(uploadStatus));
							} else {
								String msg = result.getRetMsg();
								uploadFail(msg, "");
							}
						} else if (chunck > chunckTotal) {
							String msg = "文件上传失败，请重新上传!";
							uploadFail(msg, "");
						} else {
							// Incremented before saving, so sliceCount holds the next chunk to
							// send and a resume starts there.
							chunck++;
							try {
								String progress = getDownLoadPercent();
								BaseApplication.dbManager.update(UPloadDB.class
										, WhereBuilder.b().and("uploadurl", "=", fileLocalPath)
										, new KeyValue("progress", progress)
										, new KeyValue("isupload", true)
										, new KeyValue("filepath", severFilePath)
										, new KeyValue("sliceCount", chunck));
							} catch (DbException e) {
								e.printStackTrace();
							}
							uploadStatus.setSingleFileSuccess(true);
							uploadStatus.setUploadFinish(false);
							uploadStatus.setUploadPosition(position);
							uploadStatus.setMsg("");
							uploadStatus.setSeverPath(severFilePath);
							uploadStatus.seteType(etype);
							uploadStatus.setPuse(false);
							EventBus.getDefault().post(new MatterUploadStatusEvent(uploadStatus));
							// Recursion from inside the callback sends the next chunk; it returns
							// at once after queuing it.
							continueUploadFile();
						}
					} else {
						String msg = result.getRetMsg();
						uploadFail(msg, "");
					}
				}
			}

			@Override
			public void onFailure(Call<UploadResult> call, Throwable t) {
				String showError = ErrorUtils.showError(t);
				uploadFail(showError, "");
			}
		});
	}

	/**
	 * Sets uploadPuse so later continueUploadFile calls stop, then saves progress, server path and
	 * chunck with isupload false so the upload can resume from this chunk.
	 */
	private void uploadFail(String errorMsg, String puseinfo) {
		uploadPuse = true;
		try {
			String progress = getDownLoadPercent();
			BaseApplication.dbManager.update(UPloadDB.class
					, WhereBuilder.b().and("uploadurl", "=", fileLocalPath)
					, new KeyValue("progress", progress)
					, new KeyValue("isupload", false)
					, new KeyValue("filepath", severFilePath)
					, new KeyValue("sliceCount", chunck));
		} catch (DbException e) {
			e.printStackTrace();
		}
		uploadStatus.setSingleFileSuccess(false);
		uploadStatus.setUploadFinish(false);
		uploadStatus.setUploadPosition(position);
		uploadStatus.setMsg(errorMsg);
		uploadStatus.setSeverPath("");
		uploadStatus.seteType(etype);
		uploadStatus.setPuse(true);
		uploadStatus.setPusemsg(puseinfo);
		EventBus.getDefault().post(new MatterUploadStatusEvent(uploadStatus));
	}

	/**
	 * With DecimalFormat("0"), chunk 3 of 7 gives 3 / 7 * 100 = 42.857..., shown as "43". A chunck
	 * at or past the total, which includes a total of 0, gives "100".
	 */
	private String getDownLoadPercent() {

		String progress = "0";
		//百分比显示
		if (chunck >= chunckTotal) {
			progress = "100";
		} else {
			if (chunckTotal * 1.0 > 0) {
				progress = new DecimalFormat("0").format(chunck * 1.0 / (chunckTotal * 1.0) * 100.00);
			}
		}
		return progress;
	}
}
