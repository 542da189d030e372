/*
 * Small helpers for writing the app's log files: date formatting, device and app version labels,
 * and appending text to a file.
 */
package com.brinenor.aenterprise.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for the app's own log files.
 */
public class CrashUtils {

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on each call, because a SimpleDateFormat instance keeps mutable
        // state while it formats.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getPhoneModel(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives 0 when the package cannot be found, which callers cannot tell apart from a
            // real version code of 0.
            return 0;
        }
    }

    /** Appends text to dir/fileName, creating the directory when needed. */
    public static void writeToFile(String dir, String fileName, String text, String charset) {
        // A null dir, or a directory that cannot be created, ends the call silently; write errors,
        // an unknown charset included, are only printed.
        if (dir == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        // true opens the file in append mode, so repeated calls add to it instead of replacing it.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName), true), charset)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
