/*
 * Downloads one file over HTTP into the SeverConfig.FILE_DOWNLOAD folder, resuming from however
 * many bytes are already on disk, and reports progress for one list position. setDownloadInfo must
 * be called before start(). run() signs the request with a per-call UUID, timestamp and MD5, sends
 * a Range request, appends the body with a RandomAccessFile, and after each 1 KB buffer updates
 * the DownloadEvidenceDB rows for the URL and posts a MatterDownloadStatusEvent. Status "0" goes
 * with success, "1" with downloading or paused, and "2" with failure.
 */
package com.brinenor.aenterprise.v2.offerdetail;

import android.util.Log;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.v2.offerdetail.event.MatterDownloadStatusEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.TimeUnit;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

//线程下载
public class OfferMatterDownloadThread extends Thread {
	private String appId = "YOUR_APP_ID";
	private String appSecret = "YOUR_APP_SECRET";
	private String downloadSeverUrl;
	private long severFileSize;
	private int downloadPosition;
	/**
	 * Static, so it is shared by every instance: pausing one download thread is seen by all of
	 * them, including ones not yet started.
	 */
	private static boolean isPuse = false;

	private String uuid;
	private long timestamp;
	private String md5;
	private String AuthenSign;

	public void setDownloadInfo(String severUrl, long severFileSize, int downposition) {
		this.downloadSeverUrl = severUrl;
		this.severFileSize = severFileSize;
		this.downloadPosition = downposition;

	}

	public void setPuse(boolean p) {
		this.isPuse = p;
	}

	@Override
	public void run() {
		super.run();
		if (isPuse) return;
		// The local name is the last URL path segment, e.g. ".../files/a.pdf" gives "a.pdf"; two
		// URLs ending in the same name share one local file.
		String fileName = downloadSeverUrl.substring(downloadSeverUrl.lastIndexOf("/") + 1, downloadSeverUrl.length());
		String downLoadPath = SeverConfig.FILE_DOWNLOAD + fileName;
		File file = new File(downLoadPath);
		long downLength = 0;

		if (file.exists()) {
			downLength = file.length();

		}
		// A file already complete is not requested again.
		if (severFileSize > 0 && downLength == severFileSize) {
			updateDownloadDBInfo("0", false);
			EventBus.getDefault().post(new MatterDownloadStatusEvent(downloadPosition, 100, "downloadSuccess"));
			return;
		}
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;
		//生成请求签名
		try {
			// If signing throws, the fields keep their previous values (null on a first run) and
			// the request is still sent.
			uuid = getUUID();
			// The timestamp is shifted by the stored server time offset so the server can check it
			// against its own clock.
			timestamp = System.currentTimeMillis() + SeverConfig.SeverTimeDifference;
			md5 = getMD5Str(timestamp + uuid + appSecret + appId);
			AuthenSign = uuid + "," + timestamp + "," + md5 + "," + appId;
		} catch (Exception e) {
			e.printStackTrace();
		}

		//请求download文件参数
		String authtoken = BaseApplication.authToken;
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)//设置连接超时
				.readTimeout(15 * 1000, TimeUnit.MILLISECONDS)//设置读取超时
				.sslSocketFactory(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager)
				.build();
		// The Range start is the current local length, e.g. 4096 bytes on disk gives
		// "bytes=4096-".
		Request request = new Request.Builder().addHeader("Authen-Sign", AuthenSign)
				.addHeader("auth-token", authtoken)
				.addHeader("RANGE", "bytes=" + downLength + "-")//断点续传要用到的，指示下载的区间
				.url(downloadSeverUrl).build();
		//同步请求下载文件
		try {
			final Response response = client.newCall(request).execute();
			if (response == null) {
				file.delete();
				updateDownloadDBInfo("2", false);
				EventBus.getDefault().post(new MatterDownloadStatusEvent(downloadPosition, 100, "downloadFail"));
				return;
			}
			if (!response.isSuccessful()) {
				response.body().close();
				updateDownloadDBInfo("2", false);
				EventBus.getDefault().post(new MatterDownloadStatusEvent(downloadPosition, 100, "downloadFail"));
				return;
			}
			// Any success code other than 206 means the server ignored the range and sent the
			// whole file, so writing restarts at offset 0.
			if (response.code() != 206) {
				downLength = 0;
			}
			inputStream = response.body().byteStream();
			randomAccessFile = null;
			randomAccessFile = new RandomAccessFile(file, "rw");
			// setLength truncates stale bytes past the resume point before seek places the write
			// position there.
			randomAccessFile.setLength(downLength);
			randomAccessFile.seek(downLength);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buffer)) != -1) {
				randomAccessFile.write(buffer, 0, len);
				downLength += len;
				// 100l keeps the product in long arithmetic, e.g. 512000 of 1024000 bytes gives
				// 50.
				int downloadPercent = (int) (100l * downLength / severFileSize);
				// Pause is checked after each buffer; the return still runs the finally block and
				// skips the final success/fail check, leaving the partial file for the next
				// resume.
				if (isPuse) {
					updateDownloadDBInfo("1", false);
					EventBus.getDefault().post(new MatterDownloadStatusEvent(downloadPosition, downloadPercent, "puse"));
					return;
				}
				updateDownloadDBInfo("1", true);
				EventBus.getDefault().post(new MatterDownloadStatusEvent(downloadPosition, downloadPercent, "downloading"));
			}
			response.body().close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Also reached after an IOException; the partial file is kept, so the next run resumes
		// from its length.
		if (downLength == severFileSize) {

			updateDownloadDBInfo("0", false);
			EventBus.getDefault().post(new MatterDownloadStatusEvent(downloadPosition, 100, "downloadSuccess"));
		} else {
			updateDownloadDBInfo("2", false);
			EventBus.getDefault().post(new MatterDownloadStatusEvent(downloadPosition, 100, "downloadFail"));
		}
	}

	/**
	 * 更新下载信息到数据库
	 */
	public void updateDownloadDBInfo(String downloadStatus, boolean isDoload) {
		try {
			BaseApplication.dbManager.update(DownloadEvidenceDB.class
					, WhereBuilder.b().and("downloadurl", "=", downloadSeverUrl)
					, new KeyValue("downloadStatus", downloadStatus)
					, new KeyValue("isdownload", isDoload));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives 32 hex characters, e.g. "3f2a...-..." with its four dashes removed.
	 */
	public String getUUID() {
		String uuid = UUID.randomUUID().toString();
		// remove -
		uuid = uuid.replace("-", "");
		return uuid;
	}

	/**
	 * Returns the Base64 form of the 16-byte MD5 digest (24 characters), not hex; on any exception
	 * it returns the empty string. getBytes uses the platform default charset.
	 */
	public String getMD5Str(String Str) {
		MessageDigest md;
		String newstr = "";
		try {
			//创建一个提供信息摘要算法的对象，初始化为md5算法对象
			md = MessageDigest.getInstance("MD5");
			//计算后获得字节数组
			md.update(Str.getBytes());
			byte[] buff = md.digest();
			//摘要结果转为base64字符串
			newstr = QEncodeUtil.base64Encode(buff);
		} catch (Exception e) {
			Log.e("md5", "MD5加密出现错误，" + e.toString());
			e.printStackTrace();
		}
		return newstr;
	}
}
