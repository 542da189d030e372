/*
 * Static helpers for the app's local files. They append diagnostic lines to a log file, save
 * bitmaps as JPEGs under configured directories, stream downloads and assets to disk, zip and
 * unzip evidence files, and send an evidence record to the activity that shows it. The logging
 * pair shares the static field file, so setMatterInfoLog must run before setAppendFile. Otherwise
 * the writer is built on a null file and the exception is only printed. Evidence viewing runs
 * checkMatter, then checkEvidence, then Unzip and checkPhotoExists, then ImageDetailActivity. Most
 * methods print exceptions instead of throwing, so callers get empty, null, false or default
 * results rather than errors.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.coremedia.iso.IsoFile;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.MattersTimeInfo;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.ui.evidencedetail.ImageDetailActivity;
import com.brinenor.aenterprise.ui.evidencedetail.PlayMusicActivity;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;
import com.brinenor.aenterprise.ui.forensics.ZFYVideoViewActivity;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import okhttp3.ResponseBody;

import org.xutils.ex.DbException;

public class FileUtil {

    /**
     * Log target shared by every setAppendFile call. It stays null until setMatterInfoLog has run
     * at least once.
     */
    public static File file;
    /**
     * Cached by setMatterInfoLog and written into every log line, so it is null in lines appended
     * before the first setMatterInfoLog call.
     */
    public static String appVersionName;

    /**
     * Points the shared file field at <FILE_ABSOULT_path>/enotary/log/<stamp>-log.txt, where stamp
     * is DateUtils.stampToYearDate of the current time. Calls whose stamp matches share one file.
     * Only the directory is created here; FileWriter creates the file on the first append.
     */
    public static void setMatterInfoLog(Context context) {
        try {
            appVersionName = SystemTools.getAppVersionName(context);
            String path = SeverConfig.FILE_ABSOULT_path + "/enotary/log/";
            String filename = DateUtils.stampToYearDate(String.valueOf(System.currentTimeMillis()));
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, filename + "-log.txt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the shared file in append mode on every call and writes one line. The line holds a
     * "yyyy-MM-dd HH:mm:ss:" prefix, the tag, a bracket with device model, app version, OS release
     * and SeverConfig.USERNAME, and then info.
     */
    public static void setAppendFile(String info, String tag) {
        try {
            FileWriter fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);
            PrintWriter pw = new PrintWriter(bw);
            String osModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = format.format(new Date());
            pw.print(str + ":");
            pw.println(tag + "=======>:" + "(osModel:" + osModel + "，" + "appVersion:" + "+" + appVersionName + "，" + "osVersion:" + osVersion + "，" + "userName:" + SeverConfig.USERNAME + ")，" + info);
            // Closing the PrintWriter flushes through the BufferedWriter and FileWriter. Without
            // it the line could stay in the buffer and never reach disk.
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the stored TimeDataBean rows whose formatTime equals the evidence's crttime,
     * endTime and fixtime. A missing row leaves that part as an empty string. The three JSON
     * strings and the evidence go into a MattersTimeInfo, which fastjson serialises and appends
     * under tag. A DbException from any lookup skips logging entirely.
     */
    public static void saveTimeLog(Context context, MattersEvidence mattersEvidence, String tag) {
        String startFormatTime = mattersEvidence.getCrttime();
        String endFormatTime = mattersEvidence.getEndTime();
        String fixFormatTime = mattersEvidence.getFixtime();
        TimeDataBean startTimeDataBean = null;
        TimeDataBean endTimeDataBean = null;
        TimeDataBean fixTimeDataBean = null;
        try {
            startTimeDataBean = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", startFormatTime).findFirst();
            endTimeDataBean = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", endFormatTime).findFirst();
            fixTimeDataBean = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", fixFormatTime).findFirst();

            String startTimeInfo = "";
            String endTimeInfo = "";
            String fixTimeInfo = "";
            if (startTimeDataBean != null) {
                startTimeInfo = startTimeDataBean.getTimeJson();
            }
            if (endTimeDataBean != null) {
                endTimeInfo = endTimeDataBean.getTimeJson();
            }
            if (fixTimeDataBean != null) {
                fixTimeInfo = fixTimeDataBean.getTimeJson();
            }

            MattersTimeInfo mattersTimeInfo = new MattersTimeInfo();
            mattersTimeInfo.setMattersEvidence(mattersEvidence);
            mattersTimeInfo.setStartTimeInfo(startTimeInfo);
            mattersTimeInfo.setEndTimeInfo(endTimeInfo);
            mattersTimeInfo.setFixTimeInfo(fixTimeInfo);

            String jsonString = JSON.toJSONString(mattersTimeInfo);
            // Sets up the log file itself, so this method does not depend on an earlier
            // setMatterInfoLog call.
            setMatterInfoLog(context);
            setAppendFile(jsonString, tag);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static String getDirPath() {
        // Returns a 14-character timestamp built from a Calendar in Locale.CHINA with the pattern
        // shown.
        return "" + DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA));
    }

    public static long getFileSize(String path) {
        // File.length returns 0 for a missing file, so 0 does not tell an empty file from an
        // absent one.
        return new File(path).length();
    }


    /**
     * Decodes whichever entry listFiles returns first; File gives no ordering, so the chosen image
     * is not predictable. Returns null for an empty directory or when BitmapFactory cannot decode
     * that entry.
     */
    public static Bitmap getFristPhoto(String path) {
        Bitmap f_bitmap = null;
        File file = new File(path);
        File[] childFile = file.listFiles();
        if (childFile.length > 0) {
            String file_path = childFile[0].getName();
            Log.i("file_path", file_path);
            f_bitmap = BitmapFactory.decodeFile(path + File.separator + file_path);
        }
        return f_bitmap;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount reports a different state and
        // returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    // 获取视频缩略图
    public static Bitmap getVideoThumbnail(String videoUrl) {
        // getFrameAtTime with no argument lets the retriever pick a representative frame. The
        // result is null when the source cannot be opened. The retriever is released in the
        // finally block, so native resources are freed on both paths.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoUrl);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

// 播放音频

    public static void playMusic(String path, Context context) {
        // The "path" extra key matches the one checkEvidence uses for LY evidence, so both routes
        // feed PlayMusicActivity the same way.
        Intent intent = new Intent(context, PlayMusicActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * Uses the same "recordurl" extra as checkEvidence's default branch. Failures to start the
     * activity are only printed.
     */
    public static void playVideo(Context c, String path) {
        try {
            Intent i = new Intent(c, RecordVideoViewActivity.class);
            i.putExtra("recordurl", path);
            c.startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes bm as a JPEG at quality 50 into CAPTURE_PATH + positionPath, named filetype + "_SPPZ"
     * + a camera-style timestamp + ".jpg". The path is returned even when the write fails. Two
     * calls that produce the same timestamp overwrite each other.
     */
    public static String saveFile(Bitmap bm, String positionPath, String filetype) {
        String path = SeverConfig.CAPTURE_PATH + positionPath + File.separator;
        File dirFile = new File(path);
        // mkdirs just returns false when the folder already exists, so calling it unconditionally
        // does no harm.
        dirFile.mkdirs(); //创建文件夹
        String imgpath = filetype + "_SPPZ" + DateUtils.stampCameraToDate(String.valueOf(System.currentTimeMillis())) + ".jpg";
        String picturepath = path + imgpath;
        try {
            FileOutputStream fos = null;
            fos = new FileOutputStream(picturepath);
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picturepath;
    }

    /**
     * Same flow as saveFile but always under the "realeastate" folder, with no type prefix on the
     * file name.
     */
    public static String saveSignFile(Bitmap bm) {
        String path = SeverConfig.CAPTURE_PATH + "realeastate" + "/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();//创建文件夹
        }

        String imgpath = "SPPZ" + DateUtils.stampCameraToDate(String.valueOf(System.currentTimeMillis())) + ".jpg";
        String picturepath = path + imgpath;
        try {
            FileOutputStream fos = null;

            fos = new FileOutputStream(picturepath);
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picturepath;
    }

    /**
     * Saves at full JPEG quality to a fixed name in FILE_ABSOULT_path/ocrimg. Each type has one
     * slot, so a new image replaces the previous one of the same type.
     */
    public static String saveFileType(Bitmap bm, String type) {
        String path = SeverConfig.FILE_ABSOULT_path + File.separator + "ocrimg" + File.separator;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();//创建文件夹
        }
        // Maps type to a name: "2" gives ocrimg/back.jpg. Any value other than "1", "2" or "3"
        // yields a file named just ".jpg".
        String imgpath = type.equals("1") ? "front" : type.equals("2") ? "back" : type.equals("3") ? "biness" : "";
        imgpath = imgpath + ".jpg";
        String picturepath = path + imgpath;
        try {
            FileOutputStream fos = null;
            fos = new FileOutputStream(picturepath);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picturepath;
    }

    /**
     * //检查文件夹是否存在，不存在则创建
     **/
    public static void checkFileExists(String filename) {
        // Treats the argument as a directory. Passing a file path creates a directory with that
        // name, which later blocks creating a file there.
        File dirFile = new File(filename);
        if (!dirFile.exists()) {
            dirFile.mkdirs();//创建文件夹
        }
    }

    /**
     * Copies an asset byte for byte with a 1 KB buffer, overwriting toPath. The parent directory
     * of toPath must already exist or the copy fails and is only printed.
     */
    public static void CopyAssets(Context context, String assetsName, String toPath) {
        try {
            InputStream inputstream = context.getAssets().open(assetsName);
            FileOutputStream fosfrom = new FileOutputStream(new File(toPath));
            int len = -1;
            byte[] buffer = new byte[1024];
            while ((len = inputstream.read(buffer)) != -1) {
                fosfrom.write(buffer, 0, len);
            }
            fosfrom.flush();
            inputstream.close();
            fosfrom.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams an OkHttp body into FILE_DOWNLOAD + filename, with filename appended directly to the
     * configured path. The handler gets what=1 on success and what=5 for both user cancel and
     * failure. In both of those cases the partial file is deleted.
     */
    public static void writeResponseBodyToDisk(Context context, ResponseBody body, String filename, final Handler handler) {
        String filestr = "";
        try {
            String path = SeverConfig.FILE_DOWNLOAD;
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();//创建文件夹
            }
            filestr = path + filename;
            File compressFiles = new File(filestr);
            if (!compressFiles.exists()) {
                compressFiles.createNewFile();
            }
            byte[] fileReader = new byte[1024];
            InputStream inputStream = null;
            OutputStream outputStream = null;
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(compressFiles);
            int read;
            while ((read = inputStream.read(fileReader)) != -1) {
                // The cancel flag is read from SharedPreferences once per 1 KB chunk, so another
                // screen can stop a running download by setting "downloadclose" to "close".
                String downloadClose = SharedPreferencesUtils.getParam(context, "downloadclose", "").toString();
                if ("close".equals(downloadClose)) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    outputStream.close();
                    if (body != null) {
                        body.close();
                    }
                    // Clears the flag; otherwise the next download would be cancelled on its first
                    // chunk.
                    SharedPreferencesUtils.setParam(context, "downloadclose", "");
                    if (compressFiles.exists()) {
                        compressFiles.delete();
                    }
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);//发送消息
                    return;
                } else {
                    // Only the first read bytes of the buffer are valid; the final chunk is
                    // usually shorter than 1 KB.
                    if (read != 1024) {
                        outputStream.write(fileReader, 0, read);
                        outputStream.flush();
                    } else {
                        outputStream.write(fileReader, 0, read);
                        outputStream.flush();
                    }
                }
            }
            if (inputStream != null) {
                inputStream.close();
            }
            outputStream.close();
            if (body != null) {
                body.close();
            }
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);//发送消息

        } catch (Exception e) {
            // Deleting the partial file stops fileisDownload's existence checks from treating a
            // broken download as present.
            File compressFiles = new File(filestr);
            compressFiles.delete();
            Message msg = new Message();
            msg.what = 5;
            handler.sendMessage(msg);//发送消息

            e.printStackTrace();
        }
    }


    /**
     * 复制单个文件
     *
     * @param old     原文件
     * @param newFile 复制后文件
     */
    public static void copy(File old, File newFile) {
        // Copies old into newFile, overwriting it, with a 1 KB buffer. Errors are only printed,
        // and both streams are closed in finally whether or not the copy succeeded.
        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            int length;
            inStream = new FileInputStream(old);
            outStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            //copy
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares a MediaPlayer synchronously and returns the duration in whole seconds as a string.
     * For example, 125,400 ms becomes "125". An IOException yields "0"; other exceptions from
     * MediaPlayer propagate to the caller.
     */
    public static String getDuration(String path) {
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(path); //选取多媒体的路径
            mp.prepare(); //准备的函数，如果在同步模式中，则只有当真正的缓冲结束后才返回，如果是在异步模式中，则立即返回
            return String.valueOf((long) (mp.getDuration() / 1000));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 获取mp4的时间总长度
     */
    public static long getMp4Duration(String path) {
        // Reads duration and timescale from the mp4 movie header box (mvhd) and divides them, so
        // the result is in seconds. The cast to long drops fractions: duration 95,500 at timescale
        // 1,000 gives 95. An IOException returns 0.
        IsoFile isoFile;
        double lengthInSeconds = 0;
        try {
            isoFile = new IsoFile(path);
            lengthInSeconds = isoFile.getMovieBox().getMovieHeaderBox().getDuration() / isoFile.getMovieBox().getMovieHeaderBox().getTimescale();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return (long) lengthInSeconds;
    }

    /**
     * Deletes only regular files. Directories and missing paths return false without any change.
     */
    public static boolean deleteFile(String path) {
        File f = new File(path);
        if (f.isFile() && f.exists()) {
            return f.delete();
        }
        return false;
        // 若为目录 未实现
    }

    /**
     * Despite its name, packs the given files into FILE_DOWNLOAD/<filename>.zip and returns that
     * path, even when zipping failed. Errors are logged through setAppendFile, so the log file
     * must already be set up for them to be recorded.
     */
    public static String readFile(List<String> fileurls, String filename) {
        File dirFile = new File(SeverConfig.FILE_DOWNLOAD);
        if (!dirFile.exists()) {
            dirFile.mkdirs();//创建文件夹
        }
        filename = filename + ".zip";
        String zipPath = SeverConfig.FILE_DOWNLOAD + filename;
        try {
            // An existing archive with the same name is overwritten.
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
            for (int i = 0; i < fileurls.size(); i++) {
                String url = fileurls.get(i);
                File inFile = new File(url);
                zip(out, inFile);
            }
            // close writes the zip central directory; without it the archive cannot be read.
            out.close();
        } catch (Exception e) {
            FileUtil.setAppendFile("图片压缩出错", "readFile:" + e.toString());
            e.printStackTrace();
        }

        return zipPath;
    }

    /**
     * Adds one plain file at the archive root under its base name. Directories are not recursed
     * into. Two inputs with the same base name make putNextEntry throw a duplicate-entry error,
     * which is logged here, and the remaining files are still processed.
     */
    private static void zip(ZipOutputStream out, File f) {
        try {
            // A missing input path is created as a directory and then skipped by the isFile check.
            if (!f.exists()) {
                f.mkdirs();
            }
            if (f.isFile()) {
                FileInputStream fi = new FileInputStream(f);
                BufferedInputStream origin = new BufferedInputStream(fi, 512);
                ZipEntry entry = new ZipEntry(f.getName());
                out.putNextEntry(entry);
                int count;
                byte data[] = new byte[512];
                while ((count = origin.read(data)) != -1) {
                    out.write(data, 0, count);
                }

                origin.close();
                fi.close();
            }
        } catch (Exception e) {
            FileUtil.setAppendFile("图片压缩出错", "zip:" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * With isNeedUp empty, looks for the downloaded copy. ZFY evidence uses the last segment of
     * filepath, so "a/b/c.mp4" becomes FILE_DOWNLOAD + "c.mp4"; other types use getName. A
     * non-empty localFile overrides both. With isNeedUp set, only localFile is used and it must
     * exist, or a dialog shows the missing path.
     */
    public static void checkMatter(Context context, MattersEvidence mattersEvidence) {
        String mattersType = mattersEvidence.getMattersType();
        String isNeedUp = mattersEvidence.getIsNeedUp();
        if (StringUtil.isNullOrEmpty(isNeedUp)) {

            String path = "";
            if ("ZFY".equals(mattersEvidence.getMattersType())) {
                path = SeverConfig.FILE_DOWNLOAD + mattersEvidence.getFilepath().substring(mattersEvidence.getFilepath().lastIndexOf("/") + 1, mattersEvidence.getFilepath().length());
            } else {
                path = SeverConfig.FILE_DOWNLOAD + mattersEvidence.getName();
            }
            if (!StringUtil.isNullOrEmpty(mattersEvidence.getLocalFile())) {
                path = mattersEvidence.getLocalFile();
            }

            File file = new File(path);
            // length is 0 for a missing file, so this tests both that the download exists and that
            // it is non-empty.
            if (file.length() > 0) {
                checkEvidence(context, mattersEvidence, mattersType, path);
            } else {
                // Paths containing ".jpg" go to the viewer even when the file is empty or missing.
                if (path.contains(".jpg")) {
                    checkEvidence(context, mattersEvidence, mattersType, path);
                } else {
                    UIUtils.showToast(context, "请先下载完证据。");
                }

            }
        } else {
            String localFile = mattersEvidence.getLocalFile();
            File file = new File(localFile);
            if (file.exists()) {
                checkEvidence(context, mattersEvidence, mattersType, localFile);
            } else {
                MsgTipsDialog.nomalMsgDialog(context, "确定", "本地文件不存在" + localFile);
            }

        }
    }

    /**
     * Chooses a viewer by type, and the order of the tests matters. Any type containing "LY" plays
     * audio, even if it also contains "PZ". Types containing "PZ", or exactly "108009", go to the
     * image viewer. Exactly "ZFY" goes to ZFYVideoViewActivity, and everything else to
     * RecordVideoViewActivity.
     */
    public static void checkEvidence(Context context, MattersEvidence mattersEvidence, String mattersType, String path) {
        if (mattersType.contains("LY")) {
            Intent intent = new Intent(context, PlayMusicActivity.class);
            intent.putExtra("path", path);
            context.startActivity(intent);
        } else if (mattersType.contains("PZ") || mattersType.equals("108009")) {
            // Drops the last extension when the path contains ".cipher": "d/img7.zip.cipher"
            // becomes "d/img7.zip".
            if (path.contains(".cipher")) {
                path = path.substring(0, path.lastIndexOf("."));
            }
            if (path.contains(".")) {
                // A path containing "jpg" anywhere opens as a single image. Any other dotted path
                // is treated as an archive: "d/img7.zip" is extracted to IMAGE_decpath + "img7"
                // and every file there is shown.
                if (path.contains("jpg")) {
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(path);
                    context.startActivity(ImageDetailActivity.getMyStartIntent(context, imgs, 0, ImageDetailActivity.local_file_path));
                } else {
                    String filename = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                    String newpath = SeverConfig.IMAGE_decpath + filename;
                    Unzip(path, newpath);
                    checkPhotoExists(context, newpath);
                }
            } else {
                // A path with no dot is treated as an already extracted directory of images.
                checkPhotoExists(context, path);
            }
        } else if ("ZFY".equals(mattersType)) {
            Intent i = new Intent(context, ZFYVideoViewActivity.class);
            i.putExtra("recordurl", path);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, RecordVideoViewActivity.class);
            i.putExtra("recordurl", path);
            context.startActivity(i);
        }
    }

    /**
     * Extracts with zip4j, but first resolves every entry against the canonical target. One entry
     * such as "../x" that resolves outside it throws before anything is written, so the whole
     * archive is skipped. Errors are only printed, so callers go on to list a directory that may
     * be empty.
     */
    public static void Unzip(String zipFile, String targetDir) {
        try {
            File f = new File(targetDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            ZipFile zFile = new ZipFile(zipFile);
            // Canonical paths resolve ".." and symlinks, so the comparison uses real locations.
            File base = f.getCanonicalFile();
            List headers = zFile.getFileHeaders();
            if (headers != null) {
                for (Object o : headers) {
                    FileHeader header = (FileHeader) o;
                    File out = new File(base, header.getFileName()).getCanonicalFile();
                    // The appended separator stops a sibling such as "/data/imgs2" from matching a
                    // base of "/data/imgs".
                    if (!out.equals(base) && !out.getPath().startsWith(base.getPath() + File.separator)) {
                        throw new ZipException("zip entry is outside of the target dir: " + header.getFileName());
                    }
                }
            }
            zFile.extractAll(targetDir);
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the directory's entry names in the order File.list returns them and joins each onto
     * path with a "/". It then opens the viewer at the first one, or shows a load-failure toast
     * when the list is empty.
     */
    public static void checkPhotoExists(Context context, String path) {
        String[] dirs = new File(path).list();
        if (!path.endsWith("/")) {
            path += "/";
        }
        ArrayList<String> imgs = new ArrayList<>();
        imgs.clear();
        for (int i = 0; i < dirs.length; i++) {
            imgs.add(path + dirs[i]);
        }
        if (imgs != null && imgs.size() > 0) {
            context.startActivity(ImageDetailActivity.getMyStartIntent(context, imgs, 0, ImageDetailActivity.local_file_path));
        } else {
            UIUtils.showToast(context, "图片加载失败");
        }
    }

    /**
     * Reads up to blockSize bytes starting at offset with a single read. A full read returns the
     * whole buffer; a short read returns a trimmed copy. At or past end of file, or on
     * IOException, it returns null. Example: a 2,500-byte file with offset 2,048 and blockSize
     * 1,024 gives 452 bytes.
     */
    public static byte[] getBlock(long offset, File file, int blockSize) {
        byte[] result = new byte[blockSize];
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            accessFile.seek(offset);
            int readSize = accessFile.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize == blockSize) {
                return result;
            } else {
                byte[] tmp = new byte[readSize];
                System.arraycopy(result, 0, tmp, 0, readSize);
                return tmp;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns true when space is low, not when it is available. Free KB is blockSize ×
     * availableBlocks / 1024, and the result is true below 1,048,576 KB (1 GB). For example,
     * 4,096-byte blocks × 200,000 free = 800,000 KB gives true. Unmounted storage returns false.
     */
    public static boolean getSDCardAvailSize() {
        long availableSize = 0;
        boolean status = false;
        String sdcard = Environment.getExternalStorageState();
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            StatFs statFs = new StatFs(SeverConfig.FILE_ABSOULT_path);
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            long blockSize2 = statFs.getBlockCount();
            availableSize = blockSize * availableBlocks / 1024;
            if (availableSize < 1024 * 1024) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Same calculation with a 512,000 KB (500 MB) threshold: 4,096-byte blocks × 100,000 free =
     * 400,000 KB gives true.
     */
    public static boolean getSDCardAvailSize500() {
        long availableSize = 0;
        boolean status = false;
        String sdcard = Environment.getExternalStorageState();
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            StatFs statFs = new StatFs(SeverConfig.FILE_ABSOULT_path);
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            long blockSize2 = statFs.getBlockCount();
            availableSize = blockSize * availableBlocks / 1024;
            if (availableSize < 1024 * 500) {
                status = true;
            }
        }
        return status;
    }

    /**
     * For PZ or WY types, first checks the extracted location IMAGE_decpath + filename without its
     * last extension, so "img7.zip" checks IMAGE_decpath + "img7". If that is absent it falls back
     * to FILE_DOWNLOAD + filename. Other types only check the download directory.
     */
    public static boolean fileisDownload(String type, String filename) {
        String filepath = SeverConfig.FILE_DOWNLOAD + filename;
        if (type.contains("PZ") || type.contains("WY")) {
            String path = SeverConfig.IMAGE_decpath + filename;
            String newpath = path.substring(0, path.lastIndexOf("."));
            if (fileisDownload(newpath)) {
                if (fileExist(newpath)) {
                    return true;
                } else {
                    if (fileisDownload(newpath)) {
                        Unzip(newpath, SeverConfig.IMAGE_decpath + newpath.substring(newpath.lastIndexOf("/") + 1, newpath.lastIndexOf(".")) + "/");
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                if (fileisDownload(SeverConfig.FILE_DOWNLOAD + filename)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (!fileisDownload(filepath)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Pure existence test; a directory at the path also counts as downloaded.
     */
    public static boolean fileisDownload(String filepath) {
        File f = new File(filepath);
        if (!f.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same existence test as fileisDownload(String), kept as a separate name.
     */
    public static boolean fileExist(String filepath) {
        File f = new File(filepath);
        if (!f.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the whole file into memory, so it suits small files only. Returns null on any failure,
     * such as a missing file.
     */
    public static byte[] fileConvertToByteArray(File file) {
        byte[] data = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int len; (len = fis.read(buffer)) != -1; ) {
                baos.write(buffer, 0, len);
            }
            data = baos.toByteArray();
            fis.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Treats data as an NV21 preview frame at the camera's current preview size, re-encodes it as
     * JPEG at quality 80 and decodes that into a Bitmap. The size is read at call time, so the
     * frame must match the current preview settings. Returns null for null input or any failure.
     */
    public static Bitmap decodeToBitMap(byte[] data, Camera _camera) {
        if (data == null || _camera == null) {
            return null;
        }
        Camera.Size size = _camera.getParameters().getPreviewSize(); //获取预览大小
        final int w = size.width;  //宽度
        final int h = size.height;
        ByteArrayOutputStream os = null;
        try {
            final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
            os = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, w, h), 80, os);
            byte[] tmp = os.toByteArray();
            Bitmap bmp = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
            os.close();
            return bmp;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Two display styles. The NBCX app style and the NBCXGZ notary code always use MB with two
     * decimals. Every other configuration uses the largest unit the size reaches, with one
     * decimal. For example, 1,572,864 bytes gives "1.5MB", 1,536 bytes gives "1.5KB", and 800
     * bytes gives "800B".
     */
    public static String getNetFileSizeDescription(long size) {
        StringBuffer bytes = new StringBuffer();
        if ("NBCX".equals(SeverConfig.AppStyle) || "NBCXGZ".equals(SeverConfig.notary_code)) {
            DecimalFormat format = new DecimalFormat("###.00");
            double a = size / (1024.0 * 1024.0);
            // "###.00" prints no leading zero below 1, so one is added: 524,288 bytes gives 0.5,
            // formatted ".50", shown as "0.50MB".
            if (a < 1) {
                bytes.append("0" + format.format(a));
                bytes.append("MB");
            } else {
                bytes.append(format.format(a));
                bytes.append("MB");
            }

        } else {
            DecimalFormat format = new DecimalFormat("###.0");
            if (size >= 1024 * 1024 * 1024) {
                double i = (size / (1024.0 * 1024.0 * 1024.0));
                bytes.append(format.format(i)).append("GB");
            } else if (size >= 1024 * 1024) {
                double i = (size / (1024.0 * 1024.0));
                bytes.append(format.format(i)).append("MB");
            } else if (size >= 1024) {
                double i = (size / (1024.0));
                bytes.append(format.format(i)).append("KB");
            } else if (size < 1024) {
                // Zero and negative sizes both show as "0B".
                if (size <= 0) {
                    bytes.append("0B");
                } else {
                    bytes.append((int) size).append("B");
                }
            }
        }
        return bytes.toString();
    }

    /**
     * Downloads a URL into FILE_ABSOULT_path/Signature/, named by the last "/" segment, so a URL
     * ending in report.pdf saves as Signature/report.pdf. Any existing file with that name is
     * deleted first. The path is returned on success; errors are printed and then rethrown. This
     * is blocking network I/O, so it must run off the main thread, which is why the toast goes
     * through runOnUiThread.
     */
    public static String testdownload(final String downPath, final Activity activity) throws Exception {
        String SDCardRoot = SeverConfig.FILE_ABSOULT_path + "/Signature/";
        File file1 = new File(SDCardRoot);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        String[] strs = downPath.split("/");
        String filename = strs[strs.length - 1];
        String fpath = SDCardRoot + filename;
        File file = new File(fpath);

        if (file.exists()) {
            file.delete();
        }

        byte[] bs = new byte[1024];
        // 读取到的数据长度
        int len;
        OutputStream os = null;
        InputStream is = null;
        try {
            // 得到输入流
            is = new URL(downPath).openStream();

            // 输出的文件流
            os = new FileOutputStream(file);
            // 开始读取
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
            // 完毕，关闭所有链接
            os.close();
            is.close();

            // The toast needs the UI thread, while this method runs on a worker thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToast(activity, "pdf 下载成功");
                }
            });

            return fpath;

        } catch (MalformedURLException e) {
            System.out.println("创建URL对象失败");
            throw e;
        } catch (FileNotFoundException e) {
            System.out.println("无法加载文件");
            throw e;
        } catch (IOException e) {
            System.out.println("获取连接失败");
            throw e;
        }
    }

    // 复制文件
    public static boolean copyFile(String srcPath, String path) {
        // Copies srcPath to path, creating the destination's parent folders when the destination
        // does not exist yet. Returns false when the source is missing or any exception occurs,
        // including a destination with no parent folder. An existing destination is overwritten.
        try {
            File srcfile = new File(srcPath);
            File desfile = new File(path);
            if (!desfile.exists()) {
                desfile.getParentFile().mkdirs();
            }
            if (srcfile.exists()) {
                InputStream srcfis = new FileInputStream(srcPath);
                FileOutputStream desfos = new FileOutputStream(path);
                int len;
                byte[] buff = new byte[1024];
                while ((len = srcfis.read(buff)) != -1) {
                    desfos.write(buff, 0, len);
                }
                srcfis.close();
                desfos.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
