/*
 * Opens system settings screens for notifications, auto-start and drawing over other apps, using
 * manufacturer-specific activities where one is known. Every launch goes through start, which
 * reports failure instead of throwing. When the preferred screen cannot open, each opener falls
 * back, directly or through another opener, to this app's details page. That last attempt ignores
 * failure.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 通知、自启动、悬浮窗权限的设置页跳转(按手机厂商区分)
 */
public class NotificationPermissionUtil {

    /**
     * 手机厂商:huawei、xiaomi、vivo、oppo,其它厂商返回小写的 Build.MANUFACTURER
     */
    public static String getMobileType() {
        // Matching uses contains on the lowercased manufacturer, so "HONOR" maps to "huawei" and
        // "Redmi" maps to "xiaomi". An unset manufacturer gives an empty string.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return "huawei";
        } else if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
            return "xiaomi";
        } else if (manufacturer.contains("vivo")) {
            return "vivo";
        } else if (manufacturer.contains("oppo")) {
            return "oppo";
        }
        return manufacturer;
    }

    /**
     * 是否已允许显示悬浮窗(6.0 以下默认允许)
     */
    public static boolean isCanDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canDrawOverlays exists from API 23. Before that the overlay permission was granted
            // at install time, hence true.
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public static void requestSettingCanDrawOverlays(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI opens the page for this app rather than the list of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            if (start(activity, intent)) {
                return;
            }
        }
        // Reached below API 23, and when the overlay page could not be started.
        openAppDetails(activity);
    }

    /**
     * 小米:打开 MIUI 的应用权限编辑页设置悬浮窗
     */
    public static void XMRequestSettingCanDrawOverlays(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // MIUI's permission editor is addressed by explicit class name and gets this app's package
        // through extra_pkgname. When it cannot start, the standard overlay page is tried.
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (!start(activity, intent)) {
            requestSettingCanDrawOverlays(activity);
        }
    }

    /**
     * 打开厂商的自启动管理页,找不到时打开应用详情页
     */
    public static void jumpStartInterface(Activity activity) {
        // Stays null for manufacturers without a known auto-start page, which goes straight to the
        // app details page.
        ComponentName componentName = null;
        String type = getMobileType();
        if ("huawei".equals(type)) {
            componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if ("xiaomi".equals(type)) {
            componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if ("vivo".equals(type)) {
            componentName = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } else if ("oppo".equals(type)) {
            componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        }
        if (componentName != null) {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            if (start(activity, intent)) {
                return;
            }
        }
        openAppDetails(activity);
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotification(Activity activity) {
        Intent intent = new Intent();
        // API 26 and later use the public action with EXTRA_APP_PACKAGE. Older versions send the
        // same action string with the package and uid under the app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        if (!start(activity, intent)) {
            openAppDetails(activity);
        }
    }

    private static void openAppDetails(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        start(activity, intent);
    }

    /**
     * Catches any exception from startActivity, such as ActivityNotFoundException for a missing
     * component or SecurityException for one that is not exported, and turns it into false.
     */
    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
