// Stand-in for MVPArt (not served): working replacement; device facts and unit conversion.
package me.jessyan.art.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class DeviceUtils {
    /**
     * Folder of the crash log, ending with a separator.
     */
    public static final String CRASH_LOG = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "shanmi" + File.separator + "crash" + File.separator;

    private DeviceUtils() {
    }

    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The versionName of this app, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
