/*
 * Reads build and package facts, checks password strength and keyboard visibility, and does small
 * UI actions such as copying to the clipboard, hiding the keyboard, and saving a camera thumbnail.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Device and app facts, and small device actions. */
public class SystemTools {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTem_Model() {
        return Build.MODEL;
    }

    public static String getPackageName() {
        return BaseApplication.getContext().getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // getPackageInfo throws when the package is not found, and that case becomes null
            // here.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** The app's version code. */
    public static int getEclipseVersionInfo(Context context) {
        PackageInfo info = packageInfo(context);
        // Uses the int versionCode field; 0 when package info is missing.
        return info == null ? 0 : info.versionCode;
    }

    /** At least three of: upper-case letter, lower-case letter, digit, other character. */
    public static boolean checkPasswordRule(String password) {
        // The password must not be null. Each pattern needs the whole string to match, hence the
        // .* on both sides.
        int kinds = 0;
        if (password.matches(".*[A-Z].*")) kinds++;
        if (password.matches(".*[a-z].*")) kinds++;
        if (password.matches(".*[0-9].*")) kinds++;
        // Anything outside ASCII letters and digits counts as other, including spaces and
        // non-Latin letters.
        if (password.matches(".*[^A-Za-z0-9].*")) kinds++;
        // "abc123" has two kinds and fails; "abc123!" has three and passes.
        return kinds >= 3;
    }

    /** Puts the order number on the clipboard. */
    public static void copyOrderNo(Context context, String orderNo) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("orderno", orderNo));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    /** Whether the soft keyboard covers part of the activity's window. */
    public static boolean isSoftShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // The window counts as covered when more than a quarter of its height is hidden. Root 2000
        // px with visible bottom 1200 gives 800 > 500, true; bottom 1900 gives 100, false.
        return root.getHeight() - rect.bottom > root.getHeight() / 4;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token is used so the call works whatever view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Saves the camera's thumbnail from a capture result as a JPEG; returns its path. */
    public static String takePhoto(Intent data) throws IOException {
        // The "data" extra is the small bitmap the camera returns when no output file was given.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        File dir = new File(SeverConfig.CAPTURE_PATH);
        // If the directory still can't be made, the FileOutputStream below throws to the caller.
        dir.mkdirs();
        File file = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; try-with-resources closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
