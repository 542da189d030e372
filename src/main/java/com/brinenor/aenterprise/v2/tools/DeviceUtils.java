/*
 * Static helpers for the vendor-specific background pop-up permission. They read the device maker,
 * check whether the permission is granted on Huawei or Xiaomi devices, and open a settings screen
 * where the user can change it. The Huawei check returns false on any other maker. The Xiaomi
 * check returns false if its reflective lookup or call fails. The open methods start an activity
 * without checking any result first.
 */
package com.brinenor.aenterprise.v2.tools;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * 获取手机品牌名称
     *
     * @return
     */
    public static String getManufacturer() {

        return android.os.Build.MANUFACTURER;
    }
    /**
     * 判断华为手机是否开启后台弹出权限
     *
     * @param context
     * @return
     */
    public static boolean isHuaweiOpenAllowed(Context context) {
        String MANUFACTURER = Build.MANUFACTURER;
        boolean isOpenAllowed = false;
        // Case-insensitive match on the maker name. The secure setting is read with default 0, so
        // a missing key counts as not allowed and only 1 counts as allowed.
        if (MANUFACTURER.equalsIgnoreCase("Huawei")) {
            //华为手机后台弹出界面权限
            isOpenAllowed =
                    Settings.Secure.getInt(context.getContentResolver(),
                            "background_popup_permission", 0) == 1;
        }
        return isOpenAllowed;
    }

    /**
     * 打开华为手机权限设置界面
     *
     * @param context
     */
    public static void openHuaWeiPermissionSettings(Context context) {
        Intent intent = new Intent();

        // Targets a named activity in the Huawei system manager package; where that activity does
        // not exist, startActivity throws ActivityNotFoundException, and this method does not
        // catch it.
        ComponentName componentName = new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity");
        intent.setComponent(componentName);
        context.startActivity(intent);
    }

    /**
     * 判断小米手机是否开启后台弹出权限
     * 检查 OP_BACKGROUND_START_ACTIVITY 权限是否授予
     *
     * @param context
     * @return
     */
    public static boolean isXiaoMiAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The parameter types (int op, int uid, String package) must match exactly, or getMethod
        // throws NoSuchMethodException, which the catch turns into false.
        Class[] args = new Class[3];
        args[0] = int.class;
        args[1] = int.class;
        args[2] = String.class;
        try {
            Class clazz = ops.getClass();
            Method method = clazz.getMethod("checkOpNoThrow", args);
            Object[] args1 = new Object[3];
            final int OP_BACKGROUND_START_ACTIVITY = 10021;
            args1[0] = OP_BACKGROUND_START_ACTIVITY;
            // The op is checked for this process's uid and this app's package name.
            args1[1] = Process.myUid();
            args1[2] = context.getPackageName();
            Object t = method.invoke(ops, args1);
            // The boxed Integer result is unboxed; only MODE_ALLOWED counts as granted, so
            // MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT all give false.
            return (int) t == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用于打开小米策划权限设置界面
     *
     * @param context
     */
    public static void openXiaoMiPermissionSettings(Context context) {
        // Opens the standard app-details settings page for this app rather than a vendor screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }


}
