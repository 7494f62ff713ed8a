/*
 * Unrelated static helpers that query the Android system: the app's version name and code, free
 * external storage, hiding the keyboard, a digit-string check, whether the app is in the
 * foreground, and enabled accessibility services. Each method asks a system service or the package
 * manager directly and keeps no state.
 */
package com.bf.shanmi.app.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用信息相关工具
 */
public class APPInfoUtil {

    /**
     * 版本名,取不到时返回空字符串
     */
    public static String getVerName(Context context) {
        try {
            // Looks up the app's own package, so NameNotFoundException is handled but not
            // expected.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 版本号,取不到时返回0
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 外部存储可用空间(字节),外部存储不可用时返回-1
     */
    public static long getAvailableExternalMemorySize() {
        // Free space is reported only when external storage is mounted; otherwise the method
        // returns -1.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both factors are long, so the product of block count and block size does not
            // overflow on large volumes.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }
        return -1;
    }

    /**
     * 收起软键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the window that holds the view; flag 0 sets no extra
            // behavior.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否是非负整数字符串
     */
    public static boolean isNumeric(String str) {
        // The empty string is rejected here because the pattern [0-9]* would match it.
        if (str == null || str.length() == 0) {
            return false;
        }
        // Only ASCII digits pass: "-1" and "1.5" are false, and there is no length limit, so the
        // digits may not fit in an int or long.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getApplicationContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Compares process names with the package name, so only the process named exactly
            // after the package is counted; a process with a ":suffix" name does not match.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 已开启的无障碍服务
     */
    public static List<AccessibilityServiceInfo> getRunningServicesInfo(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // FEEDBACK_ALL_MASK returns enabled services of every feedback type.
        return accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
    }
}
